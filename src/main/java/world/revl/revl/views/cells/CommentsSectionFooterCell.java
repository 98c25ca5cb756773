/*
 * A BaseCell subclass with no behaviour of its own. Each constructor and onFinishInflate only
 * delegates to BaseCell, so all layout, data binding and observer handling for this footer come
 * from the base class.
 */
package world.revl.revl.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

public class CommentsSectionFooterCell extends BaseCell {

    public CommentsSectionFooterCell(Context context) {
        super(context);
    }

    public CommentsSectionFooterCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentsSectionFooterCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CommentsSectionFooterCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

}
