/*
 * Base for empty-state cells. setData only stores the map, and as a URLClickableSpanObserver the
 * cell receives taps on link spans that subclasses build with it as observer. It passes each
 * tapped URL on to the cell observer as a cell action.
 */
package world.revl.revl.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.helpers.StringHelper;

public class EmptyCell extends BaseCell implements StringHelper.URLClickableSpanObserver {

    // Constructors
    public EmptyCell(Context context) {
        super(context);
    }

    public EmptyCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EmptyCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Stores the map without touching any view. Subclasses that show text override this.
     */
    @Override
    public void setData(JsonMap data) {
        this.data = data;
    }

    @Override
    public void onUrlClick(View view, String url) {

        // With no observer attached, a tapped link is ignored.
        if (observer != null) {
            observer.onCellAction(this, url);
        }

    }

}
