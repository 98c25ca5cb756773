/*
 * Prepares a request that removes the event venue time with the given id from the calendar, and
 * stores it as the call.
 */
package world.revl.revl.data.rest.methods;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;

public class RemoveEventFromCalendarMethod extends RestMethod {

	public RemoveEventFromCalendarMethod(REVLApiInterface api, String event_venue_time_id) {
		super();

		this.call = api.removeEventFromCalendar(event_venue_time_id);
	}

}
