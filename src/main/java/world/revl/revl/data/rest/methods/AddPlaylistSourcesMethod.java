/*
 * Builds a call that adds several sources to a playlist in one request. Each source map is
 * reshaped into the body format that the API call takes.
 */
package world.revl.revl.data.rest.methods;

import java.util.ArrayList;
import java.util.List;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;
import world.revl.revl.data.rest.types.JsonMap;

public class AddPlaylistSourcesMethod extends RestMethod {
    public AddPlaylistSourcesMethod(REVLApiInterface api, String playlistId, List<JsonMap> sources) {
        List<JsonMap> formattedSources = new ArrayList<>();
        // Only id and object_type are kept, and id is renamed to object_id. A missing key becomes
        // an empty string rather than being left out.
        for (JsonMap source: sources) {
            JsonMap formattedSource = new JsonMap();
            formattedSource.put("object_id", source.getString("id", ""));
            formattedSource.put("object_type", source.getString("object_type", ""));
            formattedSources.add(formattedSource);
        }
        call = api.addPlaylistSources(playlistId, formattedSources);
    }
}
