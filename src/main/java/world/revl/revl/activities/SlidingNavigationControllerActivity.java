package world.revl.revl.activities;

import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.transition.TransitionInflater;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.Stack;

import world.revl.revl.R;
import world.revl.revl.fragments.BaseFragment;
import world.revl.revl.thirdparty.ListWrapper;

/**
 * Alternates pushed fragments between two stacked containers, left and right. backStack records
 * the container id used by each push, indexed by push order, so a pop can tell which container
 * ends up current.
 */
public class SlidingNavigationControllerActivity extends NavigationControllerActivity {

	// Containers
	// ---------------------------------------------------------------------------------------------

	/** The left container. */
	private ViewGroup leftContainer;

	/** The right container. */
	private ViewGroup rightContainer;

	/** The current container. */
	private ViewGroup currentContainer;

	/** The container back stack. */
	private Stack<Integer> backStack = new Stack<>();


	// Lifecycle Methods
	// ---------------------------------------------------------------------------------------------


	@Override
	protected void onCreate(final Bundle savedInstanceState) {

		// Create the controller
		super.onCreate(savedInstanceState);

	}


	@Override
	protected void inflateContentView() {

		// Bind the layout
		DataBindingUtil.setContentView(this, R.layout.sliding_activity);

		// Cache the containers
		leftContainer = (ViewGroup) findViewById(R.id.fragment_container1);
		// The container fields stay null until this runs. getInactiveContainer and popToFragment
		// both read them.
		rightContainer = (ViewGroup) findViewById(R.id.fragment_container2);

	}


	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		super.onRestoreInstanceState(savedInstanceState);

