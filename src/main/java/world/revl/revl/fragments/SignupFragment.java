/*
 * Runs the sign-up screen: a line with Terms & Conditions and Privacy Policy links, plus five
 * buttons for Facebook, Google, Twitter, email and guest sign-in. The Facebook, Google and Twitter
 * paths first try an existing token or session against the backend login call on REVLService. On
 * success they store the returned user and session token in SettingsManager and open either home
 * or the location setup screen. On a backend error they fall back to the provider's interactive
 * login, whose profile data goes to the social sign-up fragment. Interactive logins report back
 * through onActivityResult, which sends Google results to handleGoogleSignInResult by request code
 * and forwards all other results to the Facebook and Twitter handlers.
 */
package world.revl.revl.fragments;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.google.android.gms.common.api.OptionalPendingResult;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.models.User;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import world.revl.revl.R;
import world.revl.revl.activities.HomeActivity;
import world.revl.revl.activities.WebViewActivity;
import world.revl.revl.data.managers.SettingsManager;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.helpers.JsonHelper;
import world.revl.revl.helpers.ResourceHelper;

/**
 * Provider flows disable their button when they start, and the asynchronous callbacks re-enable
 * it, which is why the buttons are kept as fields rather than locals.
 */
public class SignupFragment extends BaseFragment
{
    private Button facebookButton;
    private Button googleButton;
    private Button twitterButton;
    private Button emailButton;

