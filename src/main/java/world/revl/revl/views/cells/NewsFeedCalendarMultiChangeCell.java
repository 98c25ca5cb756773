/*
 * Shows a calendar-change feed item with a user image, a highlighted description, a relative time
 * and a horizontal carousel built from the item's "carousel" list. The cell registers itself as
 * the observer of every carousel cell it creates, so taps come back through onCellClicked. That
 * method logs analytics and then either asks for more items, for the tail cell, or reports the
 * chosen item to newsFeedObserver. Tapping the user image reports the user instead. saveState and
 * restoreState carry the carousel's scroll position so reused rows keep their place.
 */
package world.revl.revl.views.cells;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.annotation.TargetApi;
import android.content.Context;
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

/**
 * Feed row with a user image, description, time and a horizontal carousel built from "carousel".
 * It observes its own carousel cells and forwards taps to newsFeedObserver.
 */
public class NewsFeedCalendarMultiChangeCell extends BaseCell implements BaseHorizontalCell.BaseHorizontalCellObserver {

  private TextView timeView;
  private CarouselRecyclerViewAdapter carouselAdapter;
  private RecyclerView carouselView;
  /**
   * Last "carousel" list read by rebuildItems. It is reset to null at the start of every rebuild.
   */
  private List<JsonMap> carouselItems;
  /**
   * Receives user, item and load-more events. Every call site checks it for null first.
   */
  private NewsFeedCalendarMultiChangeCellObserver newsFeedObserver;

  public NewsFeedCalendarMultiChangeCell(Context context) {
    super(context);
  }

