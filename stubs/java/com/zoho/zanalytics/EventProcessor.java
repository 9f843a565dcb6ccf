/*
 * Plain stand-in for the analytics SDK (not served, not rebuilt): event calls only count in memory;
 * nothing is stored or sent.
 */
package com.zoho.zanalytics;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

public class EventProcessor {
    public static final Object lock = new Object();
    public static ArrayList<JSONObject> events = new ArrayList<>();
    public static int count;

    public static void a(long eventId, HashMap<String, String> properties, boolean isTimed) {
        count++;
    }

    public static void b(String group, String event, HashMap<String, String> properties, boolean isTimed) {
        count++;
    }
}
