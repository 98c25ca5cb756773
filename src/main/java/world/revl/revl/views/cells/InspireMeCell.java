/*
 * Shows one section of an inspiration feed as a horizontally scrolling list of cells. setData
 * stores the section map and has the inner adapter rebuild its rows from the section's
 * "section_data" list. Only entries whose object_type is one of six supported kinds are kept. Each
 * row's type picks a layout resource that also serves as the RecyclerView view type, so the same
 * id flows from getItemViewType into onCreateViewHolder, where it is inflated. Binding gives each
 * horizontal cell the section map, its own row data, the section index and its position. Every
 * created cell gets the observer held here.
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
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import world.revl.revl.R;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.thirdparty.DividerItemDecoration;
import world.revl.revl.views.viewholders.BaseHorizontalCellViewHolder;

public class InspireMeCell extends FrameLayout {

  private static final String tag = InspireMeCell.class.getSimpleName();
  private InspireMeRecyclerViewAdapter adapter;
  private RecyclerView recyclerView;
  /**
   * Whole section map. bindCell passes it to every cell, and rebuildItems reads its "section_data"
   * list.
   */
  private JsonMap sectionData;
  /**
   * Read only at bind time, so a new value reaches only cells bound after setSectionIndex is
   * called.
   */
  private int sectionIndex = 0;
  private BaseHorizontalCell.BaseHorizontalCellObserver observer;

  public InspireMeCell(Context context) {
    super(context);
  }

  public InspireMeCell(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public InspireMeCell(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public InspireMeCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();

    // Each later step in this method needs this child list to exist in the inflated layout.
    recyclerView = (RecyclerView) findViewById(R.id.inspire_me_cell_list_view);

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    recyclerView.setLayoutManager(linearLayoutManager);
    recyclerView.setHasFixedSize(true);
    recyclerView.setNestedScrollingEnabled(true);

    Drawable dividerDrawable = ContextCompat.getDrawable(getContext(), R.drawable.abc_list_divider_mtrl_alpha);
    recyclerView.addItemDecoration(new DividerItemDecoration(dividerDrawable, false));

    // The adapter exists only after inflation completes, so setData before onFinishInflate would
    // find it null.
    adapter = new InspireMeRecyclerViewAdapter();
    recyclerView.setAdapter(adapter);
  }

  /**
   * Only stored here. createCellViewHolder passes it to cells as they are created, so holders
   * built earlier keep the observer they already received.
   */
  public void setObserver(BaseHorizontalCell.BaseHorizontalCellObserver observer) {
    this.observer = observer;
  }

  public void setData(JsonMap sectionData) {
    this.sectionData = sectionData;
    // Rebuilds every row and reports a full data change. The section index is not refreshed here,
    // so call setSectionIndex first.
    adapter.refresh();
  }

  public void setSectionIndex(int index) {
    this.sectionIndex = index;
  }

  public Parcelable saveLayoutState() {
    // Returns the list's horizontal scroll state so a reused section can put it back later, or
    // null before inflation has run.
    return (recyclerView != null) ? recyclerView.getLayoutManager().onSaveInstanceState() : null;
  }

  public void restoreLayoutState(Parcelable state) {
    if (recyclerView != null) {
      recyclerView.getLayoutManager().onRestoreInstanceState(state);
    }
  }

  private class InspireMeRecyclerViewAdapter extends RecyclerView.Adapter {

    private List<RowItem> items = new ArrayList<>();

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // viewType is the layout resource id produced by getItemViewType, inflated as is.
      return createCellViewHolder(parent, viewType);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      bindCell((BaseHorizontalCellViewHolder) holder, position);
    }

    public void bindCell(BaseHorizontalCellViewHolder baseHorizontalCellVH, int position) {
      // Guards against a position past the current rows, which binds nothing.
      if (position < items.size()){
        BaseHorizontalCell cell = baseHorizontalCellVH.getHorizontalCell();
        RowItem rowItem = items.get(position);
        cell.setSectionData(sectionData);
        cell.setData(rowItem.getData());
        cell.setSectionIndex(sectionIndex);
        cell.setIndex(position);
        // For section 1 and position 4 this yields "inspire_me_cell_1_4", so the name is unique
        // per section and position.
        cell.setSharedElementName(String.format("inspire_me_cell_%d_%d", sectionIndex, position));
      }
    }

    public BaseHorizontalCellViewHolder createCellViewHolder(ViewGroup parent, int layoutResourceId) {
      LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
      ViewDataBinding binding = DataBindingUtil.inflate(layoutInflater, layoutResourceId, parent, false);
      BaseHorizontalCell cell = (BaseHorizontalCell) binding.getRoot();
      cell.setObserver(observer);
      return new BaseHorizontalCellViewHolder(binding);
    }

    @Override public int getItemCount() {
      return items.size();
    }

    @Override public int getItemViewType(int position) {
      // Stored rows only hold supported types, so an in-range position always maps to a non-zero
      // layout id.
      return position < items.size() ? getLayoutIdForType(items.get(position).getObjectType()) : 0;
    }

    private int getLayoutIdForType(String type) {
      if (type.equalsIgnoreCase("Playlist")) {
        return R.layout.playlist_horizontal_cell;
      }
      else if (type.equalsIgnoreCase("FamousEntity")) {
        return R.layout.famous_entity_horizontal_cell;
      }
      else if (type.equalsIgnoreCase("User")) {
        return R.layout.user_horizontal_cell;
      }
      else if (type.equalsIgnoreCase("Event")) {
        return R.layout.event_horizontal_cell;
      }
      else if (type.equalsIgnoreCase("EventVenue")) {
        return R.layout.event_venue_horizontal_cell;
      }
      else if (type.equalsIgnoreCase("EventVenueTime")) {
        return R.layout.event_venue_time_horizontal_cell;
      }

      // Rows that reach getItemViewType never get here, because rebuildItems drops unsupported
      // types.
      return 0;
    }

    private boolean isSupportedType(String type) {
      // Matches the same six names as getLayoutIdForType, ignoring case, so a new type must be
      // added to both. Rejecting null here keeps getLayoutIdForType from ever being called on
      // null.
      return type != null && (type.equalsIgnoreCase("Playlist") || type.equalsIgnoreCase("FamousEntity") || type.equalsIgnoreCase("User") || type.equalsIgnoreCase("Event") || type.equalsIgnoreCase("EventVenue") || type.equalsIgnoreCase("EventVenueTime"));
    }

    public void refresh() {
      rebuildItems();
      notifyDataSetChanged();
    }

    private void rebuildItems() {
      items.clear();

      if (sectionData != null) {
        // The local list shadows the field, so the field is reached through InspireMeCell.this.
        List<JsonMap> sectionData = InspireMeCell.this.sectionData.getList("section_data");
        if (sectionData != null) {
          for (JsonMap jsonMap : sectionData) {
            RowItem item = new RowItem(jsonMap);
            // An entry without object_type reads as null and is skipped, as is any name outside
            // the supported six.
            if (isSupportedType(item.getObjectType())) {
              items.add(item);
            }
          }
        }
      }
    }

    private class RowItem {
      private JsonMap data;
      private String objectType;

      private RowItem(JsonMap data) {
        this.data = data;
        // A null default marks a missing type, which isSupportedType then rejects.
        objectType = data.getString("object_type", null);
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
