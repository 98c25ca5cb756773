/*
 * Holds a RecyclerView row built from a data binding's root view, keeping the binding for later
 * access.
 */
package world.revl.revl.views.viewholders;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;

public class DataBindingViewHolder extends RecyclerView.ViewHolder {
    private ViewDataBinding binding;

    public DataBindingViewHolder(final ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        // Applies queued binding updates right away rather than waiting for the next frame.
        this.binding.executePendingBindings();
    }

    public ViewDataBinding getBinding() {
        return binding;
    }
}
