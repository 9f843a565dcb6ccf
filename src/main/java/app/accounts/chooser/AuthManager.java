package app.accounts.chooser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.RestrictionsManager;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;

import app.auth.db.TokenDao;
import app.auth.db.TokenDaoImpl;
import app.auth.db.TokenEntity;
import app.auth.db.UserDaoImpl;
import app.auth.db.UserEntity;
import app.net.api.ApiClient;
import app.net.api.ApiResult;

import com.zoho.accounts.zohoaccounts.ChromeTabActivity;
import com.zoho.accounts.zohoaccounts.CryptoUtil;
import com.zoho.accounts.zohoaccounts.DeviceIDHelper;
import com.zoho.accounts.zohoaccounts.WebViewActivity;
import com.zoho.stocktracker.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manages authentication flow, user sessions, and token management
 * for the accounts integration.
 *
 * <p>This class handles:
 * <ul>
 *     <li>Sign-in and sign-up workflows</li>
 *     <li>Token retrieval and storage (access token, refresh token)</li>
 *     <li>User session management</li>
 *     <li>Restricted mode and MDM-based configurations</li>
 * </ul>
 * </p>
 *
 * <p>Usage example:
 * <pre>
 * AuthManager.getInstance(context).startSignIn(callback);
 * </pre>
 */
public final class AuthManager {

    public Context context = null;
    public PreferenceStore store = null;
    public static TokenCallback listener;
    public static UserAccount currentUser;
    public static String teamParams;
    public static AuthManager instance;
    public static String pendingRefreshToken;
    public static UserAccount pendingUser;
    public static ChromeTabActivity chromeTab;

    /**
     * Creates the manager.
     *
     * @param context The application context used for storage and initialization.
     */
    public AuthManager(Context context) {
        this.context = context;
        this.store = PreferenceStore.from(context);

        // Load the currently authenticated user (if available)
        String zuid = AuthUtils.getString(this.context, "cur_zuid");
        currentUser = findUser(zuid);
    }

    /**
     * Returns the singleton instance of {@link AuthManager}.
     *
     * @param ctx The context used to initialize the manager.
     * @return The singleton instance of {@link AuthManager}.
     */
    public static synchronized AuthManager getInstance(Context ctx) {
        if (instance == null) {
            instance = new AuthManager(ctx.getApplicationContext());
        }
        return instance;
    }

    // ==================================================================================
    //  TOKEN MANAGEMENT
    // ==================================================================================

    /**
     * Saves or updates the access token for a specific user.
     *
     * @param zuid The user's ZUID.
     * @param accessToken Value stored in the scopes position.
     * @param scopes Value stored in the token position.
     * @param expiry Expiry time in epoch millis.
     */
    public void saveAccessToken(String zuid, String accessToken, String scopes, long expiry) {
        if (store.getTokenInfo(zuid, "AT").token == null) {
            store.insertToken(zuid, accessToken, "AT", scopes, expiry);
        } else {
            saveToken(zuid, accessToken, "AT", scopes, expiry);
        }
    }

    /**
     * Saves or updates the CS token for a specific user.
     *
     * @param zuid The user's ZUID.
     * @param csToken The CS token value.
     */
    public void saveCSToken(String zuid, String csToken) {
        if (store.getTokenInfo(zuid, "CS").token == null) {
            store.insertToken(zuid, "AaaServer.CSec.ALL", "CS", csToken, -1L);
        } else {
            saveToken(zuid, "AaaServer.CSec.ALL", "CS", csToken, -1L);
        }
    }

    /**
     * Saves or updates the refresh token for a specific user.
     *
     * @param zuid The user's ZUID.
     * @param refreshToken The refresh token to store.
     * @param scopes Scopes associated with the refresh token.
     */
    public void saveRefreshToken(String zuid, String refreshToken, String scopes) {
        if (store.getTokenInfo(zuid, "RT").token == null) {
            store.insertToken(zuid, scopes, "RT", refreshToken, -1L);
        } else {
            saveToken(zuid, scopes, "RT", refreshToken, -1L);
        }
    }

