/*
 * Small stand-in for a static host of the shrunk code that merged data-binding adapter helpers
 * (databinding-adapters is not served); each hands on to the stand-in adapter:
 * N TextViewBindingAdapter.setText, E ViewBindingAdapter.pixelsToDimensionPixelSize,
 * H TextViewBindingAdapter.setIntrinsicBounds.
 */
package r.k.b;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

public class e {
    public static void N(TextView view, CharSequence text) {
        TextViewBindingAdapter.setText(view, text);
    }

    public static int E(float pixels) {
        return ViewBindingAdapter.pixelsToDimensionPixelSize(pixels);
    }

    public static void H(Drawable drawable) {
        TextViewBindingAdapter.setIntrinsicBounds(drawable);
    }
}
