/*
 * Callback for opening a profile screen, taking no arguments.
 */
package world.revl.revl.interfaces;

public interface NavigateToProfileScreen {

    void navigateToProfile();
}
