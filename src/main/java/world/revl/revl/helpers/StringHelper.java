/*
 * Builds display text for views: compact counts with singular or plural labels, and spannable text
 * with a colored or clickable link, a template split around a tag, inline icons at numbered
 * markers, or highlight markup. buildLinkedText and buildSpannableWithImages do the span work the
 * other builders call, and taps are only forwarded to a URLClickableSpanObserver with the view and
 * the caller's url.
 */
package world.revl.revl.helpers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import world.revl.revl.R;
import world.revl.revl.data.rest.types.JsonMap;

public class StringHelper {

    /* -------- Custom Classes/Interfaces/Enums -------- */

    public interface URLClickableSpanObserver {
        void onUrlClick(View theView, String url);
    }

    /* -------- Public Methods -------- */

    public static String formatCountWithLabel(String iLabel, String iPluralLabel, int count, String prefix, boolean reverseConstruction) {
        // Only a count of exactly 1 picks the singular label; reverseConstruction puts the count
        // first. Example: ("like", "likes", 1500, null, true) gives "1.5K likes", and false gives
        // "likes 1.5K".
        String countStr = formatCount(count);

        if(reverseConstruction) {
            String labelText = count == 1 ? iLabel : iPluralLabel;
            return prefix == null ? String.format("%s %s", countStr, labelText) : String.format("%s %s %s", prefix, countStr, labelText);
        }

        String labelText = count == 1 ? iLabel : iPluralLabel;
        return prefix == null ? String.format("%s %s", labelText, countStr) : String.format("%s %s %s", prefix, labelText, countStr);
    }

    public static String formatPluralWithLabel(String label, String pluralLabel, String prefix, boolean reverseConstruction) {
        // No count is involved: the two labels are joined with a space, pluralLabel first when
        // reverseConstruction is true, after an optional prefix.
        if(reverseConstruction) {
            return prefix == null ? String.format("%s %s", pluralLabel, label) : String.format("%s %s %s", prefix, pluralLabel, label);
        }

        return prefix == null ? String.format("%s %s", label, pluralLabel) : String.format("%s %s %s", prefix, label, pluralLabel);
    }

    public static String formatCount(int i) {
        DecimalFormat decimalFormat = new DecimalFormat("#.#");

        // Values under 1000, every negative value included, are printed whole; otherwise #.# keeps
        // at most one decimal, so 1500 gives "1.5K", 1049 gives "1K" and 2000000 gives "2M".
        if(i < 1000) {
            return String.format("%d", i);
        } else if(i < 1000000) {
            return String.format("%sK", decimalFormat.format(i / 1000.0));
        }

        return String.format("%sM", decimalFormat.format(i / 1000000.0));
    }

