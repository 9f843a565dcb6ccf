/*
 * Shows the lock screen that asks for the app passcode, built on PasscodeLockActivity. On a PIN
 * that the lock handler matches, it clears the failed-attempt counter and records that the pin
 * lock was shown. On that first correct PIN it also re-encrypts the stored passcode under a key
 * built from the stored "zuid", then finishes with RESULT_OK. On a mismatch it counts attempts in
 * ServicePrefs, warns on the fourth wrong PIN and turns the lock off on the fifth. Back sends the
 * user to the home screen instead of closing the lock.
 */
package com.zoho.finance.passcodelock;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.field.PasscodeCrypto;
import app.field.ChainedFailure;
import app.field.FieldException;
import app.field.PreferencesKt;
import app.passcode.AppLockCallbacks;
import app.passcode.AppLockManager;
import app.passcode.LockStateListener;
import app.passcode.PasscodeConfig;
import app.passcode.PasscodeLock;
import app.passcode.PasscodeLockActivity;
import app.passcode.PasscodeLockHelper;

import com.zoho.stocktracker.R;

import java.util.HashMap;

/**
 * Implementation of the stock passcode unlock page of our application
 */
public final class PasscodeUnlockActivity extends PasscodeLockActivity {

    /**
     * Same id-to-View cache as in the settings screen, filled by findViewCached.
     */
    public HashMap viewCache3;
    /**
     * Set from ServicePrefs on each wrong PIN and incremented before it is stored back.
     */
    public int attemptCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PasscodeLockHelper.setUp(this);
    }

    @Override
    public void onBackPressed() {
        AppLockManager.getInstance();
        AppLockManager.getInstance();
        PasscodeLock lock = (PasscodeLock) AppLockManager.lockHandler;
        // Clears the last authentication time and flags the back press on the shared PasscodeLock,
        // then opens the launcher. super is not called, so this lock activity is not finished, and
        // the app only moves behind the home screen.
        lock.lastAuthTime = null;
        lock.backPressed = true;
        Intent alphaIntent = new Intent();
        alphaIntent.setAction("android.intent.action.MAIN");
        alphaIntent.addCategory("android.intent.category.HOME");
        this.startActivity(alphaIntent);
    }

    @Override
    public void onPinComplete() {
        String passcode = getEnteredPin();
        AppLockManager.getInstance();
        boolean isPasscodeMatched = AppLockManager.lockHandler.isPasscodeSet(passcode);
        boolean isMigrated = false;
        SharedPreferences servicePrefs;
        SharedPreferences.Editor servicePreferenceEditor;
        if (isPasscodeMatched) {
            servicePrefs = this.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE);
            servicePreferenceEditor = servicePrefs.edit();
            // These removals are staged here and written only by the commit after the migration
            // block.
            servicePreferenceEditor.remove("login_attempts");
            servicePreferenceEditor.remove("is_passcode_lock_screen_visible");
            AppLockManager.getInstance();
            boolean hasLockHandler = AppLockManager.lockHandler != null;
            if (hasLockHandler) {
                AppLockManager.getInstance();
                if (AppLockManager.lockHandler.isPasscodeEnabled()) {
                    AppLockManager.getInstance();
                    // Writes "is_pin_lock_shown" only while a handler exists and the passcode is
                    // enabled, and skips the write once the flag is already true.
                    boolean isPinLockShown = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_pin_lock_shown", false);
                    if (!isPinLockShown) {
                        AppLockManager.getInstance();
                        SharedPreferences.Editor pinLockSharedPreferenceEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                        pinLockSharedPreferenceEditor.putBoolean("is_pin_lock_shown", true);
                        pinLockSharedPreferenceEditor.commit();
                    }
                }
            }
            // Re-encrypts the stored passcode once, on the first successful unlock
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
            // Runs until "passcode_migration_status" becomes true. The status is written from
            // isMigrated, so if both encryption paths fail or a FieldException is thrown, it stays
            // false and the next correct PIN tries again.
            if (!defaultSharedPreferences.getBoolean("passcode_migration_status", false)) {
                SharedPreferences.Editor defaultPrefEditor = defaultSharedPreferences.edit();
                AppLockManager.getInstance();
                AppLockCallbacks lockHandler = AppLockManager.lockHandler;
                String enteredPassscode = this.getEnteredPin();
                PasscodeLock lock = (PasscodeLock) lockHandler;
                // The key name is the fixed prefix followed by the "zuid" value from the lock's
                // ServicePrefs.
                String zuid = "PASSCODE_KEY_PREFIX" + lock.servicePrefs.getString("zuid", "");

                String encryptedPass;
                try {
                    Context applicationContext = lock.app.getApplicationContext();
                    encryptedPass = PasscodeCrypto.encrypt(applicationContext, zuid, String.valueOf(enteredPassscode));
                    SharedPreferences.Editor defaultEditor = lock.defaultPrefs.edit();
                    defaultEditor.putString("passcode", encryptedPass);
                    // Stored as true on API 22 and below, and false on newer versions.
                    defaultEditor.putBoolean("is_encrypted_with_zuid", Build.VERSION.SDK_INT <= 22);
                    defaultEditor.commit();
                    isMigrated = true;
                } catch (ChainedFailure chainedFailure) {
                    // Falls back to encrypting with the key alone
                    try {
                        // The fallback always stores is_encrypted_with_zuid as true. If this path
                        // also throws, the user sees the passcode_setup_error toast.
                        encryptedPass = PasscodeCrypto.encryptWithKey(zuid, String.valueOf(enteredPassscode));
                        SharedPreferences.Editor fallbackEditor = lock.defaultPrefs.edit();
                        fallbackEditor.putString("passcode", encryptedPass);
                        fallbackEditor.putBoolean("is_encrypted_with_zuid", true);
                        fallbackEditor.commit();
                        isMigrated = true;
                    } catch (Exception exception) {
                        Toast.makeText(lock.app.getApplicationContext(), lock.app.getString(R.string.passcode_setup_error), Toast.LENGTH_LONG).show();
                    }
                } catch (FieldException fieldException) {
                    fieldException.getLocalizedMessage();
                }
                defaultPrefEditor.putBoolean("passcode_migration_status", isMigrated);
                defaultPrefEditor.commit();
            }
            servicePreferenceEditor.commit();
            // -1 is RESULT_OK, which tells the caller the unlock succeeded.
            setResult(-1);
            finish();
        } else {
            shakeCodeLayout();
            servicePrefs = PreferencesKt.getPreferences(this, "ServicePrefs");
            // The inner read stores the count (1 when absent) in attemptCount and also serves as
            // the default for the outer read, so loginAttempt equals that count. Wrong PINs read
            // 1, 2 and 3 and show the incorrect-PIN message, 4 shows the warning dialog, and 5
            // turns the lock off. A correct PIN removes the key, so counting restarts at 1.
            int loginAttempt = servicePrefs.getInt("login_attempts", attemptCount = servicePrefs.getInt("login_attempts", 1));
            if (loginAttempt == 4) {
                String lastWarning = getString(R.string.zohofinance_common_warning);
                String lastWarning2 = getString(R.string.passcode_one_attempt_left);
                DialogInterface.OnClickListener retryListener = this.retryListener;
                DialogInterface.OnClickListener resetListener = this.resetListener;
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
                alertBuilder.setTitle(lastWarning);
                alertBuilder.setMessage(lastWarning2);
                AlertDialog lastAlert = alertBuilder.create();
                // -1 is the positive button, which retries, and -2 is the negative button, which
                // resets. Because setCancelable(false) is set, back or an outside tap cannot
                // dismiss the dialog.
                lastAlert.setButton(-1, this.getString(R.string.last_attempt), retryListener);
                lastAlert.setButton(-2, this.getString(R.string.zohofinance_common_reset), resetListener);

                lastAlert.show();
                lastAlert.setCancelable(false);
                PreferencesKt.setPreference(servicePrefs, "login_attempts", ++attemptCount);
            } else if (loginAttempt < 5) {
                showIncorrectPin();
                PreferencesKt.setPreference(servicePrefs, "login_attempts", ++attemptCount);
            } else {
                // After the fifth wrong PIN the lock is disabled, any registered listener is told
                // the app is unlocked, and the screen closes without setting a result.
                AppLockManager.getInstance().disableLock();
                LockStateListener listener = PasscodeConfig.lockListener;
                if (listener != null) {
                    listener.onUnlocked();
                }

                finish();
            }
            postUpdateDelayed$default(this, 0, 1, (Object) null);
        }
    }

    /**
     * Looks up a view the same way findCachedView does in the settings screen. A stored null is
     * looked up again on the next call because get returns null for it.
     */
    @Override
    public View findViewCached(int id) {
        if (viewCache3 == null) {
            viewCache3 = new HashMap();
        }
        View localView = (View) viewCache3.get(id);
        if (localView == null) {
            View localView2 = this.findViewById(id);
            viewCache3.put(id, localView2);
            return localView2;
        }
        return localView;
    }

}
