package app.passcode;

import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricPrompt;

import com.zoho.stocktracker.R;

/**
 * Fingerprint unlock over the passcode screen. The unlock screen builds the prompt when it is
 * created, and PasscodeLock shows it each time that screen resumes if the device can use
 * biometrics; the PIN pad stays usable behind it. AuthCallback closes the screen on success.
 */
public final class PasscodeLockHelper {
    public static BiometricPrompt biometricPrompt;
    public static BiometricPrompt.PromptInfo promptInfo;

    public static void setUp(AppCompatActivity activity) {
        promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(activity.getString(R.string.generalsettings_applock_notification_title_alert))
                .setDescription(activity.getString(R.string.generalsettings_applock_biometric_label_unlockText))
                .setNegativeButtonText(activity.getString(R.string.zohoinvoice_android_common_cancel))
                .build();
    }

    public static void showBiometricPrompt(AppCompatActivity activity) {
        if (promptInfo == null || !AppLockManager.getInstance().canUseBiometrics(activity)) {
            return;
        }
        biometricPrompt = new BiometricPrompt(activity, new AuthCallback(activity));
        biometricPrompt.authenticate(promptInfo);
    }
}
