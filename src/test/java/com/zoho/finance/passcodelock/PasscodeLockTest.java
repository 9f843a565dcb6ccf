/*
 * Drives the PIN screens through their digit buttons under Robolectric. Before each test the
 * in-memory keystore is installed and a new PasscodeLock is set as AppLockManager.lockHandler.
 * Tests open PasscodeManagePasswordActivity with a "type" extra, or open PasscodeUnlockActivity.
 * They type PINs, then check the top message, the activity result, the attempt count in
 * ServicePrefs and the lock's stored state. After a wrong PIN, the main looper is advanced before
 * typing again.
 */
package com.zoho.finance.passcodelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import app.passcode.AppLockManager;
import app.passcode.PasscodeLock;
import app.passcode.PasscodeLockActivity;

import com.zoho.stocktracker.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The PIN screens driven through their pin pad. PasscodeSettingsActivity, which opens the manage
 * screen with these "type" extras (0 set, 1 remove, 2 change), is not in the build yet.
 */
@RunWith(RobolectricTestRunner.class)
public class PasscodeLockTest {
    /**
     * The array is indexed by digit value, so DIGITS[d] is the button for d.
     */
    private static final int[] DIGITS = {R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4,
            R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9};
    private Application app;
    private PasscodeLock lock;

    @Before
    public void setUp() {
        // Installed before the PasscodeLock is built, so every test starts with an empty keystore
        // and no keys from earlier tests.
        FakeAndroidKeyStore.install();
        app = RuntimeEnvironment.getApplication();
        lock = new PasscodeLock(app);
        // The static handler is replaced in each test, so the screens work against this test's
        // lock.
        AppLockManager.lockHandler = lock;
    }

    private PasscodeManagePasswordActivity manage(int type) {
        Intent intent = new Intent(app, PasscodeManagePasswordActivity.class).putExtra("type", type);
        // setup() takes the activity through create, start and resume, so its views exist before
        // any digit is clicked.
        return Robolectric.buildActivity(PasscodeManagePasswordActivity.class, intent).setup().get();
    }

    private static void type(PasscodeLockActivity screen, String pin) {
        for (char digit : pin.toCharArray()) {
            // digit - '0' turns a character into an index, so '7' gives 7 and R.id.button7. Only
            // characters '0' to '9' are valid; any other character falls outside the array and
            // throws.
            screen.findViewById(DIGITS[digit - '0']).performClick();
        }
    }

    private static String message(Activity screen) {
        return ((TextView) screen.findViewById(R.id.top_message)).getText().toString();
    }

    private static void waitForReset() {
        // This advances main-looper time by 1300 ms, running delayed tasks queued in that window.
        // The steps after a wrong PIN depend on those tasks having run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
    }

    @Test
    public void setPinWantsAMatchingConfirmation() {
        PasscodeManagePasswordActivity screen = manage(0);
        type(screen, "1234");
        assertEquals(app.getString(R.string.passcode_re_enter_passcode), message(screen));
        type(screen, "5678");
        assertEquals(app.getString(R.string.biometricPrompt_incorrect_pin), message(screen));
        assertFalse(lock.isLockEnabled());

        // A mismatched confirmation leaves the lock off. After the reset, a matching pair must be
        // typed from the start.
        waitForReset();
        type(screen, "1357");
        type(screen, "1357");
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(lock.isPasscodeSet("1357"));
    }

    @Test
    public void changeAsksForTheOldPinFirst() {
        lock.setPasscode("1234");
        PasscodeManagePasswordActivity screen = manage(2);
        type(screen, "9999");
        // After the reset, a wrong old PIN leaves the screen asking for the old PIN again.
        waitForReset();
        assertEquals(app.getString(R.string.passcode_enter_old_passcode), message(screen));

        // The order is old PIN, new PIN, then confirmation of the new PIN. The old PIN no longer
        // matches afterwards.
        type(screen, "1234");
        type(screen, "4321");
        type(screen, "4321");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(lock.isPasscodeSet("4321"));
        assertFalse(lock.isPasscodeSet("1234"));
    }

    @Test
    public void removeTurnsTheLockOff() {
        lock.setPasscode("1234");
        PasscodeManagePasswordActivity screen = manage(1);
        type(screen, "1234");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertFalse(lock.isLockEnabled());
        // Removal also deletes the "authToken_key" alias from the keystore, not only the flag the
        // lock reports.
        assertFalse(FakeAndroidKeyStore.KEYS.containsKey("authToken_key"));
    }

    @Test
    public void unlockCountsWrongAttemptsAndOpensOnTheRightPin() {
        lock.setPasscode("1234");
        // With a passcode set, starting an ordinary activity starts the unlock screen, as the next
        // started intent shows.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent shown = shadowOf(host).getNextStartedActivity();
        assertEquals(PasscodeUnlockActivity.class.getName(), shown.getComponent().getClassName());

        PasscodeUnlockActivity screen = Robolectric.buildActivity(PasscodeUnlockActivity.class, shown).setup().get();
        SharedPreferences servicePrefs = app.getSharedPreferences("ServicePrefs", 0);
        type(screen, "0000");
        assertEquals(app.getString(R.string.biometricPrompt_incorrect_pin), message(screen));
        // After one wrong PIN the stored count reads 2. A correct PIN then removes the key
        // entirely instead of setting it to zero.
        assertEquals(2, servicePrefs.getInt("login_attempts", 0));

        waitForReset();
        type(screen, "1234");
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertFalse(servicePrefs.contains("login_attempts"));
    }

    @Test
    public void tooManyWrongAttemptsTurnTheLockOff() {
        lock.setPasscode("1234");
        // With the count preset to 5, the screen opens with the one-attempt warning. One more
        // wrong PIN finishes the screen and disables the lock.
        app.getSharedPreferences("ServicePrefs", 0).edit().putInt("login_attempts", 5).commit();
        PasscodeUnlockActivity screen = Robolectric.buildActivity(PasscodeUnlockActivity.class).setup().get();
        assertEquals(app.getString(R.string.passcode_one_attempt), message(screen));
        type(screen, "0000");
        assertTrue(screen.isFinishing());
        assertFalse(lock.isLockEnabled());
    }
}
