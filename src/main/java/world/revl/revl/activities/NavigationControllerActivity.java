/*
 * Hosts a stack of BaseFragment screens in R.id.container_main, tagging each by depth as
 * "fragment" plus an index. A back stack count of n therefore means "fragmentN" is on top.
 * Navigation runs only when canNavigateNow allows it; otherwise it is wrapped in a Runnable on
 * pendingActions. runNextPending drains that queue one action at a time: from onPostResume, after
 * each non-animated show or pop, and from onFragmentAnimationEnd for the active fragment.
 * Subclasses call setPendingFragment before super.onCreate to supply the root screen, and may
 * override inflateContentView.
 */
package world.revl.revl.activities;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import world.revl.revl.R;
import world.revl.revl.fragments.BaseFragment;
import world.revl.revl.interfaces.NavigationController;

public class NavigationControllerActivity extends BaseActivity implements NavigationController {
    protected FragmentManager fragmentManager;
    /**
     * activeFragment is the fragment currently shown. pendingFragment is the root to show when
     * none was restored.
     */
    protected BaseFragment activeFragment;
    protected BaseFragment pendingFragment;
    protected int enterAnim = 0;
    protected int exitAnim = 0;
    protected int popEnterAnim = 0;
    protected int popExitAnim = 0;
    /**
     * True between onPostResume and onPause, and one of the conditions checked by canNavigateNow.
     */
    protected boolean resumed;
    /**
     * First-in, first-out list of deferred navigations. Each one reruns the same checks and may
     * queue itself again.
     */
    protected List<Runnable> pendingActions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContentView();
        fragmentManager = getSupportFragmentManager();
        if (savedInstanceState != null) {
            restoreActiveFragment(savedInstanceState);
        }

