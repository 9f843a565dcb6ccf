/*
 * Gson model for one page of contacts: the contacts array plus the page_context paging data,
 * returned by getPageContext.
 */
package app.contacts.dao;

import app.stock.ui.PageInfo;

import com.google.gson.annotations.SerializedName;
import com.zoho.finance.model.common.BaseJsonModel;
import com.zoho.stocktracker.db.contacts.Contacts;

import java.io.Serializable;
import java.util.ArrayList;

public final class ContactsResponse extends BaseJsonModel implements Serializable {

    @SerializedName("page_context")
    private PageInfo pageContext;

    /**
     * Public and mutable; Gson leaves it null when the JSON has no contacts key.
     */
    @SerializedName("contacts")
    public ArrayList<Contacts> contacts;

    public final PageInfo getPageContext() {
        return this.pageContext;
    }
}
