/*
 * Draws the scanner overlay on top of the preview: a closed four-corner outline, drawn only while
 * CameraModePrefs reports mode 2, or a circle at a given point when showIndicator is set.
 * setDrawPoints stores corners and, once a path exists, animates each of the eight coordinates
 * toward the new values over 200 ms. Every animation frame rebuilds path through updatePath and
 * redraws. Null corners cancel running animators and clear the path, so the next corners snap into
 * place instead of animating.
 */
package com.zoho.scanner.camera;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.ScaleAnimation;

import com.zoho.stocktracker.R;

import dd.CameraModePrefs;

import wc.ScaleBackListener;

import zc.CornerPoints;

public class DrawView extends View {
  public Paint rectPaint, circlePaint;
  /**
   * Circle radius in pixels, read once from a dimension resource.
   */
  public final int radius = (int) getContext().getResources().getDimension(R.dimen.indicator);
  public Path path;
  public int centerX, centerY;
  /**
   * Chooses what onDraw paints; while true, the outline is not drawn at all.
   */
  public boolean showIndicator = false;
  public final CameraModePrefs cameraModePrefs;
  /**
   * One animator per corner coordinate, kept so a new target or a clear can cancel the ones still
   * running.
   */
  public ValueAnimator x1Animator, y1Animator, x2Animator, y2Animator, x3Animator, y3Animator, x4Animator, y4Animator;
  /**
   * Corner positions owned by this view, possibly mid-animation. Animators write into it, and
   * updatePath reads it.
   */
  public CornerPoints corners;

  public final void initPaints() {
    // The outline is stroked 15px wide. circlePaint gets its color only in animateIndicator.
    rectPaint = new Paint();
    rectPaint.setAntiAlias(true);
    rectPaint.setColor(getResources().getColor(R.color.rect_color));
    rectPaint.setStrokeWidth(15f);
    rectPaint.setStyle(Paint.Style.STROKE);

    circlePaint = new Paint();
    circlePaint.setStyle(Paint.Style.STROKE);
    circlePaint.setStrokeWidth(5f);
  }

  /**
   * Rebuilds the outline from corner 1 to 2 to 3 to 4 and back to 1, then requests a redraw.
   * corners must be non-null.
   */
  public final void updatePath() {
    path = new Path();
    path.moveTo(corners.x1, corners.y1);
    path.lineTo(corners.x2, corners.y2);
    path.lineTo(corners.x3, corners.y3);
    path.lineTo(corners.x4, corners.y4);
    path.close();
    invalidate();
  }

  public DrawView(Context context) {
    super(context);
    cameraModePrefs = new CameraModePrefs();
    initPaints();
  }

  public DrawView(Context context, AttributeSet attrs) {
    super(context, attrs);
    cameraModePrefs = new CameraModePrefs();
    initPaints();
  }

