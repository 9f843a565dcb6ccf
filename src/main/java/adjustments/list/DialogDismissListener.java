package adjustments.list;

import android.view.View;

/**
 * Closes the given dialog on any click. It holds no other state.
 */
public final class DialogDismissListener implements View.OnClickListener {
    public final b.d.a.c.h.d dialog;

    public DialogDismissListener(b.d.a.c.h.d bottomSheetDialog) {
        this.dialog = bottomSheetDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
