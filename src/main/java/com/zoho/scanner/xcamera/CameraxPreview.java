/*
 * Stacks a camera preview, a drawing layer and a centered caption bar, and keeps the caption's
 * text, width and visibility in step with the saved camera mode. The one-argument constructor
 * builds the whole view tree and resets the saved mode to 1 and the flash state to off. The other
 * constructors create no child views, so their view fields stay null. setPath and setDrawPoints
 * forward shapes to drawView and put caption_text back when given null, and caption text is set
 * through the Activity's UI thread.
 */
package com.zoho.scanner.xcamera;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.camera.view.PreviewView;

import cd.CaptionTextRunnable;

import com.zoho.scanner.camera.DrawView;
import com.zoho.stocktracker.R;

import dd.CameraModePrefs;
import zc.DrawPoints;

public abstract class CameraxPreview extends FrameLayout {
    public String caption_text = "";
    public FrameLayout captionContainer;
    /**
     * When false, setTextLayoutVisibility ignores every request and setCaptionLayout keeps the
     * caption hidden.
     */
    public Boolean captionLayoutEnabled = Boolean.TRUE;
    public LinearLayout captionLayout;
    public TextView captionView;
    public CameraModePrefs cameraHelper;
    public DrawView drawView;
    public final int padding = getResources().getDimensionPixelSize(R.dimen.test_15dp);
    public PreviewView previewView;

    public CameraxPreview(Context context) {
        super(context);
        // The context must be an Activity; it is cast here and again in setCaptionText.
        Activity activity = (Activity) getContext();
        this.cameraHelper = new CameraModePrefs();
        // The saved mode is reset to 1 on every construction, so the caption stays hidden until a
        // later call sees mode 2.
        CameraModePrefs.saveCameraMode(getContext(), 1);
        CameraModePrefs.saveFlashState(getContext(), false);
        this.previewView = new PreviewView(getContext(), null);
        this.previewView.setKeepScreenOn(true);
        this.drawView = new DrawView(context);
        this.captionContainer = new FrameLayout(context);
        this.captionLayout = new LinearLayout(context);
        this.captionLayout.setOrientation(LinearLayout.HORIZONTAL);

        this.captionView = new TextView(context);
        this.captionView.setGravity(Gravity.CENTER);
        String string = getResources().getString(R.string.identifying);
        this.caption_text = string;
        this.captionView.setText(string);
        this.captionView.setTextColor(getResources().getColor(R.color.white));
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text follows the user's font scale, and
        // getTextSize then returns pixels.
        this.captionView.setTextSize(2, 15.0f);
        this.captionView.setTypeface(Typeface.DEFAULT_BOLD);
        ImageView imageView = new ImageView(context);
        // The icon slot is a square three times the text size in pixels; the same amount is
        // reserved in the caption width below even though the icon is set to GONE.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) this.captionView.getTextSize() * 3, (int) this.captionView.getTextSize() * 3);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-1, -2);
        this.captionView.measure(0, 0);
        // measure(0, 0) uses an UNSPECIFIED spec and gives the text's natural width. Text narrower
        // than the screen keeps that width; otherwise the text gets the screen width less eight
        // paddings. With padding 40, text size 45 px and text 300 px on a 1080 px screen, the bar
        // is 80 + 135 + 300 = 515 px.
        int measuredWidth = getDisplayWidth() > this.captionView.getMeasuredWidth() ? this.captionView.getMeasuredWidth() : getDisplayWidth() - (this.padding * 8);
        int textSize = ((int) this.captionView.getTextSize()) * 3;
        int i = this.padding;
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams((2 * i) + textSize + measuredWidth, -2);
        layoutParams3.gravity = Gravity.CENTER;
        this.captionLayout.setBackground(m1.a_2.a_3.b(context, R.drawable.overlay_bg));
        this.captionLayout.setGravity(Gravity.CENTER);
        this.captionView.setGravity(Gravity.CENTER);
        this.captionLayout.setPadding(i, 0, i, 0);
        this.captionLayout.addView(imageView, layoutParams);
        this.captionLayout.addView(this.captionView, layoutParams2);
        this.captionContainer.addView(this.captionLayout, layoutParams3);
        // Children are added back to front: the preview at the bottom, then drawView, then the
        // caption on top.
        addView(this.previewView);
        addView(this.drawView);
        addView(this.captionContainer);
        imageView.setVisibility(View.GONE);
        // This replaces the horizontal-only padding set above with padding on all four sides.
        this.captionLayout.setPadding(this.padding, this.padding, this.padding, this.padding);
        requestLayout();
        this.captionContainer.setVisibility(View.GONE);
    }

    private int getDisplayWidth() {
        // Uses the system resources' metrics, which give the whole screen width rather than this
        // view's width.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public void setDrawPoints(DrawPoints drawPoints) {
        if (drawPoints == null)
            setCaptionText(this.caption_text);
        this.drawView.setDrawPoints(drawPoints);
    }

    public PreviewView getAutoFitTextureView() {
        return this.previewView;
    }

    public Bitmap getPreviewBitmap() {
        return this.previewView.getBitmap();
    }

    public int getPreviewHeight() {
        return this.previewView.getHeight();
    }

    public void setCaptionLayout(boolean bool) {
        this.captionLayoutEnabled = bool;
        // The caption is visible only when it is enabled and the saved mode is 2.
        this.captionContainer.setVisibility(bool && CameraModePrefs.getCameraMode(getContext()) == 2 ? View.VISIBLE : View.GONE);
    }

    public void setCaptionText(String str) {
        ((Activity) getContext()).runOnUiThread(new CaptionTextRunnable(this, 0, str));
    }

    public void setEdgeBorderPaint(Paint paint) {
        this.drawView.setEdgeBorderPaint(paint);
    }

    public void setMainCaption_text(String str) {
        this.caption_text = str;
        setCaptionText(str);
        this.captionView.measure(0, 0);
        // The width is recomputed with the constructor's formula and written into the caption
        // bar's existing layout params.
        int measuredWidth = getDisplayWidth() > this.captionView.getMeasuredWidth() ? this.captionView.getMeasuredWidth() : getDisplayWidth() - (this.padding * 8);
        int textSize = ((int) this.captionView.getTextSize()) * 3;
        int i = this.padding;
        this.captionLayout.getLayoutParams().width = (2 * i) + textSize + measuredWidth;
        requestLayout();
    }

    public void setPath(Path path) {
        if (path == null)
            setCaptionText(this.caption_text);
        this.drawView.setPath(path);
    }

    public void setTextLayoutVisibility(int i) {
        if (!this.captionLayoutEnabled) {
            return;
        }
        // The visibility is written only when it differs from the current value.
        if (this.captionContainer.getVisibility() != i) {
            this.captionContainer.setVisibility(i);
        }
    }

    /**
     * Creates no child views; only the one-argument constructor creates previewView, drawView and
     * the caption views.
     */
    public CameraxPreview(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CameraxPreview(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
