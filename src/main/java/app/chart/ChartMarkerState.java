/*
 * Mutable holder for a chart marker's label text and its x and y offsets.
 */
package app.chart;

import kotlin.jvm.internal.Intrinsics;

public final class ChartMarkerState {
    public String label = "";
    public float offsetX;
    public float offsetY;

    public final void setLabel(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.label = str;
    }
}
