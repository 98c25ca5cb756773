package world.revl.revl.views.viewholders;

import android.databinding.ViewDataBinding;

import world.revl.revl.views.cells.BaseCell;

public class BaseCellViewHolder extends DataBindingViewHolder {
    public BaseCellViewHolder(final ViewDataBinding dataBinding) {
        super(dataBinding);
    }

    // The binding's root view is the cell itself
    public BaseCell getCell() {
        // Throws ClassCastException unless this holder's binding was made for a BaseCell.
        return (BaseCell) getBinding().getRoot();
    }
}
