/*
 * Draws a column of text rows at a pixel scroll offset and turns touch gestures into a new
 * selected index. A drag moves scrollOffset directly. On release, the end point is worked out from
 * a fling when the finger moves fast enough, from the tapped row on a tap, or from where the wheel
 * stands. That point is rounded to an item, and settleOn animates the offset there with a Scroller
 * stepped once per frame. A selection set in code stops that animation and snaps the offset to
 * index times itemHeight, so the two fields stay in step.
 */
package world.revl.revl.thirdparty.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items. The item in the middle row is the selected one; dragging or
 * flinging the wheel turns it, and on release it settles on the nearest item, which becomes the
 * selection. Subclasses fill the items and hear of each selection made by the user through
 * onItemSelected; selections made in code are not reported.
 */
public class WheelPicker extends View {

    private final List<String> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final int touchSlop;
    private final int minimumFlingVelocity;
    private final int maximumFlingVelocity;

    private int itemTextColor = 0xFF888888;
    private int selectedItemTextColor = 0xFFFFFFFF;
    private int visibleItemCount = 7;
    /**
     * Row height in pixels, set from the text size in the constructor; at 18sp on a density of 1
     * it is 36.
     */
    private int itemHeight;

    /**
     * Clamped to the items, so it is 0 while there are none.
     */
    private int selectedIndex = 0;
    /**
     * How far the wheel is turned, in pixels: item i is in the middle row at i * itemHeight.
     */
    private int scrollOffset = 0;

    /**
     * Obtained on the first event of a gesture and recycled on up or cancel.
     */
    private VelocityTracker velocityTracker;
    private float lastTouchY;
    private float downTouchY;
    /**
     * Becomes true once the finger has moved more than the touch slop from where it went down;
     * until then a release counts as a tap.
     */
    private boolean dragging;

