/*
 * Small stand-in for MPAndroidChart's Description (not served); the stand-in charts draw no
 * description.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
