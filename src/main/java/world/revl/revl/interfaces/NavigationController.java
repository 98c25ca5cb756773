/*
 * Contract for a host that pushes and pops BaseFragment instances, is told when fragment
 * animations start and end, exposes its fragment list and may point to an enclosing controller.
 */
package world.revl.revl.interfaces;

import android.support.v4.app.Fragment;

import java.util.List;

import world.revl.revl.fragments.BaseFragment;

public interface NavigationController {

    void addFragment(BaseFragment fragment, boolean withAnimation);

    void onFragmentAnimationStart(BaseFragment fragment, boolean enter);

    void onFragmentAnimationEnd(BaseFragment fragment, boolean enter);

    void popFragment(boolean animate);

    void popToRootFragment(boolean animate);

    List<Fragment> getFragments();

    NavigationController getParentNavigationController();
}
