/*
 * Gson model reading the preferences_items object into ItemPreferences; getPreferences returns
 * null if it is absent.
 */
package app.settings.model;

import com.google.gson.annotations.SerializedName;

public final class SettingsResponse {

    @SerializedName("preferences_items")
    private ItemPreferences preferences;

    public final ItemPreferences getPreferences() {
        return preferences;
    }
}
