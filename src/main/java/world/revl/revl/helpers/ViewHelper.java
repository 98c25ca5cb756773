/*
 * Static view utilities for detecting truncated text, measuring text against a width, mapping a
 * child's rectangle into a parent's coordinates and dismissing the soft keyboard; each method
 * works alone.
 */
package world.revl.revl.helpers;

import android.content.Context;
import android.graphics.Rect;
import android.text.Layout;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public abstract class ViewHelper {

    /* -------- Constants -------- */

    private static final String TAG = ViewHelper.class.getSimpleName();

    /* -------- View Methods -------- */

    public static boolean hasEllipsis(TextView tv) {
        // Before the first layout pass the TextView has no Layout, so false is returned then.
        Layout layout = tv.getLayout();

        if (layout != null) {
            int lines = layout.getLineCount();

            for (int i = 0; i < lines; i++) {
                int ellipsisCount = layout.getEllipsisCount(i);

                if (ellipsisCount > 0) {
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean exceedsWidth(TextView label, int maxWidth) {
        // The paint is copied so measuring cannot change the label's own paint; the whole text is
        // measured as a single line, ignoring wrapping and spans.
        TextPaint textPaint = new TextPaint(label.getPaint());
        String text = String.valueOf(label.getText());
        float textWidth = textPaint.measureText(text, 0, text.length());
        return textWidth > maxWidth;
    }

    public static Rect getRectInParent(ViewGroup parent, View child) {
        Rect rect = new Rect();
        child.getDrawingRect(rect);

        // A view with zero width or height yields null, as does one the parent cannot map, such as
        // a view that is not its descendant; that failure is only logged.
        if (rect.height() > 0 && rect.width() > 0) {
            try {
                parent.offsetDescendantRectToMyCoords(child, rect);
                return rect;
            } catch (Exception e) {
                Log.d(TAG, e.getLocalizedMessage());
            }
        }

        return null;
    }

    public static void hideKeyboard(Context c, View v) {
        if(c == null || v == null) return;

        InputMethodManager imm = (InputMethodManager)c.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
