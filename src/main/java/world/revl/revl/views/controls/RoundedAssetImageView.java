/*
 * Shows images cropped to a centred square and drawn as a circle. A bitmap that arrives before the
 * view has a nonzero size is kept in pendingBitmap. It is rounded and shown when onSizeChanged
 * first reports a size. After that, bitmaps are rounded as soon as they arrive.
 */
package world.revl.revl.views.controls;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.AttributeSet;
import android.util.Log;

import com.squareup.picasso.Picasso;

public class RoundedAssetImageView extends AssetImageView {

    private static final String TAG = RoundedAssetImageView.class.getSimpleName();

    private Bitmap pendingBitmap;
    private boolean sized;

    public RoundedAssetImageView(Context context) {
        super(context);
    }

    public RoundedAssetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedAssetImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RoundedAssetImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRest) {
        super(context, attrs, defStyleAttr, defStyleRest);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Only the first nonzero size triggers this; later resizes do nothing here.
        if (w > 0 && h > 0 && !sized) {
            sized = true;
            if (pendingBitmap != null) {
                // The rounded drawable is not a BitmapDrawable, so setImageDrawable passes it
                // straight to the superclass.
                setImageDrawable(roundedFromBitmap(pendingBitmap));
                pendingBitmap = null;
            }
        }
    }

    private RoundedBitmapDrawable roundedFromDrawable(BitmapDrawable d) {
        Bitmap b = d.getBitmap();
        if (b != null)
            return roundedFromBitmap(b);

        else
            return null;
    }

    /**
     * A non-square bitmap is centre-cropped to its shorter side first. For example, 400x300
     * becomes 300x300.
     */
    private RoundedBitmapDrawable roundedFromBitmap(Bitmap b) {

        // crop to a square before rounding
        if (b.getWidth() != b.getHeight()) {
            int dimension = Math.min(b.getWidth(), b.getHeight());
            b = ThumbnailUtils.extractThumbnail(b, dimension, dimension);
        }

        RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(this.getResources(), b);
        roundedDrawable.setCircular(true);
        return roundedDrawable;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Drawables that are not bitmaps, such as RoundedBitmapDrawable, are shown as they are. A
        // BitmapDrawable with no bitmap passes null to the superclass, because roundedFromDrawable
        // returns null.
        if (drawable != null && drawable instanceof BitmapDrawable) {
            if (sized)
                super.setImageDrawable(roundedFromDrawable((BitmapDrawable) drawable));
            else
                pendingBitmap = ((BitmapDrawable) drawable).getBitmap();
        } else
            super.setImageDrawable(drawable);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        Log.d(TAG, String.format("Bitmap %s loaded from %s", url, loadedFrom.toString()));

        // url and animate are fields inherited from AssetImageView. Animated loads go through
        // setTransitionDrawable, and the rest go through setImageDrawable.
        if (sized) {
            RoundedBitmapDrawable drawable = roundedFromBitmap(bitmap);
            if (animate)
                setTransitionDrawable(drawable);
            else
                setImageDrawable(drawable);

        } else
            pendingBitmap = bitmap;
    }
}
