/*
 * Prepares playlist requests in three forms: one playlist by id, a sorted page of playlists, and a
 * page of playlists by owner. Each static factory makes an empty instance and fills its call
 * through a matching private builder, so the call is set before the instance is returned. All
 * three builders gather the same optional values the same way: coordinates from the last known
 * device location, a date from the filters, and the sort key. The sorted and owner builders also
 * take offset and limit. Any value that is not supplied stays null when passed to the API.
 */
package world.revl.revl.data.rest.methods;

import android.location.Location;

import world.revl.revl.data.managers.LocationManager;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;
import world.revl.revl.data.rest.types.JsonMap;

public class FetchPlaylistsMethod extends RestMethod {

	/**
	 * fetchPlaylistById takes no offset or limit, so this factory has no pagination argument.
	 */
	public static FetchPlaylistsMethod createById(REVLApiInterface api, String playlist_id, RestMethod.RestMethodSortParams sort, RestMethod.RestMethodFilterParams filter) {
		FetchPlaylistsMethod method = new FetchPlaylistsMethod();
		method.fetchById(api, playlist_id, sort, filter);
		return method;
	}

	public static FetchPlaylistsMethod createSorted(REVLApiInterface api, RestMethod.RestMethodSortParams sort, RestMethod.RestMethodFilterParams filter, RestMethod.RestMethodPaginationParams pagination) {
		FetchPlaylistsMethod method = new FetchPlaylistsMethod();
		method.fetchSorted(api, sort, filter, pagination);
		return method;
	}

	public static FetchPlaylistsMethod createByOwner(REVLApiInterface api, String owner_id, RestMethod.RestMethodSortParams sort, RestMethod.RestMethodFilterParams filter, RestMethod.RestMethodPaginationParams pagination) {
		FetchPlaylistsMethod method = new FetchPlaylistsMethod();
		method.fetchByOwner(api, owner_id, sort, filter, pagination);
		return method;
	}

	private void fetchById(REVLApiInterface api, String playlist_id, RestMethod.RestMethodSortParams sort, RestMethod.RestMethodFilterParams filter) {
		String sort_by = null;
		String coords = null;
		String filterDateFrom = null;
		String filterDateTo = null;

		// The location is read once, when the request is built. Without a last location, coords
		// stays null.
		Location lastLocation = LocationManager.getInstance().getLastLocation();
		if ( lastLocation != null ) {
			coords = formatCoordinates(lastLocation.getLatitude(), lastLocation.getLongitude());
		}

		if ( filter != null && filter.filters != null ) {
			// Only filters whose filter_type equals date, ignoring case, are used, and both date
			// bounds take that entry's filter_value. With several date filters the last one wins:
			// values A then B leave both bounds at B.
			for ( JsonMap filterOpt : filter.filters ) {
				String filter_type = filterOpt.getString("filter_type", "");
				if ( filter_type.equalsIgnoreCase("date") ) {
					filterDateFrom = filterOpt.getString("filter_value", null);
					filterDateTo = filterOpt.getString("filter_value", null);
				}
			}
		}

		// A sort object with a null sortBy is treated the same as no sort.
		if ( sort != null && sort.sortBy != null ) {
			sort_by = sort.sortBy;
		}

		this.call = api.fetchPlaylistById(playlist_id, coords, filterDateFrom, filterDateTo, sort_by);
	}

	private void fetchSorted(REVLApiInterface api, RestMethod.RestMethodSortParams sort, RestMethod.RestMethodFilterParams filter, RestMethod.RestMethodPaginationParams pagination) {
		String sort_by = null;
		String coords = null;
		Long offset = null;
		Long limit = null;
		String filterDateFrom = null;
		String filterDateTo = null;

		Location lastLocation = LocationManager.getInstance().getLastLocation();
		if ( lastLocation != null ) {
			coords = formatCoordinates(lastLocation.getLatitude(), lastLocation.getLongitude());
		}

		// Without a pagination object, offset and limit stay null.
		if ( pagination != null ) {
			offset = pagination.offset;
			limit = pagination.limit;
		}

		if ( filter != null && filter.filters != null ) {
			for ( JsonMap filterOpt : filter.filters ) {
				String filter_type = filterOpt.getString("filter_type", "");
				if ( filter_type.equalsIgnoreCase("date") ) {
					filterDateFrom = filterOpt.getString("filter_value", null);
					filterDateTo = filterOpt.getString("filter_value", null);
				}
			}
		}

		if ( sort != null && sort.sortBy != null ) {
			sort_by = sort.sortBy;
		}

		this.call = api.fetchPlaylistsWithSort(coords, offset, limit, filterDateFrom, filterDateTo, sort_by);
	}

	private void fetchByOwner(REVLApiInterface api, String owner_id, RestMethod.RestMethodSortParams sort, RestMethod.RestMethodFilterParams filter, RestMethod.RestMethodPaginationParams pagination) {
		String sort_by = null;
		String coords = null;
		Long offset = null;
		Long limit = null;
		String filterDateFrom = null;
		String filterDateTo = null;

		Location lastLocation = LocationManager.getInstance().getLastLocation();
		if ( lastLocation != null ) {
			coords = formatCoordinates(lastLocation.getLatitude(), lastLocation.getLongitude());
		}

		if ( pagination != null ) {
			offset = pagination.offset;
			limit = pagination.limit;
		}

		if ( filter != null && filter.filters != null ) {
			for ( JsonMap filterOpt : filter.filters ) {
				String filter_type = filterOpt.getString("filter_type", "");
				if ( filter_type.equalsIgnoreCase("date") ) {
					filterDateFrom = filterOpt.getString("filter_value", null);
					filterDateTo = filterOpt.getString("filter_value", null);
				}
			}
		}

		if ( sort != null && sort.sortBy != null ) {
			sort_by = sort.sortBy;
		}

		// Same values as fetchSorted, with owner_id passed first.
		this.call = api.fetchPlaylistsByOwnerId(owner_id, coords, offset, limit, filterDateFrom, filterDateTo, sort_by);
	}

}