  public NewsFeedCalendarMultiChangeCell(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NewsFeedCalendarMultiChangeCell(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public NewsFeedCalendarMultiChangeCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();

    timeView = (TextView) findViewById(R.id.cell_time);
    carouselView = (RecyclerView) findViewById(R.id.news_feed_calendar_multi_change_list_view);
    View userImageContainer = findViewById(R.id.news_feed_calendar_image_container);
    userImageContainer.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View view) {
        onUserClicked();
      }
    });

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    carouselView.setLayoutManager(linearLayoutManager);
    carouselView.setHasFixedSize(true);
    carouselView.setNestedScrollingEnabled(true);

    Drawable dividerDrawable = ContextCompat.getDrawable(getContext(), R.drawable.abc_list_divider_mtrl_alpha);
    carouselView.addItemDecoration(new DividerItemDecoration(dividerDrawable, false));

    carouselAdapter = new CarouselRecyclerViewAdapter();
    // The adapter exists only after inflation, and setData calls refresh on it.
    carouselView.setAdapter(carouselAdapter);
  }

  public void setNewsFeedObserver(NewsFeedCalendarMultiChangeCellObserver observer) {
    newsFeedObserver = observer;
  }

  @Override
  public void setData(JsonMap data) {
    // Stored first because the adapter's rebuild and its bind step read this field.
    this.data = data;

    String descriptionStr = data.getString("description", "");
    description.setText(StringHelper.buildHighlightedText(descriptionStr, ContextCompat.getColor(getContext(), R.color.primary_text_default), ContextCompat.getColor(getContext(), R.color.black_default)));

    Date updatedDate = data.getIsoDate("updated");
    if (updatedDate != null) {
      timeView.setText(String.format("%s ago", DateHelper.formatTimeAgo(updatedDate)));
    }
    else {
      timeView.setText("");
    }

    JsonMap user = data.getJsonMap("user");
    // Without a user the image falls back to the placeholder, so a reused row drops the previous
    // user's picture.
    if (user != null) {
      image.setPlaceholderDrawable(R.drawable.image_placeholder);
      image.loadUrl(user.getString("image", ""));
    }
    else {
      image.setImageResource(R.drawable.image_placeholder);
    }

    // Runs last, after data is stored, so the rebuilt rows and later binds see the new item.
    carouselAdapter.refresh();
  }

  @Override public void onCellClicked(BaseHorizontalCell cellView) {
    Class cellClass = cellView.getClass();
    // Analytics, logged next for every tap, records the item's carousel position through
    // getChildAdapterPosition. User taps instead log -1 and a true flag.
    JsonMap cellData = cellView.getData();

    // Analytics Manager Call
    AnalyticsManager.getInstance().logActivityItemSelect(cellData, data.getObjectTypeLabel(), index, carouselView.getChildAdapterPosition(cellView), false);

    // Exact class match, so only the show-all tail cell triggers load-more. It enters its loading
    // state even when no observer is set.
    if (cellClass == NewsFeedShowAllHorizontalCell.class) {

      ((NewsFeedShowAllHorizontalCell)cellView).setLoading(true);

      if (newsFeedObserver != null && cellData != null) {
        // Falls back to an empty string when the tail item has no "load_more_link".
        newsFeedObserver.onLoadMore(this, cellData.getString("load_more_link", ""));
      }

    }
    else {
      if (newsFeedObserver != null && cellData != null) {
        newsFeedObserver.onCarouselEventSelected(this, cellView, cellData);
      }
    }
  }

  private void onUserClicked() {
    // Ignores taps that come before any data is bound.
    if (data != null) {
      JsonMap user = data.getJsonMap("user");
      if (newsFeedObserver != null && user != null) {
        // Analytics Manager Call
        AnalyticsManager.getInstance().logActivityItemSelect(user, data.getObjectTypeLabel(), index, -1, true);
        newsFeedObserver.onUserSelected(this, user);
      }
    }
  }

  @Override public View getSharedElement() {
    // The user image is this row's transition target. Carousel items expose their own.
    return image;
  }

  @Override public void setSharedElementName(String name) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      if (image != null) {
        // A row name of "x" gives the image the transition name "x_user".
        image.setTransitionName(String.format("%s_user", name));
      }
    }
  }

  @Override public Parcelable saveState() {
    // Scroll state of the carousel's layout manager, or null if inflation has not run.
    return (carouselView != null) ? carouselView.getLayoutManager().onSaveInstanceState() : null;
  }

  @Override public void restoreState(Parcelable savedState) {
    if (carouselView != null) {
      carouselView.getLayoutManager().onRestoreInstanceState(savedState);
    }
  }

  /**
   * Callbacks for taps in this row. Each passes the row itself, so the receiver can reach it, for
   * example for its shared element.
   */
  public interface NewsFeedCalendarMultiChangeCellObserver {
    void onUserSelected(BaseCell cell, JsonMap user);

    void onCarouselEventSelected(BaseCell cell, BaseHorizontalCell horizontalCell, JsonMap item);

    void onLoadMore(BaseCell cell, String url);
  }

  private class CarouselRecyclerViewAdapter extends RecyclerView.Adapter  {

    private List<CarouselRowItem> items = new ArrayList<>();

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return createCellViewHolder(parent, viewType);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      bindCell((BaseHorizontalCellViewHolder) holder, position);
    }

    public void bindCell(BaseHorizontalCellViewHolder baseHorizontalCellVH, int position) {
      // A position past the current rows binds nothing.
      if (position < items.size()){
        BaseHorizontalCell cell = baseHorizontalCellVH.getHorizontalCell();

        CarouselRowItem rowItem = items.get(position);
        cell.setSectionData(data);
        cell.setData(rowItem.getData());
        // With row index 3 and position 2 this yields "news_feed_calendar_multi_change_cell_3_2".
        // NewsFeedHorizontalCell then names its item view
        // "news_feed_calendar_multi_change_cell_3_2_item".
        cell.setSharedElementName(String.format("news_feed_calendar_multi_change_cell_%d_%d", getIndex(), position));
      }
    }

    public BaseHorizontalCellViewHolder createCellViewHolder(ViewGroup parent, int layoutResourceId) {
      LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
      ViewDataBinding binding = DataBindingUtil.inflate(layoutInflater, layoutResourceId, parent, false);
      BaseHorizontalCell cell = (BaseHorizontalCell) binding.getRoot();
      // Every carousel cell reports taps to this row, which filters and forwards them in
      // onCellClicked.
      cell.setObserver(NewsFeedCalendarMultiChangeCell.this);
      return new BaseHorizontalCellViewHolder(binding);
    }

    @Override public int getItemCount() {
      return items.size();
    }

    @Override public int getItemViewType(int position) {
      // The layout id doubles as the view type. The 0 fallback applies only to out-of-range
      // positions.
      return position < items.size() ? getLayoutIdForType(items.get(position).getObjectType()) : 0;
    }

    private int getLayoutIdForType(String type) {
      // Only "CarouselTail", matched ignoring case, gets the show-all layout. Any other value,
      // including an empty type, uses the standard item layout.
      if (type.equalsIgnoreCase("CarouselTail")) {
        return R.layout.news_feed_show_all_horizontal_cell;
      }
      return R.layout.news_feed_horizontal_cell;
    }

    public void refresh() {
      rebuildItems();
      notifyDataSetChanged();
    }

    private void rebuildItems() {
      items.clear();

      carouselItems = null;

      if (data != null) {
        carouselItems = data.getList("carousel");
        if (carouselItems != null) {
          // Every entry is kept with no type filter, since unknown types fall back to the standard
          // layout.
          for (JsonMap carouselItem : carouselItems) {
            CarouselRowItem item = new CarouselRowItem(carouselItem);
            items.add(item);
          }
        }
      }
    }

    private class CarouselRowItem {
      private JsonMap data;
      private String objectType;

      private CarouselRowItem(JsonMap data) {
        this.data = data;
        // An empty default keeps getLayoutIdForType from receiving null.
        objectType = data.getString("object_type", "");
      }

      public JsonMap getData() {
        return data;
      }

      public String getObjectType() {
        return objectType;
      }
    }
  }
}
