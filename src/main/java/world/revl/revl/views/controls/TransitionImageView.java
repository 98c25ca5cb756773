/*
 * Extends ImageView with a timed fade from the drawable on screen to a new one.
 * setImageDrawableWithTransition stores both drawables, computes where the new one goes under the
 * current scale type, and sets a small state machine to its starting state. Each onDraw advances
 * that state: it draws the old image through ImageView and the new one on top with rising alpha,
 * and reposts itself until the fade completes. At the end it installs the new drawable as the
 * view's normal image. The plain image setters cancel any fade in progress.
 */
package world.revl.revl.views.controls;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Matrix.ScaleToFit;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TransitionImageView extends ImageView
{
    private static final String TAG = TransitionImageView.class.getSimpleName();

    /**
     * toScaleToFit indexes this by ScaleType ordinal minus one, so the order must match FIT_XY,
     * FIT_START, FIT_CENTER, FIT_END, which directly follow MATRIX in ScaleType.
     */
    private static final ScaleToFit[] SCALE_TO_FIT_MODES =
    {
        ScaleToFit.FILL,
        ScaleToFit.START,
        ScaleToFit.CENTER,
        ScaleToFit.END
    };

    /**
     * 0 means a fade was just requested, 1 means a fade is running, and 2 means idle; the view
     * starts idle.
     */
    private int transitionState = 2;

    private Matrix transitionMatrix;
    /**
     * Uptime in milliseconds, recorded at the first fade frame in onDraw rather than when the fade
     * is requested.
     */
    private long startTime;
    private int fadeDuration = 500;
    private Drawable currentDrawable;
    private Drawable nextDrawable;
    /**
     * Alpha of nextDrawable, from 0 to 255; during a cross-fade the old drawable gets 255 minus
     * this value.
     */
    private int currentAlpha = 0;
    /**
     * When false, the old image stays fully opaque underneath the incoming one instead of fading
     * out.
     */
    private boolean crossFade = true;

    /**
     * Reused by computeImageMatrix so the fit scale types don't allocate new rects.
     */
    private final RectF srcRect = new RectF();
    private final RectF dstRect = new RectF();

    public TransitionImageView(Context context)
    {
        super(context);
    }

    public TransitionImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public TransitionImageView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TransitionImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setCrossFade(boolean value)
    {
        crossFade = value;
    }

    public void setFadeDuration(int fadeDuration)
    {
        this.fadeDuration = fadeDuration;
    }

    private void beginTransition()
    {
        // Alpha resets to 0 so the first frame shows only the old image; invalidate schedules the
        // onDraw that records the start time.
        currentAlpha = 0;
        transitionState = 0; // starting

        invalidate();
    }

    /**
     * Abandons a running fade. The drawable fields are left as they are, but nothing draws them in
     * state 2 and the next transition overwrites them.
     */
    private void clearTransition(boolean invalidate)
    {
        currentAlpha = 0;
        transitionState = 2;

        if (invalidate)
        {
            invalidate();
        }
    }

    @Override
    public void setImageResource(int resId)
    {
        // Cancelling before delegating lets a direct set take precedence over a fade in progress;
        // no invalidate is requested here.
        clearTransition(false);

        super.setImageResource(resId);
    }

    @Override
    public void setImageDrawable(Drawable drawable)
    {
        clearTransition(false);

        super.setImageDrawable(drawable);
    }

    public void setImageDrawableWithTransition(Drawable drawable)
    {
        // Takes the image on screen now; if there is no image to fade from or nothing to fade to,
        // the swap happens at once.
        currentDrawable = getDrawable();

        if (drawable == null || currentDrawable == null)
        {
            setImageDrawable(drawable);
        }
        else
        {
            nextDrawable = drawable;
            // The placement uses the view's size and padding at this moment; a resize during the
            // fade does not recompute it.
            computeImageMatrix();

            beginTransition();
        }
    }

    /**
     * Sets nextDrawable's bounds according to the current scale type, and leaves transitionMatrix
     * null when no extra transform is needed.
     */
    private void computeImageMatrix()
    {
        if (nextDrawable != null)
        {
            float dx = 0, dy = 0;

            final int dwidth = nextDrawable.getIntrinsicWidth();
            final int dheight = nextDrawable.getIntrinsicHeight();

            final int vwidth = getWidth() - getPaddingLeft() - getPaddingRight();
            final int vheight = getHeight() - getPaddingTop() - getPaddingBottom();
            // fits holds when each known intrinsic dimension equals the content area; an unknown
            // dimension, reported as negative, counts as fitting.
            final boolean fits = (dwidth < 0 || vwidth == dwidth) &&
                    (dheight < 0 || vheight == dheight);
            // From API 23 offsets use Math.round; earlier versions add 0.5 and truncate, which
            // differs for negative offsets, e.g. -50.7 becomes -51 versus -50.
            final boolean shouldRound = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

            float scale;

            // If the intrinsic size is unknown or the scale type is FIT_XY, the bounds stretch
            // over the whole content area and no matrix is used.
            if (dwidth <= 0 || dheight <= 0 || ScaleType.FIT_XY == getScaleType())
            {
                nextDrawable.setBounds(0, 0, vwidth, vheight);

                transitionMatrix = null;
            }
            else
            {
                nextDrawable.setBounds(0, 0, dwidth, dheight);

                if (ScaleType.MATRIX == getScaleType())
                {
                    // An identity image matrix needs no concat, so null makes onDraw skip it.
                    if (getImageMatrix().isIdentity())
                    {
                        transitionMatrix = null;
                    }
                    else
                    {
                        transitionMatrix = new Matrix(getImageMatrix());
                    }
                }
                else if (fits)
                {
                    transitionMatrix = null;
                }
                else if (ScaleType.CENTER == getScaleType())
                {
                    transitionMatrix = new Matrix();

                    if (shouldRound)
                    {
                        // Centers without scaling: a 200x100 content area and a 100x50 drawable
                        // give a translation of (50, 25); a larger drawable gets negative offsets
                        // and is cropped.
                        transitionMatrix.setTranslate(Math.round((vwidth - dwidth) * 0.5f), Math.round((vheight - dheight) * 0.5f));
                    }
                    else
                    {
                        transitionMatrix.setTranslate((int) ((vwidth - dwidth) * 0.5f + 0.5f), (int) ((vheight - dheight) * 0.5f + 0.5f));
                    }
                }
                else if (ScaleType.CENTER_CROP == getScaleType())
                {
                    transitionMatrix = new Matrix();

                    // Compares aspect ratios without dividing. For example, a 400x200 drawable in
                    // 100x100 gives 40000 > 20000, so scale 0.5 fills the height and dx = (100 -
                    // 200) * 0.5 = -50 crops the sides.
                    if (dwidth * vheight > vwidth * dheight)
                    {
                        scale = (float) vheight / (float) dheight;
                        dx = (vwidth - dwidth * scale) * 0.5f;
                    }
                    else
                    {
                        scale = (float) vwidth / (float) dwidth;
                        dy = (vheight - dheight * scale) * 0.5f;
                    }

                    transitionMatrix.setScale(scale, scale);

                    if (shouldRound)
                    {
                        transitionMatrix.postTranslate(Math.round(dx), Math.round(dy));
                    }
                    else
                    {
                        transitionMatrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
                    }
                }
                else if (ScaleType.CENTER_INSIDE == getScaleType())
                {
                    transitionMatrix = new Matrix();

                    // Never scales up. For example, a 400x200 drawable in 100x100 gives scale
                    // min(0.25, 0.5) = 0.25, with dx 0 and dy 25.
                    if (dwidth <= vwidth && dheight <= vheight)
                    {
                        scale = 1.0f;
                    }
                    else
                    {
                        scale = Math.min((float) vwidth / (float) dwidth, (float) vheight / (float) dheight);
                    }
                    if (shouldRound)
                    {
                        dx = Math.round((vwidth - dwidth * scale) * 0.5f);
                        dy = Math.round((vheight - dheight * scale) * 0.5f);
                    }
                    else
                    {
                        dx = (int) ((vwidth - dwidth * scale) * 0.5f + 0.5f);
                        dy = (int) ((vheight - dheight * scale) * 0.5f + 0.5f);
                    }

                    transitionMatrix.setScale(scale, scale);
                    transitionMatrix.postTranslate(dx, dy);
                }
                else
                {
                    // Generate the required transform.
                    srcRect.set(0, 0, dwidth, dheight);
                    // The only scale types left here are FIT_START, FIT_CENTER and FIT_END, which
                    // toScaleToFit maps to a ScaleToFit.
                    dstRect.set(0, 0, vwidth, vheight);

                    transitionMatrix = new Matrix();
                    transitionMatrix.setRectToRect(srcRect, dstRect, toScaleToFit(getScaleType()));
                }
            }
        }
    }

    private static ScaleToFit toScaleToFit(ScaleType scaleType) {
        // For example, FIT_CENTER has ordinal 3, which maps to index 2, CENTER.
        return SCALE_TO_FIT_MODES[scaleType.ordinal()-1];
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        boolean done = true;

        switch(transitionState)
        {
            case 0:
                // starting, record the start time of the alpha-transition
                startTime = SystemClock.uptimeMillis();
                // On the starting frame currentAlpha is still 0, so only the old image is drawn
                // before the repost.
                transitionState = 1;
                done = false;
                break;

            case 1:
                // normal, just draw the new image with alpha-transition
                if (startTime >= 0)
                {
                    // With fadeDuration 500, 250 ms elapsed gives progress 0.5 and alpha 127; 600
                    // ms gives 1.2, which is capped at alpha 255 and ends the fade.
                    float progress = (float) (SystemClock.uptimeMillis() - startTime) / fadeDuration;
                    done = progress >= 1;
                    currentAlpha = (int) (Math.min(progress, 1.0f) * 255);
                }
                break;

            case 2:
                // transition is complete, just draw normally
                super.onDraw(canvas);
                return;
        }

        // If either drawable is missing during a fade, this frame draws nothing and no repost is
        // scheduled.
        if (currentDrawable == null || nextDrawable == null)
        {
            return;
        }

        // On the final frame the old image is skipped and only the new one is drawn, at full
        // alpha.
        if (done == false)
        {
            // we're not done with next fading in yet

            if (crossFade == true)
            {
                // fade between our previous and next drawable
                currentDrawable.setAlpha(255 - currentAlpha);
                // super.onDraw draws currentDrawable, which is still the view's own drawable, so
                // its alpha is lowered only for this call and then restored so later normal
                // drawing is not faded.
                super.onDraw(canvas);
                currentDrawable.setAlpha(255);
            }
            else
            {
                // draw our previous drawable
                super.onDraw(canvas);
            }
        }

        // draw the next drawable
        if (currentAlpha > 0)
        {
            // Clips to the padded area when cropToPadding is set, shifts by the padding, then
            // applies the placement matrix, all inside a save that is undone afterwards.
            int saveCount = canvas.getSaveCount();
            canvas.save();
            int left = getPaddingLeft();
            int top = getPaddingTop();

            if (getCropToPadding())
            {
                final int scrollX = getScrollX();
                final int scrollY = getScrollY();
                canvas.clipRect(scrollX + left, scrollY + top, scrollX + getRight() - getLeft() - getPaddingRight(),
                        scrollY + getBottom() - getTop() - getPaddingBottom());
            }

            canvas.translate(left, top);

            if (transitionMatrix != null)
            {
                canvas.concat(transitionMatrix);
            }

            // Alpha goes back to 255 after drawing so the drawable is opaque once it becomes the
            // view's image.
            nextDrawable.setAlpha(currentAlpha);
            nextDrawable.draw(canvas);
            nextDrawable.setAlpha(255);

            canvas.restoreToCount(saveCount);
        }

        if (done == false)
        {
            // Redraws about every 50 ms, so a 500 ms fade takes roughly ten frames after the
            // starting one.
            postInvalidateDelayed(50); // transition is not completed, update again
        }
        else
        {
            transitionState = 2;
            // Calls the superclass setter directly, skipping clearTransition; the state is set to
            // idle first so later frames draw normally.
            super.setImageDrawable(nextDrawable);

            // Clearing both references marks that no fade is pending.
            nextDrawable = null;
            currentDrawable = null;
        }
    }
}