  public DrawView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    cameraModePrefs = new CameraModePrefs();
    initPaints();
  }

  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // When the indicator is enabled, draw it at the given position instead of the path
    if (showIndicator) {
      setBackgroundColor(Color.TRANSPARENT);
      canvas.drawCircle(centerX, centerY, radius, circlePaint);
    } else {
      // The outline appears only in mode 2 and only once a path exists.
      if (cameraModePrefs.getMode(getContext()) == 2 && path != null) {
        canvas.drawPath(path, rectPaint);
      }
    }
  }

  /**
   * Moves the circle to the point and scales the whole view up to 1.5x over 200 ms, pivoting on
   * that point in pixels. ScaleBackListener receives the matching zoom-out. The circle is drawn
   * only if showIndicator is already true.
   */
  public final void animateIndicator(int xPos, int yPos) {
    centerX = xPos;
    centerY = yPos;
    circlePaint.setColor(getContext().getResources().getColor(R.color.indicator_default_color));
    invalidate();
    ScaleAnimation zoomIn = new ScaleAnimation(1f, 1.5f, 1f, 1.5f, xPos, yPos);
    zoomIn.setDuration(200);
    ScaleAnimation zoomOut = new ScaleAnimation(1.5f, 1f, 1.5f, 1f, xPos, yPos);
    zoomOut.setDuration(200);
    zoomIn.setAnimationListener(new ScaleBackListener(this, zoomOut));
    startAnimation(zoomIn);
  }

  public void setPath(Path path) {
    // No redraw is requested here. A null path makes the next setDrawPoints copy the corners
    // instead of animating them.
    this.path = path;
  }

  /**
   * Null slots are skipped, which covers animators never created because only the copying branch
   * has run so far.
   */
  private void cancelAnimators(ValueAnimator... animators) {
    for (ValueAnimator animator : animators) {
      if (animator != null) {
        animator.cancel();
      }
    }
  }

  public void setDrawPoints(CornerPoints corners) {
    if (corners != null) {
      // With no current outline, the values are copied into a fresh CornerPoints and drawn at
      // once. Later changes to the caller's object therefore do not move the outline.
      if (path == null) {
        this.corners = new CornerPoints();
        this.corners.x1 = corners.x1;
        this.corners.y1 = corners.y1;
        this.corners.x2 = corners.x2;
        this.corners.y2 = corners.y2;
        this.corners.x3 = corners.x3;
        this.corners.y3 = corners.y3;
        this.corners.x4 = corners.x4;
        this.corners.y4 = corners.y4;
        updatePath();
      } else {
        float destX1 = corners.x1, destY1 = corners.y1;
        float destX2 = corners.x2, destY2 = corners.y2;
        float destX3 = corners.x3, destY3 = corners.y3;
        float destX4 = corners.x4, destY4 = corners.y4;

        // Old animators are cancelled first, so they stop writing stale targets into corners. Each
        // new one starts from the current, possibly mid-animation, value. If x1 is 100 and the new
        // x1 is 140, x1 passes through values between them for 200 ms, and every frame of every
        // animator rebuilds the path.
        cancelAnimators(x1Animator, y1Animator, x2Animator, y2Animator, x3Animator, y3Animator, x4Animator, y4Animator);
        x1Animator = ValueAnimator.ofFloat(this.corners.x1, destX1);
        x1Animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
          @Override
          public void onAnimationUpdate(ValueAnimator animation) {
            float value = (float) animation.getAnimatedValue();
            DrawView.this.corners.x1 = value;
            updatePath();
          }
        });
        x1Animator.setDuration(200);
        x1Animator.start();

        y1Animator = ValueAnimator.ofFloat(this.corners.y1, destY1);
        y1Animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
          @Override
          public void onAnimationUpdate(ValueAnimator animation) {
            float value = (float) animation.getAnimatedValue();
            DrawView.this.corners.y1 = value;
            updatePath();
          }
        });
        y1Animator.setDuration(200);
        y1Animator.start();

        x2Animator = ValueAnimator.ofFloat(this.corners.x2, destX2);
        x2Animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
          @Override
          public void onAnimationUpdate(ValueAnimator animation) {
            float value = (float) animation.getAnimatedValue();
            DrawView.this.corners.x2 = value;
            updatePath();
          }
        });
        x2Animator.setDuration(200);
        x2Animator.start();

        y2Animator = ValueAnimator.ofFloat(this.corners.y2, destY2);
        y2Animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
          @Override
          public void onAnimationUpdate(ValueAnimator animation) {
            float value = (float) animation.getAnimatedValue();
            DrawView.this.corners.y2 = value;
            updatePath();
          }
        });
        y2Animator.setDuration(200);
        y2Animator.start();

        x3Animator = ValueAnimator.ofFloat(this.corners.x3, destX3);
        x3Animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
          @Override
          public void onAnimationUpdate(ValueAnimator animation) {
            float value = (float) animation.getAnimatedValue();
            DrawView.this.corners.x3 = value;
            updatePath();
          }
        });
        x3Animator.setDuration(200);
        x3Animator.start();

        y3Animator = ValueAnimator.ofFloat(this.corners.y3, destY3);
        y3Animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
          @Override
          public void onAnimationUpdate(ValueAnimator animation) {
            float value = (float) animation.getAnimatedValue();
            DrawView.this.corners.y3 = value;
            updatePath();
          }
        });
        y3Animator.setDuration(200);
        y3Animator.start();

        x4Animator = ValueAnimator.ofFloat(this.corners.x4, destX4);
        x4Animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
          @Override
          public void onAnimationUpdate(ValueAnimator animation) {
            float value = (float) animation.getAnimatedValue();
            DrawView.this.corners.x4 = value;
            updatePath();
          }
        });
        x4Animator.setDuration(200);
        x4Animator.start();

        y4Animator = ValueAnimator.ofFloat(this.corners.y4, destY4);
        y4Animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
          @Override
          public void onAnimationUpdate(ValueAnimator animation) {
            float value = (float) animation.getAnimatedValue();
            DrawView.this.corners.y4 = value;
            updatePath();
          }
        });
        y4Animator.setDuration(200);
        y4Animator.start();
      }
    } else {
      // Only running animators are cancelled. Then the outline is dropped, while corners keeps its
      // last values.
      if (x1Animator != null && x1Animator.isRunning()) {
        x1Animator.cancel();
      }
      if (y1Animator != null && y1Animator.isRunning()) {
        y1Animator.cancel();
      }
      if (x2Animator != null && x2Animator.isRunning()) {
        x2Animator.cancel();
      }
      if (y2Animator != null && y2Animator.isRunning()) {
        y2Animator.cancel();
      }
      if (x3Animator != null && x3Animator.isRunning()) {
        x3Animator.cancel();
      }
      if (y3Animator != null && y3Animator.isRunning()) {
        y3Animator.cancel();
      }
      if (x4Animator != null && x4Animator.isRunning()) {
        x4Animator.cancel();
      }
      if (y4Animator != null && y4Animator.isRunning()) {
        y4Animator.cancel();
      }
      setPath(null);
      invalidate();
    }
  }


  public void setEdgeBorderPaint(Paint paint) {
    // Replaces the paint built in initPaints. It takes effect on the next draw, since no redraw is
    // requested.
    rectPaint = paint;
  }

}
