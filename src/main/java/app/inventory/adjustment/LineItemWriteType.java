package app.inventory.adjustment;

import java.util.ArrayList;

/**
 * Carries ArrayList<LineItem> as the Gson type for serializeLineItems.
 */
public final class LineItemWriteType extends b.d.c.x.a<ArrayList<LineItem>> {
}
