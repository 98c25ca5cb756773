package world.revl.revl.databinding;

import android.binding.g;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import world.revl.revl.R;
import world.revl.revl.thirdparty.pulltorefresh.PullToRefreshRecyclerView;
import world.revl.revl.views.LoadingView;

/**
 * Fragment binding with a pull-to-refresh list and a loading view; no view here gets a font.
 */
public class NewsAlertsFragmentBinding extends g {

    private static final g.b includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.alerts_list, 1);
        viewsWithIds.put(R.id.loading_view, 2);
    }

    public final LoadingView loadingView;
    private final RelativeLayout rootLayout;
    public final PullToRefreshRecyclerView alertsList;
    private long dirtyFlags = -1L;

    public NewsAlertsFragmentBinding(android.a.d bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // 3 slots: root 0, list 1, loading view 2. Only the root gets its tag set to null.
        final Object[] bindings = a(bindingComponent, view, 3, includes, viewsWithIds);
        this.loadingView = (LoadingView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.alertsList = (PullToRefreshRecyclerView) bindings[1];
        a(view);
        h();
    }

    public void h() {
        synchronized (this) {
                    dirtyFlags = 0x1L;
        }
        e();
    }

    @Override
    public boolean c() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void b() {
        // No view reads the flags here, but zeroing them still makes c() return false afterwards.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    public static NewsAlertsFragmentBinding bind(View view, android.a.d bindingComponent) {
        // Throws on any tag other than "layout/news_alerts_fragment_0", including a missing tag.
        if (!"layout/news_alerts_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NewsAlertsFragmentBinding(bindingComponent, view);
    }
}
