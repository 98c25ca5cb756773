/*
 * Collects first name, last name, username and email for a signup through a linked external
 * account, prefilling them from the JsonMap in the arguments, and posts them with
 * REVLService.signup. Text edits and focus changes run validateForm, except edits while the
 * username field has focus, which run checkUsername instead. That server check sets
 * usernameAvailable, fills the suggestion list and opens or closes the suggestions panel, then
 * calls validateForm itself. usernameAvailable is the shared state that gates the submit button,
 * so submit stays disabled until a check for the current text comes back with in_use false. On
 * success the user and token are stored and the enable-location screen is pushed; on failure the
 * server message is shown, with a tappable update link when it contains a placeholder.
 */
package world.revl.revl.fragments;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import world.revl.revl.R;
import world.revl.revl.data.managers.AnalyticsManager;
import world.revl.revl.data.managers.SettingsManager;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.helpers.IntentHelper;
import world.revl.revl.helpers.ResourceHelper;
import world.revl.revl.helpers.StringHelper;
import world.revl.revl.helpers.ViewHelper;
import world.revl.revl.views.NavigationBarView;
import world.revl.revl.views.cells.BaseCell;
import world.revl.revl.views.cells.UsernameCell;
import world.revl.revl.views.controls.AssetImageView;
import world.revl.revl.views.controls.SignupEditText;
import world.revl.revl.views.viewholders.BaseCellViewHolder;

/**
 * Acts as the URL span observer for the update link in error text and as the observer of every
 * suggestion cell, so taps on either come back to this fragment.
 */
public class SignupWithSocialNetworkFragment extends BaseFragment implements StringHelper.URLClickableSpanObserver, BaseCell.BaseCellObserver {
    /**
     * The method name and prefill map go into the argument bundle, where onCreate reads them back.
     */
    public static SignupWithSocialNetworkFragment newInstance(String signupMethod, JsonMap signupData) {
        SignupWithSocialNetworkFragment fragment = new SignupWithSocialNetworkFragment();
        Bundle bundle = new Bundle();
        bundle.putString("signupMethod", signupMethod);
        IntentHelper.putSerializable("signupData", bundle, signupData);
        fragment.setArguments(bundle);
        return fragment;
    }

    //region Properties
    private SignupEditText firstNameField;
    private SignupEditText lastNameField;
    private SignupEditText usernameField;
    private SignupEditText emailField;
    private ImageButton allowEmailToggle;
    private Button submitButton;
    private ProgressBar progressBar;
    private TextView loadingLabel;
    private TextView errorLabel;
    private View errorContainer;
    private View contentView;
    private ViewGroup suggestionsContainer;
    private AssetImageView avatarView;
    private TextView suggestionLabel;
    private RecyclerView suggestionsList;

    private String signupMethod;
    private JsonMap signupData;

    /**
     * Reset to false at the start of every check and set only in the check callback, so it
     * reflects the latest completed check for the text still in the field; validateUsername and
     * validateForm both require it.
     */
    private boolean usernameAvailable = false;
    /**
     * Backing list of the adapter; each entry is a JsonMap whose description key holds one
     * suggested username. It stays null until the first successful check.
     */
    private List<JsonMap> suggestions;
    private UsernameRecyclerViewAdapter suggestionsAdapter;
    /**
     * Last field to gain focus, never cleared on blur; the text watcher uses it to choose between
     * a username check and a plain validation.
     */
    private View focusedField;
    /**
     * Kept so a new show or hide can cancel one still running.
     */
    private ValueAnimator heightAnimator;
    /**
     * selectedUsername outlives cell recycling; onBindViewHolder uses it to re-mark whichever cell
     * now shows that name and points selectedCell at it.
     */
    private BaseCell selectedCell;
    private String selectedUsername;

    //endregion


    /**
     * lifecycle
     */

