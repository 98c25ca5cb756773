/*
 * Builds a call for categories. It fetches top-level categories when parentId is null and the
 * children of that parent otherwise.
 */
package world.revl.revl.data.rest.methods;

import world.revl.revl.data.rest.RestMethod;
import world.revl.revl.data.rest.api.REVLApiInterface;

public class FetchCategoriesMethod extends RestMethod {
    public FetchCategoriesMethod(REVLApiInterface api, String parentId) {
        if (parentId == null) {
            call = api.fetchCategories();
        } else {
            call = api.fetchCategoriesWithParent(parentId);
        }
    }
}
