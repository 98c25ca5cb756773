/*
 * Empty-state cell whose setData override does nothing at all: the map is not stored and no view
 * is changed. EmptyCell's URL forwarding to the cell observer is inherited unchanged.
 */
package world.revl.revl.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import world.revl.revl.data.rest.types.JsonMap;

public class EmptyPeopleAlertsCell extends EmptyCell {

    public EmptyPeopleAlertsCell(Context context) {
        super(context);
    }

    public EmptyPeopleAlertsCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyPeopleAlertsCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EmptyPeopleAlertsCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void setData(JsonMap obj) {
    }

}