    //region Lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // A missing key gives an empty method, so the title format below still has a string to
            // upper-case.
            this.signupMethod = bundle.getString("signupMethod", "");
            this.signupData = (JsonMap) IntentHelper.getSerializable("signupData", bundle);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ViewDataBinding bindings = DataBindingUtil.inflate(inflater, R.layout.sign_up_with_social_network_fragment, container, false);
        return bindings.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // keep references to views
        this.avatarView = (AssetImageView) view.findViewById(R.id.avatarView);
        this.firstNameField = (SignupEditText) view.findViewById(R.id.firstNameField);
        this.lastNameField = (SignupEditText) view.findViewById(R.id.lastNameField);
        this.usernameField = (SignupEditText) view.findViewById(R.id.usernameField);
        this.emailField = (SignupEditText) view.findViewById(R.id.emailField);
        this.allowEmailToggle = (ImageButton) view.findViewById(R.id.allowEmailToggle);
        this.submitButton = (Button) view.findViewById(R.id.submitButton);

        this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        this.loadingLabel = (TextView) view.findViewById(R.id.loadingLabel);
        this.errorLabel = (TextView) view.findViewById(R.id.errorLabel);
        this.errorContainer = view.findViewById(R.id.errorContainer);

        this.suggestionsContainer = (ViewGroup) view.findViewById(R.id.suggestionsContainer);
        this.suggestionLabel = (TextView) view.findViewById(R.id.suggestionLabel);
        this.suggestionsList = (RecyclerView) view.findViewById(R.id.suggestionsList);
        this.contentView = view.findViewById(R.id.contentView);

        // base layout
        this.errorLabel.setMovementMethod(LinkMovementMethod.getInstance());

        // setup suggestions list
        suggestionsList.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        // The adapter reads this fragment's suggestions and selectedUsername directly, so changing
        // either needs notifyDataSetChanged.
        suggestionsAdapter = new UsernameRecyclerViewAdapter();
        suggestionsList.setAdapter(suggestionsAdapter);

        // check what we need to do for the nav title
        if (this.signupMethod != null) {
            NavigationBarView navigationBarView = (NavigationBarView) view.findViewById(R.id.navigationBar);
            // For example, a method of "abc" gives the title "Sign up with ABC".
            navigationBarView.setText(String.format("Sign up with %s", this.signupMethod.toUpperCase()));
        }

        // default toggle state
        allowEmailToggle.setSelected(true);

