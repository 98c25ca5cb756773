/*
 * Hosts a stack of child fragments in two overlapping containers, placing each newly shown
 * fragment in the container that is not active so the outgoing and incoming views sit on separate
 * layers. showFragment and navigateToIndex both queue their request when canNavigateNow is false,
 * and drain the queue through runNextPending once nothing is left to wait for. containerIdStack
 * records the container id used at each depth and is kept across instance state, so popping back
 * to an index can work out which container is on top. Back stack entries are tagged by depth
 * through getFragmentTag, and navigateToIndex pops by tag.
 */
package world.revl.revl.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.transition.TransitionInflater;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Stack;

import world.revl.revl.R;
import world.revl.revl.thirdparty.ListWrapper;

public class SlidingNavigationControllerFragment extends NavigationControllerFragment {
    //region Properties

    private ViewGroup primaryContainer;
    private ViewGroup secondaryContainer;
    /**
     * The container holding activeFragment's view; it is null before the first show and after the
     * view is destroyed.
     */
    private ViewGroup activeContainer;
    /**
     * Gets one id per showFragment call and is trimmed by navigateToIndex to index + 1 entries.
     */
    private Stack<Integer> containerIdStack = new Stack<>();

    //endregion


    /**
     * lifecycle
     */

    //region Lifecycle

    public static SlidingNavigationControllerFragment newInstance(BaseFragment pendingFragment) {
        SlidingNavigationControllerFragment fragment = new SlidingNavigationControllerFragment();
        fragment.setPendingFragment(pendingFragment);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sliding_navigation_controller, container, false);

        this.primaryContainer = (ViewGroup) view.findViewById(R.id.primaryContainer);
        this.secondaryContainer = (ViewGroup) view.findViewById(R.id.secondaryContainer);

        // The pending fragment is shown without animation, and only when nothing is active yet.
        if (this.activeFragment == null && pendingFragment != null) {
            showFragment(pendingFragment, false, false);
        }

        return view;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // After a restore, the active container is recovered as the first container that has child
        // views, checking primary before secondary.
        if (savedInstanceState != null && this.activeContainer == null) {
            this.activeContainer = findVisibleContainer();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // save container ids
        outState.putSerializable("containerBackStack", new ListWrapper<Integer>(this.containerIdStack));
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        // The stack is saved wrapped in a ListWrapper and cast back to Stack here.
        ListWrapper<Integer> containerIdBackStack = (ListWrapper<Integer>) savedInstanceState.getSerializable("containerBackStack");
        if (containerIdBackStack != null) {
            this.containerIdStack = (Stack<Integer>) containerIdBackStack.getList();
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared with the view so the containers aren't held after it is destroyed.
        this.activeContainer = null;
        this.primaryContainer = null;
        this.secondaryContainer = null;
        super.onDestroyView();
    }

    //endregion


    /**
     * fragments
     */

    //region Fragment handling

    @Override
    protected void showFragment(final BaseFragment fragment, boolean animated, boolean addToBackStack) {
        // Showing the fragment that is already active does nothing but drain the queue.
        if (fragment == this.activeFragment) {
            this.runNextPending();
            return;
        }

        // When canNavigateNow returns false, the request is queued rather than dropped.
        if (!canNavigateNow()) {
            queueShowFragment(fragment, animated, addToBackStack);
            return;
        }

        // begin the transaction
        FragmentTransaction ft = this.childFragmentManager.beginTransaction();

        boolean transitionStarted = false;

        if (animated) {
            // A shared element transition needs Lollipop or later, an active fragment whose root
            // view has a transition name, and a non-null title on the incoming fragment, which
            // becomes the shared element name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (activeFragment != null) {
                    // sort out the transition
                    View view = activeFragment.getRootView();
                    String transitionName = fragment.getTitle();

                    if (view != null && view.getTransitionName() != null && transitionName != null) {
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            TransitionInflater ti = TransitionInflater.from(activity);

                            activeFragment.setSharedElementReturnTransitionFor(ti.inflateTransition(R.transition.card_transition), R.transition.card_transition);
                            activeFragment.setExitTransitionFor(ti.inflateTransition(2131099648), 2131099648);
                            activeFragment.setReenterTransition(null);

                            fragment.setSharedElementEnterTransitionFor(ti.inflateTransition(R.transition.card_transition), R.transition.card_transition);
                            fragment.setEnterTransitionFor(ti.inflateTransition(2131099648), 2131099648);
                            fragment.setReenterTransition(null);

                            activeFragment.setAllowReturnTransitionOverlap(false);
                            fragment.setAllowReturnTransitionOverlap(false);

                            ft.addSharedElement(view, transitionName);
                            transitionStarted = true;
                        }
                    }
                }
            }

