/*
 * Divider decoration whose item offsets are exactly the base divider's; the override only adds
 * Kotlin null checks on its four arguments.
 */
package app.dashboard.contactlist;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DividerItemDecoration;

import kotlin.jvm.internal.Intrinsics;

public final class SpacingItemDecoration extends DividerItemDecoration {
    public SpacingItemDecoration(RecyclerView recyclerView, Context context, int i2) {
        super(context, i2);
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // Throws if any argument is null, then leaves the offsets to DividerItemDecoration, which
        // sizes them from its divider drawable and orientation.
        Intrinsics.checkNotNullParameter(rect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        super.getItemOffsets(rect, view, recyclerView, state);
    }
}
