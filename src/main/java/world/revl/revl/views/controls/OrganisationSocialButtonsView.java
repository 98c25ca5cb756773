/*
 * Organisation version of the social button row: it gives the SocialButtonsView base web, Twitter,
 * Facebook and Instagram buttons.
 */
package world.revl.revl.views.controls;

import android.content.Context;
import android.util.AttributeSet;

public class OrganisationSocialButtonsView extends SocialButtonsView {

    public OrganisationSocialButtonsView(Context context) {
        super(context);
    }

    public OrganisationSocialButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrganisationSocialButtonsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void addButtons() {
        addButton(SocialButtonType.Web);
        addButton(SocialButtonType.Twitter);
        addButton(SocialButtonType.Facebook);
        addButton(SocialButtonType.Instagram);
    }
}
