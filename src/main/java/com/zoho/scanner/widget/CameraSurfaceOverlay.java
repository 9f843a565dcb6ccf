/*
 * Draws a thin stroked frame over whatever the layout holds: four L-shaped corner brackets, or a
 * bottom rule with end ticks when colorMode is not 0. Both constructors run initPaint, which picks
 * the paint color and the corner geometry. onMeasure records the size that onDraw uses to place
 * the right and bottom strokes, and dpToPx turns every dp coordinate into pixels at draw time.
 */
package com.zoho.scanner.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zoho.stocktracker.R;

public class CameraSurfaceOverlay extends FrameLayout {
    public Paint paint;
    /**
     * viewWidth and viewHeight stay 0 until onMeasure runs; cornerInset and cornerOffset are dp
     * values that initPaint overwrites.
     */
    public int viewWidth, viewHeight,cornerInset=20,cornerOffset=20;
    /**
     * Starts at -1, so the first initPaint takes the rectColor branch with inset 60 and offset 15;
     * initPaint then sets it to 0, so onDraw draws the corner brackets.
     */
    public int colorMode=-1;
    public final Context context;
    public int rectColor = getResources().getColor(R.color.camera_caption_primary_color);

    public CameraSurfaceOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
    }

    public final int dpToPx(int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 15 dp at density 2.75 gives 41.25 + 0.5 = 41.75, truncated
        // to 41.
        return (int) (dp * density + 0.5);
    }

    public final void initPaint() {
        paint = new Paint();
        if(getResources()!=null) {
            if(colorMode==0) {
                paint.setColor(getResources().getColor(R.color.camera_alpha_black));
                paint.setStrokeWidth(dpToPx(2));
                cornerInset=20;
                cornerOffset=20;
            }else{
                paint.setColor(rectColor);
                paint.setStrokeWidth(dpToPx(2));
                cornerInset=60;
                cornerOffset=15;
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        // FrameLayout skips onDraw by default; without this none of the lines would be drawn.
        setWillNotDraw(false);
        colorMode=0;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if(colorMode==0) {
            canvas.drawLine(dpToPx(cornerInset), dpToPx(cornerOffset), dpToPx(cornerInset), dpToPx(50+cornerOffset), paint); // Top-left corner vertical
            // Each horizontal stroke starts 1 dp outside its vertical stroke, which covers half of
            // the 2 dp stroke width at the corner joint.
            canvas.drawLine(dpToPx(cornerInset - 1), dpToPx(cornerOffset), dpToPx(50 + cornerInset), dpToPx(cornerOffset), paint); // Top-left corner horizontal

            // Top-right corner
            canvas.drawLine(viewWidth - dpToPx(30) - dpToPx(cornerInset), dpToPx(cornerOffset), viewWidth - dpToPx(30) - dpToPx(cornerInset), dpToPx(50 + cornerOffset), paint); // Top-right corner vertical
            // The right-hand corners are moved a further 30 dp in from viewWidth, so with inset 60
            // their vertical strokes sit 90 dp from the right edge while the left ones sit 60 dp
            // from the left.
            canvas.drawLine(viewWidth - dpToPx(30) - dpToPx(cornerInset - 1), dpToPx(cornerOffset), viewWidth - dpToPx(30) - dpToPx(50 + cornerInset), dpToPx(cornerOffset), paint); // Top-right corner horizontal

            // Bottom-right corner
            canvas.drawLine(viewWidth - dpToPx(30) - dpToPx(cornerInset), viewHeight - dpToPx(cornerOffset), viewWidth - dpToPx(30) - dpToPx(cornerInset), viewHeight - dpToPx(50 + cornerOffset), paint); // Bottom-right corner vertical
            canvas.drawLine(viewWidth - dpToPx(30) - dpToPx(cornerInset - 1), viewHeight - dpToPx(cornerOffset), viewWidth - dpToPx(30) - dpToPx(50 + cornerInset), viewHeight - dpToPx(cornerOffset), paint); // Bottom-right corner horizontal

            // Bottom-left corner
            canvas.drawLine(dpToPx(cornerInset), viewHeight - dpToPx(cornerOffset), dpToPx(cornerInset), viewHeight - dpToPx(50 + cornerOffset), paint); // Bottom-left corner vertical
            canvas.drawLine(dpToPx(cornerInset - 1), viewHeight - dpToPx(cornerOffset), dpToPx(50 + cornerInset), viewHeight - dpToPx(cornerOffset), paint); // Bottom-left corner horizontal
        }else{
            // Reached only when colorMode is set to something other than 0 after construction; it
            // draws a full-width line cornerOffset above the bottom, with 10 dp ticks rising at
            // each end.
            canvas.drawLine(dpToPx(cornerInset), viewHeight-dpToPx(cornerOffset), viewWidth-dpToPx(cornerInset), viewHeight-dpToPx(cornerOffset), paint); // Bottom horizontal line
            canvas.drawLine(dpToPx(cornerInset+1), viewHeight-dpToPx(cornerOffset), dpToPx(cornerInset+1), viewHeight-dpToPx(cornerOffset+10), paint); // Bottom-left tick

            canvas.drawLine(viewWidth-dpToPx(cornerInset+1), viewHeight-dpToPx(cornerOffset), viewWidth-dpToPx(cornerInset+1), viewHeight-dpToPx(cornerOffset+10), paint); // Bottom-right tick
        }
        super.onDraw(canvas);
    }


    public CameraSurfaceOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaint();
    }

    public int getRectColor() {
        return rectColor;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the parent's offered size for EXACTLY and AT_MOST specs, so the
        // overlay fills its slot, and storing it lets onDraw place strokes against it.
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        viewWidth = width;
        viewHeight = height;
        setMeasuredDimension(width, height);
    }

    public void setRectColor(int rectColor) {
        this.rectColor = rectColor;
        // Updates the live paint too but does not invalidate, so the new color appears on the next
        // redraw.
        paint.setColor(rectColor);
    }
}
