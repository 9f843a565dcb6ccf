/*
 * Takes one still picture on the open capture session. It sets captureState to 4 and stamps
 * captureTimestamp, which the image listener later passes along with the resulting image. In
 * camera mode 1 with a capture callback set, it also dispatches the current transformed image as a
 * CapturedFrame right away. It then builds a still-capture request that targets the ImageReader
 * surface, adds torch flash when the stored preference asks for it and flash is supported, stops
 * the repeating preview, and submits the capture on the background handler. Any exception is
 * logged.
 */
package com.zoho.scanner.cameratwo;

import android.hardware.camera2.CaptureRequest;
import android.util.Log;

import capture.CapturedFrame;
import utils.Logger;

public final class ZCameraTwoView$StillCaptureRunnable
implements Runnable {
    public final ZCameraTwoView cameraView;

    public ZCameraTwoView$StillCaptureRunnable(ZCameraTwoView zCameraTwoView) {
        this.cameraView = zCameraTwoView;
    }

    @Override
    public final void run() {
        ZCameraTwoView zCameraTwoView = this.cameraView;
        try {
            zCameraTwoView.captureState = 4;
            Logger.debug("ZCameraView2", "captureStillPicture");
            // The timestamp is taken before the request is sent, so the image that arrives later
            // is tagged with this time.
            zCameraTwoView.captureTimestamp = System.currentTimeMillis();
            if (zCameraTwoView.getImageCaptureCallback() != null && zCameraTwoView.getCameraMode() == 1) {
                CapturedFrame capturedFrame = new CapturedFrame();
                capturedFrame.image = zCameraTwoView.getTransformImage();
                zCameraTwoView.dispatchCapturedFrame(capturedFrame);
            }
            // This is the CaptureRequest.Builder that we use to take a picture.
            CaptureRequest.Builder builder = zCameraTwoView.cameraDevice.createCaptureRequest(2);
            zCameraTwoView.previewRequestBuilder.set(CaptureRequest.JPEG_ORIENTATION, zCameraTwoView.pictureRotateDegree);
            builder.addTarget(zCameraTwoView.imageReader.getSurface());
            if (zCameraTwoView.activity.getSharedPreferences("ZOHO_CAMERA_STORAGE", 0).getBoolean("NORMAL_FLASH_MODE", false) && zCameraTwoView.flashSupported) {
                // The value 2 is FLASH_MODE_TORCH, so the flash stays lit for this capture.
                builder.set(CaptureRequest.FLASH_MODE, 2);
            }
            ZCameraTwoView$StillCaptureRunnable$StillCaptureCallback stillCaptureCallback = new ZCameraTwoView$StillCaptureRunnable$StillCaptureCallback(this);
            // The repeating preview must be stopped first. StillCaptureCallback resumes it unless
            // previewFreezeWhileCapture is set.
            zCameraTwoView.captureSession.stopRepeating();
            zCameraTwoView.captureSession.capture(builder.build(), stillCaptureCallback, zCameraTwoView.backgroundHandler);
        }
        catch (Exception exception) {
            String string = Log.getStackTraceString(exception);
            ZCameraTwoView.logMessage(string);
        }
    }
}