    /**
     * Updates a stored token.
     */
    public void saveToken(String zuid, String scopes, String type, String token, long expiry) {
        ((TokenDaoImpl) PreferenceStore.database.tokenDao()).updateToken(zuid, scopes, type, token, expiry);
    }

    // ==================================================================================
    //  USER MANAGEMENT
    // ==================================================================================

    /**
     * Loads the current signed-in user's data.
     *
     * @param callback The callback to handle success or error during user fetch.
     */
    public void loadCurrentUser(TokenCallback callback) {
        AuthStorage storage = AuthStorage.getInstance(context);
        try {
            storage.syncUser(currentUser, false, false, callback);
        } catch (Exception e) {
            if (!callback.done)
                callback.onError(AuthUtils.toAuthError(e));
        }
    }

    /**
     * Sets the currently active user for the app.
     *
     * @param user The user to set as current.
     */
    public void setCurrentUser(UserAccount user) {
        String zuid = (user != null) ? user.zuid : null;
        AuthUtils.saveString(context, "cur_zuid", zuid);
        currentUser = user;
    }

    /**
     * Retrieves a user by ZUID from local storage.
     *
     * @param zuid The ZUID of the user to find.
     * @return The {@link UserAccount} object, or {@code null} if the ZUID is empty.
     */
    public UserAccount findUser(String zuid) {
        if (zuid == null || zuid.isEmpty()) {
            return null;
        }
        return store.findUserByZuid(zuid);
    }

    /**
     * Checks if a user is currently signed in.
     *
     * @return {@code true} if a current user exists, {@code false} otherwise.
     */
    public boolean hasCurrentUser() {
        return currentUser != null;
    }

    /**
     * The signed-in user, or null (the same as the static field, for callers holding the manager).
     */
    public UserAccount getCurrentUser() {
        return currentUser;
    }

    // ==================================================================================
    //  AUTHENTICATION FLOW
    // ==================================================================================