        // During onCreate, resumed is still false, so this show of the root fragment is queued and
        // runs from onPostResume. A restored activeFragment skips it.
        if (activeFragment == null && pendingFragment != null) {
            showFragmentInternal(pendingFragment, false, false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (activeFragment != null && activeFragment.isAdded()) {
            // Stores a reference to the shown fragment so that restoreActiveFragment can recover
            // it after recreation.
            fragmentManager.putFragment(outState, "activeFragment", activeFragment);
        }

        super.onSaveInstanceState(outState);
    }

    protected void restoreActiveFragment(Bundle savedInstanceState) {
        activeFragment = (BaseFragment)fragmentManager.getFragment(savedInstanceState, "activeFragment");
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        resumed = true;
        runNextPending();
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    protected void inflateContentView() {
        DataBindingUtil.setContentView(this, 2130968777);
    }

    protected void setPendingFragment(BaseFragment fragment) {
        pendingFragment = fragment;
    }

    public void setTransitionAnimations(int enterAnim, int exitAnim, int popEnterAnim, int popExitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        this.popEnterAnim = popEnterAnim;
        this.popExitAnim = popExitAnim;
    }

    @Override
    public void addFragment(BaseFragment fragment, boolean animate) {
        showFragmentInternal(fragment, animate, true);
    }

    protected void showFragmentInternal(BaseFragment fragment, boolean animate, boolean push) {
        // Showing the fragment that is already active does nothing but drain the queue.
        if (fragment == activeFragment) {
            runNextPending();
            return;
        }

        if (!canNavigateNow()) {
            queueShowFragment(fragment, animate, push);
            return;
        }

        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (animate) {
            ft.setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim);
        }

        // The root show (push false on an empty stack) gets "fragment0" and no back stack entry. A
        // push onto n entries gets "fragment" + (n + 1) plus a back stack entry of the same name.
        // For example, pushing onto 2 entries adds "fragment3".
        int index = push
                ? fragmentManager.getBackStackEntryCount() + 1
                : fragmentManager.getBackStackEntryCount();

        String tag = fragmentTag(index);
        Log.d(this.tag, String.format("Added fragment with tag %s", tag));
        ft.replace(R.id.container_main, fragment, tag);
        if (push) {
            ft.addToBackStack(tag);
        }

        ft.commit();
        // activeFragment is updated straight after the asynchronous commit, so later checks
        // already see the new fragment.
        activeFragment = fragment;

        // For an animated show, the queue resumes only when onFragmentAnimationEnd is called with
        // the active fragment.
        if (!animate) {
            runNextPending();
        }
    }

    protected boolean canNavigateNow() {
        // Navigation is blocked before resume, once state has been saved, and while the active
        // fragment reports that it is animating.
        return resumed && !isStateSaved() && !isActiveFragmentAnimating();
    }

    protected boolean isActiveFragmentAnimating() {
        return activeFragment != null && activeFragment.isAnimating();
    }

    protected String fragmentTag(int index) {
        return "fragment" + Integer.toString(index);
    }

    /**
     * Pops every entry above "fragment" + index by popping, inclusively, the entry named
     * "fragment" + (index + 1). For example, with 3 entries, index 1 pops "fragment2" and
     * "fragment3". Only indexes from 0 to count − 1 act, and only when the target is found by tag.
     * Otherwise the queue is simply drained.
     */
    public void popToFragment(int index, boolean animate) {
        if (!canNavigateNow()) {
            queuePopTo(index, animate);
            return;
        }

        boolean awaitingAnimation = false;
        if (index >= 0 && index < getBackStackCount()) {
            String tag = fragmentTag(index);
            Log.d(this.tag, String.format("Fragment with tag %s became top", tag));
            BaseFragment fragment = (BaseFragment)fragmentManager.findFragmentByTag(tag);
            if (fragment != null) {
                String nextTag = fragmentTag(index + 1);
                if (animate) {
                    fragmentManager.popBackStack(nextTag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    // An animated pop is asynchronous, so the queue waits for
                    // onFragmentAnimationEnd rather than continuing here.
                    awaitingAnimation = true;
                } else {
                    // For an immediate pop, animations are disabled on both the target and the
                    // outgoing fragment around popBackStackImmediate, then re-enabled.
                    fragment.setAnimationsEnabled(false);
                    activeFragment.setAnimationsEnabled(false);
                    fragmentManager.popBackStackImmediate(nextTag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    fragment.setAnimationsEnabled(true);
                    activeFragment.setAnimationsEnabled(true);
                }

                activeFragment = fragment;
            }
        }

        if (!awaitingAnimation) {
            runNextPending();
        }
    }

    @Override
    public void onFragmentAnimationStart(BaseFragment fragment, boolean enter) {
    }

    @Override
    public void onFragmentAnimationEnd(BaseFragment fragment, boolean enter) {
        // Only the end of the active fragment's animation resumes the queue.
        if (activeFragment != null && fragment == activeFragment) {
            runNextPending();
        }
    }

    @Override
    public void popToRootFragment(boolean animate) {
        // Pops to "fragment0".
        popToFragment(0, animate);
    }

    @Override
    public void popFragment(boolean animate) {
        // Pops one level. For example, a count of 3 pops
        // "fragment3". With an empty back stack the activity finishes.
        int count = getBackStackCount();
        if (count > 0) {
            popToFragment(count - 1, animate);
        } else {
            finish();
        }
    }

    /**
     * Captures the arguments so the show is retried later through showFragmentInternal with all
     * its checks.
     */
    protected void queueShowFragment(final BaseFragment fragment, final boolean animate, final boolean push) {
        pendingActions.add(new Runnable() {
            @Override
            public void run() {
                showFragmentInternal(fragment, animate, push);
            }
        });
    }

    protected void queuePopTo(final int index, final boolean animate) {
        pendingActions.add(new Runnable() {
            @Override
            public void run() {
                popToFragment(index, animate);
            }
        });
    }

    /**
     * Runs only the head of the queue. Each navigation method calls this again when it finishes,
     * so the queue advances one step at a time and pauses whenever canNavigateNow fails.
     */
    protected void runNextPending() {
        if (canNavigateNow() && pendingActions.size() > 0) {
            Runnable next = pendingActions.get(0);
            pendingActions.remove(0);
            next.run();
        }
    }

    public int getBackStackCount() {
        return fragmentManager.getBackStackEntryCount();
    }

    @Override
    public List<Fragment> getFragments() {
        return fragmentManager.getFragments();
    }

    @Override
    public void onBackPressed() {
        // A fragment whose consumesBack returns true handles the press itself. Otherwise one level
        // is popped with animation, or the activity finishes when the back stack is empty.
        if (activeFragment != null) {
            if (activeFragment.consumesBack()) {
                return;
            }
        }

        if (getBackStackCount() > 0) {
            popFragment(true);
        } else {
            finish();
        }
    }

    @Override
    public NavigationController getParentNavigationController() {
        // Has no parent controller.
        return null;
    }
}
