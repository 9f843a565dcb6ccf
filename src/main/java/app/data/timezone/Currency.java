/*
 * Currency row read from JSON keys currency_code and currency_name and stored in the Currency
 * table by CurrencyDaoImpl. Both strings start as null, and rowId holds the _id key, which is 0
 * until a row is read back.
 */
package app.data.timezone;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class Currency implements Serializable {
    @SerializedName("currency_code")
    private String currencyCode;
    @SerializedName("currency_name")
    private String currencyName;
    public int rowId;

    public final String getCurrencyCode() {
        return this.currencyCode;
    }

    public final String getCurrencyName() {
        return this.currencyName;
    }

    public final void setCurrencyCode(String str) {
        this.currencyCode = str;
    }

    public final void setCurrencyName(String str) {
        this.currencyName = str;
    }
}
