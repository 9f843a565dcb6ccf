/*
 * Country row read from JSON keys country_code and id, and stored in the Country table by
 * CountryDaoImpl.
 */
package app.data.timezone;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class Country implements Serializable {
    @SerializedName("country_code")
    private String countryCode = "";
    @SerializedName("id")
    private String id = "";
    /**
     * Local _id key; it stays 0 until a row is read back, and 0 is inserted as NULL.
     */
    public int rowId;

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final String getId() {
        return this.id;
    }

    public final void setCountryCode(String str) {
        this.countryCode = str;
    }

    public final void setId(String str) {
        this.id = str;
    }
}
