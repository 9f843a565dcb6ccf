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

    public abstract boolean isLockEnabled();

    /** Stores the passcode, or removes it and turns the lock off when passcode is null. */
    public abstract boolean verifyPin(String passcode);

    /** True when passcode matches the stored one. */
    public abstract boolean isPasscodeSet(String passcode);

    public boolean isPasscodeEnabled() {
        return isLockEnabled();
    }

    public boolean isEnabled() {
        return isLockEnabled();
    }

    public boolean setPasscode(String passcode) {
        return verifyPin(passcode);
    }

    public boolean authenticatePasscode(String passcode) {
        return isPasscodeSet(passcode);
    }

}
