/*
 * Empty-state cell whose setData override is empty, so it neither stores the map as
 * EmptyCell.setData would nor changes any view. It still inherits EmptyCell's forwarding of tapped
 * link URLs to the cell observer.
 */
package world.revl.revl.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import world.revl.revl.data.rest.types.JsonMap;

public class EmptyEventAlertsCell extends EmptyCell {

    public EmptyEventAlertsCell(Context context) {
        super(context);
    }

    public EmptyEventAlertsCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyEventAlertsCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EmptyEventAlertsCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
