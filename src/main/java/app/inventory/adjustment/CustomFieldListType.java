package app.inventory.adjustment;

import java.util.ArrayList;

/**
 * Empty subclass that fixes ArrayList<CustomField> as the generic type for Gson.
 */
public final class CustomFieldListType extends b.d.c.x.a<ArrayList<CustomField>> {
}
