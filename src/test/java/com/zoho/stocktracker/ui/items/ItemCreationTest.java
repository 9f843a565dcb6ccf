/*
 * Drives the item form through the app's real start: a Widget item and a Tools category are put on
 * the stub server, the app is launched and synced, and the item list's Add menu opens the form for
 * each test. Each test fills the form through save(), which presses Save and lets the app's queued
 * work run. The tests check what lands in the local database, what the sync uploads to the server,
 * and the errors the form shows. Field lookups go through the form kept in the form field, so a
 * test that opens another form must reassign it first.
 */
package com.zoho.stocktracker.ui.items;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.db.SimpleInventoryDB;
import com.zoho.stocktracker.ui.items.create.ItemCreationFragment;
import com.zoho.stocktracker.ui.items.list.ItemListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Creating and editing an item, the form's checks, and a barcode scanned into the SKU, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ItemCreationTest {

    private ItemScreens screens;
    private String widget;
    private ItemCreationFragment form;
    private SimpleInventoryDB db;

    @Before
    public void start() throws Exception {
        screens = new ItemScreens();
        widget = screens.item("Widget", "5", "W-1");
        JsonObject tools = new JsonObject();
        tools.addProperty("name", "Tools");
        screens.chain.send("POST", "categories", screens.orgId, tools);
        // Written before the launch, so the app starts with the category setting already on.
        screens.chain.app.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE).edit().putBoolean("IS_CATEGORY_ENABLE", true).commit();
        // launch(1) returns only after the sync has stored exactly one item, the Widget, and then
        // the item list is opened.
        screens.launch(1).findViewById(R.id.item_list).performClick();
        db = screens.db;
        // The Tools category must be stored before the form opens, so that the category field's
        // list has an entry at position 0 for unknownCategoryIsRefused.
        screens.chain.waitUntil("the categories", () -> {
            try (Cursor categories = db.getCategoryDao().getAll()) {
                return categories.getCount() == 1;
            }
        });
        // The list's Add menu opens the form.
        screens.current().onOptionsItemSelected(new RoboMenuItem(ItemListFragment.ApplicationConstants.ADD_MENU_ITEM_ID));
        form = (ItemCreationFragment) screens.current();
    }

    @After
    public void stop() {
        screens.close();
    }

    private EditText field(int id) {
        return form.requireView().findViewById(id);
    }

    /** Fills name and SKU and presses Save. */
    private void save(String name, String sku) {
        field(R.id.item_name).setText(name);
        field(R.id.sku_details).setText(sku);
        form.onOptionsItemSelected(new RoboMenuItem(ItemCreationFragment.MENU_ITEM_SAVE));
        // Runs the app's pending tasks so that the save, its checks and any error or toast are
        // finished before the test asserts.
        screens.chain.idle();
    }

    @Test
    public void newItemWithOpeningStockReachesTheServer() {
        // Opening stock 4 should give the new item one local stock adjustment alongside the item
        // row.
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
        // The item is uploaded first, so stock_on_hand is read only after the adjustment's line
        // item has an adjustmentId from the server. A total of 4, not 8, shows the opening stock
        // was not counted twice.
        screens.chain.waitUntil("the item on the server", () -> screens.serverHas("Gadget"));
        // Once the opening-stock adjustment is up too, the server counts the 4 once.
        screens.chain.waitUntil("the adjustment on the server", () -> {
            try (Cursor lines = db.query("SELECT * FROM lineItem_table WHERE adjustmentId != ''", null)) {
                return lines.getCount() == 1;
            }
        });
        try (Cursor item = db.query("SELECT itemId FROM Items WHERE itemName = 'Gadget'", null)) {
            item.moveToFirst();
            assertEquals(4.0, screens.serverItem(item.getString(0)).get("stock_on_hand").getAsDouble(), 0);
        }
    }

    @Test
    public void editedItemReachesTheServer() {
        // The details' Edit menu opens the form with the item.
        screens.details(widget).onOptionsItemSelected(new RoboMenuItem(2));
        // The Edit menu replaces the current screen, so the form field is pointed at the new form
        // before save() uses it.
        form = (ItemCreationFragment) screens.current();
        // Keeps the item's own SKU W-1; the rename reaching the server shows that this SKU is not
        // refused as a duplicate.
        save("Widget XL", "W-1");
        screens.chain.waitUntil("the new name on the server",
                () -> "Widget XL".equals(screens.serverItem(widget).get("name").getAsString()));
    }

    @Test
    public void nameIsChecked() {
        // Each save on the same form replaces the name error: an empty name, then "Widget", which
        // already exists, then a name with "<".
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
        // W-1 already belongs to Widget, so the error appears on the SKU field, while a SKU with
        // "<" is reported by a toast instead.
        assertEquals(form.getString(R.string.sku_name_db), field(R.id.sku_details).getError());
        save("Gadget", "G<1");
        assertEquals(form.getString(R.string.sku_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownCategoryIsRefused() {
        // A category picked from the field's list, then its name typed over.
        AutoCompleteTextView category = form.requireView().findViewById(R.id.category_value);
        // Calls the list's click listener directly, as a tap on the first suggestion (Tools)
        // would; the text typed next no longer matches any stored category.
        category.getOnItemClickListener().onItemClick(null, null, 0, category.getAdapter().getItemId(0));
        category.setText("Nope");
        save("Gadget", "");
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(form.getString(R.string.category_selection_error), message.getText().toString());
        // The refused save must leave no Gadget row behind.
        try (Cursor item = db.query("SELECT * FROM Items WHERE itemName = 'Gadget'", null)) {
            assertEquals(0, item.getCount());
        }
    }

    @Test
    public void scannedBarcodeFillsTheSku() {
        form.requireView().findViewById(R.id.barcode_scanner).performClick();
        // Answers the scan screen that the barcode button started; the decoded code becomes the
        // SKU text unchanged.
        screens.scan("4006381333931");
        assertEquals("4006381333931", field(R.id.sku_details).getText().toString());
    }
}
