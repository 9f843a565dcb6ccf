/*
 * Covers the settings tab's own rows. Logout with an unsynced record must warn first, then restart
 * on the sign-in screen with org_id removed. Reset app data must clear the local items and the
 * load flag, restart, and load the server's items again. Customer support must start a mail
 * chooser, or show a dialog when nothing answers it. confirm presses the latest dialog's positive
 * button.
 */
package com.zoho.stocktracker.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.category.UserRecord;

import com.zoho.finance.passcodelock.FakeAndroidKeyStore;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.db.SimpleInventoryDB;
import com.zoho.stocktracker.db.items.Items;
import com.zoho.stocktracker.launch.GSFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The settings tab's own rows: logout, reset app data and the feedback mail. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTabTest {
    private MainScreen screen;
    private Context app;
    private SharedPreferences prefs;

    @Before
    public void start() throws Exception {
        // Logging out turns the app lock off, which removes its key from the device's keystore.
        FakeAndroidKeyStore.install();
        screen = new MainScreen();
        app = screen.chain.app;
        prefs = app.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE);
    }

    @After
    public void stop() {
        screen.close();
    }

    /**
     * Takes the newest dialog only, so it must be called right after the step that opened the one
     * meant.
     */
    private AlertDialog confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so the work posted by the button's click runs before the test goes on.
        screen.chain.idle();
        return dialog;
    }

    @Test
    public void logoutWarnsOfUnsyncedRowsAndRestartsSignedOut() {
        // A record for this organization, stored so that logout has something unsynced to warn
        // about.
        UserRecord pending = new UserRecord();
        pending.label = "1001";
        pending.userId = screen.orgId;
        SimpleInventoryDB.Companion.getInstance(app).getRecordDao().insert(pending);

        screen.openSetting(R.id.logout);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.zsi_settings_logout_warning_msg),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        confirm();

        Activity reached = screen.chain.follow(screen.main);
        assertTrue(reached instanceof GSFragmentActivity);
        assertEquals(View.VISIBLE, reached.findViewById(R.id.signin_widget).getVisibility());
        // Checked with contains, so even an empty value left behind fails.
        assertFalse(prefs.contains("org_id"));
    }

    @Test
    public void resetAppDataClearsTheListsAndSyncsAgain() throws Exception {
        SimpleInventoryDB db = SimpleInventoryDB.Companion.getInstance(app);
        Items stale = new Items();
        stale.setItemId("stale");
        stale.setItemName("Old");
        db.getItemsDao().insertItem(stale);
        // One item only on the server, which must arrive once the lists load again.
        String itemId = screen.chain.item(screen.orgId, "Widget");

        screen.openSetting(R.id.reset_app_data);
        confirm();
        // The default of true means only a stored false passes.
        assertFalse(prefs.getBoolean("IS_ITEM_LIST_LOADED", true));
        // The stale item is gone as soon as the reset is confirmed, before any sync.
        assertNull(db.getItemsDao().getItemById("stale"));

        assertTrue(screen.chain.follow(screen.main) instanceof GSFragmentActivity);
        // The first sync ends with the adjustments, which the item list's end starts.
        screen.chain.waitUntil("the lists loaded again", () -> db.getItemsDao().getItemById(itemId) != null
                && prefs.getBoolean("IS_ADJUSTMENT_LIST_LOADED", false));
    }

    @Test
    public void feedbackOpensTheMailChooser() {
        // The login id is what the mail subject is built from.
        prefs.edit().putString("login_id", "user@example.com").commit();
        screen.openSetting(R.id.customer_support);

        Intent chooser = shadowOf(screen.main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The mail has no recipient in its address.
        assertEquals("mailto:", mail.getDataString());
        assertEquals(app.getString(R.string.feedback_subject, "user@example.com"), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertNotNull(mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void feedbackWithoutAMailAppSaysSo() {
        // A device where nothing answers the mail chooser.
        shadowOf((android.app.Application) app).checkActivities(true);
        // With activity checks on, starting the chooser finds nothing to answer it, so the dialog
        // path is taken.
        screen.openSetting(R.id.customer_support);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.mail_client_not_found_error),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
