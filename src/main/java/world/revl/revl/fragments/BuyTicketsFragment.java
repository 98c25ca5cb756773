/*
 * Shows the ticket options for one event as a flat list fetched from the REVL service by the
 * event's "id", and opens the URL of a tapped option in whatever app handles it. The event map
 * travels through the fragment arguments under the key "data" and is read back in onCreate. It is
 * then used for the fetch and for both analytics calls. Each onStart reloads the list. The
 * updateTableState override shows the optional info message and anchors the list below either that
 * message or the header.
 */
package world.revl.revl.fragments;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.data.managers.AnalyticsManager;
import world.revl.revl.data.rest.RestClient;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.services.REVLService;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.helpers.IntentHelper;
import world.revl.revl.views.cells.BaseCell;

public class BuyTicketsFragment extends BaseTableViewFragment
{
    private TextView infoText;
    private JsonMap ticketData;

    /**
     * The event map goes into the arguments Bundle instead of a field, so the fragment framework
     * keeps it when it recreates the fragment.
     */
    public static BuyTicketsFragment newInstance(JsonMap ticketData)
    {
        BuyTicketsFragment fragment = new BuyTicketsFragment();

        Bundle args = new Bundle();
        IntentHelper.putSerializable("data", args, ticketData);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null)
        {
            // ticketData stays null when no arguments were set, and loadData then sends no
            // request.
            ticketData = (JsonMap) IntentHelper.getSerializable("data", args);
        }

        // Ticket rows are one plain list with no sections and no filter.
        isSectioned = false;
        filterEnabled = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.buy_tickets_fragment, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        infoText = (TextView) view.findViewById(R.id.ticketInfoText);

        // Logged each time the view is created, with whatever ticketData holds, including null.
        AnalyticsManager.getInstance().logEventVenueTimeViewTickets(ticketData);
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Runs on every start, so coming back from the opened URL fetches the ticket list again.
        reload();

        showTutorial("BuyTicketsToTutorial");
    }

    @Override
    protected int getRefreshViewId()
    {
        return R.id.ticket_list;
    }

    @Override
    protected void loadData(final RestClient.RestMethodCompletionHandler handler)
    {
        if (ticketData != null)
        {
            // A map with no "id" sends an empty string as the event id.
            REVLService.getInstance().fetchEventTickets(ticketData.getString("id", ""), new RestClient.RestMethodCompletionHandler()
            {
                @Override
                public void onCompleted(int statusCode, JsonMap response, Throwable error, RestMethod restMethod)
                {
                    handler.onCompleted(statusCode, response, error, restMethod);
                }
            });
        }
    }

    @Override
    protected void updateTableState(boolean refresh)
    {
        // A missing "info_message" gives an empty string, which takes the else branch below and
        // hides the text.
        infoText.setText(tableData.getString("info_message", ""));

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) refreshView.getLayoutParams();
        if (infoText.getText().length() > 0)
        {
            // The BELOW rule is reset to 0 and then re-anchored, so the list sits under the
            // visible message instead of the header.
            params.addRule(RelativeLayout.BELOW, 0);
            params.addRule(RelativeLayout.BELOW, R.id.ticketInfoText);
            infoText.setVisibility(View.VISIBLE);
        }
        else
        {
            params.addRule(RelativeLayout.BELOW, 0);
            params.addRule(RelativeLayout.BELOW, R.id.headerView);
            infoText.setVisibility(View.GONE);
        }
        // Setting the params again makes the changed rule take effect on the next layout.
        refreshView.setLayoutParams(params);

        // Runs after the layout change, so the base table update works with the list already in
        // its final position.
        super.updateTableState(refresh);
    }

    @Override
    public void onCellTapped(BaseCell cell)
    {
        JsonMap itemData = cell.getData();

        // Items without an "enabled" key count as enabled. A disabled item ignores the tap
        // completely, with no analytics and no URL.
        if (itemData.getBoolean("enabled", true))
        {
            AnalyticsManager.getInstance().logEventVenueTimeTicketSelect(ticketData, itemData, getPositionOfView(cell));
            openUrl(itemData.getString("url", ""));
        }
    }

    @Override
    protected int getLayoutIdForType(String type)
    {
        // Every row uses the same cell layout, whatever its type.
        return R.layout.tickets_cell;
    }

    private void openUrl(String url)
    {
        // The string is parsed as is and handed to the system for ACTION_VIEW. An empty "url"
        // value gives an empty Uri.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }
}
