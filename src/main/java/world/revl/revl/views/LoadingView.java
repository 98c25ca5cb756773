/*
 * Overlay that plays a loading animation in an AnimatingImageView and fades itself out when
 * loading ends. show() either starts a new ImageAnimation chosen by the pull-to-refresh colour or
 * cancels a fade in progress. hide() fades alpha to zero over 350 ms, then stops the animation,
 * clears the image and resets the loading flag. The loading, paused and fadingOut flags together
 * decide which of these steps each call takes.
 */
package world.revl.revl.views;

import android.databinding.DataBindingUtil;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import world.revl.revl.R;

public class LoadingView extends FrameLayout implements AnimatingImageView.AnimatingImageViewDelegate {

    private static final String TAG = LoadingView.class.getSimpleName();

    private AnimatingImageView imageView;
    private ImageAnimation animation;
    private boolean loading = false;
    private boolean paused = false;
    /**
     * True from the start of a fade until its end callback; show() clears it to skip the cleanup.
     */
    private boolean fadingOut = false;
    /**
     * Kept so show() can cancel a fade that is in progress.
     */
    private ObjectAnimator fadeAnimator;
    /**
     * Decides both the rim background and which animation show() creates.
     */
    private int refreshColour;


    /////////////////////////////////
    ///// Lifecycle/Boilerplate /////
    /////////////////////////////////

    public LoadingView(Context context) {
        super(context);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    protected void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Data binding is skipped in the layout editor preview, where the plain inflater is used;
        // both attach the layout to this view.
        if (!isInEditMode()) {
            DataBindingUtil.inflate(inflater, R.layout.view_loading, this, true);
        }
        else {
            inflater.inflate(R.layout.view_loading, this, true);
        }
        imageView = (AnimatingImageView)findViewById(R.id.imageView);
        imageView.setDelegate(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        setPullToRefreshColour(Color.WHITE);
    }

    //////////////////////////////////////////////////////
    ///// AnimatingImageView.AnimatingImageViewDelegate /////
    //////////////////////////////////////////////////////

    @Override
    public void onImageAnimationStart(AnimatingImageView imageView, String animationName) {
    }

    @Override
    public void onImageAnimationEnd(AnimatingImageView imageView, String animationName) {
    }


    /////////////////////////
    ///// Miscellaneous /////
    /////////////////////////

    public void setPullToRefreshColour(int colour) {
        refreshColour = colour;
        // Only exact white selects the dark rim; any other colour gets the light one.
        if (colour == Color.WHITE) {
            imageView.setBackgroundResource(R.drawable.pull_to_refresh_rim_dark);
        }
        else {
            imageView.setBackgroundResource(R.drawable.pull_to_refresh_rim_light);
        }
    }

    public void show() {
        // A running fade-out is stopped and the view brought back; the current animation keeps
        // playing.
        if (fadingOut) {
            fadingOut = false;
            // fadingOut is cleared before cancel() because cancelling delivers onAnimationEnd to
            // the listener, which must then skip its cleanup.
            fadeAnimator.cancel();
            setAlpha(1);
            setVisibility(View.VISIBLE);
        }
        // A view that is already loading is left as it is, so repeated show() calls do not restart
        // the animation.
        if (!loading && !paused) {
            if (refreshColour == Color.WHITE) {
                animation = new ImageAnimation(getContext(), "Loading", R.drawable.loading_animation);
            }
            else {
                animation = new ImageAnimation(getContext(), "WhiteLoading", R.drawable.loading_animation_white);
            }
            // With clearPending true, any queued animations are dropped if the image view is still
            // playing, so this one plays next.
            this.imageView.startAnimation(animation, true);
            loading = true;
            setAlpha(1);
            setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        // Only an active indicator that is not already fading gets a fade. Otherwise the view is
        // hidden at once, which also happens on a second hide() during a fade.
        if ((loading || paused) && !fadingOut) {
            fadingOut = true;
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0);
            fadeAnimator = animator;
            animator.setDuration(350);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Cleanup runs only when the fade was not cancelled by show() and an animation
                    // exists. fadingOut is reset either way, so a later hide() can fade again.
                    if (fadingOut && LoadingView.this.animation != null) {
                        // Stopping the animation reports its end to the image view, resetting its
                        // animating state; loading false then lets the next show() create a fresh
                        // animation.
                        setVisibility(View.GONE);
                        LoadingView.this.animation.stop();
                        LoadingView.this.imageView.clearAnimation();
                        LoadingView.this.imageView.setImageDrawable(null);
                        LoadingView.this.animation = null;
                        LoadingView.this.loading = false;
                        Log.d(TAG, "Stopped loading indicator");
                    }
                    fadingOut = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animator.start();
        }
        else {
            setVisibility(View.GONE);
        }
    }
}
