/*
 * Removes one source from a playlist. The API takes object_type before object_id, the reverse of
 * this constructor's order.
 */
package world.revl.revl.data.rest.methods;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;

public class RemovePlaylistSourceMethod extends RestMethod {

	public RemovePlaylistSourceMethod(REVLApiInterface api, String playlist_id, String object_id, String object_type) {
		super();

		this.call = api.removePlaylistSource(playlist_id, object_type, object_id);
	}

}
