/*
 * Shows a news-feed item about several changes to one playlist. The header holds the description,
 * the time and the playlist image, and below it sits a horizontal RecyclerView carousel built from
 * the item's "carousel" list. setData stores the item and calls the adapter's refresh, which
 * rebuilds one row per carousel entry. Every horizontal cell the adapter creates reports taps back
 * to this class through onCellClicked. That method logs the tap with its carousel position. A tail
 * cell is switched to loading and triggers onLoadMore with its link, while any other cell is
 * forwarded to onCellSelected. saveState and restoreState hand the carousel's layout-manager state
 * to the parent so the scroll position can survive rebinding.
 */
package world.revl.revl.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import world.revl.revl.R;
import world.revl.revl.data.managers.AnalyticsManager;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.helpers.DateHelper;
import world.revl.revl.helpers.StringHelper;
import world.revl.revl.thirdparty.DividerItemDecoration;
import world.revl.revl.views.viewholders.BaseHorizontalCellViewHolder;

public class NewsFeedPlaylistMultiChangeCell extends BaseCell implements BaseHorizontalCell.BaseHorizontalCellObserver {
    // Object: Cell Observer
    public interface NewsFeedPlaylistMultiChangeCellObserver {
        void onPlaylistSelected(BaseCell cell, JsonMap playlist);

        /**
         * Receives both the outer cell and the tapped horizontal cell, so the observer can use
         * either for a transition.
         */
        void onCellSelected(BaseCell cell, BaseHorizontalCell horizontalCell, JsonMap data);

        /**
         * The URL comes from the tapped tail cell's "load_more_link"; it is an empty string when
         * that key is absent.
         */
        void onLoadMore(BaseCell cell, String url);
    }

    // Object: Private Variables
    private List<JsonMap> carouselItems;
    private TextView updatedText;
    private RecyclerView carouselView;
    private CarouselRecyclerViewAdapter carouselAdapter;
    private NewsFeedPlaylistMultiChangeCellObserver observer;

    // Object: Public Constructors
    public NewsFeedPlaylistMultiChangeCell(Context context) {
        super(context);
    }

    public NewsFeedPlaylistMultiChangeCell(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public NewsFeedPlaylistMultiChangeCell(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @TargetApi(21)
    public NewsFeedPlaylistMultiChangeCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // View Lifecycle: Initialized from XML
    @Override
    protected void onFinishInflate() {
        // Internal
        super.onFinishInflate();

        updatedText = (TextView) findViewById(R.id.updatedText);

        carouselView = (RecyclerView) findViewById(R.id.items_list);

        View container = findViewById(R.id.playlistContainer);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlaylistClicked();
            }
        });

        // Horizontal and not reversed, so the first carousel entry appears at the leading edge.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        carouselView.setLayoutManager(layoutManager);
        // Marks the RecyclerView's own size as independent of its adapter contents, so data
        // changes do not force it to measure itself again.
        carouselView.setHasFixedSize(true);
        carouselView.setNestedScrollingEnabled(true);

        Drawable divider = ContextCompat.getDrawable(getContext(), R.drawable.divider);
        carouselView.addItemDecoration(new DividerItemDecoration(divider, false));

