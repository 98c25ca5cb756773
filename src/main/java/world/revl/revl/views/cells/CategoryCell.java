/*
 * A cell whose height is forced to a quarter of the width it is offered, with an inherited
 * placeholder drawable resource set once inflation finishes.
 */
package world.revl.revl.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class CategoryCell extends BaseCell {

    public CategoryCell(Context context) {
        super(context);
    }

    public CategoryCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CategoryCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Stored in the inherited field only after the base class has run its own onFinishInflate.
        placeholderDrawable = 2130837685;

    }

    /**
     * Ignores the incoming modes and hands super exact sizes: full offered width and a quarter of
     * it as height. Example: 1080 px gives 1080 × 270, and 1077 px truncates to 269.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Height is a quarter of the width
        int parentWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int newWidth = parentWidth;
        newWidth = View.MeasureSpec.makeMeasureSpec(newWidth, View.MeasureSpec.EXACTLY);
        int newHeight = (int) (parentWidth * 0.25);
        newHeight = View.MeasureSpec.makeMeasureSpec(newHeight, View.MeasureSpec.EXACTLY);

        super.onMeasure(newWidth, newHeight);

    }

}
