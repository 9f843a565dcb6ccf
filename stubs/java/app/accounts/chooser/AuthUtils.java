package app.accounts.chooser;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the sign-in SDK's helpers (the SDK is not served): its small string store (the
 * "iamlib.properties" preferences the sign-in code also clears by hand), the addresses of its
 * sign-in pages and token endpoint on AccountsConfig's server, and its error conversions.
 */
public class AuthUtils {

    public static final String PREFS = "iamlib.properties";

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(PREFS, 0).getString(key, null);
    }

    public static void saveString(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, 0).edit().putString(key, value).apply();
    }

    public static String readString(Context context, String key) {
        return getString(context, key);
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** The sign-in page: the server's authorization address with scope, client, redirect and state. */
    public static String buildAuthUrl(Context context, String scopes, String state, Map<String, String> params) {
        AccountsConfig config = AccountsConfig.instance;
        Uri.Builder builder = Uri.parse(config.resolveBaseUrl() + "/oauth/v2/auth").buildUpon()
                .appendQueryParameter("scope", scopes == null ? config.scopes : scopes)
                .appendQueryParameter("client_id", config.clientId)
                .appendQueryParameter("redirect_uri", config.redirectUrl)
                .appendQueryParameter("state", state)
                .appendQueryParameter("response_type", "code");
        return appendQuery(builder.build(), params).toString();
    }

    /** The sign-up page: the stored custom sign-up address, else the server's. */
    public static String getKeyUrl(Context context, String keyAlias) {
        String custom = getString(context, "custom_sign_up_url");
        return custom != null ? custom : AccountsConfig.instance.resolveBaseUrl() + "/register";
    }

    /** The token endpoint of the accounts server the redirect named. */
    public static String encodeValue(String accountsUrl) {
        return accountsUrl + "/oauth/v2/token";
    }

    public static HashMap<String, String> authHeaders(Context context) {
        return new HashMap<>();
    }

    public static Uri appendQuery(Uri uri, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return uri;
        }
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    /** "a=1&b=2" to {a=1, b=2}; null or empty gives an empty map. */
    public static HashMap<String, String> parseMap(String query) {
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(query)) {
            return map;
        }
        Uri uri = Uri.parse("?" + query);
        for (String name : uri.getQueryParameterNames()) {
            map.put(name, uri.getQueryParameter(name));
        }
        return map;
    }

    /** The error the server named ("invalid_code", ...), else general_error. */
    public static AuthError errorFromCode(String code) {
        try {
            return AuthError.valueOf(code);
        } catch (Exception e) {
            return AuthError.general_error;
        }
    }

    public static AuthError customError(String message) {
        AuthError error = AuthError.general_error;
        error.exception = new Throwable(message);
        return error;
    }

    public static AuthError toAuthError(Exception e) {
        AuthError error = AuthError.general_error;
        error.exception = e;
        return error;
    }
}
