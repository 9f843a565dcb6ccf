/*
 * Background check run before logout. It queries four DAOs for records matching the organization
 * id and filter, then opens a logout dialog through SettingsFragment.showLogoutDialog. When all
 * four lists are empty it shows a plain warning with no title. Otherwise it shows a titled prompt
 * warning about the pending records.
 */
package app.settings.fragment;

import kotlin.jvm.internal.Intrinsics;

import app.category.UserRecord;
import app.contacts.dao.OfflineContact;
import app.inventory.adjustment.AdjustmentQuery;
import app.items.dao.PendingRecord;
import app.items.dao.PendingRecordDao;

import com.zoho.stocktracker.R;
import com.zoho.stocktracker.db.SimpleInventoryDB;
import com.zoho.stocktracker.ui.settings.SettingsFragment;

import java.util.List;

public final class LogoutWarningRunnable implements Runnable {
    public final SettingsFragment fragment;
    public final SimpleInventoryDB database;
    public final String organizationId;
    public final String filter;

    public LogoutWarningRunnable(SettingsFragment fragment, final SimpleInventoryDB database, String organizationId, final String filter) {
        this.fragment = fragment;
        this.database = database;
        this.organizationId = organizationId;
        this.filter = filter;
    }

    @Override
    public final void run() {
        PendingRecordDao stockDao = this.database.getPendingRecordDao();
        String organizationId = this.organizationId;
        // A null organization id throws here, before any DAO is queried.
        Intrinsics.checkNotNull(organizationId);
        List<PendingRecord> unsyncedStockRecords = stockDao.findBetween(organizationId, this.filter);
        List<UserRecord> unsync_orders = this.database.getRecordDao().searchByCodeAndName(this.organizationId, this.filter);
        List<AdjustmentQuery> adjustmentQueries = this.database.getAdjustmentQueryDao().listQueriesInRange(this.organizationId, this.filter);
        List<OfflineContact> unsyncedNewContacts = this.database.getOfflineContactDao().findAllByZuidAndZoid(this.organizationId, this.filter);
        // Every list must be empty for the plain dialog. For example, a single pending contact
        // with the other three lists empty still takes the warning path below.
        if (unsyncedStockRecords.isEmpty() && unsyncedNewContacts.isEmpty() && adjustmentQueries.isEmpty() && unsync_orders.isEmpty()) {
            SettingsFragment settingsFragment = this.fragment;
            String string = settingsFragment.getResources().getString(R.string.zsi_logout_warning);
            Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.zsi_logout_warning)");
            String string2 = this.fragment.getResources().getString(R.string.zsi_settings_logout);
            Intrinsics.checkNotNullExpressionValue(string2, "resources.getString(R.string.zsi_settings_logout)");
            String string3 = this.fragment.getResources().getString(R.string.cancel);
            Intrinsics.checkNotNullExpressionValue(string3, "resources.getString(R.string.cancel)");
            // The title argument is null, so this dialog has only a message and two buttons.
            SettingsFragment.showLogoutDialog(settingsFragment, null, string, string2, string3);
            return;
        }
        SettingsFragment settingsFragment2 = this.fragment;
        // This string becomes the dialog title; unlike the others it is passed without a null
        // check.
        String string4 = settingsFragment2.getResources().getString(R.string.zsi_settings_logoutprompt);
        String string5 = this.fragment.getResources().getString(R.string.zsi_settings_logout_warning_msg);
        Intrinsics.checkNotNullExpressionValue(string5, "resources.getString(R.st…tings_logout_warning_msg)");
        String string6 = this.fragment.getResources().getString(R.string.zsi_settings_logout);
        Intrinsics.checkNotNullExpressionValue(string6, "resources.getString(R.string.zsi_settings_logout)");
        String string7 = this.fragment.getResources().getString(R.string.cancel);
        Intrinsics.checkNotNullExpressionValue(string7, "resources.getString(R.string.cancel)");
        SettingsFragment.showLogoutDialog(settingsFragment2, string4, string5, string6, string7);
    }
}
