/*
 * Shows a brief message dialog that closes itself after a delay and tells an observer when it
 * appeared and when it was dismissed. The factories store the message and duration as arguments,
 * onCreate reads them back, and onCreateView puts the message in the label. onCreateDialog strips
 * the title and background and registers the fragment as its own show listener, and onStart starts
 * the close timer once. onAttach picks the observer: the target fragment first, then the parent
 * fragment, then the host context.
 */
package world.revl.revl.dialogfragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import world.revl.revl.R;

public class ActionNotificationDialogFragment extends BaseDialogFragment implements DialogInterface.OnShowListener {
    private String message;
    /**
     * Used when there are no arguments or the key is missing.
     */
    private int durationMs = 1000;
    /**
     * Non-null once the close timer has been posted, so later onStart calls do not post it again.
     */
    private Handler handler;
    private ActionNotificationDialogObserver observer;

    public interface ActionNotificationDialogObserver {
        void onShown(ActionNotificationDialogFragment fragment);
        void onDismissed(ActionNotificationDialogFragment fragment);
    }

    //Factory
    public static ActionNotificationDialogFragment newInstance(String message, int durationMs, Fragment target) {
        // Setting the target makes onAttach prefer it over the parent or the activity as the
        // observer.
        ActionNotificationDialogFragment fragment = newInstance(message, durationMs);
        fragment.setTargetFragment(target, 0);

        return fragment;
    }

    public static ActionNotificationDialogFragment newInstance(String message, int durationMs) {
        ActionNotificationDialogFragment fragment = new ActionNotificationDialogFragment();

        Bundle args = new Bundle();
        args.putString("message", message);
        args.putInt("durationMs", durationMs);
        fragment.setArguments(args);

        return fragment;
    }

    //Lifecycle
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Fragment target = getTargetFragment();
        Fragment parent = getParentFragment();

        // The first match wins. If none matches, observer stays null and both callbacks are
        // skipped.
        if (target != null && target instanceof ActionNotificationDialogObserver) {
            this.observer = (ActionNotificationDialogObserver)target;
        } else if (parent != null && parent instanceof ActionNotificationDialogObserver) {
            this.observer = (ActionNotificationDialogObserver) parent;
        } else if (context instanceof ActionNotificationDialogObserver) {
            this.observer = (ActionNotificationDialogObserver)context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing message becomes an empty label rather than null.
            this.message = arguments.getString("message", "");
            this.durationMs = arguments.getInt("durationMs", 1000);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.action_notification_dialog, container, false);
        View v = binding.getRoot();

        TextView messageLabel = (TextView)v.findViewById(R.id.messageLabel);
        messageLabel.setText(this.message);

        return v;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        Window window = dialog.getWindow();
        if (window != null) {
            // requestFeature has to run before the dialog's content is set, which happens after
            // onCreateDialog returns.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        // onShow runs once the dialog window is actually on screen, and the fragment forwards that
        // to the observer.
        dialog.setOnShowListener(this);

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The delay counts from the first onStart only. For example, with durationMs 2000,
        // stopping and restarting after 1500 ms does not restart the timer, so the dialog still
        // closes 500 ms later.
        if(handler == null) {
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delay may end after state has been saved, when a plain dismiss would
                    // throw. A notice torn down with its screen has no dialog left to dismiss.
                    if (getDialog() != null) dismissAllowingStateLoss();
                }
            }, this.durationMs);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Tearing the notice down with its screen also closes the dialog, but getDialog() is null
        // by the time this runs; like super.onDismiss, that is no dismissal to report.
        if (this.observer != null && getDialog() != null) {
            this.observer.onDismissed(this);
        }
    }

    //DialogInterface.OnShowListener
    @Override
    public void onShow(DialogInterface dialog) {
        // onShow only forwards to the observer; a null observer means no notification.
        if (this.observer != null) {
            this.observer.onShown(this);
        }
    }
}
