/*
 * Builds the request for one playlist's sources and reshapes the response for display as a list.
 * The constructor records the sectioned flag and stores the prepared API call, and setResult later
 * reads that flag to reorganise the payload. Only the first entry of the response's results list
 * is used. Its four category lists (event_venue_times, venues, famous_entities, organisations) are
 * always taken in that fixed order. Empty or absent categories are dropped in both modes.
 */
package world.revl.revl.data.rest.methods;

import java.util.ArrayList;
import java.util.List;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;
import world.revl.revl.data.rest.types.JsonMap;

public class FetchPlaylistSourcesMethod extends RestMethod {

    /**
     * Read only in setResult, where it picks between labelled section maps and one flat list of
     * items.
     */
    private boolean sectioned = false;

	public FetchPlaylistSourcesMethod(REVLApiInterface api, String playlist_id, boolean sectioned) {
		super();

        this.sectioned = sectioned;

		this.call = api.fetchPlaylistSources(playlist_id);
	}

	@Override
	public void setResult(JsonMap result) {
		// The raw payload is stored first. When it holds a results key, it is replaced below by a
		// map that holds only table_data. Otherwise the raw payload stays as the result.
		super.setResult(result);

        // Either groups the sources into titled sections or flattens them into a single list
        if ( result != null && result.containsKey("results") ) {
            List<JsonMap> results = result.getList("results");

            List<JsonMap> table_data;
            List<JsonMap> event_venue_times;
            List<JsonMap> venues;
            List<JsonMap> famous_entities;
            List<JsonMap> organisations;

            // Created before the emptiness check, so a null or empty results list still gives an
            // empty table_data.
            table_data = new ArrayList<>();

            if ( results != null && results.size() > 0 ) {
                // Only index 0 is read; any further entries in results are ignored.
                event_venue_times = results.get(0).getList("event_venue_times");
                venues = results.get(0).getList("venues");
                famous_entities = results.get(0).getList("famous_entities");
                organisations = results.get(0).getList("organisations");

                if ( this.sectioned ) {
                    if ( event_venue_times != null && event_venue_times.size() > 0 ) {
                        // Each section map holds the category's list plus a header and an object
                        // type label. For example, two venues and one organisation, with the other
                        // lists empty, give two sections: Places, then Brands.
                        JsonMap sectionData = new JsonMap();
                        sectionData.put("section_data", event_venue_times);
                        sectionData.put("section_header", "Events");
                        sectionData.put("section_object_type", "Event");
                        table_data.add(sectionData);
                    }

                    if ( venues != null && venues.size() > 0 ) {
                        JsonMap sectionData = new JsonMap();
                        sectionData.put("section_data", venues);
                        sectionData.put("section_header", "Places");
                        sectionData.put("section_object_type", "Venue");
                        table_data.add(sectionData);
                    }

                    if ( famous_entities != null && famous_entities.size() > 0 ) {
                        JsonMap sectionData = new JsonMap();
                        sectionData.put("section_data", famous_entities);
                        sectionData.put("section_header", "Performers");
                        sectionData.put("section_object_type", "FamousEntity");
                        table_data.add(sectionData);
                    }

                    if ( organisations != null && organisations.size() > 0 ) {
                        JsonMap sectionData = new JsonMap();
                        sectionData.put("section_data", organisations);
                        sectionData.put("section_header", "Brands");
                        sectionData.put("section_object_type", "Organisation");
                        table_data.add(sectionData);
                    }

                } else {
                    // Flat mode appends the raw items in category order, so the same input gives
                    // three items: both venues, then the organisation.
                    if ( event_venue_times != null && event_venue_times.size() > 0 ) {
                        table_data.addAll(event_venue_times);
                    }

                    if ( venues != null && venues.size() > 0 ) {
                        table_data.addAll(venues);
                    }

                    if ( famous_entities != null && famous_entities.size() > 0 ) {
                        table_data.addAll(famous_entities);
                    }

                    if ( organisations != null && organisations.size() > 0 ) {
                        table_data.addAll(organisations);
                    }
                }
            }

            this.result = new JsonMap();
            this.result.put("table_data", table_data);
        }
	}
}
