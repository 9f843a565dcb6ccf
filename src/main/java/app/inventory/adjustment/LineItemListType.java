package app.inventory.adjustment;

import java.util.ArrayList;

/**
 * Empty subclass that fixes ArrayList<LineItem> as the generic type for Gson.
 */
public final class LineItemListType extends b.d.c.x.a<ArrayList<LineItem>> {
}
