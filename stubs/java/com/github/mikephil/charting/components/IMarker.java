/*
 * Small stand-in for MPAndroidChart's IMarker (not served): what a chart shows over a touched
 * point.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface IMarker {
    void refreshContent(Entry e, Highlight highlight);
}
