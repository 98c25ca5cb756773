package world.revl.revl.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.helpers.StringHelper;

public class EmptySectionCell extends EmptyCell {

    public EmptySectionCell(Context context) {
        super(context);
    }

    public EmptySectionCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptySectionCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EmptySectionCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The map must not be null, because data.getString would then throw a NullPointerException. A
     * missing message defaults to an empty one and takes the plain-text branch.
     */
    @Override
    public void setData(JsonMap data) {

        this.data = data;

        String sectionEmptyMessage = data.getString("section_empty_message", "");
        int color = ContextCompat.getColor(getContext(), 2131558421);

        SpannableStringBuilder builder;
        if (sectionEmptyMessage.contains("<find>")) {

            builder = StringHelper.buildPlaceholderLink(getContext(), sectionEmptyMessage, "<find>",
                    "emptycell://find", "{0} Find", 2130837869, color, this);

        } else if (sectionEmptyMessage.contains("<website>")) {

            builder = StringHelper.buildPlaceholderLink(getContext(), sectionEmptyMessage, "<website>",
                    "emptycell://website", "{0}", 2130837870, color, this);

        } else {

            builder = StringHelper.buildLinkedText(sectionEmptyMessage, color,
                    "", 0, null, null);

        }

        description.setText(builder);
        // Makes the placeholder link respond to taps; plain-text messages are unaffected.
        description.setMovementMethod(LinkMovementMethod.getInstance());

    }

}
