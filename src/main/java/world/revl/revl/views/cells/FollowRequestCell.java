/*
 * Shows one pending follow request as the sentence "<name> has requested to follow you", with the
 * requester's name styled black inside the description.
 */
package world.revl.revl.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;

import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.helpers.StringHelper;

public class FollowRequestCell extends BaseCell {
    // MARK: - Initialization

    public FollowRequestCell(Context context) {
        super(context);
    }

    public FollowRequestCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FollowRequestCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FollowRequestCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void setData(JsonMap data) {
        // Only the data field is stored here; the base setData binding is not called.
        this.data = data;

        JsonMap requester = data.getJsonMap("requester");
        // When there is no "requester" map, the description keeps its previous text.
        if (requester != null) {
            String name = requester.getString("display_name", "");
            String description = String.format("%s has requested to follow you", name);
            // The name is passed as the part to style, with Color.BLACK. The rest of the sentence
            // keeps the view's current text color.
            this.description.setText(StringHelper.buildLinkedText(description, this.description.getCurrentTextColor(), name, Color.BLACK, null, null));
        }
    }
}
