/*
 * Gson wrapper whose results key becomes the Country list; the list stays null when the reply
 * lacks that key.
 */
package app.data.timezone;

import com.google.gson.annotations.SerializedName;
import com.zoho.finance.model.common.BaseJsonModel;

import java.io.Serializable;
import java.util.ArrayList;

public final class CountryListResponse extends BaseJsonModel implements Serializable {
    @SerializedName("results")
    public ArrayList<Country> results;
}
