/*
 * Forwards a click on a list row to the adapter's adjustment listener, passing the position the
 * holder reports when the click happens rather than when the row was bound.
 */
package app.dropdown;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final MainListAdapter.ViewHolder holder;

    public ActionClickListener(MainListAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        MainListAdapter.getAdjustmentClickListener(this.holder.adapter).onPositionSelected(this.holder.getPosition());
    }
}
