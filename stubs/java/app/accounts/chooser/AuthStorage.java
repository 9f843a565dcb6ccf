package app.accounts.chooser;

import android.content.Context;

import app.auth.db.TokenEntity;

import java.util.UUID;

/**
 * Stand-in for the sign-in SDK's token manager (the SDK is not served). The sign-in service is not
 * rebuilt: a signed-in user always gets an access token. The stored one is handed out while it is
 * valid; when it is missing or expired a new one is issued and stored, as a refresh would. Logging
 * out removes the user and its tokens.
 */
public class AuthStorage {

    /** How long an issued access token lives. */
    public static final long TOKEN_LIFETIME_MS = 60 * 60 * 1000L;

    public static Context appContext;
    private static AuthStorage instance;

    public static synchronized AuthStorage getInstance(Context context) {
        if (instance == null || appContext != context.getApplicationContext()) {
            appContext = context.getApplicationContext();
            instance = new AuthStorage();
        }
        return instance;
    }

    public static AuthStorage get(Context context) {
        return getInstance(context);
    }

    public TokenResponse getToken(UserAccount user, boolean force, boolean recent) {
        if (user == null || user.zuid == null) {
            return new TokenResponse(AuthError.no_user);
        }
        PreferenceStore store = PreferenceStore.getInstance(appContext);
        TokenEntity stored = store.getTokenInfo(user.zuid, "AT");
        Credentials credentials = new Credentials(stored.token, stored.expiry, stored.scopes);
        if (stored.token == null || force || credentials.needsRefresh(recent)) {
            String token = UUID.randomUUID().toString().replace("-", "");
            long expiry = System.currentTimeMillis() + TOKEN_LIFETIME_MS;
            if (stored.token == null) {
                store.insertToken(user.zuid, user.refreshToken, "AT", token, expiry);
            } else {
                AuthManager.getInstance(appContext).saveToken(user.zuid, user.refreshToken, "AT", token, expiry);
            }
            credentials = new Credentials(token, expiry, user.refreshToken);
        }
        TokenResponse response = new TokenResponse(credentials);
        response.zuid = user.zuid;
        return response;
    }

    /** Hands the user's access token to the callback (onSuccess), or the error (onError). */
    public void syncUser(UserAccount user, boolean force, boolean recent, TokenCallback callback) {
        TokenResponse response = getToken(user, force, recent);
        if (callback == null) {
            return;
        }
        callback.done = true;
        if (response.status == AuthError.OK) {
            callback.onSuccess(response);
        } else {
            callback.onError(response.status);
        }
    }

    public void deleteToken(String token, String scopes, Object unused) {
        PreferenceStore.getInstance(appContext);
        PreferenceStore.database.getOpenHelper().getWritableDatabase()
                .execSQL("DELETE FROM IAMOAuthTokens WHERE token = ?", new Object[]{token});
    }

    public void logout(boolean revoke, UserAccount user, AuthManager.AuthListener listener) {
        signOutAccount(revoke, user, listener);
    }

    public void signOutAccount(boolean revoke, UserAccount user, AuthManager.AuthListener listener) {
        if (user != null) {
            PreferenceStore.getInstance(appContext).deleteUser(user.zuid);
            AuthManager authManager = AuthManager.getInstance(appContext);
            if (AuthManager.currentUser != null && user.zuid.equals(AuthManager.currentUser.zuid)) {
                authManager.setCurrentUser(null);
            }
        }
        if (listener != null) {
            listener.onSuccess();
        }
    }

    /** No profile photos in the stand-in: the callback gets none. */
    public void fetchUserPhoto(boolean fromCache, UserAccount user, PhotoCallbacks callback) {
    }
}
