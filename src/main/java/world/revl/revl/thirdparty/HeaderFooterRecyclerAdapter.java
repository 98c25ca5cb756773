package world.revl.revl.thirdparty;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter that places header views before its content rows and footer views after
 * them. Adapter positions run: header views (section 0), content rows (section 1), footer views
 * (section 2). Subclasses supply only the content rows, addressed by content position.
 */
public abstract class HeaderFooterRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int SECTION_HEADER = 0;
    public static final int SECTION_CONTENT = 1;
    public static final int SECTION_FOOTER = 2;

    /**
     * Header and footer views get view types from this value upwards, one per view, far below the
     * content view types (layout ids, 0 or small values).
     */
    private static final int HEADER_FOOTER_VIEW_TYPE_BASE = Integer.MIN_VALUE;

    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    private final SparseArray<View> viewsByType = new SparseArray<>();
    private final List<Integer> headerTypes = new ArrayList<>();
    private final List<Integer> footerTypes = new ArrayList<>();
    private int nextViewType = HEADER_FOOTER_VIEW_TYPE_BASE;

    // region content rows

    public abstract int getContentItemCount();

    public abstract RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * View type of the content row at a content position; one type for all rows unless overridden.
     */
    public int getContentItemViewType(int position) {
        return 0;
    }

    // endregion

    // region header and footer views

    public void addHeaderView(View view) {
        headerViews.add(view);
        headerTypes.add(registerView(view));
        notifyItemInserted(headerViews.size() - 1);
    }

    /**
     * Replaces all header views with this one.
     */
    public void setHeaderView(View view) {
        for (int type : headerTypes) {
            viewsByType.remove(type);
        }
        headerViews.clear();
        headerTypes.clear();

        headerViews.add(view);
        headerTypes.add(registerView(view));
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        footerTypes.add(registerView(view));
        notifyItemInserted(getItemCount() - 1);
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    public int getFooterCount() {
        return footerViews.size();
    }

    /**
     * Drops the header and footer views, so the adapter no longer holds views of a destroyed
     * layout.
     */
    public void release() {
        headerViews.clear();
        footerViews.clear();
        headerTypes.clear();
        footerTypes.clear();
        viewsByType.clear();
    }

    private int registerView(View view) {
        int viewType = nextViewType++;
        viewsByType.put(viewType, view);
        return viewType;
    }

    // endregion

    // region positions

    /**
     * The content position of an adapter position: the position less the header views. It is
     * negative for a header view and past the content for a footer view.
     */
    public int getContentPosition(int position) {
        return position - headerViews.size();
    }

    /**
     * The content row of an adapter position, or -1 for a header or footer view.
     */
    public int getRowIndex(int position) {
        int contentPosition = getContentPosition(position);
        return contentPosition >= 0 && contentPosition < getContentItemCount() ? contentPosition : -1;
    }

    /**
     * SECTION_HEADER, SECTION_CONTENT or SECTION_FOOTER for an adapter position.
     */
    public int getSection(int position) {
        int contentPosition = getContentPosition(position);
        if (contentPosition < 0) {
            return SECTION_HEADER;
        } else if (contentPosition < getContentItemCount()) {
            return SECTION_CONTENT;
        } else {
            return SECTION_FOOTER;
        }
    }

    // endregion

    // region RecyclerView.Adapter

    @Override
    public int getItemCount() {
        return headerViews.size() + getContentItemCount() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        switch (getSection(position)) {
            case SECTION_HEADER:
                return headerTypes.get(position);
            case SECTION_CONTENT:
                return getContentItemViewType(getContentPosition(position));
            default:
                return footerTypes.get(getContentPosition(position) - getContentItemCount());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewsByType.get(viewType);
        if (view != null) {
            return new HeaderFooterViewHolder(view);
        }
        return onCreateContentItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int rowIndex = getRowIndex(position);
        if (rowIndex >= 0) {
            onBindContentItemViewHolder(holder, rowIndex);
        }
    }

    // endregion

    private static class HeaderFooterViewHolder extends RecyclerView.ViewHolder {
        HeaderFooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
