package app.passcode;

import android.app.Application;

/**
 * Base lifecycle callbacks for the app lock. Subclasses store and check the passcode; maxAttempts
 * defaults to 10.
 */
public abstract class AppLockCallbacks implements Application.ActivityLifecycleCallbacks {
    public int maxAttempts;

    public AppLockCallbacks() {
        super();
        maxAttempts = 10;
    }

    public abstract boolean isPasscodeSet();

    public abstract boolean setPasscode(String passcode);

    public abstract boolean checkPasscode(String passcode);

}
