/*
 * Handles one image-available event on the UI thread. Outside camera mode 1, it first tells each
 * non-null registered CaptureListener that a preview frame arrived. It then takes the next image
 * from the reader and hands it to a new ImageProcessTask on the shared thread pool. The task
 * receives captureTimestamp, which StillCaptureRunnable sets before each capture. Any exception,
 * including one from acquiring the image, is logged and the frame is dropped.
 */
package com.zoho.scanner.cameratwo;

import android.media.Image;
import android.media.ImageReader;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;

import callbacks.CaptureListener;
import registry.CallbackRegistry;
import utils.Logger;

public final class ZCameraTwoView$ImageAvailableListener$ImageAcquireRunnable
implements Runnable {
    public final ZCameraTwoView$ImageAvailableListener owner;
    public final ImageReader reader;

    public ZCameraTwoView$ImageAvailableListener$ImageAcquireRunnable(ZCameraTwoView$ImageAvailableListener zCameraTwoView$ImageAvailableListener, ImageReader imageReader) {
        this.owner = zCameraTwoView$ImageAvailableListener;
        this.reader = imageReader;
    }

    @Override
    public final void run() {
        try {
            ZCameraTwoView zCameraTwoView = this.owner.cameraView;
            if (zCameraTwoView.getCameraMode() != 1) {
                for (CaptureListener captureListener : (ArrayList<CaptureListener>) CallbackRegistry.getInstance().callbacks) {
                    // Null entries in the registry list are skipped so that one empty slot does
                    // not stop the loop.
                    if (captureListener == null) continue;
                    Logger.debug("ScanTracker", "call PreviewCallback");
                    captureListener.onPreviewFrame();
                }
            }
            Image image = this.reader.acquireNextImage();
            Logger.debug("ScanTracker", "onImageAvailable:" + zCameraTwoView.captureTimestamp);
            // imageTask is replaced on every frame, so the view keeps a reference only to the
            // latest task.
            zCameraTwoView.imageTask = new ZCameraTwoView.ImageProcessTask(image, zCameraTwoView);
            // THREAD_POOL_EXECUTOR lets frames be processed in parallel instead of queuing on
            // AsyncTask's serial executor.
            zCameraTwoView.imageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Long[]{zCameraTwoView.captureTimestamp});
        }
        catch (Exception exception) {
            String string = Log.getStackTraceString(exception);
            Logger.error("ZCameraView2", string);
        }
    }
}
