/*
 * Click handler that closes the given bottom sheet dialog when its view is clicked, with no other
 * effect.
 */
package app.contacts.nav;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;

    public DialogDismissClickListener(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
