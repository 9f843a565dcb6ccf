/*
 * Captures ArrayList<LineItem> as the declared type LineItemJsonMapper passes to Gson when
 * writing.
 */
package app.inventory.adjustment;

import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;

public final class LineItemWriteType extends TypeToken<ArrayList<LineItem>> {
}
