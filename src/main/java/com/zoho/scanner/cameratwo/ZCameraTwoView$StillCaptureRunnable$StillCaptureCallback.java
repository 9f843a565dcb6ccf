/*
 * Finishes one still capture sent by StillCaptureRunnable. Whether the capture succeeds or fails,
 * the repeating preview request, which was stopped before the capture, is resumed unless
 * previewFreezeWhileCapture is set.
 */
package com.zoho.scanner.cameratwo;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

public final class ZCameraTwoView$StillCaptureRunnable$StillCaptureCallback
extends CameraCaptureSession.CaptureCallback {
    public final ZCameraTwoView$StillCaptureRunnable runnable;

    public ZCameraTwoView$StillCaptureRunnable$StillCaptureCallback(ZCameraTwoView$StillCaptureRunnable zCameraTwoView$StillCaptureRunnable) {
        this.runnable = zCameraTwoView$StillCaptureRunnable;
    }

    @Override
    public final void onCaptureCompleted(CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest, TotalCaptureResult totalCaptureResult) {
        ZCameraTwoView zCameraTwoView = this.runnable.cameraView;
        // When freezing is on, the preview stays stopped after the capture.
        if (!zCameraTwoView.previewFreezeWhileCapture) {
            zCameraTwoView.resumeRepeatingRequest();
        }
    }

    @Override
    public final void onCaptureFailed(CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest, CaptureFailure captureFailure) {
        super.onCaptureFailed(cameraCaptureSession, captureRequest, captureFailure);
        // A failure is reported to the view first and is then treated like a success for the
        // preview, so a failed capture does not leave the preview stopped.
        ZCameraTwoView.reportError(this.runnable.cameraView, "Failed to capture the frame");
        ZCameraTwoView zCameraTwoView = this.runnable.cameraView;
        if (!zCameraTwoView.previewFreezeWhileCapture) {
            zCameraTwoView.resumeRepeatingRequest();
        }
    }
}
