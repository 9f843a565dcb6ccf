/*
 * Builds a camera preview that stacks a TextureView, a DrawView overlay for detected edges, an
 * empty ImageView and a centred caption pill, and opens the camera once a start has been requested
 * and the texture surface exists. SurfaceListener sets surfaceAvailable as the surface comes and
 * goes, and calls startPreviewIfReady, which also needs pendingStart set. Whichever of the two
 * arrives last must call startPreviewIfReady. onMeasure sizes the texture to the aspect ratio in
 * the static cameraSize, and onLayout scales every child to cover the view, cropping and centring
 * the overflow. Caption visibility depends both on captionVisible and on the mode read from
 * CameraModePrefs.
 */
package com.zoho.scanner.camera;

import ad.AspectRatio;
import ad.CameraSize;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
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

import c9.PictureSizeSelector;

import com.zoho.stocktracker.R;

import dd.CameraModePrefs;

import wc.CameraSource;

import zc.CornerPoints;

public class CameraPreview extends RelativeLayout {
  /**
   * Its cameraLock guards opening the camera, and its previewSize drives onLayout. While null,
   * onLayout keeps its 320x240 fallback and startPreviewIfReady does nothing.
   */
  public CameraSource cameraSource;
  public Context context;
  /**
   * startPreviewIfReady needs both flags true. surfaceAvailable tracks the texture's lifetime
   * through SurfaceListener, and pendingStart records a requested start and is cleared once the
   * attempt is made.
   */
  public boolean surfaceAvailable, pendingStart;
  public DrawView drawView;
  public Camera1TextureView textureView;
  public FrameLayout captionContainer;
  public LinearLayout captionLayout;
  public TextView captionView;
  public PictureSizeSelector helper;
  public String defaultCaption = "";
  /**
   * Master switch for the caption: when false, setTextLayoutVisibility ignores every request and
   * setCaptionLayout hides it.
   */
  public Boolean captionVisible = true;
  /**
   * Pixel size of a dimension resource, used as the caption's inner padding and, times eight, as
   * the margin trimmed off when the text is wider than the screen.
   */
  public final int padding = getResources().getDimensionPixelSize(R.dimen.test_15dp);
  public CameraModePrefs cameraModePrefs;
  /**
   * Static, so every CameraPreview shares one target aspect ratio in onMeasure.
   */
  public static AspectRatio cameraSize = AspectRatio.DEFAULT;

  public Camera1TextureView getTextureView() {
    return textureView;
  }

