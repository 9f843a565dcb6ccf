/*
 * Opens privacy and security from the settings tab and turns off both tracking switches. It waits
 * until the analytics library reports opted out with crash-only reporting off, then checks the
 * per-user UserPrefs keys and the diagnostics flag. Finally the terms row must start an activity
 * that wraps the terms link, and the app lock row must start PasscodeSettingsActivity.
 */
package com.zoho.stocktracker.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import com.zoho.finance.passcodelock.PasscodeSettingsActivity;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.common.AppDelegate;
import com.zoho.zanalytics.ZAnalytics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PrivacySecurityTest {
    private MainScreen screen;

    @Before
    public void start() throws Exception {
        screen = new MainScreen();
    }

    @After
    public void stop() {
        screen.close();
    }

    @Test
    public void trackingChoicesAreKeptAndLinksOpen() {
        screen.openSetting(R.id.privacy_and_security);
        PrivacySecurityActivity privacy = (PrivacySecurityActivity) screen.chain.follow(screen.main);
        AppDelegate app = (AppDelegate) screen.chain.app;
        privacy.findViewById(R.id.settings_send_user_details_switch).performClick();
        privacy.findViewById(R.id.settings_send_crash_details_switch).performClick();
        // Polled, since the analytics state is checked only once both taps have been handled.
        screen.chain.waitUntil("the analytics choices", () -> ZAnalytics.isOptedOut() && !ZAnalytics.isCrashReportAlone());

        SharedPreferences userPrefs = app.getSharedPreferences("UserPrefs", 0);
        // The key is the name followed by the user id 1001 set up by the backend; the default of
        // true makes a missing key fail.
        assertFalse(userPrefs.getBoolean("user_diagnostic_details_permission" + "1001", true));
        assertFalse(userPrefs.getBoolean("user_crash_details_permission" + "1001", true));
        assertFalse(app.isDiagnosticsEnabled());

        // One shadow is used for both checks; each getNextStartedActivity takes the next start in
        // the order the taps made them.
        ShadowActivity shadow = shadowOf(privacy);
        privacy.findViewById(R.id.settings_terms_of_service_layout).performClick();
        // The started intent carries the link intent as its EXTRA_INTENT, as a chooser does.
        Intent terms = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.vendor.example/terms.html", terms.getDataString());
        privacy.findViewById(R.id.settings_app_lock_layout).performClick();
        assertEquals(PasscodeSettingsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
