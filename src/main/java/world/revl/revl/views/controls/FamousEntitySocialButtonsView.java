/*
 * Provides the SocialButtonsView variant whose addButtons override supplies the buttons for famous
 * entities.
 */
package world.revl.revl.views.controls;

import android.content.Context;
import android.util.AttributeSet;

public class FamousEntitySocialButtonsView extends SocialButtonsView
{
    public FamousEntitySocialButtonsView(Context context)
    {
        super(context);
    }

    public FamousEntitySocialButtonsView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public FamousEntitySocialButtonsView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void addButtons()
    {
        // Uses the same buttons as the event and venue row, minus the phone button.
        addButton(SocialButtonType.Web);
        addButton(SocialButtonType.Twitter);
        addButton(SocialButtonType.Facebook);
        addButton(SocialButtonType.Instagram);
    }
}
