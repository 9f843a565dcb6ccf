package app.inventory.model;

import java.io.Serializable;

import b.d.c.v.c;

/**
 * warningOutOfStock starts true, and the setter is the only thing here that changes it.
 */
public final class WarningOutOfStockSettings implements Serializable {
    @c("warning_out_of_stock")
    private boolean warningOutOfStock = true;

    public final void setWarningOutOfStock(boolean z) {
        this.warningOutOfStock = z;
    }
}
