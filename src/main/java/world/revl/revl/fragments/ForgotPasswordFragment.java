/*
 * Sends a password reset request for an email address and shows how it went. The submit button is
 * enabled only while the field holds a valid email, and the keyboard's done action takes the same
 * path as tapping it. submitRequest clears the old error, locks the form and shows the loading
 * status; the service callback then either swaps the form for a done message or fills errorText.
 * setLoading(false) decides from errorText whether to hide the status area or show it as an error.
 */
package world.revl.revl.fragments;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.helpers.ResourceHelper;
import world.revl.revl.helpers.StringHelper;
import world.revl.revl.helpers.ViewHelper;

public class ForgotPasswordFragment extends BaseFragment {
    /* Views */

    private EditText emailField;
    private Button submitButton;
    private TextView messageText;
    /**
     * The box behind the loading and error text. Its background switches between info and error
     * styles.
     */
    private View statusContainer;
    private Button doneButton;
    private TextView errorText;
    private ProgressBar progressBar;
    private TextView loadingText;

    public static ForgotPasswordFragment newInstance() {
        return new ForgotPasswordFragment();
    }

    /* Parent overrides */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.forgot_password_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        submitButton = (Button) view.findViewById(R.id.forgotpassword_submit_button);
        doneButton = (Button) view.findViewById(R.id.forgotpassword_done_button);
        messageText = (TextView) view.findViewById(R.id.forgotpassword_message_text);
        emailField = (EditText) view.findViewById(R.id.forgotpassword_email);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        loadingText = (TextView) view.findViewById(R.id.forgotpassword_loading_text);
        errorText = (TextView) view.findViewById(R.id.forgotpassword_error_text);
        statusContainer = view.findViewById(R.id.forgotpassword_status_container);

        /* Email field keyboard done input */
        emailField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A null event means the action came from the soft keyboard. For a hardware key
                // only the key-up counts, so one press submits once.
                if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                    ViewHelper.hideKeyboard(getActivity(), v);
                    // Validity is checked again before submitting, so an invalid address entered
                    // from the keyboard does not send a request.
                    updateSubmitState();

                    if (submitButton.isEnabled()) {
                        submitRequest();
                    }
                }

                /* Return true to consume this done action rather than invoking the default behaviour */
                return true;
            }
        });

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit re-evaluates whether the entered text is a valid email.
                updateSubmitState();
            }
        };

        emailField.addTextChangedListener(textWatcher);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRequest();
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popFragment(true);
            }
        });

        // The button starts disabled because the field is empty.
        submitButton.setEnabled(false);
    }

    private boolean isEmailValid() {
        // Validity is decided only by StringHelper.isValidEmail on the raw text.
        return StringHelper.isValidEmail(emailField.getText().toString());
    }

    private void updateSubmitState() {
        if (isEmailValid()) {
            submitButton.setEnabled(true);
        }
        else {
            submitButton.setEnabled(false);
        }
    }

    private void setFormEnabled(boolean enabled) {
        // Locks both inputs so the same request cannot be sent twice while it is in flight.
        submitButton.setEnabled(enabled);
        emailField.setEnabled(enabled);
    }

    private void setLoading(boolean enabled) {
        // Loading shows the info background with the spinner and text, and hides any earlier
        // error.
        if (enabled) {
            Drawable background = ResourceHelper.getDrawable(getActivity(), R.drawable.rounded_message_info_background);
            statusContainer.setBackground(background);
            statusContainer.setVisibility(View.VISIBLE);

            loadingText.setVisibility(View.VISIBLE);
            errorText.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        }
        else {
            loadingText.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);

            // After loading, the status box stays visible only if errorText has content. For
            // example, "" hides the whole box, while "Invalid email" shows it with the error
            // background.
            if (errorText.getText().length() == 0) {
                errorText.setVisibility(View.INVISIBLE);
                statusContainer.setVisibility(View.INVISIBLE);
            }
            else {
                Drawable background = ResourceHelper.getDrawable(getActivity(), R.drawable.rounded_message_error_background);
                statusContainer.setBackground(background);
                errorText.setVisibility(View.VISIBLE);
                statusContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    private void submitRequest() {
        // Clearing the error first means a success leaves errorText empty, so setLoading(false)
        // hides the status box.
        errorText.setText("");
        setFormEnabled(false);
        setLoading(true);

        REVLService.getInstance().resetPassword(emailField.getText().toString(), new RestClient.RestMethodCompletionHandler() {
            @Override
            public void onCompleted(int statusCode, JsonMap response, Throwable error, RestMethod method) {
                // On success the form is replaced by the inbox message and the done button, which
                // pops this screen.
                if (error == null) {
                    messageText.setText("Check your inbox and follow the link to reset your password");
                    submitButton.setVisibility(View.GONE);
                    emailField.setVisibility(View.GONE);
                    doneButton.setVisibility(View.VISIBLE);
                }
                else {
                    String errorDescription = error.getLocalizedMessage();

                    // An error with no message leaves errorText empty, so the status box simply
                    // disappears with no text shown.
                    if (errorDescription != null && (errorDescription.length() > 0)) {
                        Log.d(logTag, String.format("Error: %s", errorDescription));
                        errorText.setText(errorDescription);
                    }
                }

                // The form is re-enabled before the status is updated, and setLoading must come
                // after the error text is set because it reads that text.
                setFormEnabled(true);
                setLoading(false);
            }
        });
    }
}
