/*
 * A time cell whose data binding is left entirely to BaseCell. It adds only the forwarding of
 * enabled and selected state to the inherited description view, so the text's state follows the
 * cell's.
 */
package world.revl.revl.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import world.revl.revl.data.rest.types.JsonMap;

public class EventTimeCell extends BaseCell {

    public EventTimeCell(Context context) {
        super(context);
    }

    public EventTimeCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventTimeCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EventTimeCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void setData(JsonMap data) {
        super.setData(data);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        description.setEnabled(enabled);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        description.setSelected(selected);
    }
}
