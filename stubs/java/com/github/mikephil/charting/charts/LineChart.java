/*
 * Small stand-in for MPAndroidChart's LineChart (not served): each data set's entries joined by
 * straight lines in the set's colour and width, with a dot on each entry.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineData getLineData() {
        return mData;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        for (LineDataSet set : mData.getDataSets()) {
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * density);
            List<Entry> values = set.getValues();
            for (int i = 0; i < values.size(); i++) {
                Entry e = values.get(i);
                if (i > 0) {
                    Entry p = values.get(i - 1);
                    paint.setStyle(Paint.Style.STROKE);
                    canvas.drawLine(pixelX(p.getX()), pixelY(p.getY()), pixelX(e.getX()), pixelY(e.getY()), paint);
                }
                paint.setStyle(Paint.Style.FILL);
                // The dot radius is the line width plus one, in dp (width 1 gives 2dp), not a
                // circle radius of the set as in MPAndroidChart.
                canvas.drawCircle(pixelX(e.getX()), pixelY(e.getY()), 2f * set.getLineWidth() * density / 2f + density, paint);
            }
        }
    }
}
