package world.revl.revl.thirdparty.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** PullToRefreshRecyclerView: a pull at the top starts a refresh; the list's end asks for the next page once. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshRecyclerViewTest {

    private int pagesAsked;

    /** Rows 100 px high. */
    private static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        int count;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = new View(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }

    /** A finger drawn slowly down the view from near its top. */
    private static void pullDown(View view, int distance) {
        long start = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = 20;
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 100, MotionEvent.ACTION_MOVE, x, y + distance * step / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 1500, MotionEvent.ACTION_UP, x, y + distance, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aPullStartsTheRefreshAndTheEndOfTheListAsksForOneMorePageWhileLoadMoreIsOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshRecyclerView refreshView = new PullToRefreshRecyclerView(activity);
        activity.setContentView(refreshView);
        RecyclerView list = refreshView.getRefreshableView();
        list.setLayoutManager(new LinearLayoutManager(activity));
        Rows rows = new Rows();
        rows.count = 20;
        list.setAdapter(rows);
        refreshView.setOnLastItemVisibleListener(() -> pagesAsked++);
        shadowOf(Looper.getMainLooper()).idle();

        // Pulled down from its top, the list shows the refresh spinner until told the refresh is
        // complete. (The support library calls the refresh listener when the spinner's animation
        // is drawn to its end, which Robolectric does not draw.)
        pullDown(refreshView, 400);
        assertTrue(refreshView.isRefreshing());
        refreshView.onRefreshComplete();
        assertFalse(refreshView.isRefreshing());

        // With load-more off, the end of the list asks for nothing.
        list.scrollBy(0, 5000);
        list.scrollBy(0, -5000);
        assertEquals(0, pagesAsked);

        // On, the end asks once, however the list moves, until that page is complete.
        refreshView.setLoadMoreEnabled(true);
        list.scrollBy(0, 5000);
        list.scrollBy(0, -100);
        list.scrollBy(0, 100);
        assertEquals(1, pagesAsked);

        // The next page's rows come after the complete; its end asks again.
        refreshView.onLoadMoreComplete();
        rows.count = 40;
        rows.notifyItemRangeInserted(20, 20);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pagesAsked);
        list.scrollBy(0, 5000);
        assertEquals(2, pagesAsked);
    }
}
