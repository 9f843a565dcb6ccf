/*
 * Gson TypeToken capturing the list-of-strings generic type at runtime.
 */
package app.org.model;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class StringListToken extends TypeToken<ArrayList<String>> {
}
