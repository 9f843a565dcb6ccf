/*
 * Application-wide lifecycle callbacks that put activities behind the passcode screen. verifyPin
 * saves an encrypted passcode, or wipes it when given null, and registers or unregisters this
 * object with the Application; isPasscodeSet checks an entry and records lastAuthTime.
 * onActivityPaused stamps lastAuthTime when a screen is left. onActivityCreated and
 * onActivityResumed ask shouldShowLock, which compares elapsed seconds with lockTimeout, and then
 * launch PasscodeUnlockActivity. The ServicePrefs flag is_passcode_lock_screen_visible, shared
 * with AuthCallback, stops the lock from being launched again while it is already up.
 */
package app.passcode;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;

import app.field.ChainedException;
import app.field.ChainedFailure;
import app.field.FieldException;
import app.field.PasscodeCrypto;

import com.zoho.finance.passcodelock.PasscodeUnlockActivity;

import java.nio.charset.Charset;
import java.security.KeyStore;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class PasscodeLock extends AppLockCallbacks {
    /**
     * ServicePrefs holds zuid and the lock-screen-visible flag; the passcode itself lives in
     * defaultPrefs.
     */
    public final SharedPreferences servicePrefs;
    /**
     * When set, the next qualifying pause leaves lastAuthTime untouched, and the flag then resets
     * to false.
     */
    public boolean skipNextPause;
    public final Application app;
    /**
     * null means the next check must show the lock; otherwise it holds the moment of the last
     * unlock or of leaving a screen.
     */
    public Date lastAuthTime;
    public final SharedPreferences defaultPrefs;
    public final Application application;
    public boolean backPressed;
    // Seconds the app may stay in the background before the lock shows again
    public int lockTimeout = 10;

    public PasscodeLock(Application currentApp) {
        super();
        app = currentApp;
        application = currentApp;
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(currentApp);
        defaultPrefs = defaultSharedPreferences;
        SharedPreferences sharedPreferences = currentApp.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE);
        servicePrefs = sharedPreferences;
    }

    @Override
    public boolean isLockEnabled() {
        return defaultPrefs.contains("passcode");
    }

    /**
     * Writes rather than checks. A null passcode removes the passcode, attempt counter, IV and
     * zuid flag, marks the pin lock as not shown, deletes the authToken_key keystore entry on API
     * 23+, and unregisters lifecycle tracking. Any other value is encrypted with the stored zuid
     * and saved; false means encryption threw.
     */
    @Override
    public boolean verifyPin(String passcode) {
        SharedPreferences.Editor editor = defaultPrefs.edit();
        if (passcode == null) {
            editor.remove("passcode");
            editor.remove("login_attempts");
            editor.remove("PUBLIC_IV");
            editor.remove("is_encrypted_with_zuid");
            editor.putBoolean("is_pin_lock_shown", false);
            byte[] keyBytes = PasscodeCrypto.keyBytes;
            if (Build.VERSION.SDK_INT >= 23) {
                try {
                    KeyStore keyStore = PasscodeCrypto.getKeyStore();
                    if (PasscodeCrypto.hasAuthTokenKey()) {
                        keyStore.deleteEntry("authToken_key");
                    }
                } catch (Exception e) {
                    // Checked keystore failures are rethrown as-is without being declared on the
                    // method.
                    throw sneakyThrow(e);
                }
            }
            editor.commit();
            app.unregisterActivityLifecycleCallbacks(this);
            return true;
        } else {
            String zuid = new StringBuilder("").append(servicePrefs.getString("zuid", "")).toString();
            try {
                Context applicationContext = app.getApplicationContext();
                editor.putString("passcode", PasscodeCrypto.encrypt(applicationContext, zuid, passcode));
                editor.putBoolean("passcode_migration_status", true);
                editor.putBoolean("is_pin_lock_shown", true);
                editor.commit();
                // Removing before adding keeps this object registered at most once when a passcode
                // is saved again.
                if (isLockEnabled()) {
                    app.unregisterActivityLifecycleCallbacks(this);
                    app.registerActivityLifecycleCallbacks(this);
                }
                return true;
            } catch (ChainedFailure e) {
                e.printStackTrace();
            } catch (FieldException e2) {
                e2.printStackTrace();
            }
            return false;
        }
    }

    /**
     * True only when a passcode is stored and the entry matches it ignoring case. A match also
     * resets lastAuthTime, which restarts the lock timeout.
     */
    @Override
    public boolean isPasscodeSet(String passcode) {
        String type = "";
        if (defaultPrefs.contains("passcode")) {
            String encrpytedPasscode = defaultPrefs.getString("passcode", type);
            boolean passcodeMigrationStatus = defaultPrefs.getBoolean("passcode_migration_status", false);
            // Migrated entries are decrypted through PasscodeCrypto with zuid; if decryption
            // throws, the stored string is compared unchanged.
            if (passcodeMigrationStatus) {

                boolean isEncryptedWithZuid = defaultPrefs.getBoolean("is_encrypted_with_zuid", false);
                String zuid = new StringBuilder(type).append(
                        servicePrefs.getString("zuid", type)).toString();

                try {
                    Context applicationContext = app.getApplicationContext();
                    encrpytedPasscode = PasscodeCrypto.decrypt(applicationContext, zuid, String.valueOf(encrpytedPasscode), isEncryptedWithZuid);
                } catch (ChainedFailure e) {
                    e.printStackTrace();
                } catch (ChainedException e2) {
                    e2.printStackTrace();
                } catch (FieldException e3) {
                    e3.printStackTrace();
                }

            } else {
                // Entries without the migration flag are decoded from Base64 and DES-decrypted.
                // Any exception is swallowed, leaving the raw stored value for the comparison.
                try {
                    Charset forName = Charset.forName("UTF-8");
                    byte[] bytes = type.getBytes(forName);
                    DESKeySpec keySpec = new DESKeySpec(bytes);
                    SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
                    byte[] encrypedPwdBytes = Base64.decode(encrpytedPasscode, 0);
                    Cipher cipher = Cipher.getInstance("DES");
                    cipher.init(Cipher.DECRYPT_MODE, key);
                    byte[] plainTextPwdBytes = cipher.doFinal(encrypedPwdBytes);
                    encrpytedPasscode = new String(plainTextPwdBytes, Charsets.UTF_8);
                } catch (Exception unused) {
                }
                passcode = type + passcode + type;
            }
            // The true argument makes the comparison ignore case.
            if (StringsKt.equals(passcode, encrpytedPasscode, true)) {
                lastAuthTime = new Date();
                return true;
            }
        }
        return false;
    }


    /**
     * Returns false when no passcode is stored and true when lastAuthTime is null. Example: last =
     * 1000 ms and now = 8500 ms give diff 7, below a timeout of 10, so no lock; now = 11000 ms
     * gives diff 10 and the lock shows. Showing also nulls lastAuthTime, so every later check
     * locks until a fresh unlock.
     */
    public boolean shouldShowLock() {
        boolean SHOW = true;
        boolean HIDE = false;

        if (!isLockEnabled()) {
            return HIDE;
        }
        if (lastAuthTime == null) {
            return SHOW;
        }
        // Use the current timeout once, then fall back to 10 seconds.
        int timeout = lockTimeout;
        lockTimeout = 10;

        long now = new Date().getTime();
        Date date = lastAuthTime;
        long last = date != null ? date.getTime() : 0;
        // A clock equal to or earlier than lastAuthTime counts as expired and shows the lock.
        if (now > last) {
            int diff = (int) (now - last) / 1000;
            if (Math.abs(diff) >= timeout) {
                lastAuthTime = null;
                return SHOW;
            }
            return HIDE;
        } else {
            lastAuthTime = null;
            return SHOW;
        }
    }




    /**
     * The unlock screen itself and excluded classes never trigger the lock. Saving the visible
     * flag makes the same activity's onActivityResumed return early instead of launching the
     * unlock screen twice.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (Intrinsics.areEqual(activity.getClass(), PasscodeUnlockActivity.class)) {
            return;
        }
        AppLockManager instance = AppLockManager.getInstance();
        if (instance.excludedActivities != null) {
            AppLockManager instance2 = AppLockManager.getInstance();
            if (instance2.excludedActivities.contains(activity.getClass().getName())) {
                return;
            }
        }
        if (shouldShowLock()) {
            Intent intent = new Intent(activity, PasscodeUnlockActivity.class);
            // REORDER_TO_FRONT brings an existing unlock activity forward in the task instead of
            // stacking a second one.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            activity.startActivity(intent);
            SharedPreferences.Editor editor = servicePrefs.edit();
            editor.putBoolean("is_passcode_lock_screen_visible", true);
            editor.commit();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * Pausing the unlock screen drops the stored biometric prompt. For other screens, leaving
     * while the lock is up nulls lastAuthTime so the lock returns. A normal exit stamps
     * lastAuthTime, starting the timeout that shouldShowLock measures on the next resume.
     */
    @Override
    public void onActivityPaused(Activity activity) {
        if (Intrinsics.areEqual(activity.getClass(), PasscodeUnlockActivity.class)) {
            PasscodeLockHelper.biometricPrompt = null;
            return;
        }
        AppLockManager instance = AppLockManager.getInstance();
        if (instance.excludedActivities != null) {
            AppLockManager instance2 = AppLockManager.getInstance();
            if (instance2.excludedActivities.contains(activity.getClass().getName())) {
                return;
            }
        }
        if (skipNextPause) {
            skipNextPause = false;
        } else if (servicePrefs.getBoolean("is_passcode_lock_screen_visible", false)) {
            lastAuthTime = null;
        } else {
            lastAuthTime = new Date();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

        if (Intrinsics.areEqual(activity.getClass(), PasscodeUnlockActivity.class)) {
            // Resuming the unlock screen shows the biometric prompt; the cast requires it to be an
            // AppCompatActivity.
            PasscodeLockHelper.showBiometricPrompt((AppCompatActivity) activity);
            return;
        }
        AppLockManager instance = AppLockManager.getInstance();
        if (instance.excludedActivities != null) {
            AppLockManager instance2 = AppLockManager.getInstance();
            if (instance2.excludedActivities.contains(activity.getClass().getName())) {
                return;
            }
        }
        // While the lock is up, no new check runs; AuthCallback clears this flag on success or
        // error.
        if (servicePrefs.getBoolean("is_passcode_lock_screen_visible", false)) {
            return;
        }

        if (shouldShowLock()) {
            Intent intent = new Intent(activity, PasscodeUnlockActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            activity.startActivity(intent);

            SharedPreferences.Editor editor = servicePrefs.edit();
            editor.putBoolean("is_passcode_lock_screen_visible", true);
            editor.commit();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic casts are erased at runtime, so the original exception propagates unwrapped. The
        // RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
