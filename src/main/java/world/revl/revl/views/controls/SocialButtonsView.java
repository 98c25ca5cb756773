/*
 * Builds a LinearLayout of equally weighted icon buttons for a phone number, a website, a
 * subscription link and social profiles, and opens the matching link when one is tapped.
 * Subclasses choose which buttons exist by overriding addButtons, which every constructor calls.
 * setData copies the links out of a JsonMap into fields. updateButtonStates then enables each
 * present button whose field is non-empty, and may insert a subscription button first. A tap is
 * routed by the enum stored as the button's tag to an open method, which starts a VIEW intent and
 * logs an analytics event.
 */
package world.revl.revl.views.controls;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import world.revl.revl.R;
import world.revl.revl.data.managers.AnalyticsManager;
import world.revl.revl.data.rest.types.JsonMap;

public abstract class SocialButtonsView extends LinearLayout
{
    /**
     * Each constant is stored as a button's view tag, and findButton and the click listener
     * identify buttons by it; findButton returns the first child carrying a given type.
     */
    protected enum SocialButtonType
    {
        Phone,
        Subscription,
        Web,
        Twitter,
        Facebook,
        Instagram
    }

    /**
     * The link fields stay null until setData runs, and every check treats null and empty the
     * same, as an absent link.
     */
    private String subscriptionUrl;
    private String website;
    private String phone;
    private String facebookUrl;
    private String instagramUrl;
    private String twitterUrl;
    /**
     * Kept whole only so it can be passed to the analytics calls along with the clicked link.
     */
    private JsonMap journalData;

    /**
     * Each constructor calls the subclass's addButtons before the subclass's own field
     * initializers have run, so an override may use only state that this class or LinearLayout has
     * already set up.
     */
    public SocialButtonsView(Context context)
    {
        super(context);
        addButtons();
    }

