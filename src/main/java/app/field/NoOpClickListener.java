package app.field;

import android.content.DialogInterface;

/**
 * Dialog click listener that does nothing when a button is pressed.
 */
public final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
