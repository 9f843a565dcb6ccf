/*
 * Finishes a login once user details arrive, using the login task, the requested scopes and the
 * issued credentials it was built with. The user's email is checked against the configured
 * restriction first. A rejected user has the just-issued access token deleted and gets an
 * UNAUTHORISED_USER error. An accepted user with a zuid is saved and made current, with refresh,
 * access and csToken values stored under that zuid and the app's version code recorded. The
 * listener is read from a static field on AuthManager at callback time, so a null listener means
 * storage still happens but nobody is told.
 */
package app.accounts.chooser;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Handles the user info received after a login: stores the user and its tokens and notifies the listener.
 */
public class LoginResultHandler implements PhotoCallbacks.UserInfoCallback {
    public final String scopes;
    public final AuthManager.LoginTask task;
    public final Credentials token;
    
    public LoginResultHandler(AuthManager.LoginTask task, String scopes, Credentials token) {
        this.task = task;
        this.scopes = scopes;
        this.token = token;
    }
    
    @Override
    public void onUserInfo(UserAccount callback) {
        AuthManager authManager = task.authManager;
        String scopes = this.scopes;
        Credentials token = this.token;
        UserAccount user = callback;
        String codeVerifier = this.task.csToken;
        
        TokenCallback listener = AuthManager.listener;
        
        String tokenValue = null;
    
        tokenValue = user.accessToken;
        String restrictedEmail = AccountsConfig.instance.restrictedEmail;
        // True on a mismatch: restriction on, a restricted email set, and the user's email
        // differing from it. With restriction off or no restricted email configured, every user
        // passes.
        boolean idMatch = AccountsConfig.instance.restrictionEnabled && restrictedEmail != null && !restrictedEmail.equals(user.email);
        if (idMatch) {
            // The access token taken from the user info, not the one in the credentials, is passed
            // to deleteToken for these scopes before the error is reported.
            AuthStorage.get(authManager.context).deleteToken(tokenValue, scopes, null);
            if (listener != null)
                listener.onError(AuthError.UNAUTHORISED_USER);
        } else {
            // The zuid keys every save below, so a null zuid skips all storage and reports an
            // error instead.
            if (user.zuid != null) {
                String authToken = token.token;
                long expiry = token.expiry;
                // The user is stored and made current before any token is saved. The access token
                // and expiry saved come from the credentials passed in, not from user.accessToken.
                authManager.store.saveUser(user);
                authManager.setCurrentUser(user);
                authManager.saveRefreshToken(user.zuid, scopes, user.refreshToken);
                authManager.saveAccessToken(user.zuid, user.refreshToken, authToken, expiry);
                authManager.saveCSToken(user.zuid, codeVerifier);
                
                PreferenceStore prefs = PreferenceStore.getInstance( authManager.context );
                String zuid = user.zuid;
                
                Context context = authManager.context;
                String packageName = context.getPackageName();
                
                int version = 0;
                try {
                    PackageManager pm = context.getPackageManager();
                    PackageInfo info = pm.getPackageInfo( packageName , 0 );
                    version = info.versionCode;
                } catch ( PackageManager.NameNotFoundException e ) {
                    // version stays 0 when the package can't be found
                }
                
                // The installed version code is recorded against this zuid, or 0 if the package
                // lookup failed.
                prefs.setLastVersion( zuid , version );
                
                if (listener != null) {
                    // expiresIn in the response is the milliseconds left at this moment, taken
                    // from the credentials, not their absolute expiry.
                    TokenResponse response = new TokenResponse(token);
                    String teamZuid = AuthManager.teamParams;
                    // When team params are set, the listener receives them with the response.
                    if (teamZuid != null) {
                        response.teamParams = teamZuid;
                    }
                    listener.onSuccess(response);
                }
            } else {
                if (listener != null) {
                    listener.onError(AccountsUtil.createError("ZUID is null from User info - checkAddAndLoginUser"));
                }
            }
        }
    }
}