    public static SpannableStringBuilder buildLinkedText(final String contentText, final int textColor, final String linkText, final int linkColor, final String url, final URLClickableSpanObserver delegate) {
        final SpannableStringBuilder contentTextSpannable = new SpannableStringBuilder(contentText);

        contentTextSpannable.setSpan(new ForegroundColorSpan(textColor), 0, contentTextSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if(linkText != null) {
            // Only the first occurrence of linkText is styled, on top of the base color over the
            // whole text; a linkColor of 0 keeps the base color there. contentText must be
            // non-null.
            final int startIndex = contentText.indexOf(linkText);

            if(startIndex != -1) {
                final int endIndex = startIndex + linkText.length();

                if(linkColor != 0) {
                    contentTextSpannable.setSpan(new ForegroundColorSpan(linkColor), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if(delegate != null) {
                    contentTextSpannable.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            delegate.onUrlClick(view, url);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // Overriding updateDrawState drops the default link styling: the color
                            // is set only when linkColor is non-zero, and the underline is always
                            // removed.
                            if(linkColor != 0) {
                                ds.setColor(linkColor);
                            }
                            ds.setUnderlineText(false);
                        }
                    }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        return contentTextSpannable;
    }

    public static SpannableStringBuilder buildPlaceholderLink(final Context context, String template, String tag, final String url, String text, final int icon, final int textColor, final URLClickableSpanObserver delegate) {
        if(context == null) return null;

        SpannableStringBuilder action = new SpannableStringBuilder();

        // A null context gives null, while a null tag or one absent from template gives an empty
        // builder; template must be non-null.
        if(tag == null) return action;

        String prefix = null;
        String suffix = null;

        // The template is split around the first occurrence of tag, which is replaced by text.
        // Example: "Tap {link} now" with tag "{link}" gives prefix "Tap " and suffix " now"; a tag
        // at either end leaves that side null.
        int tagStartIndex = template.indexOf(tag);

        if(tagStartIndex == -1) return action;

        if(tagStartIndex > 0) {
            prefix = template.substring(0, tagStartIndex);
        }

        int suffixStartIndex = tagStartIndex + tag.length();
        int suffixEndIndex = template.length();
        if(suffixEndIndex - suffixStartIndex > 0) {
            suffix = template.substring(suffixStartIndex, suffixEndIndex);
        }

        if(prefix != null) {
            // An empty link text with linkColor 0 and no delegate leaves only the textColor span
            // on the prefix.
            action.append(buildLinkedText(prefix, textColor, "", 0, null, null));
        }

        // An icon of -1 means none; otherwise text may hold a {0} marker for that icon. The
        // replacement is drawn in the gray5 color, not textColor, and is clickable when a delegate
        // is given.
        if(icon != -1) {
            action.append(buildSpannableWithImages(context, text, ContextCompat.getColor(context, R.color.gray5), Collections.singletonList(icon), url, delegate));
        } else {
            action.append(buildSpannableWithImages(context, text, ContextCompat.getColor(context, R.color.gray5), null, url, delegate));
        }

        if(suffix != null) {
            action.append(buildLinkedText(suffix, textColor, "", 0, null, null));
        }

        return action;
    }

    public static SpannableStringBuilder buildHighlightedText(String text, final int textColor, final int highlightedColor) {
        // Only the first [hi]...[/hi] pair is captured, but all markers are stripped and the
        // captured words are found again by indexOf. Example: "Tap [hi]here[/hi] now" becomes "Tap
        // here now" with "here" colored from 4 to 8.
        Pattern r = Pattern.compile("\\[hi\\](.+?)\\[/hi\\]");
        Matcher m = r.matcher(text);

        if(m.find()) {
            final String highlightedText = m.group(1);
            final String highlightedTextSafe = text.replaceAll("\\[hi\\]", "").replaceAll("\\[/hi\\]", "");
            return buildLinkedText(highlightedTextSafe, textColor, highlightedText, highlightedColor, null, null);
        } else {
            return buildLinkedText(text, textColor, "", highlightedColor, null, null);
        }
    }

    public static SpannableStringBuilder buildFormattedLink(final JsonMap json, final String key, final String placeholder, final String format, final int textColor, final int linkColor, final String url, final URLClickableSpanObserver delegate) {
        // The value, read with placeholder as the second argument, fills the %s in format and then
        // becomes the link inside the result.
        String value = json.getString(key, placeholder);
        String formattedString = String.format(format, value);

        // An empty value leaves nothing to link, so the whole formatted string is passed as the
        // link in textColor and is clickable as a whole when a delegate is given.
        if(value.length() > 0) {
            return buildLinkedText(formattedString, textColor, value, linkColor, url, delegate);
        } else {
            return buildLinkedText(formattedString, textColor, formattedString, textColor, url, delegate);
        }
    }

    public static SpannableStringBuilder buildSpannableWithImages(final Context context, final String text, final int textColor, final List<Integer> icons, final String url, final URLClickableSpanObserver delegate) {
        if(context == null) return null;

        SpannableStringBuilder ssb = new SpannableStringBuilder(text);

        ssb.setSpan(new ForegroundColorSpan(textColor), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The icon at list index n replaces the first "{n}" in text, and the position advances
        // even when a drawable is missing so later icons keep their numbers. Example: "Like {0} or
        // {1}" with two icons covers ranges 5 to 8 and 12 to 15.
        int drawablePosition = 0;

        if(icons != null) {
            for(Integer iconId : icons) {
                Drawable dr = ContextCompat.getDrawable(context, iconId);

                if(dr != null) {
                    dr.setBounds(0, 0, dr.getIntrinsicWidth(), dr.getIntrinsicHeight());

                    String structToReplace = String.format("{%d}", drawablePosition);

                    int startIndex = text.indexOf(structToReplace);

                    if(startIndex != -1) {
                        int endIndex = startIndex + structToReplace.length();
                        ImageSpan imageSpan = new ImageSpan(dr, ImageSpan.ALIGN_BASELINE);
                        ssb.setSpan(imageSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                drawablePosition++;
            }
        }

        if(delegate != null) {
            // The whole text, icons included, becomes one clickable area drawn in textColor
            // without underline.
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    delegate.onUrlClick(view, url);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(textColor);
                    ds.setUnderlineText(false);
                }
            }, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ssb;
    }

    public static boolean isValidEmail(String emailAddress) {
        String patternStr = "^.+@([A-Za-z0-9-]+\\.)+[A-Za-z]{2}[A-Za-z]*$";
        Pattern pattern = Pattern.compile(patternStr, Pattern.CASE_INSENSITIVE);
        Matcher match = pattern.matcher(emailAddress);
        return match.matches();
    }

    public static String bundleToString(Bundle bundle) {
        if(bundle == null) return "";

        // Builds a debug string such as "{ id : 5, }" for one key; every entry, the last included,
        // ends with a comma and space.
        String string = "{";
        for (String key : bundle.keySet()) {
            string += " " + key + " : " + bundle.get(key) + ", ";
        }
        string += "}";
        return string;
    }

}
