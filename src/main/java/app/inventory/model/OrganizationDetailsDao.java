/*
 * Contract for reading and for deleting the stored organization record.
 */
package app.inventory.model;

import app.data.timezone.Organization;

public interface OrganizationDetailsDao {
    Organization getOrganizationDetails();

    void clearOrganizationDetails();

}
