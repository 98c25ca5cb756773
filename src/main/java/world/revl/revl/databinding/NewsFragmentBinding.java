/*
 * Gives typed access to the views of the news_fragment layout. These are a navigation bar, a
 * PercentFrameLayout, two BadgeTabView tabs and a content FrameLayout under a private
 * RelativeLayout root. No view receives bound values, so executeBindings only clears the dirty bit
 * that invalidateAll sets. The class works as a view lookup built once in the constructor.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.percent.PercentFrameLayout;
import android.util.SparseIntArray;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import world.revl.revl.views.NavigationBarView;
import world.revl.revl.views.controls.BadgeTabView;

public class NewsFragmentBinding extends ViewDataBinding {

    private static final IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds;
    static {
        // view id -> index in the bindings array
        viewsWithIds = new SparseIntArray();
        // Only the root is tagged, at slot 0, so the five id-mapped views take 1 to 5.
        viewsWithIds.put(2131624090, 1);
        viewsWithIds.put(2131624094, 2);
        viewsWithIds.put(2131624450, 3);
        viewsWithIds.put(2131624451, 4);
        viewsWithIds.put(2131624133, 5);
    }

    public final PercentFrameLayout rootLayout;
public final NavigationBarView navigationBar;
public final BadgeTabView firstBadgeTab;
public final BadgeTabView secondBadgeTab;
public final FrameLayout contentContainer;

    private final RelativeLayout relativeRoot;

    private long dirtyFlags = -1;

    public NewsFragmentBinding(DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Six slots. The tabs are crossed over: secondBadgeTab is at 3 and firstBadgeTab at 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds);
        this.rootLayout = (PercentFrameLayout) bindings[2];
        this.contentContainer = (FrameLayout) bindings[5];
        this.relativeRoot = (RelativeLayout) bindings[0];
        // Only the tagged root has a tag to clear, because the others were found by id.
        this.relativeRoot.setTag(null);
        this.navigationBar = (NavigationBarView) bindings[1];
        this.firstBadgeTab = (BadgeTabView) bindings[4];
        this.secondBadgeTab = (BadgeTabView) bindings[3];
        setRootTag(root);
        // Still sets the dirty bit and schedules a pass, even though that pass does no view work.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Nothing in this layout is bound, so clearing the flags is the whole pass.
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        }
        return false;
    }

    public static NewsFragmentBinding bind(android.view.View view, DataBindingComponent component) {
        // A null or mismatched tag fails the check and throws before any field is built.
        if (!"layout/news_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NewsFragmentBinding(component, view);
    }
}
