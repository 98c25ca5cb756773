/*
 * Wraps Android resource lookups so that a missing fragment, activity or context yields null or 0
 * instead of a call on a null object; each method is static and independent.
 */
package world.revl.revl.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

public abstract class ResourceHelper {

    /* -------- Resource Methods -------- */

    public static Resources getResourcesFromFragment(Fragment f) {
        if(f == null) return null;

        // A fragment that is not attached to an activity has no activity, so null is returned then
        // too.
        Activity a = f.getActivity();
        if(a != null) return a.getResources();

        return null;
    }

    public static int getColor(Context c, int id) {
        if(c == null) return 0;
        return ContextCompat.getColor(c, id);
    }

    public static Drawable getDrawable(Context c, int id) {
        if(c == null) return null;
        return ContextCompat.getDrawable(c, id);
    }


}
