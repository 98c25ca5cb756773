/*
 * A BaseCell subclass with no behaviour of its own. Its constructors and onFinishInflate only
 * forward to BaseCell, so binding and display are handled entirely by the base class.
 */
package world.revl.revl.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

public class CriticReviewCell extends BaseCell {

    public CriticReviewCell(Context context) {
        super(context);
    }

    public CriticReviewCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CriticReviewCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CriticReviewCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

}
