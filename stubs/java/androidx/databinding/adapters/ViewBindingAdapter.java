/*
 * Small stand-in for the data-binding adapters (not served): the View padding setter the generated
 * bindings call, with the rounding of a pixel size to whole pixels.
 */
package androidx.databinding.adapters;

import android.view.View;

public class ViewBindingAdapter {

    public static void setPaddingBottom(View view, float padding) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
                pixelsToDimensionPixelSize(padding));
    }

    /** Rounds to the nearest pixel, but keeps a non-zero size at least one pixel, as dimensions do. */
    public static int pixelsToDimensionPixelSize(float pixels) {
        int rounded = (int) (pixels + 0.5f);
        if (rounded != 0 || pixels == 0) {
            return rounded;
        }
        return pixels > 0 ? 1 : -1;
    }
}