		// Restore the current container.
		if (savedInstanceState != null && currentContainer == null) {
			// Left wins if both containers hold views. If both are empty this stays null, and the
			// next push then goes to the left container.
			currentContainer = findVisibleContainer();
		}

	}


	// State Restoration
	// ---------------------------------------------------------------------------------------------


	@Override
	public void onSaveInstanceState(final Bundle savedInstanceState) {

		super.onSaveInstanceState(savedInstanceState);

		// Save the container back stack
		savedInstanceState.putSerializable("containerBackStack", new ListWrapper<>(backStack));

	}


	@Override
	protected void restoreActiveFragment(final Bundle savedInstanceState) {

		super.restoreActiveFragment(savedInstanceState);

		// Restore the container back stack
		ListWrapper<Integer> backStackWrapper = (ListWrapper<Integer>) savedInstanceState.getSerializable("containerBackStack");
		if (backStackWrapper != null) {
			// This replaces the whole stack. Without a saved wrapper, the empty stack from the
			// field initializer is kept.
			backStack = (Stack<Integer>) backStackWrapper.getList();
		}

	}


	// Memory Management
	// ---------------------------------------------------------------------------------------------


	@Override
	public void onDestroy() {

		// Drops the view references before the destroyed layout goes away.
		currentContainer = null;
		leftContainer = null;
		rightContainer = null;

		super.onDestroy();

	}


	// Push Fragment
	// ---------------------------------------------------------------------------------------------


	@Override
	protected void showFragmentInternal(final BaseFragment fragment, final boolean animated, final boolean addToBackStack) {

		// Check if the fragment is already active
		if (fragment == activeFragment) {
			// Showing the already-active fragment does nothing but drain the queue.
			runNextPending();
			return;
		}

		// Check if navigation is ready
		if (!canNavigateNow()) {
			// Deferred, not dropped. The same arguments are queued for a later attempt.
			queueShowFragment(fragment, animated, addToBackStack);
			return;
		}

		// Create a new transaction
		final FragmentTransaction transaction = fragmentManager.beginTransaction();

		// Transition
		boolean didAnimateShared = false;
		if (animated) {

			// Attempt to perform a shared element transition
			// Lollipop and above required
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && activeFragment != null) {

				// Get the shared element of the outgoing fragment and the transition name of the incoming one
				final View sharedView = activeFragment.getRootView();
				final String sharedTransition = fragment.getTitle();

				// Check if the fragment explicitly defined a shared element
				if (sharedView != null && sharedView.getTransitionName() != null && sharedTransition != null) {

					// Create the transition set
					final TransitionInflater transitionInflater = TransitionInflater.from(this);

					// Outgoing fragments
					activeFragment.setSharedElementReturnTransitionFor(transitionInflater.inflateTransition(R.transition.shared_element), R.transition.shared_element);
					activeFragment.setExitTransitionFor(transitionInflater.inflateTransition(R.transition.fade), R.transition.fade);
					activeFragment.setReenterTransition(null);

					// Incoming fragment
					fragment.setSharedElementEnterTransitionFor(transitionInflater.inflateTransition(R.transition.shared_element), R.transition.shared_element);
					fragment.setEnterTransitionFor(transitionInflater.inflateTransition(R.transition.fade), R.transition.fade);
					fragment.setReenterTransition(null);

					// Disallow overlapping return transitions
					activeFragment.setAllowReturnTransitionOverlap(false);
					fragment.setAllowReturnTransitionOverlap(false);

					// Wire the shared element
					transaction.addSharedElement(sharedView, sharedTransition);
					didAnimateShared = true;

				}

			}

			// Fallback transition
			if (!didAnimateShared) {
				// Used whenever no shared element was wired. The first pair slides in from the
				// right and out to the left; the second pair is used when popping back.
				transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
			}

		}

		// Create the fragment tag
		int backStackCount = fragmentManager.getBackStackEntryCount();
		if (addToBackStack)	 {
			backStackCount += 1;
		}
		// The tag is the back-stack depth the fragment will sit at. With 2 entries and
		// addToBackStack true, this is fragmentTag(3). popToFragment looks fragments up by the
		// same numbering.
		final String tag = fragmentTag(backStackCount);

		// Determine the target container
		final ViewGroup targetContainer;
		// A shared element transition keeps the incoming fragment in the outgoing fragment's
		// container. Otherwise it alternates to the other container.
		if (didAnimateShared) {
			targetContainer = currentContainer;
		} else {
			targetContainer = getInactiveContainer();
		}

		// Adjust the priority of views
		targetContainer.bringToFront();

		// Perform the transaction
		if (activeFragment != null) {
			transaction.remove(activeFragment);
		}
		Log.d(this.tag, String.format("Added fragment with tag %s", tag));
		transaction.add(targetContainer.getId(), fragment, tag);
		if (addToBackStack) {
			transaction.addToBackStack(tag);
		}
		transaction.commit();

		// Cache references
		activeFragment = fragment;
		currentContainer = targetContainer;
		// One entry is pushed per show, even when addToBackStack is false, so backStack can hold
		// more entries than the fragment back stack.
		backStack.push(targetContainer.getId());

		// Peek at the next pending operation if a transition is not anticipated
		if (!animated) {
			runNextPending();
		}

	}


	/**
	 * @return The container that is not the current container.
	 */
	private ViewGroup getInactiveContainer() {

		// A null or right current container gives left, and a left one gives right, so the first
		// push always lands in the left container.
		if (currentContainer == null || currentContainer != leftContainer) {
			return leftContainer;
		} else {
			return rightContainer;
		}

	}


	/**
	 * @return The first container that holds a view, or null if both are empty.
	 */
	private ViewGroup findVisibleContainer() {

		if (leftContainer != null && leftContainer.getChildCount() > 0) {
			return leftContainer;
		} else if (rightContainer != null && rightContainer.getChildCount() > 0) {
			return rightContainer;
		}

		return null;

	}


	// Pop To Fragment
	// ---------------------------------------------------------------------------------------------


	@Override
	public void popToFragment(int position, boolean animated) {

		// Stays false on every path that does not start an animated pop, so the next pending
		// operation still runs.
		boolean awaitingTransition = false;

		// Check if navigation is ready
		if (!canNavigateNow()) {
			queuePopTo(position, animated);
			return;
		}

		// Ensure the position is valid
		if (position >= 0 && position < getBackStackCount()) {

			// Tag of the fragment that will be at the top of the stack after the pop op
			final String targetTag = fragmentTag(position);
			Log.d(tag, String.format("Fragment with tag %s became top", targetTag));

			// Verify the fragment exists
			final BaseFragment targetFragment = (BaseFragment) fragmentManager.findFragmentByTag(targetTag);
			// A missing target fragment changes nothing apart from running the next pending
			// operation. After a pop, backStack is cut to position + 1 entries; for example,
			// position 1 keeps entries 0 and 1.
			if (targetFragment != null) {

				// Tag of the top fragment in the back stack
				final String topTag = fragmentTag(position + 1);

				// Perform the pop operation
				if (animated) {
					fragmentManager.popBackStack(topTag, FragmentManager.POP_BACK_STACK_INCLUSIVE);

					// The next pending operation runs once the transition completes
					awaitingTransition = true;
				} else {

					// Disable the animations of both fragments
					targetFragment.setAnimationsEnabled(false);
					// Animations are off only around the immediate pop, then restored for later
					// transitions.
					activeFragment.setAnimationsEnabled(false);

					// Pop the top fragment
					fragmentManager.popBackStackImmediate(topTag, FragmentManager.POP_BACK_STACK_INCLUSIVE);

					// Enable the animations again
					targetFragment.setAnimationsEnabled(true);
					// activeFragment is reassigned only after this block, so here it is still the
					// outgoing fragment.
					activeFragment.setAnimationsEnabled(true);

				}

				// Cache the reference to the active fragment
				activeFragment = targetFragment;

				// Adjust the priority of views
				if (currentContainer != null) {
					currentContainer.bringToFront();
				}

				// Adjust the current container
				if (position < backStack.size()) {
					// The size check covers a backStack shorter than the fragment back stack. The
					// Integer is unboxed here, so values are compared, not references.
					if (backStack.get(position) == rightContainer.getId()) {
						currentContainer = rightContainer;
					} else {
						currentContainer = leftContainer;
					}
				}

				// Adjust the back stack
				backStack.setSize(position + 1);

			}

		}

		// Run the next pending operation unless a transition will do so
		if (!awaitingTransition) {
			runNextPending();
		}

	}


}
