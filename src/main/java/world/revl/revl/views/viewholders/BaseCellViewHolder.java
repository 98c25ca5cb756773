package world.revl.revl.views.viewholders;

import android.binding.g;

import world.revl.revl.views.cells.BaseCell;

public class BaseCellViewHolder extends DataBindingViewHolder {
    public BaseCellViewHolder(final g dataBinding) {
        super(dataBinding);
    }

    // The binding's root view is the cell itself
    public BaseCell getCell() {
        // Throws ClassCastException unless this holder's binding was made for a BaseCell.
        return (BaseCell) getBinding().d();
    }
}