        // The adapter is created here, and setData calls refresh on it, so setData must come after
        // inflation.
        carouselAdapter = new CarouselRecyclerViewAdapter();
        carouselView.setAdapter(carouselAdapter);
    }

    // Setup
    public void setNewsFeedObserver(NewsFeedPlaylistMultiChangeCellObserver newObserver) {
        observer = newObserver;
    }

    // Getters / Setters
    @Override
    public void setData(JsonMap newData) {
        data = newData;

        String descriptionString = newData.getString("description", "");
        description.setText(StringHelper.buildHighlightedText(descriptionString, ContextCompat.getColor(getContext(), R.color.revlDarkBlueFaint), ContextCompat.getColor(getContext(), R.color.revlWhite)));

        Date updatedDate = newData.getIsoDate("updated");
        if (updatedDate != null) {
            updatedText.setText(String.format("%s ago", DateHelper.formatTimeAgo(updatedDate)));
        } else {
            updatedText.setText("");
        }

        JsonMap playlistMap = newData.getJsonMap("playlist");
        if (playlistMap != null) {
            image.setPlaceholderDrawable(R.drawable.revl_white_logo_small);
            image.loadUrl(playlistMap.getString("image", ""));
        } else {
            image.setImageResource(R.drawable.revl_white_logo_small);
        }

        // Rebuilds the rows from the data just stored, so the carousel always matches the latest
        // item.
        carouselAdapter.refresh();
    }

    // BaseHorizontalCellObserver
    @Override
    public void onCellClicked(BaseHorizontalCell horizontalCell) {
        // The exact class is compared, so only NewsFeedShowAllHorizontalCell itself counts as the
        // load-more tail.
        Class cellClass = horizontalCell.getClass();
        JsonMap cellData = horizontalCell.getData();

        // Analytics is logged before either branch runs, even when there is no observer;
        // getChildAdapterPosition gives the tapped cell's position in the carousel.
        AnalyticsManager.getInstance().logActivityItemSelect(cellData, data.getObjectTypeLabel(), index, carouselView.getChildAdapterPosition(horizontalCell), false);

        if (cellClass == NewsFeedShowAllHorizontalCell.class) {
            ((NewsFeedShowAllHorizontalCell) horizontalCell).setLoading(true);

            if (observer != null && cellData != null) {
                observer.onLoadMore(this, cellData.getString("load_more_link", ""));
            }
        } else {
            if (observer != null && cellData != null) {
                observer.onCellSelected(this, horizontalCell, cellData);
            }
        }
    }

    // Events: Clicked
    private void onPlaylistClicked() {
        if (data == null) {
            return;
        }

        JsonMap playlist = data.getJsonMap("playlist");

        if (observer != null && playlist != null) {
            AnalyticsManager.getInstance().logActivityItemSelect(playlist, data.getObjectTypeLabel(), index, -1, true);
            observer.onPlaylistSelected(this, playlist);
        }
    }

    @Override
    public View getSharedElement() {
        // Always the playlist image, because the header has only one transition source; the
        // carousel cells name their own.
        return image;
    }

    @Override
    public void setSharedElementName(String name) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (image != null) {
                image.setTransitionName(String.format("%s_playlist", name));
            }
        }
    }

    // Learn: Save / Restore State From Parent
    @Override
    public Parcelable saveState() {
        if (carouselView != null) {
            RecyclerView.LayoutManager manager = carouselView.getLayoutManager();
            // The layout manager's state holds the carousel's scroll position, which the parent
            // keeps and returns through restoreState.
            return manager.onSaveInstanceState();
        } else {
            return null;
        }
    }

    @Override
    public void restoreState(Parcelable state) {
        if (carouselView != null) {
            RecyclerView.LayoutManager manager = carouselView.getLayoutManager();
            // The parent's Parcelable is handed straight to the same layout manager that produced
            // it.
            manager.onRestoreInstanceState(state);
        }
    }

    // Learn: RecyclerView Adapter (Carousel)
    private class CarouselRecyclerViewAdapter extends RecyclerView.Adapter {
        // Object: Data Items
        private class CarouselRowItem {
            private JsonMap data;
            private String objectType;

            private CarouselRowItem(JsonMap newData) {
                data = newData;
                // A missing "object_type" becomes "", which layoutForType maps to the standard
                // horizontal layout.
                objectType = newData.getString("object_type", "");
            }

            public JsonMap getData() {
                return data;
            }

            public String getObjectType() {
                return objectType;
            }
        }

        // Object: Private Variables
        private List<CarouselRecyclerViewAdapter.CarouselRowItem> rowItems = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is the layout resource id returned by getItemViewType, so it can be
            // inflated directly.
            return createCell(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Bind the View
            bindCell((BaseHorizontalCellViewHolder) holder, position);
        }

        // Binding
        public void bindCell(BaseHorizontalCellViewHolder holder, int position) {
            // We want to break early and not apply data if the item does not exist
            if (position >= rowItems.size()) {
                return;
            }

            // The horizontal cell was cast from the binding root in createCell, so the holder
            // always carries one.
            BaseHorizontalCell baseCell = holder.getHorizontalCell();
            CarouselRecyclerViewAdapter.CarouselRowItem rowItem = rowItems.get(position);

            // Every carousel cell gets the whole feed item as section data and this cell's index
            // as its section index, alongside its own row map and position.
            baseCell.setSectionData(data);
            baseCell.setData(rowItem.getData());
            baseCell.setIndex(position);
            baseCell.setSectionIndex(getIndex());
            // With outer index 3 and position 2, the name is
            // "news_feed_playlist_multi_change_cell_3_2", which is unique per outer cell and
            // column.
            baseCell.setSharedElementName(String.format("news_feed_playlist_multi_change_cell_%d_%d", getIndex(), position));
        }

        // Creation
        public BaseHorizontalCellViewHolder createCell(ViewGroup parent, int viewType) {
            // Create the ViewBinding
            ViewDataBinding viewBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType, parent, false);

            // Wrap in the ViewHolder with the ViewBinding
            BaseHorizontalCell baseCell = (BaseHorizontalCell) viewBinding.getRoot();
            // Registering the outer cell here is what routes every carousel tap into
            // onCellClicked.
            baseCell.setObserver(NewsFeedPlaylistMultiChangeCell.this);
            return new BaseHorizontalCellViewHolder(viewBinding);
        }

        @Override
        public int getItemCount() {
            return rowItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Out-of-range positions get type 0 rather than indexing past the list.
            if (position >= rowItems.size()) {
                return 0;
            }

            CarouselRecyclerViewAdapter.CarouselRowItem rowItem = rowItems.get(position);
            return layoutForType(rowItem.getObjectType());
        }

        private int layoutForType(String type) {
            // The match ignores case, so "carouseltail" also selects the show-all layout; any
            // other type, including an empty one, gets the standard cell.
            if (type.equalsIgnoreCase("CarouselTail")) {
                return R.layout.news_feed_show_all_horizontal_cell;
            }

            return R.layout.news_feed_horizontal_cell;
        }

        public void refresh() {
            rebuildRows();
            notifyDataSetChanged();
        }

        private void rebuildRows() {
            // Step 1: Clear the Rows
            rowItems.clear();
            carouselItems = null;

            // Step 2: Can Break If There is No Data
            if (data == null) {
                return;
            }

            // Step 3: Create the Items
            carouselItems = data.getList("carousel");

            if (carouselItems != null) {
                for (JsonMap carouselItem : carouselItems) {
                    CarouselRecyclerViewAdapter.CarouselRowItem row = new CarouselRecyclerViewAdapter.CarouselRowItem(carouselItem);
                    rowItems.add(row);
                }
            }
        }
    }
}
