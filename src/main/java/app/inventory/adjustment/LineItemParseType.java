/*
 * Captures ArrayList<LineItem> so LineItemJsonMapper can give Gson the element type when parsing.
 */
package app.inventory.adjustment;

import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;

public final class LineItemParseType extends TypeToken<ArrayList<LineItem>> {
}
