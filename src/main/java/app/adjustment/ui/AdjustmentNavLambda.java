/*
 * Back-press handler for AdjustmentFragment, built as a one-argument function that takes the
 * callback and returns Unit.
 */
package app.adjustment.ui;

import kotlin.jvm.internal.Intrinsics;

import androidx.activity.OnBackPressedCallback;

import com.zoho.stocktracker.ui.adjustments.AdjustmentFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Receives an OnBackPressedCallback and performs the same navigation as NavigateBackClickListener, passing
 * contactClearListener.
 */
public final class AdjustmentNavLambda extends Lambda<Unit> implements Function1<OnBackPressedCallback, Unit> {

    public final AdjustmentFragment fragment;

    /**
     * The callback argument must be non-null but is otherwise unused; only the fragment's
     * navigateTo with contactClearListener runs.
     */
    @Override
    public Unit invoke(OnBackPressedCallback p1) { Intrinsics.checkNotNullParameter(p1, "$receiver"); fragment.navigateTo(fragment.contactClearListener); return Unit.INSTANCE; }

    public AdjustmentNavLambda(AdjustmentFragment fragment) {
        // The 1 passed to Lambda is the function's arity.
        super(1);
        this.fragment = fragment;
    }
}
