/*
 * Shows an indeterminate circular spinner drawn by CircularProgressDrawable. The stroke colour and
 * width come from XML attributes, from the extra constructor's arguments, or from defaults of
 * Color.BLUE and 3 pixels. Every change goes through configure, which replaces the drawable with a
 * new one. Each setter therefore copies the other property from the old drawable.
 */
package world.revl.revl.views.controls;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import world.revl.revl.R;
import world.revl.revl.thirdparty.CircularProgressDrawable;

public class MaterialCircularProgressBar extends ProgressBar
{
    private CircularProgressDrawable progressDrawable;

    public MaterialCircularProgressBar(Context context)
    {
        super(context);

        init(context, null);
    }

    public MaterialCircularProgressBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        init(context, attrs);
    }

    public MaterialCircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MaterialCircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);

        init(context, attrs);
    }

    /**
     * This constructor is for code only; it skips attribute reading and uses the given values.
     */
    public MaterialCircularProgressBar(Context context, int color, float strokeWidth)
    {
        super(context);

        configure(color, strokeWidth);
    }

    protected void init(Context context, AttributeSet attrs)
    {
        if ( attrs != null )
        {
            TypedArray aAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.MaterialCircularProgressBar);

            // getDimension returns the XML value already converted to pixels; the 3.0f fallback is
            // in pixels.
            configure(aAttributes.getColor(R.styleable.MaterialCircularProgressBar_strokeColor, Color.BLUE), aAttributes.getDimension(R.styleable.MaterialCircularProgressBar_strokeWidth, 3.0f));

            aAttributes.recycle();
        }
        else
        {
            configure(Color.BLUE, 3.0f);
        }
    }

    public void configure(int color, float strokeWidth)
    {
        // A new drawable replaces any earlier one, and the bar is always switched to indeterminate
        // mode.
        progressDrawable = new CircularProgressDrawable(color, strokeWidth);

        setIndeterminateDrawable(progressDrawable);
        setIndeterminate(true);
    }

    public void setStrokeColor(int strokeColor)
    {
        if ( progressDrawable != null )
        {
            // The current width is kept, and only the colour changes.
            configure(strokeColor, progressDrawable.getStrokeWidth());
        }
        else
        {
            configure(strokeColor, 3.0f);
        }
    }

    public void setStrokeWidth(int strokeWidth)
    {
        if ( progressDrawable != null )
        {
            // The int width widens to float, and the current colour is kept.
            configure(progressDrawable.getStrokeColor(), strokeWidth);
        }
        else
        {
            configure(Color.BLUE, strokeWidth);
        }
    }
}
