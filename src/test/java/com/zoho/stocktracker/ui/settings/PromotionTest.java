/*
 * Checks the promotion row of the settings tab, which needs more than ten stored items. The
 * download button must either start a view intent to the store link with the referrer, or, when a
 * package of that name is installed without a launch screen, show a toast.
 */
package com.zoho.stocktracker.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.zoho.stocktracker.MainNavigationActivity;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.db.SimpleInventoryDB;
import com.zoho.stocktracker.db.items.Items;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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

    /** The settings tab offers the promotion once more than ten items are stored. */
    private void openPromotion() {
        // Eleven items, one more than the ten the row needs.
        for (int i = 0; i < 11; i++) {
            Items item = new Items();
            item.setItemId("i" + i);
            item.setItemName("Item " + i);
            // Inserted locally, using the main screen as the database's context.
            SimpleInventoryDB.Companion.getInstance(screen.main).getItemsDao().insertItem(item);
        }
        screen.openSetting(R.id.inventory_promotion);
    }

    @Test
    public void downloadOpensTheStoreLink() {
        MainNavigationActivity main = screen.main;
        openPromotion();
        main.findViewById(R.id.download_inventory_btn).performClick();

        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        String link = store.getDataString();
        // The link is the assertion message, so a failure shows what was started.
        assertTrue(link, link.startsWith(main.getString(R.string.play_store_market_uri)));
        // The referrer is URL-encoded: %3D stands for "=" inside the referrer value.
        assertTrue(link, link.endsWith("&referrer=utm_source%3Dinventory_stock_tracker_android"));
    }

    @Test
    public void installedAppWithoutALaunchScreenSaysSo() {
        PackageInfo installed = new PackageInfo();
        // A package with no activities, so the installed app offers nothing to launch.
        installed.packageName = "com.zoho.inventory";
        shadowOf(screen.main.getPackageManager()).installPackage(installed);
        openPromotion();
        screen.main.findViewById(R.id.download_inventory_btn).performClick();

        assertEquals(screen.main.getString(R.string.installer_not_found), ShadowToast.getTextOfLatestToast());
    }
}
