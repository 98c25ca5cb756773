package world.revl.revl.views.viewholders;

import android.binding.g;

import world.revl.revl.views.cells.BaseHorizontalCell;

public class BaseHorizontalCellViewHolder extends DataBindingViewHolder {
    public BaseHorizontalCellViewHolder(final g dataBinding) {
        super(dataBinding);
    }

    // The binding's root view is the cell itself
    public BaseHorizontalCell getHorizontalCell() {
        // Throws ClassCastException unless this holder's binding was made for a
        // BaseHorizontalCell.
        return (BaseHorizontalCell) getBinding().d();
    }
}
