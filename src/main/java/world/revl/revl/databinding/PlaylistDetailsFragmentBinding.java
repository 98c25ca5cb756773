package world.revl.revl.databinding;

import android.binding.d;
import android.binding.g;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import world.revl.revl.thirdparty.pulltorefresh.PullToRefreshRecyclerView;
import world.revl.revl.views.LoadingView;
import world.revl.revl.views.NavigationBarView;

/**
 * Views of the playlist details screen. No values are applied in b(), so the flags only record
 * whether a pass is pending.
 */
public class PlaylistDetailsFragmentBinding extends g {

    private static final g.b includedLayouts;
    private static final SparseIntArray viewIdIndexes;
    static {
        includedLayouts = null;
        viewIdIndexes = new SparseIntArray();
        // Values are the bindings slots 1 to 5 read in the constructor. Slot 0 is read without a
        // key here.
        viewIdIndexes.put(2131624090, 1);
        viewIdIndexes.put(2131624107, 2);
        viewIdIndexes.put(2131624486, 3);
        viewIdIndexes.put(2131624324, 4);
        viewIdIndexes.put(2131624092, 5);
    }
    
    private final RelativeLayout rootLayout;
    public final ImageButton backButton;
    public final ImageButton optionsButton;
    public final PullToRefreshRecyclerView listView;
    public final LoadingView loadingView;
    public final NavigationBarView navigationBar;
    
    private long dirtyFlags = 0xFFFFFFFFFFFFFFFFL;
    
    
    public PlaylistDetailsFragmentBinding(d bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slots 0 through 5 are read below, and the 6 passed here equals that count.
        final Object[] bindings = a(bindingComponent, root, 6, includedLayouts, viewIdIndexes);
        this.backButton = ((ImageButton) bindings[2]);
        this.optionsButton = ((ImageButton) bindings[3]);
        this.listView = ((PullToRefreshRecyclerView) bindings[4]);
        this.loadingView = ((LoadingView) bindings[5]);
        this.rootLayout = ((RelativeLayout) bindings[0]);
        // Only the root layout has its tag cleared; the other views keep theirs.
        this.rootLayout.setTag(null);
        this.navigationBar = ((NavigationBarView) bindings[1]);
        a(root);
        markDirty();
    }
    public void markDirty() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        e();
    }
    @Override
    public boolean c() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void b() {
        // Nothing is applied after the reset, so the only effect is that c() returns false until
        // markDirty runs again.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static PlaylistDetailsFragmentBinding bind(View view, d bindingComponent) {
        // Throws for any other tag, null included, before any field is read.
        if (!"layout/playlist_details_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PlaylistDetailsFragmentBinding(bindingComponent, view);
    }
}
