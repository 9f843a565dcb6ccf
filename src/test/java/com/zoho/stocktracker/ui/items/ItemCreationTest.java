package com.zoho.stocktracker.ui.items;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.widget.EditText;
import android.widget.TextView;

import com.zoho.stocktracker.MainNavigationActivity;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.common.AppDelegate;
import com.zoho.stocktracker.db.SimpleInventoryDB;
import com.zoho.stocktracker.db.category.Category;
import com.zoho.stocktracker.db.items.Items;
import com.zoho.stocktracker.ui.items.create.ItemCreationFragment;
import com.zoho.stocktracker.ui.items.list.ItemListFragment;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.zoho.stocktracker.ui.items.create.BarCodeScanningActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppDelegate.class)
public class ItemCreationTest {

    private Backend backend;
    private ItemCreationFragment form;
    private SimpleInventoryDB db;

    @Before
    public void start() throws Exception {
        backend = Backend.start((AppDelegate) RuntimeEnvironment.getApplication());
        String widget = backend.item("Widget", "5");
        MainNavigationActivity activity = ItemScreens.open(backend);
        db = SimpleInventoryDB.Companion.getInstance(activity);
        Items stored = db.getVendorDao().getItemById(widget);
        stored.setSku("W-1");
        db.getVendorDao().updateItem(stored);
        activity.getNavController().navigate(R.id.item_list);
        ItemScreens.idle();
        // The list's Add menu opens the form.
        ItemScreens.current(activity).onOptionsItemSelected(new RoboMenuItem(ItemListFragment.ApplicationConstants.ADD_MENU_ITEM_ID));
        ItemScreens.idle();
        form = (ItemCreationFragment) ItemScreens.current(activity);
    }

    @After
    public void stop() {
        backend.close();
    }

    private EditText field(int id) {
        return form.requireView().findViewById(id);
    }

    /** Fills name and SKU and presses Save; returns whether the form let the item go. */
    private void save(String name, String sku) {
        field(R.id.item_name).setText(name);
        field(R.id.sku_details).setText(sku);
        form.onOptionsItemSelected(new RoboMenuItem(ItemCreationFragment.MENU_ITEM_SAVE));
        ItemScreens.idle();
    }

    @Test
    public void newItemWithOpeningStockReachesTheServer() {
        field(R.id.opening_stock).setText("4");
        save("Gadget", "G-1");
        String offlineItemId;
        try (Cursor item = db.query("SELECT offlineItemId, sku FROM Items WHERE itemName = 'Gadget'", null)) {
            assertEquals(1, item.getCount());
            item.moveToFirst();
            offlineItemId = item.getString(0);
            assertEquals("G-1", item.getString(1));
        }
        try (Cursor adjustments = db.query("SELECT * FROM InventoryAdjustments WHERE offline_item_id = ?",
                new Object[] {offlineItemId})) {
            assertEquals(1, adjustments.getCount());
        }
        Backend.waitUntil("the item on the server", () -> backend.hasSafely("items", "items", "name", "Gadget"));
    }

    @Test
    public void nameIsChecked() {
        save("", "");
        assertEquals(form.getString(R.string.enter_item_name), field(R.id.item_name).getError());
        save("Widget", "");
        assertEquals(form.getString(R.string.item_name_db), field(R.id.item_name).getError());
        save("A<B", "");
        assertEquals(form.getString(R.string.item_name_error), field(R.id.item_name).getError());
    }

    @Test
    public void skuIsChecked() {
        save("Gadget", "W-1");
        assertEquals(form.getString(R.string.sku_name_db), field(R.id.sku_details).getError());
        save("Gadget", "G<1");
        assertEquals(form.getString(R.string.sku_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownCategoryIsRefused() {
        Category tools = new Category();
        tools.setCategory_name("Tools");
        tools.setCategory_id("900");
        db.getTaxDao().insert(tools);
        long rowId = db.getTaxDao().findByCategoryId("900").get_id();
        // The category picked from the list, then its name typed over.
        form.getCategorySelectListener().onItemClick(null, null, 0, rowId);
        ((TextView) form.requireView().findViewById(R.id.category_value)).setText("Nope");
        save("Gadget", "");
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(form.getString(R.string.category_selection_error), message.getText().toString());
        try (Cursor item = db.query("SELECT * FROM Items WHERE itemName = 'Gadget'", null)) {
            assertEquals(0, item.getCount());
        }
    }

    @Test
    public void scannedBarcodeFillsTheSku() {
        form.requireView().findViewById(R.id.barcode_scanner).performClick();
        ShadowActivity main = shadowOf(form.requireActivity());
        ShadowActivity.IntentForResult scan = main.getNextStartedActivityForResult();
        BarCodeScanningActivity scanner = Robolectric.buildActivity(BarCodeScanningActivity.class, scan.intent).setup().get();
        // The camera's frame, decoded.
        scanner.resultHandler.handleResult(new Result("4006381333931", null, null, BarcodeFormat.EAN_13));
        Intent data = shadowOf(scanner).getResultIntent();
        main.receiveResult(scan.intent, shadowOf(scanner).getResultCode(), data);
        ItemScreens.idle();
        assertEquals("4006381333931", field(R.id.sku_details).getText().toString());
    }
}
