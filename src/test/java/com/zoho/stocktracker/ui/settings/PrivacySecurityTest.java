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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppDelegate.class)
public class PrivacySecurityTest {
    private AppDelegate app;
    private Backend backend;

    @Before
    public void start() throws Exception {
        app = (AppDelegate) RuntimeEnvironment.getApplication();
        backend = Backend.start(app);
    }

    @After
    public void stop() {
        backend.close();
    }

    @Test
    public void trackingChoicesAreKeptAndLinksOpen() {
        PrivacySecurityActivity screen = Robolectric.buildActivity(PrivacySecurityActivity.class).setup().get();
        screen.findViewById(R.id.settings_send_user_details_switch).performClick();
        screen.findViewById(R.id.settings_send_crash_details_switch).performClick();
        Backend.waitUntil("the analytics choices", () -> ZAnalytics.isOptedOut() && !ZAnalytics.isCrashReportAlone());

        SharedPreferences userPrefs = app.getSharedPreferences("UserPrefs", 0);
        assertFalse(userPrefs.getBoolean("user_diagnostic_details_permission" + Backend.USER_ZUID, true));
        assertFalse(userPrefs.getBoolean("user_crash_details_permission" + Backend.USER_ZUID, true));
        assertFalse(app.isDiagnosticsEnabled());

        ShadowActivity shadow = shadowOf(screen);
        screen.findViewById(R.id.settings_terms_of_service_layout).performClick();
        Intent terms = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.vendor.example/terms.html", terms.getDataString());
        screen.findViewById(R.id.settings_app_lock_layout).performClick();
        assertEquals(PasscodeSettingsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
