/*
 * Click listener bound to a fixed position at construction; each click forwards that position and
 * the clicked view to the callback, so one callback can serve many rows.
 */
package app.ui.listener;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {

    public final OnPositionClickListener callback;
    public final int position;

    public PositionClickListener(OnPositionClickListener callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.callback.onItemClick(this.position, view);
    }

    public interface OnPositionClickListener {
        void onItemClick(int position, View view);
    }
}
