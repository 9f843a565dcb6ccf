package com.zoho.accounts.zohoaccounts;

import android.content.Context;

import app.accounts.chooser.AuthUtils;

/**
 * Stand-in for the sign-in SDK's device id store (the SDK is not served): a reads the id the
 * accounts server gave this device, b keeps it.
 */
public class DeviceIDHelper {

    public static String a(Context context) {
        return AuthUtils.getString(context, "device_id");
    }

    public static void b(Context context, String deviceId) {
        AuthUtils.saveString(context, "device_id", deviceId);
    }
}
