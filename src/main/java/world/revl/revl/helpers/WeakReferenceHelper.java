/*
 * Creates weak references and reads them back, treating a null reference the same as a cleared one
 * by returning null.
 */
package world.revl.revl.helpers;

import java.lang.ref.WeakReference;

public abstract class WeakReferenceHelper {

    /* -------- Miscellaneous Methods -------- */

    public static <T> WeakReference<T> newReference(T referent) {
        return new WeakReference<T>(referent);
    }

    public static <T> T dereference(WeakReference<T> reference) {
        return reference == null ? null : reference.get();
    }

}
