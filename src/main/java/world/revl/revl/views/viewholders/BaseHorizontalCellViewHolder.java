/*
 * RecyclerView row holder whose binding's root view is handed back typed as a horizontal cell.
 */
package world.revl.revl.views.viewholders;

import android.databinding.ViewDataBinding;

import world.revl.revl.views.cells.BaseHorizontalCell;

public class BaseHorizontalCellViewHolder extends DataBindingViewHolder {
    public BaseHorizontalCellViewHolder(final ViewDataBinding dataBinding) {
        super(dataBinding);
    }

    // The binding's root view is the cell itself
    public BaseHorizontalCell getHorizontalCell() {
        // Throws ClassCastException if the layout's root is some other view type.
        return (BaseHorizontalCell) getBinding().getRoot();
    }
}
