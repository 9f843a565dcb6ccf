/*
 * Runs on the UI thread after the camera device opens. It lets the view show its text layout if
 * allowed, then posts the view's preview runnable to the background handler so that preview work
 * runs on that thread.
 */
package com.zoho.scanner.cameratwo;

import android.util.Log;

import utils.Logger;

public final class ZCameraTwoView$DeviceStateCallback$PostPreviewRunnable
implements Runnable {
    public final ZCameraTwoView$DeviceStateCallback deviceCallback;

    public ZCameraTwoView$DeviceStateCallback$PostPreviewRunnable(ZCameraTwoView$DeviceStateCallback deviceStateCallback) {
        this.deviceCallback = deviceStateCallback;
    }

    @Override
    public final void run() {
        ZCameraTwoView$DeviceStateCallback zCameraTwoView$DeviceStateCallback = this.deviceCallback;
        zCameraTwoView$DeviceStateCallback.cameraView.showTextLayoutIfAllowed();
        try {
            ZCameraTwoView view = zCameraTwoView$DeviceStateCallback.cameraView;
            view.backgroundHandler.post(view.previewRunnable);
        }
        catch (NullPointerException nullPointerException) {
            String string = Log.getStackTraceString(nullPointerException);
            Logger.log(string);
        }
    }
}
