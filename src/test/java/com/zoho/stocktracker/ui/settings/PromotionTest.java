package com.zoho.stocktracker.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zoho.stocktracker.MainNavigationActivity;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.db.SimpleInventoryDB;
import com.zoho.stocktracker.db.items.Items;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PromotionTest {
    private MainScreen screen;

    @Before
    public void start() throws Exception {
        screen = new MainScreen();
    }

    @After
    public void stop() {
        screen.close();
    }

    @Test
    public void downloadOpensTheStoreLink() {
        MainNavigationActivity main = screen.main;
        // The settings tab offers the promotion once more than ten items are stored.
        for (int i = 0; i < 11; i++) {
            Items item = new Items();
            item.setItemId("i" + i);
            item.setItemName("Item " + i);
            SimpleInventoryDB.Companion.getInstance(main).getItemsDao().insertItem(item);
        }
        screen.openSetting(R.id.inventory_promotion);
        main.findViewById(R.id.download_inventory_btn).performClick();

        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        String link = store.getDataString();
        assertTrue(link, link.startsWith(main.getString(R.string.play_store_market_uri)));
        assertTrue(link, link.endsWith("&referrer=utm_source%3Dinventory_stock_tracker_android"));
    }
}
