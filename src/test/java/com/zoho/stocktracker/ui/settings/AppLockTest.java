/*
 * Drives the app lock through the settings screens: the settings tab opens privacy and security,
 * whose app lock row starts the passcode settings activity. Each PIN entry builds the activity
 * that settings started, taps its digit buttons and hands its result code back to settings. A fake
 * keystore is installed before each test's main screen is built, and again after the second test
 * removes the keystore provider. The tests then check the lock handler, the latest toast and the
 * passcode switch.
 */
package com.zoho.stocktracker.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;

import app.passcode.AppLockManager;

import com.zoho.finance.passcodelock.FakeAndroidKeyStore;
import com.zoho.finance.passcodelock.PasscodeManagePasswordActivity;
import com.zoho.finance.passcodelock.PasscodeSettingsActivity;
import com.zoho.stocktracker.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The app lock from the settings tab (privacy and security, app lock): a PIN set, changed and removed. */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
    /**
     * Indexed by digit value, so the order must run from 0 to 9: '7' - '0' = 7 picks R.id.button7.
     */
    private static final int[] DIGITS = {R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4,
            R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9};
    private MainScreen screen;

    @Before
    public void start() throws Exception {
        // Installed before the main screen is built, so a keystore provider is in place before any
        // passcode code runs.
        FakeAndroidKeyStore.install();
        screen = new MainScreen();
    }

    @After
    public void stop() {
        screen.close();
    }

    /** Types the PINs on the PIN screen the settings screen opened, and hands its result back as it closes. */
    private void enter(PasscodeSettingsActivity settings, String... pins) {
        // Robolectric hands out each started intent once, so this is the intent from the tap just
        // made; without a new start it is null.
        Intent asked = shadowOf(settings).getNextStartedActivity();
        ActivityController<PasscodeManagePasswordActivity> pad =
                Robolectric.buildActivity(PasscodeManagePasswordActivity.class, asked).setup();
        for (String pin : pins) {
            for (char digit : pin.toCharArray()) {
                // A character other than 0 to 9 falls outside DIGITS and throws
                // ArrayIndexOutOfBoundsException.
                pad.get().findViewById(DIGITS[digit - '0']).performClick();
            }
        }
        // The pad finishes only once the flow has every PIN it asks for, so an extra or missing
        // PIN fails here rather than later.
        assertTrue(pad.get().isFinishing());
        pad.pause().stop().destroy();
        // Delivers the pad's result code to the settings screen's onActivityResult, with no data
        // intent.
        shadowOf(settings).receiveResult(asked, shadowOf(pad.get()).getResultCode(), null);
    }

    private PasscodeSettingsActivity openAppLockSettings() {
        screen.openSetting(R.id.privacy_and_security);
        // Walks from the main screen to privacy and security, then from there to passcode
        // settings; the cast fails if the tap started any other activity.
        Activity privacy = screen.chain.follow(screen.main);
        privacy.findViewById(R.id.settings_app_lock_layout).performClick();
        return (PasscodeSettingsActivity) screen.chain.follow(privacy);
    }

    @Test
    public void pinIsSetChangedAndRemoved() {
        PasscodeSettingsActivity settings = openAppLockSettings();

        settings.findViewById(R.id.passCode_switch).performClick();
        // Setting a PIN takes it twice: once entered and once confirmed.
        enter(settings, "1234", "1234");
        assertTrue(AppLockManager.lockHandler.authenticatePasscode("1234"));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.change_password).getVisibility());

        settings.findViewById(R.id.change_password).performClick();
        // Changing takes the current PIN, then the new one twice.
        enter(settings, "1234", "4321", "4321");
        assertEquals(settings.getString(R.string.passcode_changed_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(AppLockManager.lockHandler.authenticatePasscode("4321"));

        settings.findViewById(R.id.passCode_switch).performClick();
        // Turning the lock off asks only for the current PIN.
        enter(settings, "4321");
        assertFalse(AppLockManager.lockHandler.isLockEnabled());
        assertFalse(((Switch) settings.findViewById(R.id.passCode_switch)).isChecked());
    }

    @Test
    public void pinTheDeviceCannotStoreIsNotReportedAsSet() {
        PasscodeSettingsActivity settings = openAppLockSettings();

        // A device whose keystore cannot be reached: the PIN can't be encrypted and stored.
        java.security.Security.removeProvider("AndroidKeyStore");
        // The finally block puts the keystore back even when entry throws, so the checks below
        // still run against a restored provider.
        try {
            settings.findViewById(R.id.passCode_switch).performClick();
            enter(settings, "1234", "1234");
        } finally {
            FakeAndroidKeyStore.install();
        }
        // With no keystore, the lock must stay off, the failure toast must show and the switch
        // must fall back to unchecked.
        assertFalse(AppLockManager.lockHandler.isLockEnabled());
        assertEquals(settings.getString(R.string.passCode_failed_error_message), ShadowToast.getTextOfLatestToast());
        assertFalse(((Switch) settings.findViewById(R.id.passCode_switch)).isChecked());
    }
}
