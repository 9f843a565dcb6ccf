package app.inventory.adjustment;

import java.util.ArrayList;

/**
 * Carries ArrayList<CustomField> as the Gson type for parseCustomFields.
 */
public final class CustomFieldParseType extends b.d.c.x.a<ArrayList<CustomField>> {
}
