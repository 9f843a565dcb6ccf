/*
 * Divider decoration for a RecyclerView that removes the spacing after the adapter's last item.
 */
package app.adjustment.ui;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

public final class LastItemSpacingDecoration extends DividerItemDecoration {

    /**
     * The recyclerView argument is not kept; only the context and orientation reach the divider.
     */
    public LastItemSpacingDecoration(RecyclerView recyclerView, Context context, int orientation) {
        super(context, orientation);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        super.getItemOffsets(outRect, view, parent, state);
        // Worked example: in a list of 5 items, position 4 equals getItemCount() - 1 and gets an
        // empty rect, while positions 0 to 3 keep the divider's offset.
        int position = parent.getChildAdapterPosition(view);
        // No offset after the last item
        if (position == state.getItemCount() - 1) outRect.setEmpty();
        else super.getItemOffsets(outRect, view, parent, state);
    }
}
