/*
 * Observer that shows or hides the fragment's progress bar from a Boolean LiveData value.
 */
package app.item.details.viewmodel;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.zoho.stocktracker.R;
import com.zoho.stocktracker.ui.items.details.ItemDetailsFragment;

import androidx.lifecycle.Observer;

public final class ProgressObserver<T> implements Observer<T> {
    public final ItemDetailsFragment fragment;

    public ProgressObserver(ItemDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object obj) {
        Boolean visible = (Boolean) obj;
        // When the current view has no progress bar, the update is skipped.
        View progressBar = fragment._$_findCachedViewById(R.id.progressbar);
        if (progressBar != null) {
            Intrinsics.checkNotNullExpressionValue(visible, "it");
            // true maps to 0 (View.VISIBLE) and false to 8 (View.GONE), so a hidden bar takes no
            // layout space; a null value fails the check above before unboxing.
            progressBar.setVisibility(visible.booleanValue() ? 0 : 8);
        }
    }
}
