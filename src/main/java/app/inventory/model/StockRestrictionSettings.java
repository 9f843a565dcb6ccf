/*
 * Single Gson-mapped flag for restricting negative available stock. It is false unless set or read
 * from JSON.
 */
package app.inventory.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class StockRestrictionSettings implements Serializable {
    
    @SerializedName("restrict_negative_available_stock")
    private boolean restrictNegativeAvailableStock;

    public final void setRestrictNegativeAvailableStock(boolean z) {
        this.restrictNegativeAvailableStock = z;
    }
}
