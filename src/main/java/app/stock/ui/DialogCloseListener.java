/*
 * Click handler that hides the bottom sheet of a StorageMigrationBanner; it reads the banner's
 * dialog on each click and does nothing while that dialog is null.
 */
package app.stock.ui;

import android.app.Dialog;
import android.view.View;

public final class DialogCloseListener implements View.OnClickListener {

    public final StorageMigrationBanner banner;


    public DialogCloseListener(StorageMigrationBanner banner) {
        this.banner = banner;
    }

    @Override
    public final void onClick(View it) {
        Dialog dialog = this.banner.dialog;
        if (dialog != null) {
            dialog.hide();
        }
    }
}
