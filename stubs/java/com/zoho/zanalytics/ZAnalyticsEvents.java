/*
 * Plain stand-in for the analytics SDK (not served, not rebuilt): screen events only count in memory;
 * nothing is stored or sent.
 */
package com.zoho.zanalytics;

import java.util.HashMap;

public class ZAnalyticsEvents {
    public static int count;

    public static void a(String screenName, String keyName, HashMap<String, String> properties) {
        count++;
    }
}
