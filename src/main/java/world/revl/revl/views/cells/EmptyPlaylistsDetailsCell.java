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

public class EmptyPlaylistsDetailsCell extends EmptyCell {

    public EmptyPlaylistsDetailsCell(Context context) {
        super(context);
    }

    public EmptyPlaylistsDetailsCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyPlaylistsDetailsCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EmptyPlaylistsDetailsCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void setData(JsonMap data) {

        // Stores the map, as EmptyCell.setData does, before any branch, so it is set even when
        // null.
        this.data = data;

        Context context = getContext();

        description.setMovementMethod(LinkMovementMethod.getInstance());

        // For a null map only data and the movement method change; the old text stays.
        if (data != null) {

            // getInt defaults to 0, so a map without sources_count takes the linked-message
            // branch.
            if (data.getInt("sources_count", 0) > 0) {

                SpannableStringBuilder builder = StringHelper.buildLinkedText(
                        "Not much happening here. Check back soon or add more sources to this PLAYlist to see more events.",
                        ContextCompat.getColor(context, 2131558421),
                        "",
                        0,
                        null,
                        null);

                description.setText(builder);

            } else {

                // Only the Find piece carries a URL and this cell as observer. The sentences
                // around it use linkColor, and the Find piece uses iconColor.
                SpannableStringBuilder builder = new SpannableStringBuilder();
                int linkColor = ContextCompat.getColor(context, 2131558421);
                int iconColor = ContextCompat.getColor(context, 2131558525);

                builder.append(StringHelper.buildLinkedText("This PLAYlist is looking rather bare.\nHead to ",
                        linkColor, "", 0, null, null));
                builder.append(
                        StringHelper.buildSpannableWithImages(context, "{0} Find", iconColor,
                                Collections.singletonList(2130837869), "emptycell://find", this));
                builder.append(StringHelper.buildLinkedText(
                        " for venues and performers you're into and tap 'Add to PLAYlist' to see their upcoming events.",
                        linkColor, "", 0, null, null));

                description.setText(builder);

            }

        }

    }

}
