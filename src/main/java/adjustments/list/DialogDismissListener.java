/*
 * Click listener that closes a bottom-sheet dialog. The dialog is fixed at construction and is
 * dismissed on every click, whichever view was clicked.
 */
package adjustments.list;

import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    public DialogDismissListener(com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog) {
        this.dialog = bottomSheetDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