    /**
     * Starts the OAuth sign-in process.
     *
     * @param callback The callback for handling tokens and user info.
     */
    public void startSignIn(TokenCallback callback) {
        listener = callback;

        // Generate OAuth state parameter
        UUID uuid = UUID.randomUUID();
        String state = new String(Base64.encode(uuid.toString().getBytes(), 0)).substring(0, 20);

        Map<String, String> params = new HashMap<String, String>();
        params.put("signOps", "2");

        String publickey = AuthUtils.getString(context, "publickey");
        if (publickey != null) {
            String url = AuthUtils.buildAuthUrl(context, AccountsConfig.instance.tokenType, state, params);
            openUrl(url, 2);
        } else {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    try {
                        CryptoUtil.b(context);
                    } catch (Exception e) {

                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    String url = AuthUtils.buildAuthUrl(context, AccountsConfig.instance.tokenType, state, params);

                    openUrl(url, 2);
                }
            }.execute();
        }
    }

    /**
     * Opens a given URL using Chrome Tabs or WebView depending on configuration.
     *
     * @param url The URL to open.
     * @param from The {@code RequestFor} code identifying the context of the request.
     */
    public final void openUrl(String url, int from) {
        if (AccountsConfig.instance.mdmRestrictLogin != null) {
            // Use in-app WebView if MDM restrict login is set
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("com.zoho.accounts.url", url);
            intent.putExtra("com.zoho.accounts.url_for", from);
            context.startActivity(intent);

        } else {
            // Otherwise use Chrome Custom Tabs
            Intent intent = new Intent(context, ChromeTabActivity.class);
            intent.putExtra("com.zoho.accounts.url", url);
            if (from != -1) {
                intent.putExtra("com.zoho.accounts.url_for", from);
            }
            intent.putExtra("com.zoho.accounts.color", -2);

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Launches the sign-up flow via browser or embedded WebView.
     *
     * @param callback The callback handling success or error during sign-up.
     * @param signupUrl Optional custom sign-up URL.
     * @param secParams Additional parameters (not used).
     * @param cnSignupUrl Optional custom sign-up URL for China region.
     */
    public final void signUp(TokenCallback callback, String signupUrl, Map<String, String> secParams, String cnSignupUrl) {
        AccountsConfig config = AccountsConfig.instance;
        listener = callback;

        if (signupUrl != null) {
            config.customSignUp = true;
            Uri u = Uri.parse(signupUrl);
            AuthUtils.saveString(context, "custom_sign_up_url", u.toString());
        } else {
            config.customSignUp = false;
            SharedPreferences pref = context
                    .getSharedPreferences("iamlib.properties", Context.MODE_PRIVATE);
            pref.edit().remove("custom_sign_up_url").apply();
        }

        if (cnSignupUrl != null) {
            Uri u = Uri.parse(cnSignupUrl);
            AuthUtils.saveString(context, "custom_sign_up_cn_url", u.toString());
        } else {
            SharedPreferences pref = context
                    .getSharedPreferences("iamlib.properties", Context.MODE_PRIVATE);
            pref.edit().remove("custom_sign_up_cn_url").apply();
        }

        String publickey = AuthUtils.getString(context, "publickey");

        if (publickey != null) {
            String url = AuthUtils.getKeyUrl(context, config.keyAlias);
            openUrl(url, 1);
        } else {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    try {
                        CryptoUtil.b(context);
                    } catch (Exception e) {

                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    String url = AuthUtils.getKeyUrl(context, AccountsConfig.instance.keyAlias);
                    openUrl(url, 1);
                }
            }.execute();
        }
    }

    /**
     * Starts the OAuth authorization flow with additional parameters.
     *
     * @param callback Callback to receive authentication results.
     * @param extras Optional extra parameters for authentication.
     */
    public void startAuthFlow(TokenCallback callback, Map<String, String> extras) {
        listener = callback;
        Map<String, String> secParams = new HashMap<>();
        try {
            UUID uuid = UUID.randomUUID();
            String state = new String(Base64.encode(uuid.toString().getBytes(), 0)).substring(0, 20);

            if (extras != null) {
                secParams.putAll(extras);
            }

            // Hide the smart banner when the OneAuth app is installed
            String oneAuthPackage = context.getString(R.string.oneauth_package_name);
            PackageManager pm = context.getPackageManager();
            boolean installed;
            try {
                pm.getPackageInfo(oneAuthPackage, PackageManager.GET_ACTIVITIES);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                installed = false;
            }
            if (installed) {
                boolean showDownload = true;
                secParams.put("hide_smartbanner", String.valueOf(showDownload));
            }

            String publickey = AuthUtils.getString(context, "publickey");

            if (publickey != null) {
                String url = AuthUtils.buildAuthUrl(context, AccountsConfig.instance.tokenType, state, secParams);
                openUrl(url, 0);
            } else {
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        try {
                            CryptoUtil.b(context);
                        } catch (Exception e) {

                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        String url = AuthUtils.buildAuthUrl(context, AccountsConfig.instance.tokenType, state, secParams);
                        openUrl(url, 0);
                    }
                }.execute();
            }
        } catch (Exception e) {
            AuthError error = AuthError.general_error;
            listener = null;
            callback.onError(error);
        }
    }

    /**
     * Handles redirection results from the Chrome Custom Tabs activity.
     *
     * @param activity The activity that is receiving the redirect.
     */
    public void handleRedirect(Activity activity) {
        if (listener != null)
            listener.onCancel();

        if (chromeTab != null) {
            chromeTab.w = false;
            Intent tab = new Intent(chromeTab.getApplicationContext(), ChromeTabActivity.class);
            tab.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            chromeTab.startActivity(tab);
        }

        Intent intent = activity.getIntent();
        if (intent == null || intent.getData() == null) {
            // No data: treat as error
            AuthError error = AuthError.nodata;
            Exception exception = new Exception(error.message);

            if (listener != null) {
                listener.onError(error);
            }
        } else {

            // Parse redirection data
            Uri data = intent.getData();

            String errorCode = data.getQueryParameter("error");

            if (errorCode == null) {
                String status = data.getQueryParameter("status");
                // Check for different types of responses
                if (data.getQueryParameter("scope_enhanced") != null) {
                    if ("true".equals(data.getQueryParameter("scope_enhanced")) && "success".equals(status)) {
                        if (pendingUser != null && pendingRefreshToken != null) {
                            int versionCode = 0;
                            try {
                                String name = context.getPackageName();
                                versionCode = context.getPackageManager().getPackageInfo(name, 0).versionCode;
                            } catch (PackageManager.NameNotFoundException e) {

                            }
                            PreferenceStore.from(context).saveVersionCode(pendingUser.zuid, versionCode);
                            UserAccount user = pendingUser;
                            String refresh = pendingRefreshToken;
                            String zuid = user.zuid;

                            UserEntity userEntity = ((UserDaoImpl) PreferenceStore.database.userDao()).findByZuid(zuid);
                            if (userEntity != null) {
                                userEntity.currScopes = PreferenceStore.formatScopes(refresh);
                                ((UserDaoImpl) PreferenceStore.database.userDao()).updateUser(userEntity);
                            }
                            TokenEntity refreshEntity = ((TokenDaoImpl) PreferenceStore.database.tokenDao()).findByZuidAndType(zuid, "RT");
                            if (refreshEntity != null) {
                                refreshEntity.scopes = refresh;
                                TokenDao tokenDao = PreferenceStore.database.tokenDao();
                                ((TokenDaoImpl) tokenDao).updateToken(refreshEntity.zuid, refreshEntity.scopes,
                                        refreshEntity.type, refreshEntity.token, refreshEntity.expiry);
                            }
                            TokenEntity accessEntity = ((TokenDaoImpl) PreferenceStore.database.tokenDao()).findByZuidAndType(zuid, "AT");
                            if (accessEntity != null) {
                                accessEntity.scopes = refresh;
                                TokenDao tokenDao = PreferenceStore.database.tokenDao();
                                ((TokenDaoImpl) tokenDao).updateToken(accessEntity.zuid, accessEntity.scopes,
                                        accessEntity.type, accessEntity.token, accessEntity.expiry);
                            }

                            UserAccount enhancedUser = findUser(pendingUser.zuid);
                            setCurrentUser(enhancedUser);
                            AuthStorage storage = AuthStorage.getInstance(context);
                            storage.syncUser(enhancedUser, true, false, listener);
                            pendingRefreshToken = null;
                            pendingUser = null;
                        } else {
                            // Cached data unavailable — cannot proceed
                            if (listener != null) {
                                listener.onError(AuthUtils.customError("Cached user data is not available - scope_enhanced"));
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.onError(AuthError.scope_enhancement_failed);
                        }
                    }
                } else if (data.getQueryParameter("user_confirmed") != null) {
                    String value = data.getQueryParameter("user_confirmed");
                    if ("true".equals(value) && "success".equals(status)) {
                        if (pendingUser != null) {
                            AuthStorage storage = AuthStorage.getInstance(context);
                            storage.syncUser(pendingUser, true, false, listener);
                            pendingUser = null;
                        } else {
                            // Cached user data unavailable
                            if (listener != null) {
                                listener.onError(AuthUtils.customError("Cached user data is not available - user_confirmed"));
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.onError(AuthError.inactive_refreshtoken_failed);
                        }
                    }
                } else if (data.getQueryParameter("usecase") != null) {
                    String usercase = data.getQueryParameter("usecase");
                    if ("add_secondary_email".equals(usercase) && "success".equals(status)) {
                        if (pendingUser != null) {
                            AuthStorage storage = AuthStorage.getInstance(context);
                            storage.syncUser(pendingUser, true, false, listener);
                            pendingUser = null;
                        } else {
                            // Cached user data unavailable
                            if (listener != null)
                                listener.onError(AuthUtils.customError("Cached user data is not available - add_secondary_mail"));
                        }
                    } else {
                        if (listener != null) {
                            listener.onError(AuthError.inactive_refreshtoken_failed);
                        }
                    }
                } else if (data.getQueryParameter("activate_token") != null) {
                    if ("true".equals(data.getQueryParameter("activate_token")) && "success".equals(status)) {
                        if (pendingUser != null) {

                            AuthStorage storage = AuthStorage.getInstance(context);
                            storage.syncUser(pendingUser, true, false, listener);
                            pendingUser = null;
                        } else {
                            // Cached user data unavailable
                            if (listener != null)
                                listener.onError(AuthUtils.customError("Cached user data is not available - activate_token"));
                        }
                    } else {
                        if (listener != null) {
                            listener.onError(AuthError.inactive_refreshtoken_failed);
                        }
                    }
                } else {
                    // Default OAuth flow
                    String accountsServer = data.getQueryParameter("accounts-server");
                    String code = data.getQueryParameter("code");
                    String location = data.getQueryParameter("location");
                    String hashedRefreshToken = data.getQueryParameter("gt_hash");
                    String encryptedGT = data.getQueryParameter("gt_sec");

                    if (data.getQueryParameter("teamParams") != null) {
                        String set_team_params = data.getQueryParameter("teamParams");
                        teamParams = set_team_params;
                    }

                    String base64GT;
                    try {
                        base64GT = CryptoUtil.a(context, encryptedGT);
                        if (code != null && hashedRefreshToken != null) {
                            exchangeCodeForTokens(code, hashedRefreshToken, base64GT, location, accountsServer);
                        } else {
                            AuthError error = AuthError.general_error;
                            error.exception = (hashedRefreshToken == null) ? new Throwable("gthash from server is null") :
                                    new Throwable("gtoken from server is null");
                            if (listener != null)
                                listener.onError(error);
                        }
                    } catch (Exception e) {
                        AuthError error = AuthError.general_error;
                        error.exception = e;
                        if (listener != null)
                            listener.onError(error);
                    }
                }
            } else {
                AuthError error = AuthUtils.errorFromCode(errorCode);
                Exception exception = new Exception(error.message);
                if (listener != null) {
                    listener.onError(error);
                }
            }
        }

        activity.finish();
    }

    /**
     * Exchanges the authorization code received from the OAuth redirect
     * for access and refresh tokens.
     *
     * <p>The network request runs in an {@link AsyncTask} to avoid blocking the main thread.</p>
     *
     * @param authCode     The authorization code received from the OAuth redirect.
     * @param rtHash          The hash value sent as {@code rt_hash}.
     * @param tokenEntity  The client secret decrypted from the redirect.
     * @param location     The user's location passed on to the user record.
     * @param accountsUrl  The base accounts server URL for sending the token request.
     */
    public final void exchangeCodeForTokens(String authCode, String rtHash, String tokenEntity, String location, String accountsUrl) {
        // Get configured client details from the AccountsConfig
        AccountsConfig config = AccountsConfig.instance;
        String uniqueIdentifier = config.clientId;
        String redirectionUrl = config.redirectUrl;
        String clientSecret = tokenEntity;
        String code = authCode;

        String TOKEN_TYPE = config.tokenType;

        // Build the parameters required for obtaining access and refresh tokens
        Map<String, String> params = new HashMap<String, String>();
        params.put("client_id", uniqueIdentifier);
        params.put("redirect_uri", redirectionUrl);
        params.put("client_secret", clientSecret);
        params.put("code", code);
        params.put("grant_type", "authorization_code");

        // Include the hashed refresh token identifier (rt_hash)
        params.put("rt_hash", rtHash);

        String url = AuthUtils.encodeValue(accountsUrl);

        // Perform network request asynchronously using AsyncTask
        AsyncTask<Void, Void, ApiResult> task = new LoginTask(clientSecret) {
            @Override
            protected ApiResult doInBackground(Void... voids) {
                ApiClient client = ApiClient.getInstance(context);
                return client.postForm(url, params, null);
            }

            @Override
            protected void onPostExecute(ApiResult result) {
                super.onPostExecute(result);

                if (result.success) {
                    JSONObject token = result.json;
                    if (token.has("access_token") && token.has("refresh_token")) {
                        okhttp3.Headers response = result.response;
                        if (response != null && response.size() > 0) {
                            // Decode and store the location meta data from response headers
                            String base64Location = response.get("X-Location-Meta");
                            byte[] decodedBytes = Base64.decode(base64Location, Base64.DEFAULT);
                            String base64DecodedLocation = new String(decodedBytes);
                            Context context = AuthManager.this.context;
                            if (!base64DecodedLocation.isEmpty()) {
                                try {
                                    AccountsConfig.instance.locationMeta = new JSONArray(base64DecodedLocation);
                                    AuthUtils.saveString(context, "X-Location-Meta", base64DecodedLocation);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Extract tokens and metadata from the JSON response
                        String refreshToken = token.optString("refresh_token");
                        String accessToken = token.optString("access_token");
                        long epoch = System.currentTimeMillis();
                        long expiry = token.optLong("expires_in") + epoch;

                        // Create a credentials object from the returned tokens
                        Credentials credentials = new Credentials(accessToken, expiry, TOKEN_TYPE);

                        // Persist the device ID if present and none is stored yet
                        if (token.has("deviceId") && DeviceIDHelper.a(context) == null) {
                            String deviceID = token.optString("deviceId");
                            DeviceIDHelper.b(context, deviceID);
                        }

                        // Fetch user info using the obtained access token
                        LoginResultHandler callback = new LoginResultHandler(this, refreshToken, credentials);
                        String userAccessToken = credentials.token;
                        if (AuthUtils.isMainThread()) {
                            new UserInfoTask(AuthManager.this, userAccessToken, accountsUrl, false, location, callback).execute();
                        } else {
                            ApiResult userInfo = fetchUserInfo(userAccessToken, accountsUrl);
                            completeSignIn(userInfo, false, userAccessToken, location, callback, accountsUrl);
                        }

                    } else {
                        // Handle missing access_token or refresh_token in the response
                        String errorCode = token.has("error") ? token.optString("error") : "";
                        AuthError error = AuthUtils.errorFromCode(errorCode);
                        if (listener != null) {
                            listener.onError(error);
                        }
                    }
                } else {
                    // Network failure or invalid response
                    if (listener != null) {
                        listener.onError(result.code);
                    }
                }
            }
        };
        task.execute();
    }

    /**
     * Retrieves basic user information from the accounts server using the provided access token.
     *
     * <p>
     * Requests the <b>{@code /oauth/user/info}</b> endpoint to fetch user details such as
     * ZUID, display name, and email, with the authorization header built from the given
     * access token.
     * </p>
     *
     * <p>Should not be called on the main thread due to network operations.</p>
     *
     * @param accessToken The OAuth token used to authenticate the user info request.
     * @param accountsUrl The base accounts URL for the user's data center (DC) region.
     * @return An {@link ApiResult} object containing the server response or error details.
     */
    public final ApiResult fetchUserInfo(String accessToken, String accountsUrl) {
        HashMap<String, String> headers = AuthUtils.authHeaders(context);
        headers.put("Authorization", "Zoho-oauthtoken " + accessToken);

        final ApiClient client = ApiClient.getInstance(context);
        final String mServer = accountsUrl + "/oauth/user/info";
        String url = Uri.parse(mServer).toString();
        List<String> req = new ArrayList<>();
        List<String> res = new ArrayList<>();
        okhttp3.FormBody body = new okhttp3.FormBody.Builder().build();
        return client.executePost(url, body, headers);
    }

    /**
     * Completes the authentication process by processing the server response.
     *
     * <p>If the response is successful, it extracts user details, constructs a
     * {@link UserAccount} object, stores it and passes it to the handler.
     * If the response is unsuccessful or parsing fails, the matching
     * {@link AuthError} is passed to the current listener.</p>
     *
     * @param result       The {@link ApiResult} containing the API response or error details.
     * @param isNew        A flag indicating whether this is a newly registered user.
     * @param accessToken  The OAuth access token used for authentication.
     * @param refreshToken The location value stored with the user.
     * @param callback     The handler that receives the user.
     * @param accountsUrl  The base accounts URL (region-specific).
     */
    public final void completeSignIn(ApiResult result, boolean isNew, String accessToken, String refreshToken, PhotoCallbacks.UserInfoCallback callback, String accountsUrl) {
        if (result.success) {
            JSONObject response = result.json;
            try {
                String zuid = response.getString("ZUID");
                String email_id = response.optString("Email");
                String display_name = response.optString("Display_Name");
                UserAccount newUser = new UserAccount(zuid, email_id, display_name, isNew, refreshToken,
                        AccountsConfig.instance.tokenType, accountsUrl, true);
                newUser.persist(context, accessToken, null);
                ((LoginResultHandler) callback).onUserInfo(newUser);
            } catch (JSONException e) {
                AuthError error = AuthError.invalid_json_response;
                error.exception = e;
                if (listener != null) {
                    listener.onError(error);
                }
            }
        } else {
            AuthError error = result.code;
            error.exception = result.error;
            if (listener != null) {
                listener.onError(error);
            }
        }
    }

    /**
     * Applies application restrictions defined by the Android Enterprise framework or an MDM (Mobile Device Management) solution.
     *
     * <p>This method retrieves the application restrictions using {@code RestrictionsManager} and applies any valid
     * configuration values found in the restrictions bundle.</p>
     *
     * <p>Supported restriction keys include:</p>
     * <ul>
     *     <li>{@code login.email} — Restricts login to a specific account email.</li>
     *     <li>{@code restrict.login} — Restriction flag applied together with {@code login.email}.</li>
     *     <li>{@code mdm_restrict_login} — Custom MDM-based login restriction value.</li>
     *     <li>{@code mdm_default_dc} — Specifies the default data center (DC) for authentication.</li>
     * </ul>
     *
     * <p>If a restrictions manager is not available, this method does nothing.</p>
     */
    public final void applyRestrictions() {
        AccountsConfig config = AccountsConfig.instance;
        RestrictionsManager rm = (RestrictionsManager) context.getSystemService(Context.RESTRICTIONS_SERVICE);
        if (rm != null) {
            Bundle bundle = rm.getApplicationRestrictions();
            String email = bundle.getString("login.email");
            String mdmLoginRestriction = bundle.getString("mdm_restrict_login");
            String mdmDefaultDC = bundle.getString("mdm_default_dc");
            boolean rest = bundle.getBoolean("restrict.login");
            if (email != null && !email.isEmpty()) {
                config.restrictedEmail = email;
                config.restrictLogin = rest;
            }
            if (mdmLoginRestriction != null && !mdmLoginRestriction.isEmpty()) {
                config.mdmRestrictLogin = mdmLoginRestriction;
            }
            if (mdmDefaultDC != null && !mdmDefaultDC.isEmpty()) {
                config.mdmDefaultDc = mdmDefaultDC;
                String aBase = config.resolveBaseUrl(), mDefaultDC = config.mdmDefaultDc;
                if (mDefaultDC != null) {
                    // Pick the base URL at the DC's index; the last entry is used when no DC matches
                    String defaultDC = mDefaultDC.toLowerCase();
                    String[] dcList = context.getResources().getStringArray(R.array.dc_list);

                    int index = -1;
                    for (String dc : dcList) {
                        index += 1;
                        if (defaultDC.equals(dc)) {
                            if ("cn".equals(defaultDC)) {
                                config.cnDomain = true;
                                config.cnAccounts = true;
                            }
                            break;
                        }
                    }

                    String[] dcUrlList = context.getResources().getStringArray(R.array.dc_base_url_list);
                    aBase = dcUrlList[index];
                }
                config.baseUrl = aBase.trim();
            }
        }
    }

    /**
     * The token exchange of exchangeCodeForTokens; LoginResultHandler reads the manager and the
     * client secret ("CS" token) from it.
     */
    public abstract class LoginTask extends AsyncTask<Void, Void, ApiResult> {
        public final AuthManager authManager = AuthManager.this;
        public final String csToken;

        public LoginTask(String csToken) {
            this.csToken = csToken;
        }
    }

    /**
     * Listener with a success and a failure callback.
     */
    public interface AuthListener {
        void onSuccess();

        void onFailure();
    }
}
