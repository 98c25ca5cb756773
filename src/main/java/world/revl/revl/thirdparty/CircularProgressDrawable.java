/*
 * Draws a spinning arc whose position comes from two endless animators: one turns the start angle
 * linearly through 360 degrees every two seconds, and the other grows and then shrinks the arc's
 * sweep in 600 ms steps. Each update listener stores its value in a field and invalidates, so draw
 * combines the latest rotation, sweep, offset and grow or shrink phase on each frame. start and
 * stop run or cancel both animators together, guarded by the running flag.
 */
package world.revl.revl.thirdparty;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

/**
 * Indeterminate material spinner: an arc of one colour that turns steadily while its sweep grows
 * and shrinks.
 */
public class CircularProgressDrawable extends Drawable implements Animatable {

    private static final long ROTATION_DURATION = 2000;
    private static final long SWEEP_DURATION = 600;
    /**
     * Shortest arc shown; the sweep animator covers the rest, so the drawn arc always spans 30 to
     * 330 degrees.
     */
    private static final float MIN_SWEEP_ANGLE = 30;

    private final RectF arcBounds = new RectF();
    private final Paint paint;
    private final int strokeColor;
    private final float strokeWidth;

    private final ValueAnimator rotationAnimator;
    private final ValueAnimator sweepAnimator;

    private float currentRotationAngle;
    private float currentSweepAngle;
    /**
     * Shift of the arc's start that draw subtracts; it grows by 60 degrees at each switch from
     * shrinking to growing and is kept below 360.
     */
    private float rotationOffset;
    /**
     * True while the sweep grows, false while it shrinks; each repeat of the sweep animator flips
     * it.
     */
    private boolean appearing = true;
    private boolean running;

    public CircularProgressDrawable(int color, float strokeWidth) {
        this.strokeColor = color;
        this.strokeWidth = strokeWidth;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(color);

        rotationAnimator = ValueAnimator.ofFloat(0f, 360f);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setDuration(ROTATION_DURATION);
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentRotationAngle = (Float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });

        // Runs from 0 to 300, the range between the minimum and maximum sweep.
        sweepAnimator = ValueAnimator.ofFloat(0f, 360f - 2 * MIN_SWEEP_ANGLE);
        sweepAnimator.setInterpolator(new DecelerateInterpolator());
        sweepAnimator.setDuration(SWEEP_DURATION);
        sweepAnimator.setRepeatCount(ValueAnimator.INFINITE);
        sweepAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentSweepAngle = (Float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
        sweepAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                // Each repeat switches between growing and shrinking; the shrink moves the start
                // of the arc on so the arc never jumps back.
                appearing = !appearing;
                if (appearing) {
                    rotationOffset = (rotationOffset + MIN_SWEEP_ANGLE * 2) % 360;
                }
            }
        });
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    @Override
    public void draw(Canvas canvas) {
        // Example while shrinking, with rotation 90, offset 0 and animated value 100: start
        // becomes 190 and sweep becomes 360 - 100 - 30 = 230. The far end stays at rotation + 330
        // while the near end catches up; while growing, the near end is the one held still.
        float startAngle = currentRotationAngle - rotationOffset;
        float sweepAngle = currentSweepAngle;
        if (appearing) {
            sweepAngle += MIN_SWEEP_ANGLE;
        } else {
            startAngle += sweepAngle;
            sweepAngle = 360 - sweepAngle - MIN_SWEEP_ANGLE;
        }
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Half the stroke inside each edge, so the whole stroke stays within the bounds.
        arcBounds.set(bounds.left + strokeWidth / 2f + .5f, bounds.top + strokeWidth / 2f + .5f, bounds.right - strokeWidth / 2f - .5f, bounds.bottom - strokeWidth / 2f - .5f);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because only the anti-aliased arc is painted and the rest stays clear.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        // The flag stops repeated start calls from restarting the animators mid-cycle.
        if (!running) {
            running = true;
            rotationAnimator.start();
            sweepAnimator.start();
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        if (running) {
            running = false;
            // Cancelling does not reset appearing or rotationOffset, so a later start continues in
            // the phase where it stopped while both animators begin again from 0.
            rotationAnimator.cancel();
            sweepAnimator.cancel();
            invalidateSelf();
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
