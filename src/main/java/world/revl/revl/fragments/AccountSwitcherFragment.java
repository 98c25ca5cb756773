/*
 * Shows the user's accounts, fetched from the service, in a sectioned table with a cancel button,
 * and reports the outcome to an observer. onViewCreated wires up the cancel button and calls
 * reload, which leads to loadData fetching the accounts. Tapping a cell selects that account on
 * the server, notifies the observer and pops this fragment. Cancel calls onSwitcherCancelled and
 * pops the fragment as well.
 */
package world.revl.revl.fragments;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import world.revl.revl.R;
import world.revl.revl.data.managers.SettingsManager;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.views.cells.BaseCell;

public class AccountSwitcherFragment extends BaseTableViewFragment implements BaseCell.BaseCellObserver {

    public interface AccountSwitcherFragmentObserver{
        void onAccountSwitched(JsonMap selectedAccount);
        void onSwitcherCancelled();
    }

    /**
     * Resolved in onAttach, preferring the target fragment set by newInstance over the host
     * context. If neither implements the interface, it stays null and the callbacks are skipped.
     */
    public AccountSwitcherFragmentObserver observer;

    public static AccountSwitcherFragment newInstance(Fragment targetFragment){
        AccountSwitcherFragment fragment = new AccountSwitcherFragment();

        // The target is kept through setTargetFragment so that onAttach can look it up again when
        // the fragment attaches.
        fragment.setTargetFragment(targetFragment, 0);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Fragment targetFragment = getTargetFragment();

        if(targetFragment != null && targetFragment instanceof AccountSwitcherFragmentObserver){
            observer = (AccountSwitcherFragmentObserver)targetFragment;
        }
        else if(context instanceof AccountSwitcherFragmentObserver){
            observer = (AccountSwitcherFragmentObserver)context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isSectioned = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        super.onCreateView(inflater, container, savedInstanceState);

        ViewDataBinding binding =
                DataBindingUtil.inflate(inflater, 2130968604, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);

        // The layout must contain a view with the cancelButton id, because the click listener is
        // set on it without a null check.
        Button cancelButton = (Button)view.findViewById(R.id.cancelButton);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyObserverAndClose();
            }
        });

        reload();
    }

    @Override
    protected int getRefreshViewId(){
        return R.id.accounts_recycler_view;
    }
    @Override
    protected void loadData(final RestClient.RestMethodCompletionHandler handler){
        // The service response is passed unchanged to the handler supplied by the base class.
        REVLService.getInstance().fetchAccounts(new RestClient.RestMethodCompletionHandler() {
            @Override
            public void onCompleted(int statusCode, JsonMap responseJson, Throwable error, RestMethod sender) {
                handler.onCompleted(statusCode, responseJson, error, sender);
            }
        });
    }

    @Override
    public void onCellTapped(BaseCell sender){
        // The loading indicator covers the request and is hidden as soon as any response arrives.
        setLoadingVisible(true);

        final JsonMap data = sender.getData();

        REVLService.getInstance().selectAccount(data, new RestClient.RestMethodCompletionHandler() {
            @Override
            public void onCompleted(int statusCode, JsonMap responseJson, Throwable error, RestMethod sender) {
                setLoadingVisible(false);

                // The selected account is written to settings only when the request returned no
                // error.
                if(error == null){
                    SettingsManager.getInstance().setAccount(data);
                }

                if(observer != null){
                    observer.onAccountSwitched(data);
                }

                // The switcher closes once the response has been handled, so the user cannot tap a
                // second account while on this screen.
                popFragment(true);
            }
        });
    }

    private void notifyObserverAndClose(){
        if(observer != null){
            observer.onSwitcherCancelled();
        }

        popFragment(true);
    }
}
