/*
 * Handles the outcome of the biometric prompt shown over the unlock screen, sharing the static
 * PasscodeLockHelper.biometricPrompt and the ServicePrefs flags with PasscodeLock. Both outcomes
 * cancel and drop the stored prompt and clear is_passcode_lock_screen_visible. Only success also
 * resets login_attempts, stamps lastAuthTime on the PasscodeLock and finishes the activity.
 */
package app.passcode;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricPrompt;

import java.util.Date;

public final class AuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final AppCompatActivity activity;

    public AuthCallback(AppCompatActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The activity is not finished here, so the unlock screen stays up. Clearing the visible flag
     * lets PasscodeLock.onActivityResumed run its shouldShowLock check again instead of returning
     * early.
     */
    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        SharedPreferences prefs = activity.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("is_passcode_lock_screen_visible");
        editor.commit();

        BiometricPrompt biometricPrompt = PasscodeLockHelper.biometricPrompt;
        if (biometricPrompt != null) {
            biometricPrompt.cancelAuthentication();
        }
        PasscodeLockHelper.biometricPrompt = null;
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        BiometricPrompt biometricPrompt = PasscodeLockHelper.biometricPrompt;
        if (biometricPrompt != null) {
            biometricPrompt.cancelAuthentication();
        }
        PasscodeLockHelper.biometricPrompt = null;

        SharedPreferences prefs = activity.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("login_attempts");
        editor.remove("is_passcode_lock_screen_visible");
        editor.commit();

        AppLockManager instance = AppLockManager.getInstance();
        // The cast requires lockHandler to be a PasscodeLock; the time stored here is what
        // shouldShowLock measures its timeout from.
        PasscodeLock passcodeLock = (PasscodeLock) AppLockManager.lockHandler;
        passcodeLock.lastAuthTime = new Date();

        // -1 equals Activity.RESULT_OK, reporting a successful unlock to the caller.
        activity.setResult(-1);
        activity.finish();
    }
}
