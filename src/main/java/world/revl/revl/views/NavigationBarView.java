/*
 * A bar that inflates its own layout into itself and exposes one label whose text, color, pixel
 * size and side padding can be set from XML attributes or from the setters. Every constructor runs
 * init(), which inflates the layout and finds the label. Only then does it apply attributes,
 * because each setter writes to that label.
 */
package world.revl.revl.views;

import android.databinding.DataBindingUtil;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import world.revl.revl.R;

public class NavigationBarView extends FrameLayout {
    private TextView labelView;

    public NavigationBarView(Context context) {
        super(context);
        init(context, null);
    }

    public NavigationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NavigationBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NavigationBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // In the layout editor, when isInEditMode() is true, the plain inflater is used instead of
        // data binding. Both paths attach the layout to this view.
        if (!isInEditMode()) {
            DataBindingUtil.inflate(inflater, R.layout.navigation_bar_view, this, true);
        } else {
            inflater.inflate(R.layout.navigation_bar_view, this, true);
        }

        labelView = (TextView) findViewById(R.id.label_view);

        if (attrs != null) {
            applyAttributes(attrs);
        }
    }

    private void applyAttributes(AttributeSet attrs) {
        TypedArray styledAttrs = getContext().obtainStyledAttributes(attrs, R.styleable.NavigationBarView);
        // Attributes are read by position in the styleable array: text, color, size and padding.
        String text = styledAttrs.getString(0);
        int color = styledAttrs.getColor(1, 0);
        int size = styledAttrs.getDimensionPixelSize(2, 0);
        int padding = styledAttrs.getDimensionPixelSize(3, 0);

        // A null text, or a zero color, size or padding, counts as not set, so a color or size of
        // 0 cannot be applied from XML this way.
        if (text != null) setText(text);
        if (color != 0) setTextColor(color);
        if (size != 0) setTextSize(size);
        if (padding != 0) setTextSidePadding(padding);

        styledAttrs.recycle();
    }

    public void setText(String text) {
        labelView.setText(text);
    }

    public void setTextColor(int color) {
        labelView.setTextColor(color);
    }

    public void setTextSize(float textSize) {
        // The size is taken in pixels, matching the getDimensionPixelSize value passed in from the
        // attributes.
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void setTextSidePadding(int padding) {
        labelView.setPadding(padding, 0, padding, 0);
    }
}
