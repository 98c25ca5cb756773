/*
 * Tab control that stacks a title TextView, carrying a left compound drawable, and a small badge
 * TextView in a FrameLayout. init inflates the layout, applies XML attributes from the
 * BadgeTabView styleable, then sets the badge's margins from the drawable's right edge and height.
 * After that, setters restyle the title, and setBadge shows or hides the badge depending on
 * whether it has text.
 */
package world.revl.revl.views.controls;

import android.databinding.DataBindingUtil;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import world.revl.revl.R;

public class BadgeTabView extends FrameLayout {

    private TextView titleView;
    private TextView badgeView;

    public BadgeTabView(Context context) {
        super(context);
        // No attributes here, so init skips applyAttributes and the title keeps its layout
        // defaults.
        init(context, null);
    }

    public BadgeTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BadgeTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);

    }

    @TargetApi(21)
    public BadgeTabView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    protected void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout editor preview inflates directly; at runtime inflation goes through `DataBindingUtil.inflate`.
        if(!isInEditMode()) {
            DataBindingUtil.inflate(inflater, R.layout.badge_tab_view,
                    this, true);
        } else {
            inflater.inflate(R.layout.badge_tab_view, this, true);
        }

        titleView = (TextView)findViewById(R.id.text_view_title);
        badgeView = (TextView)findViewById(R.id.text_view_badge);

        // The frame itself takes touches as one clickable tab.
        setClickable(true);

        if(attrs != null) {
            applyAttributes(attrs);
        }

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Example: at density 2.0, hOffset is 16 px and vOffset is 20 px; the int cast drops
        // fractions.
        int hOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, metrics);
        int vOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, metrics);

        // Read after applyAttributes, so a drawable set in XML is included in the margin maths.
        Drawable[] drawables = titleView.getCompoundDrawables();

        // Compute margins for badge view
        LayoutParams badgeViewParams = (LayoutParams)badgeView.getLayoutParams();
        // Total left padding is the padding plus the left drawable's width plus the drawable
        // padding. Example: padding 0, a 48 px drawable, 8 px drawable padding and hOffset 16 give
        // 56 − 8 − 16 = 32, which is hOffset inside the drawable's right edge.
        badgeViewParams.leftMargin = titleView.getTotalPaddingLeft() - titleView.getCompoundDrawablePadding() - hOffset;
        // Without a left drawable, the top margin keeps the layout's value.
        if(drawables[0] != null) {
            badgeViewParams.topMargin = drawables[0].getIntrinsicHeight() - vOffset;
        }
        badgeView.setLayoutParams(badgeViewParams);
    }

    private void applyAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BadgeTabView);

        // Indices into the BadgeTabView styleable
        String title = a.getString(2);
        // A missing colour or size is not applied.
        int textColor = a.getColor(1, 0);
        int textSize = a.getDimensionPixelSize(0, 0);
        int drawablePadding = a.getDimensionPixelSize(4, 0);
        int drawableId = a.getResourceId(3, 0);

        if(title != null) {
            setText(title);
        }

        if(drawableId != 0) {
            setDrawableId(drawableId);
        }

        if(a.hasValue(1)) {
            setTextColor(textColor);
        }
        if(a.hasValue(0)) {
            setTextSize(textSize);
        }
        // Applied even when the attribute is missing, in which case the padding is set to 0.
        setDrawablePadding(drawablePadding);

        // Returns the TypedArray for reuse; it must not be read after this.
        a.recycle();
    }

    public void setText(String text) {
        titleView.setText(text);
    }

    public void setTextColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTextSize(float textSize) {
        // The size is in pixels, matching the getDimensionPixelSize value passed from
        // applyAttributes.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void setDrawableId(int id) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), id);
        // Replaces all four compound drawables with this one on the left, sized to its intrinsic
        // bounds.
        titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public void setDrawablePadding(int padding) {
        titleView.setCompoundDrawablePadding(padding);
    }

    public void setBadge(String badge) {
        // Null or empty hides the badge; its old text stays in the view but is not shown.
        if(badge != null && badge.length() != 0) {
            badgeView.setText(badge);
            badgeView.setVisibility(VISIBLE);
        }
        else {
            badgeView.setVisibility(GONE);
        }
    }
}
