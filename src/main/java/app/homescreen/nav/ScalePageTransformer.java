/*
 * Shrinks pages vertically as they move off centre: position 0 gives scale 1.0, ±0.5 gives 0.9 and
 * ±1 gives 0.8.
 */
package app.homescreen.nav;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.internal.Intrinsics;

public final class ScalePageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        Intrinsics.checkNotNullParameter(page, "page");
        float normalizedPosition = 1 - Math.abs(position);
        // This is not clamped, so a page at position 2 would get scale 0.6; only the Y axis
        // changes.
        float scaleFactor = 0.8F + normalizedPosition * 0.2F;
        page.setScaleY(scaleFactor);
    }
}
