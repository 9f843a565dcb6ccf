package com.zoho.zanalytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import com.zoho.zanalytics.corePackage.Gasoline;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Objects;

/**
 * Class that holds various static utility functions.
 */
public class Utils {

    /**
     * Helper function to scale the alpha of a color by the given amount.
     *
     * @return Alpha scaled color
     */

    public static int scaleColorAlpha(int color, float alpha) {
        // Only alpha is scaled. For example, alpha 255 with a factor of 0.5 gives round(127.5) =
        // 128. A factor between 0 and 1 keeps the result within 0 to 255.
        return Color.argb(Math.round(Color.alpha(color) * alpha), Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Returns the Android OS version
     *
     * @return The current Android OS version
     */
    public static String getOsVersion() {
        // Throws NullPointerException until the engine exists, before Gasoline is read.
        Objects.requireNonNull(Singleton.engine);
        return (String) Gasoline.getValue("os_version");
    }

    /**
     * Returns the version name of current app
     *
     * @return Current Version name of the App
     */
    public static String getVersionName() {
        Objects.requireNonNull(Singleton.engine);
        return (String) Gasoline.getValue("version_name");
    }

    /**
     * Returns the battery level in percentage
     *
     * @return The current battery level in percentage
     */
    public static String getBatteryLevel(Context context) {
        // Registering a null receiver only reads the sticky battery broadcast; nothing stays
        // registered.
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        double scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        double batteryLevelPercentage = -1;
        // A missing extra leaves -1. The result is a double as text, e.g. level 45 with scale 100
        // gives "45.0", and no data gives "-1.0".
        if (level >= 0 && scale > 0) {
            batteryLevelPercentage = level * 100 / scale;
        }
        return batteryLevelPercentage + "";
    }

    /**
     * Returns the static context
     *
     * @return Android ConText object
     */
    public static Context getContext() {
        Objects.requireNonNull(Singleton.engine);
        return Gasoline.context;
    }

    /**
     * Returns the activity currently held by the SDK
     *
     * @return The current activity
     */
    public static Activity getActivity() {
        Objects.requireNonNull(Singleton.engine);
        return Gasoline.activity;
    }
    /**
     * Returns the device name
     *
     * @return The current device name
     */
    public static String getDeviceName() {
        Objects.requireNonNull(Singleton.engine);
        return (String) Gasoline.getValue("device_name");
    }

    /**
     * Returns the current network type either 2g, 3G or 4G
     *
     * @return The current network generation either 2G, 3G or 4G
     */
    public static String getNetworkGeneration() {
        // Any type not listed, or any failure (no engine, no service), yields "Unknown".
        String generation = "Unknown";
        try {
            TelephonyManager tm = (TelephonyManager) Utils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            switch (tm.getNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    generation = "2G";
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    generation = "3G";
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    generation = "4G";
                    break;
            }
        } catch (Exception e) {
            return generation;
        }
        return generation;
    }

    /**
     * Returns the device orientation value
     *
     * @return Device orientation value e.g., portrait, landscape, reverse landscape and reverse portrait
     */
    public static String getScreenOrientation() {
        int rotation = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();
        // ROTATION_270 and any unexpected value both report "reverse landscape".
        switch (rotation) {
            case Surface.ROTATION_90:
                return "landscape";
            case Surface.ROTATION_180:
                return "reverse portrait";
            case Surface.ROTATION_270:
            default:
                return "reverse landscape";
            case Surface.ROTATION_0:
                return "portrait";
        }
    }

    /**
     * Returns the current time zone
     *
     * @return Current time zone of the user
     */
    public static String getTimeZone() {
        Objects.requireNonNull(Singleton.engine);
        return (String) Gasoline.getValue("time_zone");
    }

    /**
     * Check if the current thread is the main thread
     *
     * @return Whether the caller runs on the main thread or not
     */
    public static boolean isMainThread() {
        // Looper.isCurrentThread exists from API 23; older versions compare thread identity
        // instead.
        if (Build.VERSION.SDK_INT >= 23) {
            return Looper.getMainLooper().isCurrentThread();
        } else {
            return (Thread.currentThread() == Looper.getMainLooper().getThread());
        }
    }

    /**
     * Check if the network is currently connected or not
     *
     * @return Whether the Network is connected or not
     */
    public static boolean isNetworkConnected() {
        // A missing engine makes getContext throw; the catch turns that into "not connected".
        try {
            ConnectivityManager cm = (ConnectivityManager) Utils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            return (networkInfo != null && networkInfo.isConnected());
        } catch (Exception ignore) {
            return false;
        }
    }

    /**
     * Check if the device is a tablet or not
     *
     * @return Whether the device is a tablet or not
     */
    public static boolean isTablet() {
        // Either the large or the xlarge screen size class counts as a tablet.
        boolean xlarge = ((getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
        boolean large = ((getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }


    public static void logException(Throwable t) {
        logIfEnabled(Log.getStackTraceString(t));
    }

    public static void logIfEnabled(String string) {
        try {
            Objects.requireNonNull(Singleton.engine);
            // Only the log setting is read; the message itself is not written anywhere.
            boolean showLogs = (Boolean) Gasoline.getValue("zanal_config_show_logs");
        } catch (Exception ignore) {
        }
    }

    /**
     * readLine drops line terminators, so lines are joined with no separator. A read failure is
     * thrown to the caller. The reader is always closed.
     */
    public static String readStream(InputStream is) throws IOException {
        StringBuilder sb = new StringBuilder(is.available());
        BufferedReader rd = null;
        try {
            rd = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = rd.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            throw e;
        } finally {
            if (rd != null) {
                try {
                    rd.close();
                } catch (IOException ex) {
                    logIfEnabled(ex.getMessage());
                }
            }
        }
        return sb.toString();
    }

    // The short names the app calls these by.
    public static boolean k() { return isMainThread(); }
    public static void n(Throwable t) { logException(t); }
    public static void o(String string) { logIfEnabled(string); }
}
