/*
 * Holds an address as state name and code plus country name and code, each mapped by Gson to a
 * JSON key of the same name. Every field carries @Expose, so a Gson that honours that annotation
 * still reads and writes all four. Country starts as an empty string, while the other three start
 * as null.
 */
package app.data.timezone;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class Address implements Serializable {
    @Expose
    @SerializedName("state")
    private String state;
    @Expose
    @SerializedName("stateCode")
    private String stateCode;
    @Expose
    @SerializedName("countryCode")
    private String countryCode;
    @Expose
    @SerializedName("country")
    private String country = "";

    public final String getCountry() {
        return this.country;
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final void setCountry(String str) {
        this.country = str;
    }

    public final void setCountryCode(String str) {
        this.countryCode = str;
    }

    public final String getState() {
        return this.state;
    }

    public final void setState(String str) {
        this.state = str;
    }

    public final String getStateCode() {
        return stateCode;
    }

    public final void setStateCode(String str) {
        this.stateCode = str;
    }
}
