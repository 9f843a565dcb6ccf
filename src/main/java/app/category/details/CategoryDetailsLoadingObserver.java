/*
 * Switches the category details screen between its loading and idle states from an observed
 * Boolean. True shows the progress bar and hides the associate-products floating button. False
 * hides the bar with GONE and shows the button again. Both views are fetched through the
 * fragment's cached view lookup on every change.
 */
package app.category.details;

import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.ui.category.details.CategoryDetailsFragment;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryDetailsLoadingObserver<T> implements Observer {

    public final CategoryDetailsFragment fragment;

    public CategoryDetailsLoadingObserver(CategoryDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object t) {
        Boolean bool = (Boolean) t;
        // A null value fails this check and throws, so the observed data must always hold a
        // non-null Boolean.
        Intrinsics.checkNotNullExpressionValue(bool, "it");
        if (bool.booleanValue()) {
            View progressBar = this.fragment._$_findCachedViewById(R.id.progressbar);
            Intrinsics.checkNotNullExpressionValue(progressBar, "progressbar");
            progressBar.setVisibility(View.VISIBLE);
            ((FloatingActionButton) this.fragment._$_findCachedViewById(R.id.associate_products)).hide();
            // The early return stops the loading branch from running on into the idle branch
            // below.
            return;
        }
        View progressBar2 = this.fragment._$_findCachedViewById(R.id.progressbar);
        Intrinsics.checkNotNullExpressionValue(progressBar2, "progressbar");
        // GONE is used rather than INVISIBLE, so the bar takes no layout space while idle.
        progressBar2.setVisibility(View.GONE);
        ((FloatingActionButton) this.fragment._$_findCachedViewById(R.id.associate_products)).show();
    }
}
