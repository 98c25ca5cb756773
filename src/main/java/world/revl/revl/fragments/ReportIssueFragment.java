/*
 * Lists three fixed report options and, on a tap, starts an email whose subject and recipient
 * match the tapped option's id. onCreate builds the items as JsonMaps with "id" and "description".
 * The inner adapter binds each item to a setting cell whose observer is this fragment, so taps
 * come back to onCellTapped, which hands off to sendEmail.
 */
package world.revl.revl.fragments;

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
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.thirdparty.DividerItemDecoration;
import world.revl.revl.thirdparty.LinearLayoutManagerWithSmoothScroller;
import world.revl.revl.views.cells.BaseCell;
import world.revl.revl.views.viewholders.BaseCellViewHolder;

public class ReportIssueFragment extends BaseFragment implements BaseCell.BaseCellObserver {
	private RecyclerView recyclerView;

	private List<JsonMap> items;

	private ReportIssueRecyclerViewAdapter adapter;

	/**
	 * Single view type: every row is inflated from the same setting-cell layout, with the fragment
	 * as its observer.
	 */
	private class ReportIssueRecyclerViewAdapter extends RecyclerView.Adapter<BaseCellViewHolder>
	{
		@Override public BaseCellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return createCellHolder(parent, viewType);
		}

		@Override
		public void onBindViewHolder(BaseCellViewHolder holder, int position) {
			bindCellHolder(holder, position);
		}

		public BaseCellViewHolder createCellHolder(ViewGroup parent, int viewType) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.revl_setting_cell, parent, false);
			BaseCell cell = (BaseCell) binding.getRoot();
			cell.setObserver(ReportIssueFragment.this);

			return new BaseCellViewHolder(binding);
		}

		public void bindCellHolder(BaseCellViewHolder holder, int position) {
			BaseCell cell = holder.getCell();

			// A position beyond the list leaves the cell with its previous data.
			if (position < items.size()) {
				JsonMap item = items.get(position);
				cell.setData(item);
			}
		}

		@Override public int getItemCount() { return items.size(); }
	}

	public static ReportIssueFragment newInstance() {
		return new ReportIssueFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		items = new ArrayList<>();
		// Each pair is an id that onCellTapped matches, and the text the cell shows.
		String[][] reportOptions = {
				{ "ReportSpamId", "Spam or abuse" },
				{ "ReportBugId", "Something's not working" },
				{ "ReportFeedbackId", "General feedback" }
		};

		for (String[] pair : reportOptions) {
			JsonMap item = new JsonMap();
			item.put("id", pair[0]);
			item.put("description", pair[1]);
			items.add(item);
		}
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.report_issue_fragment, container, false);
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		recyclerView = (RecyclerView)view.findViewById(R.id.issue_list);
		LinearLayoutManagerWithSmoothScroller layoutManager = new LinearLayoutManagerWithSmoothScroller(getActivity());
		recyclerView.setLayoutManager(layoutManager);
		// The item count never changes after onCreate, so the list can keep a fixed size.
		recyclerView.setHasFixedSize(true);
		Drawable dividerDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.divider_horizontal);
		recyclerView.addItemDecoration(new DividerItemDecoration(dividerDrawable, true));

		adapter = new ReportIssueRecyclerViewAdapter();
		recyclerView.setAdapter(adapter);
		// Refreshes the newly attached adapter so it draws the three items built in onCreate.
		adapter.notifyDataSetChanged();
	}

	@Override public void onDeleteRequested(BaseCell cell) {}
	@Override public void onCellAction(BaseCell cell, String action) {}

	@Override
	public void onCellTapped(BaseCell cell) {
		JsonMap data = cell.getData();
		if (data != null) {
			// Ids are matched ignoring case; an id outside the three options does nothing.
			String id = data.getString("id", "");
			if (id.equalsIgnoreCase("ReportSpamId")) {
				sendEmail("Spam & Abuse Report", "issues@support.example");
			} else if (id.equalsIgnoreCase("ReportBugId")) {
				sendEmail("Bug Report", "issues@support.example");
			} else if (id.equalsIgnoreCase("ReportFeedbackId")) {
				sendEmail("General Feedback", "feedback@support.example");
			}
		}
	}
}
