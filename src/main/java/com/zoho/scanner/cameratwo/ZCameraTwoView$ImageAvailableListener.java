/*
 * Receives ImageReader callbacks on the reader's thread and moves the work to the activity's UI
 * thread by posting an ImageAcquireRunnable bound to the same reader.
 */
package com.zoho.scanner.cameratwo;

import android.media.ImageReader;

public final class ZCameraTwoView$ImageAvailableListener
implements ImageReader.OnImageAvailableListener {
    public final ZCameraTwoView cameraView;

    public ZCameraTwoView$ImageAvailableListener(ZCameraTwoView zCameraTwoView) {
        this.cameraView = zCameraTwoView;
    }

    @Override
    public final void onImageAvailable(ImageReader imageReader) {
        this.cameraView.activity.runOnUiThread(new ZCameraTwoView$ImageAvailableListener$ImageAcquireRunnable(this, imageReader));
    }
}
