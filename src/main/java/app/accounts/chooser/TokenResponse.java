/*
 * Carries a token request's result to a TokenCallback: the access token, how long it stays valid,
 * a status, and optional team parameters. Constructors without an explicit status assume OK, and
 * those without a duration set expiresIn to -1.
 */
package app.accounts.chooser;

import app.util.StringHelper;

public final class TokenResponse {
    public String zuid;
    public String accessToken;
    public long expiresIn;
    public AuthError status;
    // The company details a sign-up collected (JSON), or null.
    public String teamParams;
    
    public TokenResponse(String accessToken, long expiresIn) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
        this.status = AuthError.OK;
    }
    
    public TokenResponse(String accessToken, long expiresIn, AuthError error) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
        this.status = error;
    }
    
    public TokenResponse(String accessToken, AuthError error) {
        this.accessToken = accessToken;
        this.expiresIn = -1L;
        this.status = error;
    }
    
    public TokenResponse(AuthError error) {
        this( null , -1L , error );
    }
    
    /**
     * expiresIn becomes the milliseconds left from now, which is negative once expired. For
     * example, expiry 5000 ms ahead gives about 5000. A null token string sets status to
     * general_error instead of OK.
     */
    public TokenResponse(Credentials token) {
        accessToken = token.token;
        expiresIn = token.remainingMillis();
        status = accessToken != null ? AuthError.OK : AuthError.general_error;
    }
    
    @Override
    public String toString() {
        StringBuilder builder = StringHelper.newBuilder( "token='" );
        builder.append(this.accessToken);
        builder.append(", expiresIn=");
        builder.append(this.expiresIn);
        builder.append(", status=");
        builder.append(this.status);
        return builder.toString();
    }
}
