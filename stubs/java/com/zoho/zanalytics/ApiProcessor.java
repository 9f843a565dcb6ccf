/*
 * Plain stand-in for the analytics SDK (not served, not rebuilt): tracked API calls, in memory only.
 */
package com.zoho.zanalytics;

import java.util.ArrayList;
import java.util.HashMap;

public class ApiProcessor {
    public static final Object lock = new Object();
    public static ArrayList<Api> apis = new ArrayList<>();
    public static HashMap<String, Api> startedApis = new HashMap<>();
}
