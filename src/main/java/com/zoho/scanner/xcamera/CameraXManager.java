/*
 * Drives a CameraX preview and a video capture use case inside the caption and overlay views it
 * inherits. Each constructor calls initialize, which creates an executor, registers a display
 * listener and posts a setup task to the preview view. bindUseCases then builds the preview, sized
 * and rotated to the display, and a recorder-backed videoCapture, and binds both to one shared
 * lifecycle owner through a filter made from lensFacing. resumeCamera, pauseCamera and stopCamera
 * step that owner through its states and start or join a background HandlerThread. Flash state and
 * camera mode are saved in CameraModePrefs and read back from there.
 */
package com.zoho.scanner.xcamera;

import a0.b0_2;
import a0.c1_2;
import a0.g1_2;
import a0.p1_2;
import a0.u1_2;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Size;

import androidx.camera.view.PreviewView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.t_2;

import cc.LazyInitializer;

import cd.CameraBackgroundTask;
import cd.CameraDisplayListener;
import cd.CameraXLifecycleOwner;
import cd.LifecycleOwnerFactory;
import cd.ViewRunnable;

import dd.CameraModePrefs;
import gf.j_2;
import qe.FlashController;
import yc.AutoFrameListener;
import yc.BarcodeDataCallback;
import yc.FlashListener;
import yc.ImageCaptureCallback;
import yc.VideoCaptureCallback;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import k0.b_2;

import l0.c_2;
import l0.d0_2;
import l0.d_2;
import l0.i;
import l0.p_2;
import l0.x_2;

import s.u_2;

import y.k1_2;
import y.m_2;
import y.q_2;
import y.v0_2;

public final class CameraXManager extends CameraxPreview
{
    public static final int DEFAULT_VALUE;
    public boolean focusProgress;
    public ImageCaptureCallback imageCaptureCallback;
    public Context mContext;
    public v0_2 preview;
    public b_2 camera;
    public k0.g_2 cameraProvider;
    public FlashListener flashListener;
    public x_2<p_2> videoCapture;
    public Boolean isVideoModeOn;
    public ExecutorService cameraExecutor;
    public Handler mBackgroundHandler;
    public HandlerThread mBackgroundThread;
    public int displayId = -1;
    /**
     * Starts at 1; setCameraFacing stores 1 for cameraId 0 and 0 for any other id, and
     * bindUseCases copies it into its camera filter.
     */
    public int lensFacing = 1;
    /**
     * Both lazy values are resolved on first getValue; every lifecycle change in this class goes
     * through the single owner held by lifecycleOwnerLazy.
     */
    public final j_2 displayManagerLazy = t_2.k(new LazyInitializer(1, this));
    public final CameraDisplayListener displayListener = new CameraDisplayListener(this);
    public final CameraBackgroundTask backgroundTask = new CameraBackgroundTask(this, 0);
    public final j_2 lifecycleOwnerLazy = t_2.k(LifecycleOwnerFactory.INSTANCE);
    public int edgeFrameQueue = 5;
    public final boolean enableCrop;
    /**
     * new Handler() binds to the constructing thread's looper; setCameraErrorCall posts its
     * delayed error task here.
     */
    public final Handler mainHandler;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Adapts a Handler to Executor: a post the handler refuses, as happens once its looper has
     * quit, surfaces as RejectedExecutionException instead of being silently dropped.
     */
    public static final class HandlerExecutor implements Executor {
        public final Handler handler;

        public HandlerExecutor(Handler handler) {
            this.handler = handler;
        }

        @Override
        public final void execute(Runnable command) {
            Handler handler = this.handler;
            if (!handler.post(command)) {
                throw new RejectedExecutionException(handler + " is shutting down");
            }
        }
    }

