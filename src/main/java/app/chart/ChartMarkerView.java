/*
 * Chart marker that, on each highlight, writes the entry's y value into its amountTv text view
 * before the base marker refreshes, finding that view once and then reusing it from a cache keyed
 * by id.
 */
package app.chart;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.zoho.finance.views.RobotoMediumTextView;
import com.zoho.stocktracker.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class ChartMarkerView extends MarkerView {
    /**
     * Keyed by view id and created lazily on the first refresh, so it stays null until a marker is
     * first shown.
     */
    public HashMap viewCache;

    public ChartMarkerView(Context context, int i) {
        super(context, i);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        // Cache the looked-up view so it is only searched once
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(R.id.amountTv);
        if (view == null) {
            view = findViewById(R.id.amountTv);
            this.viewCache.put(R.id.amountTv, view);
        }
        TextView robotoMediumTextView = (RobotoMediumTextView) view;
        Intrinsics.checkNotNullExpressionValue(robotoMediumTextView, "amountTv");
        // A y of exactly 0 shows an empty label; any other value shows its Float string, so 12.5
        // becomes "12.5".
        robotoMediumTextView.setText(entry.getY() != 0.0f ? String.valueOf(Float.valueOf(entry.getY())) : "");
        super.refreshContent(entry, highlight);
    }
}
