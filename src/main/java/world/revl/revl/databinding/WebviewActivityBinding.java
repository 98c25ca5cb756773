/*
 * Binds a web-view screen: a back Button, a navigation bar and a WebView under a RelativeLayout
 * root. The constructor maps four slots and calls invalidateAll. The dirty bit this sets makes
 * executeBindings pass the font name "Sanchez-Regular" to FontBinding.setFont for the back button.
 * The web view and navigation bar are only exposed as fields. bind checks the root's layout tag
 * before building.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import world.revl.revl.data.binding.FontBinding;

public class WebviewActivityBinding extends ViewDataBinding  {
    
    /**
     * Every bit set at first; the constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;
    public final Button backButton;
    private final RelativeLayout rootLayout;
    public final world.revl.revl.views.NavigationBarView navigationBar;
    public final WebView webView;
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The navigation bar and web view, slots 2 and 3, are found by id. The back button in slot 1
     * is found by its layout tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131624090, 2);
        sViewsWithIds.put(2131623958, 3);
    }
    
    public WebviewActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 slots: the root, the back button, the navigation bar and the web view.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.backButton = (Button)bindings[1];
        // The back button is the font target, so its tag is cleared once mapped.
        this.backButton.setTag(null);
        this.rootLayout = (RelativeLayout)bindings[0];
        // Slot 0 is the root; clearing its tag means bind rejects this view afterwards.
        this.rootLayout.setTag(null);
        this.navigationBar = (world.revl.revl.views.NavigationBarView)bindings[2];
        this.webView = (WebView)bindings[3];
        setRootTag(root);
        // Without this the back button keeps its default typeface until another rebind.
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                // Locked to pair with the read-and-reset in executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and reset in one locked step keep a concurrent invalidate for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With flags 0x1 the back button gets the font; a later pass with flags 0 leaves it as is.
        if ((dirtyFlags & 0x1L) != 0) {
                    FontBinding.setFont(this.backButton, "Sanchez-Regular");
                }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
        }
        // Nothing is observed; every change returns false.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        }
        // No variables; false for any id.
        return false;
    }

    public static WebviewActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Demands the tag "layout/webview_activity_0" on the root; a cleared null tag after a
        // first bind throws.
        if (!"layout/webview_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WebviewActivityBinding(bindingComponent, view);
    }
}
