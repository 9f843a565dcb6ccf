/*
 * Captures the generic type ArrayList<CustomField> so that Gson can deserialize JSON lists into
 * it.
 */
package app.dropdown;

import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;

import app.inventory.adjustment.CustomField;

public final class ItemListTypeToken extends TypeToken<ArrayList<CustomField>> {
}
