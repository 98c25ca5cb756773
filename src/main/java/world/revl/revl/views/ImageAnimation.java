/*
 * An AnimationDrawable that copies the frames, durations and one-shot flag of a drawable resource,
 * and reports its start and end to a weakly held delegate. The start is signalled when frame 1 is
 * selected. The end is signalled when the last frame is selected or when stop() is called, which
 * lets AnimatingImageView chain animations.
 */
package world.revl.revl.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.lang.ref.WeakReference;

public class ImageAnimation extends AnimationDrawable {

    private static final String TAG = ImageAnimation.class.getSimpleName();

    public interface ImageAnimationDelegate {
        void onAnimationStart(ImageAnimation animation);
        void onAnimationEnd(ImageAnimation animation);
    }

    private Context context;
    private String animationName;
    private WeakReference<ImageAnimationDelegate> delegateRef = new WeakReference<>(null);

    public ImageAnimation(Context context, String animationName, int resourceId) {
        this.context = context;
        this.animationName = animationName;
        // The resource must be an AnimationDrawable or the cast throws; a null result leaves this
        // animation without frames.
        AnimationDrawable animation = (AnimationDrawable) ContextCompat.getDrawable(context, resourceId);
        if (animation != null) {
            for (int index = 0; index < animation.getNumberOfFrames(); index++) {
                this.addFrame(animation.getFrame(index), animation.getDuration(index));
            }
            setOneShot(animation.isOneShot());
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        Log.d(TAG, String.format("Finalizing animation %s", animationName));
    }

    public String getAnimationName() {
        return animationName;
    }

    public void setDelegate(ImageAnimationDelegate delegate) {
        this.delegateRef = new WeakReference<>(delegate);
    }

    @Override
    public void start() {
        // Stopping and rewinding to frame 0 first makes every start play from the beginning.
        super.stop();
        super.selectDrawable(0);
        super.start();
    }

    @Override
    public void stop() {
        ImageAnimationDelegate d = delegateRef.get();
        if (d != null) {
            d.onAnimationEnd(this);
        }
        super.stop();
    }

    @Override
    public boolean selectDrawable(int index) {
        boolean result = false;
        ImageAnimationDelegate d = delegateRef.get();
        result = super.selectDrawable(index);
        // With 5 frames, index 1 reports the start and index 4 the end. A single-frame animation
        // reports neither, because its only index is 0.
        if (index == 0 || index != getNumberOfFrames() - 1) {
            if (index == 1) {
                if (d != null) {
                    d.onAnimationStart(this);
                }
            }
        }
        else {
            if (d != null) {
                d.onAnimationEnd(this);
            }
        }
        return result;
    }
}
