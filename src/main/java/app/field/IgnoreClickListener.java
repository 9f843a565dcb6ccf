package app.field;

import android.content.DialogInterface;

/**
 * Dialog click listener whose onClick has an empty body, so the clicked dialog and button index
 * are ignored.
 */
public final class IgnoreClickListener implements DialogInterface.OnClickListener {
    @Override  // android.content.DialogInterface$OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
