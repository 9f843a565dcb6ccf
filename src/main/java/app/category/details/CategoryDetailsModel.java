/*
 * Gson-mapped response wrapper that holds one Category read from the "category" JSON field. The
 * class exposes only a getter for it.
 */
package app.category.details;

import com.zoho.finance.model.common.BaseJsonModel;
import com.zoho.stocktracker.db.category.Category;

import java.io.Serializable;

public final class CategoryDetailsModel extends BaseJsonModel implements Serializable {
    @com.google.gson.annotations.SerializedName("category")
    private Category category;

    public final Category getCategory() {
        return this.category;
    }
}
