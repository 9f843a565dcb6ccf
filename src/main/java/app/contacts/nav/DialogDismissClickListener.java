package app.contacts.nav;

import android.view.View;

/**
 * Closes the dialog on click and does nothing else.
 */
public final class DialogDismissClickListener implements View.OnClickListener {
    public final b.d.a.c.h.d dialog;

    public DialogDismissClickListener(b.d.a.c.h.d dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
