/*
 * Gson model whose data array is read into a list of OrgInfo entries.
 */
package app.org.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class OrgInfoListResponse {

    @SerializedName("data")
    private ArrayList<OrgInfo> data;

    public final ArrayList<OrgInfo> getData() {
        return data;
    }
}
