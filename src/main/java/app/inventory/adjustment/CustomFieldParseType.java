/*
 * Captures ArrayList<CustomField> so CustomFieldJsonMapper can give Gson the element type when
 * parsing.
 */
package app.inventory.adjustment;

import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;

public final class CustomFieldParseType extends TypeToken<ArrayList<CustomField>> {
}
