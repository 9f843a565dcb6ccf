/*
 * Read-only company record that Gson fills from JSON keys prefixed with x_: name, country, state,
 * time zone and currency. Each field starts as an empty string, so a key missing from the JSON
 * leaves an empty value rather than null. There are no setters, so only deserialization assigns
 * them.
 */
package app.data.timezone;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class CompanyInfo implements Serializable {
    @SerializedName("x_company_name")
    private String companyName = "";
    @SerializedName("x_country")
    private String country = "";
    @SerializedName("x_country_state")
    private String countryState = "";
    @SerializedName("x_timezone")
    private String timeZone = "";
    @SerializedName("x_currency")
    private String currency = "";

    public final String getCompanyName() {
        return this.companyName;
    }

    public final String getCountry() {
        return this.country;
    }

    public final String getCurrency() {
        return this.currency;
    }

    public final String getCountryState() {
        return this.countryState;
    }

    public final String getTimeZone() {
        return this.timeZone;
    }
}
