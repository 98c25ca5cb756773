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
 * Followers list screen. b() binds no values, so the flags only control what c() reports.
 */
public class PlaylistFollowersFragmentBinding extends g {

    private static final g.b includedLayouts;
    private static final SparseIntArray viewIdIndexes;
    static {
        includedLayouts = null;
        viewIdIndexes = new SparseIntArray();
        // Values 1 to 4 are the navigation bar, back button, followers list and loading view
        // slots. Slot 0 is the root layout and has no key.
        viewIdIndexes.put(2131624090, 1);
        viewIdIndexes.put(2131624107, 2);
        viewIdIndexes.put(2131624497, 3);
        viewIdIndexes.put(2131624092, 4);
    }
    
    private final RelativeLayout rootLayout;
    public final ImageButton backButton;
    public final LoadingView loadingView;
    public final NavigationBarView navigationBar;
    public final PullToRefreshRecyclerView followersList;
    /**
     * All bits set at first; the constructor's markDirty narrows the value to 0x1.
     */
    private long dirtyFlags = 0xFFFFFFFFFFFFFFFFL;
    
    
    public PlaylistFollowersFragmentBinding(d bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slots 0 through 4 are read below, and 5 equals that count.
        final Object[] bindings = a(bindingComponent, root, 5, includedLayouts, viewIdIndexes);
        this.backButton = ((ImageButton) bindings[2]);
        this.loadingView = ((LoadingView) bindings[4]);
        this.rootLayout = ((RelativeLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.navigationBar = ((NavigationBarView) bindings[1]);
        this.followersList = ((PullToRefreshRecyclerView) bindings[3]);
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
        // Only clears the flags, so c() returns false until the next markDirty.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static PlaylistFollowersFragmentBinding bind(View view, d bindingComponent) {
        // Throws for a missing or different tag before anything is cast.
        if (!"layout/playlist_followers_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PlaylistFollowersFragmentBinding(bindingComponent, view);
    }
}
