/*
 * Holds one custom field definition that Gson maps to and from JSON through the SerializedName
 * keys. The class also implements Serializable. Getters expose the ids, status, data type, related
 * entity and autocomplete URL. Setters change only the label, related entity and related list
 * name.
 */
package app.inventory.model;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class CustomField implements Serializable {
    /**
     * Expose(serialize = false) keeps this key out of JSON output only when the Gson instance is
     * built to honour Expose annotations. Reading is not affected.
     */
    @Expose(serialize = false)
    @SerializedName("customfield_id")
    private String customFieldId = "";
    /**
     * Keeps "inventory_adjustment" unless Gson reads the key. No setter for it exists in this
     * class, and the same holds for dataType's "lookup" default.
     */
    @SerializedName("entity")
    private String entity = "inventory_adjustment";
    @SerializedName("label")
    private String label = "";
    @Expose(serialize = false)
    @SerializedName("status")
    private String status = "";
    @Expose(serialize = false)
    @SerializedName("field_id")
    private String fieldId = "";
    @SerializedName("data_type")
    private String dataType = "lookup";
    @SerializedName("show_on_pdf")
    private boolean showOnPdf;
    @SerializedName("related_entity")
    private String relatedEntity = "";

    public final String getCustomFieldId() {
        return this.customFieldId;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getFieldId() {
        return this.fieldId;
    }

    public final String getDataType() {
        return this.dataType;
    }

    public final String getRelatedEntity() {
        return this.relatedEntity;
    }
    @Expose(serialize = false)
    @SerializedName("autocomplete_url")
    private String autocompleteUrl = "";

    public final String getAutocompleteUrl() {
        return this.autocompleteUrl;
    }
    /**
     * Like the other setters, the Kotlin check throws on null, so a value set from code is never
     * null.
     */
    public final void setRelatedEntity(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.relatedEntity = str;
    }
    @SerializedName("related_list_name")
    private String relatedListName = "";

    public final void setLabel(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.label = str;
    }

    public final void setRelatedListName(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.relatedListName = str;
    }

}