    public SocialButtonsView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        addButtons();
    }

    public SocialButtonsView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        addButtons();
    }

    /**
     * data must be non-null. A later call overwrites every link, including with null, and reruns
     * the enabled-state pass, so a button whose link disappears is disabled again.
     */
    public void setData(JsonMap data)
    {
        journalData = data;
        subscriptionUrl = data.getSocialUrlOfType("Email Subscription");
        website = data.getUrlOfType("Main");
        phone = data.getPhoneNumber();
        facebookUrl = data.getSocialUrlOfType("Facebook");
        instagramUrl = data.getSocialUrlOfType("Instagram");
        twitterUrl = data.getSocialUrlOfType("Twitter");

        updateButtonStates();
    }

    /**
     * Every current constant has a case, so the trailing 0 is returned only if a constant is added
     * without a matching case.
     */
    private int getIconResource(SocialButtonType type)
    {
        switch(type)
        {
            case Facebook:
                return R.drawable.icon_social_facebook;
            case Twitter:
                return R.drawable.icon_social_twitter;
            case Web:
                return R.drawable.icon_social_www;
            case Instagram:
                return R.drawable.icon_social_instagram;
            case Phone:
                return R.drawable.icon_social_phone;
            case Subscription:
                // subscription icon
                return 2130837874;
            default:
                break;
        }

        return 0;
    }

    /**
     * Buttons start disabled and are enabled only by updateButtonStates after setData, so taps
     * before data arrives do nothing; until then StateImageButton draws them at half alpha.
     */
    private ImageButton createButton(SocialButtonType type)
    {
        ImageButton result = new StateImageButton(getContext());

        result.setBackground(null);
        result.setEnabled(false);
        result.setTag(type);
        result.setImageResource(getIconResource(type));

        result.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The type is read back from the view's tag rather than from the enclosing
                // parameter, so dispatch follows whatever tag the button carries.
                SocialButtonType type = (SocialButtonType)v.getTag();

                switch(type)
                {
                    case Phone:
                        dialPhone();
                        break;
                    case Subscription:
                        openSubscription();
                        break;
                    case Web:
                        openWebsite();
                        break;
                    case Facebook:
                        openFacebook();
                        break;
                    case Twitter:
                        openTwitter();
                        break;
                    case Instagram:
                        openInstagram();
                        break;
                    default:
                        break;
                }
            }
        });

        // A WRAP_CONTENT width with weight 1 makes the buttons share the leftover space equally,
        // together with the weightSum that the add methods set.
        LinearLayout.LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        result.setLayoutParams(lp);

        return result;
    }

    private ImageButton findButton(SocialButtonType type)
    {
        ImageButton result = null;

        for (int i=0; i<getChildCount(); ++i)
        {
            // Every child is assumed to be an ImageButton; a child of any other type makes this
            // cast throw ClassCastException.
            result = (ImageButton) getChildAt(i);

            // Reference comparison is enough here because enum constants are singletons.
            if (result.getTag() == type)
            {
                return result;
            }
        }

        return null;
    }

    protected ImageButton addButton(SocialButtonType type)
    {
        ImageButton result = createButton(type);

        if (result != null)
        {
            addView(result);
        }

        // The weight sum follows the child count: five buttons give a sum of 5 and a fifth each,
        // and inserting the subscription button raises it to 6.
        setWeightSum(getChildCount());

        return result;
    }

    /**
     * position is an index among the current children; 0 puts the new button first.
     */
    protected ImageButton addButtonAt(SocialButtonType type, int position)
    {
        ImageButton result = createButton(type);

        if (result != null)
        {
            addView(result, position);
        }

        setWeightSum(getChildCount());

        return result;
    }

    /**
     * Called once from each constructor; implementations add their buttons through addButton or
     * addButtonAt.
     */
    protected abstract void addButtons();

    private void updateButtonStates()
    {
        // The subscription button is created lazily, at index 0, only when a non-empty link
        // arrives and no such button exists yet. Once added it is never removed; a later setData
        // with no link only disables it.
        ImageButton button = findButton(SocialButtonType.Subscription);
        if (subscriptionUrl != null && subscriptionUrl.length() > 0 && button == null)
        {
            button = addButtonAt(SocialButtonType.Subscription, 0);
        }

        if (button != null)
        {
            button.setEnabled(subscriptionUrl != null && subscriptionUrl.length() > 0);
        }

        // A type the subclass never added is skipped, so its link is stored but has no button to
        // open it.
        button = findButton(SocialButtonType.Web);
        if (button != null)
        {
            button.setEnabled(website != null && website.length() > 0);
        }

        button = findButton(SocialButtonType.Phone);
        if (button != null)
        {
            button.setEnabled(phone != null && phone.length() > 0);
        }

        button = findButton(SocialButtonType.Facebook);
        if (button != null)
        {
            button.setEnabled(facebookUrl != null && facebookUrl.length() > 0);
        }

        button = findButton(SocialButtonType.Twitter);
        if (button != null)
        {
            button.setEnabled(twitterUrl != null && twitterUrl.length() > 0);
        }

        button = findButton(SocialButtonType.Instagram);
        if (button != null)
        {
            button.setEnabled(instagramUrl != null && instagramUrl.length() > 0);
        }
    }

    private void dialPhone()
    {
        if (phone != null && phone.length() > 0)
        {
            // The number goes into the tel: URI exactly as stored, with no formatting or escaping.
            String uriString = String.format("tel:%s", phone);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString));
            // If no activity can handle the URI, startActivity throws and the analytics call below
            // is not reached.
            getContext().startActivity(intent, null);

            AnalyticsManager.getInstance().logPhoneButton(journalData, phone);
        }
    }

    private void openSubscription()
    {
        // The field is checked again at click time, and the analytics event is logged only after
        // the intent has been started.
        if (subscriptionUrl != null && subscriptionUrl.length() > 0)
        {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(subscriptionUrl));
            getContext().startActivity(intent, null);

            // Subscription uses the generic social log, with the same label that setData passes to
            // getSocialUrlOfType.
            AnalyticsManager.getInstance().logSocialButton(journalData, "Email Subscription", subscriptionUrl);
        }
    }

    private void openWebsite()
    {
        if (website != null && website.length() > 0)
        {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(website));
            getContext().startActivity(intent, null);

            AnalyticsManager.getInstance().logWebsiteButton(journalData, website);
        }
    }

    private void openFacebook()
    {
        if (facebookUrl != null && facebookUrl.length() > 0)
        {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl));
            getContext().startActivity(intent, null);

            AnalyticsManager.getInstance().logSocialButton(journalData, "Facebook", facebookUrl);
        }
    }

    private void openInstagram()
    {
        if (instagramUrl != null && instagramUrl.length() > 0)
        {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(instagramUrl));
            getContext().startActivity(intent, null);

            AnalyticsManager.getInstance().logSocialButton(journalData, "Instagram", instagramUrl);
        }
    }

    private void openTwitter()
    {
        if (twitterUrl != null && twitterUrl.length() > 0)
        {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(twitterUrl));
            getContext().startActivity(intent, null);

            AnalyticsManager.getInstance().logSocialButton(journalData, "Twitter", twitterUrl);
        }
    }
}
