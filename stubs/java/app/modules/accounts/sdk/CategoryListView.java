package app.modules.accounts.sdk;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the sign-in SDK's data-centre record (the SDK is not served): for a user's location
 * ("us", "eu", ...) it says whether the service host takes a prefix, the prefix and the base
 * domain. The details are the location meta the accounts server sent (a JSON array of objects with
 * location, is_prefixed, server_prefix and basedomain); a location it does not list gets no prefix
 * and an empty base domain, which leaves the app on its default host.
 */
public class CategoryListView {

    public boolean isPrefix;
    public String baseDomain = "";
    public String dcPrefix = "";

    public static CategoryListView create(String dcDetails, String location) throws Exception {
        CategoryListView info = new CategoryListView();
        if (dcDetails == null || location == null) {
            return info;
        }
        JSONArray list = new JSONArray(dcDetails);
        for (int i = 0; i < list.length(); i++) {
            JSONObject dc = list.getJSONObject(i);
            if (location.equalsIgnoreCase(dc.optString("location"))) {
                info.isPrefix = dc.optBoolean("is_prefixed");
                info.dcPrefix = dc.optString("server_prefix");
                info.baseDomain = dc.optString("basedomain");
            }
        }
        return info;
    }
}
