/*
 * Binds the splash layout: a root container, a logo text view that receives a font, and an inner
 * container found by id. The constructor maps the three views and calls invalidateAll. From then
 * on the font is applied in executeBindings whenever the locked dirtyFlags word has bit 0 set. The
 * id table is filled in a static block at the end of the class, which still runs before any
 * instance is created.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import world.revl.revl.data.binding.FontBinding;

public class SplashActivityBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout containerLayout;
    public final RelativeLayout rootLayout;
    private final TextView logoTextView;
    private long dirtyFlags;

    public SplashActivityBinding(DataBindingComponent node, View view) {
        super(node, view, 0);
        this.dirtyFlags = -1L;

        // Three slots: root at 0 and logo at 1 are resolved without the table, and containerLayout
        // at 2 comes from sViewsWithIds.
        Object[] objects = mapBindings(node, view, 3, sIncludes, sViewsWithIds);
        // containerLayout keeps its tag; only the root and the logo, the one styled view, are
        // cleared.
        this.containerLayout = (LinearLayout) objects[2];
        this.rootLayout = (RelativeLayout) objects[0];
        this.rootLayout.setTag(null);
        this.logoTextView = (TextView) objects[1];
        this.logoTextView.setTag(null);
        setRootTag(view);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    /**
     * Takes the flags and clears them under the lock. Only a snapshot with bit 0 set leads to the
     * logo being styled; a snapshot of 0 does nothing.
     */
    @Override
    protected void executeBindings() {
        long flags;

        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        if ((flags & 1L) != 0x0L) {
            FontBinding.bindTextView(this.logoTextView, "Sanchez-Regular");
        }
    }

    /**
     * The super call registered 0 observable fields, so no id matches and false is returned.
     */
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

    /**
     * The root must carry this layout's exact marker tag; anything else, null included, raises a
     * RuntimeException showing the tag.
     */
    public static SplashActivityBinding bind(View view, DataBindingComponent node) {
        Object tag = view.getTag();
        if (!"layout/splash_activity_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new SplashActivityBinding(node, view);
    }

    static {
        // One id maps to slot 2, the last of the three slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131624577, 2);
        sIncludes = null;
    }
}
