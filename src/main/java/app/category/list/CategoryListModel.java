/*
 * Gson-mapped category list response. It pairs the categories array with the page_context paging
 * information. The categories field is public and mutable, while pageContext is reachable only
 * through its getter.
 */
package app.category.list;

import app.stock.ui.PageInfo;

import com.zoho.finance.model.common.BaseJsonModel;
import com.zoho.stocktracker.db.category.Category;

import java.io.Serializable;
import java.util.ArrayList;

public final class CategoryListModel extends BaseJsonModel implements Serializable {
    /**
     * Gson leaves this list null when the response has no categories field.
     */
    @com.google.gson.annotations.SerializedName("categories")
    public ArrayList<Category> categories;
    @com.google.gson.annotations.SerializedName("page_context")
    private PageInfo pageContext;

    public final PageInfo getPageContext() {
        return this.pageContext;
    }
}
