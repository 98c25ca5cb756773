package world.revl.revl.views.viewholders;

import android.binding.g;
import android.support.v7.widget.RecyclerView;

public class DataBindingViewHolder extends RecyclerView.ViewHolder {
    private g binding;

    /**
     * The binding is set only here, so getBinding always returns the one passed in.
     */
    public DataBindingViewHolder(final g binding) {
        super(binding.d());
        this.binding = binding;
        this.binding.a();
    }

    public g getBinding() {
        return binding;
    }
}
