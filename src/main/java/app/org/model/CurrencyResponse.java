/*
 * Gson model for a response holding a currencies array; getCurrencies returns null when the key is
 * missing.
 */
package app.org.model;

import com.google.gson.annotations.SerializedName;

import app.data.timezone.Currency;

import java.util.ArrayList;

public final class CurrencyResponse {

    @SerializedName("currencies")
    private ArrayList<Currency> currencies;

    public final ArrayList<Currency> getCurrencies() {
        return currencies;
    }
}
