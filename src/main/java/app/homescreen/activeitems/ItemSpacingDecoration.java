/*
 * A DividerItemDecoration whose item offsets are those of the base class, which insets each item
 * by the divider's size along the chosen orientation.
 */
package app.homescreen.activeitems;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DividerItemDecoration;

import kotlin.jvm.internal.Intrinsics;

public final class ItemSpacingDecoration extends DividerItemDecoration {

    /**
     * The int goes to DividerItemDecoration as its orientation, so it must be HORIZONTAL or
     * VERTICAL, or that constructor throws IllegalArgumentException.
     */
    public ItemSpacingDecoration(RecyclerView recyclerView, Context context, int spacing) {
        super(context, spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        super.getItemOffsets(outRect, view, parent, state);
    }
}
