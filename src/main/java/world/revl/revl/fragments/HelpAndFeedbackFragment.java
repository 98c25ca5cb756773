/*
 * Builds a fixed list of four help rows in onCreate, one map per row with an "id" and a
 * "description", and shows them in a RecyclerView once the view exists. The fragment registers
 * itself as the observer of every cell it creates, so a tap on a row comes back to onCellTapped.
 * That method reads the row's "id" to choose a target: two ids push another fragment, and the
 * others start WebViewActivity with a title and page address. The list is built before the adapter
 * exists, and the adapter reads it by position for both its count and its binding.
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
 * Static help menu. Each row's "id" value decides where onCellTapped navigates, and rows report
 * selections through BaseCellObserver.
 */
public class HelpAndFeedbackFragment extends BaseFragment implements BaseCell.BaseCellObserver {
    /*
     * Instance Variables
     */
    private RecyclerView recyclerView;
    /**
     * Filled once in onCreate and never changed afterwards, so the adapter's count stays at four
     * for the fragment's lifetime.
     */
    private List<JsonMap> helpItems;
    private HelpAndFeedbackRecyclerViewAdapter adapter;

    /*
        Factory Constructor
     */
    public static HelpAndFeedbackFragment newInstance() {
        return new HelpAndFeedbackFragment();
    }

    /*
        Life Cycle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh list on every onCreate, so a recreated fragment rebuilds the same rows rather
        // than adding to old ones.
        helpItems = new ArrayList<>();

        // Rows are shown in this order. Each first element must equal one of the ids tested in
        // onCellTapped, compared case-insensitively, or tapping the row does nothing.
        for (String[] defaultItem :
                new String[][]{{"FaqId", "FAQ"},
                        {"TermsId", "Terms & Conditions"},
                        {"PrivacyId", "Privacy"},
                        {"ReportIssueId", "Report an issue"}}) {
            JsonMap data = new JsonMap();
            data.put("id", defaultItem[0]);
            data.put("description", defaultItem[1]);
            helpItems.add(data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the container adds the returned root view itself; the base
        // class's own return value is ignored.
        return DataBindingUtil.inflate(inflater, R.layout.help_and_feedback_fragment, container, false).getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_list_view);
        LinearLayoutManagerWithSmoothScroller layoutManager = new LinearLayoutManagerWithSmoothScroller(this.getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Allowed because the row count never changes while the fragment is shown.
        recyclerView.setHasFixedSize(true);

        Drawable separatorDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.divider);
        // Draws the divider drawable between rows; the meaning of the true flag lies inside
        // DividerItemDecoration.
        recyclerView.addItemDecoration(new DividerItemDecoration(separatorDrawable, true));

        adapter = new HelpAndFeedbackRecyclerViewAdapter();
        recyclerView.setAdapter(adapter);
        // The adapter reads helpItems directly, and they are already filled by onCreate, so this
        // first notify shows all four rows at once.
        adapter.notifyDataSetChanged();
    }

    /*
        BaseCell.BaseCellObserver
     */
    @Override
    public void onCellAction(BaseCell cell, String methodId) {

    }

    @Override
    public void onDeleteRequested(BaseCell cell) {
    }

    @Override
    public void onCellTapped(BaseCell cell) {
        // The data is whatever bindCell gave this cell, one map from helpItems.
        JsonMap data = cell.getData();
        if (data != null) {
            // A missing "id" becomes "", which matches no branch, so tapping such a row does
            // nothing, as does tapping a row whose data is null.
            String id = data.getString("id", "");
            if (id.equalsIgnoreCase("FaqId")) {
                this.openFaq();
            } else if (id.equalsIgnoreCase("RateAppId")) {
                this.openWebPage("Rate the App", "https://app.example/pages/rate/");
            } else if (id.equalsIgnoreCase("TermsId")) {
                this.openWebPage("Terms and Conditions", "https://app.example/pages/terms/");
            } else if (id.equalsIgnoreCase("PrivacyId")) {
                this.openWebPage("Privacy", "https://app.example/pages/privacy/");
            } else if (id.equalsIgnoreCase("ReportIssueId")) {
                this.openReportIssue();
            }
        }
    }

    // Navigation
    private void openReportIssue() {
        addFragment(ReportIssueFragment.newInstance(), true);
    }

    private void openFaq() {
        addFragment(FAQFragment.newInstance(), true);
    }

    private void openWebPage(String title, String url) {
        Activity activity = this.getActivity();
        // getActivity is null once the fragment is detached; the tap is then dropped instead of
        // building an Intent with a null context.
        if (activity != null) {
            Intent webViewActivity = new Intent(activity, WebViewActivity.class);
            webViewActivity.putExtra("title", title);
            webViewActivity.putExtra("url", url);
            startActivity(webViewActivity);
            // Called right after startActivity so that the new activity fades in and this one
            // fades out, instead of using the default transition.
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /*
        Helper class
     */
    private class HelpAndFeedbackRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createCellViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindCell((BaseCellViewHolder) holder, position);
        }

        public BaseCellViewHolder createCellViewHolder(ViewGroup parent, int viewType) {
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.revl_setting_cell, parent, false);
            ((BaseCell) binding.getRoot()).setObserver(HelpAndFeedbackFragment.this);
            return new BaseCellViewHolder(binding);
        }

        public void bindCell(BaseCellViewHolder holder, int position) {
            BaseCell cell = holder.getCell();
            // Guards against a position past the end of the list, leaving the cell's earlier data
            // in place rather than throwing.
            if (position < helpItems.size()) {
                cell.setData(helpItems.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return helpItems.size();
        }
    }
}
