package app.items.list.nav;

import app.stock.ui.PageInfo;

import com.google.gson.annotations.SerializedName;

import com.zoho.finance.model.common.BaseJsonModel;
import com.zoho.stocktracker.db.items.Items;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Response holding a list of Items parsed with Gson.
 */
public final class ItemsResponse extends BaseJsonModel implements Serializable {

    /**
     * Items in the response.
    */
    @SerializedName("items")
    public ArrayList<Items> items;

    /**
     * Paging details read from the "page_context" key. Gson leaves this null when the response has
     * no such key, so check it before paging.
     */
    @SerializedName("page_context")
    private PageInfo pageContext;

    /**
     * Return the paging information for pagination.
     * @return PageInfo object.
     */
    public final PageInfo getPageContext() {
        return this.pageContext;
    }

}