  /**
   * Only this constructor builds the child views and the surface listener. Children are added
   * bottom to top, so the caption drawn last sits above the edge overlay and the preview.
   */
  public CameraPreview(Context context) {
    super(context);
    this.context = context;
    pendingStart = false;
    surfaceAvailable = false;

    textureView = new Camera1TextureView(context, null, 0, 0);
    textureView.setOpaque(false);
    textureView.setKeepScreenOn(true);

    textureView.setSurfaceTextureListener(new SurfaceListener(this));

    drawView = new DrawView(context);

    ImageView backgroundView = new ImageView(context);

    captionContainer = new FrameLayout(context);
    captionLayout = new LinearLayout(context);
    captionLayout.setOrientation(LinearLayout.HORIZONTAL);

    cameraModePrefs = new CameraModePrefs();

    captionView = new TextView(context);
    captionView.setGravity(Gravity.CENTER);
    // The starting caption is also kept as defaultCaption, which setCaptionText(null) and cleared
    // edges restore.
    captionView.setText(defaultCaption = getResources().getString(R.string.identifying));
    captionView.setTextColor(getResources().getColor(R.color.white));
    captionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
    captionView.setTypeface(Typeface.DEFAULT_BOLD);

    ImageView leftIconView = new ImageView(context);

    // The icon slot is a square three times the caption's text size in pixels, matching the extra
    // width reserved in layoutWidth below.
    LinearLayout.LayoutParams leftIconParam = new LinearLayout.LayoutParams((int) captionView.getTextSize() * 3, (int) captionView.getTextSize() * 3);
    FrameLayout.LayoutParams textParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    // A 0 spec is UNSPECIFIED, so this measures the text at its natural width.
    captionView.measure(0, 0);

    // If the text is as wide as the screen or wider, it is capped at the screen width minus eight
    // paddings. The pill then adds two paddings plus the icon slot: with padding 40, text size 45
    // and a 300px text, that is 80 + 300 + 135 = 515px.
    int textWidth = getDisplayWidth() <= captionView.getMeasuredWidth() ? getDisplayWidth() - padding * 8 : captionView.getMeasuredWidth();
    int layoutWidth = (padding * 2) + textWidth + ((int) captionView.getTextSize() * 3);

    FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(layoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutParam.gravity = Gravity.CENTER;

    captionLayout.setBackground(m1.a_2.a_3.b(context, R.drawable.overlay_bg));
    captionLayout.setGravity(Gravity.CENTER);
    captionView.setGravity(Gravity.CENTER);
    captionLayout.setPadding(padding, 0, padding, 0);

    captionLayout.addView(leftIconView, leftIconParam);
    captionLayout.addView(captionView, textParam);

    captionContainer.addView(captionLayout, layoutParam);

    addView(textureView);
    addView(drawView);
    addView(backgroundView);
    addView(captionContainer);

    // The icon is hidden, but its width is still counted in layoutWidth.
    leftIconView.setVisibility(View.GONE);
    // Replaces the horizontal-only padding set earlier with padding on all four sides.
    captionLayout.setPadding(padding, padding, padding, padding);

    requestLayout();
    // The caption starts hidden; startPreviewIfReady or setCaptionLayout reveals it.
    captionContainer.setVisibility(View.GONE);
  }

  public final class SurfaceListener implements TextureView.SurfaceTextureListener {

    public final CameraPreview host;

    public SurfaceListener(CameraPreview host) {
      this.host = host;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
      // The flag is set before the start attempt, so startPreviewIfReady sees the surface as
      // ready. Any failure is only logged, and the view stays without a camera.
      host.surfaceAvailable = true;

      try {
        host.startPreviewIfReady();
        host.requestLayout();
      } catch (SecurityException se) {
        String text = "Do not have permission to start the camera";
        Logger.error("CameraSourcePreview", text, se);
      } catch (Exception e) {
        String text = "Could not start camera source.";
        Logger.error("CameraSourcePreview", text, e);
      }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
      String text = "surface changed:" + width + ":" + height;
      Logger.debug("CameraSourcePreview", text);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
      // Returning false tells TextureView not to release the SurfaceTexture itself. Clearing the
      // flag stops later start attempts from using the gone surface.
      host.surfaceAvailable = false;
      return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
  }


  public CameraPreview(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CameraPreview(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Reads system resources, so this is the full display width in pixels, not the width of this
   * view.
   */
  private int getDisplayWidth() {
    Resources resources = Resources.getSystem();
    DisplayMetrics displayMetrics = resources.getDisplayMetrics();
    return displayMetrics.widthPixels;
  }

  @Override
  public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
    // Fallback size, used until the camera source reports a preview size.
    int previewWidth = 320;
    int previewHeight = 240;
    if (cameraSource != null) {
      CameraSize size = cameraSource.previewSize;

      if (size != null) {
        previewWidth = size.width;
        previewHeight = size.height;
      }
    }

    // Swap preview width and height when the device orientation requires it
    if (DeviceSupport.isSwapped(context)) {
      // XOR swap without a temporary: 640x480 becomes 480x640.
      previewWidth ^= previewHeight;
      previewHeight ^= previewWidth;
      previewWidth ^= previewHeight;
    }

    final int layoutWidth = right - left;
    final int layoutHeight = bottom - top;

    float widthScale = layoutWidth / (float) previewWidth;
    float heightScale = layoutHeight / (float) previewHeight;

    // Scale by the larger factor so the preview fills the layout; the other dimension is cropped.
    int childWidth = layoutWidth;
    int childHeight = layoutHeight;
    int offsetWidth = 0;
    int offsetHeight = 0;
    if (widthScale > heightScale) {
      childHeight = (int) (previewHeight * widthScale);
      offsetHeight = (childHeight - layoutHeight) / 2;
    } else {
      childWidth = (int) (previewWidth * heightScale);
      offsetWidth = (childWidth - layoutWidth) / 2;
    }

    for (int i = 0; i < getChildCount(); ++i) {
      // Shift each child by the offset so the cropped dimension stays centered.
      getChildAt(i).layout(-1 * offsetWidth, -1 * offsetHeight, childWidth - offsetWidth, childHeight - offsetHeight);
    }

  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Try to keep this view at its preferred aspect ratio within the parent
    if (isInEditMode()) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      return;
    }

    final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
      // Width has been constrained by the parent, calculate appropriate height
      int width = MeasureSpec.getSize(widthMeasureSpec);
      int height = (int) (width * cameraSize.getRatio());
      if (heightMode == MeasureSpec.AT_MOST) {
        height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
      }
      heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
    } else if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
      // Height has been constrained by the parent, calculate appropriate width
      int height = MeasureSpec.getSize(heightMeasureSpec);
      int width = (int) (height * cameraSize.getRatio());
      if (widthMode == MeasureSpec.AT_MOST) {
        width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
      }
      widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int measureWidth = this.getMeasuredWidth();
    int measureHeight = this.getMeasuredHeight();

    int desiredWidth, desiredHeight;
    // The integer math multiplies before dividing. With a 1080x1920 measure and a cameraSize of
    // width 3 and height 4, desiredHeight = 1440, which is not above 1920. So the height is kept,
    // desiredWidth = 1920 * 3 / 4 = 1440, and the texture is measured 1440x1920.
    desiredHeight = measureWidth * cameraSize.height / cameraSize.width;
    // A view shorter than the ratio needs keeps its width and gets a taller texture. Otherwise the
    // height is kept and the texture is at least about as wide as the view.
    if (measureHeight < desiredHeight) {
      desiredWidth = measureWidth;
      desiredHeight = (desiredWidth * cameraSize.height / cameraSize.width);
    } else {
      desiredHeight = measureHeight;
      desiredWidth = (desiredHeight * cameraSize.width / cameraSize.height);
    }

    int measureWidthSpec = MeasureSpec.makeMeasureSpec(desiredWidth, MeasureSpec.EXACTLY);
    int measureHeightSpec = MeasureSpec.makeMeasureSpec(desiredHeight, MeasureSpec.EXACTLY);

    // Other children keep their sizes from the first pass, though onLayout places them all at the
    // same rectangle.
    textureView.measure(measureWidthSpec, measureHeightSpec);

  }

  /**
   * Opens and starts the camera only when a start is pending, the surface exists, and both
   * cameraSource and textureView are set.
   */
  public final void startPreviewIfReady() {
    if (pendingStart && surfaceAvailable) {
      if (cameraSource != null && textureView != null) {
        // The null check reuses a camera that is already open instead of opening a second one, and
        // the lock serialises this with other holders of cameraLock.
        synchronized (cameraSource.cameraLock) {
          if (cameraSource.camera == null) {
            try {
              // previewView is assigned before createCamera, and the texture is bound before
              // startPreview is called.
              cameraSource.previewView = textureView;
              cameraSource.camera = cameraSource.createCamera();
              cameraSource.camera.setPreviewTexture(textureView.getSurfaceTexture());
              cameraSource.camera.startPreview();
            } catch (Exception e) {
              e.printStackTrace();
              // A camera created before the failure is released and the field reset to null, so a
              // later attempt can create a fresh one.
              if (cameraSource.camera != null) {
                cameraSource.camera.release();
                cameraSource.camera = null;
              }
              Toast.makeText(cameraSource.context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            }
          }
        }
        // Cleared whether or not the start worked, so any further attempt needs pendingStart set
        // again.
        pendingStart = false;

        // Show the caption layout when the camera mode is 2
        if (cameraModePrefs.getMode(getContext()) == 2 && captionContainer.getVisibility() != VISIBLE) {
          if (cameraModePrefs.getMode(getContext()) == 2) {
            setTextLayoutVisibility(VISIBLE);
          }
        }
      }
    }
  }

  public void setDrawPoints(CornerPoints corners) {
    // Null corners mean no edges: the caption falls back to the default text, and DrawView drops
    // its outline.
    if (corners == null) {
      setCaptionText(defaultCaption);
    }
    drawView.setDrawPoints(corners);
  }

  public void setPath(Path path) {
    // A null path likewise restores the default caption before the overlay drops its path.
    if (path == null) {
      setCaptionText(defaultCaption);
    }
    drawView.setPath(path);
  }

  public void setEdgeBorderPaint(Paint paint) {
    // DrawView requests no redraw here, so the paint shows on its next draw.
    drawView.setEdgeBorderPaint(paint);
  }

  /**
   * Set the caption layout to be visible/invisible
   *
   * @param visible Boolean value to denote whether to make the caption layout visible or not
   */
  public void setCaptionLayout(boolean visible) {
    captionVisible = visible;
    // Shown only when the flag is on and CameraModePrefs reports mode 2; otherwise it is GONE and
    // takes no layout space.
    captionContainer.setVisibility(captionVisible && cameraModePrefs.getMode(getContext()) == 2 ? VISIBLE : GONE);
  }

  /**
   * Set the text shown on the caption layout; a null caption restores the default caption
   *
   * @param caption the text to show
   */
  public void setCaptionText(String caption) {
    ((Activity) getContext()).runOnUiThread(new Runnable() {
                                              @Override
                                              public void run() {
                                                if (caption == null) {
                                                  captionView.setText(defaultCaption);
                                                } else if (!captionView.getText().equals(caption)) {
                                                  captionView.setText(caption);
                                                }
                                              }
                                            }
    );
  }

  /**
   * Set the default caption and resize the caption layout to fit it
   *
   * @param caption the new default caption
   */
  public void setMainCaption_text(String caption) {
    // The new default is what null captions and cleared edges restore.
    defaultCaption = caption;
    setCaptionText(caption);
    // Applies the constructor's width rule to the new text and writes the result into the caption
    // pill's layout params.
    captionView.measure(0, 0);
    int textWidth = getDisplayWidth() <= captionView.getMeasuredWidth() ? getDisplayWidth() - padding * 8 : captionView.getMeasuredWidth();
    int layoutWidth = (padding * 2) + textWidth + ((int) captionView.getTextSize() * 3);
    captionLayout.getLayoutParams().width = layoutWidth;
    requestLayout();
  }

  public void setTextLayoutVisibility(int visibility) {
    // Does nothing when captionVisible is false. Unlike setCaptionLayout, it does not check the
    // camera mode, and it skips setVisibility when the state already matches.
    if (!captionVisible) {
      return;
    }
    if (captionContainer.getVisibility() != visibility)
      captionContainer.setVisibility(visibility);
  }
}
