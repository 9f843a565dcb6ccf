/*
 * Converts between JSON text and ArrayList<CustomField> with a fresh Gson per call, using
 * CustomFieldParseType to read and CustomFieldWriteType to write; a null argument in either
 * direction returns null, and an empty list is written as [].
 */
package app.inventory.adjustment;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class CustomFieldJsonMapper {

    public final ArrayList<CustomField> parseCustomFields(String str) {
        if (str == null) {
            return null;
        }
        Gson gson = new Gson();
        Type type = new CustomFieldParseType().getType();
        return (ArrayList) gson.fromJson(str, type);
    }

    public final String serializeCustomFields(ArrayList<CustomField> arrayList) {
        if (arrayList == null) {
            return null;
        }
        Gson gson = new Gson();
        Type type = new CustomFieldWriteType().getType();
        return gson.toJson(arrayList, type);
    }
}
