/*
 * Gson wrapper whose states key becomes the State list; the list stays null when the reply omits
 * it.
 */
package app.data.timezone;

import com.google.gson.annotations.SerializedName;
import com.zoho.finance.model.common.BaseJsonModel;

import java.io.Serializable;
import java.util.ArrayList;

public final class StateListResponse extends BaseJsonModel implements Serializable {
    @SerializedName("states")
    public ArrayList<State> states;
}
