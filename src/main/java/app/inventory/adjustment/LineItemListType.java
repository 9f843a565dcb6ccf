/*
 * Captures ArrayList<LineItem> so the Gson call in AdjustmentCursorMapper decodes line_items into
 * LineItem objects.
 */
package app.inventory.adjustment;

import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;

public final class LineItemListType extends TypeToken<ArrayList<LineItem>> {
}
