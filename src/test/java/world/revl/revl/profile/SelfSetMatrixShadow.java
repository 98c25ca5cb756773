package world.revl.revl.profile;

import android.graphics.Matrix;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLegacyMatrix;

/**
 * Robolectric's legacy Matrix loses its values on {@code matrix.set(matrix)}: it resets itself before
 * copying from the source, which is itself. On a device the values are kept. uCrop sets its image
 * matrix from itself when it fits the picked image to the crop frame, so the crop screen needs this.
 */
@Implements(value = Matrix.class, isInAndroidSdk = false)
public class SelfSetMatrixShadow extends ShadowLegacyMatrix {

    @RealObject
    private Matrix realMatrix;

    @Implementation
    @Override
    protected void set(Matrix src) {
        if (src != realMatrix) {
            super.set(src);
        }
    }
}
