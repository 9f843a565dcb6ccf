package app.inventory.adjustment;

import java.util.ArrayList;

/**
 * Carries ArrayList<CustomField> as the Gson type for serializeCustomFields.
 */
public final class CustomFieldWriteType extends b.d.c.x.a<ArrayList<CustomField>> {
}
