/*
 * Drives an email sign-up form in which six text fields are checked locally on each edit and on
 * focus loss, while the username is also sent for a remote availability check whenever it changes
 * while focused. The reply to that check fills a list of suggested usernames that is shown in a
 * panel whose height is animated. The usernameAvailable flag links the remote check to local
 * validation, and validateForm enables the sign-up button only when every field passes and the
 * latest check found the name free. Submitting disables the form and posts a JSON body; success
 * stores the returned user and token and opens the location fragment, while failure shows the
 * error, possibly with a store link, and re-enables the form.
 */
package world.revl.revl.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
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
import world.revl.revl.helpers.ResourceHelper;
import world.revl.revl.helpers.StringHelper;
import world.revl.revl.helpers.ViewHelper;
import world.revl.revl.views.cells.BaseCell;
import world.revl.revl.views.cells.UsernameCell;
import world.revl.revl.views.controls.SignupEditText;
import world.revl.revl.views.viewholders.BaseCellViewHolder;

/**
 * Implements both observer interfaces itself: link clicks inside errorText arrive in onUrlClick,
 * and taps on suggestion cells arrive in onCellTapped.
 */
public class SignupWithEmailFragment extends BaseFragment implements StringHelper.URLClickableSpanObserver, BaseCell.BaseCellObserver {

    /**
     * Takes no arguments and sets no Bundle, so the fragment starts with no state of its own.
     */
    public static SignupWithEmailFragment newInstance() {
        SignupWithEmailFragment fragment = new SignupWithEmailFragment();
        return fragment;
    }

    private SignupEditText firstName;
    private SignupEditText lastName;
    private SignupEditText username;
    private SignupEditText email;
    private SignupEditText password;
    private SignupEditText confirmPassword;
    private ImageButton allowEmailButton;
    private Button signupButton;
    private ProgressBar progressBar;
    private TextView checkingText;
    private TextView errorText;
    private View messageContainer;
    private ViewGroup suggestionsContainer;
    private TextView usernameMessage;
    private RecyclerView suggestionsList;
    private View suggestionsAnchor;

    /**
     * Each entry holds one suggested username under the "description" key. The list stays null
     * until the first successful check and is replaced, not edited in place, on each later one.
     * The adapter reads this field directly, so every change must be followed by
     * notifyDataSetChanged.
     */
    private List<JsonMap> suggestions;
    private UsernameRecyclerViewAdapter usernameAdapter;
    /**
     * selectedCell is kept so the next tap can deselect it, while selectedUsername lets bindCell
     * find the highlight again after views are recycled.
     */
    private BaseCell selectedCell;
    private String selectedUsername;
    /**
     * Kept so that a new show or hide can cancel an animation that is still running.
     */
    private ValueAnimator heightAnimator;

    /**
     * Holds the last view that gained focus and decides whether a text change starts a remote
     * username check or only validates locally. It is null until the first focus, so edits made
     * before then only run validateForm.
     */
    private View focusedView;
    /**
     * Cleared at the start of every check and set true only when a reply says the name is not in
     * use. Both validateUsername and validateForm require it.
     */
    private boolean usernameAvailable = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the framework attaches the returned root view to the
        // container itself.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.sign_up_with_email_fragment, container, false);
        View view = binding.getRoot();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Find view resources
        firstName = (SignupEditText)view.findViewById(R.id.firstName);
        lastName = (SignupEditText)view.findViewById(R.id.lastName);
        username = (SignupEditText)view.findViewById(R.id.username);
        email = (SignupEditText)view.findViewById(R.id.email);
        password = (SignupEditText)view.findViewById(R.id.password);
        confirmPassword = (SignupEditText)view.findViewById(R.id.confirmPassword);
        allowEmailButton = (ImageButton)view.findViewById(R.id.allowEmailButton);
        signupButton = (Button)view.findViewById(R.id.signupButton);
        progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
        checkingText = (TextView)view.findViewById(R.id.checkingText);
        errorText = (TextView)view.findViewById(R.id.errorText);
        messageContainer = view.findViewById(R.id.messageContainer);
        suggestionsContainer = (ViewGroup)view.findViewById(R.id.suggestionsContainer);
        usernameMessage = (TextView)view.findViewById(R.id.usernameMessage);
        suggestionsList = (RecyclerView)view.findViewById(R.id.suggestionsList);
        suggestionsAnchor = view.findViewById(R.id.suggestionsAnchor);

        // Setup event listeners
        errorText.setMovementMethod(LinkMovementMethod.getInstance());
        suggestionsList.setLayoutManager(new LinearLayoutManager(getActivity()));

