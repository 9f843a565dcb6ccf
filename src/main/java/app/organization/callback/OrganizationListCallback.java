package app.organization.callback;

import app.data.timezone.Organization;
import app.stock.ui.ResponseListener;

/**
 * Interface to receive the organization chosen from the organization list.
 */
public interface OrganizationListCallback extends ResponseListener {

    /**
     * Function to send organizations for caller.
     * @param organization Organization object.
     */
    void onOrganizations(Organization organization);
}
