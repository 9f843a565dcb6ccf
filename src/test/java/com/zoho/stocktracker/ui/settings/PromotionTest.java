package com.zoho.stocktracker.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zoho.stocktracker.MainNavigationActivity;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.common.AppDelegate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppDelegate.class)
public class PromotionTest {
    private AppDelegate app;
    private Backend backend;

    @Before
    public void start() throws Exception {
        app = (AppDelegate) RuntimeEnvironment.getApplication();
        backend = Backend.start(app);
    }

    @After
    public void stop() {
        backend.close();
    }

    @Test
    public void downloadOpensTheStoreLink() {
        MainNavigationActivity main = MainScreen.open();
        MainScreen.go(main, R.id.inventoryPromotionFragment);
        main.findViewById(R.id.download_inventory_btn).performClick();

        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        String link = store.getDataString();
        assertTrue(link, link.startsWith(app.getString(R.string.play_store_market_uri)));
        assertTrue(link, link.endsWith("&referrer=utm_source%3Dinventory_stock_tracker_android"));
    }
}
