package world.revl.revl.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import java.util.Collections;

import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.helpers.StringHelper;

public class EmptyCalendarCell extends EmptyCell {

    public EmptyCalendarCell(Context context) {
        super(context);
    }

    public EmptyCalendarCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyCalendarCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EmptyCalendarCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Does not call super, so this.data is never set here. The same text is rebuilt on every call,
     * whatever the map holds.
     */
    @Override
    public void setData(JsonMap data) {

        Context context = getContext();
        
        // Lets clickable spans in description react to taps. Without it the Find link would show
        // but do nothing.
        description.setMovementMethod(LinkMovementMethod.getInstance());

        SpannableStringBuilder builder = new SpannableStringBuilder();
        int linkColor = ContextCompat.getColor(context, 2131558421);
        int actionColor = ContextCompat.getColor(context, 2131558525);

        // Only the middle piece gets a URL and an observer. The plain sentences around it get an
        // empty URL and a null observer, and they use linkColor while the Find piece uses
        // actionColor.
        builder.append(StringHelper.buildLinkedText("No plans?\n", linkColor, "", 0, null, null));
        builder.append(StringHelper.buildSpannableWithImages(context, "{0} Find", actionColor,
                Collections.singletonList(2130837869), "emptycell://find", this));
        builder.append(StringHelper.buildLinkedText(" an event and click 'Add to Calendar' to see it here.",
                linkColor, "", 0, null, null));

        description.setText(builder);

    }

}
