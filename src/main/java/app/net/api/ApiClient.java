/*
 * Sends the app's HTTP calls through two stacks: an OkHttp client for blocking form POSTs that
 * return an ApiResult, and a shared Volley queue for GET requests whose answers go to callbacks.
 * The constructor builds both, and on SDK levels below 22 it installs TLS 1.2 socket factories on
 * each. getInstance keeps one ApiClient and rebuilds the static default headers on each call that
 * passes a context. addDefaultHeaders merges those defaults into every request, both in enqueue
 * and in executePost.
 */
package app.net.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import app.accounts.chooser.AuthError;
import app.accounts.chooser.AuthManager;
import app.accounts.chooser.UserAccount;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.TrustManager;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.ConnectionSpec;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.TlsVersion;
import okhttp3.internal.Util;
import okhttp3.logging.HttpLoggingInterceptor;

public class ApiClient {
    static {
        MediaType.get("application/json; charset=utf-8");
    }

    public OkHttpClient httpClient;
    /**
     * Static and replaced each time the constructor runs with a non-null context, so enqueue only
     * works after such a constructor call.
     */
    public static RequestQueue requestQueue = null;
    public static ApiClient instance = null;
    /**
     * Holds one entry, the User-agent map from buildUserAgent; it stays null until getInstance is
     * called with a context.
     */
    public static HashMap<String, String> defaultHeaders = null;

