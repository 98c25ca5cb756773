/*
 * Extends InformationCell with a fallback for events that have no description. After the base
 * binding, if the description text is still empty, the text depends on whether the record has a
 * URL of type "Main". If it does, the cell shows the event_information prompt with an inline help
 * icon in blue. Otherwise it shows the no_event_information string. A description that the base
 * class filled in is never replaced.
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

public class EventInformationCell extends InformationCell {
    public EventInformationCell(Context context) {
        super(context);
    }

    public EventInformationCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventInformationCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EventInformationCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setData(JsonMap data) {
        super.setData(data);
        if (data != null) {
            // The check reads the text left by super.setData, so it depends on the base binding
            // having run first.
            if (description.getText().length() == 0) {
                String eventSiteUrl = data.getUrlOfType("Main");
                Resources res = getResources();
                // If getResources returns null, the description stays empty.
                if (res != null) {
                    // A null Main URL and an empty one both lead to the plain no-information text.
                    if (eventSiteUrl != null && eventSiteUrl.length() > 0) {
                        // StringHelper.buildSpannableWithImages gets a one-element list holding
                        // the help drawable, and the colour is resolved through ContextCompat from
                        // the cell's context.
                        description.setText(StringHelper.buildSpannableWithImages(getContext(), res.getString(R.string.event_information), ContextCompat.getColor(this.getContext(), R.color.blue), Collections.singletonList(R.drawable.ic_help_outline_black_18dp), null, null));
                    } else {
                        description.setText(res.getString(R.string.no_event_information));
                    }
                }
            }
        }
    }
}
