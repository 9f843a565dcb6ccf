/*
 * Sets DEVICE_REBOOTED to true in the PasscodeSettings shared preferences each time this receiver
 * gets a broadcast. It does nothing when AppFlags.isDisabled is set or no context is given.
 */
package com.zoho.applock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import ab.AppFlags;

public final class BootReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (AppFlags.isDisabled) {
            return;
        }
        if (context == null) {
            return;
        }
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            // Mode 0 is Context.MODE_PRIVATE.
            SharedPreferences sP = applicationContext.getSharedPreferences("PasscodeSettings", 0);
            if (sP != null) {
                SharedPreferences.Editor it = sP.edit();
                if (it != null) {
                    it.putBoolean("DEVICE_REBOOTED", true);
                    // apply() queues the write on disk and returns at once, so onReceive does not
                    // wait on storage.
                    it.apply();
                }
            }
        }
    }
}
