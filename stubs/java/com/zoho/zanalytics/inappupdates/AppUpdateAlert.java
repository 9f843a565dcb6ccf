/*
 * Plain stand-in for the analytics SDK (not served, not rebuilt): the in-app update alert. It asks no
 * server for updates and shows no alert; the app registers its receiver j on i and may set c (Play's
 * update manager) itself. a() unregisters j (the activity's onDestroy).
 */
package com.zoho.zanalytics.inappupdates;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.play.core.appupdate.AppUpdateManager;

import org.json.JSONObject;

public class AppUpdateAlert {
    public interface AlertInfoCallBack {
        void x(AppUpdateAlertEvents events);
    }

    public AppCompatActivity a_4;
    public Dialog b_4;
    public AppUpdateManager c;
    public JSONObject d_3;
    public boolean h;
    public LocalBroadcastManager i;
    public BroadcastReceiver j = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };
    public AlertInfoCallBack k;

    public AppUpdateAlert(AppCompatActivity activity, Bundle savedInstanceState) {
        a_4 = activity;
        i = LocalBroadcastManager.getInstance(activity);
    }

    public void j(JSONObject updateInfo) {
    }

    public void a() {
        i.unregisterReceiver(j);
    }

    public void b(int requestCode, int resultCode) {
    }

    public void c() {
    }

    public void d(Bundle outState) {
    }
}
