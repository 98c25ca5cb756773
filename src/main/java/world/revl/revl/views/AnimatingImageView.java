/*
 * Plays ImageAnimation drawables one at a time, queueing any that arrive while one is running and
 * starting the next when the running one reports its end. startAnimation either starts at once or
 * appends to pendingAnimations. onAnimationEnd is called back by the animation; it clears the
 * running state, notifies an optional weakly held delegate and dequeues the oldest pending
 * animation. The animating flag and currentAnimation are shared by these paths and are set and
 * reset together.
 */
package world.revl.revl.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AnimatingImageView extends ImageView implements ImageAnimation.ImageAnimationDelegate {

    private static final String TAG = AnimatingImageView.class.getSimpleName();

    public interface AnimatingImageViewDelegate {
        void onImageAnimationStart(AnimatingImageView imageView, String animationName);
        void onImageAnimationEnd(AnimatingImageView imageView, String animationName);
    }

    private ImageAnimation currentAnimation;
    private ArrayList<ImageAnimation> pendingAnimations = new ArrayList<>();
    private Boolean animating = false;
    /**
     * Held weakly, so this view does not keep its delegate alive; once the delegate is collected,
     * the callbacks are skipped.
     */
    private WeakReference<AnimatingImageViewDelegate> delegateRef = new WeakReference<>(null);

    public AnimatingImageView(Context context) {
        super(context);
    }

    public AnimatingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDelegate(AnimatingImageViewDelegate delegate) {
        delegateRef = new WeakReference<>(delegate);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Stopping a running animation makes it call onAnimationEnd here first, which resets state
        // and may start the next queued animation before the new drawable is set.
        if (currentAnimation != null && currentAnimation.isRunning()) {
            currentAnimation.stop();
        }
        super.setImageDrawable(drawable);
    }

    /**
     * clearPending matters only when something is already playing. It is unboxed, so it must not
     * be null. An idle view starts the animation immediately either way.
     */
    public void startAnimation(ImageAnimation animation, Boolean clearPending) {
        if (!animating) {
            animating = true;
            currentAnimation = animation;
            currentAnimation.setDelegate(this);
            super.setImageDrawable(animation);
            animation.start();
        }
        else {
            if (clearPending) {
                clearPendingAnimations();
            }
            pendingAnimations.add(animation);
        }
    }

    public void clearPendingAnimations() {
        pendingAnimations.clear();
    }


    /////////////////////////////////////////////
    ///// ImageAnimationDelegate Delegation /////
    /////////////////////////////////////////////

    @Override
    public void onAnimationStart(ImageAnimation animation) {
        AnimatingImageViewDelegate d = delegateRef.get();
        if (d != null) {
            d.onImageAnimationStart(this, animation.getAnimationName());
        }
    }

    @Override
    public void onAnimationEnd(ImageAnimation animation) {
        animating = false;
        currentAnimation = null;
        AnimatingImageViewDelegate d = delegateRef.get();
        if (d != null) {
            d.onImageAnimationEnd(this, animation.getAnimationName());
        }
        if (!pendingAnimations.isEmpty()) {
            ImageAnimation pending = pendingAnimations.get(0);
            pendingAnimations.remove(0);
            startAnimation(pending, false);
        }
    }
}
