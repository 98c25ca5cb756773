/*
 * The tail cell of a carousel, showing the item's "load_more_link_label" as its text. It switches
 * between that label and a circular progress bar. NewsFeedPlaylistMultiChangeCell calls
 * setLoading(true) when the cell is tapped, and the next setData with a non-null map brings the
 * label back.
 */
package world.revl.revl.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import world.revl.revl.R;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.views.controls.MaterialCircularProgressBar;

public class NewsFeedShowAllHorizontalCell extends BaseHorizontalCell {
    // Object: Private Variables
    private MaterialCircularProgressBar progressBar;

    // Object: Public Constructors
    public NewsFeedShowAllHorizontalCell(Context context) {
        super(context);
    }

    public NewsFeedShowAllHorizontalCell(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public NewsFeedShowAllHorizontalCell(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @TargetApi(21)
    public NewsFeedShowAllHorizontalCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // View Lifecycle: Initialized from XML
    @Override
    protected void onFinishInflate() {
        // Internal
        super.onFinishInflate();

        progressBar = (MaterialCircularProgressBar) findViewById(R.id.progress_bar);
        // Hidden at inflation, so a new tail cell starts out showing the label.
        progressBar.setVisibility(View.GONE);
    }

    // Getters / Setters
    @Override
    public void setData(JsonMap data) {
        super.setData(data);

        // A null map leaves both views as they were, including a spinner that is still running.
        if (data != null) {
            progressBar.setVisibility(View.GONE);
            description.setVisibility(View.VISIBLE);

            // A missing label key shows empty text.
            description.setText(data.getString("load_more_link_label", ""));
        }
    }

    // State Setters
    public void setLoading(boolean loading) {
        // The two visibilities are always opposite, so exactly one of the spinner and the label is
        // shown.
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        description.setVisibility(!loading ? View.VISIBLE : View.GONE);
    }
}
