/*
 * Plain stand-in for the analytics SDK (not served, not rebuilt): screens recorded in memory only.
 * d is the same lock as lock; b holds the app's recorded screens by name.
 */
package com.zoho.zanalytics;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

public class ScreenProcessor {
    public static final Object lock = new Object();
    public static final Object d = lock;
    public static ArrayList<JSONObject> screens = new ArrayList<>();
    public static HashMap<String, Screen> b = new HashMap<>();
}
