/*
 * Assembles inventory API URLs from settings held on the BaseApp singleton, and lets a stored
 * override replace the scheme and host.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;

import app.base.BaseApp;
import kotlin.jvm.internal.Intrinsics;

public final class UrlBuilder {

    public static final UrlBuilder INSTANCE = new UrlBuilder();

    public static String buildUrl(UrlBuilder instance, String url, String entityId, String params, String suffix, int flags) {
        // Bit 8 of flags selects the default (empty) suffix
        if ((flags & 8) != 0)
            suffix = "";
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(suffix, "suffix");
        StringBuilder sb = new StringBuilder();
        sb.append("https://");
        BaseApp appInstance = BaseApp.getInstance();
        Intrinsics.checkNotNull(appInstance);
        if (appInstance.isPrefix) {
                appInstance = BaseApp.getInstance();
            Intrinsics.checkNotNull(appInstance);
            sb.append(appInstance.dcPrefix);
            sb.append("-");
        }
        sb.append("inventory.");
        appInstance = BaseApp.getInstance();
        Intrinsics.checkNotNull(appInstance);
        if (TextUtils.isEmpty(appInstance.dcBaseDomain)) {
            sb.append("apphost.example/");
        } else {
                appInstance = BaseApp.getInstance();
            Intrinsics.checkNotNull(appInstance);
            sb.append(appInstance.dcBaseDomain);
            sb.append("/");
        }
        sb.append("api/v1/");
        sb.append(url);
        if (!TextUtils.isEmpty(entityId)) {
            sb.append("/");
            sb.append(entityId);
        }
        if (!TextUtils.isEmpty(suffix)) {
            sb.append("/");
            sb.append(suffix);
        }
        sb.append("?");
        sb.append(params);
        sb.toString();
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "sb.toString()");
        // A base URL stored under "api_base_url" in ServicePrefs (e.g. http://localhost:8080)
        // takes the place of https://[prefix-]inventory.<domain>; without it the URL is unchanged.
        String baseUrl = BaseApp.getInstance().getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE).getString("api_base_url", "");
        if (!TextUtils.isEmpty(baseUrl)) {
            result = baseUrl + result.substring(result.indexOf("/api/v1/"));
        }
        return result;
    }

    /**
     * The three-argument form the callers use: no suffix.
     */
    public static String buildUrl(String url, String entityId, String params) {
        return buildUrl(INSTANCE, url, entityId, params, "", 8);
    }

}
