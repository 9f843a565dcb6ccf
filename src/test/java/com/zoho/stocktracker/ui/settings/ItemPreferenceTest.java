/*
 * Checks the item preference screen, which start opens from the settings tab. Turning off the
 * out-of-stock warning must reach both ServicePrefs and the server's items preferences. The price
 * switch is checked only in ServicePrefs. Turning on the negative stock restriction while a stored
 * item is below zero must be refused with a dialog, leaving both the switch and the server off.
 */
package com.zoho.stocktracker.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zoho.stocktracker.MainNavigationActivity;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.db.SimpleInventoryDB;
import com.zoho.stocktracker.db.items.Items;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ItemPreferenceTest {
    private MainScreen screen;
    private MainNavigationActivity main;
    private Context app;

    @Before
    public void start() throws Exception {
        screen = new MainScreen();
        main = screen.main;
        app = screen.chain.app;
        // Every test starts on the item preference screen.
        screen.openSetting(R.id.item_preference);
    }

    @After
    public void stop() {
        screen.close();
    }

    private JsonObject serverPreferences() throws Exception {
        // Reads the server's copy through MainScreen.get, which asks for this organization's
        // record.
        return screen.get("settings/preferences/items").getAsJsonObject("preferences_items");
    }

    @Test
    public void outOfStockWarningGoesToTheServer() throws Exception {
        SharedPreferences prefs = app.getSharedPreferences("ServicePrefs", 0);
        main.findViewById(R.id.out_of_stock).performClick();
        // Polls until the flag turns false. The default of true means a key not yet written counts
        // as not stored.
        screen.chain.waitUntil("the stored choice", () -> !prefs.getBoolean("IS_OUT_OF_STOCK_ENABLE", true));
        assertFalse(serverPreferences().get("warning_out_of_stock").getAsBoolean());

        main.findViewById(R.id.price).performClick();
        // Checked at once, without a wait, since this flag is read from local preferences only.
        assertFalse(prefs.getBoolean("IS_PRICE_ENABLE", true));
    }

    @Test
    public void negativeStockRestrictionIsRefusedWhileItemsAreBelowZero() throws Exception {
        Items item = new Items();
        item.setItemId("1");
        item.setItemName("Bolt");
        // A stock of -2 puts the item below zero, which is the case the restriction must refuse.
        item.setAvailableStock("-2");
        // Inserted only into the local database, not on the server.
        SimpleInventoryDB.Companion.getInstance(app).getItemsDao().insertItem(item);

        Switch restriction = main.findViewById(R.id.negative_Stock);
        restriction.performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.negative_stock_preference_error),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(restriction.isChecked());
        // Refusal must also leave the server's flag off, not just the switch.
        assertFalse(serverPreferences().get("restrict_negative_available_stock").getAsBoolean());
    }
}
