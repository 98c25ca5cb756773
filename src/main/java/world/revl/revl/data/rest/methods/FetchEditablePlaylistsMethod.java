/*
 * Builds a call for one page of playlists the user can edit. When params is null, both offset and
 * limit are passed as null.
 */
package world.revl.revl.data.rest.methods;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;

public class FetchEditablePlaylistsMethod extends RestMethod {
    public FetchEditablePlaylistsMethod(REVLApiInterface api, RestMethod.RestMethodPaginationParams params) {
        Long offset = null;
        Long limit = null;
        if (params != null) {
            offset = params.offset;
            limit = params.limit;
        }
        call = api.fetchEditablePlaylistsWithSort(offset, limit);
    }
}
