/*
 * Runs a sign-in screen where the user authenticates through Facebook, Google, Twitter or an email
 * and password form, then sends the resulting credentials to the app's login service. Each
 * provider path ends in a handler that builds a JsonMap with "id", "access_token" and "method",
 * while the email path sends "email", "password" and "method"; all of them call submitCredentials.
 * On success the user, token and account list are stored in SettingsManager and the user is routed
 * to the location prompt, the account picker or home. Provider screens that leave the app report
 * back through onActivityResult: request code 1 goes to Google, and other codes are forwarded to
 * the Facebook and Twitter clients. While a request runs, setControlsEnabled(false) and
 * setLoading(true) lock the form, and the failure branches undo both while keeping any error
 * message visible.
 */
package world.revl.revl.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import world.revl.revl.R;
import world.revl.revl.activities.HomeActivity;
import world.revl.revl.data.managers.LocationManager;
import world.revl.revl.data.managers.SettingsManager;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.helpers.JsonHelper;
import world.revl.revl.helpers.ResourceHelper;
import world.revl.revl.helpers.StringHelper;
import world.revl.revl.helpers.ViewHelper;

/**
 * Implements URLClickableSpanObserver so that links built into the error text by submitCredentials
 * report taps back through onUrlClick.
 */
public class SigninFragment extends BaseFragment implements StringHelper.URLClickableSpanObserver {
    private ProgressBar progressBar;
    private TextView loadingLabel, errorText;
    private View statusContainer;
    private View emailForm;
    private EditText emailField, passwordField;
    private Button signinButton;
    private Button facebookButton;
    private Button googleButton;
    private Button twitterButton;
    private Button emailToggleButton;
    /**
     * Built on the first Google attempt and set to null in onStop, so the next Google attempt
     * after the fragment stops builds a new client.
     */
    private GoogleApiClient googleApiClient;
    /**
     * Replaced on every Facebook attempt; onActivityResult forwards results to it so the
     * LoginManager callback registered in requestFacebookLogin can fire.
     */
    private CallbackManager facebookCallbackManager;
    /**
     * Created fresh for each Twitter attempt and also fed non-Google results from
     * onActivityResult.
     */
    private TwitterAuthClient twitterAuthClient;

    /**
     * Account list from the last successful login; onSignedIn opens the account picker when it is
     * set and goes home when it is null.
     */
    private List<JsonMap> tableData;

