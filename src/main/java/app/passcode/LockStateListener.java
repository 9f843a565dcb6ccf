/*
 * Lets the host learn when the lock is released and supply the current passcode.
 */
package app.passcode;

public interface LockStateListener {
    
    void onUnlocked();
    String getPasscode();
}
