/*
 * Static helpers that look up a typeface by its registered font name through the shared
 * FontManager and apply it to a text view or button. setFont simply forwards to bindTextView.
 */
package world.revl.revl.data.binding;

import android.graphics.Typeface;
import android.widget.Button;
import android.widget.TextView;

import world.revl.revl.data.managers.FontManager;

public class FontBinding {

    public static void bindTextView(TextView textView, String font_name) {
        Typeface typeface = FontManager.getInstance().getTypeface(font_name);
        textView.setTypeface(typeface);
    }

    public static void bindButton(Button button, String font_name) {
        Typeface typeface = FontManager.getInstance().getTypeface(font_name);
        button.setTypeface(typeface);
    }

    public static void setFont(TextView textView, String font_name) {
        bindTextView(textView, font_name);
    }
}
