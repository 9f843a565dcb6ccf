/*
 * Gson wrapper for a single-organization reply; getOrganization returns null when the organization
 * key is missing.
 */
package app.data.timezone;

import com.google.gson.annotations.SerializedName;
import com.zoho.finance.model.common.BaseJsonModel;

public final class OrganizationResponse extends BaseJsonModel {
    @SerializedName("organization")
    private Organization organization;

    public final Organization getOrganization() {
        return this.organization;
    }
}
