/*
 * Receives a token request's outcome as one of cancel, error or success.
 */
package app.accounts.chooser;

public abstract class TokenCallback {
    
    public boolean done = false;
    
    public abstract void onCancel();
    
    public abstract void onError(AuthError error);
    
    public abstract void onSuccess(TokenResponse token);
}
