/*
 * Horizontal user tile. After BaseHorizontalCell binds its part, it loads the avatar with an
 * optional placeholder, sets a name spannable built from display_name, sets the username and
 * clears the subtitle. The avatar image also serves as the shared element for transitions, named
 * from a prefix the caller supplies.
 */
package world.revl.revl.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.data.rest.types.JsonMap;

public class UserHorizontalCell extends BaseHorizontalCell {

    private TextView usernameView;
    private TextView subtitleView;

    public UserHorizontalCell(Context context) {
        super(context);
    }

    public UserHorizontalCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserHorizontalCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public UserHorizontalCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        usernameView = (TextView)findViewById(R.id.text_view_username);
        subtitleView = (TextView)findViewById(R.id.text_view_subtitle);
    }

    @Override
    public void setData(JsonMap data) {
        super.setData(data);

        if(data != null) {
            if(this.image != null) {
                // placeholderDrawable holds a resource id; only positive values are passed on, so
                // 0 leaves the image view's current placeholder setting.
                if(this.placeholderDrawable > 0) {
                    this.image.setPlaceholderDrawable(this.placeholderDrawable);
                }
                this.image.loadUrl(data.getString("image", ""));
            }

            // The spannable uses the description's current text colour, so its styling matches the
            // view it goes into.
            description.setText(data.buildNameSpannable(getContext(), "display_name", description.getCurrentTextColor()));

            usernameView.setText(data.getString("username", ""));

            // The subtitle is cleared on every bind with data, so a reused tile never shows an
            // older subtitle.
            subtitleView.setText("");
        }
    }

    @Override
    public View getSharedElement() {
        return image;
    }

    @Override
    public void setSharedElementName(String name) {
        // Transition names exist only from API 21. For example, name "feed" gives "feed_user",
        // and the target view must use the same name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && image != null) {
            image.setTransitionName(String.format("%s_user", name));
        }
    }
}
