/*
 * Binds the find screen layout: a search field and button, three hint texts, three frame
 * containers, a map view, a divider, a recent-search list and a loading view, all under a root
 * relative layout. Fourteen slots are filled. Slots 6 to 13 are found by id, and slots 0 to 5 come
 * from view tags and have those tags cleared. A rebind with the dirty bit set passes one font name
 * to FontBinding.setFont for the search button, the search field and the three hint views.
 */
package world.revl.revl.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;

import world.revl.revl.R;
import world.revl.revl.data.binding.FontBinding;
import world.revl.revl.views.LoadingView;
import world.revl.revl.views.NavigationBarView;
import world.revl.revl.views.controls.RecentSearchRecyclerView;

public class FindFragmentBinding extends ViewDataBinding  {

    public final Button searchButton;
    public final FrameLayout topContainer;
    public final FrameLayout middleContainer;
    public final LoadingView loadingView;
    public final View divider;
    public final FrameLayout bottomContainer;
    public final MapView mapView;
    public final NavigationBarView navigationBar;
    public final RecentSearchRecyclerView recentSearchRecycler;
    public final EditText searchEditText;
    /**
     * -1 means every bit is set, so the first executeBindings applies the fonts even without
     * invalidateAll.
     */
    private long mDirtyFlags = -1;
    private final android.widget.RelativeLayout rootLayout;
    /**
     * The hint views are private. The only thing this binding does with them is set their font.
     */
    private final android.widget.TextView firstHintView;
    private final android.widget.TextView secondHintView;
    private final android.widget.TextView thirdHintView;

    private static final IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 6 through 13. Slots 1 to 5 hold the views that receive fonts, and slot 0
     * holds the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.navigationBar, 6);
        sViewsWithIds.put(R.id.middle_container, 7);
        sViewsWithIds.put(R.id.top_container, 8);
        sViewsWithIds.put(R.id.bottom_container, 9);
        sViewsWithIds.put(R.id.map_view, 10);
        sViewsWithIds.put(R.id.divider, 11);
        sViewsWithIds.put(R.id.recent_search_recycler_view, 12);
        sViewsWithIds.put(R.id.loading_view, 13);
    }

    public FindFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fourteen slots, indices 0 to 13. Adding a view means raising this count and adding its
        // slot here and in the id map.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.searchButton = (Button) bindings[1];
        // Clears the tag that mapBindings used to place this view in slot 1. The id-found views
        // keep their tags.
        this.searchButton.setTag(null);
        this.topContainer = (FrameLayout) bindings[8];
        this.middleContainer = (FrameLayout) bindings[7];
        this.loadingView = (LoadingView) bindings[13];
        this.divider = (View) bindings[11];
        this.bottomContainer = (FrameLayout) bindings[9];
        this.mapView = (MapView) bindings[10];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstHintView = (TextView) bindings[3];
        this.firstHintView.setTag(null);
        this.secondHintView = (TextView) bindings[4];
        this.secondHintView.setTag(null);
        this.thirdHintView = (TextView) bindings[5];
        this.thirdHintView.setTag(null);
        this.navigationBar = (NavigationBarView) bindings[6];
        this.recentSearchRecycler = (RecentSearchRecyclerView) bindings[12];
        this.searchEditText = (EditText) bindings[2];
        this.searchEditText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit this binding uses.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Skips the font calls when no invalidation has happened since the last pass. For example,
        // flags of 0 give 0 & 0x1 = 0.
        if ((dirtyFlags & 0x1L) != 0) {
            FontBinding.setFont(this.searchButton, "Sanchez-Regular");
            FontBinding.setFont(this.firstHintView, "Sanchez-Regular");
            FontBinding.setFont(this.secondHintView, "Sanchez-Regular");
            FontBinding.setFont(this.thirdHintView, "Sanchez-Regular");
            // The editable search field gets the same font as the static hint texts.
            FontBinding.setFont(this.searchEditText, "Sanchez-Regular");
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

    /**
     * The view's tag must match this layout's marker exactly. Otherwise a RuntimeException is
     * thrown and no binding is created.
     */
    public static FindFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/find_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FindFragmentBinding(bindingComponent, view);
    }

}
