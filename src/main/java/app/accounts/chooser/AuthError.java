package app.accounts.chooser;

/**
 * Represents the various error types that can occur during the authentication flow.
 *
 * <p>Each enum constant encapsulates a specific error scenario or failure reason,
 * along with a descriptive message that can be displayed or logged. These values
 * are typically used when returning error information to the caller.</p>
 *
 * <p>Example errors include network failures, SSL handshake problems, invalid credentials,
 * token expiration, and restricted user states.</p>
 */
public enum AuthError {

    /**
     * Indicates that a network error occurred during authentication.
     */
    NETWORK_ERROR("BAD request or network error"),

    /**
     * Indicates an SSL handshake failure during communication with the server.
     */
    SSL_ERROR("SSL Handshake error"),

    /**
     * Indicates success; no error occurred.
     */
    OK("OK"),

    /**
     * Indicates that the user cancelled the authentication process.
     */
    user_cancelled("User cancelled"),

    /**
     * Indicates no data was returned from the redirection URL during the authentication flow.
     */
    nodata("No data in redirection"),

    /**
     * Indicates that the OAuth client is invalid.
     */
    unauthorized_client("OAuth Client is Invalid"),

    /**
     * Indicates that the provided client ID or credentials are invalid.
     */
    invalid_client("Invalid Client ID (or) client Credentials did not match"),

    /**
     * Indicates an invalid redirect URI was configured in the OAuth process.
     */
    invalid_redirect_uri("Invalid Redirect Url configured"),

    /**
     * Indicates that the provided client secret does not match the expected value.
     */
    invalid_client_secret("Client Secret did not match"),

    /**
     * Indicates that the code has expired or the refresh token is invalid.
     */
    invalid_code("Code Expired (or) Invalid Refresh Token"),

    /**
     * Indicates that the code has expired or the refresh token is invalid.
     */
    INVALID_OAUTHTOKEN("Code Expired (or) Invalid Refresh Token"),

    /**
     * Indicates that multiple requests failed with the same refresh token.
     */
    access_denied("Multiple requests failed with same Refresh Token"),

    /**
     * Indicates that the requested OAuth scopes are invalid.
     */
    invalid_scope("Invalid Scopes"),

    /**
     * Indicates an invalid OAuth scope was requested.
     */
    INVALID_OAUTHSCOPE("Invalid Scopes"),

    /**
     * Represents a general or unspecified authentication error.
     */
    general_error("Something went wrong"),

    /**
     * Indicates a different app signature.
     */
    app_signature_failed("Different App signature"),

    /**
     * Indicates that enhancing additional user scopes (permissions) failed.
     */
    scope_enhancement_failed("Scope enhancement Failed"),

    /**
     * Indicates that the application failed to fetch a remote authentication token.
     */
    remote_token_error("Error when getting remote token"),

    /**
     * Indicates that an invalid FCM (Firebase Cloud Messaging) token was provided.
     */
    invalid_fcm_token("FCM token is invalid"),

    /**
     * Indicates that the mobile refresh token was revoked from the web, requiring logout.
     */
    invalid_mobile_code("Refresh token revoked from web, Logout!"),

    /**
     * Indicates no valid user is currently logged in.
     */
    no_user("No User present"),

    /**
     * Indicates that fetching an OneAuth token failed due to system power optimization settings.
     */
    one_auth_token_fetch_failure("Disable battery saver or disable Doze in OneAuth"),

    /**
     * Indicates that the grant type specified during token request is invalid.
     */
    invalid_grant("Invalid grant type"),

    /**
     * Indicates that the refresh token limit has been reached.
     */
    token_limit_reached("Refresh token limit reached"),

    /**
     * Indicates that the response from the server could not be parsed as valid JSON.
     */
    invalid_json_response("Invalid Json Response"),

    /**
     * Indicates that the refresh token limit has been reached.
     */
    refresh_token_limit_reached("Limit for refresh token reached"),

    /**
     * Indicates that an inactive refresh token was used.
     */
    inactive_refreshtoken("Invalid Refresh Token"),

    /**
     * Indicates that activating an inactive refresh token failed.
     */
    inactive_refreshtoken_failed("Inactive Refresh Token Activation Failed"),

    /**
     * Indicates that the access token limit has been reached.
     */
    access_token_limit_reached("Limit for access token reached"),

    /**
     * Indicates that an invalid client type was specified during authentication.
     */
    invalid_client_type("Invalid client type"),

    /**
     * Indicates that the authentication token was invalidated.
     */
    invalid_authtoken("Authtoken invalidated"),

    /**
     * Indicates that an invalid operation type was requested within a scope.
     */
    invalid_operation_type("Scope does has an invalid operation"),

    /**
     * Indicates that the user account is unauthorised.
     */
    UNAUTHORISED_USER("This user account is unauthorised, contact IT Admin"),

    /**
     * Indicates that the user requested a change of their associated data center.
     */
    user_change_dc("User requested to change Data center"),

    /**
     * Indicates that the user account is unconfirmed for more than 7 days.
     */
    unconfirmed_user("User has not confirmed account for more than 7 days"),

    /**
     * Indicates that the timestamp in the authentication request is invalid.
     */
    invalid_timestamp("invalid_timestamp"),

    /**
     * Indicates that the user requested to provide feedback.
     */
    user_feedback("User requested to provide feedback"),

    /**
     * Indicates that fetching an unconfirmed user failed.
     */
    unconfirmed_user_refresh_failed("Unconfirmed user fetch failed"),

    /**
     * Indicates that a duplicate authentication request was detected.
     */
    duplicate_request("Duplicate Request"),

    /**
     * Indicates that the scope has already been enhanced on the server.
     */
    scope_already_enhanced("Scope already enhanced in server"),

    /**
     * Indicates that the custom sign-up URL is empty.
     */
    custom_sign_up_exception("Custom SignUp URL is empty"),

    /**
     * Indicates that a network request was attempted on the main/UI thread.
     */
    main_thread_exception("Network call from Main thread"),

    /**
     * Indicates that the user account is unconfirmed.
     */
    inactive_user("Unconfirmed user"),

    /**
     * Indicates that the maximum allowed limit has been reached.
     */
    limit_reached("limit_reached");

    /**
     * Human-readable message describing the error.
     */
    public String message = null;

    /**
     * Associated exception for additional error details.
     */
    public Throwable exception = new Exception("No Exception");

    /**
     * Constructs an {@code AuthError} with a descriptive message.
     *
     * @param message The detailed error message.
     */
    AuthError(String message) {
        this.message = message;
    }
}
