/*
 * Checks that values written with PreferencesKt.setPreference into the "ServicePrefs" file are
 * what the ServicePrefs getters return. A string currency code reads back unchanged. A null
 * written for zuid reads back as an empty string. A Double value is refused with
 * UnsupportedOperationException instead of being stored.
 */
package app.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.SharedPreferences;


import app.dialog.ServicePrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    @Test
    public void storedValuesReadBackThroughServicePrefs() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferencesKt.getPreferences(context, "ServicePrefs");
        PreferencesKt.setPreference(prefs, "currency_code", "INR");
        PreferencesKt.setPreference(prefs, "zuid", null);
        assertEquals("INR", ServicePrefs.getCurrencyCode(context));
        assertEquals("", ServicePrefs.getZuid(context));
        assertThrows(UnsupportedOperationException.class, () -> PreferencesKt.setPreference(prefs, "rate", 1.5d));
    }
}
