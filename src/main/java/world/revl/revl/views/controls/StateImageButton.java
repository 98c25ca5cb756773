/*
 * An ImageButton that draws at half opacity while disabled and at full opacity while enabled;
 * SocialButtonsView builds its buttons from this class, so a missing link shows as a faded icon.
 */
package world.revl.revl.views.controls;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class StateImageButton extends ImageButton
{
    public StateImageButton(Context context)
    {
        super(context);
        initState(context);
    }

    public StateImageButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initState(context);
    }

    public StateImageButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initState(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public StateImageButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        initState(context);
    }

    /**
     * Sends the inflated or default enabled state through setEnabled so the alpha is correct
     * before any caller changes it.
     */
    protected void initState(Context context)
    {
        setEnabled(isEnabled());
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);

        if (enabled)
        {
            setAlpha(1f);
        }
        else
        {
            // View alpha applies to the whole button, background and image together.
            setAlpha(0.5f);
        }
    }
}
