package app.inventory.adjustment;

import java.util.ArrayList;

/**
 * Carries ArrayList<LineItem> as the Gson type for parseLineItems.
 */
public final class LineItemParseType extends b.d.c.x.a<ArrayList<LineItem>> {
}