    /**
     * Takes no arguments, so the fragment carries no state from its caller.
     */
    public static SignupFragment newInstance()
    {
        return new SignupFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        // Only the root view of the data-binding inflation is used; no binding variables are set
        // here.
        View root = DataBindingUtil.inflate(inflater, R.layout.sign_up_fragment, container, false).getRoot();
        return root;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        TextView termsText = (TextView) view.findViewById(R.id.tv_terms);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpans, so
        // the links could not be tapped.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());

        Spannable termsSpan = new SpannableString("Terms & Conditions");
        // The span covers the whole "Terms & Conditions" string, from 0 to its length, so any tap
        // on those words opens the terms page.
        termsSpan.setSpan(new ClickableSpan()
        {
            @Override
            public void onClick(View textView)
            {
                openWebPage("Terms and Conditions", "https://app.example/pages/terms/");
            }

            @Override
            public void updateDrawState(TextPaint ds)
            {
                // Replaces the default link look with the primary500 colour and no underline.
                // getActivity() is read at draw time, not when the span is built.
                ds.setColor(ResourceHelper.getColor(getActivity(), R.color.primary500));
                ds.setUnderlineText(false);
            }
        }, 0, termsSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        Spannable separatorSpan = new SpannableString(" & ");
        // The separator only gets a white colour span and has no ClickableSpan, so taps on " & "
        // do nothing.
        separatorSpan.setSpan(new ForegroundColorSpan(ResourceHelper.getColor(getActivity(), R.color.white)), 0, separatorSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        Spannable privacySpan = new SpannableString("Privacy Policy");
        privacySpan.setSpan(new ClickableSpan()
        {
            @Override
            public void onClick(View textView)
            {
                openWebPage("Privacy", "https://app.example/pages/privacy/");
            }

            @Override
            public void updateDrawState(TextPaint ds)
            {
                ds.setColor(ResourceHelper.getColor(getActivity(), R.color.primary500));
                ds.setUnderlineText(false);
            }
        }, 0, privacySpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // setText followed by two appends builds "Terms & Conditions & Privacy Policy", and each
        // piece keeps its own span.
        termsText.setText(termsSpan);
        termsText.append(separatorSpan);
        termsText.append(privacySpan);

        facebookButton = (Button) view.findViewById(R.id.b_facebook);
        googleButton = (Button) view.findViewById(R.id.b_google);
        twitterButton = (Button) view.findViewById(R.id.b_twitter);
        emailButton = (Button) view.findViewById(R.id.b_email);
        // The guest button is a local because nothing later disables or re-enables it.
        Button guestButton = (Button) view.findViewById(R.id.b_guest);

        facebookButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startFacebookSignIn();
            }
        });
        googleButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startGoogleSignIn();
            }
        });
        twitterButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                startTwitterSignIn();
            }
        });
        emailButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                signInWithEmail();
            }
        });
        guestButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                signInAsGuest();
            }
        });
    }

    @Override
    public void onStop()
    {
        // Runs before the client teardown; the order matters only in that the fragment's own stop
        // work comes first.
        super.onStop();

        // Auto-management is stopped before disconnecting, so the client is no longer tied to the
        // activity's lifecycle.
        if (googleApiClient != null)
        {
            googleApiClient.stopAutoManage(getActivity());
            googleApiClient.disconnect();
        }
        // Nulling the field makes the next startGoogleSignIn build a fresh client and register
        // auto-management on the activity again.
        googleApiClient = null;
    }

    /**
     * Picks between a silent backend login and the interactive Facebook dialog. The button stays
     * disabled until a callback of the interactive flow enables it again.
     */
    private void startFacebookSignIn()
    {
        // Keep the button disabled while sign-in is in progress
        facebookButton.setEnabled(false);

        // A cached AccessToken means the user already authorised the app, so the backend is tried
        // before any dialog is shown.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null)
        {
            signInWithFacebookToken();
        }
        else
        {
            loginWithFacebook();
        }
    }

    /**
     * Reads the current token again instead of taking it as a parameter. If the token has become
     * null by then, nothing is sent and no callback runs.
     */
    private void signInWithFacebookToken()
    {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if(accessToken != null) {
            final String userId = accessToken.getUserId();
            final String token = accessToken.getToken();
            Log.d(logTag, String.format("Signed in as Facebook user %s", userId));

            // The backend login body is id, access_token and method. The same three keys are used
            // for the Google and Twitter paths, with a different method value each time.
            JsonMap params = new JsonMap();
            params.put("id", userId);
            params.put("access_token", token);
            params.put("method", "facebook");

            REVLService.getInstance().login(params, new RestClient.RestMethodCompletionHandler()
            {
                @Override
                public void onCompleted(int statusCode, JsonMap object, Throwable error, RestMethod restMethod)
                {
                    if (error == null)
                    {
                        SettingsManager settingsManager = SettingsManager.getInstance();
                        // The response must carry a "user" map and may carry a "token"; a missing
                        // token is stored as an empty string.
                        settingsManager.setCurrentUser(object.getJsonMap("user"));
                        settingsManager.setSessionToken(object.getString("token", ""));

                        // The post-login setup flag picks the destination: users who already
                        // finished setup go straight to home, others get the location prompt.
                        if (SettingsManager.getInstance().isPostLoginSetupRun())
                        {
                            goToHome();
                        }
                        else
                        {
                            openEnableLocation();
                        }
                    }
                    else
                    {
                        // Any backend error, such as a rejected or expired token, falls back to
                        // the interactive Facebook login to get a fresh token.
                        loginWithFacebook();
                    }
                }
            });
        }
    }

    /**
     * onActivityResult reads this field to forward non-Google results. It stays null until the
     * first interactive Facebook login.
     */
    private CallbackManager callbackManager;
    private void loginWithFacebook()
    {
        // A new CallbackManager is created on every call and registered on the shared
        // LoginManager, so only the latest manager receives results.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>()
        {
            @Override
            public void onSuccess(LoginResult loginResult)
            {
                // If the SDK reports success but no current token, nothing else happens here and
                // the button is not re-enabled.
                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                if (accessToken != null) {
                    final String userId = accessToken.getUserId();
                    final String token = accessToken.getToken();
                    Log.d(logTag, String.format("Signed in as Facebook user %s", userId));

                    // A Graph "me" request fetches the profile fields listed at the parameters
                    // below. Its callback builds the map handed to the social sign-up fragment.
                    GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback()
                    {
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response)
                        {
                            // A Graph error or a missing body ends the flow with only a log line
                            // and the button enabled again.
                            if (response.getError() != null || object == null)
                            {
                                Log.d(logTag, String.format("Error: %s", response.getError() != null ? response.getError().getErrorMessage() : "No profile returned"));
                                facebookButton.setEnabled(true);
                            }
                            else
                            {
                                JsonMap result = new JsonMap();
                                try
                                {
                                    // Only keys present in the response are copied. For example, a
                                    // user who withheld email produces a map with first_name and
                                    // last_name but no email key.
                                    String [] keysToParse = { "first_name", "last_name", "email" };
                                    for (String key : keysToParse)
                                    {
                                        if (object.has(key))
                                        {
                                            result.put(key, object.get(key));
                                        }
                                    }
                                    result.put("id", userId);
                                    result.put("access_token", token);
                                    // image is set to "" first so the key always exists on this
                                    // path. A response shaped like picture.data.url then
                                    // overwrites it with that URL.
                                    result.put("image", "");

                                    JSONObject picture = JsonHelper.getJsonObject(object, "picture");
                                    if (picture != null)
                                    {
                                        JSONObject data = JsonHelper.getJsonObject(picture, "data");
                                        if (data != null)
                                        {
                                            result.put("image", data.get("url"));
                                        }
                                    }

                                    // When "friends" is present, a non-empty "data" array turns
                                    // prompt suppression on and an empty or missing array turns it
                                    // off. When "friends" is absent, the existing setting is left
                                    // unchanged.
                                    JSONObject friends = JsonHelper.getJsonObject(object, "friends");
                                    if (friends != null)
                                    {
                                        JSONArray friendsList = JsonHelper.getJsonArray(friends, "data");
                                        // Remember whether any friends came back in the "data" array
                                        if (friendsList != null && friendsList.length() > 0)
                                        {
                                            SettingsManager.getInstance().setSuppressPrompts(true);
                                        }
                                        else
                                        {
                                            SettingsManager.getInstance().setSuppressPrompts(false);
                                        }
                                    }
                                }
                                catch (JSONException e)
                                {
                                    Log.d(logTag, e.getLocalizedMessage());
                                }

                                facebookButton.setEnabled(true);
                                onSocialSignedIn("facebook", result);
                            }
                        }
                    });
                    Bundle parameters = new Bundle();
                    // picture.type(large) asks the Graph API for the large profile image, and
                    // friends supplies the array checked above.
                    parameters.putString("fields", "first_name,last_name,email,picture.type(large),friends");
                    request.setParameters(parameters);
                    request.executeAsync();
                }
            }

            @Override
            public void onCancel()
            {
                Log.d(logTag, "Cancelled");
                facebookButton.setEnabled(true);
            }

            @Override
            public void onError(FacebookException error)
            {
                facebookButton.setEnabled(true);
            }
        });
        // These read permissions match the fields requested from the Graph API: profile names,
        // email and friends.
        String [] permissionNeeds = { "public_profile", "email", "user_friends" };
        // The ONLY_ME default audience applies to any publish permissions granted later; read
        // permissions are not affected.
        LoginManager.getInstance().setDefaultAudience(DefaultAudience.ONLY_ME);
        // Passing the fragment rather than the activity sends the login result to this fragment's
        // onActivityResult, which forwards it to callbackManager.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList(permissionNeeds));
    }

    /**
     * Built lazily on the first Google attempt and cleared in onStop, so one client serves
     * repeated taps while the fragment is visible.
     */
    private GoogleApiClient googleApiClient;
    private void startGoogleSignIn()
    {
        final FragmentActivity activity = getActivity();
        // A detached fragment returns before the button is disabled, so the button never stays
        // stuck in the disabled state here.
        if (activity == null)
        {
            return;
        }

        // Keep the button disabled while sign-in is in progress
        googleButton.setEnabled(false);

        // Reusing an existing client avoids registering auto-management on the same activity a
        // second time.
        if (googleApiClient == null)
        {
            // The ID token requested here, for the server client id, is what
            // signInWithGoogleAccount later sends as access_token.
            GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken("GOOGLE_SERVER_CLIENT_ID")
                    .requestProfile()
                    .requestEmail()
                    .build();
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(activity);
            googleApiClient = builder
                    .enableAutoManage(activity, new GoogleApiClient.OnConnectionFailedListener()
                    {
                        @Override
                        public void onConnectionFailed(ConnectionResult result)
                        {
                            Log.d(logTag, result.getErrorMessage() != null ? result.getErrorMessage() : "Google API client connection failed");
                        }
                    })
                    .addApi(Auth.GOOGLE_SIGN_IN_API, options)
                    .build();
        }

        // isDone() is true only when a cached sign-in result is available at once. A pending
        // result is not waited for; the code goes straight to the interactive intent.
        OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(googleApiClient);
        GoogleSignInAccount account = null;
        if (opr.isDone()) {
            GoogleSignInResult result = opr.get();
            if (result != null)
            {
                account = result.getSignInAccount();
            }
        }

        // An immediate account is tried against the backend first. Otherwise the user picks an
        // account through the Google sign-in activity.
        if (account != null) {
            signInWithGoogleAccount(account);
        }
        else
        {
            startGoogleSignInIntent();
        }
    }

    /**
     * The Google ID token, not an OAuth access token, is what the backend receives under
     * access_token.
     */
    private void signInWithGoogleAccount(GoogleSignInAccount account)
    {
        final String userId = account.getId();
        final String token = account.getIdToken();
        Log.d(logTag, String.format("Signed in as Google user %s", userId));

        JsonMap params = new JsonMap();
        params.put("id", userId);
        params.put("access_token", token);
        params.put("method", "google");

        REVLService.getInstance().login(params, new RestClient.RestMethodCompletionHandler()
        {
            @Override
            public void onCompleted(int statusCode, JsonMap object, Throwable error, RestMethod restMethod)
            {
                if (error == null)
                {
                    SettingsManager settingsManager = SettingsManager.getInstance();
                    settingsManager.setCurrentUser(object.getJsonMap("user"));
                    settingsManager.setSessionToken(object.getString("token", ""));

                    if (SettingsManager.getInstance().isPostLoginSetupRun())
                    {
                        goToHome();
                    }
                    else
                    {
                        openEnableLocation();
                    }
                }
                else
                {
                    // A backend failure starts the interactive Google flow, whose result arrives
                    // in onActivityResult under RC_GOOGLE_SIGN_IN.
                    startGoogleSignInIntent();
                }
            }
        });
    }

    /**
     * The request code that onActivityResult uses to tell Google results apart from Facebook and
     * Twitter results.
     */
    private static final int RC_GOOGLE_SIGN_IN = 1;
    private void startGoogleSignInIntent()
    {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        startActivityForResult(signInIntent, RC_GOOGLE_SIGN_IN);
    }

    /**
     * Turns the interactive Google result into the profile map for the social sign-up screen. A
     * null result is ignored without re-enabling the button.
     */
    private void handleGoogleSignInResult(GoogleSignInResult result)
    {
        if (result != null)
        {
            if (result.isSuccess())
            {
                JsonMap userInfo = new JsonMap();

                GoogleSignInAccount account = result.getSignInAccount();
                if (account != null)
                {
                    // The username comes from the display name with all whitespace removed and
                    // letters lowercased. For example, "Blue  Sky" becomes "bluesky".
                    String displayName = account.getDisplayName();
                    if (displayName != null)
                    {
                        // use the display name as the user name after removing
                        // spaces and forcing to lower case
                        userInfo.put("username", displayName.replaceAll("\\s+", "").toLowerCase());
                    }
                    userInfo.put("first_name", account.getGivenName());
                    userInfo.put("last_name", account.getFamilyName());
                    userInfo.put("email", account.getEmail());
                    // image is added only when the account has a photo URL, so the key may be
                    // missing on this path.
                    Uri profilePicture = account.getPhotoUrl();
                    if (profilePicture != null)
                    {
                        userInfo.put("image", profilePicture.toString());
                    }
                    userInfo.put("id", account.getId());
                    userInfo.put("access_token", account.getIdToken());
                }
                // If the account is null, an empty map is still passed on after the button is
                // re-enabled.
                googleButton.setEnabled(true);
                onSocialSignedIn("google", userInfo);
            }
            else
            {
                // A failed result is only logged; the user stays on this screen and can tap the
                // button again.
                String statusMessage = result.getStatus().getStatusMessage();
                Log.d(logTag, statusMessage != null ? statusMessage : "Google sign in failed");
                googleButton.setEnabled(true);
            }
        }
    }

    /**
     * onActivityResult reads this field to forward non-Google results. It stays null until the
     * first interactive Twitter login.
     */
    private TwitterAuthClient twitterAuthClient;
    private void startTwitterSignIn()
    {
        // Keep the button disabled while sign-in is in progress
        twitterButton.setEnabled(false);

        // An active session from an earlier authorisation is sent to the backend before any
        // Twitter login screen is shown.
        TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
        if (session != null)
        {
            signInWithTwitterSession(session);
        }
        else
        {
            loginWithTwitter();
        }
    }

    /**
     * Twitter credentials are sent as one string, "token:secret". For example, token "t" and
     * secret "s" give "t:s", and a session with no auth token sends "".
     */
    private void signInWithTwitterSession(TwitterSession session)
    {
        final long userId = session.getUserId();
        final String token;
        TwitterAuthToken authToken = session.getAuthToken();
        if (authToken != null)
        {
            token = String.format("%s:%s", authToken.token, authToken.secret);
        }
        else
        {
            token = "";
        }
        Log.d(logTag, String.format("Signed in as Twitter user %s", userId));

        JsonMap params = new JsonMap();
        params.put("id", userId);
        params.put("access_token", token);
        params.put("method", "twitter");

        REVLService.getInstance().login(params, new RestClient.RestMethodCompletionHandler()
        {
            @Override
            public void onCompleted(int statusCode, JsonMap object, Throwable error, RestMethod restMethod)
            {
                if (error == null)
                {
                    SettingsManager settingsManager = SettingsManager.getInstance();
                    settingsManager.setCurrentUser(object.getJsonMap("user"));
                    settingsManager.setSessionToken(object.getString("token", ""));

                    if (SettingsManager.getInstance().isPostLoginSetupRun())
                    {
                        goToHome();
                    }
                    else
                    {
                        openEnableLocation();
                    }
                }
                else
                {
                    // A backend error falls back to the interactive Twitter authorisation.
                    loginWithTwitter();
                }
            }
        });
    }


    private void loginWithTwitter()
    {
        // A detached fragment returns early. The button, already disabled by startTwitterSignIn,
        // stays disabled in that case.
        Activity activity = getActivity();
        if (activity == null)
        {
            return;
        }

        // A new client is created on each attempt; the field lets onActivityResult pass the
        // authorisation result to it.
        twitterAuthClient = new TwitterAuthClient();
        twitterAuthClient.authorize(activity, new Callback<TwitterSession>()
        {
            @Override
            public void success(Result<TwitterSession> result)
            {
                if (result != null)
                {
                    TwitterSession session = result.data;
                    if (session != null)
                    {
                        final long userId = session.getUserId();
                        final String token;
                        TwitterAuthToken authToken = session.getAuthToken();
                        if (authToken != null)
                        {
                            token = String.format("%s:%s", authToken.token, authToken.secret);
                        }
                        else
                        {
                            token = "";
                        }

                        // After authorisation, the account's credentials are verified to fetch the
                        // user profile. The profile fields are mapped only inside this second
                        // asynchronous callback.
                        TwitterCore.getInstance().getApiClient(session).getAccountService().verifyCredentials(true, false).enqueue(new Callback<User>()
                        {
                            @Override
                            public void success(Result<User> result)
                            {
                                User user = result.data;
                                if (user != null)
                                {
                                    Log.d(logTag, String.format("user: name: %s screename: %s", user.name, user.screenName));

                                    JsonMap userInfo = new JsonMap();
                                    if (user.name != null)
                                    {
                                        // The name is split on runs of whitespace, and only the
                                        // first two parts are used. For example, "Red Blue Green"
                                        // gives first_name "Red" and last_name "Blue", and a
                                        // single word sets first_name only.
                                        String[] names = user.name.split("\\s+");
                                        if (names.length > 0)
                                        {
                                            userInfo.put("first_name", names[0]);
                                        }
                                        if (names.length > 1)
                                        {
                                            userInfo.put("last_name", names[1]);
                                        }
                                    }
                                    userInfo.put("username", user.screenName);
                                    if (user.profileImageUrl != null)
                                    {
                                        // Ask for the "bigger" avatar instead of the "normal" one
                                        userInfo.put("image", user.profileImageUrl.replace("_normal", "_bigger"));
                                    }
                                    userInfo.put("id", userId);
                                    userInfo.put("access_token", token);

                                    onSocialSignedIn("twitter", userInfo);
                                }
                                // The button is re-enabled whether or not a user came back, but
                                // the sign-up screen opens only when one did.
                                twitterButton.setEnabled(true);
                            }

                            @Override
                            public void failure(TwitterException exception)
                            {
                                twitterButton.setEnabled(true);
                            }
                        });
                        // Returning here keeps the button disabled until the verify callback
                        // finishes, instead of falling through to the enable call below.
                        return;
                    }
                }

                // Reached when the result or its session is null. The flow ends with no sign-in,
                // and the button is enabled again.
                twitterButton.setEnabled(true);
            }

            @Override
            public void failure(TwitterException exception)
            {
                Log.d(logTag, String.format("Error: %s", exception != null ? exception.getLocalizedMessage() : "Unknown"));
                twitterButton.setEnabled(true);
            }
        });
    }

    private void signInWithEmail()
    {
        // The user map is null because onSocialSignedIn ignores it for "email" and opens the email
        // sign-up form instead.
        onSocialSignedIn("email", null);
    }

    /**
     * Logs in with a fixed shared account through the email method. On success it always opens the
     * location screen without checking the post-login setup flag; on error nothing is shown.
     */
    private void signInAsGuest()
    {
        JsonMap params = new JsonMap();
        params.put("email", "guest@app.example");
        params.put("password", "GUEST_PASSWORD");
        params.put("method", "email");

        REVLService.getInstance().login(params, new RestClient.RestMethodCompletionHandler()
        {
            @Override
            public void onCompleted(int statusCode, JsonMap object, Throwable error, RestMethod restMethod)
            {
                if (error == null)
                {
                    SettingsManager settingsManager = SettingsManager.getInstance();
                    settingsManager.setCurrentUser(object.getJsonMap("user"));
                    settingsManager.setSessionToken(object.getString("token", ""));

                    openEnableLocation();
                }
            }
        });
    }

    private void onSocialSignedIn(String socialNetwork, JsonMap userInfo)
    {
        // The name check ignores case, so "Email" also opens the email form. Every other name
        // opens the social sign-up fragment with the provider name and profile map.
        if (socialNetwork.equalsIgnoreCase("email"))
        {
            addFragment(SignupWithEmailFragment.newInstance(), true);
        }
        else
        {
            addFragment(SignupWithSocialNetworkFragment.newInstance(socialNetwork, userInfo), true);
        }
    }

    /**
     * Leaves the sign-up flow for HomeActivity. It does nothing when the fragment is detached.
     */
    private void goToHome()
    {
        Activity activity = getActivity();
        if (activity != null)
        {
            // Intent to go to the home screen
            Intent homeIntent = new Intent(activity, HomeActivity.class);
            activity.startActivity(homeIntent);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            // finishAffinity closes this activity and the ones below it in the task, so Back from
            // home does not return to sign-up.
            activity.finishAffinity();
        }
    }

    private void openEnableLocation()
    {
        addFragment(EnableLocationFragment.newInstance(), true);
    }

    /**
     * Opens WebViewActivity with the "title" and "url" extras and a slide-up entry animation. It
     * does nothing when the fragment is detached.
     */
    private void openWebPage(String title, String url)
    {
        Activity activity = getActivity();
        if (activity != null)
        {
            Intent webView = new Intent(activity, WebViewActivity.class);
            webView.putExtra("title", title);
            webView.putExtra("url", url);
            startActivity(webView);
            activity.overridePendingTransition(R.anim.slide_in_up, R.anim.nothing);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Google results are decoded from the intent here. Other request codes may belong to
        // Facebook or Twitter, so they are forwarded below.
        if (requestCode == RC_GOOGLE_SIGN_IN)
        {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleGoogleSignInResult(result);
        }
        else
        {
            // Results are forwarded to every handler that exists, since this code cannot tell
            // which provider started the request.
            if (callbackManager != null)
            {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
            if (twitterAuthClient != null)
            {
                twitterAuthClient.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
