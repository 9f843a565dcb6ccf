package app.auth.db;

/**
 * A row of APPUSER: the columns ZUID, EMAIL, DISPLAYNAME, ONEAUTHLOGGEDIN, LOCATION,
 * ENHANCED_VERSION, CURR_SCOPES, BASE_URL and SIGNED_IN, in that order. The int flags hold 1 for
 * true.
 */
public class UserEntity {

    public String zuid;

    public String email;

    public String displayName;

    public int oneAuthLoggedIn;

    public String location;

    public int enhancedVersion;

    public String currScopes;

    public String baseUrl;

    public int signedIn;

}
