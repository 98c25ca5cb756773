package world.revl.revl.data.rest.methods;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;

public class RemovePlaylistSourceMethod extends RestMethod {

	public RemovePlaylistSourceMethod(REVLApiInterface api, String playlist_id, String object_type, String object_id) {
		super();

		// The API takes object_id before object_type, the reverse of this constructor's parameter
		// order.
		this.call = api.removePlaylistSource(playlist_id, object_id, object_type);
	}

}
