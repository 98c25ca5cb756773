package world.revl.revl.data.rest.methods;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;

/**
 * Builds a call that fetches one organisation by its ID.
 */
public class FetchOrganisationsMethod extends RestMethod {
    public FetchOrganisationsMethod(REVLApiInterface api, String id) {
        call = api.fetchOrganisationById(id);
    }
}
