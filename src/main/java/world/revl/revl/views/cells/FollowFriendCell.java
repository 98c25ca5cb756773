/*
 * A friend row whose accessory icon follows the row's selected state. Inflation and binding are
 * passed unchanged to FriendCell.
 */
package world.revl.revl.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import world.revl.revl.data.rest.types.JsonMap;

public class FollowFriendCell extends FriendCell {
    // MARK: - Initialization

    public FollowFriendCell(Context context) {
        super(context);
    }

    public FollowFriendCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FollowFriendCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FollowFriendCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The inherited accessoryIcon must exist in the layout. Passing the flag on lets the
        // icon's selected-state drawable match the row.
        this.accessoryIcon.setSelected(selected);
    }

    @Override
    public void setData(JsonMap data) {
        super.setData(data);
    }
}
