/*
 * Shows the current user's account settings as a list of switches and saves each change to the
 * server. When the view is created, the fragment reads the cached user from SettingsManager,
 * fetches it again by its "id", and builds the item list from three boolean fields. The adapter
 * binds each item to a SettingCell, and each cell reports its toggles back to this fragment. A
 * toggle is turned into the stored value and sent as a one-field user update. On success, the
 * returned user replaces both the local copy and the cached one. The settings map and the item
 * list are shared by the network callbacks, the toggle handler and the adapter.
 */
package world.revl.revl.fragments;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.appboy.Appboy;
import com.appboy.enums.NotificationSubscriptionType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import world.revl.revl.R;
import world.revl.revl.REVLApplication;
import world.revl.revl.data.managers.SettingsManager;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.thirdparty.HeaderFooterRecyclerAdapter;
import world.revl.revl.thirdparty.LinearLayoutManagerWithSmoothScroller;
import world.revl.revl.views.LoadingView;
import world.revl.revl.views.cells.SettingCell;
import world.revl.revl.views.viewholders.DataBindingViewHolder;

public class SettingsFragment extends BaseFragment implements SettingCell.SettingCellObserver {

    // Views
    private LoadingView loadingView;
    private RecyclerView recyclerView;

    // Data
    private List<JsonMap> settingItems = new ArrayList<>();
    private SettingsRecyclerViewAdapter adapter;
    /**
     * Latest user record. Every fetch and save uses its "id", and both a fetch and a successful
     * save replace it.
     */
    private JsonMap settings;
    
    // Construction
    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    // Lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflate the layout for this fragment
        View view = DataBindingUtil.inflate(inflater, world.revl.revl.R.layout.settings_fragment, container, false).getRoot();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Setup views
        loadingView = (LoadingView) view.findViewById(world.revl.revl.R.id.loadingView);
        loadingView.setPullToRefreshColour(Color.BLACK);
        // The spinner starts hidden. fetchSettings shows it only while a fetch is in flight.
        setLoading(false);

        // Setup RecyclerView
        recyclerView = (RecyclerView) view.findViewById(world.revl.revl.R.id.recyclerView);
        LinearLayoutManagerWithSmoothScroller layoutManager = new LinearLayoutManagerWithSmoothScroller(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // Setup RecyclerView adapter
        adapter = new SettingsRecyclerViewAdapter();
        recyclerView.setAdapter(adapter);

        // Get settings
        settings = SettingsManager.getInstance().getCurrentUser();
        // If no user is cached, settings stays null, no request is made and the list stays empty.
        fetchSettings();
    }

    // Layout
    private void setLoading(boolean loading) {
        // Guards calls made before onViewCreated has looked up the loading view.
        if (loadingView == null)
            return;

        if (loading)
            loadingView.show();
        else
            loadingView.hide();
    }

    private void fetchSettings() {
        if (this.settings != null) {
            setLoading(true);
            // A record without an "id" is still fetched, with an empty account id.
            String accountId = settings.getString("id", "");
            REVLService.getInstance().fetchUser(accountId, new RestClient.RestMethodCompletionHandler() {

                @Override
                public void onCompleted(int statusCode, JsonMap responseData, Throwable errorException, RestMethod restMethod) {
                    // A failed or empty response only hides the spinner, and the previous list
                    // stays on screen.
                    if (errorException != null || responseData == null) {
                        setLoading(false);
                        return;
                    }

                    settings = responseData;
                    // The fresh record also becomes the cached user, and the list is rebuilt from
                    // it before the spinner is hidden.
                    SettingsManager.getInstance().setCurrentUser(settings);
                    updateSettingItems();
                    setLoading(false);
                }
            });
        }
    }

    /**
     * Sends only the changed field as a partial user update, for example {"public": false}. Unlike
     * a fetch, a save does not show the spinner.
     */
    private void saveSetting(String key, Object value) {
        if (this.settings != null) {
            JsonMap data = new JsonMap();
            data.put(key, value);

            String accountId = settings.getString("id", "");
            REVLService.getInstance().updateUser(accountId, data, new RestClient.RestMethodCompletionHandler() {

                @Override
                public void onCompleted(int statusCode, JsonMap responseData, Throwable errorException, RestMethod restMethod) {
                    if (errorException != null) {
                        Log.d(logTag, errorException.getLocalizedMessage());
                        // onSettingChanged already wrote the new switch position into the item.
                        // Rebuilding from the unchanged settings therefore puts that switch back
                        // to its saved state.
                        updateSettingItems();
                        return;
                    }

                    // A success with no body keeps the current settings. The switch then shows the
                    // new value while settings still holds the old one.
                    if (responseData == null)
                        return;

                    settings = responseData;
                    SettingsManager.getInstance().setCurrentUser(settings);
                }
            });
        }
    }

