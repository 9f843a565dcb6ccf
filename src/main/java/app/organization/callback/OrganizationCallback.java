package app.organization.callback;

import app.data.timezone.Organization;
import app.stock.ui.ResponseListener;

/**
 * Interface to receive an organization.
 */
public interface OrganizationCallback extends ResponseListener {

    /**
     * Function to send organization for caller.
     * @param organization Organization object.
     */
    void onOrganization(Organization organization);
}
