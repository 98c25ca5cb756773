/*
 * Lists the accounts passed in through the arguments in a sectioned table. When one is tapped, it
 * asks the service to select that account, stores it in settings and restarts at the home screen.
 * The rows come only from the arguments: onViewCreated wraps them under the table_data key and
 * calls updateTableState(true) directly, with no network load. Back presses are always consumed
 * and turned into an exit confirmation.
 */
package world.revl.revl.fragments;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import world.revl.revl.R;
import world.revl.revl.activities.BaseActivity;
import world.revl.revl.activities.HomeActivity;
import world.revl.revl.data.managers.SettingsManager;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.helpers.IntentHelper;
import world.revl.revl.views.cells.BaseCell;

public class AccountPickerFragment extends BaseTableViewFragment implements BaseCell.BaseCellObserver {

    /**
     * Read in onCreate from the serialized arguments. It stays null when no arguments were given,
     * and tableData is then left untouched.
     */
    private List<JsonMap> accounts;

    public static AccountPickerFragment newInstance(ArrayList<JsonMap> accounts){
        AccountPickerFragment fragment = new AccountPickerFragment();

        Bundle arguments = new Bundle();

        IntentHelper.putSerializable("accounts", arguments, accounts);

        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();

        if(arguments != null){
            accounts = (List<JsonMap>) IntentHelper.getSerializable("accounts", arguments);
        }

        isSectioned = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        super.onCreateView(inflater, container, savedInstanceState);

        ViewDataBinding binding =
                DataBindingUtil.inflate(inflater, 2130968603, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);

        if(accounts != null){
            // The list is wrapped in a fresh map under the table_data key before the table state
            // is rebuilt with reload set to true.
            tableData = new JsonMap();

            tableData.put("table_data", accounts);
        }

        updateTableState(true);
    }

    @Override
    protected int getRefreshViewId(){
        return R.id.recycler_view;
    }
    @Override
    protected void loadData(RestClient.RestMethodCompletionHandler handler){

    }

    private void navigateToHome(){
        Activity activity = getActivity();

        if(activity != null){
            // finishAffinity closes this activity and the ones below it in the task, so pressing
            // back on the home screen cannot return to the picker. The two ids are passed as the
            // enter and exit animations for the switch.
            Intent intent = new Intent(activity, HomeActivity.class);

            startActivity(intent);

            activity.overridePendingTransition(2131034126, 2131034127);

            activity.finishAffinity();
        }
    }

    @Override
    public void onCellTapped(BaseCell sender){
        final JsonMap data = sender.getData();

        REVLService.getInstance().selectAccount(data, new RestClient.RestMethodCompletionHandler() {
            @Override
            public void onCompleted(int statusCode, JsonMap responseJson, Throwable error, RestMethod sender) {
                // On failure only a toast is shown, and only if the fragment is still attached;
                // the user stays on the picker and can tap again.
                if(error != null){
                    Activity activity = getActivity();

                    if(activity != null){
                        Toast.makeText(activity, "Could not select the account.", Toast.LENGTH_LONG).show();
                    }

                    return;
                }

                SettingsManager.getInstance().setAccount(data);

                // Navigation happens only when selection succeeded. The account is stored
                // locally only on success.
                navigateToHome();
            }
        });
    }

    @Override
    public boolean consumesBack(){
        super.consumesBack();

        // The host activity is cast to BaseActivity to ask for an exit confirmation. Because true
        // is returned, the back press never pops this fragment.
        BaseActivity baseActivity = (BaseActivity) getActivity();

        if(baseActivity != null){
            baseActivity.confirmExit(true);
        }

        //consume back press
        return true;
    }
}
