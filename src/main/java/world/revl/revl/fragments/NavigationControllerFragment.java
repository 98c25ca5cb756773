/*
 * Keeps a stack of child fragments in one container using the child fragment manager's back stack,
 * with each entry tagged "fragment" plus its stack index. A navigation request made while this
 * fragment is not resumed, its state is saved or the active child is animating is queued as a
 * Runnable. Queued requests run one at a time: from onResume, after an unanimated step, or when
 * the active child's animation ends. The active child is saved and restored through the bundle, a
 * pending root fragment is shown when the view is created, and requests made before onCreate are
 * recorded and replayed in onViewStateRestored.
 */
package world.revl.revl.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import world.revl.revl.R;
import world.revl.revl.interfaces.NavigationController;

public class NavigationControllerFragment extends BaseFragment implements NavigationController {

    /**
     * The top child, set as soon as a transaction is committed rather than when it completes.
     */
    protected BaseFragment activeFragment;
    protected BaseFragment pendingFragment;

    protected FragmentManager childFragmentManager;
    /**
     * Used for animated steps when no shared-element transition applies; 0 means no animation for
     * that slot.
     */
    protected int enterAnim = 0;
    protected int exitAnim = 0;
    protected int popEnterAnim = 0;
    protected int popExitAnim = 0;

    /**
     * A request made before onCreate: pendingIndex is the stack index to show, and -1 means pop
     * one level.
     */
    protected boolean pendingRestore = false;
    protected int pendingIndex = -1;
    /**
     * First in, first out; runNextPending takes from the front.
     */
    protected List<Runnable> pendingTransactions = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        childFragmentManager = getChildFragmentManager();

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(2130968778, container, false);

        // The root is shown without a back stack entry, so with an empty stack it is tagged
        // "fragment0". This fragment is not resumed yet, so the request is queued until onResume.
        if (activeFragment == null && pendingFragment != null) {
            showFragment(pendingFragment, false, false);
        }
        return rootView;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (pendingRestore) {
            if (pendingIndex >= 0) {
                showFragmentAtIndex(pendingIndex, false);
            } else {
                popFragment(false);
            }
            pendingRestore = false;
            pendingIndex = -1;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // putFragment needs the child to be added to this manager.
        if (activeFragment != null && activeFragment.isAdded()) {
            childFragmentManager.putFragment(outState, "activeFragment", activeFragment);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();

        runNextPending();
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        activeFragment = (BaseFragment) childFragmentManager.getFragment(savedInstanceState, "activeFragment");
    }

    protected void setPendingFragment(BaseFragment fragment) {
        pendingFragment = fragment;
    }

    @Override
    public void addFragment(BaseFragment fragment, boolean animate) {
        showFragment(fragment, animate, true);
    }

    /**
     * Showing the active fragment again only continues the queue. The tag index equals the back
     * stack size after the commit: on an empty stack, addFragment tags "fragment1" and the size
     * becomes 1, while allowBack false reuses the current size and replaces the top without a new
     * entry. A shared-element transition is used on Lollipop and later when the current root view
     * has a transition name and the new fragment has a title; otherwise the custom animations
     * apply.
     */
    protected void showFragment(final BaseFragment fragment, final boolean animate, final boolean allowBack) {
        if (fragment == activeFragment) {
            runNextPending();
            return;
        }

        if (!canNavigateNow()) {
            queueShowFragment(fragment, animate, allowBack);
            return;
        }

        FragmentTransaction transaction = childFragmentManager.beginTransaction();

        boolean animationApplied = false;

        if (animate) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && activeFragment != null) {
                View sourceSharedElement = activeFragment.getRootView();
                String targetSharedElementTransition = fragment.getTitle();

                if (sourceSharedElement != null && sourceSharedElement.getTransitionName() != null && targetSharedElementTransition != null) {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        TransitionInflater inflater = TransitionInflater.from(activity);

                        Transition sharedElementReturn = inflater.inflateTransition(2131099649);
                        activeFragment.setSharedElementReturnTransitionFor(sharedElementReturn, 2131099649);

                        Transition exitTransition = inflater.inflateTransition(2131099648);
                        activeFragment.setExitTransitionFor(exitTransition, 2131099648);

                        Transition sharedElementEnter = inflater.inflateTransition(2131099649);
                        fragment.setSharedElementEnterTransitionFor(sharedElementEnter, 2131099649);

                        Transition enterTransition = inflater.inflateTransition(2131099648);
                        fragment.setEnterTransitionFor(enterTransition, 2131099648);

                        transaction.addSharedElement(sourceSharedElement, targetSharedElementTransition);
                        animationApplied = true;
                    }
                }
            }

