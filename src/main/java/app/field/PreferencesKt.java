/*
 * Small helpers that open a private SharedPreferences file by name and write single values.
 * setPreference picks the editor method from the value's runtime type. Each write is its own edit,
 * committed asynchronously with apply.
 */
package app.field;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferencesKt {

    public static final SharedPreferences getPreferences(final android.content.Context context, String name) {
        final SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return preferences;
    }

    public static final void setPreference(final SharedPreferences sharedPreferences, String key, Object value) {
        // Null is handled as a String; by the SharedPreferences contract, putString with null
        // removes the key.
        if (value == null ? true : value instanceof String) {
            final SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, (String) value);
            editor.apply();
        } else if (value instanceof Integer) {
            final SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(key, ((Number) value).intValue());
            editor.apply();
        } else if (value instanceof Boolean) {
            final SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(key, (Boolean) value);
            editor.apply();
        } else if (value instanceof Float) {
            final SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putFloat(key, ((Number) value).floatValue());
            editor.apply();
        } else if (value instanceof Long) {
            final SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong(key, ((Number) value).longValue());
            editor.apply();
        } else {
            // Any other type, such as a Double or a Set, throws. For example, 1.5f is stored as a
            // float, but 1.5 throws.
            throw new UnsupportedOperationException("Not yet implemented");
        }
    }

    /** setPreference under the name the settings code calls it by. */
    public static final void put(final SharedPreferences sharedPreferences, String key, Object value) {
        setPreference(sharedPreferences, key, value);
    }
}
