/*
 * Captures ArrayList<CustomField> as the declared type CustomFieldJsonMapper passes to Gson when
 * writing.
 */
package app.inventory.adjustment;

import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;

public final class CustomFieldWriteType extends TypeToken<ArrayList<CustomField>> {
}