            // Without a shared element transition, plain slide animations are used, with the pop
            // direction reversed.
            if (!transitionStarted) {
                ft.setCustomAnimations(
                        R.anim.slide_in_right, R.anim.slide_out_left,
                        R.anim.slide_in_left, R.anim.slide_out_right);
            }
        }

        // generate the fragment tag
        int tagIndex = (addToBackStack) ? this.childFragmentManager.getBackStackEntryCount() + 1 : this.childFragmentManager.getBackStackEntryCount();
        // For example, with 2 back stack entries a pushed fragment gets tag index 3, while one
        // that is not pushed gets index 2.
        String tag = this.getFragmentTag(tagIndex);

        // shared element transitions reuse the active container, otherwise the other one is used
        ViewGroup container = (transitionStarted && this.activeContainer != null) ? this.activeContainer : this.getInactiveContainer();

        // animations require two layers
        container.bringToFront();

        // Removed in the same transaction, so popping a back stack entry reverses both steps and
        // re-adds the outgoing fragment.
        if (this.activeFragment != null) {
            ft.remove(this.activeFragment);
        }

        Log.d(this.logTag, String.format("Added fragment with tag %s", tag));

        ft.add(container.getId(), fragment, tag);
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }

        ft.commit();

        // State is updated right after commit, although the commit itself runs asynchronously.
        this.activeFragment = fragment;
        this.activeContainer = container;
        // Records which container this depth uses, for navigateToIndex.
        this.containerIdStack.push(container.getId());

        // run any others pending
        if (!animated) {
            // When the show is animated, pending work is not run here.
            this.runNextPending();
        }
    }

    private ViewGroup getInactiveContainer() {
        // Alternates between the two containers: secondary when primary is active, otherwise
        // primary, including when nothing is active.
        return (this.activeContainer == null || this.activeContainer != this.primaryContainer) ? this.primaryContainer : this.secondaryContainer;
    }

    private ViewGroup findVisibleContainer() {
        return (this.primaryContainer != null && this.primaryContainer.getChildCount() > 0) ? this.primaryContainer : (this.secondaryContainer != null && this.secondaryContainer.getChildCount() > 0) ? this.secondaryContainer : null;
    }

    //endregion

    /**
     * navigation
     */

    @Override
    public void navigateToIndex(final int index, boolean animated) {
        // Queued like showFragment when canNavigateNow returns false.
        if (!canNavigateNow()) {
            queueNavigateToIndex(index, animated);
            return;
        }

        // attempt to pop the back stack
        boolean handled = false;

        // Pops the entry tagged index + 1 and all above it. For example, with a back stack size of
        // 3 and index 1, the entries from tag index 2 up are removed.
        if (index >= 0 && index < this.getBackStackSize()) {
            String tag = this.getFragmentTag(index);
            Log.d(logTag, String.format("Fragment with tag %s became top", tag));

            BaseFragment newFragment = (BaseFragment) this.childFragmentManager.findFragmentByTag(tag);
            if (newFragment != null) {
                handled = true;

                // pop this and all above it only
                String stopPopTag = this.getFragmentTag(index + 1);

                if (animated) {
                    this.childFragmentManager.popBackStack(stopPopTag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                } else {
                    // An unanimated pop runs immediately, with animations disabled on both
                    // fragments around it and turned back on afterwards.
                    newFragment.setAnimationsEnabled(false);
                    this.activeFragment.setAnimationsEnabled(false);

                    this.childFragmentManager.popBackStackImmediate(stopPopTag, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                    newFragment.setAnimationsEnabled(true);
                    this.activeFragment.setAnimationsEnabled(true);

                    // nothing to wait for, so pending work may run now
                    handled = false;
                }

                this.activeFragment = newFragment;

                // move the top container forward
                if (this.activeContainer != null) {
                    this.activeContainer.bringToFront();
                }

                // determine the correct active container
                if (index < this.containerIdStack.size()) {
                    if (this.containerIdStack.get(index) == this.secondaryContainer.getId()) {
                        this.activeContainer = this.secondaryContainer;
                    } else {
                        this.activeContainer = this.primaryContainer;
                    }
                }

                this.containerIdStack.setSize(index + 1);
            }
        }

        // Only an animated pop defers the queue. Every other outcome, including an out-of-range
        // index or a missing tag, runs pending work now.
        if (!handled) {
            this.runNextPending();
        }
    }
}
