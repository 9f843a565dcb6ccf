package app.adjustment.ui;

import com.zoho.stocktracker.ui.adjustments.AdjustmentFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Receives an r.a.b_2 and performs the same navigation as NavigateBackClickListener, passing
 * contactClearListener.
 */
public final class AdjustmentNavLambda extends Lambda<Unit> implements Function1<r.a.b_2, Unit> {

    public final AdjustmentFragment fragment;

    @Override
    public Unit invoke(r.a.b_2 p1) { s.k.b.j.f(p1, "$receiver"); fragment.navigateTo(fragment.contactClearListener); return Unit.INSTANCE; }

    public AdjustmentNavLambda(AdjustmentFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
