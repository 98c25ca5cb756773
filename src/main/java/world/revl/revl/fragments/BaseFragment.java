/*
 * Abstract base for the app's screens. It sends navigation requests to a NavigationController held
 * through a weak reference, wires an optional back button, and logs lifecycle steps. It tracks
 * whether an animation is running and whether instance state has been saved, and both gate the
 * tutorial overlays: each is shown at once when allowed, or queued and retried when an animation
 * ends or an overlay is dismissed. Transition resource ids and the current account id go into the
 * saved state and are read back in onCreate, so transitions are re-inflated and hasAccountChanged
 * has a baseline. Helpers also show message dialogs, open a deep-link share sheet and start an
 * email.
 */
package world.revl.revl.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.transition.TransitionInflater;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import world.revl.revl.R;
import world.revl.revl.data.managers.AnalyticsManager;
import world.revl.revl.data.managers.SettingsManager;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.dialogfragments.MessageDialogFragment;
import world.revl.revl.dialogfragments.TutorialOverlayDialogFragment;
import world.revl.revl.interfaces.NavigationController;
import de.cketti.mailto.EmailIntentBuilder;
import world.revl.revl.views.NavigationBarView;

public abstract class BaseFragment extends Fragment implements TutorialOverlayDialogFragment.TutorialOverlayDialogObserver {
    // region Inner Classes
    private class Tutorial {
        // region Properties
        private String tutorialKey;
        /**
         * When true the overlay may position an arrow using bounds; both values are passed
         * unchanged to TutorialOverlayDialogFragment.newInstance.
         */
        private boolean positionArrow;
        private Rect bounds;
        // endregion

        // region Constructors
        private Tutorial(String tutorialKey, boolean positionArrow, Rect bounds) {
            // Holds the arguments of one deferred showTutorial call so it can be replayed later
            // with the same values.
            this.tutorialKey = tutorialKey;
            this.positionArrow = positionArrow;
            this.bounds = bounds;
        }
        // endregion
    }
    // endregion

    // region Members
    protected final String logTag;

    /**
     * Weak so this fragment does not keep its controller alive. It stays null when neither the
     * parent fragment nor the context is a controller, and its target can be cleared, so every use
     * goes through getNavigationController and a null check.
     */
    protected WeakReference<NavigationController> navigationControllerRef;
    protected NavigationBarView navigationBar;

    /**
     * FIFO of deferred tutorials. Created lazily, so it may be null.
     */
    protected List<Tutorial> tutorials;

    /**
     * When false, onCreateAnimation returns a zero-duration animation instead of the requested
     * one; start and end are still reported through the listener.
     */
    private boolean animationsEnabled;

    /**
     * True from the moment onCreateAnimation returns a non-null animation until that animation's
     * onAnimationEnd; while true, showTutorial queues instead of showing.
     */
    private boolean animating;
    /**
     * Allows only one tutorial overlay at a time; cleared on dismissal or when showing throws.
     */
    private boolean tutorialShowing;
    /**
     * True between onStart and onPause.
     */
    private boolean started;
    /**
     * Set in onSaveInstanceState and cleared in onCreate, onStart and onResume. While it is set,
     * dialogs are not shown and tutorials are queued, because showing a DialogFragment after state
     * is saved throws IllegalStateException.
     */
    private boolean stateSaved;
    /**
     * Guards stateSaved and the dialog show in showDialog against a concurrent
     * onSaveInstanceState.
     */
    private final Object stateLock;
    /**
     * Transition resource ids; 0 means none, and only positive values are saved and re-inflated.
     */
    private int sharedElementEnterTransitionId;
    private int sharedElementReturnTransitionId;
    private int enterTransitionId;
    private int exitTransitionId;
    /**
     * Account id restored from saved state, used as the baseline for hasAccountChanged.
     */
    private String accountId;

    /**
     * Set only through setRootView; nothing in this class assigns it otherwise.
     */
    private View rootView;
    private String title;
    // endregion

    // region Constructors
    public BaseFragment() {
        super();
        animationsEnabled = true;
        animating = false;
        tutorialShowing = false;
        started = false;
        stateSaved = false;
        stateLock = new Object();
        // Subclass simple name, so each screen logs and reports analytics under its own class
        // name.
        logTag = getClass().getSimpleName();
    }
    // endregion

