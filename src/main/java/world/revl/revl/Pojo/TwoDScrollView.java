/*
 * Lets one oversized child be dragged and flung in both directions. onInterceptTouchEvent watches
 * touches until they pass the touch slop. onTouchEvent then turns moves into scrollTo calls and
 * turns the release velocity into an OverScroller fling, which flingAnimation steps once per
 * animation frame. scrollTo clamps every offset to the child's size minus the padded view, and
 * onScrollChanged passes each change to the listener as a delta. The dragging flag and the last
 * touch point are shared by both touch handlers.
 */
package world.revl.revl.Pojo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.OverScroller;

/**
 * A frame holding one child larger than itself, which the user drags or flings both
 * horizontally and vertically. The listener hears every change of the scroll offsets, and when a
 * drag or fling has come to rest.
 */
public class TwoDScrollView extends FrameLayout {

    public interface GetScrollBy {
        /**
         * The content moved by dx, dy pixels (positive: towards its right and bottom edges).
         */
        void onScrolledBy(int dx, int dy);

        /**
         * Called when a drag ends by up or cancel without a fling, or when a fling runs out. It is
         * not called for a tap that never passed the slop, or for a fling stopped by a new touch.
         */
        void onScrollStopped();
    }

    /**
     * Drives only flings; drags call scrollTo directly.
     */
    private final OverScroller scroller;
    /**
     * Pixels a finger must move on either axis before a touch counts as a drag.
     */
    private final int touchSlop;
    /**
     * Both fling bounds are in pixels per second, matching the 1000 ms units passed to
     * computeCurrentVelocity.
     */
    private final int minimumFlingVelocity;
    private final int maximumFlingVelocity;

    private GetScrollBy listener;
    private VelocityTracker velocityTracker;
    private float lastTouchX;
    private float lastTouchY;
    /**
     * Set once the slop is passed, or by a down that lands during a fling. Cleared on up and
     * cancel.
     */
    private boolean dragging;

    /**
     * While computeScrollOffset reports motion, each run moves to the scroller's current point and
     * reposts itself for the next frame. The first run after the fling ends reports
     * onScrollStopped.
     */
    private final Runnable flingAnimation = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.getCurrX(), scroller.getCurrY());
                postOnAnimation(this);
            } else if (listener != null) {
                listener.onScrollStopped();
            }
        }
    };

    public TwoDScrollView(Context context) {
        this(context, null);
    }

    public TwoDScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwoDScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setListener(GetScrollBy listener) {
        this.listener = listener;
    }

    // region measuring: the child may be larger than this view in both directions

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        // The parent specs are ignored, so the child is not limited to this view's size.
        ViewGroup.LayoutParams params = child.getLayoutParams();
        child.measure(getChildSpec(params.width), getChildSpec(params.height));
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        child.measure(getChildSpec(params.width), getChildSpec(params.height));
    }

    private static int getChildSpec(int size) {
        // A fixed size becomes an EXACTLY spec; for example, a width of 2400 gives exactly 2400
        // px. match_parent and wrap_content are negative, so they become UNSPECIFIED with size 0
        // and the child takes any size it asks for.
        return size >= 0 ? MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    // endregion

    // region scrolling

    private int getScrollRangeX() {
        if (getChildCount() == 0) {
            return 0;
        }
        // The farthest x offset is the child width minus the inner width. For example, a 2000 px
        // child in a 1080 px view with 20 px padding on each side gives 2000 - 1040 = 960. A
        // narrower child gives 0.
        return Math.max(0, getChildAt(0).getWidth() - (getWidth() - getPaddingLeft() - getPaddingRight()));
    }

    private int getScrollRangeY() {
        if (getChildCount() == 0) {
            return 0;
        }
        return Math.max(0, getChildAt(0).getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    /**
     * Offsets outside the content are moved to its nearest edge.
     */
    @Override
    public void scrollTo(int x, int y) {
        // With a range of 960, x = 1200 becomes 960 and x = -30 becomes 0. View.scrollTo calls
        // onScrollChanged only when an offset changes, so pushing against an edge reports nothing.
        super.scrollTo(Math.max(0, Math.min(x, getScrollRangeX())), Math.max(0, Math.min(y, getScrollRangeY())));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            // Deltas are the new offset minus the old one. A 50 px drag from 940 against a 960
            // range reports dx = 20.
            listener.onScrolledBy(l - oldl, t - oldt);
        }
    }

    // endregion

    // region touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true takes the gesture from the child; the rest of the gesture then goes to
        // onTouchEvent.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                // A down during a running fling is taken at once, so the touch stops the fling and
                // does not reach the child.
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && (Math.abs(event.getX() - lastTouchX) > touchSlop || Math.abs(event.getY() - lastTouchY) > touchSlop)) {
                    dragging = true;
                    // Resets the base point here, so onTouchEvent measures moves from where the
                    // slop was passed.
                    lastTouchX = event.getX();
                    lastTouchY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Obtained on the first event of a gesture and recycled on up or cancel.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops the fling and its pending frame, so the finger takes over at the current
                // offset. Returning true claims the gesture, so later moves arrive here.
                scroller.forceFinished(true);
                removeCallbacks(flingAnimation);
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                return true;

            case MotionEvent.ACTION_MOVE:
                // Last point minus current point: a finger moving from x = 500 to 440 gives dx =
                // 60, and scrollX grows by 60.
                int dx = Math.round(lastTouchX - event.getX());
                int dy = Math.round(lastTouchY - event.getY());
                if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    dragging = true;
                    // Keeps ancestors from intercepting the rest of this gesture.
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    scrollTo(getScrollX() + dx, getScrollY() + dy);
                    lastTouchX = event.getX();
                    lastTouchY = event.getY();
                }
                return true;

            case MotionEvent.ACTION_UP:
                // Velocity in pixels per second, capped at the maximum fling velocity.
                velocityTracker.computeCurrentVelocity(1000, maximumFlingVelocity);
                int velocityX = Math.round(velocityTracker.getXVelocity());
                int velocityY = Math.round(velocityTracker.getYVelocity());
                releaseVelocityTracker();
                if (dragging && (Math.abs(velocityX) > minimumFlingVelocity || Math.abs(velocityY) > minimumFlingVelocity)) {
                    // The velocities are negated to match the sign of dx: a finger moving right
                    // has a positive velocity and scrolls toward smaller offsets. The fling is
                    // bounded to 0 through the range on each axis.
                    scroller.fling(getScrollX(), getScrollY(), -velocityX, -velocityY, 0, getScrollRangeX(), 0, getScrollRangeY());
                    postOnAnimation(flingAnimation);
                } else if (dragging && listener != null) {
                    listener.onScrollStopped();
                }
                dragging = false;
                return true;

            case MotionEvent.ACTION_CANCEL:
                releaseVelocityTracker();
                if (dragging && listener != null) {
                    listener.onScrollStopped();
                }
                dragging = false;
                return true;
        }
        // Other actions, such as a second pointer, are consumed without effect.
        return true;
    }

    /**
     * Nulled after recycling, so the next gesture obtains a fresh tracker.
     */
    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    // endregion
}
