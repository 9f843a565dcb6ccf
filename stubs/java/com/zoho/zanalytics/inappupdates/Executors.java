/*
 * Plain stand-in for the analytics SDK (not served, not rebuilt): the executor the update check runs
 * on (one daemon thread).
 */
package com.zoho.zanalytics.inappupdates;

import java.util.concurrent.ExecutorService;

public class Executors {
    public static ExecutorService a = java.util.concurrent.Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable);
        thread.setDaemon(true);
        return thread;
    });
}