    /**
     * Builds one item per setting from the user record. Two of them show the stored field
     * inverted, so "public" true gives an off "Private user" switch. A missing field counts as
     * true, which shows email on, private off and hide attendance off.
     */
    private void updateSettingItems() {
        if (this.settings != null) {
            boolean allowEmailCommsValue = settings.getBoolean("allow_email_communications", true);
            boolean profilePrivateValue = !settings.getBoolean("public", true);
            boolean hideAttendanceValue = !settings.getBoolean("broadcast_my_attendance", true);

            // Each value array below lists its entries in this key order: field name, title,
            // description, displayed value, reverse flag.
            String[] keys = new String[] {
                    "SettingFieldKey",
                    "SettingTitleKey",
                    "SettingDescriptionKey",
                    "SettingValueKey",
                    "SettingReverseLogicKey"};

            // The new fixed-size list replaces the old one. The adapter reads settingItems on
            // every call, so the notify below is enough to redraw.
            this.settingItems = Arrays.asList(
                    new JsonMap(keys, new Object[]{"allow_email_communications", "Newsletters", "Receive email communications from Brightloop.", allowEmailCommsValue, false}),
                    new JsonMap(keys, new Object[]{"public", "Private user", "If you’re a private user, you will have to approve all new follow requests. Your current followers won’t be affected.", profilePrivateValue, true}),
                    new JsonMap(keys, new Object[]{"broadcast_my_attendance", "Hide event attendance", "Further restrict what your followers can see by hiding event attendance. They’ll only be able to see PLAYlists you’ve created.", hideAttendanceValue, true})
            );
        }

        // Runs even when settings is null, so the adapter is refreshed either way.
        this.adapter.notifyDataSetChanged();
    }


    @Override
    public void onSettingChanged(SettingCell cell, boolean value) {
        // This map is the same object held in settingItems, so the put below changes the list item
        // itself.
        JsonMap data = cell.getData();

        if (data != null) {
            boolean reverseLogicValue = data.getBoolean("SettingReverseLogicKey", false);
            boolean storedValue;

            // Settings with reverse logic store the inverse of the switch state
            if (reverseLogicValue != value)
                storedValue = true;
            else
                storedValue = false;

            // The item keeps the displayed position so a rebind shows it, while the server gets
            // storedValue. For example, turning on "Hide event attendance" (reverse flag true)
            // gives value true and storedValue false, so broadcast_my_attendance false is sent.
            data.put("SettingValueKey", value);
            saveSetting(data.getString("SettingFieldKey", ""), storedValue);

            // Email comms
            if (data.getString("SettingFieldKey", "").equalsIgnoreCase("allow_email_communications")) {
                if (value)
                    Appboy.getInstance(REVLApplication.getInstance().getApplicationContext()).getCurrentUser().setEmailNotificationSubscriptionType(NotificationSubscriptionType.OPTED_IN);
                else
                    Appboy.getInstance(REVLApplication.getInstance().getApplicationContext()).getCurrentUser().setEmailNotificationSubscriptionType(NotificationSubscriptionType.UNSUBSCRIBED);
            }
        }

    }

    // Views
    public class SettingsRecyclerViewAdapter extends HeaderFooterRecyclerAdapter {

        @Override
        public void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindSettingCell((DataBindingViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
            return createSettingCell(parent, viewType);
        }

        @Override
        public int getContentItemCount() {
            // Falls back to zero rows if the list is null.
            return (settingItems != null ? settingItems.size() : 0);
        }

        @Override
        public int getContentItemViewType(int section) {
            // Every row uses the same layout id. createSettingCell receives it as viewType and
            // inflates it.
            return R.layout.setting_title_cell;
        }


        // Setting cell
        public void bindSettingCell(DataBindingViewHolder holder, int position) {
            if (settingItems != null) {
                // The binding's root view is the SettingCell itself, so the item map is handed to
                // it directly.
                SettingCell cell = (SettingCell) holder.getBinding().getRoot();
                cell.setData(settingItems.get(position));
            }
        }

        public DataBindingViewHolder createSettingCell(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, viewType, parent, false);

            SettingCell cell = (SettingCell) binding.getRoot();
            // Each new cell reports its toggles to this fragment through onSettingChanged.
            cell.setObserver(SettingsFragment.this);

            return new DataBindingViewHolder(binding);
        }

    }

}
