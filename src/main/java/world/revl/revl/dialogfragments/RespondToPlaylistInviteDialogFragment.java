/*
 * Shows a playlist invitation message with accept, decline and ignore buttons. Each button calls
 * respondToPlaylistInvite with the invitation id and one of "accept", "reject" or "ignore".
 * Whatever the reply, a result notice is opened through showSafely, with this fragment as the
 * notice's observer. onShown hides this dialog while the notice is up, and onDismissed then
 * dismisses this dialog and tells the invite observer. The close button skips all of this and
 * simply dismisses.
 */
package world.revl.revl.dialogfragments;

import android.databinding.DataBindingUtil;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;

public class RespondToPlaylistInviteDialogFragment extends BaseDialogFragment implements ActionNotificationDialogFragment.ActionNotificationDialogObserver {
    /**
     * Both fields come from the arguments in onCreate; a missing or null value turns into "".
     */
    private String invitationId;
    private String message;
    private RespondToPlaylistInviteDialogObserver observer;

    /**
     * Stored in the arguments rather than fields so the values come back after the fragment is
     * recreated.
     */
    public static RespondToPlaylistInviteDialogFragment newInstance(String invitationId, String message) {
        RespondToPlaylistInviteDialogFragment dialog = new RespondToPlaylistInviteDialogFragment();
        Bundle arguments = new Bundle();

        arguments.putString("invitationId", invitationId);
        arguments.putString("message", message);

        dialog.setArguments(arguments);

        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment targetFragment = this.getTargetFragment();
        Fragment parentFragment = this.getParentFragment();

        // the observer is the target fragment, else the parent fragment, else the hosting context
        if(targetFragment != null && targetFragment instanceof RespondToPlaylistInviteDialogObserver) {
            this.observer = (RespondToPlaylistInviteDialogObserver) targetFragment;
        }
        else if(parentFragment != null && parentFragment instanceof RespondToPlaylistInviteDialogObserver) {
            this.observer = (RespondToPlaylistInviteDialogObserver) parentFragment;
        }
        else if(context instanceof RespondToPlaylistInviteDialogObserver) {
            this.observer = (RespondToPlaylistInviteDialogObserver) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();

        // The default form of getString yields "" for an absent key or a stored null, so neither
        // the request nor the message view gets null.
        this.invitationId = arguments.getString("invitationId", "");
        this.message = arguments.getString("message", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = DataBindingUtil.inflate(inflater, 2130968853, container, false).getRoot();
        Button btnAccept = (Button) root.findViewById(R.id.accept_button);
        Button btnDecline = (Button) root.findViewById(R.id.decline_button);
        Button btnIgnore = (Button) root.findViewById(R.id.ignore_button);
        ImageButton btnClose = (ImageButton) root.findViewById(R.id.close_button);
        TextView tvMessage = (TextView) root.findViewById(R.id.message);

        // The message is shown exactly as the caller passed it; the dialog builds no text of its
        // own.
        tvMessage.setText(this.message);

        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RespondToPlaylistInviteDialogFragment.this.acceptInvite();
            }
        });

        btnDecline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RespondToPlaylistInviteDialogFragment.this.declineInvite();
            }
        });

        btnIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RespondToPlaylistInviteDialogFragment.this.ignoreInvite();
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RespondToPlaylistInviteDialogFragment.this.closeDialog();
            }
        });

        return root;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the superclass dialog, drops its title bar before content is set, and clears the
        // background so only the layout draws. The soft input mode is left alone because nothing
        // here takes text.
        Dialog d = super.onCreateDialog(savedInstanceState);
        Window w = d.getWindow();

        if(w != null) {
            w.requestFeature(Window.FEATURE_NO_TITLE);
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        return d;
    }

    /**
     * Success shows "Added to your PLAYlists" and any error shows a generic message. Either way
     * the dialog remains until the notice flow ends it.
     */
    private void acceptInvite() {
        REVLService.getInstance().respondToPlaylistInvite(this.invitationId, "accept", new RestClient.RestMethodCompletionHandler() {
            @Override
            public void onCompleted(int statusCode, JsonMap response, Throwable error, RestMethod method) {
                if(error == null) {
                    RespondToPlaylistInviteDialogFragment.this.showResultNotification("Added to your PLAYlists");
                }
                else {
                    RespondToPlaylistInviteDialogFragment.this.showResultNotification("An error occured");
                }
            }
        });
    }

    /**
     * A decline reaches the server as the word "reject".
     */
    private void declineInvite() {
        REVLService.getInstance().respondToPlaylistInvite(this.invitationId, "reject", new RestClient.RestMethodCompletionHandler() {
            @Override
            public void onCompleted(int statusCode, JsonMap response, Throwable error, RestMethod method) {
                if(error == null) {
                    RespondToPlaylistInviteDialogFragment.this.showResultNotification("Invitation Declined");
                }
                else {
                    RespondToPlaylistInviteDialogFragment.this.showResultNotification("An error occured");
                }
            }
        });
    }

    /**
     * "ignore" is still sent to the server and still ends in a notice, unlike the close button.
     */
    private void ignoreInvite() {
        REVLService.getInstance().respondToPlaylistInvite(this.invitationId, "ignore", new RestClient.RestMethodCompletionHandler() {
            @Override
            public void onCompleted(int statusCode, JsonMap response, Throwable error, RestMethod method) {
                if(error == null) {
                    RespondToPlaylistInviteDialogFragment.this.showResultNotification("Invitation Ignored");
                }
                else {
                    RespondToPlaylistInviteDialogFragment.this.showResultNotification("An error occured");
                }
            }
        });
    }

    /**
     * Dismisses with no request. onInviteDismissed is not sent, since only the notice's
     * onDismissed sends it.
     */
    private void closeDialog() {
        this.dismiss();
    }

    private void showResultNotification(String message) {
        // The notice is shown in this fragment's child manager, so this is its parent and its
        // observer: its onShown and onDismissed calls return here.
        this.showSafely(ActionNotificationDialogFragment.newInstance(message, 2000), "ActionNotificationDialogFragment");
    }

    /**
     * Hides instead of dismissing. A dismiss here would also tear down the notice in this
     * fragment's child manager before it could report back.
     */
    @Override
    public void onShown(ActionNotificationDialogFragment fragment) {
        this.getDialog().hide();
    }

    @Override
    public void onDismissed(ActionNotificationDialogFragment fragment) {
        // Unlike plain dismiss, dismissAllowingStateLoss does not throw when the host's state was
        // already saved.
        this.dismissAllowingStateLoss();
        // Notifies after the dismiss call, so the observer sees this dialog already closing.
        if(this.observer != null) {
            this.observer.onInviteDismissed(this);
        }
    }

    /**
     * Implemented by a target fragment, a parent fragment or the host activity. It is called only
     * once a result notice has closed, and not when the close button is used.
     */
    public interface RespondToPlaylistInviteDialogObserver {
        void onInviteDismissed(RespondToPlaylistInviteDialogFragment fragment);
    }
}
