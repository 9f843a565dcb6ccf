/*
 * Small stand-in for MPAndroidChart's Chart (com.github.mikephil.charting, not served): a view
 * that draws the data it is given on a plain Canvas (the line or bars come from the subclass),
 * with the x axis labels from its formatter. A tap, when touch is on, shows the marker over the
 * nearest entry. Only the members the app calls.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class Chart<T extends ChartData<?>> extends ViewGroup {
    protected T mData;
    private final Legend legend = new Legend();
    private final Description description = new Description();
    protected final XAxis xAxis = new XAxis();
    protected final YAxis axisLeft = new YAxis();
    protected final YAxis axisRight = new YAxis();
    private boolean touchEnabled = true;
    private IMarker marker;
    private Entry highlighted;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        labelPaint.setColor(Color.DKGRAY);
        labelPaint.setTextSize(10f * getResources().getDisplayMetrics().density);
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        this.mData = data;
        highlighted = null;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public IMarker getMarker() {
        return marker;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    /** The entry that a tap highlighted, or null. */
    public Entry getHighlighted() {
        // MPAndroidChart's getHighlighted gives an array of Highlight instead of an Entry.
        return highlighted;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    /** The drawing area below which the x labels go. */
    protected float bottom() {
        return getHeight() - getPaddingBottom() - labelPaint.getTextSize() * 1.5f;
    }

    protected float minX() {
        return xAxis.getAxisMinimum(mData.getXMin());
    }

    protected float maxX() {
        float max = xAxis.getAxisMaximum(mData.getXMax());
        return max > minX() ? max : minX() + 1f;
    }

    /**
     * The y range here always includes 0 and ignores the left axis's set maximum and its spaceTop,
     * unlike MPAndroidChart, which pads the data range and does not force 0 in.
     */
    protected float minY() {
        return Math.min(axisLeft.getAxisMinimum(mData.getYMin()), 0f);
    }

    protected float maxY() {
        float max = mData.getYMax();
        return max > minY() ? max : minY() + 1f;
    }

    protected float pixelX(float x) {
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingRight() - left;
        return left + (x - minX()) / (maxX() - minX()) * width;
    }

    protected float pixelY(float y) {
        float top = getPaddingTop();
        return bottom() - (y - minY()) / (maxY() - minY()) * (bottom() - top);
    }

    /** Draws the data sets. */
    protected abstract void drawData(Canvas canvas);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0 || getWidth() == 0) {
            return;
        }
        drawData(canvas);
        if (xAxis.isEnabled() && xAxis.getValueFormatter() != null) {
            // Labels go at each whole x, always along the bottom; position, label count and
            // granularity are not read, and no grid, axis lines or y labels are drawn, unlike
            // MPAndroidChart.
            int first = (int) Math.ceil(minX());
            for (int i = first; i <= maxX(); i++) {
                String label = xAxis.getValueFormatter().getFormattedValue(i);
                canvas.drawText(label, pixelX(i), getHeight() - getPaddingBottom() - labelPaint.getTextSize() / 3f, labelPaint);
            }
        }
        if (highlighted != null && marker instanceof View) {
            View view = (View) marker;
            canvas.save();
            canvas.translate(pixelX(highlighted.getX()), pixelY(highlighted.getY()) - view.getHeight());
            view.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            highlighted = nearest(event.getX());
            if (highlighted != null && marker != null) {
                marker.refreshContent(highlighted, new Highlight(highlighted.getX(), highlighted.getY()));
            }
            invalidate();
            performClick();
        }
        return true;
    }

    private Entry nearest(float px) {
        Entry best = null;
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            for (Entry e : set.getValues()) {
                if (best == null || Math.abs(pixelX(e.getX()) - px) < Math.abs(pixelX(best.getX()) - px)) {
                    best = e;
                }
            }
        }
        return best;
    }
}
