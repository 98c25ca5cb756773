/*
 * Builds search requests in three modes: free text, category and location radius. Each static
 * factory makes an empty instance and fills its call through a private builder. The text and
 * category builders take coordinates from the device's last known location, while the location
 * builder uses the position passed in. All three read an object_type from the filters and copy
 * offset and limit from pagination. Only the location builder also reads a category filter and
 * sends its value as the query. Values that are not supplied stay null.
 */
package world.revl.revl.data.rest.methods;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import world.revl.revl.data.managers.LocationManager;
import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;
import world.revl.revl.data.rest.types.JsonMap;

public class SearchMethod extends RestMethod {

	public static SearchMethod createByQuery(REVLApiInterface api, String query, RestMethod.RestMethodFilterParams filter, RestMethod.RestMethodPaginationParams pagination) {
		SearchMethod method = new SearchMethod();
		method.fillByQuery(api, query, filter, pagination);
		return method;
	}

	/**
	 * Takes the same inputs as createByQuery and differs only in the endpoint it calls.
	 */
	public static SearchMethod createByCategory(REVLApiInterface api, String query, RestMethod.RestMethodFilterParams filter, RestMethod.RestMethodPaginationParams pagination) {
		SearchMethod method = new SearchMethod();
		method.fillByCategory(api, query, filter, pagination);
		return method;
	}

	public static SearchMethod createByLocation(REVLApiInterface api, LatLng position, float radius, RestMethod.RestMethodFilterParams filter, RestMethod.RestMethodPaginationParams pagination) {
		SearchMethod method = new SearchMethod();
		method.fillByLocation(api, position, radius, filter, pagination);
		return method;
	}

	private void fillByQuery(REVLApiInterface api, String query, RestMethod.RestMethodFilterParams filter, RestMethod.RestMethodPaginationParams pagination) {
		String object_type = null;
		Long offset = null;
		Long limit = null;
		String coords = null;

		// The location is read once, when the request is built. With no last location, coords
		// stays null and the search is sent without a position.
		Location lastLocation = LocationManager.getInstance().getLastLocation();
		if ( lastLocation != null ) {
			coords = formatCoordinates(lastLocation.getLatitude(), lastLocation.getLongitude());
		}

		if ( filter != null && filter.filters != null ) {
			// Only an object_type filter counts, matched ignoring case, and other filter types are
			// ignored. If several are present, the last one's value is used.
			for ( JsonMap filterOpt : filter.filters ) {
				String filter_type = filterOpt.getString("filter_type", "");
				if ( filter_type.equalsIgnoreCase("object_type") ) {
					object_type = filterOpt.getString("filter_value", null);
				}
			}
		}

		if ( pagination != null ) {
			offset = pagination.offset;
			limit = pagination.limit;
		}

		this.call = api.searchByQuery(query, coords, object_type, offset, limit);
	}

	private void fillByCategory(REVLApiInterface api, String query, RestMethod.RestMethodFilterParams filter, RestMethod.RestMethodPaginationParams pagination) {
		String object_type = null;
		Long offset = null;
		Long limit = null;
		String coords = null;

		Location lastLocation = LocationManager.getInstance().getLastLocation();
		if ( lastLocation != null ) {
			coords = formatCoordinates(lastLocation.getLatitude(), lastLocation.getLongitude());
		}

		if ( filter != null && filter.filters != null ) {
			for ( JsonMap filterOpt : filter.filters ) {
				String filter_type = filterOpt.getString("filter_type", "");
				if ( filter_type.equalsIgnoreCase("object_type") ) {
					object_type = filterOpt.getString("filter_value", null);
				}
			}
		}

		if ( pagination != null ) {
			offset = pagination.offset;
			limit = pagination.limit;
		}

		this.call = api.searchByCategory(query, coords, object_type, offset, limit);
	}

	private void fillByLocation(REVLApiInterface api, LatLng position, float radius, RestMethod.RestMethodFilterParams filter, RestMethod.RestMethodPaginationParams pagination) {
		String object_type = null;
		String query = null;
		Long offset = null;
		Long limit = null;
		String coords = null;

		// The caller's position replaces the device location here. A null position sends no
		// coordinates, while radius is passed as given.
		if ( position != null ) {
			coords = formatCoordinates(position.latitude, position.longitude);
		}

		if ( filter != null && filter.filters != null ) {
			for ( JsonMap filterOpt : filter.filters ) {
				String filter_type = filterOpt.getString("filter_type", "");
				// Both filter types can appear in one list: object_type followed by category sets
				// both object_type and the query.
				if ( filter_type.equalsIgnoreCase("object_type") ) {
					object_type = filterOpt.getString("filter_value", null);
				} else if ( filter_type.equalsIgnoreCase("category") ) {
					query = filterOpt.getString("filter_value", null);
				}
			}
		}

		if ( pagination != null ) {
			offset = pagination.offset;
			limit = pagination.limit;
		}

		this.call = api.searchByLocation(coords, object_type, query, radius, offset, limit);
	}
}
