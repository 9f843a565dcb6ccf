/*
 * Plain stand-in for the analytics SDK (not served, not rebuilt): the SDK's storage. It keeps no users
 * and drops what it is given, so the SDK's user-less paths (preferences in PrefWrapper) hold the
 * settings.
 */
package com.zoho.zanalytics;

import org.json.JSONObject;

import java.util.ArrayList;

public class DataWrapper {
    public static void backupEvents(ArrayList<JSONObject> events) {
    }

    public static void backupScreens(ArrayList<JSONObject> screens) {
    }

    public static void backupApis(ArrayList<Api> apis) {
    }

    public static UInfo getCurrentUserInfo() {
        return null;
    }

    public static ArrayList<UInfo> getAllUserInfos() {
        return new ArrayList<>();
    }
}
