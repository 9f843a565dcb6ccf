package app.inventory.model;

import java.util.ArrayList;

import b.d.c.v.c;

/**
 * fields starts as an empty list, not null, on a new instance.
 */
public final class CustomFieldList {

    @c("fields")
    private ArrayList<CustomField> fields = new ArrayList<>();

    public final ArrayList<CustomField> getFields() {
        return this.fields;
    }
}