        usernameAdapter = new UsernameRecyclerViewAdapter();
        suggestionsList.setAdapter(usernameAdapter);

        // The opt-in starts selected, and submitSignup sends this selected state as
        // allow_email_communications.
        allowEmailButton.setSelected(true);
        allowEmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
            }
        });

        signupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSignup();
            }
        });

        confirmPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Soft-keyboard actions pass a null event, while a hardware Enter fires both down
                // and up, so the keyboard is hidden once. Returning true consumes the action, so
                // the keyboard does not move focus onward.
                if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                    ViewHelper.hideKeyboard(getActivity(), v);
                }
                return true;
            }
        });

        // Gaining focus on username runs a check at once so suggestions can appear, and gaining
        // focus on any other field collapses the panel. Losing focus revalidates the whole form.
        View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    focusedView = v;

                    if (v == username) {
                        checkUsername(username.getText().toString());
                    } else {
                        animateSuggestions(false, true);
                    }
                } else {
                    validateForm();
                }
            }
        };
        firstName.setOnFocusChangeListener(focusListener);
        lastName.setOnFocusChangeListener(focusListener);
        username.setOnFocusChangeListener(focusListener);
        email.setOnFocusChangeListener(focusListener);
        password.setOnFocusChangeListener(focusListener);
        confirmPassword.setOnFocusChangeListener(focusListener);

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The single watcher shared by all six fields routes by focus, not by source. A
                // setText on username while another field has focus therefore only validates
                // locally.
                if (focusedView == username) {
                    checkUsername(username.getText().toString());
                } else {
                    validateForm();
                }
            }
        };
        firstName.addTextChangedListener(textWatcher);
        lastName.addTextChangedListener(textWatcher);
        username.addTextChangedListener(textWatcher);
        email.addTextChangedListener(textWatcher);
        password.addTextChangedListener(textWatcher);
        confirmPassword.addTextChangedListener(textWatcher);

        // One filter array is shared by all fields, and setFilters replaces any filters the views
        // had before.
        InputFilter[] inputFilters = new InputFilter[] { new AsciiInputFilter() };
        firstName.setFilters(inputFilters);
        lastName.setFilters(inputFilters);
        username.setFilters(inputFilters);
        email.setFilters(inputFilters);
        password.setFilters(inputFilters);
        confirmPassword.setFilters(inputFilters);

        // The first pass marks empty fields invalid and leaves the button disabled.
        validateForm();
    }

    private void validateForm() {
        // Clearing the text first makes setLoadingState(false) hide the message container, so a
        // submission error disappears at the next edit or focus change.
        errorText.setText("");
        setLoadingState(false);

        // All five validators run with no short-circuit, so every field's valid state is refreshed
        // even after an earlier one fails.
        boolean isFirstNameValid = this.validateFirstName();
        boolean isLastNameValid = this.validateLastName();
        boolean isUsernameValid = this.validateUsername();
        boolean isEmailValid = this.validateEmail();
        boolean isPasswordsValid = this.validatePasswords();

        if (usernameAvailable && isFirstNameValid && isLastNameValid && isUsernameValid
                && isEmailValid && isPasswordsValid) {
            signupButton.setEnabled(true);
        } else {
            signupButton.setEnabled(false);
        }
    }

    private boolean validateFirstName() {
        boolean valid = (firstName.getText().toString().length() > 0);
        firstName.setValid(valid);
        return valid;
    }

    private boolean validateLastName() {
        boolean valid = (lastName.getText().toString().length() > 0);
        lastName.setValid(valid);
        return valid;
    }

    private boolean validateUsername() {
        // Non-empty text is not enough: the most recent remote check must also have reported the
        // name as free.
        boolean valid = (username.getText().toString().length() > 0) && usernameAvailable;
        username.setValid(valid);
        return valid;
    }

    private boolean validateEmail() {
        boolean valid = StringHelper.isValidEmail(email.getText().toString());
        email.setValid(valid);
        return valid;
    }

    /**
     * Three cases apply. An empty password marks both fields invalid. A mismatch such as "abc" and
     * "ab" marks the password valid and the confirmation invalid, and returns false. A match marks
     * both valid. No length rule is applied.
     */
    private boolean validatePasswords() {
        boolean valid = false;
        String passwordText = password.getText().toString();
        String confirmText = confirmPassword.getText().toString();

        if (passwordText.length() == 0) {
            password.setValid(false);
            confirmPassword.setValid(false);
        } else if (!passwordText.equals(confirmText)) {
            password.setValid(true);
            confirmPassword.setValid(false);
        } else {
            password.setValid(true);
            confirmPassword.setValid(true);

            valid = true;
        }

        return valid;
    }

    private void checkUsername(final String usernameText) {
        // Resetting before the request keeps the button disabled while a check is in flight, so
        // the user cannot submit on a stale result.
        usernameAvailable = false;
        signupButton.setEnabled(false);

        // Empty text is still sent to the service; here it is only marked invalid locally.
        if (usernameText.length() == 0) {
            username.setValid(false);
        }

        // The current first name is sent along with the candidate username.
        REVLService.getInstance().checkUsername(usernameText, firstName.getText().toString(), new RestClient.RestMethodCompletionHandler() {
            @Override
            public void onCompleted(int statusCode, JsonMap result, Throwable error, RestMethod call) {
                boolean animateSuggestions = false;

                // Suppose the user types "ab" and then "abc": if the reply for "ab" arrives after
                // the field reads "abc", it is dropped, and only the "abc" reply updates the
                // state. Availability stays false until then.
                if (!usernameText.equals(SignupWithEmailFragment.this.username.getText().toString())) {
                    // The text has changed since started this request, so ignore the results
                    Log.d(logTag, String.format("Checked username %s but text is now %s", usernameText, username.getText().toString()));
                    return;
                }

                // The old list is cleared first, so error replies leave no outdated suggestions on
                // screen.
                if (suggestions != null) {
                    suggestions.clear();
                    usernameAdapter.notifyDataSetChanged();
                }

                if (error == null) {
                    if (result != null) {
                        // A reply without "in_use" counts as available.
                        usernameAvailable = !result.getBoolean("in_use", false);

                        List<JsonMap> newSuggestions = new ArrayList<>();
                        // This local variable hides the field of the same name, which is why the
                        // assignment below qualifies it with the outer instance.
                        List<String> suggestions = result.getList("suggestions");

                        if (suggestions != null) {
                            for (String suggestion : suggestions) {
                                JsonMap suggestionMap = new JsonMap();
                                suggestionMap.put("description", suggestion);
                                newSuggestions.add(suggestionMap);
                            }
                        }

                        // The selection is reset because it pointed into the previous list.
                        SignupWithEmailFragment.this.suggestions = newSuggestions;
                        selectedCell = null;
                        selectedUsername = null;
                        usernameAdapter.notifyDataSetChanged();

                        // If the name is available with suggestions, the panel shows with the
                        // friendly header; if available with none, it collapses. If the name is
                        // taken, the panel shows with the taken message even when the list is
                        // empty.
                        if (usernameAvailable) {
                            animateSuggestions = newSuggestions.isEmpty() ? false : true;

                            if (animateSuggestions) {
                                updateSuggestionsHeader(true);
                            }
                        } else {
                            animateSuggestions = true;
                            updateSuggestionsHeader(false);
                        }
                    }
                } else {
                    // On an error, the panel opens only when the body carries a non-empty "error"
                    // string, which is shown in red; otherwise it collapses.
                    usernameAvailable = false;

                    if (result != null) {
                        String errorString = result.getString("error", "");

                        if (!errorString.isEmpty()) {
                            animateSuggestions = true;

                            showUsernameError(errorString);
                        }
                    }
                }

                // These three calls run on every reply that is not stale, including one with
                // neither error nor result, where availability stays false.
                username.setValid(usernameAvailable);
                animateSuggestions(animateSuggestions, true);
                validateForm();
            }
        });
    }

    private void showUsernameError(String error) {
        usernameMessage.setText(error);
        usernameMessage.setTextColor(Color.RED);
    }

    /**
     * With an empty first name, the header begins "Hey there,".
     */
    private void updateSuggestionsHeader(boolean available) {
        if (!available) {
            usernameMessage.setText("Oops! That username is already taken. Try a different one or select one below.");
            usernameMessage.setTextColor(Color.RED);
        } else {
            String headerText = String.format("Hey %s, below are some of our suggested usernames for you that are available. Alternatively please feel free to type your own.", firstName.getText().length() > 0 ? firstName.getText().toString() : "there");
            usernameMessage.setText(headerText);
            usernameMessage.setTextColor(Color.WHITE);
        }
    }

    /**
     * Cancelling runs the old animator's end listener, so an interrupted hide first sets GONE, and
     * the show path below then restarts from zero height.
     */
    private void animateSuggestions(final boolean show, boolean animated) {
        if (heightAnimator != null && heightAnimator.isRunning()) {
            heightAnimator.cancel();
        }

        int newHeight;

        if (show) {
            // With no suggestions, the list is removed so that only the header is measured.
            suggestionsList.setVisibility(suggestions != null && !suggestions.isEmpty() ? View.VISIBLE : View.GONE);
            // The exact anchor width and an unspecified height give the container's natural
            // content height.
            suggestionsContainer.measure(View.MeasureSpec.makeMeasureSpec(suggestionsAnchor.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            // The height is capped at the natural height. For example, with a button top of 900, a
            // current height of 100 and an anchor bottom of 500, the cap is 500, so a natural
            // height of 700 animates to 500.
            newHeight = Math.min(suggestionsContainer.getMeasuredHeight(), signupButton.getTop() + suggestionsContainer.getHeight() - suggestionsAnchor.getBottom());

            // Starting from zero height makes a hidden panel grow open instead of appearing at
            // full size.
            if (suggestionsContainer.getVisibility() == View.GONE) {
                ViewGroup.LayoutParams layoutParams = suggestionsContainer.getLayoutParams();
                layoutParams.height = 0;
                suggestionsContainer.setLayoutParams(layoutParams);

                suggestionsContainer.setVisibility(View.VISIBLE);
            }
        } else {
            // Returning early avoids starting an animator when the panel is already hidden.
            if (suggestionsContainer.getVisibility() == View.GONE) {
                // We're already hidden, do nothing
                return;
            }

            newHeight = 0;
        }

        // Animating from the current layout height lets an interrupted show or hide continue from
        // where it stopped.
        heightAnimator = ValueAnimator.ofInt(suggestionsContainer.getLayoutParams().height, newHeight);
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int)animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = suggestionsContainer.getLayoutParams();
                layoutParams.height = value;
                suggestionsContainer.setLayoutParams(layoutParams);
            }
        });
        heightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Only a hide sets GONE at the end, so the collapsed panel takes no layout space.
                if (!show) {
                    suggestionsContainer.setVisibility(View.GONE);
                }
            }
        });
        heightAnimator.setDuration(250).start();
    }

    /**
     * The opt-in button is left unchanged, and the loading indicator is set to the opposite of the
     * enabled state.
     */
    private void setFormEnabled(boolean value) {
        firstName.setEnabled(value);
        lastName.setEnabled(value);
        email.setEnabled(value);
        username.setEnabled(value);
        password.setEnabled(value);
        confirmPassword.setEnabled(value);

        signupButton.setEnabled(value);
        setLoadingState(!value);
    }

    /**
     * The loading state shows the spinner and the checking text. Otherwise the message container
     * appears only if errorText has text, and then with a different background.
     */
    private void setLoadingState(boolean loading) {
        if (loading) {
            messageContainer.setBackground(ResourceHelper.getDrawable(getActivity(), 2130837771));
            messageContainer.setVisibility(View.VISIBLE);
            checkingText.setVisibility(View.VISIBLE);
            errorText.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            checkingText.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);

            if (errorText.getText().length() == 0) {
                errorText.setVisibility(View.INVISIBLE);
                messageContainer.setVisibility(View.INVISIBLE);
            } else {
                messageContainer.setBackground(ResourceHelper.getDrawable(getActivity(), 2130837772));
                errorText.setVisibility(View.VISIBLE);
                messageContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    private void submitSignup() {
        // Clears any earlier error so it does not stay visible next to the spinner.
        errorText.setText("");
        setFormEnabled(false);

        final JsonMap body = new JsonMap();
        body.put("first_name", firstName.getText().toString());
        body.put("last_name", lastName.getText().toString());
        body.put("username", username.getText().toString());
        body.put("email", email.getText().toString());
        body.put("password", password.getText().toString());
        body.put("confirmed_password", confirmPassword.getText().toString());
        // The opt-in value is the toggle's selected state, not its text.
        body.put("allow_email_communications", allowEmailButton.isSelected());
        body.put("method", "email");

        REVLService.getInstance().signup(body, new RestClient.RestMethodCompletionHandler() {
            @Override
            public void onCompleted(int statusCode, JsonMap result, Throwable error, RestMethod call) {
                // The user and token are stored before logging because logRegistration reads the
                // current user back from SettingsManager.
                if (error == null) {
                    SettingsManager settingsManager = SettingsManager.getInstance();
                    settingsManager.setCurrentUser(result.getJsonMap("user"));
                    settingsManager.setSessionToken(result.getString("token", ""));

                    // Uses the email as captured in the body at submit time, not the field's
                    // current text.
                    AnalyticsManager.getInstance().logRegistration(settingsManager.getCurrentUser(), "Email", body.getString("email", ""));

                    // The form stays disabled on success because the next fragment is opened.
                    openEnableLocation();
                } else {
                    String errorMessage = error.getLocalizedMessage();

                    // An error with no message sets no text, so re-enabling the form below simply
                    // hides the message container.
                    if (errorMessage != null && errorMessage.length() > 0) {
                        Log.d(logTag, String.format("Error: %s", errorMessage));

                        if (errorMessage.contains("<update_app>")) {
                            SpannableStringBuilder linkStringBuilder = new SpannableStringBuilder();
                            linkStringBuilder.append(StringHelper.buildPlaceholderLink(getActivity(), errorMessage, "<update_app>", "signin://updateApp", "via the Play Store", -1, -1, SignupWithEmailFragment.this));

                            errorText.setText(linkStringBuilder);
                        } else {
                            errorText.setText(errorMessage);
                        }
                    }

                    // Re-enabling also calls setLoadingState(false), which shows the error text
                    // that was just set.
                    setFormEnabled(true);
                }
            }
        });
    }

    private void openEnableLocation() {
        EnableLocationFragment enableLocationFragment = EnableLocationFragment.newInstance();
        addFragment(enableLocationFragment, true);
    }

    //
    // BaseCell.BaseCellObserver Overrides
    //

    @Override
    public void onCellTapped(BaseCell baseCell) {
        // Keeps a single selection by deselecting the previously tapped cell.
        if (selectedCell != null) {
            selectedCell.setSelected(false);
        }

        baseCell.setSelected(true);
        selectedCell = baseCell;

        JsonMap suggestion = baseCell.getData();
        selectedUsername = (suggestion != null) ? suggestion.getString("description", "") : null;
        if (suggestion != null) {
            String text = suggestion.getString("description", "");
            // setText fires the shared watcher. If username has focus, a new check starts, and its
            // reply clears selectedCell and selectedUsername and rebuilds the list; otherwise only
            // validateForm runs.
            username.setText(text);
        }
    }

    @Override
    public void onDeleteRequested(BaseCell baseCell) {
        // Ignored
    }

    @Override
    public void onCellAction(BaseCell baseCell, String key) {
        // Ignored
    }

    //
    // UsernameRecyclerViewAdapter Class
    //

    private class UsernameRecyclerViewAdapter extends RecyclerView.Adapter {

        /**
         * The adapter reads the enclosing fragment's suggestions list and selection directly
         * instead of keeping its own copy.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return createCellViewHolder(viewGroup, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            bindCell((BaseCellViewHolder)viewHolder, position);
        }

        public void bindCell(BaseCellViewHolder viewHolder, int position) {
            // The bounds check skips binding when the list has shrunk since layout asked for this
            // position.
            if (suggestions != null && position < suggestions.size()) {
                UsernameCell usernameCell = (UsernameCell)viewHolder.getCell();
                usernameCell.setData(suggestions.get(position));
                // The highlight follows the tapped suggestion's text, not the recycled cell.
                boolean selected = suggestions.get(position).getString("description", "").equals(selectedUsername);
                usernameCell.setSelected(selected);
                if (selected) {
                    // After recycling, selectedCell is moved to whichever view now shows the
                    // selected text.
                    selectedCell = usernameCell;
                }
            }
        }

        /**
         * Each cell reports its taps to the fragment through the observer set here.
         */
        public BaseCellViewHolder createCellViewHolder(ViewGroup viewGroup, int viewType) {
            ViewDataBinding cellBinding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.username_cell, viewGroup, false);
            UsernameCell usernameCell = (UsernameCell)cellBinding.getRoot();
            usernameCell.setObserver(SignupWithEmailFragment.this);

            return new BaseCellViewHolder(cellBinding);
        }

        @Override
        public int getItemCount() {
            return suggestions != null ? suggestions.size() : 0;
        }
    }

    //
    // URLClickableSpanObserver Overrides
    //

    @Override
    public void onUrlClick(View widget, String url) {
        // Only the custom update link is handled, and only while the fragment is attached to an
        // activity.
        if (url.equalsIgnoreCase("signin://updateApp") && getActivity() != null) {
            String packageName = getActivity().getPackageName();

            try {
                // Opens the app store app for this package, falling back to the store's web page
                // when no app handles the market scheme.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        }
    }

    /**
     * Rejects an entire inserted chunk if any character lies outside 0x00 to 0x7F, so pasting
     * "café" inserts nothing while "abc" passes. Returning null keeps the input unchanged, and
     * returning "" drops it; for a deletion the source is empty, so either result leaves the
     * deletion intact.
     */
    private class AsciiInputFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (!source.equals("") && !source.toString().matches("[\\x00-\\x7F]+")) {
                return "";
            } else {
                return null;
            }
        }
    }
}
