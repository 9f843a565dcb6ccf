/*
 * Gson target for a list response: the inventory_adjustments array fills inventoryAdjustments and
 * page_context fills pageContext, and either stays null when its key is missing from the JSON.
 */
package app.inventory.adjustment;

import com.zoho.finance.model.common.BaseJsonModel;
import com.zoho.stocktracker.db.adjustments.InventoryAdjustments;
import app.stock.ui.PageInfo;

import java.io.Serializable;
import java.util.ArrayList;

public final class AdjustmentResponse extends BaseJsonModel implements Serializable {

    @com.google.gson.annotations.SerializedName("inventory_adjustments")
    public ArrayList<InventoryAdjustments> inventoryAdjustments;
    @com.google.gson.annotations.SerializedName("page_context")
    private PageInfo pageContext;

    public final PageInfo getPageContext() {
        return this.pageContext;
    }
}
