/*
 * Tests the item list from the app's start with three server items. Bolt has stock 0 and SKU S-3,
 * Anchor has stock -2 and SKU S-2, and Clamp has stock 9, SKU S-1 and a reorder level of 10. The
 * app is launched, waits until all three items are stored, and opens the list. shown() builds the
 * order a user reads from the adapter's rows, and sort() drives the sort sheet. These are checked
 * against search, the stock cards, a scanned barcode, the inactive filter and a screen restored
 * from saved state.
 */
package com.zoho.stocktracker.ui.items;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zoho.finance.views.RobotoRegularEditText;
import com.zoho.stocktracker.MainNavigationActivity;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.ui.items.list.ItemListFragment;

import app.dropdown.MainListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The item list (list, search, sort, filter) and a barcode scanned into its search, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ItemListTest {

    private ItemScreens screens;
    private ItemListFragment list;

    @Before
    public void start() throws Exception {
        screens = new ItemScreens();
        screens.item("Bolt", "0", "S-3");
        screens.item("Anchor", "-2", "S-2");
        String clamp = screens.item("Clamp", "9", "S-1");
        JsonObject reorderAt = new JsonObject();
        reorderAt.addProperty("reorder_level", "10");
        // A reorder level of 10, above Clamp's stock of 9, puts Clamp under the to-be-reordered
        // card.
        screens.chain.send("POST", "items/" + clamp, screens.orgId, reorderAt);
        screens.launch(3).findViewById(R.id.item_list).performClick();
        list = (ItemListFragment) screens.current();
    }

    @After
    public void stop() {
        screens.close();
    }

    /** The item names as the list shows them, top first (the list lays its rows out from the end). */
    private String shown() {
        StringBuilder names = new StringBuilder();
        for (MainListAdapter.ViewHolder row : screens.rows()) {
            // Each name is inserted at the front, so the adapter order is reversed. For adapter
            // order Clamp, Bolt, Anchor, the string grows from "Clamp" to "Bolt,Clamp" and then to
            // "Anchor,Bolt,Clamp".
            names.insert(0, row.itemListViewBinding.item.getItemName() + (names.length() > 0 ? "," : ""));
        }
        return names.toString();
    }

    /** Picks a filter and a sort in the sort sheet and applies them. */
    private void sort(int filter, int order) {
        list.requireView().findViewById(R.id.sort_option).performClick();
        // The sheet's views are found from the root view of its done button, taken from the latest
        // dialog.
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.done_button).getRootView();
        ((RadioGroup) sheet.findViewById(R.id.filter_radio_group)).check(filter);
        ((RadioGroup) sheet.findViewById(R.id.sort_radio_group)).check(order);
        sheet.findViewById(R.id.done_button).performClick();
        screens.chain.idle();
    }

    @Test
    public void listShowsTheItemsByName() {
        assertEquals("Anchor,Bolt,Clamp", shown());
    }

    @Test
    public void eachSortHasItsOrder() {
        sort(R.id.active_item, R.id.item_name_za);
        assertEquals("Clamp,Bolt,Anchor", shown());
        // Stock high to low gives Clamp (9), Bolt (0), Anchor (-2). SKU low to high gives S-1
        // Clamp, S-2 Anchor, S-3 Bolt.
        sort(R.id.active_item, R.id.by_stock_h_l);
        assertEquals("Clamp,Bolt,Anchor", shown());
        sort(R.id.active_item, R.id.by_stock_l_h);
        assertEquals("Anchor,Bolt,Clamp", shown());
        sort(R.id.active_item, R.id.by_sku_l_h);
        assertEquals("Clamp,Anchor,Bolt", shown());
        sort(R.id.active_item, R.id.by_sku_h_l);
        assertEquals("Bolt,Anchor,Clamp", shown());
        sort(R.id.active_item, R.id.most_recent);
        // Most recent puts Clamp first and Bolt last. Bolt was created first, and Clamp was
        // created last and then given its reorder level.
        assertEquals("Clamp,Anchor,Bolt", shown());
    }

    @Test
    public void stockCardsFilter() {
        list.requireView().findViewById(R.id.item_out_of_stock_card).performClick();
        screens.chain.idle();
        // Only Anchor, at -2, is listed as out of stock; Bolt, at exactly 0, is not.
        assertEquals("Anchor", shown());
        list.requireView().findViewById(R.id.to_be_reorder_card).performClick();
        screens.chain.idle();
        assertEquals("Clamp", shown());
    }

    @Test
    public void stockCardStaysChosenWhenTheScreenIsRestored() {
        list.requireView().findViewById(R.id.item_out_of_stock_card).performClick();
        screens.chain.idle();
        // As the system restores the screen in a new process: the saved state, a new activity.
        Bundle state = new Bundle();
        // main is replaced with the new activity, so shown() reads the list that was rebuilt from
        // the saved state.
        new Instrumentation().callActivityOnSaveInstanceState(screens.main, state);
        screens.main = Robolectric.buildActivity(MainNavigationActivity.class, screens.main.getIntent()).setup(state).get();
        assertEquals("Anchor", shown());
    }

    @Test
    public void searchFindsByName() {
        ((RobotoRegularEditText) list.requireView().findViewById(R.id.searchInputTv)).setText("cla");
        screens.chain.idle();
        assertEquals("Clamp", shown());
    }

    @Test
    public void scannedBarcodeSearches() {
        shadowOf((android.app.Application) screens.chain.app).grantPermissions(android.Manifest.permission.CAMERA);
        list.requireView().findViewById(R.id.barcode_scanner).performClick();
        screens.chain.idle();
        // S-2 is Anchor's SKU, so the scanned code is searched by SKU.
        screens.scan("S-2");
        assertEquals("Anchor", shown());
    }

    @Test
    public void inactiveFilterWithNoItemsSaysSo() {
        // All three items are active, so the inactive filter leaves the list empty and shows the
        // inactive-specific message.
        sort(R.id.inactive_item, R.id.item_name_az);
        TextView empty = list.requireView().findViewById(R.id.empty_item_list_info);
        assertEquals(list.getString(R.string.item_empty_inactive), empty.getText().toString());
    }
}
