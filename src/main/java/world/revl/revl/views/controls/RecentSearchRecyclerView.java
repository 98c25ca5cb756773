/*
 * A vertical list of recent searches, with a header inflated from recent_searches_header_view. The
 * list is read from the SettingsManager singleton on inflation and again on reloadSearches. Each
 * entry is bound into a RecentSearchCell, and taps go to the observer. In edit mode nothing is set
 * up, so adapter stays null.
 */
package world.revl.revl.views.controls;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import world.revl.revl.R;
import world.revl.revl.data.managers.SettingsManager;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.thirdparty.HeaderFooterRecyclerAdapter;
import world.revl.revl.views.cells.RecentSearchCell;
import world.revl.revl.views.viewholders.BaseCellViewHolder;

public class RecentSearchRecyclerView extends RecyclerView {

    private static final String TAG = RecentSearchRecyclerView.class.getSimpleName();
    /**
     * Entries are cast to JsonMap when bound, so every element must be one.
     */
    private List<Object> searches;
    private RecentSearchesRecyclerViewAdapter adapter;
    private RecentSearchRecyclerViewObserver observer;

    public RecentSearchRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public RecentSearchRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecentSearchRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    protected void init(Context context) {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (!this.isInEditMode()) {
            this.setLayoutManager(new LinearLayoutManager(this.getContext()));
            setHasFixedSize(true);

            searches = SettingsManager.getInstance().getRecentSearches();
            adapter = new RecentSearchesRecyclerViewAdapter();

            LayoutInflater inflater = LayoutInflater.from(this.getContext());
            ViewDataBinding layoutBinding = DataBindingUtil.inflate(inflater, R.layout.recent_searches_header_view, this, false);
            // The header is registered before the adapter is attached.
            adapter.addHeaderView(layoutBinding.getRoot());
            this.setAdapter(adapter);
        }
    }

    public void setObserver(RecentSearchRecyclerViewObserver observer) {
        this.observer = observer;
    }

    public RecentSearchRecyclerViewObserver getObserver() {
        return observer;
    }

    /**
     * Needs onFinishInflate to have run outside edit mode; otherwise adapter is null.
     */
    public void reloadSearches() {
        this.searches = SettingsManager.getInstance().getRecentSearches();
        adapter.notifyDataSetChanged();
    }

    /**
     * Only stores the term; the visible list does not change until reloadSearches is called.
     */
    public void addSearch(String term) {
        SettingsManager.getInstance().addRecentSearch(term);
    }

    public interface RecentSearchRecyclerViewObserver {
        public void onSearchClicked(RecentSearchCell cell);
    }

    public class RecentSearchesRecyclerViewAdapter extends HeaderFooterRecyclerAdapter {

        @Override
        public RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
            return createCell(parent, viewType);
        }

        @Override
        public void onBindContentItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            bindCell((BaseCellViewHolder) viewHolder, position);
        }

        /**
         * position indexes searches directly.
         */
        public void bindCell(BaseCellViewHolder cell, int position) {

            ((RecentSearchCell)cell.getCell()).setData((JsonMap)searches.get(position));
        }

        public BaseCellViewHolder createCell(ViewGroup parent, int viewType) {

            ViewDataBinding layoutBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.recent_search_cell, parent, false);
            final RecentSearchCell cell = (RecentSearchCell) layoutBinding.getRoot();

            // The observer is read at click time, so setObserver may be called after cells exist.
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (observer != null)
                        observer.onSearchClicked(cell);
                }
            });

            return new BaseCellViewHolder(layoutBinding);
        }

        @Override
        public int getContentItemCount() {
            // A null list counts as zero content items.
            return searches != null ? searches.size() : 0;
        }
    }
}
