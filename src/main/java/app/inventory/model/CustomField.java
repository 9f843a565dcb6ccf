package app.inventory.model;

import java.io.Serializable;

import b.d.c.v.a;
import b.d.c.v.c;
import runtime.support.j;

/**
 * A new instance describes a lookup field for the inventory_adjustment entity, with showOnPdf
 * false.
 */
public final class CustomField implements Serializable {
    @a(serialize = false)
    @c("customfield_id")
    private String customFieldId = "";
    @c("entity")
    private String entity = "inventory_adjustment";
    @c("label")
    private String label = "";
    @a(serialize = false)
    @c("status")
    private String status = "";
    @a(serialize = false)
    @c("field_id")
    private String fieldId = "";
    @c("data_type")
    private String dataType = "lookup";
    @c("show_on_pdf")
    private boolean showOnPdf;
    @c("related_entity")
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
    @a(serialize = false)
    @c("autocomplete_url")
    private String autocompleteUrl = "";

    public final String getAutocompleteUrl() {
        return this.autocompleteUrl;
    }
    public final void setRelatedEntity(String str) {
        j.f(str, "<set-?>");
        this.relatedEntity = str;
    }
    @c("related_list_name")
    private String relatedListName = "";

    public final void setLabel(String str) {
        j.f(str, "<set-?>");
        this.label = str;
    }

    public final void setRelatedListName(String str) {
        j.f(str, "<set-?>");
        this.relatedListName = str;
    }

}
