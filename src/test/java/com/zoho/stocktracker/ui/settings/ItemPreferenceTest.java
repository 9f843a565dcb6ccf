package com.zoho.stocktracker.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zoho.stocktracker.MainNavigationActivity;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.common.AppDelegate;
import com.zoho.stocktracker.db.SimpleInventoryDB;
import com.zoho.stocktracker.db.items.Items;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppDelegate.class)
public class ItemPreferenceTest {
    private AppDelegate app;
    private Backend backend;
    private MainNavigationActivity main;

    @Before
    public void start() throws Exception {
        app = (AppDelegate) RuntimeEnvironment.getApplication();
        backend = Backend.start(app);
        main = MainScreen.open();
        MainScreen.go(main, R.id.itemPreferenceFragment);
    }

    @After
    public void stop() {
        backend.close();
    }

    private JsonObject serverPreferences() throws Exception {
        return backend.get("settings/preferences/items").getAsJsonObject("preferences_items");
    }

    @Test
    public void outOfStockWarningGoesToTheServer() throws Exception {
        SharedPreferences prefs = app.getSharedPreferences("ServicePrefs", 0);
        main.findViewById(R.id.out_of_stock).performClick();
        Backend.waitUntil("the stored choice", () -> !prefs.getBoolean("IS_OUT_OF_STOCK_ENABLE", true));
        assertFalse(serverPreferences().get("warning_out_of_stock").getAsBoolean());

        main.findViewById(R.id.price).performClick();
        assertFalse(prefs.getBoolean("IS_PRICE_ENABLE", true));
    }

    @Test
    public void negativeStockRestrictionIsRefusedWhileItemsAreBelowZero() throws Exception {
        Items item = new Items();
        item.setItemId("1");
        item.setItemName("Bolt");
        item.setAvailableStock("-2");
        SimpleInventoryDB.Companion.getInstance(app).getVendorDao().insertItem(item);

        Switch restriction = main.findViewById(R.id.negative_Stock);
        restriction.performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.negative_stock_preference_error),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(restriction.isChecked());
        assertFalse(serverPreferences().get("restrict_negative_available_stock").getAsBoolean());
    }
}