        // wire up actions
        allowEmailToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection doubles as the on/off state. It starts selected, and submitSignup
                // sends isSelected as allow_email_communications.
                v.setSelected(!v.isSelected());
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSignup();
            }
        });
        emailField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A null event comes from an IME action; for key events only the up action hides
                // the keyboard, so one key press hides it once. Returning true consumes the action
                // in every case.
                if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                    ViewHelper.hideKeyboard(getActivity(), v);
                }

                return true;
            }
        });
        View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the username field re-checks it at once, so its suggestions come back.
                // Focusing any other field collapses the panel, and losing focus only revalidates.
                if (hasFocus) {
                    focusedField = v;

                    if (v == usernameField) {
                        checkUsername(usernameField.getText().toString());
                    } else {
                        animateSuggestions(false, true);
                    }
                } else {
                    validateForm();
                }
            }
        };
        TextWatcher textWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Programmatic setText also lands here, so a suggestion tap starts a new check
                // only if focusedField is still the username field.
                if (focusedField == usernameField) {
                    checkUsername(usernameField.getText().toString());
                } else {
                    validateForm();
                }
            }
        };
        firstNameField.setOnFocusChangeListener(focusChangeListener);
        lastNameField.setOnFocusChangeListener(focusChangeListener);
        usernameField.setOnFocusChangeListener(focusChangeListener);
        emailField.setOnFocusChangeListener(focusChangeListener);

        firstNameField.addTextChangedListener(textWatcher);
        lastNameField.addTextChangedListener(textWatcher);
        usernameField.addTextChangedListener(textWatcher);
        emailField.addTextChangedListener(textWatcher);

        // prevent emoji and other garbage
        InputFilter[] asciiFilter = new InputFilter[1];
        // One filter instance holds no state and is shared by all four fields.
        asciiFilter[0] = new AsciiInputFilter();
        firstNameField.setFilters(asciiFilter);
        lastNameField.setFilters(asciiFilter);
        usernameField.setFilters(asciiFilter);
        emailField.setFilters(asciiFilter);

        // enter with details
        if (this.signupData != null) {
            // Missing keys become empty strings. Each setText fires the text watcher, and the
            // explicit checkUsername below makes sure the prefilled username is checked whatever
            // focusedField holds.
            firstNameField.setText(signupData.getString("first_name", ""));
            lastNameField.setText(signupData.getString("last_name", ""));
            emailField.setText(signupData.getString("email", ""));
            usernameField.setText(signupData.getString("username", ""));
            checkUsername(usernameField.getText().toString());
            avatarView.setPlaceholderDrawable(R.drawable.clear);
            avatarView.loadUrl(signupData.getString("image", ""));
        }

        // then check all the boxes
        this.validateForm();
    }

    //endregion


    /**
     * validation
     */

    //region Validation

    private void validateForm() {
        // load initial state
        errorLabel.setText("");
        // errorLabel was just cleared, so this hides the error container; an earlier submit error
        // therefore disappears on the next edit or focus change. Username errors live in
        // suggestionLabel and are not affected.
        setLoadingState(false);

        // All four validators run before combining, so every field's valid mark is refreshed;
        // chaining them with && would skip the rest after the first failure.
        boolean firstNameValid = this.validateFirstName();
        boolean lastNameValid = this.validateLastName();
        boolean usernameValid = this.validateUsername();
        boolean emailValid = this.validateEmail();

        // For example, with both names and the email filled but a username check still pending,
        // usernameAvailable is false and submit stays disabled.
        boolean canSubmit =
                usernameAvailable
                        && firstNameValid
                        && lastNameValid
                        && usernameValid
                        && emailValid;

        this.submitButton.setEnabled(canSubmit);
    }

    private boolean validateFirstName() {
        // Any non-empty text passes, including text made only of spaces.
        boolean valid = firstNameField.getText().toString().length() > 0;
        firstNameField.setValid(valid);
        return valid;
    }

    private boolean validateLastName() {
        boolean valid = lastNameField.getText().toString().length() > 0;
        lastNameField.setValid(valid);
        return valid;
    }

    private boolean validateUsername() {
        // Needs both text and a completed check reporting the name free, so the field shows
        // invalid while a check is in flight.
        boolean valid =
                usernameField.getText().toString().length() > 0 && usernameAvailable;

        usernameField.setValid(valid);
        return valid;
    }

    private boolean validateEmail() {
        boolean valid = StringHelper.isValidEmail(emailField.getText().toString());
        emailField.setValid(valid);
        return valid;
    }

    /**
     * Starts an availability check, sending the current first name along with the username, and
     * disables submit until it returns. The callback applies its result only if the field still
     * holds the same text, so responses that arrive out of order during fast typing are dropped.
     */
    private void checkUsername(final String username) {
        usernameAvailable = false;
        submitButton.setEnabled(false);

        // An empty username is still sent to the server; the field is only marked invalid first.
        if (username.length() == 0) {
            usernameField.setValid(false);
        }

        REVLService.getInstance().checkUsername(username, firstNameField.getText().toString(), new RestClient.RestMethodCompletionHandler() {
            @Override
            public void onCompleted(int statusCode, JsonMap server, Throwable error, RestMethod method) {
                // A newer check owns the state now. usernameAvailable stays false and submit stays
                // disabled until that check's callback runs.
                if (!username.equals(usernameField.getText().toString())) {
                    Log.d(logTag, String.format("Checked username %s but text is now %s", username, usernameField.getText().toString()));
                    return;
                }

                // prepare for data
                if (suggestions != null) {
                    // Old suggestions are cleared whatever the outcome, so an error response
                    // leaves the list empty.
                    suggestions.clear();
                    suggestionsAdapter.notifyDataSetChanged();
                }

                // handle errors
                boolean shouldShowSuggestions = false;

                if (error == null) {
                    // A null body with no error leaves usernameAvailable false and the panel
                    // closing.
                    if (server != null) {
                        // success
                        usernameAvailable = !server.getBoolean("in_use", false);

                        // The server gives plain strings, and each is wrapped in a JsonMap under
                        // description because UsernameCell takes map data and onCellTapped reads
                        // that key.
                        List<JsonMap> newSuggestions = new ArrayList<>();
                        List<String> suggestions = server.getList("suggestions");
                        if (suggestions != null) {
                            for (String suggestion : suggestions) {
                                JsonMap node = new JsonMap();
                                node.put("description", suggestion);
                                newSuggestions.add(node);
                            }
                        }

                        // Qualified because the local list named suggestions shadows the field.
                        // Selection is reset because the new names may differ from the old ones.
                        SignupWithSocialNetworkFragment.this.suggestions = newSuggestions;
                        selectedCell = null;
                        selectedUsername = null;
                        suggestionsAdapter.notifyDataSetChanged();

                        // A free name opens the panel only when there are suggestions. A taken
                        // name always opens it with the taken message; with an empty list,
                        // animateSuggestions hides the list and only the header shows.
                        if (usernameAvailable) {
                            shouldShowSuggestions = !newSuggestions.isEmpty();
                            if (shouldShowSuggestions) {
                                updateSuggestionHeader(true);
                            }
                        } else {
                            shouldShowSuggestions = true;
                            updateSuggestionHeader(false);
                        }
                    }
                } else {
                    usernameAvailable = false;

                    // show an error
                    if (server != null) {
                        // Only a non-empty error string in the body opens the panel, showing the
                        // string in the suggestion header; otherwise the panel closes.
                        String serverError = server.getString("error", "");
                        if (!serverError.isEmpty()) {
                            showError(serverError);
                            shouldShowSuggestions = true;
                        }
                    }
                }

                // Marks the field directly. validateForm then derives the same value again and
                // sets the submit button.
                usernameField.setValid(usernameAvailable);
                animateSuggestions(shouldShowSuggestions, true);
                validateForm();
            }
        });
    }

    //endregion


    /**
     * interface controls
     */

    //region Interface

    private void showError(String error) {
        // Uses the suggestion header rather than errorLabel, so validateForm does not clear it.
        suggestionLabel.setText(error);
        suggestionLabel.setTextColor(Color.RED);
    }

    private void updateSuggestionHeader(boolean available) {
        if (!available) {
            suggestionLabel.setText("Oops! That username is already taken. Try a different one or select one below.");
            suggestionLabel.setTextColor(Color.RED);
        } else {
            // An empty first name field gives "Hey there, ...".
            String firstName = (firstNameField.getText().length() > 0) ? firstNameField.getText().toString() : "there";
            String label = String.format("Hey %s, below are some of our suggested usernames for you that are available. Alternatively please feel free to type your own.", firstName);

            suggestionLabel.setText(label);
            suggestionLabel.setTextColor(Color.WHITE);
        }
    }

    /**
     * Animates suggestionsContainer's layout height from its current value to a target over 250
     * ms. A running animation is cancelled first, so the new one starts from wherever the last one
     * stopped.
     */
    private void animateSuggestions(final boolean show, boolean scroll) {
        if (heightAnimator != null && heightAnimator.isRunning()) {
            heightAnimator.cancel();
        }

        int targetHeight;
        if (show) {
            // The list is hidden when it has nothing to show, so the measured height covers only
            // the header.
            suggestionsList.setVisibility((suggestions != null && !suggestions.isEmpty()) ? View.VISIBLE : View.GONE);

            // Measuring at contentView's width with unbounded height gives the panel's natural
            // height, independent of its current animated height.
            suggestionsContainer.measure(
                    View.MeasureSpec.makeMeasureSpec(contentView.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            // Caps growth to the space between the bottom of contentView and the top of the submit
            // button, counting the height the panel already has. For example, current height 100,
            // button top 900 and content bottom 850 give a max of 150.
            int suggestionMax = suggestionsContainer.getHeight() + submitButton.getTop() - contentView.getBottom();
            targetHeight = Math.min(suggestionsContainer.getMeasuredHeight(), suggestionMax);

            // A gone container starts from height 0, so it grows in rather than appearing at full
            // size.
            if (suggestionsContainer.getVisibility() == View.GONE) {
                ViewGroup.LayoutParams layoutParams = suggestionsContainer.getLayoutParams();
                layoutParams.height = 0;
                suggestionsContainer.setLayoutParams(layoutParams);
                suggestionsContainer.setVisibility(View.VISIBLE);
            }
        } else {
            // Already hidden, so there is nothing to animate.
            if (suggestionsContainer.getVisibility() == View.GONE) {
                return;
            }

            targetHeight = 0;
        }

        // Starts from the layout-params height, which after the first run holds the last animated
        // pixel value.
        heightAnimator = ValueAnimator.ofInt(suggestionsContainer.getLayoutParams().height, targetHeight);
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = suggestionsContainer.getLayoutParams();
                layoutParams.height = value;
                suggestionsContainer.setLayoutParams(layoutParams);
            }
        });
        heightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // cancel also calls onAnimationEnd, so when a show cancels a running hide, this
                // sets GONE first; the show then sees GONE and restarts from height 0.
                if (!show) {
                    suggestionsContainer.setVisibility(View.GONE);
                }
            }
        });
        heightAnimator.setDuration(250).start();
    }

    /**
     * Disabled while a signup request runs, which also shows the loading state, and re-enabled
     * after a failure.
     */
    private void setFormEnabled(boolean enabled) {
        firstNameField.setEnabled(enabled);
        lastNameField.setEnabled(enabled);
        emailField.setEnabled(enabled);
        usernameField.setEnabled(enabled);
        submitButton.setEnabled(enabled);
        setLoadingState(!enabled);
    }

    /**
     * Loading and error share errorContainer. Loading swaps in the primary background, while not
     * loading shows the container only when errorLabel has text, using the error background.
     */
    private void setLoadingState(boolean isLoading) {
        if (isLoading) {
            errorContainer.setBackground(ResourceHelper.getDrawable(getActivity(), R.drawable.container_rounded_primary));
            errorContainer.setVisibility(View.VISIBLE);
            loadingLabel.setVisibility(View.VISIBLE);
            errorLabel.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            loadingLabel.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);

            // validateForm clears errorLabel just before calling here, so this branch is reached
            // with text only after a failed submit has set the message.
            if (errorLabel.getText().length() == 0) {
                errorLabel.setVisibility(View.INVISIBLE);
                errorContainer.setVisibility(View.INVISIBLE);
            } else {
                errorContainer.setBackground(ResourceHelper.getDrawable(getActivity(), R.drawable.container_rounded_error));
                errorLabel.setVisibility(View.VISIBLE);
                errorContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    //endregion


    /**
     * submit
     */

    //region Submit

    private void submitSignup() {
        errorLabel.setText("");
        // Shows the loading state in the container that the line above just cleared of any error.
        setFormEnabled(false);

        final JsonMap data = new JsonMap();
        data.put("first_name", firstNameField.getText().toString());
        data.put("last_name", lastNameField.getText().toString());
        data.put("username", usernameField.getText().toString());
        data.put("email", emailField.getText().toString());
        // Read from the toggle's selected state.
        data.put("allow_email_communications", allowEmailToggle.isSelected());

        // Linked-account fields are added only when prefill data exists; missing keys are stored
        // as null.
        if (signupData != null) {
            // these are the fields to store on the user from the linked service
            data.put("image", signupData.getString("image", null));
            data.put("id", signupData.getString("id", null));
            data.put("access_token", signupData.getString("access_token", null));
            data.put("method", this.signupMethod);
        }

        Log.d(logTag, String.format("Submitting signup with %s", this.signupMethod));

        REVLService.getInstance().signup(data, new RestClient.RestMethodCompletionHandler() {
            @Override
            public void onCompleted(int statusCode, JsonMap server, Throwable error, RestMethod method) {
                // On success the user is stored before the token, and analytics reads the user
                // back from settings.
                if (error == null) {
                    SettingsManager settings = SettingsManager.getInstance();

                    // get the current user object
                    JsonMap user = server.getJsonMap("user");
                    settings.setCurrentUser(user);

                    // successful sign up, we have all that we need
                    String token = server.getString("token", "");
                    settings.setSessionToken(token);

                    // The linked account id comes from the submitted map, and is empty when no
                    // prefill data was given.
                    AnalyticsManager.getInstance().logRegistration(settings.getCurrentUser(), signupMethod, data.getString("id", ""));
                    openEnableLocation();
                } else {
                    String errorMessage = error.getLocalizedMessage();
                    // A null or empty message leaves errorLabel blank, so setFormEnabled(true)
                    // just hides the container.
                    if (errorMessage != null && errorMessage.length() > 0) {
                        Log.d(logTag, String.format("Error: %s", errorMessage));

                        String updateApp = "<update_app>";
                        if (errorMessage.contains(updateApp)) {
                            SpannableStringBuilder ssb = new SpannableStringBuilder();
                            ssb.append(StringHelper.buildPlaceholderLink(
                                    getActivity(),
                                    errorMessage,
                                    updateApp,
                                    "signin://updateApp",
                                    "via the App Store",
                                    -1, -1,
                                    SignupWithSocialNetworkFragment.this));

                            errorLabel.setText(ssb);
                        } else {
                            errorLabel.setText(errorMessage);
                        }
                    }

                    // re-enable things
                    setFormEnabled(true);
                }
            }
        });
    }

    //endregion


    /**
     * navigation
     */

    //region Navigation

    private void openEnableLocation() {
        BaseFragment toShow = EnableLocationFragment.newInstance();
        addFragment(toShow, true);
    }

    //endregion


    /**
     * useranme cell
     */

    //region Username cell

    @Override
    public void onCellTapped(BaseCell cell) {
        // Keeps a single selection by unmarking the previous cell before marking the tapped one.
        if (selectedCell != null) {
            selectedCell.setSelected(false);
        }

        cell.setSelected(true);
        selectedCell = cell;

        JsonMap data = cell.getData();
        // The username setText fires the text watcher, which starts a new check only when
        // focusedField is the username field.
        selectedUsername = (data != null) ? data.getString("description", "") : null;
        if (data != null) {
            String username = data.getString("description", "");
            usernameField.setText(username);
        }
    }

    /**
     * Suggestion cells offer no delete or custom action, so both callbacks do nothing.
     */
    @Override
    public void onDeleteRequested(BaseCell cell) {

    }

    @Override
    public void onCellAction(BaseCell cell, String actionTarget) {

    }

    //endregion


    /**
     * view holders
     */

    //region ViewHolders

    private class UsernameRecyclerViewAdapter extends RecyclerView.Adapter<BaseCellViewHolder> {
        @Override
        public int getItemCount() {
            // Zero until the first successful check fills the list.
            return (suggestions != null) ? suggestions.size() : 0;
        }

        @Override
        public BaseCellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Each new cell gets this fragment as its observer, so its taps reach onCellTapped.
            ViewDataBinding bindings = DataBindingUtil.inflate(inflater, R.layout.username_cell, parent, false);
            ((UsernameCell) bindings.getRoot()).setObserver(SignupWithSocialNetworkFragment.this);
            return new BaseCellViewHolder(bindings);
        }

        @Override
        public void onBindViewHolder(BaseCellViewHolder holder, int position) {
            // Selection is recomputed on every bind because a recycled view may carry another
            // row's state; selectedCell moves to whichever view now shows selectedUsername.
            if (suggestions != null && position < suggestions.size()) {
                UsernameCell cell = (UsernameCell) holder.getCell();
                cell.setData(suggestions.get(position));
                boolean selected = suggestions.get(position).getString("description", "").equals(selectedUsername);
                cell.setSelected(selected);
                if (selected) {
                    selectedCell = cell;
                }
            }
        }
    }

    //endregion


    /**
     * links
     */

    //region Link handling

    @Override
    public void onUrlClick(View widget, String url) {
        // Only the update link is handled. It tries the store app first and falls back to the web
        // store page when no activity can open the first intent.
        if (url.equalsIgnoreCase("signin://updateApp")) {
            if (getActivity() != null) {
                String appPackageName = getActivity().getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        }
    }

    //endregion


    /**
     * input filters
     */

    //region Ascii input filter

    private class AsciiInputFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Returning null keeps the input as typed, and returning an empty string drops it. Any
            // chunk holding a non-ASCII character is dropped whole; for example, pasting a word
            // with one accented letter inserts nothing.
            return (source.equals("") || source.toString().matches("[\\x00-\\x7F]+")) ? null : "";
        }
    }

    //endregion
}
