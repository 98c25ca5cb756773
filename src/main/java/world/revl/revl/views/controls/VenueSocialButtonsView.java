/*
 * Fills the social button row with phone, website, Twitter, Facebook and Instagram buttons, in
 * that order; the base class adds a subscription button later, only when the data carries a
 * subscription link.
 */
package world.revl.revl.views.controls;

import android.content.Context;
import android.util.AttributeSet;

public class VenueSocialButtonsView extends SocialButtonsView
{
    public VenueSocialButtonsView(Context context)
    {
        super(context);
    }

    public VenueSocialButtonsView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public VenueSocialButtonsView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void addButtons()
    {
        addButton(SocialButtonType.Phone);
        addButton(SocialButtonType.Web);
        addButton(SocialButtonType.Twitter);
        addButton(SocialButtonType.Facebook);
        addButton(SocialButtonType.Instagram);
    }
}
