/*
 * Reacts to camera2 device lifecycle events for the owning view. Opening, disconnection and error
 * each release the view's cameraLock, whatever the outcome. Opening stores the device and builds
 * the preview session, while disconnection and error close the device and clear the reference. In
 * camera mode 2 it also starts or cancels the view's background preview runnable by handing a
 * small runnable to the activity's UI thread.
 */
package com.zoho.scanner.cameratwo;

import android.content.Context;
import android.hardware.camera2.CameraDevice;

import prefs.CameraModePrefs;
import utils.Logger;

public final class ZCameraTwoView$DeviceStateCallback
extends CameraDevice.StateCallback {
    public final ZCameraTwoView cameraView;

    public ZCameraTwoView$DeviceStateCallback(ZCameraTwoView zCameraTwoView) {
        this.cameraView = zCameraTwoView;
    }

    @Override
    public final void onClosed(CameraDevice cameraDevice) {
        super.onClosed(cameraDevice);
        Logger.debug("ZCameraView2", "CameraDevice.StateCallback onClosed");
    }

    @Override
    public final void onDisconnected(CameraDevice cameraDevice) {
        Logger.debug("ZCameraView2", "CameraDevice.StateCallback onDisconnected");
        ZCameraTwoView zCameraTwoView = this.cameraView;
        // The lock is released before closing, so it is given back even though the device was
        // lost.
        zCameraTwoView.cameraLock.release();
        cameraDevice.close();
        // The reference is cleared, so code that reads cameraDevice must handle null from here on.
        zCameraTwoView.cameraDevice = null;
        Context context = zCameraTwoView.getContext();
        // Only mode 2 uses the background preview runnable. Both fields are checked so the
        // UI-thread runnable has a handler and a runnable to cancel.
        if (CameraModePrefs.getCameraMode(context) == 2 && zCameraTwoView.backgroundHandler != null && zCameraTwoView.previewRunnable != null) {
            ZCameraTwoView$DeviceStateCallback$RemoveCaptureRunnable removeCaptureRunnable = new ZCameraTwoView$DeviceStateCallback$RemoveCaptureRunnable(this);
            zCameraTwoView.activity.runOnUiThread(removeCaptureRunnable);
        }
    }

    @Override
    public final void onError(CameraDevice cameraDevice, int n) {
        Logger.debug("ZCameraView2", "CameraDevice.StateCallback onError");
        ZCameraTwoView zCameraTwoView = this.cameraView;
        // The error code n is not inspected. Every error is closed and cleared the same way,
        // without the mode 2 cancel that disconnection does.
        zCameraTwoView.cameraLock.release();
        cameraDevice.close();
        zCameraTwoView.cameraDevice = null;
    }

    @Override
    public final void onOpened(CameraDevice cameraDevice) {
        Logger.debug("ZCameraView2", "CameraDevice.StateCallback onOpened");
        ZCameraTwoView zCameraTwoView = this.cameraView;
        zCameraTwoView.cameraLock.release();
        // The device is stored before the preview session is created, because creating a session
        // needs an open device.
        zCameraTwoView.cameraDevice = cameraDevice;
        Logger.debug("ZCameraView2", "createCameraPreviewSession called 1");
        zCameraTwoView.createCameraPreviewSession();
        Context context = zCameraTwoView.getContext();
        if (CameraModePrefs.getCameraMode(context) == 2 && zCameraTwoView.backgroundHandler != null && zCameraTwoView.previewRunnable != null) {
            ZCameraTwoView$DeviceStateCallback$PostPreviewRunnable postPreviewRunnable = new ZCameraTwoView$DeviceStateCallback$PostPreviewRunnable(this);
            zCameraTwoView.activity.runOnUiThread(postPreviewRunnable);
        }
    }
}