    public CameraXManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.enableCrop = true;
        this.mainHandler = new Handler();
        initialize(context);
    }

    public CameraXManager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.enableCrop = true;
        this.mainHandler = new Handler();
        initialize(context);
    }

    public CameraXManager(Context context, boolean videoModeOn) {
        super(context);
        this.enableCrop = true;
        this.mainHandler = new Handler();
        initialize(context);
        setIsVideoModeOn(videoModeOn);
    }

    private final CameraXLifecycleOwner getCameraXLifeCycleOwner()
    {
        return (CameraXLifecycleOwner) this.lifecycleOwnerLazy.getValue();
    }

    private final DisplayManager getDisplayManager() {
        return (DisplayManager) this.displayManagerLazy.getValue();
    }

    private final Boolean getIsVideoModeOn()
    {
        return this.isVideoModeOn;
    }

    private final void setIsVideoModeOn(boolean videoModeOn)
    {
        this.isVideoModeOn = videoModeOn;
    }

    private final void setCameraErrorCall(String str)
    {
        // Notifies the capture callback at once if one is set, then posts CameraErrorRunnable to
        // the main handler 100 ms later.
        ImageCaptureCallback imageCaptureCallBack = this.imageCaptureCallback;
        if (imageCaptureCallBack != null) {
            imageCaptureCallBack.onCameraError();
        }
        c.CameraErrorRunnable errorRunnable = new c.CameraErrorRunnable(1, this);
        this.mainHandler.postDelayed(errorRunnable, 100);
    }

    public final void bindUseCases() {
        int widthPixels = getMetrics().widthPixels;
        int heightPixels = getMetrics().heightPixels;
        // Long side over short side: 2340 x 1080 gives 2.167, which is 0.833 from 4:3 and 0.389
        // from 16:9, so aspectRatio is 1; an exact tie gives 0.
        double ratio = (double) Math.max(widthPixels, heightPixels) / Math.min(widthPixels, heightPixels);
        // 0 when the screen is closer to 4:3, 1 when closer to 16:9
        int aspectRatio = Math.abs(ratio - 1.3333333333333333) <= Math.abs(ratio - 1.7777777777777777) ? 0 : 1;
        String aspectRatioMessage = "Preview aspect ratio: " + aspectRatio;
        // The preview target size is the full real display size in its current orientation, and
        // the display rotation is written under two config keys.
        Size size = new Size(getMetrics().widthPixels, getMetrics().heightPixels);
        // getDisplay() must be non-null here and in getMetrics, so the view has to be attached to
        // a window before binding.
        int rotation = getAutoFitTextureView().getDisplay().getRotation();
        k0.g_2 cameraProvider = this.cameraProvider;
        // cameraProvider must be set before this runs; otherwise IllegalStateException is thrown
        // and nothing is bound.
        if (cameraProvider == null) {
            throw new IllegalStateException("Camera initialization failed.");
        }
        // The selector holds one filter whose field comes from lensFacing, so a change of
        // lensFacing takes effect only on the next bindUseCases.
        LinkedHashSet<q_2> cameraFilters = new LinkedHashSet<>();
        g1_2 lensFacingFilter = new g1_2();
        lensFacingFilter.b = this.lensFacing;
        cameraFilters.add(lensFacingFilter);
        y.s_2 cameraSelector = new y.s_2(0);
        cameraSelector.a = cameraFilters;
        v0_2.b_2 previewBuilder = new v0_2.b_2();
        p1_2 previewConfig = previewBuilder.a;
        previewConfig.G(c1_2.h, size);
        previewConfig.G(c1_2.f, rotation);
        previewConfig.G(c1_2.g, rotation);
        this.preview = previewBuilder.c();
        c9.b_2 encoderFactory = p_2.y_3;
        d_2.a_2 mediaSpecBuilder = i.a();
        l0.e_2 quality = l0.j_2.f;
        l0.e_2 fallbackQuality = l0.j_2.a;
        c_2 fallbackStrategy = new c_2(fallbackQuality, 3);
        // Quality selector validation
        a6.b_2.f(quality, "quality cannot be null");
        boolean isValidQuality = l0.j_2.h.contains(quality);
        a6.b_2.a("Invalid quality: " + quality, isValidQuality);
        l0.k_2 qualitySelector = new l0.k_2(Arrays.asList(new l0.j_2[]{quality}), fallbackStrategy);
        d0_2 videoSpec = mediaSpecBuilder.a;
        // The media spec builder must already carry a video spec; that spec is rebuilt with the
        // quality selector before the recorder is created from it.
        if (videoSpec == null) {
            throw new IllegalStateException("Property \"videoSpec\" has not been set");
        }
        l0.g_2.a_2 videoSpecBuilder = videoSpec.f();
        videoSpecBuilder.a = qualitySelector;
        mediaSpecBuilder.a = videoSpecBuilder.a();
        p_2 recorder = new p_2(mediaSpecBuilder.a(), encoderFactory, encoderFactory);
        x_2.c_2 defaultConfig = x_2.v;
        x_2.b_2 videoCaptureBuilder = new x_2.b_2<>(recorder);
        this.videoCapture = new x_2<>(new m0.a_2<>(u1_2.C(videoCaptureBuilder.a)));
        // The preview surface is attached before binding. Any exception in this block is reported
        // through setCameraErrorCall instead of propagating, and camera then keeps its previous
        // value.
        try {
            cameraProvider.b();
            // COMPATIBLE makes PreviewView render through a TextureView.
            getAutoFitTextureView().setImplementationMode(PreviewView.ImplementationMode.COMPATIBLE);
            v0_2 preview = this.preview;
            if (preview != null) {
                preview.y(getAutoFitTextureView().getSurfaceProvider());
            }
            this.camera = cameraProvider.a(getCameraXLifeCycleOwner(), cameraSelector, this.preview, this.videoCapture);
        } catch (Exception e) {
            // Binding failures are reported through the error callback
            setCameraErrorCall(e.getMessage());
        }
    }

    public final void initialize(Context context) {
        this.mContext = context;
        // A new single-thread executor is made on each call and shut down in onDetachedFromWindow.
        // The display listener is registered with a null handler, so its callbacks arrive on the
        // calling thread's looper.
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
        this.cameraExecutor = newSingleThreadExecutor;
        getDisplayManager().registerDisplayListener(this.displayListener, null);
        // View.post holds the task until the preview view is attached, so setup does not run
        // against a detached view.
        getAutoFitTextureView().post(new ViewRunnable(0, this));
    }

    public final void pauseCamera() {
        stopBackgroundThread();
        // The background thread is joined before STARTED is sent to the owner's registry;
        // stopCamera follows the same steps but sends CREATED.
        getCameraXLifeCycleOwner().lifecycleRegistry.h(Lifecycle.State.STARTED);
        setFlashEnabled(false);
    }

    public final void resumeCamera() {
        // STARTED is sent before RESUMED, whether coming back from pauseCamera or from stopCamera.
        getCameraXLifeCycleOwner().lifecycleRegistry.h(Lifecycle.State.STARTED);
        getCameraXLifeCycleOwner().lifecycleRegistry.h(Lifecycle.State.RESUMED);
        // A new thread and handler are started only when no background thread is running.
        if (this.mBackgroundThread == null || !this.mBackgroundThread.isAlive()) {
            this.mBackgroundThread = new HandlerThread("CameraBackground");
            HandlerThread thread = this.mBackgroundThread;
            thread.start();
            Looper looper = thread.getLooper();
            setMBackgroundHandler(new Handler(looper));
            // backgroundTask is posted once per new thread; a resume while the thread is still
            // alive neither restarts it nor reposts the task.
            getMBackgroundHandler().post(this.backgroundTask);
        }
    }

    public final void stopBackgroundThread() {
        HandlerThread handlerThread = this.mBackgroundThread;
        // Expects mBackgroundThread to have been created by resumeCamera. quitSafely lets messages
        // already due finish, and join blocks the caller until the thread ends; an interrupt is
        // printed and the method returns.
        if (handlerThread.isAlive()) {
            handlerThread.quitSafely();
            try {
                handlerThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public final void stopCamera() {
        stopBackgroundThread();
        getCameraXLifeCycleOwner().lifecycleRegistry.h(Lifecycle.State.CREATED);
        setFlashEnabled(false);
    }

    public final BarcodeDataCallback getBarcodeDataCallback() {
        return null;
    }

    public final VideoCaptureCallback getCameraXVideoCallBack() {
        return null;
    }

    public final ImageCaptureCallback getImageCaptureCallback() {
        return this.imageCaptureCallback;
    }

    @Override
    public final void onDetachedFromWindow() {
        // Sends CREATED, stops the executor from taking new work, turns the flash off while camera
        // is still set and drops the display listener before the view is torn down.
        getCameraXLifeCycleOwner().lifecycleRegistry.h(Lifecycle.State.CREATED);
        this.cameraExecutor.shutdown();
        setFlashEnabled(false);
        getDisplayManager().unregisterDisplayListener(this.displayListener);
        super.onDetachedFromWindow();
    }

    public final void setAutoFrameListener(AutoFrameListener cameraAutoFrameTrigger)
    {
    }

    public final void setBarcodeCallback(BarcodeDataCallback barcodeCallback) {
    }

    public final void setCameraFacing(int cameraId) {
        k0.g_2 provider = this.cameraProvider;
        if (provider != null) {
            // Requires a back camera before checking for a front one
            try {
                y.s_2.c.d(provider.d.a.a());
            } catch (IllegalArgumentException unused) {
                return;
            }
            k0.g_2 currentProvider = this.cameraProvider;
            if (currentProvider != null) {
                int facing;
                try {
                    y.s_2.b.d(currentProvider.d.a.a());
                    // cameraId 0 gives 1, the field's starting value, and any other id gives 0;
                    // bindUseCases then rebinds with the new filter.
                    facing = cameraId == 0 ? 1 : 0;
                } catch (IllegalArgumentException unused) {
                    return;
                }
                this.lensFacing = facing;
                bindUseCases();
            }
        }
    }

    public final void setCameraMode(int cameraModeOfStart) {
        // The mode is saved first because the visibility check below reads it back. setPath(null)
        // clears the drawn path and also re-posts caption_text.
        CameraModePrefs.saveCameraMode(this.mContext, cameraModeOfStart);
        this.drawView.showIndicator = false;
        setPath(null);
        this.drawView.invalidate();
        // 0 and 8 are View.VISIBLE and View.GONE. A visible caption is hidden first and shown
        // again only for mode 2, and even then setTextLayoutVisibility ignores the call while
        // captionLayoutEnabled is false.
        if (this.captionContainer.getVisibility() == 0) {
            setTextLayoutVisibility(8);
        }
        if (cameraModeOfStart == 2 && this.captionContainer.getVisibility() != 0 && CameraModePrefs.getCameraMode(getContext()) == 2) {
            setTextLayoutVisibility(0);
        }
        // setFlashListener must be given a FlashController, because the listener is cast to it
        // here.
        FlashListener flashListener = this.flashListener;
        if (flashListener != null) {
            ((FlashController) flashListener).onCameraModeChanged();
        }
    }

    public final void setFlashEnabled(boolean flashOn) {
        b_2 currentCamera = this.camera;
        u_2 cameraInfo;
        boolean hasFlash;
        // Nothing happens, not even saving the state, when no camera is bound or the check on its
        // info reports no flash.
        if (currentCamera != null && (cameraInfo = currentCamera.f.d.h()) != null) {
            hasFlash = w.c_2.a(cameraInfo.b);
        } else {
            hasFlash = false;
        }
        if (hasFlash) {
            m_2 cameraControl;
            // Mode 2 drives the bound camera's control directly; every other mode reaches the
            // control through the camera that videoCapture is attached to.
            if (getCameraMode() == 2) {
                b_2 boundCamera = this.camera;
                if (boundCamera != null) {
                    cameraControl = boundCamera.f.d.m();
                    if (cameraControl != null) {
                        cameraControl.d(flashOn);
                    }
                }
            } else if (Boolean.TRUE.equals(getIsVideoModeOn()) && flashOn) {
                k1_2 useCase = this.videoCapture;
                if (useCase != null) {
                    b0_2 attachedCamera = useCase.a();
                    if (attachedCamera != null) {
                        cameraControl = attachedCamera.b();
                        if (cameraControl != null) {
                            cameraControl.d(flashOn);
                        }
                    }
                }
            } else {
                k1_2 useCase = this.videoCapture;
                if (useCase != null) {
                    b0_2 attachedCamera = useCase.a();
                    if (attachedCamera != null) {
                        cameraControl = attachedCamera.b();
                        if (cameraControl != null) {
                            cameraControl.d(flashOn);
                        }
                    }
                }
            }
            // The requested state is saved once a flash-capable camera is found, even if a null
            // control meant nothing was switched.
            CameraModePrefs.saveFlashState(this.mContext, flashOn);
        }
    }

    public final void setFlashListener(FlashListener flashListener)
    {
        this.flashListener = flashListener;
    }

    public final void setImageCaptureCallback(ImageCaptureCallback imageCaptureCallBack)
    {
        this.imageCaptureCallback = imageCaptureCallBack;
    }

    public final void setVideoCaptureCallBack(VideoCaptureCallback videoCaptureCallBack)
    {
    }

    private final DisplayMetrics getMetrics() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getRealMetrics reports the whole display, including areas under system bars, so these
        // sizes can exceed the view's own size.
        getAutoFitTextureView().getDisplay().getRealMetrics(displayMetrics);
        return displayMetrics;
    }

    public final int getCameraMode() {
        // Read from CameraModePrefs on every call and not cached.
        return CameraModePrefs.getCameraMode(this.mContext);
    }

    public final int getEdgeFrameQueue() {
        return this.edgeFrameQueue;
    }

    public final boolean getEnableCrop() {
        return this.enableCrop;
    }

    public final boolean getFocusProgress() {
        return this.focusProgress;
    }

    public final Handler getMBackgroundHandler() {
        return this.mBackgroundHandler;
    }

    public final void setAutoCapture(boolean autoCapture)
    {
    }

    public final void setCaptionTitle(String str)
    {
        setMainCaption_text(str);
    }

    public final void setEdgeFrameQueue(int queue)
    {
        this.edgeFrameQueue = queue;
    }

    public final void setFocusProgress(boolean bool)
    {
        this.focusProgress = bool;
    }

    public final void setMBackgroundHandler(Handler handler) {
        this.mBackgroundHandler = handler;
    }
}
