/*
 * A tab's root navigation controller that chooses its first page from the tabIndex argument,
 * setting it as the pending fragment for the sliding controller to show. Indexes 0 to 4 map to the
 * news, find, playlists, calendar and profile fragments. This happens only when savedInstanceState
 * is null.
 */
package world.revl.revl.fragments;

import android.os.Bundle;

public class TabNavigationControllerFragment extends SlidingNavigationControllerFragment {
    /**
     * lifecycle
     */

    //region Lifecycle

    public static TabNavigationControllerFragment newInstance(int initialIndex) {
        TabNavigationControllerFragment fragment = new TabNavigationControllerFragment();
        Bundle args = new Bundle();
        args.putInt("tabIndex", initialIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            Bundle bundle = this.getArguments();
            if (bundle != null) {
                // A missing key gives -1, which, like any index outside 0 to 4, reaches the
                // default case and leaves nothing pending.
                int tabIndex = bundle.getInt("tabIndex", -1);

                switch (tabIndex) {
                    case 0:
                        this.setPendingFragment(NewsFragment.newInstance());
                        break;
                    case 1:
                        this.setPendingFragment(FindFragment.newInstance());
                        break;
                    case 2:
                        this.setPendingFragment(PlaylistsFragment.newInstance());
                        break;
                    case 3:
                        this.setPendingFragment(CalendarFragment.newInstance());
                        break;
                    case 4:
                        this.setPendingFragment(ProfileFragment.newInstance());
                        break;
                    default:
                        break;
                }
            }
        }
    }

    //endregion
}
