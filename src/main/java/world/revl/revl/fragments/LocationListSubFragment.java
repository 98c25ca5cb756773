/*
 * Shows the items that the parent fragment lets through the map bounds as a single, non-sectioned
 * table, and sends each tapped cell's data back to the parent. It loads nothing itself:
 * getTableItems asks the parent for items on every call, and loadTableData only asks the adapter
 * to refresh.
 */
package world.revl.revl.fragments;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import world.revl.revl.R;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.views.cells.BaseCell;
import world.revl.revl.views.cells.EventCell;
import world.revl.revl.views.cells.EventVenueCell;
import world.revl.revl.views.cells.EventVenueTimeCell;
import world.revl.revl.views.cells.VenueCell;

public class LocationListSubFragment extends BaseTableViewFragment {

    public interface LocationListSubFragmentObserver {
        List<JsonMap> getListItems(LocationListSubFragment listSubFragment);
        void onEventClicked(JsonMap event);
        void onEventVenueClicked(JsonMap event);
        void onEventVenueTimeClicked(JsonMap event);
        void onVenueClicked(JsonMap venue);
    }

    private LocationListSubFragmentObserver observer;

    public static LocationListSubFragment newInstance() {
        return new LocationListSubFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This table has a single unsectioned list.
        isSectioned = false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent must implement the observer interface; otherwise the cast throws a
        // ClassCastException at attach time.
        observer = (LocationListSubFragmentObserver) getParentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return DataBindingUtil.inflate(inflater, 2130968761, container, false).getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fills the table from the parent's current results as soon as the view exists.
        loadTableData(false);
    }

    @Override
    protected int getRefreshViewId() {
        return R.id.listFindCell;
    }

    @Override
    protected void loadData(RestClient.RestMethodCompletionHandler completionHandler) {}

    @Override
    public void loadTableData(boolean animated) {
        // Nothing happens before the adapter exists, and the animated flag is not used.
        if (adapter != null) {
            adapter.refreshData();
        }
    }

    @Override
    protected List<JsonMap> getTableItems() {
        // Null when no parent observer is attached.
        return observer != null? observer.getListItems(this) : null;
    }

    @Override
    public void onCellTapped(BaseCell cell) {
        // Matches the exact class, so a subclass of one of these cells falls through and its tap
        // is ignored.
        Class cellClass = cell.getClass();
        if (cellClass == EventCell.class) {
            notifyEventSelected(cell.getData());
        } else if (cellClass == EventVenueCell.class) {
            notifyEventVenueSelected(cell.getData());
        } else if (cellClass == EventVenueTimeCell.class) {
            notifyEventVenueTimeSelected(cell.getData());
        } else if (cellClass == VenueCell.class) {
            notifyVenueSelected(cell.getData());
        }
    }

    private void notifyEventSelected(JsonMap event) {
        if (observer != null)
            observer.onEventClicked(event);
    }

    private void notifyEventVenueSelected(JsonMap event) {
        if (observer != null)
            observer.onEventVenueClicked(event);
    }

    private void notifyEventVenueTimeSelected(JsonMap event) {
        if (observer != null)
            observer.onEventVenueTimeClicked(event);
    }

    private void notifyVenueSelected(JsonMap venue) {
        if (observer != null)
            observer.onVenueClicked(venue);
    }
}
