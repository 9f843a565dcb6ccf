/*
 * Gson model wrapping the JSON "item" object as an Items value; getItem returns null when that
 * field is absent.
 */
package app.items.dao;

import com.google.gson.annotations.SerializedName;
import com.zoho.finance.model.common.BaseJsonModel;
import com.zoho.stocktracker.db.items.Items;

import java.io.Serializable;

public final class ItemWrapper extends BaseJsonModel implements Serializable {

    @SerializedName("item")
    private Items item;

    public final Items getItem() {
        return item;
    }
}