    public ApiClient( final Context context) {
        final int sdkVersion = Build.VERSION.SDK_INT;
        HttpLoggingInterceptor logger = new HttpLoggingInterceptor();
        logger.setLevel(HttpLoggingInterceptor.Level.HEADERS);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.followRedirects(true);
        builder.followSslRedirects(true);
        // Only devices below SDK 22 get the explicit TLS 1.2 context and connection specs; newer
        // ones keep OkHttp's defaults.
        if (sdkVersion < 22) {
            try {
                SSLContext sc = SSLContext.getInstance("TLSv1.2");
                if (PinnedSocketFactory.trustManager() != null) {
                    sc.init(null, new TrustManager[]{PinnedSocketFactory.trustManager()}, null);
                    builder.sslSocketFactory(new PinnedSocketFactory(sc.getSocketFactory()), PinnedSocketFactory.trustManager());
                } else {
                    sc.init(null, null, null);
                    builder.sslSocketFactory(new PinnedSocketFactory(sc.getSocketFactory()));
                }

                // OkHttp tries the specs in list order: first MODERN_TLS limited to TLS 1.2, then
                // COMPATIBLE_TLS, and CLEARTEXT last so plain http URLs are still accepted.
                ConnectionSpec modernTls = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_2)
                        .build();

                List<ConnectionSpec> tlsSpecs = new ArrayList<>();
                tlsSpecs.add(modernTls);
                tlsSpecs.add(ConnectionSpec.COMPATIBLE_TLS);
                tlsSpecs.add(ConnectionSpec.CLEARTEXT);

                builder.connectionSpecs(Util.immutableList(tlsSpecs));
            } catch (Exception ex) {
            }
        }
        httpClient = builder.build();
        HurlStack hurlStack = null;
        try {
            // The Volley stack gets the same treatment: below SDK 22 its sockets come from
            // TlsSocketFactory, and if building that factory throws, a default HurlStack is used.
            if (sdkVersion < 22) {
                hurlStack = new HurlStack(null, new TlsSocketFactory());
            } else hurlStack = new HurlStack(); // sdkVersion >= 22
        } catch (Exception ex) {
            hurlStack = new HurlStack();
        }
        if (context != null) ApiClient.requestQueue = Volley.newRequestQueue(context, hurlStack);
    }

    /**
     * Synchronized, so concurrent first calls create only one client. The context is used for
     * construction only on the first call, but every call with a non-null context rebuilds
     * defaultHeaders, which picks up a change of current user.
     */
    public static synchronized ApiClient getInstance( Context context) {
        if (ApiClient.instance == null) {
            ApiClient.instance = new ApiClient(context); // singleton
        }

        if (context != null) defaultHeaders = buildUserAgent(context);

        return ApiClient.instance;
    }

    /**
     * Builds the single header "User-agent". For example, version code 12 with name "1.2", locale
     * en_US and no signed-in user give "12(1.2)", "en-US" and "NONE" in the trailing slots.
     */
    public static HashMap<String, String> buildUserAgent( Context context) {
        HashMap<String, String> userAgent = new HashMap<>();
        String packageName = context.getPackageName();
        String pVersion = null;
        String l10n = null;
        // The locale is read inside the same try as the package lookup, so if getPackageInfo
        // throws, both pVersion and l10n stay null and are formatted as the text "null".
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            pVersion = String.valueOf(pInfo.versionCode) + "(" + pInfo.versionName + ")";

            l10n = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
        } catch (Exception ex) { /*ignore*/ }

        // Throws NullPointerException if the AuthManager cannot be obtained; currentUser is a
        // static field that is read only after this call.
        Objects.requireNonNull(AuthManager.getInstance(context));
        UserAccount user = AuthManager.currentUser;
        String client = "NONE"; // no current user
        if (user != null) {
            client = (user.sso ? "SSO" : "GUEST") + "/" + user.identifier;
        }

        String product = "";
        String model = "";
        try {
            // URL-encoding keeps spaces and other special characters out of the header; for
            // example "Pixel 7" becomes "Pixel+7".
            product = URLEncoder.encode(Build.MANUFACTURER, "UTF-8");
            model = URLEncoder.encode(Build.MODEL, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            //ignore
        }

        String userAgentString = String.format("ZSSOkit/%s (%s; %s; Android %s; %s) %s/%s (%s)"
                //library version
                , ""
                //device product
                , product
                //device model
                , model
                //android version code
                , Build.VERSION.SDK_INT
                //android locale / user locale
                , l10n
                //app bundle identifier
                , packageName
                // app version
                , pVersion
                , client
        );
        userAgent.put("User-agent", userAgentString);
        return userAgent;
    }

    /**
     * When defaults exist and the caller passes a map, that same map is changed in place and
     * returned, and the defaults overwrite any equal keys. A null map gets a fresh copy of the
     * defaults. Without defaults the input comes back unchanged, even when it is null.
     */
    public static Map<String, String> addDefaultHeaders(final Map<String, String> headers) {
        HashMap<String, String> allHeaders =  defaultHeaders;
        if (allHeaders != null) {
            if (headers != null) {
                headers.putAll(allHeaders);
                return headers;
            } else {
                return new HashMap<>(defaultHeaders);
            }
        }
        return headers;
    }

    /**
     * Adds the request to the Volley queue and returns at once. The listener receives the raw
     * bytes and headers, and params are added to the URL as a query string by BaseRequest.
     */
    public void enqueue(String url, Map<String, String> params, Map<String, String> headers, ResponseListener listener, Response.ErrorListener errorListener) {
        headers = addDefaultHeaders(headers);
        ApiClient.requestQueue.add(new CallbackRequest(com.android.volley.Request.Method.GET, url, params, headers, errorListener, listener));
    }

    /**
     * Copies the params into two parallel lists, names and values, in the map's iteration order. A
     * null name or value throws before any request is built.
     */
    public ApiResult postForm(String url, final Map<String, String> params, final Map<String, String> headers) {
        List<String> namesAndValues = new ArrayList<>();
        List<String> newNamesAndValues = new ArrayList<>();

        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String _key = entry.getKey();
                String _value = entry.getValue();
                if (_key == null) {
                    throw new NullPointerException("name == null");
                }
                if (_value == null) {
                    throw new NullPointerException("value == null");
                }
                namesAndValues.add(_key);
                newNamesAndValues.add(_value);
            }
        }
        // FormBody.Builder percent-encodes each name and value with the form encode set.
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (int i = 0; i < namesAndValues.size(); i++) {
            formBuilder.add(namesAndValues.get(i), newNamesAndValues.get(i));
        }
        RequestBody formBody = formBuilder.build();

        return executePost(url, formBody, headers);
    }

    /**
     * Blocking call through OkHttp, so it must not run on the Android main thread. Failures never
     * propagate from the call: success, code and error in the returned ApiResult tell the outcome.
     */
    public final ApiResult executePost(String url, RequestBody postBody, final Map<String, String> headers) {
        Map<String, String> allHeaders = addDefaultHeaders(headers);

        // Headers.of takes alternating names and values, so each entry adds two items: the name,
        // then its trimmed value.
        List<String> headersList = new ArrayList<>(20);
        for (Map.Entry<String, String> entry : allHeaders.entrySet()) {
            String _key = entry.getKey();
            String _value = entry.getValue();
            Headers.of(_key, _value);
            headersList.add(_key);
            _value = _value.trim();
            headersList.add(_value);
        }

        final Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.headers(Headers.of(headersList.toArray(new String[headersList.size()])));

        builder.post(postBody);

        final Request request = builder.build();
        final ApiResult apiResult = new ApiResult();
        try {
            final Call call = httpClient.newCall(request);
            try {

                okhttp3.Response response = call.execute();
                ResponseBody responseBody = response.body();
                final String responseStringBody = responseBody.string();
                // A body that is not valid JSON throws JSONException, which the generic catch
                // below reports as NETWORK_ERROR.
                final JSONObject jsonObject = new JSONObject(responseStringBody);

                apiResult.response = response.headers();
                apiResult.success = true;
                apiResult.json = jsonObject;
                apiResult.code = AuthError.OK;
                return apiResult;
            } catch (SSLException ssle) {
                apiResult.success = false;
                apiResult.error = ssle;
                apiResult.code = AuthError.SSL_ERROR;
                apiResult.code.exception = ssle;
                return apiResult;
            } catch (Exception ex) {
                ex.printStackTrace();
                apiResult.success = false;
                apiResult.code = AuthError.NETWORK_ERROR;
                apiResult.code.exception = ex;
                apiResult.error = ex;
                return apiResult;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            apiResult.success = false;
            apiResult.code = AuthError.NETWORK_ERROR;
            apiResult.code.exception = ex;
            apiResult.error = ex;
            return apiResult;
        }
    }
}
