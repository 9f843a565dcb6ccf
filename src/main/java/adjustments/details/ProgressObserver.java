/*
 * Observes a loading flag for the adjustment details screen and toggles the fragment's progress
 * bar: it is shown while the flag is true and hidden otherwise.
 */
package adjustments.details;

import android.view.View;

import com.zoho.stocktracker.R;
import com.zoho.stocktracker.ui.adjustments.details.AdjustmentDetailsFragment;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressObserver<T> implements Observer<T> {
    public final AdjustmentDetailsFragment detailsFragment;

    public ProgressObserver(AdjustmentDetailsFragment adjustmentDetailsFragment) {
        this.detailsFragment = adjustmentDetailsFragment;
    }

    @Override
    public void onChanged(Object obj) {
        // The value is cast straight to Boolean, so a non-Boolean value throws ClassCastException,
        // and a null value fails the not-null check below.
        Boolean isLoading = (Boolean) obj;
        Intrinsics.checkNotNullExpressionValue(isLoading, "it");
        if (isLoading.booleanValue()) {
            View progressBar = this.detailsFragment.findCachedView(R.id.progressbar);
            Intrinsics.checkNotNullExpressionValue(progressBar, "progressbar");
            progressBar.setVisibility(View.VISIBLE);
            return;
        }
        View progressBar2 = this.detailsFragment.findCachedView(R.id.progressbar);
        Intrinsics.checkNotNullExpressionValue(progressBar2, "progressbar");
        // GONE rather than INVISIBLE, so the bar also frees its layout space once loading ends.
        progressBar2.setVisibility(View.GONE);
    }
}