            if (!animationApplied) {
                transaction.setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim);//transition animations
            }
        }

        String tag = getFragmentTag(allowBack? childFragmentManager.getBackStackEntryCount() + 1 : childFragmentManager.getBackStackEntryCount());

        Log.d(logTag, String.format("Added fragment with tag %s", tag));

        transaction.replace(R.id.subfragmentContainer, fragment, tag);

        if (allowBack)
            transaction.addToBackStack(tag);
        transaction.commit();
        activeFragment = fragment;

        // After an animated step the queue resumes from onFragmentAnimationEnd instead.
        if (!animate) {
            runNextPending();
        }
    }

    protected boolean canNavigateNow() {
        boolean ready = isResumed() && !isStateSaved();
        ready = ready && !isActiveFragmentAnimating();
        return ready;
    }

    protected boolean isActiveFragmentAnimating() {
        return activeFragment != null && activeFragment.isAnimating();
    }

    protected String getFragmentTag(int index) {
        return "fragment" + Integer.toString(index);
    }

    /**
     * Pops everything from the entry tagged index + 1 upward, leaving index on top; for example,
     * index 0 with three entries pops "fragment1" through "fragment3". An out-of-range index, or a
     * tag with no fragment, changes nothing and the queue continues. An animated pop waits for the
     * animation end before the next queued step.
     */
    protected void navigateToIndex(int index, boolean animate) {
        if (!canNavigateNow()) {
            queueNavigateToIndex(index, animate);
            return;
        }

        boolean runNextPending = true;
        if (index >= 0 && index < getBackStackSize()) {

            String tag = getFragmentTag(index);

            Log.d(logTag, String.format("Fragment with tag %s became top", tag));

            BaseFragment desiredFragment = (BaseFragment) childFragmentManager.findFragmentByTag(tag);
            if (desiredFragment != null) {
                // Pops everything above the desired fragment; without animation, animations are switched off around the immediate pop
                String occludingTag = getFragmentTag(index + 1);
                if (animate) {
                    childFragmentManager.popBackStack(occludingTag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    runNextPending = false;
                } else {
                    desiredFragment.setAnimationsEnabled(false);
                    activeFragment.setAnimationsEnabled(false);
                    childFragmentManager.popBackStackImmediate(occludingTag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    desiredFragment.setAnimationsEnabled(true);
                    activeFragment.setAnimationsEnabled(true);
                }
                activeFragment = desiredFragment;
            }
        }
        if (runNextPending) runNextPending();
    }

    /**
     * Before onCreate has set the manager, the request is kept and replayed in
     * onViewStateRestored.
     */
    public void showFragmentAtIndex(final int index, final boolean animate) {
        if (childFragmentManager != null) {
            navigateToIndex(index, animate);
        } else {
            pendingRestore = true;
            pendingIndex = index;
        }
    }

    @Override
    public void popToRootFragment(boolean animate) {
        showFragmentAtIndex(0, animate);
    }

    /**
     * Shows the entry just below the top; with an empty back stack the index is -1, which
     * navigateToIndex ignores.
     */
    @Override
    public void popFragment(boolean animate) {
        if (childFragmentManager != null) {
            int currentIndex = childFragmentManager.getBackStackEntryCount();
            navigateToIndex(currentIndex - 1, animate);
        } else {
            pendingRestore = true;
            pendingIndex = -1;
        }
    }

    protected void queueShowFragment(final BaseFragment fragment, final boolean animate, final boolean allowBack) {
        pendingTransactions.add(new Runnable() {
            @Override
            public void run() {
                showFragment(fragment, animate, allowBack);
            }
        });
    }

    protected void queueNavigateToIndex(final int index, final boolean animate) {
        pendingTransactions.add(new Runnable() {
            @Override
            public void run() {
                navigateToIndex(index, animate);
            }
        });
    }

    /**
     * Runs at most one queued step; the remaining steps follow as each one completes.
     */
    protected void runNextPending() {
        if (canNavigateNow() && pendingTransactions.size() > 0) {
            Runnable next = pendingTransactions.get(0);
            pendingTransactions.remove(0);

            next.run();
        }
    }

    @Override
    public NavigationController getParentNavigationController() {
        return getNavigationController();
    }

    @Override
    public void onFragmentAnimationStart(BaseFragment fragment, boolean enter) {

    }

    @Override
    public void onFragmentAnimationEnd(BaseFragment fragment, boolean enter) {
        // The end of the active fragment's animation frees the stack for the next queued
        // transaction.
        if (activeFragment != null && fragment == activeFragment) {
            runNextPending();
        }
    }

    public int getBackStackSize() {
        if (childFragmentManager != null) {
            return childFragmentManager.getBackStackEntryCount();
        } else return 0;
    }

    @Override
    public List<Fragment> getFragments() {
        return childFragmentManager.getFragments();
    }

    /**
     * The active child handles back first. Otherwise one level is popped with animation, and at
     * the root false is returned so the caller handles back.
     */
    @Override
    public boolean consumesBack() {
        boolean consumed = true;
        if (activeFragment == null || !activeFragment.consumesBack()) {
            if (getBackStackSize() > 0) {
                popFragment(true);
            } else {
                consumed = false;
            }
        }
        return consumed;
    }
}
