/*
 * Provides the SocialButtonsView row for events and venues, supplying its buttons through the
 * addButtons override.
 */
package world.revl.revl.views.controls;

import android.content.Context;
import android.util.AttributeSet;

public class EventVenueSocialButtonsView extends SocialButtonsView
{

    public EventVenueSocialButtonsView(Context context)
    {
        super(context);
    }

    public EventVenueSocialButtonsView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public EventVenueSocialButtonsView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void addButtons()
    {
        // Adds a phone button ahead of the same four buttons that FamousEntitySocialButtonsView
        // adds, in the same order.
        addButton(SocialButtonType.Phone);

        addButton(SocialButtonType.Web);
        addButton(SocialButtonType.Twitter);
        addButton(SocialButtonType.Facebook);
        addButton(SocialButtonType.Instagram);
    }
}
