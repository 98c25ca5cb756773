/*
 * Encodes a non-null bitmap in memory and prepares it as the body of the avatar upload request.
 */
package world.revl.revl.data.rest.methods;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;

public class UploadAvatarMethod extends RestMethod {

	public UploadAvatarMethod(REVLApiInterface api, Bitmap avatar) {
		super();

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 100 is ignored, and the full encoded image
		// is held in memory.
		avatar.compress(Bitmap.CompressFormat.PNG, 100, bos);
		RequestBody body =
				RequestBody.create(
						MediaType.parse("application/octet-stream"),
						bos.toByteArray());

		this.call = api.uploadAvatarImage(body);
	}

}
