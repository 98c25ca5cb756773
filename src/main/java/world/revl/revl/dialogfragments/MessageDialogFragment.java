package world.revl.revl.dialogfragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import world.revl.revl.R;

/**
 * Generic alert with an optional title, message, OK button and optional cancel button, which
 * reports on dismissal with a caller-chosen code and how it closed. The factory stores only the
 * non-null texts and upper-cases the button titles. onCreateView hides the missing labels and
 * wires the buttons, and each button sets result before dismissing. Because result starts as
 * cancelled, any dismissal that does not come from OK, such as the back button, reports 1. The
 * observer is resolved as in the other dialogs: target, then parent, then context.
 */
public class MessageDialogFragment extends BaseDialogFragment {
    private MessageDialogObserver observer;
    /**
     * Passed back unchanged so one observer can tell several dialogs apart; 0 by default.
     */
    private int dialogCode = 0;
    // 0 = ok pressed, 1 = cancelled
    private int result = 1;
    private String title;
    private String message;
    private String okButtonTitle;
    private String cancelButtonTitle;
    private boolean showCancelButton;

    public interface MessageDialogObserver {
        void onMessageDialogDismissed(MessageDialogFragment fragment, int dialogCode, int result);
    }

    //Factory
    public static MessageDialogFragment newInstance(String title,
                                                    String message,
                                                    String okButtonTitle,
                                                    String cancelButtonTitle,
                                                    boolean showCancelButton,
                                                    int dialogCode) {
        MessageDialogFragment fragment = new MessageDialogFragment();

        Bundle args = new Bundle();
        // Null texts are left out, so getString later returns null and the matching view is hidden
        // or keeps its layout text.
        if (title != null) {
            args.putString("title", title);
        }

        if (message != null) {
            args.putString("message", message);
        }

        if (okButtonTitle != null) {
            // toUpperCase uses the default locale. For example, "ok" is stored as "OK".
            args.putString("okButtonTitle", okButtonTitle.toUpperCase());
        }

        if (cancelButtonTitle != null) {
            args.putString("cancelButtonTitle", cancelButtonTitle.toUpperCase());
        }

        args.putBoolean("showCancelButton", showCancelButton);
        args.putInt("dialogCode", dialogCode);

        fragment.setArguments(args);

        return fragment;
    }

    //Lifecycle
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Fragment target = getTargetFragment();
        Fragment parent = getParentFragment();

        if (target != null && target instanceof MessageDialogObserver) {
            this.observer = (MessageDialogObserver)target;
        } else if (parent != null && parent instanceof MessageDialogObserver) {
            this.observer = (MessageDialogObserver) parent;
        } else if (context instanceof MessageDialogObserver) {
            this.observer = (MessageDialogObserver)context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            this.title = arguments.getString("title");
            this.message = arguments.getString("message");
            this.okButtonTitle = arguments.getString("okButtonTitle");
            this.cancelButtonTitle = arguments.getString("cancelButtonTitle");
            // Defaults to hiding the cancel button.
            this.showCancelButton = arguments.getBoolean("showCancelButton", false);

            this.dialogCode = arguments.getInt("dialogCode");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.message_dialog, container, false);
        View v = binding.getRoot();

        TextView titleLabel = (TextView) v.findViewById(R.id.titleLabel);
        TextView messageLabel = (TextView) v.findViewById(R.id.messageLabel);

        Button okButton = (Button) v.findViewById(R.id.okButton);
        Button cancelButton = (Button)v.findViewById(R.id.cancelButton);

        // GONE rather than INVISIBLE, so a missing title or message leaves no empty gap.
        if (this.title != null) {
            titleLabel.setVisibility(View.VISIBLE);
            titleLabel.setText(this.title);
        } else {
            titleLabel.setVisibility(View.GONE);
        }

        if (this.message != null) {
            messageLabel.setVisibility(View.VISIBLE);
            messageLabel.setText(this.message);
        } else {
            messageLabel.setVisibility(View.GONE);
        }

        // A null title keeps the button text from the layout.
        if (this.okButtonTitle != null) {
            okButton.setText(this.okButtonTitle);
        }

        if (this.cancelButtonTitle != null) {
            cancelButton.setText(this.cancelButtonTitle);
        }

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOkClicked();
            }
        });

        // The cancel listener is attached only when the button is visible.
        if (this.showCancelButton) {
            cancelButton.setVisibility(View.VISIBLE);

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCancelClicked();
                }
            });
        } else {
            cancelButton.setVisibility(View.GONE);
        }

        return v;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        Window window = dialog.getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // ALWAYS_HIDDEN keeps the keyboard down even if a focused view would request it.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (this.observer != null) {
            // Runs on every dismissal and reports whatever result the last button set, or 1 if
            // none was pressed.
            this.observer.onMessageDialogDismissed(this, this.dialogCode, this.result);
        }
    }

    //Events
    private void onOkClicked() {
        // Set before dismiss so onDismiss reports the right value.
        this.result = 0;
        this.dismiss();
    }

    private void onCancelClicked() {
        this.result = 1;
        this.dismiss();
    }
}
