/*
 * Builds an abstract camera preview layout that stacks a TextureView, a DrawView overlay, an icon
 * and a centred caption bar, in that z-order. The one-argument constructor checks camera
 * permission, builds the children and attaches a PreviewSurfaceListener. That listener stores the
 * surface size, recomputes the texture transform through configureTransform and calls
 * restartPreviewSession on the ZCameraTwoView subclass. onMeasure sizes the view and texture to
 * the previewSize ratio, and onLayout crops every child so the preview fills the view.
 * setDynamicPreviewSize fills the preview and picture SizeMaps from a StreamConfigurationMap, and
 * the caption methods update text and visibility depending on the mode stored in CameraModePrefs.
 */
package com.zoho.scanner.cameratwo;

import ad.AspectRatio;
import ad.CameraSize;
import ad.SizeMap;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bd.DeviceSupport;
import bd.Logger;
import com.zoho.scanner.camera.DrawView;
import com.zoho.stocktracker.R;
import dd.CameraModePrefs;
import m1.PermissionChecker;
import xc.AutoFocusHelper;
import zc.DrawPoints;

public abstract class CameraTwoPreview extends RelativeLayout {
    public AutoFocusHelper controller;
    public CameraModePrefs deviceHelper;
    public DrawView drawView;
    public String caption = "";
    /**
     * Base spacing unit in pixels for the caption bar's padding and width formula.
     */
    public final int padding = getResources().getDimensionPixelSize(R.dimen.test_15dp);
    public CameraTextureView textureView;
    public FrameLayout captionFrame;
    public TextView captionView;
    public Activity activity;
    public LinearLayout captionBar;
    /**
     * Gate checked by setTextLayoutVisibility; while false, that method never changes the caption
     * frame.
     */
    public Boolean captionLayoutEnabled = true;

