/*
 * An information cell for a famous entity. After the parent has bound the data and the map, an
 * empty description is replaced with a fixed subtitle resource that has the info-outline icon
 * embedded in it, colored with the dark background color.
 */
package world.revl.revl.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import java.util.Collections;

import world.revl.revl.R;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.helpers.StringHelper;

public class FamousEntityInformationCell extends InformationCell {
    // MARK: - Initialization

    public FamousEntityInformationCell(Context context) {
        super(context);
    }

    public FamousEntityInformationCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FamousEntityInformationCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FamousEntityInformationCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setData(JsonMap data) {
        super.setData(data);

        Resources r = this.getResources();
        if (r != null) {
            // This runs only when the parent's binding left the description empty, so a real
            // description is kept.
            if (this.description.getText().length() == 0) {
                // The icon list holds exactly one drawable, which is placed into the subtitle text
                // by buildSpannableWithImages.
                this.description.setText(StringHelper.buildSpannableWithImages(this.getContext(), r.getString(R.string.EVENTLET_SUBTITLE), ContextCompat.getColor(this.getContext(), R.color.background_dark), Collections.singletonList(R.mipmap.ic_info_outline_white_24dp), null, null));
            }
        }
    }
}
