/*
 * Gson model of item preference flags. Gson fills only keys present in the JSON, so a missing key
 * keeps the field initializer: four flags default to true and restrictNegativeStock to false. For
 * example, {"is_sku_enabled":false} gives skuEnabled false and leaves the other four at their
 * defaults.
 */
package app.settings.model;

import com.google.gson.annotations.SerializedName;

public final class ItemPreferences {

    @SerializedName("restrict_negative_available_stock")
    private boolean restrictNegativeStock;
    @SerializedName("warning_out_of_stock")
    private boolean outOfStockWarning = true;
    @SerializedName("is_item_category_enabled")
    private boolean itemCategoryEnabled = true;
    @SerializedName("is_reorder_notification_enabled")
    private boolean reorderNotificationEnabled = true;
    @SerializedName("is_sku_enabled")
    private boolean skuEnabled = true;

    public final boolean isRestrictNegativeStock() {
        return restrictNegativeStock;
    }

    public final boolean isOutOfStockWarning() {
        return outOfStockWarning;
    }

    public final boolean isItemCategoryEnabled() {
        return itemCategoryEnabled;
    }

    public final boolean isReorderNotificationEnabled() {
        return reorderNotificationEnabled;
    }

    public final boolean isSkuEnabled() {
        return skuEnabled;
    }
}
