/*
 * Builds a call for the user's calendar. It uses the list endpoint when list is true and the plain
 * calendar endpoint otherwise.
 */
package world.revl.revl.data.rest.methods;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;

public class FetchCalendarMethod extends RestMethod {
    public FetchCalendarMethod(REVLApiInterface api, boolean list) {
        if (list) {
            call = api.fetchCalendarList();
        } else {
            call = api.fetchCalendar();
        }
    }
}
