/*
 * Image view that loads remote images with Picasso and acts as its own Picasso Target, so results
 * arrive in onBitmapLoaded, onBitmapFailed and onPrepareLoad. loadUrl remembers the last requested
 * URL so it can skip a repeat, and it attaches the stored placeholder as both the loading and the
 * error image. Failures and empty URLs clear that URL, so a later call with the same URL retries.
 * Loaded bitmaps cross-fade in unless animate is off, and a non-zero aspectRatio sets the height
 * from the measured width.
 */
package world.revl.revl.views.controls;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

public class AssetImageView extends TransitionImageView implements Target {

    private static final String logTag = AssetImageView.class.getSimpleName();

    /**
     * Last URL requested by loadUrl; it becomes null after any failure or placeholder display,
     * which lets the same URL load again.
     */
    protected String url;
    protected Boolean animate = true;
    /**
     * 0 means unset; when both placeholders are set, the resource id wins.
     */
    protected int placeholderResId;
    protected Drawable placeholderDrawable;
    /**
     * Width divided by height; 0 keeps normal measuring.
     */
    private float aspectRatio = 0;

    public AssetImageView(Context context) {
        super(context);
        setUpCrossFade();
    }

    public AssetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpCrossFade();
    }

    public AssetImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUpCrossFade();
    }

    @TargetApi(21)
    public AssetImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setUpCrossFade();
    }

    /**
     * Called from every constructor, so each instance cross-fades with duration 500 however it is
     * created.
     */
    private void setUpCrossFade() {
        setCrossFade(true);
        setFadeDuration(500);
    }

    public void setPlaceholderDrawable(int drawableId) {
        placeholderResId = drawableId;
    }

    public void setPlaceholderDrawable(Drawable drawable) {
        placeholderDrawable = drawable;
    }

    public void setAnimate(boolean animate) {
        this.animate = animate;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void loadUrl(String url) {
        if(url != null && url.length() != 0) {
            // compareTo == 0 is a plain string equality check; repeating the current URL only
            // logs, so the image already shown or loading is kept.
            if(this.url != null && this.url.compareTo(url) == 0) {
                Log.d(logTag, "Url " + this.url + " already loaded");
            }
            else {
                this.url = url;
                RequestCreator requestCreator = Picasso.with(getContext()).load(this.url);

                // A resource id takes precedence over a Drawable. The same placeholder is passed
                // to both `placeholder` and `error`.
                if(placeholderResId != 0) {
                    requestCreator.placeholder(placeholderResId);
                    requestCreator.error(placeholderResId);
                }
                else if(placeholderDrawable != null) {
                    requestCreator.placeholder(placeholderDrawable);
                    requestCreator.error(placeholderDrawable);
                }

                // Clears the previous image before the request, so a reused view does not keep the
                // old bitmap while loading; if a placeholder is set, onPrepareLoad then shows it.
                setImageDrawable(null);
                // The cast selects Picasso's Target overload of into, since this object is also an
                // ImageView, so the callbacks below receive the result.
                requestCreator.into((Target) this);
            }
        }
        else {
            // A null or empty URL shows the placeholder (resource id first, then Drawable) or
            // nothing, and `url` is cleared.
            showPlaceholder();
        }
    }

    public void loadUri(Uri uri, boolean allowCaching) {
        // A null uri does nothing: no placeholder is shown and the current image stays.
        if (uri != null) {
            RequestCreator requestCreator = Picasso.with(getContext()).load(uri);

            // With caching off, NO_CACHE is passed for both `MemoryPolicy` and `NetworkPolicy`. Unlike loadUrl, this
            // method neither records nor compares `url`.
            if (!allowCaching) {
                requestCreator.memoryPolicy(MemoryPolicy.NO_CACHE);
                requestCreator.networkPolicy(NetworkPolicy.NO_CACHE);
            }

            requestCreator.into((Target) this);
        }
    }

    /**
     * Goes through onBitmapFailed so the placeholder path also clears url; a resource id is
     * resolved with ContextCompat first.
     */
    private void showPlaceholder() {
        if(placeholderResId != 0) {
            onBitmapFailed(ContextCompat.getDrawable(getContext(), placeholderResId));
        }
        else if(placeholderDrawable != null) {
            onBitmapFailed(placeholderDrawable);
        }
        else {
            onBitmapFailed(null);
        }
    }

    protected void setTransitionDrawable(Drawable drawable) {
        setImageDrawableWithTransition(drawable);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        Log.d(logTag, String.format("Bitmap %s loaded from %s", url, from.toString()));

        // Wrapping the bitmap with the view's Resources gives the drawable the display's density.
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        // animate starts as true; after setAnimate(false) the image appears at once, without the
        // transition.
        if (animate) {
            setTransitionDrawable(drawable);
        } else {
            setImageDrawable(drawable);
        }
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        Log.d(logTag, String.format("Bitmap %s failed to load", url));
        url = null;

        if(errorDrawable != null) {
            setImageDrawable(errorDrawable);
        }
        else {
            setImageDrawable(null);
        }
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        Log.d(logTag, String.format("Preparing to load %s", url));

        // A null placeholder leaves the current image, which loadUrl has already cleared.
        if(placeHolderDrawable != null) {
            setImageDrawable(placeHolderDrawable);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(aspectRatio != 0.0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Example: width 1080 and aspectRatio 1.5 give height 720; the cast drops fractions,
            // and the incoming height spec is ignored.
            int height = (int)((double)width / aspectRatio);
            setMeasuredDimension(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
