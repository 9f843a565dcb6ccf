/*
 * Gson wrapper whose organizations key becomes the Organization list; the list stays null when the
 * reply omits it.
 */
package app.data.timezone;

import com.google.gson.annotations.SerializedName;
import com.zoho.finance.model.common.BaseJsonModel;

import java.io.Serializable;
import java.util.ArrayList;

public final class OrganizationListResponse extends BaseJsonModel implements Serializable {
    @SerializedName("organizations")
    public ArrayList<Organization> organizations;
}
