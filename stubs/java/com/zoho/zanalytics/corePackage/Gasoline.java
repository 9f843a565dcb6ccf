/*
 * Plain stand-in for the analytics SDK (not served, not rebuilt): the SDK's context and the device and
 * app values it reads by key. Unknown keys give null.
 */
package com.zoho.zanalytics.corePackage;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import java.util.TimeZone;

public class Gasoline {
    public static Context context;
    public static Activity activity;

    public static Object getValue(String key) {
        try {
            switch (key) {
                case "os_version":
                    return Build.VERSION.RELEASE;
                case "device_name":
                    return Build.MODEL;
                case "time_zone":
                    return TimeZone.getDefault().getID();
                case "zanal_config_show_logs":
                    return Boolean.FALSE;
                case "version_name":
                    return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                case "app_name":
                    return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
                default:
                    return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static String b(String key) {
        Object value = getValue(key);
        return value == null ? "" : value.toString();
    }
}
