/*
 * Binds a user JSON map to a row. The display name goes into the description and the "username"
 * value into a second text view found by id.
 */
package world.revl.revl.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.data.rest.types.JsonMap;

public class FriendCell extends BaseCell {
    /**
     * Set in onFinishInflate; setData writes to it, so inflation must finish before data is bound.
     */
    private TextView usernameView;

    // MARK: - Initialization

    public FriendCell(Context context) {
        super(context);
    }

    public FriendCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FriendCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FriendCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.usernameView = (TextView) this.findViewById(R.id.cell_item_username_textview);
    }

    @Override
    public void setData(JsonMap data) {
        super.setData(data);
        // The map must be non-null, because both lines read from it after the base binding. A
        // missing username shows as empty text.
        this.description.setText(data.getDisplayName());
        this.usernameView.setText(data.getString("username", ""));
    }
}