    public CameraTwoPreview(Context context) {
        super(context);
        // Casting this means the one-argument constructor only works when the runtime object is a
        // ZCameraTwoView.
        PreviewSurfaceListener surfaceTextureListener = new PreviewSurfaceListener((ZCameraTwoView) this);
        this.activity = (Activity) getContext();
        deviceHelper = new CameraModePrefs();
        // Each construction resets the stored mode to 1 and flash to off; the caption is only
        // shown later when the stored mode is 2.
        CameraModePrefs.setMode(getContext(), 1);
        CameraModePrefs.setFlash(getContext(), false);
        CameraModePrefs.setFlash(getContext(), false);
        controller = new AutoFocusHelper();
        // If permission is denied, the activity finishes and every child view field stays null, so
        // the null checks in the caption and paint setters matter.
        int rc = PermissionChecker.checkPermission(context, Manifest.permission.CAMERA);
        if (rc != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getContext(), "Camera permission not granted", Toast.LENGTH_LONG).show();
            ((Activity) context).finish();
        } else {
            textureView = new CameraTextureView(getContext(), null, 0, 0);
            textureView.setOpaque(false);
            textureView.setKeepScreenOn(true);
            textureView.setKeepScreenOn(true);
            drawView = new DrawView(context);
            ImageView overlayIcon = new ImageView(context);
            captionFrame = new FrameLayout(context);
            captionBar = new LinearLayout(context);
            captionBar.setOrientation(LinearLayout.HORIZONTAL);
            captionView = new TextView(context);
            captionView.setGravity(Gravity.CENTER);
            caption = getResources().getString(R.string.identifying);
            captionView.setText(caption);
            captionView.setTextColor(getResources().getColor(R.color.white));
            captionView.setTextSize(15);
            captionView.setTypeface(Typeface.DEFAULT_BOLD);
            ImageView captionIcon = new ImageView(context);

            // Square icon slot, three times the caption text size in pixels on each side.
            LinearLayout.LayoutParams CIP = new LinearLayout.LayoutParams(
                    (int) captionView.getTextSize() * 3, (int) captionView.getTextSize() * 3);
            FrameLayout.LayoutParams CVP = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Measuring with 0, 0 (UNSPECIFIED) gives the caption's natural single-line width.
            captionView.measure(0, 0);
            int textSize;
            // Text wider than the display is clamped to the display width minus eight paddings;
            // for example, with a 1080 px display and 40 px padding, 1080 - 320 = 760.
            if (getDisplayWidth() <= captionView.getMeasuredWidth()) {
                textSize = getDisplayWidth() - padding * 8;
            } else {
                textSize = captionView.getMeasuredWidth();
            }
            // Bar width is the two side paddings plus the text width plus the icon slot; for
            // example, with 40 px padding, 300 px text and 40 px text size, 80 + 300 + 120 = 500.
            FrameLayout.LayoutParams CBP = new FrameLayout.LayoutParams(
                    padding * 2 + textSize + (int) captionView.getTextSize() * 3, ViewGroup.LayoutParams.WRAP_CONTENT);
            CBP.gravity = Gravity.CENTER;
            captionBar.setBackground(PermissionChecker.DrawableLoader.getDrawable(context, R.drawable.overlay_bg));
            captionBar.setGravity(Gravity.CENTER);
            captionView.setGravity(Gravity.CENTER);
            captionBar.setPadding(padding, 0, padding, 0);
            captionBar.addView(captionIcon, CIP);
            captionBar.addView(captionView, CVP);

            captionFrame.addView(captionBar, CBP);
            // Adding order sets drawing order: the texture at the bottom, the DrawView over it,
            // and the caption frame on top.
            this.addView(textureView);
            this.addView(drawView);
            this.addView(overlayIcon);
            this.addView(captionFrame);

            captionIcon.setVisibility(View.GONE);

            // Replaces the earlier horizontal-only padding with padding on all four sides.
            captionBar.setPadding(padding, padding, padding, padding);
            this.requestLayout();

            // Caption starts hidden and is shown by setCaptionLayout or showTextLayoutIfAllowed
            // only in mode 2.
            captionFrame.setVisibility(GONE);
            // Attached last so surface callbacks find every child already built.
            textureView.setSurfaceTextureListener(surfaceTextureListener);
        }
    }

    /**
     * Written by PreviewSurfaceListener and read by configureTransform; they are zero while no
     * surface exists.
     */
    public int surfaceWidth = 0, surfaceHeight = 0;

    /**
     * Rotates and scales the texture so the preview matches the current display rotation.
     */
    public static void configureTransform(ZCameraTwoView v) {

        int width = v.surfaceWidth;


        int height = v.surfaceHeight;

        // Without a preview size or an activity the transform is left unchanged.
        if (v.getPreviewRatioSize() == null || v.activity == null) {
            return;
        }
        int rotation = v.activity.getWindowManager().getDefaultDisplay().getRotation();
        Matrix matrix = new Matrix();
        RectF viewRect = new RectF(0, 0, width, height);
        // The buffer rectangle swaps the preview's width and height.
        RectF bufferRect = new RectF(0, 0, v.getPreviewRatioSize().height, v.getPreviewRatioSize().width);
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();
        // For 90 and 270 degrees the buffer is centred on the view and the view is mapped onto it.
        // The map is then scaled by the larger of the two ratios so the preview covers the view,
        // and rotated by 90 * (rotation - 2): ROTATION_90 (1) gives -90 and ROTATION_270 (3) gives
        // 90.
        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
            float scale = Math.max(
                    (float) height / v.getPreviewRatioSize().height,
                    (float) width / v.getPreviewRatioSize().width);
            matrix.postScale(scale, scale, centerX, centerY);
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        } else if (Surface.ROTATION_180 == rotation) {
            // ROTATION_0 falls through both branches and keeps the identity matrix.
            matrix.postRotate(180, centerX, centerY);
        }
        v.textureView.setTransform(matrix);
    }

    public static final class PreviewSurfaceListener implements TextureView.SurfaceTextureListener {
        public final ZCameraTwoView view;

        public PreviewSurfaceListener(ZCameraTwoView zCameraTwoView) {
            view = zCameraTwoView;
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // The size must be stored before configureTransform runs, because that method reads
            // surfaceWidth and surfaceHeight from the view.
            Logger.log("CameraSourcePreview", "onSurfaceTextureAvailable");
            view.surfaceWidth = width;
            view.surfaceHeight = height;
            CameraTwoPreview.configureTransform(view);
            view.restartPreviewSession();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            Logger.log("CameraSourcePreview", "onSurfaceTextureSizeChanged");
            view.surfaceWidth = width;
            view.surfaceHeight = height;
            CameraTwoPreview.configureTransform(view);
            view.restartPreviewSession();
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            Logger.log("CameraSourcePreview", "onSurfaceTextureDestroyed");
            // Zeroing marks that no surface exists; returning true lets the TextureView release
            // the SurfaceTexture itself.
            view.surfaceWidth = 0;
            view.surfaceHeight = 0;
            return true;
        }

        /**
         * Per-frame callback, left empty.
         */
        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    }

    /**
     * The {@link AspectRatio} of the camera preview.
     */
    public AspectRatio previewSize = AspectRatio.DEFAULT;
    /**
     * Both maps group sizes by AspectRatio in their ratios field and are rebuilt by
     * setDynamicPreviewSize.
     */
    public final SizeMap previewSizes = new SizeMap();
    public final SizeMap pictureSizes = new SizeMap();

    public CameraTextureView getAutoFitTextureView() {
        return textureView;
    }

    /**
     * These constructors only call super; they build no children and attach no listener.
     */
    public CameraTwoPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraTwoPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Supplied by the subclass and read by onLayout and configureTransform; null means no preview
     * size is known yet.
     */
    public abstract CameraSize getPreviewRatioSize();

    // Lays every child out so the preview fills the view, cropping the overflow equally on both sides.
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (isInEditMode()) {
            return;
        }

        // With no preview size, layout is skipped and the children keep their previous bounds.
        if (getPreviewRatioSize() != null) {
            CameraSize mPreviewSize = getPreviewRatioSize();
            int mPreviewWidth, mPreviewHeight;
            if (mPreviewSize != null) {
                mPreviewWidth = mPreviewSize.width;
                mPreviewHeight = mPreviewSize.height;
            } else {
                mPreviewWidth = 320;
                mPreviewHeight = 240;
            }
            // When DeviceSupport reports rotation, width and height are swapped before the scale
            // ratios are compared.
            if (DeviceSupport.isRotated(getContext())) {
                int tmp = mPreviewWidth;
                mPreviewWidth = mPreviewHeight;
                mPreviewHeight = tmp;
            }

            int width = right - left;
            int height = bottom - top;
            final float ratioWidth = (float) width / (float) mPreviewWidth;
            final float ratioHeight = (float) height / (float) mPreviewHeight;
            int offsetx = 0;
            int offsety = 0;
            // The larger ratio wins so the preview covers the view, and the overflow is split
            // evenly. For example, a 1080x1920 view with a 1080x1440 preview gives ratios 1 and
            // 1.33, so the width scales to 1440 with offsetx 180.
            if (ratioWidth > ratioHeight) {
                int scaledHeight = (int) (mPreviewHeight * ratioWidth);
                offsety = (scaledHeight - height) / 2;
                height = scaledHeight;
            } else {
                int scaledWidth = (int) (mPreviewWidth * ratioHeight);
                offsetx = (scaledWidth - width) / 2;
                width = scaledWidth;
            }

            for (int i = 0; i < getChildCount(); ++i) {
                View child = getChildAt(i);
                // Every child, the caption frame included, gets the same enlarged, centred
                // rectangle, shifted left and up by the offsets.
                child.layout(-1 * offsetx, -1 * offsety, width - offsetx, height - offsety);
            }
        }
    }

    public SizeMap getmPreviewSizes() {
        return previewSizes;
    }

    public SizeMap getmPictureSizes() {
        return pictureSizes;
    }

    public void setCaptionLayout(boolean i) {
        this.captionLayoutEnabled = i;
        // The frame is shown only when enabled and the stored mode is 2; every other case hides it
        // if it exists.
        if (i && CameraModePrefs.getMode(getContext()) == 2) {
            if (captionFrame != null)
                captionFrame.setVisibility(VISIBLE);
        } else if (captionFrame == null) {
            return;
        } else {
            captionFrame.setVisibility(GONE);
        }
    }

    public void setDynamicPreviewSize(StreamConfigurationMap map) {
        getmPreviewSizes().ratios.clear();
        AspectRatio choosen = null;

        for (Size size : map.getOutputSizes(SurfaceTexture.class)) {
            int width = size.getWidth();
            int height = size.getHeight();
            // Preview sizes are capped at 1920x1080; larger output sizes are left out.
            if ((width <= 1920) && (height <= 1080)) {
                getmPreviewSizes().add(new CameraSize(width, height));
            }
        }
        getmPictureSizes().ratios.clear();
        SizeMap pictures = getmPictureSizes();
        // High-resolution JPEG sizes may be null and are added before the standard JPEG sizes.
        Size pixelSizes[] = map.getHighResolutionOutputSizes(android.graphics.ImageFormat.JPEG);
        if (pixelSizes != null) {
            for (Size size : pixelSizes) {
                pictures.add(new CameraSize(size.getWidth(), size.getHeight()));
            }
        }
        for (Size size : map.getOutputSizes(android.graphics.ImageFormat.JPEG)) {
            pictures.add(new CameraSize(size.getWidth(), size.getHeight()));
        }
        // Drops each preview ratio that has no picture size of the same ratio; i-- re-checks the
        // index that a removal shifted, and the bound is re-read on every pass.
        for (int i = 0; i < getmPreviewSizes().ratios.size; i++) {
            AspectRatio psize = null;
            if (!getmPreviewSizes().ratios.isEmpty()) {
                psize = (AspectRatio) getmPreviewSizes().ratios.keyAt(i);
            }
            if (psize != null && !getmPictureSizes().ratios.keySet().contains(psize)) {
                getmPreviewSizes().ratios.remove(psize);
                i--;
            }
        }
        // If the current ratio no longer exists, the first remaining ratio key is chosen, or null
        // when none remain.
        if (!getmPreviewSizes().ratios.keySet().contains(previewSize)) {
            previewSize = !getmPreviewSizes().ratios.isEmpty()
                    ? (AspectRatio) getmPreviewSizes().ratios.keyAt(0) : choosen;
        }
    }

    private int getDisplayWidth() {
        // Uses the whole display's width in pixels, not this view's width.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    /**
     * Updates the default caption and recomputes the bar width with the constructor's formula. On
     * the UI thread, runOnUiThread runs the text change at once, so the measure below sees the new
     * text.
     */
    public void setMainCaption_text(String text) {
        caption = text;
        setCaptionText(caption);
        captionView.measure(0, 0);
        int textSize;
        if (getDisplayWidth() <= captionView.getMeasuredWidth()) {
            textSize = getDisplayWidth() - padding * 8;
        } else {
            textSize = captionView.getMeasuredWidth();
        }
        // Changes the existing layout params in place; requestLayout applies the new width.
        ViewGroup.LayoutParams CBP = captionBar.getLayoutParams();
        CBP.width = padding * 2 + textSize + (int) captionView.getTextSize() * 3;
        requestLayout();
    }

    public void setCaptionText(final String msg) {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            public void run() {
                // Null restores the default caption, and an unchanged message skips setText.
                if (msg == null) {
                    captionView.setText(caption);
                } else if (!captionView.getText().equals(msg)) {
                    captionView.setText(msg);
                }
            }
        });
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isInEditMode()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // When only one dimension is exact, the other is derived from previewSize.getRatio() and
        // capped by an AT_MOST limit.
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) (width * previewSize.getRatio());
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            int height = MeasureSpec.getSize(heightMeasureSpec);
            int width = (int) (height * previewSize.getRatio());
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // Measure TextureView to calculate actual preview size, according to the
        // specified preview ratio (previewSize)
        if (h < w * previewSize.height / previewSize.width) {
            getAutoFitTextureView().measure(
                    MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(w * previewSize.height / previewSize.width, MeasureSpec.EXACTLY));
        } else {
            getAutoFitTextureView().measure(
                    MeasureSpec.makeMeasureSpec(h * previewSize.width / previewSize.height, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    public void setDrawPoints(DrawPoints arr) {
        // A null point set clears the overlay and restores the default caption text.
        if (arr == null) {
            setCaptionText(caption);
        }
        drawView.setDrawPoints(arr);
    }

    public void setPath(Path p) {
        // A null path likewise restores the default caption before it is passed on.
        if (p == null) {
            setCaptionText(caption);
        }
        drawView.setPath(p);
    }

    public void setEdgeBorderPaint(Paint p) {
        // Skipped when the constructor built no children.
        if (drawView != null)
            drawView.setEdgeBorderPaint(p);
    }

    public void setTextLayoutVisibility(int visibility) {
        if (!captionLayoutEnabled)
            return;
        // No change when the frame is missing or already has the requested visibility.
        if (captionFrame == null || captionFrame.getVisibility() == visibility)
            return;
        captionFrame.setVisibility(visibility);
    }

    public final void showTextLayoutIfAllowed() {
        if (captionFrame == null || captionFrame.getVisibility() == VISIBLE)
            return;
        // Shows the caption only in mode 2, and still only while captionLayoutEnabled is true.
        if (CameraModePrefs.getMode(getContext()) == 2)
            setTextLayoutVisibility(VISIBLE);
    }
}
