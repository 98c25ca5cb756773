/*
 * Builds a call that looks up artists from a list of name maps, and reshapes the response for list
 * display.
 */
package world.revl.revl.data.rest.methods;

import java.util.List;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;
import world.revl.revl.data.rest.types.JsonMap;

public class FetchArtistsFromNamesMethod extends RestMethod {
    public FetchArtistsFromNamesMethod(REVLApiInterface api, List<JsonMap> artistNames) {
        call = api.fetchArtistsFromNames(artistNames);
    }

    @Override
    public void setResult(JsonMap result) {
        // A response with a results key is replaced by a new map that holds only that list, under
        // table_data. Every other key of the response is dropped.
        if (result != null && result.containsKey("results")) {
            List resultList = result.getList("results");
            result = new JsonMap();
            result.put("table_data", resultList);
        }
        super.setResult(result);
    }
}
