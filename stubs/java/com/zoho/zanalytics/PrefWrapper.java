/*
 * Plain stand-in for the analytics SDK (not served, not rebuilt): the SDK's preferences, kept in the
 * app's SharedPreferences file "JProxyHandsetId" (the file the app reads as PrefWrapper.a). Values read
 * back what was saved; before the engine has a context, saves are dropped and reads give false.
 */
package com.zoho.zanalytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.zoho.zanalytics.corePackage.Gasoline;

public class PrefWrapper {
    public static SharedPreferences a;

    public static SharedPreferences e() {
        Context context = Gasoline.context;
        return context == null ? a : context.getSharedPreferences("JProxyHandsetId", Context.MODE_PRIVATE);
    }

    public static void k(Context context, String key, String value, String prefName) {
        context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void saveBoolean(boolean value, String key) {
        SharedPreferences prefs = e();
        if (prefs != null) {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    public static boolean getBoolean(String key) {
        SharedPreferences prefs = e();
        return prefs != null && prefs.getBoolean(key, false);
    }

    public static boolean getDefaultSendCrashAlone() {
        return getBoolean("default_send_crash_alone");
    }
}
