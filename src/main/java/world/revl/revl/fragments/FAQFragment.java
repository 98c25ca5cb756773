/*
 * Shows a fixed list of help topics and opens the matching help web page when one is tapped.
 * onCreate builds one map per topic with an "id" and a "description", and the adapter binds these
 * maps into setting cells. Each cell reports taps back to this fragment. onCellTapped maps the id
 * to a page title and address, and openWebPage hands both to the web view activity in an Intent.
 */
package world.revl.revl.fragments;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import world.revl.revl.R;
import world.revl.revl.activities.WebViewActivity;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.thirdparty.DividerItemDecoration;
import world.revl.revl.thirdparty.LinearLayoutManagerWithSmoothScroller;
import world.revl.revl.views.cells.BaseCell;
import world.revl.revl.views.viewholders.BaseCellViewHolder;

/**
 * Acts as the observer for every row, set in createCellViewHolder; the delete and action callbacks
 * do nothing.
 */
public class FAQFragment extends BaseFragment implements BaseCell.BaseCellObserver {
    private RecyclerView recyclerView;
    private FAQRecyclerViewAdapter adapter;

    /**
     * Built once in onCreate and never changed afterwards, so getItemCount and bindCell see the
     * same list.
     */
    private List<JsonMap> faqItems;

    public static FAQFragment newInstance() {
        FAQFragment fragment = new FAQFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // create items
        faqItems = new ArrayList<>();
        // Each pair is an id followed by the row text. An id must match one of the strings checked
        // in onCellTapped, or tapping its row opens nothing.
        String[][] items = new String[][] {
                {"FaqBasicsId", "The Basics"},
                {"FaqUseId", "How to use Gigbox"},
                {"FaqTicketsId", "Booking tickets with Gigbox"},
                {"FaqEventListingsId", "Event Listings"},
                {"FaqAdvertisingId", "Advertising"},
                {"FaqNewslettersId", "Newsletters"},
                {"FaqFeedbackId", "Feedback"}
        };

        for (String[] item : items) {
            JsonMap menuItem = new JsonMap();
            menuItem.put("id", item[0]);
            menuItem.put("description", item[1]);

            faqItems.add(menuItem);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // inflate layout
        ViewDataBinding layoutBinding = DataBindingUtil.inflate(inflater, R.layout.faq_fragment, container, false);
        return layoutBinding.getRoot();
    }

    @Override
    public void onViewCreated(final View v, final Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // setup recycler view
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);

        // setup layout manager
        LinearLayoutManagerWithSmoothScroller layoutManager = new LinearLayoutManagerWithSmoothScroller(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Tells the list that its own size does not depend on the adapter contents, which lets it
        // skip relayout of itself when items change.
        recyclerView.setHasFixedSize(true);

        // setup divider
        Drawable divider = ContextCompat.getDrawable(getActivity(), R.drawable.tab_menu_divider);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(divider, true);
        recyclerView.addItemDecoration(itemDecoration);

        // setup adapter
        adapter = new FAQRecyclerViewAdapter();
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    // recycler view adapter
    private class FAQRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            // Every row uses the same setting cell layout, so viewType is not used.
            return createCellViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            bindCell((BaseCellViewHolder) holder, position);
        }

        public BaseCellViewHolder createCellViewHolder(final ViewGroup parent, final int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

            ViewDataBinding viewBinding = DataBindingUtil.inflate(layoutInflater, R.layout.revl_setting_cell, parent, false);
            BaseCell cell = (BaseCell) viewBinding.getRoot();
            // Registering this fragment as observer is what routes row taps to onCellTapped.
            cell.setObserver(FAQFragment.this);

            BaseCellViewHolder holder = new BaseCellViewHolder(viewBinding);
            return holder;
        }

        public void bindCell(BaseCellViewHolder holder, int position) {
            BaseCell cell = holder.getCell();

            // A position beyond the topic list leaves the cell with whatever data it had.
            if (position < faqItems.size()) {
                cell.setData(faqItems.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return faqItems.size();
        }
    }

    // base cell observer interface
    @Override
    public void onDeleteRequested(final BaseCell menuCell) {

    }

    @Override
    public void onCellTapped(final BaseCell menuCell) {
        // get item data and id
        JsonMap itemData = menuCell.getData();
        if (itemData != null) {
            // Ids are compared ignoring case, and an empty or unknown id opens nothing.
            String itemId = itemData.getString("id", "");

            // handle selection
            if (itemId.equalsIgnoreCase("FaqBasicsId")) {
                // Each address is the service base address joined with a topic path, and each
                // title repeats the row text.
                openWebPage("The Basics", "https://production.service.example/".concat("pages/faq/basics/"));
            } else if (itemId.equalsIgnoreCase("FaqUseId")) {
                openWebPage("How to use Gigbox", "https://production.service.example/".concat("pages/faq/use/"));
            } else if (itemId.equalsIgnoreCase("FaqTicketsId")) {
                openWebPage("Booking tickets with Gigbox", "https://production.service.example/".concat("pages/faq/tickets/"));
            } else if (itemId.equalsIgnoreCase("FaqEventListingsId")) {
                openWebPage("Event Listings", "https://production.service.example/".concat("pages/faq/events/"));
            } else if (itemId.equalsIgnoreCase("FaqAdvertisingId")) {
                openWebPage("Advertising", "https://production.service.example/".concat("pages/faq/advertising/"));
            } else if (itemId.equalsIgnoreCase("FaqNewslettersId")) {
                openWebPage("Newsletters", "https://production.service.example/".concat("pages/faq/newsletters/"));
            } else if (itemId.equalsIgnoreCase("FaqFeedbackId")) {
                openWebPage("Feedback", "https://production.service.example/".concat("pages/faq/feedback/"));
            }
        }
    }

    @Override
    public void onCellAction(BaseCell cell, String menuAction) {

    }

    private void openWebPage(String pageTitle, String pageURL) {
        Activity activity = getActivity();
        // Skipped when the fragment is not attached to an activity, since the Intent and the
        // transition both need it.
        if (activity != null) {
            Intent webIntent = new Intent(activity, WebViewActivity.class);
            webIntent.putExtra("title", pageTitle);
            webIntent.putExtra("url", pageURL);
            startActivity(webIntent);

            // set transition
            activity.overridePendingTransition(R.anim.fade_in, R.anim.hold);
        }
    }
}
