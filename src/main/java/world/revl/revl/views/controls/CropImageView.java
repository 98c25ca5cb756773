/*
 * Scales the image so it covers the padded view area and crops whatever overflows. By default the
 * image is aligned to the top, and the bottom mode aligns it to the bottom. The mode comes from
 * the crop_mode XML attribute. The matrix is rebuilt each time the frame is set and, in the layout
 * editor, on each layout. With no mode set, the image matrix is left untouched.
 */
package world.revl.revl.views.controls;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import world.revl.revl.R;

public class CropImageView extends ImageView
{
    /**
     * These integer codes match the values read from crop_mode; None is also the fallback when the
     * attribute is absent.
     */
    private static final class CropMode
    {
        static final int None = -1;
        static final int CenterBottom = 1;
    }

    private int cropMode = CropMode.None;

    public CropImageView(Context context)
    {
        super(context);

        init(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);


        init(context, attrs);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs)
    {
        if ( attrs != null )
        {
            readAttributes(attrs);
        }

        // The MATRIX scale type is required for the matrix built in updateImageMatrix to affect
        // drawing.
        setScaleType(ScaleType.MATRIX);
    }

    private void readAttributes(AttributeSet attrs)
    {
        TypedArray aAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.CropImageView);

        cropMode = aAttributes.getInt(R.styleable.CropImageView_crop_mode, CropMode.None);

        aAttributes.recycle();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b)
    {
        // The matrix is rebuilt after super stores the new bounds, because updateImageMatrix reads
        // getWidth and getHeight.
        boolean changed = super.setFrame(l, t, r, b);

        updateImageMatrix();

        return changed;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);

        // The editor preview also rebuilds the matrix here, so the crop shows in the layout
        // editor.
        if ( isInEditMode() )
        {
            updateImageMatrix();
        }
    }

    private void updateImageMatrix()
    {
        final int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        final int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        // Nothing is done until a mode is set and the padded area is positive in both directions.
        if ( cropMode == CropMode.None || viewHeight <= 0 || viewWidth <= 0 )
            return;

        Matrix matrix = getImageMatrix();

        Drawable drawable = getDrawable();

        if (drawable == null)
            return;

        final int drawableWidth  = drawable.getIntrinsicWidth();
        final int drawableHeight = drawable.getIntrinsicHeight();

        float scale;

        // Aspect ratios are compared by cross-multiplying, and the larger of the two scales is
        // chosen so the image covers both dimensions. For example, a 200x100 drawable in a 100x100
        // view gives 20000 > 10000, so scale = 100/100 = 1; the image is then 200 wide and its
        // right half is cut off.
        if ( drawableWidth * viewHeight > drawableHeight * viewWidth )
        {
            scale = (float) viewHeight / (float) drawableHeight;
        }
        else
        {
            scale = (float) viewWidth / (float) drawableWidth;
        }

        matrix.setScale(scale, scale);

        // Other modes keep the top of the image in view
        if ( cropMode == CropMode.CenterBottom )
        {
            // Shifts the image up so its bottom edge meets the view's bottom edge. For example, a
            // 100x200 drawable in a 100x100 view has scale 1, so the translation is 100 - 200 =
            // -100 and the lower 100 rows show.
            matrix.postTranslate(0, viewHeight - (scale * drawableHeight));
        }

        setImageMatrix(matrix);
    }

}
