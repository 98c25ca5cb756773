/*
 * Converts density-independent pixels to pixels using display metrics, either supplied by the
 * caller or read from the default display.
 */
package world.revl.revl.helpers;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

public abstract class UnitHelper {

    /* -------- Unit Methods -------- */

    //Convert DIP to pixel
    public static float toPixels(DisplayMetrics displayMetrics, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    public static float toPixels(Context context, float dp) {
        // A null context gives 0; otherwise the metrics come from the default display through
        // WindowManager. Example: at density 2.0, 16 dp gives 32 px.
        if(context == null) return 0;

        DisplayMetrics displayMetrics = new DisplayMetrics();

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(displayMetrics);

        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

}
