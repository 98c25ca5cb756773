/*
 * Thin static wrappers over the support-library permission calls. One checks whether a permission
 * is already granted, and two request a single permission from an activity or a fragment. The
 * result of a request goes back to that activity or fragment under the given requestCode.
 */
package world.revl.revl.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

public abstract class PermissionHelper {

    public static boolean hasPermission(Context context, String permissionString) {

        // A null context gives false without any check being made.
        boolean hasPermission = false;

        // check if the permission has already been granted
        if (context != null && ContextCompat.checkSelfPermission(context, permissionString)
                == PackageManager.PERMISSION_GRANTED) {

            hasPermission = true;
        }

        return hasPermission;
    }

    public static void requestPermission(Activity activity, String permission, int requestCode) {

        // A null activity means no request is made.
        if (activity != null) {

            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    public static void requestPermission(Fragment fragment, String permission, int requestCode) {

        // A null fragment means no request is made.
        if (fragment != null) {

            fragment.requestPermissions(new String[]{permission}, requestCode);
        }
    }

}
