/*
 * Builds a follow request in one of two shapes, both sent to the same follow endpoint. A static
 * factory creates the instance and fills its call through a private builder. The two bodies differ
 * only in their keys: a single object_id, or a list of object_ids plus a
 * generate_playlist_activity_history flag. object_type is sent in both cases.
 */
package world.revl.revl.data.rest.methods;

import java.util.List;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;
import world.revl.revl.data.rest.types.JsonMap;

public class FollowMethod extends RestMethod {

	public static FollowMethod createFollow(REVLApiInterface api, String object_id, String object_type) {
		FollowMethod method = new FollowMethod();
		method.fillFollow(api, object_id, object_type);
		return method;
	}

	public static FollowMethod createFollowMany(REVLApiInterface api, List<String> object_ids, boolean insert_into_playlist_activity, String object_type) {
		FollowMethod method = new FollowMethod();
		method.fillFollowMany(api, object_ids, insert_into_playlist_activity, object_type);
		return method;
	}

	private void fillFollow(REVLApiInterface api, String object_id, String object_type) {
		JsonMap follow = new JsonMap();
		follow.put("object_id", object_id);
		follow.put("object_type", object_type);
		this.call = api.follow(follow);
	}

	private void fillFollowMany(REVLApiInterface api, List<String> object_ids, boolean insert_into_playlist_activity, String object_type) {
		JsonMap follow = new JsonMap();
		follow.put("object_ids", object_ids);
		follow.put("generate_playlist_activity_history", insert_into_playlist_activity);
		follow.put("object_type", object_type);
		this.call = api.follow(follow);
	}
}
