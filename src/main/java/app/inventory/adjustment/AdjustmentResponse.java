package app.inventory.adjustment;

import com.zoho.finance.model.common.BaseJsonModel;
import com.zoho.stocktracker.db.adjustments.InventoryAdjustments;
import app.stock.ui.PageInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * JSON page of adjustments: rows arrive under inventory_adjustments, paging details under
 * page_context.
 */
public final class AdjustmentResponse extends BaseJsonModel implements Serializable {

    @b.d.c.v.c("inventory_adjustments")
    public ArrayList<InventoryAdjustments> inventoryAdjustments;
    @b.d.c.v.c("page_context")
    private PageInfo pageContext;

    public final PageInfo getPageContext() {
        return this.pageContext;
    }
}
