/*
 * Holds static lock-screen settings shared across the process: the unlock listener, and an app
 * icon resource where -1 means none.
 */
package app.passcode;

public final class PasscodeConfig {
    public static LockStateListener lockListener;
    public static int appIconRes = -1;


    public PasscodeConfig() {
        super();
    }
}
