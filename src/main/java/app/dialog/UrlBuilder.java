package app.dialog;

import android.text.TextUtils;

import app.base.BaseApp;
import com.zoho.stocktracker.common.AppDelegate;
import runtime.support.j;

public final class UrlBuilder {

    public static final UrlBuilder INSTANCE = new UrlBuilder();

    public static String buildUrl(UrlBuilder instance, String url, String entityId, String params, String suffix, int flags) {
        // Bit 8 of flags selects the default (empty) suffix
        if ((flags & 8) != 0)
            suffix = "";
        j.f(url, "url");
        j.f(suffix, "suffix");
        StringBuilder sb = new StringBuilder();
        sb.append("https://");
        new AppDelegate();
        BaseApp appInstance = AppDelegate.app;
        j.d(appInstance);
        if (appInstance.isPrefix) {
            new AppDelegate();
            appInstance = AppDelegate.app;
            j.d(appInstance);
            sb.append(appInstance.dcPrefix);
            sb.append("-");
        }
        sb.append("inventory.");
        new AppDelegate();
        appInstance = AppDelegate.app;
        j.d(appInstance);
        // A null or empty dcBaseDomain falls back to apphost.example.
        if (TextUtils.isEmpty(appInstance.dcBaseDomain)) {
            sb.append("apphost.example/");
        } else {
            new AppDelegate();
            appInstance = AppDelegate.app;
            j.d(appInstance);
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
        // The "?" is always appended, even when params is empty.
        sb.append("?");
        sb.append(params);
        sb.toString();
        String result = sb.toString();
        j.e(result, "sb.toString()");
        return result;
    }

}
