/*
 * Builds a call that fetches a single event, event venue or event venue time by ID. Instances come
 * from the three static factories. Each factory creates an empty instance and runs the matching
 * private loader, which sets call. Event and event venue lookups also take an optional date, which
 * DateHelper formats into the API's form.
 */
package world.revl.revl.data.rest.methods;

import java.util.Date;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;
import world.revl.revl.helpers.DateHelper;

public class FetchEventsMethod extends RestMethod {
    public static FetchEventsMethod forEvent(REVLApiInterface api, String id, Date datetime) {
        FetchEventsMethod method = new FetchEventsMethod();
        method.loadEvent(api, id, datetime);
        return method;
    }

    public static FetchEventsMethod forEventVenue(REVLApiInterface api, String id, Date datetime) {
        FetchEventsMethod method = new FetchEventsMethod();
        method.loadEventVenue(api, id, datetime);
        return method;
    }

    public static FetchEventsMethod forEventVenueTime(REVLApiInterface api, String id) {
        FetchEventsMethod method = new FetchEventsMethod();
        method.loadEventVenueTime(api, id);
        return method;
    }

    private void loadEvent(REVLApiInterface api, String id, Date datetime) {
        // A null datetime passes null instead of a date formatted by DateHelper.
        call = api.fetchEventById(id, datetime != null ? DateHelper.formatApiDate(datetime) : null);
    }

    /**
     * Follows the same null-date rule as loadEvent.
     */
    private void loadEventVenue(REVLApiInterface api, String id, Date datetime) {
        call = api.fetchEventVenueById(id, datetime != null ? DateHelper.formatApiDate(datetime) : null);
    }

    /**
     * No date is sent for an event venue time; the ID alone selects it.
     */
    private void loadEventVenueTime(REVLApiInterface api, String id) {
        call = api.fetchEventVenueTimeById(id);
    }
}
