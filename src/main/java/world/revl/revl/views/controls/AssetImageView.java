package world.revl.revl.views.controls;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.b.b;
import android.util.AttributeSet;
import android.util.Log;

import com.squareup.picasso.ab;
import com.squareup.picasso.o;
import com.squareup.picasso.p;
import com.squareup.picasso.s;
import com.squareup.picasso.w;

public class AssetImageView extends TransitionImageView implements ab {

    private static final String logTag = AssetImageView.class.getSimpleName();

    protected String url;
    protected Boolean animate = true;
    protected int placeholderResId;
    protected Drawable placeholderDrawable;
    private float aspectRatio = 0;

    public AssetImageView(Context context) {
        super(context);
        // Every constructor applies the same cross-fade setup, whichever one inflation uses.
        beginTransition();
    }

    public AssetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        beginTransition();
    }

    public AssetImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        beginTransition();
    }

    @TargetApi(21)
    public AssetImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        beginTransition();
    }

    private void beginTransition() {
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
            // Loading the same URL again is ignored, so rebinding a cell does not restart or flash
            // the image.
            if(this.url != null && this.url.compareTo(url) == 0) {
                Log.d(logTag, "Url " + this.url + " already loaded");
            }
            else {
                this.url = url;
                w requestCreator = s.a(getContext()).a(this.url);

                // A resource id takes precedence over a Drawable. The same placeholder is passed
                // to both `a` and `b`.
                if(placeholderResId != 0) {
                    requestCreator.a(placeholderResId);
                    requestCreator.b(placeholderResId);
                }
                else if(placeholderDrawable != null) {
                    requestCreator.a(placeholderDrawable);
                    requestCreator.b(placeholderDrawable);
                }

                // The previous image is cleared first so a reused view never shows the old picture
                // while the new one loads.
                setImageDrawable(null);
                requestCreator.a((ab) this);
            }
        }
        else {
            // A null or empty URL shows the placeholder (resource id first, then Drawable) or
            // nothing, and `url` is left unchanged.
            computeImageMatrix();
        }
    }

    public void loadUri(Uri uri, boolean allowCaching) {
        if (uri != null) {
            w requestCreator = s.a(getContext()).a(uri);

            // With caching off, NO_CACHE is passed for both `o` and `p`. Unlike loadUrl, this
            // method neither records nor compares `url`.
            if (!allowCaching) {
                requestCreator.a(o.NO_CACHE);
                requestCreator.a(p.NO_CACHE);
            }

            requestCreator.a((ab) this);
        }
    }

    private void computeImageMatrix() {
        if(placeholderResId != 0) {
            a(b.a(getContext(), placeholderResId));
        }
        else if(placeholderDrawable != null) {
            a(placeholderDrawable);
        }
        else {
            a((Drawable) null);
        }
    }

    protected void setTransitionDrawable(Drawable drawable) {
        setImageDrawableWithTransition(drawable);
    }

    @Override
    public void a(Bitmap bitmap, s.d from) {
        Log.d(logTag, String.format("Bitmap %s loaded from %s", url, from.toString()));

        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        // With animate on, the bitmap goes through the transition; otherwise it is set at once.
        if (animate) {
            setTransitionDrawable(drawable);
        } else {
            setImageDrawable(drawable);
        }
    }

    @Override
    public void a(Drawable errorDrawable) {
        Log.d(logTag, String.format("Bitmap %s failed to load", url));

        if(errorDrawable != null) {
            setImageDrawable(errorDrawable);
        }
        else {
            setImageDrawable(null);
        }
    }

    @Override
    public void b(Drawable placeHolderDrawable) {
        Log.d(logTag, String.format("Preparing to load %s", url));

        // A null placeholder leaves the current image in place.
        if(placeHolderDrawable != null) {
            setImageDrawable(placeHolderDrawable);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height follows width / aspectRatio, truncated to int. For example, width 1080 and ratio
        // 1.5 give 720.
        if(aspectRatio != 0.0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = (int)((double)width / aspectRatio);
            setMeasuredDimension(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        else {
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
