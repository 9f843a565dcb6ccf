package app.accounts.chooser;

import android.content.Context;

/**
 * Stand-in for the sign-in SDK's entry object under its short name (the SDK is not served):
 * d(context) is the SDK for the app, i() whether a user is signed in (AuthManager's current user).
 */
public final class v_2 {

    private final AuthManager authManager;

    private v_2(AuthManager authManager) {
        this.authManager = authManager;
    }

    public static v_2 d(Context context) {
        return new v_2(AuthManager.getInstance(context));
    }

    public boolean i() {
        return authManager.hasCurrentUser();
    }
}
