/*
 * Serializable Gson model of one organization entry, reading country, version, currency code and
 * time zone from snake_case JSON keys; each getter returns null when its key is absent.
 */
package app.org.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class OrgInfo implements Serializable {

    @SerializedName("country")
    private String country;
    @SerializedName("version")
    private String version;
    @SerializedName("currency_code")
    private String currencyCode;
    @SerializedName("time_zone")
    private String timeZone;

    public final String getCountry() {
        return country;
    }

    public final String getCurrencyCode() {
        return currencyCode;
    }

    public final String getTimeZone() {
        return timeZone;
    }

    public final String getVersion() {
        return version;
    }
}
