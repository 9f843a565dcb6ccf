/*
 * Wraps the "fields" JSON array. The list starts empty, and the getter returns that stored list
 * itself.
 */
package app.inventory.model;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public final class CustomFieldList {

    @SerializedName("fields")
    private ArrayList<CustomField> fields = new ArrayList<>();

    public final ArrayList<CustomField> getFields() {
        return this.fields;
    }
}
