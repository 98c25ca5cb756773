/*
 * Binds a famous-entity JSON map to a vertical list cell. After the base class binds its shared
 * fields, the name goes into the description as a styled spannable, the category into its own text
 * view, and the event and playlist counts into one line joined by " | ". Each of the three text
 * views is then hidden when it holds no text. onFinishInflate must run before setData, because
 * setData writes to the two views it looks up.
 */
package world.revl.revl.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import world.revl.revl.R;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.helpers.StringHelper;

public class FamousEntityCell extends BaseCell {
    /**
     * Found by id in onFinishInflate and null until then; setData writes to it and then shows or
     * hides it.
     */
    private TextView categoryView;
    private TextView countsView;

    // MARK: - Initialization

    public FamousEntityCell(Context context) {
        super(context);
    }

    public FamousEntityCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FamousEntityCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FamousEntityCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both ids must exist in the inflated layout, because setData calls methods on these views
        // without checking them.
        this.categoryView = (TextView) this.findViewById(R.id.cell_item_category_textview);
        this.countsView = (TextView) this.findViewById(R.id.cell_item_counts_textview);
    }

    @Override
    public void setData(JsonMap data) {
        super.setData(data);
        
        if (data != null) {
            // The spannable is built from the "name" key and takes the description's current text
            // color, so its unstyled parts match the view.
            this.description.setText(data.buildNameSpannable(this.getContext(), "name", this.description.getCurrentTextColor()));
            this.categoryView.setText(data.getString("category", ""));

            // A missing count becomes 0, and the helper is given both the singular and the plural
            // label along with the count. The two results are joined as "<events> | <playlists>".
            String eventsString = StringHelper.formatCountWithLabel("event", "events", data.getInt("events_count", 0), null, true);
            String playlistsString = StringHelper.formatCountWithLabel("PLAYlist", "PLAYlists", data.getInt("playlists_count", 0), null, true);
            this.countsView.setText(String.format("%s | %s", eventsString, playlistsString));
        }

        // Visibility follows whatever text each view holds now. With null data the views keep
        // their earlier text, and an empty category string hides the category row.
        this.description.setVisibility(this.description.getText().length() > 0 ? VISIBLE : GONE);
        this.categoryView.setVisibility(this.categoryView.getText().length() > 0 ? VISIBLE : GONE);
        this.countsView.setVisibility(this.countsView.getText().length() > 0 ? VISIBLE : GONE);
    }
}
