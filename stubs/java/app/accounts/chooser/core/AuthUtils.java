package app.accounts.chooser.core;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the sign-in SDK's helpers under the package its web sign-in screen imports them
 * from (the SDK is not served): the same helpers as app.accounts.chooser.AuthUtils, and the names
 * that screen calls.
 */
public class AuthUtils extends app.accounts.chooser.AuthUtils {

    public static Uri appendParams(Uri uri, HashMap<String, String> params) {
        return appendQuery(uri, params);
    }

    /** The extra headers of the sign-in pages: the MDM token when one is set. */
    public static Map<String, String> getHeaders(Context context) {
        HashMap<String, String> headers = new HashMap<>();
        String mdmToken = app.accounts.chooser.AccountsConfig.instance.mdmToken;
        if (mdmToken != null) {
            headers.put("X-MDM-Token", mdmToken);
        }
        return headers;
    }

    public static HashMap<String, String> toParamMap(String query) {
        return parseMap(query);
    }
}
