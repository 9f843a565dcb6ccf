/*
 * Plain stand-in for the analytics SDK (not served, not rebuilt): non-fatal reports only count in
 * memory; nothing is stored or sent.
 */
package com.zoho.zanalytics;

import org.json.JSONObject;

public class NonFatalProcessor {
    public static int count;

    public static void a(Throwable throwable, JSONObject info) {
        count++;
    }
}
