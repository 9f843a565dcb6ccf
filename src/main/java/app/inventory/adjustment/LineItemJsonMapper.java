/*
 * Converts between JSON text and ArrayList<LineItem> with a new Gson each call, reading through
 * LineItemParseType and writing through LineItemWriteType; null in either direction gives null
 * back.
 */
package app.inventory.adjustment;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class LineItemJsonMapper {

    public final ArrayList<LineItem> parseLineItems(String str) {
        if (str == null) {
            return null;
        }
        Gson gson = new Gson();
        Type type = new LineItemParseType().getType();
        return (ArrayList) gson.fromJson(str, type);
    }

    public final String serializeLineItems(ArrayList<LineItem> arrayList) {
        if (arrayList == null) {
            return null;
        }
        Gson gson = new Gson();
        Type type = new LineItemWriteType().getType();
        return gson.toJson(arrayList, type);
    }
}
