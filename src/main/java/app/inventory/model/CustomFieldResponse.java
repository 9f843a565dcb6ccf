/*
 * Gson model whose "data" key holds a single CustomField, extending BaseJsonModel. data stays null
 * when the key is absent.
 */
package app.inventory.model;

import com.zoho.finance.model.common.BaseJsonModel;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class CustomFieldResponse extends BaseJsonModel implements Serializable {
    @SerializedName("data")

    private CustomField data;

    public final CustomField getData() {
        return data;
    }
}
