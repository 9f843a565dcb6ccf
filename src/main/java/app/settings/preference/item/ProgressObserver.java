/*
 * Observer that shows the fragment's progress bar while the observed value is true and sets it to
 * GONE, taking it out of the layout, when the value is false.
 */
package app.settings.preference.item;

import android.view.View;

import com.zoho.stocktracker.R;
import com.zoho.stocktracker.ui.settings.preference.ItemPreferenceFragment;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressObserver<T> implements Observer<T> {
    public final ItemPreferenceFragment fragment;

    public ProgressObserver(ItemPreferenceFragment itemPreferenceFragment) {
        this.fragment = itemPreferenceFragment;
    }

    @Override
    public final void onChanged(Object t) {
        Boolean bool = (Boolean) t;
        // The cast expects Boolean values; a null value throws here rather than being read as
        // false.
        Intrinsics.checkNotNullExpressionValue(bool, "it");
        if (bool.booleanValue()) {
            // In either branch a null lookup leaves the view untouched.
            View progressBar = this.fragment.findCachedViewById(R.id.progressbar);
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        } else {
            View progressBar = this.fragment.findCachedViewById(R.id.progressbar);
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }
}
