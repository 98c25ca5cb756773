/*
 * Hosts two calendar views as child fragments in R.id.content_frame: a month grid and a list. Two
 * toggle buttons switch between them. The header's left and right buttons are exposed so the list
 * can use them. Only one child is attached at a time: showFragment detaches the current child,
 * then either re-attaches the target or adds it. currentFragment, gridFragment and listFragment
 * are shared by the toggles, state saving and restore, so existing instances are reused instead of
 * recreated. The children call back into showInvitations and showVenueDetails, which place a new
 * fragment through addFragment.
 */
package world.revl.revl.fragments;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import world.revl.revl.R;
import world.revl.revl.data.rest.types.JsonMap;

public class CalendarFragment extends BaseFragment
{
    private ImageButton calendarToggleButton;
    private ImageButton listToggleButton;
    private ImageButton navButton;
    private Button leftButton;
    private Button rightButton;

    /**
     * The child now on screen. Its identity, compared with gridFragment, decides which toggle and
     * header buttons are visible.
     */
    private BaseTableViewFragment currentFragment;
    private CalendarSubFragment gridFragment;
    private CalendarListSubFragment listFragment;

    public static CalendarFragment newInstance()
    {
        CalendarFragment fragment = new CalendarFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.calendar_fragment, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        calendarToggleButton = (ImageButton) view.findViewById(R.id.calendarToggleButton);
        listToggleButton = (ImageButton) view.findViewById(R.id.listToggleButton);
        navButton = (ImageButton) view.findViewById(R.id.fragmentButton4);
        leftButton = (Button) view.findViewById(R.id.leftButton);
        rightButton = (Button) view.findViewById(R.id.rightButton);

        calendarToggleButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showCalendar();

                updateToggleButtons();
            }
        });

        listToggleButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showList();

                updateToggleButtons();
            }
        });

        // With no current child, as on first creation, the list is the default. A remembered child
        // that is no longer added goes back through showFragment. An already added child is left
        // as it is.
        if (currentFragment == null)
        {
            showList();
        }
        else if (!currentFragment.isAdded())
        {
            showFragment(currentFragment);
        }

        updateToggleButtons();

    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        FragmentManager fm = getChildFragmentManager();
        // showFragment uses the asynchronous commit, so pending transactions are run first. This
        // way a just-added child reports this manager from getFragmentManager in the checks below.
        fm.executePendingTransactions();

        // putFragment only accepts fragments held by this manager, so a child that was created but
        // never added is not saved.
        if (gridFragment != null && gridFragment.getFragmentManager() == fm)
        {
            fm.putFragment(outState, "calendarSubFragment", gridFragment);
        }

        if (listFragment != null && listFragment.getFragmentManager() == fm)
        {
            fm.putFragment(outState, "calendarListSubFragment", listFragment);
        }

        // Saves whether the grid is current. If neither child was ever created, null == null also
        // stores true. On restore both lookups then give null and nothing is shown.
        outState.putBoolean("showingCalendarSubFragment", currentFragment == gridFragment);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState)
    {
        super.restoreState(savedInstanceState);

        FragmentManager fm = getChildFragmentManager();

        // The keys match those written in onSaveInstanceState. A key that was not saved gives
        // null.
        gridFragment = (CalendarSubFragment) fm.getFragment(savedInstanceState, "calendarSubFragment");
        listFragment = (CalendarListSubFragment) fm.getFragment(savedInstanceState, "calendarListSubFragment");

        if (savedInstanceState.getBoolean("showingCalendarSubFragment", false))
        {
            currentFragment = gridFragment;
        }
        else
        {
            currentFragment = listFragment;
        }

        if (currentFragment != null)
        {
            FragmentTransaction ft = fm.beginTransaction();

            ft.setCustomAnimations(R.anim.menu_enter, 0);
            ft.show(currentFragment);
            // commitNow applies the show immediately instead of queueing it behind other
            // transactions.
            ft.commitNow();
        }
    }

    /**
     * Shows the toggle for the view that is not current. The left button appears only with the
     * list, which uses it as Edit. The right button starts hidden in both cases, and the list
     * child shows it as Done while editing. Nothing changes while currentFragment is null.
     */
    private void updateToggleButtons()
    {
        if (currentFragment != null)
        {
            if (currentFragment == gridFragment)
            {
                calendarToggleButton.setVisibility(View.GONE);
                listToggleButton.setVisibility(View.VISIBLE);
                leftButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.GONE);
            }
            else
            {
                listToggleButton.setVisibility(View.GONE);
                calendarToggleButton.setVisibility(View.VISIBLE);
                leftButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.GONE);
            }
        }
    }

    private void showCalendar()
    {
        // Created lazily once and reused on every later switch, so the grid keeps its state
        // between toggles.
        if (gridFragment == null)
        {
            gridFragment = CalendarSubFragment.newInstance();
        }

        showFragment(gridFragment);
    }

    private void showList()
    {
        // Created lazily once and reused, like the grid.
        if (listFragment == null)
        {
            listFragment = CalendarListSubFragment.newInstance();
        }

        showFragment(listFragment);
    }

    private void showFragment(BaseTableViewFragment fragment)
    {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        ft.setCustomAnimations(R.anim.menu_enter, 0);

        if (currentFragment != null)
        {
            ft.detach(currentFragment);
        }

        // A child already added here, whether attached or detached, reports this child manager and
        // only needs attach. A fresh instance reports no such manager and is added to the content
        // frame.
        if (fragment.getFragmentManager() == getChildFragmentManager())
        {
            ft.attach(fragment);
        }
        else
        {
            ft.add(R.id.content_frame, fragment);
        }

        ft.commit();

        // Set before the asynchronous commit runs, so updateToggleButtons, called right after by
        // the click handlers, already sees the new choice.
        currentFragment = fragment;
    }

    /**
     * Used by the list child to wire its Edit button. It is null before onViewCreated has run.
     */
    public Button getLeftButton()
    {
        return leftButton;
    }

    /**
     * Used by the list child as its Done button. It is null before onViewCreated.
     */
    public Button getRightButton()
    {
        return rightButton;
    }

    public void showInvitations()
    {
        EventInvitationsFragment invitationsFragment = EventInvitationsFragment.newInstance();
        addFragment(invitationsFragment, true);
    }

    public void showVenueDetails(JsonMap data)
    {
        EventVenueDetailsFragment details = EventVenueDetailsFragment.newInstance(data);
        addFragment(details, true);
    }
}
