/*
 * A Button that dims itself to 75% opacity while disabled and returns to full opacity when
 * enabled, starting from the moment it is constructed.
 */
package world.revl.revl.views.controls;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;

public class StateButton extends Button
{
    public StateButton(Context context)
    {
        super(context);
        initState(context);
    }

    public StateButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initState(context);
    }

    public StateButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initState(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public StateButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        initState(context);
    }

    /**
     * Passes the current enabled flag, which may come from XML attributes, back through the
     * override so the alpha matches it from the start.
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
           setAlpha(1);
        }
        else
        {
            // A disabled Button keeps 75% alpha, a lighter dimming than the 50% StateImageButton
            // uses.
            setAlpha(0.75f);
        }
    }
}
