/*
 * Keeps one shared AppLockManager, reached through getInstance, and a static lockHandler.
 * AuthCallback casts lockHandler to PasscodeLock, and disableLock calls it. excludedActivities
 * holds activity class names that PasscodeLock's lifecycle callbacks skip, and it is null until a
 * caller fills it. The theme and listener setters keep no state here; they write into static
 * fields of LockTheme and PasscodeConfig.
 */
package app.passcode;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.os.Build;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import java.util.ArrayList;

public class AppLockManager {

    public static AppLockManager instance;
    public static AppLockCallbacks lockHandler;

    public ArrayList<String> excludedActivities = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AppLockManager getInstance() {
        if (instance == null) {
            instance = new AppLockManager();
        }
        return instance;
    }

    public AppLockCallbacks getLockHandler() {
        return lockHandler;
    }

    // The screen told when the lock is lifted (PasscodeConfig.lockListener).
    public void setLockListener(LockStateListener listener) {
        PasscodeConfig.lockListener = listener;
    }

    public void setLockTheme(ThemeProvider provider) {
        LockTheme.instance.provider = provider;
    }



    /**
     * Below Q, true needs fingerprint hardware and at least one enrolled fingerprint. From Q on,
     * the result comes from BiometricManager.canAuthenticate and is true only for
     * BIOMETRIC_SUCCESS. canAuthenticate starts as success, so the pre-Q path returns true once
     * both fingerprint checks pass.
     */
    public boolean canUseBiometrics(Context context) {
        // No biometric check below Android 6.0 (M).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        @SuppressWarnings("deprecation") BiometricManager bm = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                ? context.getSystemService(BiometricManager.class)
                : null;
        FingerprintManagerCompat fm = (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
                ? FingerprintManagerCompat.from(context)
                : null;

        int canAuthenticate = BiometricManager.BIOMETRIC_SUCCESS;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (!fm.isHardwareDetected()) {
                return false;
            } else if (!fm.hasEnrolledFingerprints()) {
                return false;
            }
        } else {
            canAuthenticate = bm.canAuthenticate();
        }
        return canAuthenticate == BiometricManager.BIOMETRIC_SUCCESS;
    }

    /**
     * Passing null to verifyPin takes its removal branch, which wipes the stored passcode and
     * stops lifecycle tracking; lockHandler must already be set or this throws.
     */
    public void disableLock()  {
        AppLockManager instance = getInstance();
        lockHandler.verifyPin(null);
        return;
    }


}
