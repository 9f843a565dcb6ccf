/*
 * OkHttp interceptor that replaces every outgoing request's headers with a set built fresh from
 * preferences and package info. intercept calls makeApiHeaders to gather name/value pairs, then
 * makeHeader to validate them and turn them into OkHttp headers. Authorization comes either from a
 * token fetched off the main thread or from a stored authtoken, depending on the is_OAuth flag.
 * The organization header value is read from BaseApp.getInstance(), so BaseApp.onCreate must have
 * run before any request.
 */
package app.field;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import app.accounts.chooser.AccountsUtil;
import app.accounts.chooser.AuthError;
import app.accounts.chooser.AuthManager;
import app.accounts.chooser.AuthStorage;
import app.accounts.chooser.TokenResponse;
import app.base.BaseApp;

import com.zoho.finance.activities.PrivacySettingsActivity;
import com.zoho.stocktracker.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HeaderInterceptor implements Interceptor {

    public final Context context;

    public HeaderInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Interceptor.Chain realChain = chain;
        Request request = realChain.request();
        Request.Builder requestBuilder = request.newBuilder();
        HashMap<String, String> headers = makeApiHeaders();
        requestBuilder.headers(makeHeader(headers).build());
        return realChain.proceed(requestBuilder.build());
    }

    /**
     * Method which returns map object as host constant headers.
     *
     * @return Map object.
     */
    public HashMap<String, String> makeApiHeaders() {
        // The map is keyed by header name, so each name appears once; its iteration order, and so
        // the header order, is not fixed.
        HashMap<String, String> headersMap = new HashMap<>();
        String packageName = context.getPackageName();

        //region Authorization
        SharedPreferences prefs = context.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE);
        // On the main thread no token is fetched; an error response is used and the header is
        // left out instead.
        if (prefs.getBoolean("is_OAuth", false)) {
            try {
                // The OAuth scheme prefix; the token is appended only if one comes back.
                StringBuilder authorization = new StringBuilder("Zoho-oauthtoken ");
                AuthManager authManager = AuthManager.getInstance(context);
                TokenResponse tokenResponse;
                // On the main thread no token is fetched; an error response with no token is used
                // instead.
                if (AccountsUtil.isMainThread()) {
                    tokenResponse = new TokenResponse(AuthError.main_thread_exception);
                } else {
                    try {
                        tokenResponse = AuthStorage.getInstance(authManager.context).getToken(AuthManager.currentUser, false, false);
                    } catch (Exception e) {
                        // A failed fetch becomes an error response whose accessToken is null.
                        tokenResponse = new TokenResponse(null, -1L, AccountsUtil.getError(e));
                    }
                }
                // Without a token the request goes out with no Authorization header.
                if (tokenResponse.accessToken != null) {
                    headersMap.put("Authorization", authorization.append(tokenResponse.accessToken).toString());
                }
            } catch (Exception e) {
                // Any other failure on the OAuth path is sent as an analytics event carrying the
                // exception message, and the header is left out.
                HashMap<String, String> eventProperties = new HashMap<>(1);
                eventProperties.put("failure", e.getMessage());
                PrivacySettingsActivity.SettingsCoupler.SettingsHelper.sendScreenEvent(context.getString(R.string.analytics_action_get_token_failure), context.getString(R.string.analytics_group_get_token_failure_exception), eventProperties);
            }
        } else {
            String authtoken = prefs.getString("authtoken", "");
            // This header is always set. With an empty stored authtoken the value "Zoho-authtoken
            // " is trimmed in makeHeader to just the scheme word.
            StringBuilder authorization = new StringBuilder("Zoho-authtoken ").append(authtoken);
            headersMap.put("Authorization", authorization.toString());
        }
        //endregion

        headersMap.put("X-ZB-SOURCE", "zbandroid");

        //region User-Agent
        StringBuilder userAgent = new StringBuilder("");
        try {
            // If getPackageInfo throws, the package name and "/" have already been appended, so
            // the result is "pkg/(Android14;MakerModelX)" instead of
            // "pkg/1.0(Android14;MakerModelX)".
            userAgent.append(packageName)
                    .append("/")
                    .append(context.getPackageManager().getPackageInfo(packageName, 0).versionName);
        } catch (Exception e) {
            //do nothing
        }
        // Release, manufacturer and model are joined with no spaces between them.
        userAgent.append("(Android")
                .append(Build.VERSION.RELEASE)
                .append(";")
                .append(Build.MANUFACTURER)
                .append(Build.MODEL)
                .append(")");
        headersMap.put("User-Agent", userAgent.toString());
        //endregion

        //region app version
        try {
            // The numeric version code is sent as text, and "1" is sent when it cannot be read.
            headersMap.put("X-ZB-CLIENT-VERSION", String.valueOf(context.getPackageManager().getPackageInfo(packageName, 0).versionCode));
        } catch (Exception e) {
            headersMap.put("X-ZB-CLIENT-VERSION", "1");
        }
        //endregion

        //region Set Organization Headers
        ArrayList<String> headers = new ArrayList<>();
        // The first matching package-name prefix picks the organization header name (slot 0) and
        // an optional version-name header (slot 1). Only the first branch fills slot 1.
        if (packageName.startsWith("com.zoho.expense")) {
            headers.add("X-com-zoho-expense-organizationid");
            headers.add("X-ZE-Android-Version-Name");
        } else if (packageName.startsWith("com.zoho.inventory")
                || packageName.startsWith("com.zoho.stocktracker")) {
            headers.add("X-com-zoho-inventory-organizationid");
            headers.add("");
        } else if (packageName.startsWith("com.zoho.zsm")) {
            headers.add("X-com-zoho-subscriptions-organizationid");
            headers.add("");
        } else if (packageName.startsWith("com.zoho.payroll")) {
            headers.add("X-com-zoho-payroll-organizationid");
            headers.add("");
        } else {
            headers.add("");
            headers.add("");
        }
        // An empty name skips the header. The value is BaseApp's orgId, which stays empty until
        // preferences have loaded.
        if (!TextUtils.isEmpty(headers.get(0))) {
            headersMap.put(headers.get(0), BaseApp.getInstance().orgId);
        }
        if (!TextUtils.isEmpty(headers.get(1))) {
            try {
                // If the version name cannot be read, this header is left out.
                headersMap.put(headers.get(1), String.valueOf(context.getPackageManager().getPackageInfo(packageName, 0).versionName));
            } catch (Exception e) {
                //do nothing
            }
        }
        //endregion

        return headersMap;
    }

    /**
     * Method that builds the OkHttp headers from the HashMap headers.
     *
     * @param headersMap HashMap object which contains the headers.
     * @return Headers builder to be set on the OkHttp request builder.
     */
    private static Headers.Builder makeHeader(HashMap<String, String> headersMap) {
        // Flat array of alternating name and value, two slots per map entry, as Headers.of
        // expects.
        final String[] headersArray = new String[headersMap.size() * 2];
        int index = 0;
        for (Map.Entry<String, String> header : headersMap.entrySet()) {
            // A null name or value fails the whole request with IllegalArgumentException.
            if (header.getKey() == null || header.getValue() == null) {
                throw new IllegalArgumentException("Headers cannot be null");
            }
            String name = header.getKey().trim();
            String value = header.getValue().trim();
            // The result is discarded. OkHttp's Headers.of throws on a name or value it rejects,
            // so this call acts as a per-pair check.
            Headers.of(name, value);
            headersArray[index] = name;
            headersArray[index + 1] = value;
            index += 2;
        }
        // A builder is returned so the caller can still add or change headers.
        Headers.Builder headersBuilder = Headers.of(headersArray).newBuilder();
        return headersBuilder;
    }
}
