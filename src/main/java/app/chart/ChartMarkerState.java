package app.chart;

import runtime.support.j;

public final class ChartMarkerState {
    /**
     * Starts as an empty string so it is non-null before setLabel is first called.
     */
    public String label = "";
    public float offsetX;
    public float offsetY;

    public final void setLabel(String str) {
        j.f(str, "<set-?>");
        this.label = str;
    }
}
