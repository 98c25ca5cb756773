/*
 * Venue information block that reuses InformationCell's binding. When the description ends up
 * empty, it fills it with a spannable built from the append-weblink string, the primary green
 * colour and the button_link image.
 */
package world.revl.revl.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import java.util.Collections;

import world.revl.revl.R;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.helpers.StringHelper;

public class VenueInformationCell extends InformationCell {

    public VenueInformationCell(Context context) {
        super(context);
    }

    public VenueInformationCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VenueInformationCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public VenueInformationCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setData(JsonMap data) {
        super.setData(data);

        Resources resources = getResources();

        if(resources != null) {
            // Only an empty description is replaced, so text set by InformationCell.setData is
            // kept; this check also runs for null data.
            if (description.getText().length() == 0) {
                // The colour is resolved with ContextCompat, which works across API levels; the
                // single-element list supplies the image for the spannable.
                description.setText(StringHelper
                        .buildSpannableWithImages(getContext(),
                                resources.getString(R.string.label_append_weblink),
                                ContextCompat.getColor(getContext(), R.color.base_primary_green),
                                Collections.singletonList(R.drawable.button_link),
                                null,
                                null));
            }
        }
    }
}
