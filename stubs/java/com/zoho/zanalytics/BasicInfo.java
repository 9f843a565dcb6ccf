/*
 * Plain stand-in for the analytics SDK (not served, not rebuilt): the SDK's default info (none).
 */
package com.zoho.zanalytics;

import org.json.JSONObject;

public class BasicInfo {
    public static JSONObject data;
}
