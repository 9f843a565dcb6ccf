/*
 * Shared dialog button listener that does nothing; its single instance is built in the static
 * initializer and reused, for example by DialogHelper.showAlert.
 */
package app.stock.ui;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    public static final NoOpClickListener INSTANCE;

    @Override
    public final void onClick(DialogInterface dialogInterface,  int dialogButtonID) {
    }

    static {
        NoOpClickListener instance = new NoOpClickListener();
        INSTANCE = instance;
    }
}
