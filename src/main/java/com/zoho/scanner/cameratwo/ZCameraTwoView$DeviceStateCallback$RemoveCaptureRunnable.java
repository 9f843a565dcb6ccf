/*
 * Runs on the UI thread after the camera device disconnects. It lets the view show its text layout
 * if allowed, then removes pending posts of the view's preview runnable from the background
 * handler.
 */
package com.zoho.scanner.cameratwo;

import android.util.Log;

import utils.Logger;

public final class ZCameraTwoView$DeviceStateCallback$RemoveCaptureRunnable
implements Runnable {
    public final ZCameraTwoView$DeviceStateCallback deviceCallback;

    public ZCameraTwoView$DeviceStateCallback$RemoveCaptureRunnable(ZCameraTwoView$DeviceStateCallback deviceStateCallback) {
        this.deviceCallback = deviceStateCallback;
    }

    @Override
    public final void run() {
        ZCameraTwoView$DeviceStateCallback zCameraTwoView$DeviceStateCallback = this.deviceCallback;
        zCameraTwoView$DeviceStateCallback.cameraView.showTextLayoutIfAllowed();
        try {
            ZCameraTwoView view = zCameraTwoView$DeviceStateCallback.cameraView;
            // removeCallbacks only drops posts that are still queued, so a run that has already
            // started is not stopped.
            view.backgroundHandler.removeCallbacks(view.previewRunnable);
        }
        catch (NullPointerException nullPointerException) {
            String string = Log.getStackTraceString(nullPointerException);
            Logger.log(string);
        }
    }
}
