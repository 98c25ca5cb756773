/*
 * Grouping header cell that shows a JsonMap's "message" value in the inherited description view,
 * or an empty string when the key is missing.
 */
package world.revl.revl.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

import world.revl.revl.data.rest.types.JsonMap;

public class ViewListGroupingCell extends BaseCell {

    public ViewListGroupingCell(Context context) {
        super(context);
    }

    public ViewListGroupingCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewListGroupingCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public ViewListGroupingCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        // Only calls super; this cell looks up no views of its own.
        super.onFinishInflate();
    }

    @Override
    public void setData(JsonMap data) {
        super.setData(data);

        // No visibility is changed here, so the description view's visibility depends only on what
        // BaseCell does.
        description.setText(data.getString("message", ""));
    }
}
