/*
 * Shows a single-line button whose text comes in two styled versions, one for the enabled state
 * and one for the disabled state. setCountText and setPlainText build both versions through
 * StringHelper and then set the enabled state. The setEnabled override swaps in the matching
 * version, so the enabled state only changes the text once one of the two setters has run.
 */
package world.revl.revl.views.controls;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

import world.revl.revl.R;
import world.revl.revl.helpers.StringHelper;

public class CountButton extends Button
{
    private SpannableStringBuilder enabledText;
    private SpannableStringBuilder disabledText;

    public CountButton(Context context)
    {
        super(context);
        init(context);
    }

    public CountButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public CountButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(21)
    public CountButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    protected void init(Context context)
    {
        // Long labels stay on one line and lose their end to an ellipsis instead of wrapping.
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setCountText(int count, String singularLabel, String pluralLabel, String action, boolean capitalise)
    {
        String countString = StringHelper.formatCountWithLabel(singularLabel, pluralLabel, count, action, capitalise);

        int enabledColor = ContextCompat.getColor(getContext(), R.color.revl_blue_light);
        int disabledColor = ContextCompat.getColor(getContext(), R.color.light_grey_disabled);

        // Both versions use the same sentence and differ only in the second text and colour
        // passed: the enabled one passes the formatted count with the disabled colour, and the
        // disabled one passes the whole sentence with the enabled colour.
        enabledText = StringHelper.buildLinkedText(countString, enabledColor, StringHelper.formatCount(count), disabledColor, null, null);
        disabledText = StringHelper.buildLinkedText(countString, enabledColor, countString, enabledColor, null, null);

        // A count of zero or below disables the button, which also shows disabledText through the
        // override below; a count of 3 enables it and shows enabledText.
        setEnabled(count > 0);
    }

    public void setPlainText(String singularLabel, String pluralLabel, String action, boolean capitalise)
    {
        String plainText = StringHelper.formatPluralWithLabel(pluralLabel, singularLabel, action, capitalise);

        disabledText = StringHelper.buildLinkedText(plainText, ContextCompat.getColor(getContext(), R.color.revl_blue_light), singularLabel, ContextCompat.getColor(getContext(), R.color.light_grey_disabled), null, null);
        // Both fields refer to the same text, so later enabled-state changes never alter what is
        // shown.
        enabledText = disabledText;

        setEnabled(false);
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);

        // A null text for the requested state, as before either setter has run, leaves the current
        // text in place.
        if ( enabled )
        {
            if ( enabledText != null )
            {
                setText(enabledText);
            }
        }
        else
        {
            if ( disabledText != null )
            {
                setText(disabledText);
            }
        }
    }
}
