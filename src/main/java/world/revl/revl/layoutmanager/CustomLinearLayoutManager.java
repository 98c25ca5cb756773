/*
 * Linear layout manager whose scrolling can be switched off: both scroll checks also require
 * scrollEnabled, which starts false, so nothing scrolls until setScrollEnabled(true) is called.
 */
package world.revl.revl.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class CustomLinearLayoutManager extends LinearLayoutManager {

    /* -------- Member Variables -------- */

    private boolean scrollEnabled;

    /* -------- Constructor -------- */

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverse) {
        super(context, orientation, reverse);
    }

    /* -------- Overrides -------- */

    // Scrolling along the layout's own orientation follows the scrollEnabled flag
    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        // Combining with super keeps scrolling off along the axis the layout was not built for.
        return scrollEnabled && super.canScrollVertically();
    }

    /* -------- Setters -------- */

    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }

}
