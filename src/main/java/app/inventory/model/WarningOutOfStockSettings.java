/*
 * Single Gson-mapped out-of-stock warning flag. It is true unless set or read from JSON.
 */
package app.inventory.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class WarningOutOfStockSettings implements Serializable {
    @SerializedName("warning_out_of_stock")
    private boolean warningOutOfStock = true;

    public final void setWarningOutOfStock(boolean z) {
        this.warningOutOfStock = z;
    }
}
