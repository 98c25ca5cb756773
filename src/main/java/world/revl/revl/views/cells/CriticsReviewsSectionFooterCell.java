/*
 * A BaseCell subclass with no behaviour of its own. Its four constructors and onFinishInflate do
 * nothing but call BaseCell, so this footer relies wholly on the base class for layout and data
 * handling.
 */
package world.revl.revl.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

public class CriticsReviewsSectionFooterCell extends BaseCell {

    public CriticsReviewsSectionFooterCell(Context context) {
        super(context);
    }

    public CriticsReviewsSectionFooterCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CriticsReviewsSectionFooterCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CriticsReviewsSectionFooterCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

}
