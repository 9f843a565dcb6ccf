/*
 * Captures the generic type ArrayList<CustomField> so Gson can decode custom_fields JSON into
 * typed elements.
 */
package app.inventory.adjustment;

import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;

public final class CustomFieldListType extends TypeToken<ArrayList<CustomField>> {
}
