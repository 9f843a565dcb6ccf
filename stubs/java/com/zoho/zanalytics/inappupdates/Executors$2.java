/*
 * Plain stand-in for the analytics SDK (not served, not rebuilt): the update check, under the name the
 * app calls it by. It asks no server and posts nothing to the handler.
 */
package com.zoho.zanalytics.inappupdates;

import android.os.Handler;

public class Executors$2 implements Runnable {
    public final Handler handler;

    public Executors$2(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
    }
}