    public static SigninFragment newInstance() {
        SigninFragment fragment = new SigninFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager attaches the returned root view to
        // the container itself.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.sign_in_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressBar = (ProgressBar)view.findViewById(R.id.progress);
        loadingLabel = (TextView) view.findViewById(R.id.loadingTextView);
        errorText = (TextView)view.findViewById(R.id.errorTextView);
        statusContainer = view.findViewById(R.id.progressFrame);
        emailForm = view.findViewById(R.id.formLayout);

        // Without LinkMovementMethod, the clickable spans that submitCredentials places in the
        // error text would not respond to taps.
        errorText.setMovementMethod(LinkMovementMethod.getInstance());

        facebookButton = (Button) view.findViewById(R.id.signin_FacebookButton);
        googleButton = (Button) view.findViewById(R.id.signin_GoogleButton);
        twitterButton = (Button) view.findViewById(R.id.signin_TwitterButton);
        emailToggleButton = (Button) view.findViewById(R.id.signin_EmailButton);
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signInWithFacebook();
            }
        });
        googleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signInWithGoogle();
            }
        });
        twitterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signInWithTwitter();
            }
        });
        emailToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEmailForm();
            }
        });

        emailField = (EditText) view.findViewById(R.id.signin_emailTextField);
        passwordField = (EditText) view.findViewById(R.id.signin_passwordTextField);

        Button forgotPasswordButton = (Button) view.findViewById(R.id.signin_forgotPasswordButton);
        forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToForgotPassword();
            }
        });

        signinButton = (Button) view.findViewById(R.id.signin_signinButton);
        // Starts disabled; the text watcher and the editor action re-enable it only when the email
        // is valid and the password is non-empty.
        signinButton.setEnabled(false);
        signinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signInWithEmail();
            }
        });

        passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // An IME action delivers a null event, while a hardware Enter delivers both a down
                // and an up event; acting only on null or ACTION_UP submits once per press.
                // Returning true consumes the event in every case.
                if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    ViewHelper.hideKeyboard(getActivity(), textView);
                    // Re-validates first, so a keyboard submit with an invalid form only hides the
                    // keyboard.
                    updateSigninButton();
                    if (signinButton.isEnabled()) {
                        signInWithEmail();
                    }
                }
                return true;
            }
        });

        // One watcher is shared by both fields, so editing either one re-runs the same validation.
        TextWatcher tw = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateSigninButton();
            }
        };
        emailField.addTextChangedListener(tw);
        passwordField.addTextChangedListener(tw);
    }

    @Override
    public void onStop() {
        super.onStop();

        if (googleApiClient != null) {
            // Releases the auto-manage registration made with this activity before disconnecting.
            googleApiClient.stopAutoManage(getActivity());
            googleApiClient.disconnect();
        }

        // Cleared so signInWithGoogle rebuilds the client against the current activity.
        googleApiClient = null;
    }

    // Facebook
    private void signInWithFacebook() {
        // Get the access token for the signed in account that can be used to make requests
        // to Facebook APIs
        errorText.setText("");
        // Locks the form until the Facebook flow or the login request ends; the failure callbacks
        // unlock it.
        setControlsEnabled(false);
        setLoading(true);

        // Must exist before requestFacebookLogin registers its callback, and before the login
        // activity returns through onActivityResult.
        facebookCallbackManager = CallbackManager.Factory.create();

        // When a token already exists, a Graph "me" request confirms it still works before it is
        // used. If that request fails, a fresh login is started instead.
        if (AccessToken.getCurrentAccessToken()  == null) {
            // There is no signed in account, so user needs to log in with facebook
            requestFacebookLogin();
        } else {
            GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                @Override
                public void onCompleted(JSONObject object, GraphResponse response) {
                    if (response.getError() == null) {
                        updateFriendsSetting(object);
                        handleFacebookToken(AccessToken.getCurrentAccessToken());
                    } else {
                        requestFacebookLogin();
                    }
                }
            });
            Bundle params = new Bundle();
            // "friends" is read by updateFriendsSetting.
            params.putString("fields", "email,friends");
            request.setParameters(params);
            request.executeAsync();
        }
    }

    /**
     * Registers the login callback on the current callback manager, then opens the Facebook login
     * screen from this fragment so its result returns through this fragment's onActivityResult.
     */
    private void requestFacebookLogin() {
        FacebookCallback<LoginResult> callback = new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Check for friend settings and store for later in session
                GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        // Whether or not the friends query succeeds, the flow continues to the
                        // server login. A failed query only resets suppressPrompts to false.
                        if (response.getError() == null) {
                            updateFriendsSetting(object);
                        } else {
                            Log.d(logTag, response.getError().getErrorMessage());
                            SettingsManager.getInstance().setSuppressPrompts(false);
                        }
                        handleFacebookToken(AccessToken.getCurrentAccessToken());
                    }
                });
                Bundle params = new Bundle();
                params.putString("fields", "friends");
                request.setParameters(params);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                // A cancelled login unlocks the form without setting any error text, so
                // setLoading(false) hides the status panel.
                setControlsEnabled(true);
                setLoading(false);
            }

            @Override
            public void onError(FacebookException error) {
                // Handle exception
                if (error != null) {
                    errorText.setText(error.getLocalizedMessage());
                } else {
                    errorText.setText("Unknown error");
                }

                setControlsEnabled(true);
                setLoading(false);
            }
        };

        LoginManager.getInstance().registerCallback(facebookCallbackManager, callback);

        String[] permissions = {"public_profile", "email", "user_friends"};
        // Limits the default audience for content published with these permissions to the user
        // alone.
        LoginManager.getInstance().setDefaultAudience(DefaultAudience.ONLY_ME);
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList(permissions));
    }

    // Google
    private void signInWithGoogle() {
        FragmentActivity activity = getActivity();
        // A detached fragment has no activity; the click is then ignored and the form stays
        // unlocked.
        if (activity != null) {
            errorText.setText("");
            setControlsEnabled(false);
            setLoading(true);

            // An existing client is reused for repeated attempts until onStop clears it.
            if (googleApiClient == null) {
                // The ID token requested here is what handleGoogleAccount later sends to the
                // server as access_token.
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                        .requestEmail().build();

                // Build a GoogleApiClient with access to the Google Sign-In API and the
                // options specified by gso.
                googleApiClient = new GoogleApiClient.Builder(activity)
                        .enableAutoManage(activity, new GoogleApiClient.OnConnectionFailedListener() {
                            // Connection failures are only logged here; nothing in this listener
                            // changes the form state.
                            @Override
                            public void onConnectionFailed(ConnectionResult connectionResult) {
                                Log.d(logTag, connectionResult.getErrorMessage() != null ? connectionResult.getErrorMessage() : "Google API client connection failed");
                            }
                        })
                        .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                        .build();
            }

            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
            // Request code 1 is the value onActivityResult checks to route the result to
            // handleGoogleResult.
            startActivityForResult(signInIntent, 1);
        }
    }

    // Twitter
    private void signInWithTwitter() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            errorText.setText("");
            setControlsEnabled(false);
            setLoading(true);

            twitterAuthClient  = new TwitterAuthClient();

            Callback<TwitterSession> callback = new Callback<TwitterSession>() {
                @Override
                public void success(Result<TwitterSession> result) {
                    // Stays true unless a non-null session is handed off. A null result unlocks
                    // the form without a message, and a result with no data shows "Invalid
                    // session".
                    boolean failed = true;

                    if (result != null) {
                        TwitterSession session = result.data;
                        if (session != null) {
                            failed = false;
                            handleTwitterSession(session);
                        } else {
                            errorText.setText("Invalid session");
                        }
                    }

                    if (failed) {
                        setControlsEnabled(true);
                        setLoading(false);
                    }
                }

                @Override
                public void failure(TwitterException error) {
                    if (error != null) {
                        errorText.setText(error.getLocalizedMessage());
                    } else {
                        errorText.setText("Unknown error");
                    }

                    setControlsEnabled(true);
                    setLoading(false);
                }
            };

            // The authorize flow returns through onActivityResult, which forwards the result to
            // twitterAuthClient.
            twitterAuthClient.authorize(activity, callback);
        }
    }

    // Service comms
    private void submitCredentials(final JsonMap credentials) {
        // credentials is final so the failure path can read its "method" and sign out of the
        // matching provider.
        REVLService service = REVLService.getInstance();

        service.login(credentials, new RestClient.RestMethodCompletionHandler() {
            @Override
            public void onCompleted(int statusCode, JsonMap body, Throwable error, RestMethod method) {
                if (error == null) {
                    if (body != null) {
                        SettingsManager settings = SettingsManager.getInstance();

                        // A missing "token" is stored as an empty string rather than skipped.
                        settings.setCurrentUser(body.getJsonMap("user"));
                        settings.setSessionToken(body.getString("token", ""));

                        // "acting_as" is optional; when it is absent, the stored account is left
                        // as it was.
                        JsonMap actingAs = body.getJsonMap("acting_as");
                        if (actingAs != null) {
                            settings.setAccount(actingAs);
                        }

                        tableData = body.getList("table_data");
                        settings.setAccounts(tableData);
                        // The form stays locked on success, because onSignedIn navigates away.
                        onSignedIn();
                    } else {
                        errorText.setText("Unknown error");
                        setControlsEnabled(true);
                        setLoading(false);
                    }
                } else {
                    String errorMessage = error.getLocalizedMessage();
                    // A null or empty message leaves the error text as it was. The provider
                    // sign-out and unlock below still run.
                    if (errorMessage != null && errorMessage.length() > 0) {
                        Log.d(logTag, String.format("Error: %s", errorMessage));

                        // Turn a <signup>, <password_reset> or <update_app> token into a link
                        if (errorMessage.contains("<signup>") ||
                                errorMessage.contains("<password_reset>") ||
                                errorMessage.contains("<update_app>")) {
                            // Only the first placeholder found, checked in the order signup,
                            // password_reset, update_app, becomes a link. For example, a message
                            // containing both "<signup>" and "<password_reset>" gets only the
                            // sign-up link.
                            SpannableStringBuilder message = null;
                            if (errorMessage.contains("<signup>")) {
                                message = StringHelper.buildPlaceholderLink(getActivity(),
                                        errorMessage,
                                        "<signup>",
                                        "signin://signup",
                                        "sign up here",
                                        -1, -1,
                                        SigninFragment.this);
                            } else if (errorMessage.contains("<password_reset>")) {
                                message = StringHelper.buildPlaceholderLink(getActivity(),
                                        errorMessage,
                                        "<password_reset>",
                                        "signin://resetPassword",
                                        "reset your password",
                                        -1, -1,
                                        SigninFragment.this);
                            } else if (errorMessage.contains("<update_app>")) {
                                message = StringHelper.buildPlaceholderLink(getActivity(),
                                        errorMessage,
                                        "<update_app>",
                                        "signin://updateApp",
                                        "via the Play Store",
                                        -1, -1,
                                        SigninFragment.this);
                            }

                            // Falls back to the raw server text if the helper returns no
                            // spannable.
                            if (message != null) {
                                errorText.setText(message);
                            } else {
                                errorText.setText(errorMessage);
                            }
                        } else {
                            errorText.setText(errorMessage);
                        }
                    }

                    // Sign out of the provider on failure
                    String signinMethod = credentials.getString("method", "");
                    if (signinMethod.equals("facebook")) {
                        try {
                            LoginManager.getInstance().logOut();
                        } catch (Exception ex) {
                            Log.d(logTag, ex.toString());
                        }
                    } else if (signinMethod.equals("twitter")) {
                        try {
                            TwitterCore.getInstance().logOut();
                        } catch (Exception ex) {
                            Log.d(logTag, ex.toString());
                        }
                    } else if (signinMethod.equals("google")) {
                        try {
                            // Google sign-out needs a connected client; if onStop has already
                            // cleared it, the step is skipped.
                            if (googleApiClient != null && googleApiClient.isConnected()) {
                                Auth.GoogleSignInApi.signOut(googleApiClient);
                            }
                        } catch (Exception ex) {
                            Log.e(logTag, ex.toString());
                        }
                    }

                    setControlsEnabled(true);
                    setLoading(false);
                }
            }
        });
    }

    /**
     * Sends the field text exactly as typed; validation happened earlier through
     * updateSigninButton.
     */
    private void signInWithEmail() {
        errorText.setText("");
        setControlsEnabled(false);
        setLoading(true);

        JsonMap credentials = new JsonMap();
        credentials.put("email", emailField.getText().toString());
        credentials.put("password", passwordField.getText().toString());
        credentials.put("method", "email");

        submitCredentials(credentials);
    }

    /**
     * Always called with AccessToken.getCurrentAccessToken(), after either a successful Graph
     * check or a completed login.
     */
    private void handleFacebookToken(AccessToken token) {
        String accountId = token.getUserId();
        String accessToken = token.getToken();

        Log.d(logTag, String.format("Signed in as Facebook user %s", accountId));

        JsonMap credentials = new JsonMap();
        credentials.put("id", accountId);
        credentials.put("access_token", accessToken);
        credentials.put("method", "facebook");

        submitCredentials(credentials);
    }

    private void handleGoogleAccount(GoogleSignInAccount acct) {
        String accountId = acct.getId();
        // The ID token requested in signInWithGoogle is sent as the access token.
        String accessToken = acct.getIdToken();

        Log.d(logTag, String.format("Signed in as Google user %s", accountId));

        JsonMap credentials = new JsonMap();
        credentials.put("id", accountId);
        credentials.put("access_token", accessToken);
        credentials.put("method", "google");

        submitCredentials(credentials);
    }

    /**
     * Sends the Twitter numeric user id as a long, unlike the string ids of the other providers.
     */
    private void handleTwitterSession(TwitterSession session) {
        long accountId = session.getUserId();
        String accessToken = "";
        TwitterAuthToken authToken = session.getAuthToken();
        if (authToken != null) {
            // The token and secret are joined with a colon; for example, token "abc" and secret
            // "xyz" give "abc:xyz". With no auth token, an empty string is sent.
            accessToken = String.format("%s:%s", authToken.token, authToken.secret);
        }

        Log.d(logTag, String.format("Signed in as Twitter user %s", Long.valueOf(accountId)));

        JsonMap credentials = new JsonMap();
        credentials.put("id", accountId);
        credentials.put("access_token", accessToken);
        credentials.put("method", "twitter");

        submitCredentials(credentials);
    }

    /**
     * Only a successful result with an account proceeds, returning early so the form stays locked
     * during submitCredentials. A null result unlocks the form without a message.
     */
    private void handleGoogleResult(GoogleSignInResult result) {
        // The signed in account is stored in the result.
        if (result != null) {
            if (result.isSuccess()) {
                GoogleSignInAccount account = result.getSignInAccount();
                if (account != null) {
                    handleGoogleAccount(account);
                    return;
                } else {
                    errorText.setText("Google sign in failed");
                }
            } else {
                // An unsuccessful result shows the status message, or a generic one when it has
                // none.
                String statusMessage = result.getStatus().getStatusMessage();
                errorText.setText(statusMessage != null ? statusMessage : "Google sign in failed");
            }
        }

        setControlsEnabled(true);
        setLoading(false);
    }

    /**
     * A Graph response whose "friends.data" array is non-empty sets suppressPrompts to true, and
     * an empty or missing array sets it to false. A null body or a missing "friends" object leaves
     * the setting unchanged.
     */
    private void updateFriendsSetting(JSONObject body) {
        if (body != null) {
            JSONObject friends = JsonHelper.getJsonObject(body, "friends");
            if (friends != null) {
                JSONArray data = JsonHelper.getJsonArray(friends, "data");
                if (data != null && data.length() > 0) {
                    SettingsManager.getInstance().setSuppressPrompts(true);
                } else {
                    SettingsManager.getInstance().setSuppressPrompts(false);
                }
            }
        }
    }

    /**
     * Cross-fades from the toggle button to the email form over 200 ms. The form is set
     * transparent before it is made visible, so it does not flash at full opacity.
     */
    private void showEmailForm() {
        emailForm.setAlpha(0f);
        emailForm.setVisibility(View.VISIBLE);

        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(emailToggleButton, "alpha",  emailToggleButton.getAlpha(), 0f);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(emailForm, "alpha", 0f, 1f);

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(fadeOut, fadeIn);
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // INVISIBLE rather than GONE, so the button keeps its layout space and the form
                // does not jump, while no longer receiving taps.
                emailToggleButton.setVisibility(View.INVISIBLE);
            }
        });
        animSet.setDuration(200).start();
    }

    /**
     * Toggles every input together, so a click on another provider cannot start a second flow
     * while one is in progress.
     */
    private void setControlsEnabled(boolean enabled) {
        facebookButton.setEnabled(enabled);
        googleButton.setEnabled(enabled);
        twitterButton.setEnabled(enabled);
        emailToggleButton.setEnabled(enabled);
        emailField.setEnabled(enabled);
        passwordField.setEnabled(enabled);
        signinButton.setEnabled(enabled);
    }

    /**
     * While loading, the panel shows the warning border and progress, and any error is hidden.
     * When loading ends, the panel stays only if errorText has content, and then uses the error
     * border. For that reason, callers set the error text before calling setLoading(false) and
     * clear it before calling setLoading(true).
     */
    private void setLoading(boolean loading) {
        if (loading) {
            statusContainer.setBackground(ResourceHelper.getDrawable(getActivity(), R.drawable.panel_border_warning));
            statusContainer.setVisibility(View.VISIBLE);
            loadingLabel.setVisibility(View.VISIBLE);
            errorText.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);

        } else {
            loadingLabel.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);

            // Keep error text displayed if it exists
            if (errorText.getText().length() == 0) {
                errorText.setVisibility(View.INVISIBLE);
                statusContainer.setVisibility(View.INVISIBLE);
            } else {
                statusContainer.setBackground(ResourceHelper.getDrawable(getActivity(), R.drawable.panel_border_error));
                errorText.setVisibility(View.VISIBLE);
                statusContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    // Form validation
    private void updateSigninButton() {
        // Runs after every edit in either field and after the keyboard submit action.
        if (isEmailValid() &&
                isPasswordFilled()) {
            signinButton.setEnabled(true);
        } else {
            signinButton.setEnabled(false);
        }
    }

    private boolean isEmailValid() {
        String email = emailField.getText().toString();
        return StringHelper.isValidEmail(email);
    }

    private boolean isPasswordFilled() {
        String password = passwordField.getText().toString();
        // Any non-empty text counts, including whitespace only.
        return password.length() > 0;
    }

    /**
     * The location prompt is shown only when there is neither location permission nor a cached
     * last location. Either one on its own is enough to skip to the account list or home.
     */
    private void onSignedIn() {
        // Show location prompt if necessary, else account picker
        if (!LocationManager.getInstance().hasLocationPermission(getActivity()) && LocationManager.getInstance().getLastLocation() == null) {
            goToEnableLocation();
        } else {
            if (tableData != null) {
                // AccountPickerFragment.newInstance takes an ArrayList. This cast relies on
                // getList returning one and throws ClassCastException otherwise.
                goToAccountPicker((ArrayList)tableData);
            } else {
                goHome();
            }
        }
    }

    private void goHome() {
        Activity a = getActivity();
        if (a != null) {
            Intent home = new Intent(a, HomeActivity.class);
            a.startActivity(home);
            a.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            // Finishes every activity in this task below the new home screen, so back navigation
            // does not return to sign-in.
            a.finishAffinity();
        }
    }

    private void goToSignup() {
        // Reached only from the sign-up link that submitCredentials places in a login error.
        addFragment(SignupFragment.newInstance(), true);
    }

    private void goToForgotPassword() {
        addFragment(ForgotPasswordFragment.newInstance(), true);
    }

    private void goToEnableLocation() {
        addFragment(EnableLocationFragment.newInstance(), true);
    }

    private void goToAccountPicker(ArrayList<JsonMap> table) {
        // The list handed over is the "table_data" from the login response that onSignedIn passes
        // in.
        addFragment(AccountPickerFragment.newInstance(table), true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 1 is the value signInWithGoogle passes to startActivityForResult. Every other code
        // is forwarded to whichever of the Facebook and Twitter clients has been created.
        if (requestCode == 1) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleGoogleResult(result);
        } else {
            if (facebookCallbackManager != null) {
                facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
            }

            if (twitterAuthClient != null) {
                twitterAuthClient.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    // Handles the links placed in error messages
    @Override
    public void onUrlClick(View v, String url) {
        // URLs are matched without regard to case against the three schemes that submitCredentials
        // builds into error links. Any other URL is ignored.
        if (url != null) {
            if (url.equalsIgnoreCase("signin://resetPassword")) {
                goToForgotPassword();
            } else if (url.equalsIgnoreCase("signin://signup")) {
                goToSignup();
            } else if (url.equalsIgnoreCase("signin://updateApp")) {
                Activity activity = getActivity();
                if (activity != null) {
                    String appPackageName = activity.getPackageName();
                    try {
                        // Tries the market: scheme first, then falls back to the Play Store web
                        // page when no app can handle that scheme.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                }
            }
        }
    }
}