    /**
     * Copies the scroller's position into scrollOffset each frame and posts itself again until the
     * scroller reports it is done, which forceFinished also brings about.
     */
    private final Runnable scrollAnimation = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                scrollOffset = scroller.getCurrY();
                invalidate();
                postOnAnimation(this);
            }
        }
    };

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();

        paint.setTextAlign(Paint.Align.CENTER);
        setItemTextSize(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, context.getResources().getDisplayMetrics())));
    }

    // region appearance

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        requestLayout();
        invalidate();
    }

    public void setItemTextSize(int textSize) {
        paint.setTextSize(textSize);
        // A row is twice the text size high.
        itemHeight = Math.max(1, textSize * 2);
        // Keeps the selected item in the middle row at the new row height.
        scrollOffset = selectedIndex * itemHeight;
        requestLayout();
        invalidate();
    }

    public void setItemTextColor(int color) {
        itemTextColor = color;
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        selectedItemTextColor = color;
        invalidate();
    }

    public void setVisibleItemCount(int count) {
        visibleItemCount = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    // endregion

    // region items and selection

    /**
     * Replaces the items, keeping the selected index where it still exists.
     */
    protected void setItems(List<String> newItems) {
        // The new items are copied into this list, so later changes to the caller's list do not
        // show; null leaves the wheel empty.
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        // Re-clamps the old index to the new list: with index 4 selected and three new items, item
        // 2 is selected.
        setSelectedIndex(selectedIndex);
        requestLayout();
    }

    protected int getItemCount() {
        return items.size();
    }

    protected int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Selects an item without telling the subclass; the index is clamped to the items.
     */
    protected void setSelectedIndex(int index) {
        // Stops a settle animation so that it cannot later overwrite the offset set here.
        scroller.forceFinished(true);
        selectedIndex = clampIndex(index);
        scrollOffset = selectedIndex * itemHeight;
        invalidate();
    }

    /**
     * Called when the user turns the wheel to a different item.
     */
    protected void onItemSelected(int index) {
    }

    /**
     * With no items this yields 0, since the upper bound of -1 is raised to 0.
     */
    private int clampIndex(int index) {
        return Math.max(0, Math.min(index, items.size() - 1));
    }

    /**
     * The offset that puts the last item in the middle row: 12 items of 36 pixels give 396.
     */
    private int getMaxScrollOffset() {
        return Math.max(0, (items.size() - 1) * itemHeight);
    }

    // endregion

    // region layout and drawing

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (String item : items) {
            textWidth = Math.max(textWidth, paint.measureText(item));
        }
        int desiredWidth = Math.round(textWidth) + itemHeight + getPaddingLeft() + getPaddingRight();
        // Seven rows of 36 pixels ask for 252 pixels plus padding; resolveSize then fits this to
        // the parent's limits.
        int desiredHeight = itemHeight * visibleItemCount + getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(resolveSize(Math.max(desiredWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(desiredHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Moves the baseline so the glyphs' middle, not their baseline, sits on a row's centre.
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
        // The highlighted row follows the wheel while it moves, not selectedIndex, which settleOn
        // sets before the animation ends.
        int middleIndex = clampIndex(Math.round(scrollOffset / (float) itemHeight));
        // One row beyond half the visible count is drawn on each side so rows partly scrolled in
        // still show: with 7 visible, 9 rows are drawn.
        int halfRows = visibleItemCount / 2 + 1;

        for (int i = middleIndex - halfRows; i <= middleIndex + halfRows; i++) {
            if (i < 0 || i >= items.size()) {
                continue;
            }
            // Item i sits at the centre exactly when scrollOffset equals i times itemHeight.
            float y = centerY + i * itemHeight - scrollOffset;
            paint.setColor(i == middleIndex ? selectedItemTextColor : itemTextColor);
            canvas.drawText(items.get(i), centerX, y + baselineShift, paint);
        }
    }

    // endregion

    // region touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touches go to other views.
        if (!isEnabled() || items.isEmpty()) {
            return false;
        }

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        // Every event of the gesture, down included, is fed in so the release velocity covers the
        // whole movement.
        velocityTracker.addMovement(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch catches the wheel where the animation has brought it.
                scroller.forceFinished(true);
                removeCallbacks(scrollAnimation);
                lastTouchY = downTouchY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;

            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downTouchY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // A finger moving down lowers the offset and brings earlier items to the
                    // middle: offset 72 with a 10 pixel move down becomes 62; it stays between 0
                    // and the last item's offset.
                    scrollOffset = Math.max(0, Math.min(getMaxScrollOffset(), scrollOffset - Math.round(event.getY() - lastTouchY)));
                    invalidate();
                }
                // Updated before the slop is passed too, so the first drag step is measured from
                // the last event and the slop distance does not jump the wheel.
                lastTouchY = event.getY();
                return true;

            case MotionEvent.ACTION_UP:
                int target;
                if (dragging) {
                    // Velocity in pixels per second, capped at the system's maximum fling speed.
                    velocityTracker.computeCurrentVelocity(1000, maximumFlingVelocity);
                    int velocity = Math.round(velocityTracker.getYVelocity());
                    int end = scrollOffset;
                    if (Math.abs(velocity) > minimumFlingVelocity) {
                        // The fling only projects where the wheel would stop; the sign is flipped
                        // because an upward finger raises the offset, and it is stopped at once so
                        // settleOn animates instead.
                        scroller.fling(0, scrollOffset, 0, -velocity, 0, 0, 0, getMaxScrollOffset());
                        end = scroller.getFinalY();
                        scroller.forceFinished(true);
                    }
                    // The end point is rounded to the nearest item: 100 pixels with 36-pixel rows
                    // gives 2.78, so item 3.
                    target = clampIndex(Math.round(end / (float) itemHeight));
                } else {
                    // A tap on a row above or below the middle turns the wheel to that row.
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    // The tap's distance from the centre is added to the offset: at offset 72 with
                    // 36-pixel rows, a tap 40 pixels below the centre gives 3.11, so item 3.
                    target = clampIndex(Math.round((scrollOffset + event.getY() - centerY) / itemHeight));
                }
                releaseVelocityTracker();
                settleOn(target);
                return true;

            case MotionEvent.ACTION_CANCEL:
                releaseVelocityTracker();
                // A cancelled gesture settles on the item nearest where the wheel stands.
                settleOn(clampIndex(Math.round(scrollOffset / (float) itemHeight)));
                return true;
        }
        return true;
    }

    /**
     * Selects the item at once and turns the wheel to it; the subclass hears of the selection if it
     * changed.
     */
    private void settleOn(int index) {
        int previousIndex = selectedIndex;
        // Set before the animation so the getters already return the new item while the wheel is
        // still turning.
        selectedIndex = index;

        // Animates over 250 ms from where the wheel stands to the item's offset.
        scroller.startScroll(0, scrollOffset, 0, index * itemHeight - scrollOffset, 250);
        // Removing the runnable first keeps two copies from stepping the scroller in the same
        // frame.
        removeCallbacks(scrollAnimation);
        postOnAnimation(scrollAnimation);

        // A release on the same item, such as a tap on the middle row, reports nothing.
        if (index != previousIndex) {
            onItemSelected(index);
        }
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    // endregion
}
