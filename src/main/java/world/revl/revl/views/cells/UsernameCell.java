/*
 * BaseCell variant that turns off the inherited placeholder by setting it to 0 after inflation,
 * and copies the cell's selected state onto its image.
 */
package world.revl.revl.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

public class UsernameCell extends BaseCell {

    public UsernameCell(Context context) {
        super(context);
    }

    public UsernameCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UsernameCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public UsernameCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Set after super.onFinishInflate, so 0 is the value left once base setup is done.
        placeholderDrawable = 0;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        // Passes the selected state on, so any state-dependent drawable on the image follows the
        // cell.
        image.setSelected(selected);
    }
}
