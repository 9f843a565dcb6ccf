package app.accounts.chooser;

import android.content.Context;

import java.io.Serializable;

/**
 * Stand-in for the sign-in SDK's signed-in user (the SDK is not served): the members the app's
 * sign-in code and the network code read. The sixth constructor argument is the user's scopes;
 * the callers read them back as refreshToken.
 */
public class UserAccount implements Serializable {

    public String zuid;
    public String email;
    public String displayName;
    public boolean sso;
    public String location;
    public String refreshToken;
    public String baseUrl;
    public boolean signedIn;
    public String accessToken;

    // The names other callers read the same values by.
    public String identifier;
    public String name;
    public String loginId;

    public UserAccount(String zuid, String email, String displayName, boolean sso, String location,
                       String scopes, String baseUrl, boolean signedIn) {
        this.zuid = zuid;
        this.email = email;
        this.displayName = displayName;
        this.sso = sso;
        this.location = location;
        this.refreshToken = scopes;
        this.baseUrl = baseUrl;
        this.signedIn = signedIn;
        this.identifier = email;
        this.name = displayName;
        this.loginId = email;
    }

    /**
     * Keeps the access token the user signed in with on this object; storing the user and its
     * tokens is the caller's next step.
     */
    public void persist(Context context, String accessToken, Object unused) {
        this.accessToken = accessToken;
    }
}
