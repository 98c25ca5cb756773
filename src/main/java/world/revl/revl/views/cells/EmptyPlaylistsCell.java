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

public class EmptyPlaylistsCell extends EmptyCell {

    public EmptyPlaylistsCell(Context context) {
        super(context);
    }

    public EmptyPlaylistsCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyPlaylistsCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EmptyPlaylistsCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * No super call, so this.data is not updated. The message is the same on every call.
     */
    @Override
    public void setData(JsonMap data) {

        Context context = getContext();

        // Without this the two icon spans would be drawn but would not react to taps.
        description.setMovementMethod(LinkMovementMethod.getInstance());

        SpannableStringBuilder builder = new SpannableStringBuilder();
        int linkColor = ContextCompat.getColor(context, 2131558421);
        int iconColor = ContextCompat.getColor(context, 2131558525);

        // Plain sentences use linkColor with an empty URL and no observer. The two tappable pieces
        // use iconColor.
        builder.append(StringHelper.buildLinkedText("You have no PLAYlists.\nSearch for PLAYlists in ",
                linkColor, "", 0, null, null));
        builder.append(StringHelper.buildSpannableWithImages(context, "{0} Find", iconColor,
                Collections.singletonList(2130837869), "emptycell://find", this));
        builder.append(StringHelper.buildLinkedText(" or tap the ", linkColor, "",
                0, null, null));
        builder.append(StringHelper.buildSpannableWithImages(context, "{0}", iconColor,
                Collections.singletonList(2130837867), "emptycell://createPlaylist", this));
        builder.append(StringHelper.buildLinkedText(" icon above to create one.", linkColor, "",
                0, null, null));

        description.setText(builder);

    }

}
