/*
 * Small stand-in for MPAndroidChart's AxisBase (not served): an axis's range, label count and
 * label formatter, and whether its line and grid are drawn.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private float granularity = 1f;
    private boolean granularityEnabled;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private boolean centerAxisLabels;
    private Float axisMaximum;
    private Float axisMinimum;
    private int labelCount = 6;
    private ValueFormatter valueFormatter;

    public float getGranularity() {
        return granularity;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public boolean isGranularityEnabled() {
        return granularityEnabled;
    }

    public void setGranularityEnabled(boolean enabled) {
        this.granularityEnabled = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawAxisLine(boolean enabled) {
        this.drawAxisLine = enabled;
    }

    public void setCenterAxisLabels(boolean enabled) {
        this.centerAxisLabels = enabled;
    }

    public boolean isCenterAxisLabelsEnabled() {
        return centerAxisLabels;
    }

    /** The set maximum, or the given data maximum when none was set. */
    public float getAxisMaximum(float dataMax) {
        return axisMaximum != null ? axisMaximum : dataMax;
    }

    public float getAxisMaximum() {
        return axisMaximum != null ? axisMaximum : 0f;
    }

    public void setAxisMaximum(float max) {
        this.axisMaximum = max;
    }

    /** The set minimum, or the given data minimum when none was set. */
    public float getAxisMinimum(float dataMin) {
        return axisMinimum != null ? axisMinimum : dataMin;
    }

    public float getAxisMinimum() {
        return axisMinimum != null ? axisMinimum : 0f;
    }

    public void setAxisMinimum(float min) {
        this.axisMinimum = min;
    }

    public int getLabelCount() {
        return labelCount;
    }

    /**
     * The force flag is dropped here; MPAndroidChart keeps it to place exactly count labels.
     */
    public void setLabelCount(int count, boolean force) {
        this.labelCount = count;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }
}
