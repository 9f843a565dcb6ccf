/*
 * Gson model for a JSON response whose "results" array maps to SimpleState entries; the field
 * starts as an empty list.
 */
package app.data.timezone;

import com.zoho.finance.model.common.BaseJsonModel;

import java.io.Serializable;
import java.util.ArrayList;

public final class TimeZoneResponse extends BaseJsonModel implements Serializable {

    @com.google.gson.annotations.SerializedName("results")
    private ArrayList<SimpleState> results = new ArrayList<>();

    public final ArrayList<SimpleState> getResults() {
        return results;
    }
}
