/*
 * Binds a famous-entity JSON map to a horizontal cell. It loads the "full_image" URL into the
 * inherited image view, puts "display_name" into the description, and fills the category and a
 * combined events and playlists count line. The image view also serves as the shared element for
 * screen transitions, named from a caller-supplied string with "_famousentity" added. Unlike the
 * vertical cell, setData never changes the visibility of the text views.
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
import world.revl.revl.helpers.StringHelper;

public class FamousEntityHorizontalCell extends BaseHorizontalCell {
    private TextView categoryView;
    private TextView countsView;

    // MARK: - Initialization

    public FamousEntityHorizontalCell(Context context) {
        super(context);
    }

    public FamousEntityHorizontalCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FamousEntityHorizontalCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FamousEntityHorizontalCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.categoryView = (TextView) this.findViewById(R.id.cell_item_category_textview);
        this.countsView = (TextView) this.findViewById(R.id.cell_item_counts_textview);
    }

    @Override
    public void setData(JsonMap data) {
        super.setData(data);

        if (data != null) {
            // The inherited image view is checked first, so a layout without one still gets its
            // text bound.
            if (this.image != null) {
                // A placeholder id of 0 or less counts as unset, and the image view keeps its own
                // placeholder.
                if (this.placeholderDrawable > 0) {
                    this.image.setPlaceholderDrawable(this.placeholderDrawable);
                }
                // When the data has no "full_image" key, an empty string is passed to loadUrl.
                this.image.loadUrl(data.getString("full_image", ""));
            }

            // This cell reads "display_name", while FamousEntityCell reads "name".
            this.description.setText(data.buildNameSpannable(this.getContext(), "display_name", this.description.getCurrentTextColor()));
            this.categoryView.setText(data.getString("category", ""));

            String eventsString = StringHelper.formatCountWithLabel("event", "events", data.getInt("events_count", 0), null, true);
            String playlistsString = StringHelper.formatCountWithLabel("PLAYlist", "PLAYlists", data.getInt("playlists_count", 0), null, true);
            this.countsView.setText(String.format("%s | %s", eventsString, playlistsString));
        }
    }

    @Override
    public View getSharedElement() {
        // Returns the image view, which may be null, as the view that takes part in the
        // shared-element transition.
        return this.image;
    }

    @Override
    public void setSharedElementName(String name) {
        // Transition names exist only from Lollipop on, so older devices skip this step. For
        // example, the name "item3" becomes "item3_famousentity", and the target screen has to use
        // the same string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (this.image != null) {
                this.image.setTransitionName(String.format("%s_famousentity", name));
            }
        }
    }
}
