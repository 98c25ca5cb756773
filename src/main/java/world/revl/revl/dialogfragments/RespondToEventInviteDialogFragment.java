/*
 * Shows an event invitation message with accept, decline and ignore buttons. Each button calls
 * respondToEventInvite with the invitation id and one of "accept", "reject" or "ignore". When the
 * call completes, success or failure, a result notice is opened through showSafely with this
 * fragment as its observer. When the notice appears this dialog is hidden; when the notice goes
 * away this dialog is dismissed and the invite observer is told. The close button dismisses
 * directly, with no request and no observer call.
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

public class RespondToEventInviteDialogFragment extends BaseDialogFragment implements ActionNotificationDialogFragment.ActionNotificationDialogObserver {
    /**
     * Both fields are read in onCreate; a missing or null value becomes "".
     */
    private String invitationId;
    private String message;
    private RespondToEventInviteDialogObserver observer;

    /**
     * Values go into the arguments so they are restored if the fragment is recreated.
     */
    public static RespondToEventInviteDialogFragment newInstance(String invitationId, String message) {
        RespondToEventInviteDialogFragment dialog = new RespondToEventInviteDialogFragment();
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
        if(targetFragment != null && targetFragment instanceof RespondToEventInviteDialogObserver) {
            this.observer = (RespondToEventInviteDialogObserver) targetFragment;
        }
        else if(parentFragment != null && parentFragment instanceof RespondToEventInviteDialogObserver) {
            this.observer = (RespondToEventInviteDialogObserver) parentFragment;
        }
        else if(context instanceof RespondToEventInviteDialogObserver) {
            this.observer = (RespondToEventInviteDialogObserver) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();

        // getString with a default returns "" for a missing key or an explicit null, so the
        // request and the text view never receive null.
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

        tvMessage.setText(this.message);

        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RespondToEventInviteDialogFragment.this.acceptInvite();
            }
        });

        btnDecline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RespondToEventInviteDialogFragment.this.declineInvite();
            }
        });

        btnIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RespondToEventInviteDialogFragment.this.ignoreInvite();
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RespondToEventInviteDialogFragment.this.closeDialog();
            }
        });

        return root;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Removes the title bar before any content is set and makes the window background
        // transparent. No soft input mode is set, because there is no text field.
        Dialog d = super.onCreateDialog(savedInstanceState);
        Window w = d.getWindow();

        if(w != null) {
            w.requestFeature(Window.FEATURE_NO_TITLE);
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        return d;
    }

    /**
     * The outcome picks the notice text: "Added to your Calendar" on success, a generic message on
     * any error. The dialog stays open until the notice flow closes it.
     */
    private void acceptInvite() {
        REVLService.getInstance().respondToEventInvite(this.invitationId, "accept", new RestClient.RestMethodCompletionHandler() {
            @Override
            public void onCompleted(int statusCode, JsonMap response, Throwable error, RestMethod method) {
                if(error == null) {
                    RespondToEventInviteDialogFragment.this.showResultNotification("Added to your Calendar");
                }
                else {
                    RespondToEventInviteDialogFragment.this.showResultNotification("An error occured");
                }
            }
        });
    }

    /**
     * The server is sent the action word "reject" for a decline.
     */
    private void declineInvite() {
        REVLService.getInstance().respondToEventInvite(this.invitationId, "reject", new RestClient.RestMethodCompletionHandler() {
            @Override
            public void onCompleted(int statusCode, JsonMap response, Throwable error, RestMethod method) {
                if(error == null) {
                    RespondToEventInviteDialogFragment.this.showResultNotification("Invitation Declined");
                }
                else {
                    RespondToEventInviteDialogFragment.this.showResultNotification("An error occured");
                }
            }
        });
    }

    /**
     * Ignoring also sends a request to the server. It then follows the same notice flow, whereas
     * the close button sends nothing.
     */
    private void ignoreInvite() {
        REVLService.getInstance().respondToEventInvite(this.invitationId, "ignore", new RestClient.RestMethodCompletionHandler() {
            @Override
            public void onCompleted(int statusCode, JsonMap response, Throwable error, RestMethod method) {
                if(error == null) {
                    RespondToEventInviteDialogFragment.this.showResultNotification("Invitation Ignored");
                }
                else {
                    RespondToEventInviteDialogFragment.this.showResultNotification("An error occured");
                }
            }
        });
    }

    /**
     * The only path that closes without a request. The observer is not told, because
     * onInviteDismissed is sent only from the notice's onDismissed.
     */
    private void closeDialog() {
        this.dismiss();
    }

    private void showResultNotification(String message) {
        // The notice is shown in this fragment's child manager, so this is its parent and its
        // observer: onShown and onDismissed come back here.
        this.showSafely(ActionNotificationDialogFragment.newInstance(message, 2000), "ActionNotificationDialogFragment");
    }

    /**
     * Hides rather than dismisses. Dismissing would remove this fragment and, with it, the notice
     * held in its child manager, along with that notice's later onDismissed callback.
     */
    @Override
    public void onShown(ActionNotificationDialogFragment fragment) {
        this.getDialog().hide();
    }

    @Override
    public void onDismissed(ActionNotificationDialogFragment fragment) {
        // dismissAllowingStateLoss does not throw if the host's state has already been saved,
        // which a plain dismiss would.
        this.dismissAllowingStateLoss();
        // The observer is told after the dismiss call, so it sees this dialog already on its way
        // out.
        if(this.observer != null) {
            this.observer.onInviteDismissed(this);
        }
    }

    /**
     * Implemented by a target fragment, a parent fragment or the host activity. It fires only
     * after a result notice closes, never from the close button.
     */
    public interface RespondToEventInviteDialogObserver {
        void onInviteDismissed(RespondToEventInviteDialogFragment fragment);
    }
}