    // region Lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Cleared before super so a recreated fragment starts out able to show dialogs and
        // tutorials.
        stateSaved = false;
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
        Log.d(logTag, "onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(logTag, "onDestroy");
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Fragment parentFragment = getParentFragment();
        // A parent fragment that is a controller wins over the hosting activity, so nested
        // fragments navigate within their parent's stack.
        if (parentFragment != null && parentFragment instanceof NavigationController) {
            navigationControllerRef = new WeakReference<>((NavigationController)parentFragment);
        }
        else if (context instanceof NavigationController) {
            navigationControllerRef = new WeakReference<>((NavigationController)context);
        }

        Log.d(logTag, "onAttach");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(logTag, "onDetach");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(logTag, "onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar is optional. Without R.id.navigationBar in the layout, navigationBar stays null
        // and setTitleText does nothing.
        navigationBar = (NavigationBarView)view.findViewById(R.id.navigationBar);
        if (navigationBar != null) {
            ImageButton backButton = (ImageButton)navigationBar.findViewById(R.id.backButton);
            if (backButton != null) {
                // Routes through handleBack, so a subclass overriding consumesBack also controls
                // this button.
                backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handleBack();
                    }
                });
            }
        }
        // Reports the screen each time a view is created, including when it is recreated on
        // returning from the back stack.
        AnalyticsManager.getInstance().logScreen(getLogTag());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(logTag, "onDestroyView");
    }

    @Override
    public void onStart() {
        super.onStart();
        started = true;
        stateSaved = false;
        Log.d(logTag, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(logTag, "onStop");
    }

    @Override
    public void onPause() {
        super.onPause();
        started = false;
        Log.d(logTag, "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        stateSaved = false;
        Log.d(logTag, "onResume");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Holding stateLock makes setting the flag and saving atomic relative to showDialog, so no
        // dialog is shown in the middle of a save.
        synchronized (stateLock) {
            stateSaved = true;
            super.onSaveInstanceState(outState);
            if (sharedElementEnterTransitionId > 0) {
                outState.putInt("sharedElementEnterTransitionId", sharedElementEnterTransitionId);
            }
            if (sharedElementReturnTransitionId > 0) {
                outState.putInt("sharedElementReturnTransitionId", sharedElementReturnTransitionId);
            }
            if (enterTransitionId > 0) {
                outState.putInt("enterTransitionId", enterTransitionId);
            }
            if (exitTransitionId > 0) {
                outState.putInt("exitTransitionId", exitTransitionId);
            }
            // Saves the account currently in settings rather than the accountId field, so after a
            // restore the baseline is the account active at save time.
            String accountId = getAccountId();
            if (accountId != null) {
                outState.putString("accountId", accountId);
            }
            Log.d(logTag, "onSaveInstanceState");
        }
    }

    @SuppressWarnings("deprecation")
    @TargetApi(21)
    protected void restoreState(Bundle savedInstanceState) {
        // Missing keys default to 0, which matches the rule that only positive ids are written.
        sharedElementEnterTransitionId = savedInstanceState.getInt("sharedElementEnterTransitionId", 0);
        sharedElementReturnTransitionId = savedInstanceState.getInt("sharedElementReturnTransitionId", 0);
        enterTransitionId = savedInstanceState.getInt("enterTransitionId", 0);
        exitTransitionId = savedInstanceState.getInt("exitTransitionId", 0);
        // Transitions need API 21. Below that the ids are still kept and saved again, but nothing
        // is inflated.
        if ((sharedElementEnterTransitionId > 0 ||
                sharedElementReturnTransitionId > 0 ||
                enterTransitionId > 0 ||
                exitTransitionId > 0) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Without an attached activity nothing is inflated, though the ids stay set and are
            // saved again later.
            FragmentActivity activity = getActivity();
            if (activity != null) {
                TransitionInflater inflater = TransitionInflater.from(activity);
                if (sharedElementEnterTransitionId > 0) {
                    setSharedElementEnterTransition(inflater.inflateTransition(sharedElementEnterTransitionId));
                }
                if (sharedElementReturnTransitionId > 0) {
                    setSharedElementReturnTransition(inflater.inflateTransition(sharedElementReturnTransitionId));
                }
                if (enterTransitionId > 0) {
                    setEnterTransition(inflater.inflateTransition(enterTransitionId));
                }
                if (exitTransitionId > 0) {
                    setExitTransition(inflater.inflateTransition(exitTransitionId));
                }
            }
        }
        // Null when none was saved, which makes hasAccountChanged return false.
        accountId = savedInstanceState.getString("accountId");
    }

    @Override
    public Animation onCreateAnimation(int transit, final boolean enter, int nextAnim) {
        Animation animation;
        // An anonymous Animation with the default no-op transformation and a duration of 0, so it
        // ends immediately with no visible change but still fires the listener below.
        if (!animationsEnabled) {
            animation = new Animation() {};
            animation.setDuration(0);
        }
        else {
            // The superclass result is preferred. When it is null, the nextAnim resource is loaded
            // directly; if nextAnim is 0 or there is no activity, the result stays null.
            animation = super.onCreateAnimation(transit, enter, nextAnim);
            if (animation == null) {
                if (nextAnim != 0 && getActivity() != null) {
                    animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
                }
            }
        }
        if (animation != null) {
            // Set before the listener is attached and cleared only in onAnimationEnd.
            animating = true;
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    notifyAnimationStart(enter);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Cleared before notifying so that the queued tutorial polled in
                    // notifyAnimationEnd passes the animating check.
                    animating = false;
                    notifyAnimationEnd(enter);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        else {
            // When there is no animation, the end is reported at once, during onCreateAnimation
            // itself. This runs the controller's onFragmentAnimationEnd and polls a queued tutorial,
            // and animating is never set to true.
            notifyAnimationEnd(enter);
        }
        return animation;
    }
    // endregion

    // region Views
    protected void setTitleText(String title) {
        if (navigationBar != null) {
            navigationBar.setText(title);
        }
    }
    // endregion

    // region Animation Helpers
    public boolean isAnimating() {
        return animating;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Read only in onCreateAnimation, so it must be set before the transaction that adds or
     * removes this fragment to take effect.
     */
    public void setAnimationsEnabled(boolean animationsEnabled) {
        this.animationsEnabled = animationsEnabled;
    }
    // endregion

    // region Tutorials
    private void queueTutorial(String tutorialKey, boolean positionArrow, Rect bounds) {
        // Created on first use; pollTutorial treats null as empty.
        if (tutorials == null) {
            tutorials = new ArrayList<>();
        }

        tutorials.add(new Tutorial(tutorialKey, positionArrow, bounds));
    }

    private Tutorial pollTutorial() {
        Tutorial tutorial = null;
        if (tutorials != null && tutorials.size() > 0) {
            // Index 0 is the oldest entry, so tutorials replay in the order they were requested.
            tutorial = tutorials.get(0);
            tutorials.remove(0);
        }
        return tutorial;
    }

    protected void showTutorial(String tutorialKey) {
        showTutorial(tutorialKey, false, null);
    }

    protected void showTutorial(String tutorialKey, boolean positionArrow, Rect bounds) {
        // Once SettingsManager reports the key's counter reached, the call does nothing, not even
        // queueing.
        if (!SettingsManager.getInstance().isCounterReached(tutorialKey)) {
            Activity activity = getActivity();
            // Any blocking condition queues the request instead. For example, a call made during
            // an enter animation is retried by notifyAnimationEnd when that animation ends.
            if (!stateSaved && !tutorialShowing && animating == false && activity != null && !activity.isFinishing()) {
                tutorialShowing = true;
                DialogFragment dialogFragment = TutorialOverlayDialogFragment.newInstance(tutorialKey, positionArrow, bounds);
                try {
                    dialogFragment.show(getChildFragmentManager(), "TutorialOverlayDialogFragment");
                }
                catch (IllegalStateException e) {
                    tutorialShowing = false;
                    Log.d(logTag, String.format("State error showing tutorial dialog %s", e.toString()));
                }
                // The counter is incremented whenever a show is attempted here, but not when the
                // request is only queued.
                SettingsManager.getInstance().incrementCounter(tutorialKey);
            }
            else {
                queueTutorial(tutorialKey, positionArrow, bounds);
            }
        }
    }

    @Override
    public void onTutorialOverlayDismissed(TutorialOverlayDialogFragment fragment) {
        // Cleared before polling so the replayed showTutorial passes its tutorialShowing check; if
        // it is still blocked, it goes back to the end of the queue.
        tutorialShowing = false;

        // Takes only one queued tutorial; the rest follow one per dismissal or animation end.
        Tutorial tutorial = pollTutorial();
        if (tutorial != null) {
            showTutorial(tutorial.tutorialKey, tutorial.positionArrow, tutorial.bounds);
        }
    }
    // endregion

    // region Navigation Helpers
    protected NavigationController getNavigationController() {
        NavigationController navigationController = null;
        if (navigationControllerRef != null) {
            navigationController = navigationControllerRef.get();
        }
        return navigationController;
    }

    /**
     * Each navigation helper silently does nothing when there is no controller.
     */
    public void addFragment(BaseFragment fragment, boolean animate) {
        NavigationController navigationController = getNavigationController();
        if (navigationController != null) {
            navigationController.addFragment(fragment, animate);
        }
    }

    public void popFragment(boolean animate) {
        NavigationController navigationController = getNavigationController();
        if (navigationController != null) {
            navigationController.popFragment(animate);
        }
    }

    public void popToRootFragment(boolean animate) {
        NavigationController navigationController = getNavigationController();
        if (navigationController != null) {
            navigationController.popToRootFragment(animate);
        }
    }

    @SuppressWarnings("unused")
    public void popParentFragment(boolean animate) {
        NavigationController navigationController = getNavigationController();
        if (navigationController != null) {
            // Asks the controller one level above this fragment's own controller to pop; nothing
            // happens when either is missing.
            NavigationController parentNavigationController = navigationController.getParentNavigationController();
            if (parentNavigationController != null) {
                parentNavigationController.popFragment(animate);
            }
        }
    }
    // endregion

    // region Dialog Helpers
    protected void showMessageDialog(String title, String message, boolean showCancelButton, int dialogCode) {
        showMessageDialog(title, message, null, null, showCancelButton, dialogCode);
    }

    protected void showMessageDialog(String title, String message, String buttonTitle, String cancelTitle, boolean showCancelButton, int dialogCode) {
        MessageDialogFragment dialog = MessageDialogFragment.newInstance(title, message, buttonTitle, cancelTitle, showCancelButton, dialogCode);
        showDialog(dialog, "MessageDialogFragment");
    }

    protected void showDialog(DialogFragment dialogFragment, String tag) {
        // Uses the same lock as onSaveInstanceState, so the stateSaved check and the show happen
        // with no save in between.
        synchronized(stateLock) {
            Activity activity = getActivity();
            // A blocked dialog is dropped, not queued; unlike tutorials, there is no retry.
            if (!stateSaved && activity != null && !activity.isFinishing()) {
                try {
                    dialogFragment.show(getChildFragmentManager(), tag);
                }
                catch (IllegalStateException e) {
                    Log.d(logTag, String.format("State error showing dialog %s", e.toString()));
                }
            }
        }
    }
    // endregion

    // region Misc Helpers
    protected void shareDeepLink(final JsonMap item, String title, String description, String imageUrl, String shareMessage) {
        // A null item does nothing.
        if (item != null) {
            JsonMap authenticatedUser = SettingsManager.getInstance().getCurrentUser();
            String objectType = item.getString("object_type", "");
            String objectId = item.getString("id", "");
            // For example, object_type "video" and id "42" give "open/video/42"; missing keys
            // become empty parts, such as "open//".
            String canonicalIdentifier = String.format("%s/%s/%s", "open", objectType, objectId);
            BranchUniversalObject branchUniversalObject = new BranchUniversalObject()
                    .setCanonicalIdentifier(canonicalIdentifier)
                    .setTitle(title)
                    .setContentDescription(description)
                    .setContentImageUrl(imageUrl)
                    .addContentMetadata("userId", authenticatedUser.getString("id", ""))
                    .addContentMetadata("userName", authenticatedUser.getString("username", ""))
                    .addContentMetadata("action", "open")
                    .addContentMetadata("type", "object")
                    .addContentMetadata("objectId", objectId)
                    .addContentMetadata("objectType", objectType);

            FragmentActivity activity = getActivity();
            if (activity != null) {
                LinkProperties linkProperties = new LinkProperties();

                // Title and shareMessage go into the Branch share sheet style; the link properties
                // are left at their defaults.
                io.branch.referral.util.ShareSheetStyle shareOptions = new io.branch.referral.util.ShareSheetStyle(activity, title, shareMessage);
                branchUniversalObject.showShareSheet(activity, linkProperties, shareOptions, new Branch.BranchLinkShareListener() {
                    @Override
                    public void onShareLinkDialogLaunched() { }

                    @Override
                    public void onShareLinkDialogDismissed() { }

                    @Override
                    public void onLinkShareResponse(String sharedLink, String sharedChannel, BranchError error) {
                        // Analytics records only shares that complete without a Branch error,
                        // tagged with the chosen channel.
                        if (error == null) {
                            AnalyticsManager.getInstance().logExternalShare(item, sharedChannel);
                        }
                    }

                    @Override
                    public void onChannelSelected(String channelSelected) { }
                });
            }
        }
    }

    protected void sendEmail(String subject, String emailAddress) {
        JsonMap authenticatedUser = SettingsManager.getInstance().getCurrentUser();
        String displayName = authenticatedUser.getString("username", "Unknown");
        // For example, subject "Feedback" from username "user1" becomes "Feedback from user1";
        // without a username it becomes "Feedback from Unknown".
        subject = String.format("%s from %s", subject, displayName);
        EmailIntentBuilder.from(getActivity())
                .to(emailAddress)
                .subject(subject)
                .start();
    }
    // endregion

    // region State
    public String getLogTag() {
        return logTag;
    }

    protected String getPreviousTag() {
        // Stays empty when there is no controller, when there are fewer than two fragments, or
        // when the previous one is not a BaseFragment.
        String previousTag = "";
        NavigationController navigationController = getNavigationController();
        if (navigationController != null) {
            List<Fragment> fragments =  navigationController.getFragments();
            if (fragments != null && fragments.size() >= 2) {
                // Takes the second-to-last entry; with fragments [A, B, C] the result is B's log
                // tag.
                Object fragment = fragments.get(fragments.size() - 2);
                if (fragment != null && fragment instanceof BaseFragment) {
                    previousTag = ((BaseFragment)fragment).getLogTag();
                }
            }
        }
        return previousTag;
    }
    // endregion

    // region Callbacks
    protected void notifyAnimationStart(boolean enter) {
        NavigationController navigationController = getNavigationController();
        if (navigationController != null) {
            navigationController.onFragmentAnimationStart(this, enter);
        }
    }

    protected void notifyAnimationEnd(boolean enter) {
        NavigationController navigationController = getNavigationController();
        if (navigationController != null) {
            navigationController.onFragmentAnimationEnd(this, enter);
        }

        // Each animation end, whether enter or exit and whether immediate or from the listener,
        // retries one queued tutorial.
        Tutorial tutorial = pollTutorial();
        if (tutorial != null) {
            showTutorial(tutorial.tutorialKey, tutorial.positionArrow, tutorial.bounds);
        }
    }

    protected void handleBack() {
        // Subclasses override consumesBack to handle back themselves.
        if (!consumesBack()) {
            popFragment(true);
        }
    }

    /**
     * Return true to stop handleBack from popping this fragment.
     */
    public boolean consumesBack() {
        return false;
    }
    // endregion

    // region Transitions
    @TargetApi(21)
    public void setSharedElementEnterTransitionFor(Object transition, int id) {
        // Below API 21 the call is ignored entirely, including the id, so nothing is saved for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            sharedElementEnterTransitionId = id;
            setSharedElementEnterTransition(transition);
        }
    }

    @TargetApi(21)
    public void setSharedElementReturnTransitionFor(Object transition, int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            sharedElementReturnTransitionId = id;
            setSharedElementReturnTransition(transition);
        }
    }

    @TargetApi(21)
    public void setEnterTransitionFor(Object transition, int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            enterTransitionId = id;
            setEnterTransition(transition);
        }
    }

    @TargetApi(21)
    public void setExitTransitionFor(Object transition, int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            exitTransitionId = id;
            setExitTransition(transition);
        }
    }
    // endregion

    // region Accessors
    public View getRootView() {
        return rootView;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    // endregion

    // region Account
    @SuppressWarnings("unchecked")
    private String getAccountId() {
        // Null when settings hold no account or the account has no "id".
        JsonMap account = SettingsManager.getInstance().getAccount();
        return account != null ? account.getString("id", null) : null;
    }

    protected boolean hasAccountChanged() {
        boolean changed = false;
        // Returns false when there is no baseline or no current account. Ids compare ignoring
        // case, so "AB12" against "ab12" counts as unchanged.
        if (accountId != null) {
            String currentAccountId = getAccountId();
            if (currentAccountId != null) {
                changed = !currentAccountId.equalsIgnoreCase(accountId);
            }
        }
        return changed;
    }

    /**
     * Removes the baseline, so hasAccountChanged returns false until an id is restored from saved
     * state again.
     */
    protected void clearAccountId() {
        accountId = null;
    }
    // endregion
}
