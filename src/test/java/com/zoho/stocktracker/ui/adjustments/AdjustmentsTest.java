/*
 * Drives the stock history tab and the adjustment screens under Robolectric, against the stub
 * server that StartChain holds. Each test starts from a fresh chain with a validated network, the
 * organization "Acme" and its item "Widget". Helpers post adjustments straight to the server, sign
 * in, wait for the adjustments flag in "ServicePrefs" and then tap through whichever fragment the
 * nav host has on show. Every UI step is followed by chain.idle() before the next lookup of the
 * current fragment. Results are read back three ways: server GETs through chain.send, the
 * SimpleInventoryDB singleton, and ShadowToast.
 */
package com.zoho.stocktracker.ui.adjustments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zoho.stocktracker.MainNavigationActivity;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.StartChain;
import com.zoho.stocktracker.db.SimpleInventoryDB;
import com.zoho.stocktracker.db.adjustments.InventoryAdjustments;
import com.zoho.stocktracker.db.items.Items;
import com.zoho.stocktracker.ui.adjustments.details.AdjustmentDetailsFragment;
import com.zoho.stocktracker.ui.adjustments.list.AdjustmentListFragment;
import com.zoho.stocktracker.ui.items.create.ItemCreationFragment;
import com.zoho.stocktracker.ui.items.details.ItemDetailsFragment;
import com.zoho.stocktracker.ui.items.list.ItemListFragment;

import app.dropdown.MainListAdapter;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The stock history tab and the adjustment screens, from the app's start (sign-in and first sync
 * against the stub server).
 */
@RunWith(RobolectricTestRunner.class)
public class AdjustmentsTest {

    private StartChain chain;
    private String orgId;
    private String itemId;
    /**
     * Set only by stockHistory(), which every test reaches directly or through picker();
     * current(main) needs it.
     */
    private MainNavigationActivity main;

    @Before
    public void start() throws Exception {
        // A fresh chain per test, so no server or device data carries over between tests.
        chain = new StartChain();
        chain.validatedNetwork();
        orgId = chain.organization("Acme");
        // Widget's id is what the stock checks compare against; it is created before sign-in so
        // the first sync brings it to the device.
        itemId = chain.item(orgId, "Widget");
    }

    @After
    public void stop() {
        // Runs after every test, passed or failed, so the next test's chain starts clean.
        chain.close();
    }

    /** An adjustment made on the server (from another device); returns its id. */
    private String adjustment(String date, String... quantities) throws Exception {
        JsonArray lines = new JsonArray();
        for (int i = 0; i < quantities.length; i++) {
            JsonObject line = new JsonObject();
            // Only the first quantity goes to Widget; each further quantity creates a new "Gadget"
            // item on the server. For example, adjustment("2026-01-05", "5", "2") gives a Widget
            // line of 5 and a line of 2 for a fresh Gadget.
            line.addProperty("item_id", i == 0 ? itemId : chain.item(orgId, "Gadget"));
            // Quantities go as strings and keep their sign, so "-2" is a decrease; the filter
            // tests rely on this to tell purchases from sales.
            line.addProperty("quantity_adjusted", quantities[i]);
            lines.add(line);
        }
        JsonObject adjustment = new JsonObject();
        adjustment.addProperty("date", date);
        adjustment.addProperty("reason", "Stock");
        adjustment.add("line_items", lines);
        // The new id comes from the reply's inventory_adjustment object, under
        // inventory_adjustment_id.
        return chain.send("POST", "inventoryadjustments", orgId, adjustment)
                .getAsJsonObject("inventory_adjustment").get("inventory_adjustment_id").getAsString();
    }

    /** Signs in, lets the first sync run and opens the stock history tab. */
    private AdjustmentListFragment stockHistory() {
        main = (MainNavigationActivity) chain.signIn(chain.launch());
        // The flag is set once the first sync has stored the adjustments, so anything posted
        // before this call is already in the local list when the tab opens.
        chain.waitUntil("the adjustments", () -> main.getSharedPreferences("ServicePrefs", 0).getBoolean("IS_ADJUSTMENT_LIST_LOADED", false));
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.stock_history);
        chain.idle();
        // The cast fails the test at once if the tab selection led somewhere else.
        return (AdjustmentListFragment) current(main);
    }

    /** The stock history's button opens the adjustment screen, and its Add items the item picker. */
    private ItemListFragment picker() {
        stockHistory();
        // The stock history's button leads to the adjustment form, and the form's Add items button
        // opens the item list, which the tests use as the picker.
        main.findViewById(R.id.move_to_adjustments).performClick();
        chain.idle();
        current(main).requireView().findViewById(R.id.add_items_button).performClick();
        chain.idle();
        return (ItemListFragment) current(main);
    }

    /** The picker's row of the named item, bound as the list binds it. */
    public static View row(ItemListFragment picker, String name) {
        // Each position gets a fresh holder that is created and bound by hand rather than taken
        // from laid-out children. Rows need no screen space this way, but the returned view is
        // detached from the recycler.
        RecyclerView recycler = picker.requireView().findViewById(R.id.recyclerView);
        MainListAdapter adapter = (MainListAdapter) recycler.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            MainListAdapter.ViewHolder holder = adapter.createViewHolder(recycler, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // Pending data bindings are flushed so the holder's item is set before its name is
            // read.
            holder.itemListViewBinding.executePendingBindings();
            if (name.equals(holder.itemListViewBinding.item.getItemName())) {
                return holder.itemView;
            }
        }
        // Reached when no bound row carries that name, for example when the item list has not
        // loaded it yet.
        throw new AssertionError("no row for " + name);
    }

    /** Taps the stock history's row at this position; returns the details screen it opens. */
    private AdjustmentDetailsFragment details(AdjustmentListFragment list, int position) {
        RecyclerView recycler = list.requireView().findViewById(R.id.recyclerView);
        MainListAdapter adapter = (MainListAdapter) recycler.getAdapter();
        MainListAdapter.ViewHolder holder = adapter.createViewHolder(recycler, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        // The binding is flushed before the click so the card's click handler is set up.
        holder.adjustmentListBinding.executePendingBindings();
        holder.adjustmentListBinding.card.performClick();
        chain.idle();
        return (AdjustmentDetailsFragment) current(main);
    }

    /** Picks a menu action of the details screen and confirms its dialog, if it asks. */
    private void menu(AdjustmentDetailsFragment details, int id) {
        // RoboMenuItem carries only the id, and the fragment's own handler runs as if that menu
        // entry had been tapped.
        details.onOptionsItemSelected(new RoboMenuItem(id));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog can return an earlier dialog, so only one still showing is confirmed;
        // actions that open no dialog pass through untouched.
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        chain.idle();
    }

    private static void layout(View list) {
        // An exact 1080×1920 measure and layout make the view create its child rows. Without it,
        // findViewHolderForAdapterPosition and the popup's item click have nothing to act on.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private double serverStock(String id) {
        try {
            // stock_on_hand is read from the server's item, not from the device's database.
            return chain.send("GET", "items/" + id, orgId, null).getAsJsonObject("item").get("stock_on_hand").getAsDouble();
        } catch (java.io.IOException e) {
            // The checked IOException becomes an AssertionError, so the waitUntil conditions can
            // call this without handling it.
            throw new AssertionError(e);
        }
    }

    public static Fragment current(MainNavigationActivity main) {
        // Navigation keeps the visible destination as the primary navigation fragment of the nav
        // host's child fragment manager.
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static int rows(AdjustmentListFragment list) {
        return ((RecyclerView) list.requireView().findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    /** Pulls the list down, as a user refreshes it. */
    private static SwipeRefreshLayout refresh(AdjustmentListFragment list) throws Exception {
        SwipeRefreshLayout swipe = list.requireView().findViewById(R.id.swipe_container);
        // setRefreshing does not notify the listener, so the private mListener field is read by
        // reflection and called directly, as a finished pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        return swipe;
    }

    /** Picks a filter in the filter sheet and applies it. */
    private void filter(AdjustmentListFragment list, int filter) {
        // Menu id 1 on the list opens the filter sheet.
        list.onOptionsItemSelected(new RoboMenuItem(1));
        // The sheet is reached through the root view of its done button, because the whole radio
        // group lives in that window.
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.done_button).getRootView();
        ((RadioGroup) sheet.findViewById(R.id.filter_radio_group)).check(filter);
        sheet.findViewById(R.id.done_button).performClick();
        chain.idle();
    }

    @Test
    public void stockHistoryListsTheServersAdjustments() throws Exception {
        adjustment("2026-01-05", "5");
        adjustment("2026-01-06", "-2");
        AdjustmentListFragment list = stockHistory();
        // One row per server adjustment; the empty view must be hidden once rows exist.
        assertEquals(2, rows(list));
        assertEquals(View.GONE, list.requireView().findViewById(R.id.emptyViewLayout).getVisibility());
    }

    @Test
    public void emptyStockHistoryOffersANewAdjustment() throws Exception {
        // Nothing is posted, so the list is empty; its text must be the active-list message, and
        // its button must open the adjustment form.
        AdjustmentListFragment list = stockHistory();
        assertEquals(View.VISIBLE, list.requireView().findViewById(R.id.emptyViewLayout).getVisibility());
        assertEquals(main.getString(R.string.adjustment_empty_active), ((TextView) list.requireView().findViewById(R.id.empty_adjustment_list_info)).getText().toString());
        list.requireView().findViewById(R.id.create_adjustment_button).performClick();
        chain.idle();
        assertEquals(AdjustmentFragment.class, current(main).getClass());
    }

    @Test
    public void pullToRefreshFetchesAnAdjustmentMadeElsewhere() throws Exception {
        adjustment("2026-01-05", "5");
        AdjustmentListFragment list = stockHistory();
        // Posted after the list has loaded, so only the refresh can bring this second adjustment
        // in.
        adjustment("2026-01-06", "-1");
        SwipeRefreshLayout swipe = refresh(list);
        // Both conditions are needed: two rows show that the fetch worked, and the stopped spinner
        // shows that the refresh ended.
        chain.waitUntil("the refreshed list", () -> rows(list) == 2 && !swipe.isRefreshing());
    }

    @Test
    public void pullToRefreshOfflineSaysSo() throws Exception {
        AdjustmentListFragment list = stockHistory();
        // With no active network the app sees itself offline.
        shadowOf((ConnectivityManager) chain.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The refresh must stop at once rather than spin with no connection, and it must toast the
        // no-internet text.
        assertEquals(false, refresh(list).isRefreshing());
        assertEquals(main.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void filtersPickPurchasesSalesAndPeriods() throws Exception {
        // Today's positive 5 is the only purchase; the two 2020 negatives are sales. The expected
        // counts are therefore purchase 1, sales 2, today 1 (only the first) and all 3.
        adjustment(java.time.LocalDate.now().toString(), "5");
        adjustment("2020-01-06", "-2");
        adjustment("2020-02-07", "-1");
        AdjustmentListFragment list = stockHistory();
        filter(list, R.id.by_purchase);
        assertEquals(1, rows(list));
        filter(list, R.id.by_sales);
        assertEquals(2, rows(list));
        filter(list, R.id.today);
        assertEquals(1, rows(list));
        filter(list, R.id.all);
        assertEquals(3, rows(list));
    }

    @Test
    public void filterStaysWhenComingBackFromTheDetails() throws Exception {
        adjustment("2026-01-05", "5");
        adjustment("2026-01-06", "-2");
        adjustment("2026-01-07", "-1");
        AdjustmentListFragment list = stockHistory();
        // The sales filter leaves the two negative adjustments.
        filter(list, R.id.by_sales);
        details(list, 0);
        main.getOnBackPressedDispatcher().onBackPressed();
        chain.idle();
        // The list is looked up again after going back, and the sales filter must still show 2 of
        // the 3 rows.
        assertEquals(2, rows((AdjustmentListFragment) current(main)));
    }

    @Test
    public void newAdjustmentOfTwoItemsMovesTheirStockOnTheServer() throws Exception {
        // Created before sign-in, so the first sync brings Gadget into the picker next to Widget.
        String gadgetId = chain.item(orgId, "Gadget");
        ItemListFragment picker = picker();
        ((EditText) row(picker, "Widget").findViewById(R.id.adjustment_count)).setText("4");
        ((EditText) row(picker, "Gadget").findViewById(R.id.adjustment_count)).setText("-2");
        // Menu id 1 on the picker confirms the counts and returns to the form, which must hold one
        // line per counted item.
        picker.onOptionsItemSelected(new RoboMenuItem(1));
        chain.idle();
        AdjustmentFragment form = (AdjustmentFragment) current(main);
        assertEquals(2, ((RecyclerView) form.requireView().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // Menu id 1 on the form saves the adjustment.
        form.onOptionsItemSelected(new RoboMenuItem(1));
        chain.idle();

        // The expected values assume both items start at zero stock: the counts 4 and -2 come back
        // as stock 4 and -2.
        chain.waitUntil("the stock on the server", () -> serverStock(itemId) == 4 && serverStock(gadgetId) == -2);
        SimpleInventoryDB db = SimpleInventoryDB.Companion.getInstance(chain.app);
        assertEquals(4.0, Double.parseDouble(db.getItemsDao().getItemById(itemId).getAvailableStock()), 0);
        // Two items make a single adjustment on the server, not one per line.
        assertEquals(1, chain.send("GET", "inventoryadjustments", orgId, null).getAsJsonArray("inventory_adjustments").size());
    }

    @Test
    public void contactPickedInTheFieldGoesWithTheAdjustment() throws Exception {
        JsonObject contact = new JsonObject();
        contact.addProperty("contact_name", "Ann Traders");
        String contactId = chain.send("POST", "contacts", orgId, contact).getAsJsonObject("contact").get("contact_id").getAsString();
        // The customer and vendor custom field ids are set before sign-in. The picked customer
        // must later be sent under the customer field cf-1.
        chain.app.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE).edit().putString("CUSTOM_FIELD_CUSTOMER_ID", "cf-1")
                .putString("CUSTOM_FIELD_VENDOR_ID", "cf-2").commit();
        ItemListFragment picker = picker();
        // The contact must be in the local table before the field can suggest it for "Ann".
        chain.waitUntil("the contacts", () -> SimpleInventoryDB.Companion.getInstance(chain.app).getContactDao().findContactByName("Ann Traders") != null);
        ((EditText) row(picker, "Widget").findViewById(R.id.adjustment_count)).setText("2");
        picker.onOptionsItemSelected(new RoboMenuItem(1));
        chain.idle();
        AdjustmentFragment form = (AdjustmentFragment) current(main);
        AutoCompleteTextView field = form.requireView().findViewById(R.id.contact_value);
        field.setText("Ann");
        chain.idle();
        field.showDropDown();
        // A tap on the first suggestion (its list laid out as on a screen).
        ListPopupWindow popup = ReflectionHelpers.getField(field, "mPopup");
        // The popup's list is laid out so that position 0 has a view to click.
        layout(popup.getListView());
        popup.performItemClick(0);
        form.onOptionsItemSelected(new RoboMenuItem(1));
        chain.idle();

        chain.waitUntil("the adjustment on the server", () -> serverStock(itemId) == 2);
        JsonObject sent = chain.send("GET", "inventoryadjustments", orgId, null).getAsJsonArray("inventory_adjustments").get(0).getAsJsonObject();
        JsonObject customField = sent.getAsJsonArray("custom_fields").get(0).getAsJsonObject();
        assertEquals("cf-1", customField.get("customfield_id").getAsString());
        // The value sent is the contact's server id, not its name.
        assertEquals(contactId, customField.get("value").getAsString());
    }

    @Test
    public void contactCreatedOnTheWayGoesUpBeforeTheAdjustment() throws Exception {
        AdjustmentFragment form = contactCreatedOnTheWay();
        // Back on the form, the new contact is already filled into the field.
        assertEquals("Cara Stores", ((TextView) form.requireView().findViewById(R.id.contact_value)).getText().toString());
        form.onOptionsItemSelected(new RoboMenuItem(1));
        chain.idle();

        // Stock 3 is the Widget count picked in contactCreatedOnTheWay.
        chain.waitUntil("the adjustment on the server", () -> serverStock(itemId) == 3);
        JsonObject contact = chain.send("GET", "contacts", orgId, null).getAsJsonArray("contacts").get(0).getAsJsonObject();
        assertEquals("Cara Stores", contact.get("contact_name").getAsString());
        JsonObject sent = chain.send("GET", "inventoryadjustments", orgId, null).getAsJsonArray("inventory_adjustments").get(0).getAsJsonObject();
        // The adjustment holds the contact's server id, which only exists once the contact has
        // gone up before the adjustment.
        assertEquals(contact.get("contact_id").getAsString(), sent.getAsJsonArray("custom_fields").get(0).getAsJsonObject().get("value").getAsString());
    }

    @Test
    public void contactCreatedOnTheWayAndUploadedBeforeTheSaveGoesWithTheAdjustment() throws Exception {
        AdjustmentFragment form = contactCreatedOnTheWay();
        SimpleInventoryDB db = SimpleInventoryDB.Companion.getInstance(chain.app);
        // This time the save waits until the contact's upload has set its server id on the device.
        chain.waitUntil("the contact's upload", () -> !TextUtils.isEmpty(db.getContactDao().findContactByName("Cara Stores").getContactId()));
        form.onOptionsItemSelected(new RoboMenuItem(1));
        chain.idle();

        chain.waitUntil("the adjustment on the server", () -> serverStock(itemId) == 3);
        JsonObject sent = chain.send("GET", "inventoryadjustments", orgId, null).getAsJsonArray("inventory_adjustments").get(0).getAsJsonObject();
        // The adjustment must carry that same id, taken from the local contact after its upload.
        assertEquals(db.getContactDao().findContactByName("Cara Stores").getContactId(),
                sent.getAsJsonArray("custom_fields").get(0).getAsJsonObject().get("value").getAsString());
    }

    /** Widget picked for 3, then a customer "Cara Stores" created from the adjustment form's contact field. */
    private AdjustmentFragment contactCreatedOnTheWay() {
        chain.app.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE).edit().putString("CUSTOM_FIELD_CUSTOMER_ID", "cf-1")
                .putString("CUSTOM_FIELD_VENDOR_ID", "cf-2").commit();
        ItemListFragment picker = picker();
        ((EditText) row(picker, "Widget").findViewById(R.id.adjustment_count)).setText("3");
        picker.onOptionsItemSelected(new RoboMenuItem(1));
        chain.idle();
        // The form's create contact button opens the contact form.
        current(main).requireView().findViewById(R.id.create_contact).performClick();
        chain.idle();
        View create = current(main).requireView();
        ((EditText) create.findViewById(R.id.contact_name)).setText("Cara Stores");
        ((RadioGroup) create.findViewById(R.id.type_radio_group)).check(R.id.customer);
        // Menu id 1 saves the contact and returns to the adjustment form.
        shadowOf(main).clickMenuItem(1);
        chain.idle();
        return (AdjustmentFragment) current(main);
    }

    @Test
    public void itemNotYetOnTheServerCannotBeAdjusted() throws Exception {
        // The draft has only an offline id and no server item id.
        Items draft = new Items();
        draft.setItemName("Draft");
        draft.setOfflineItemId("SI_1");
        ItemListFragment picker = picker();
        // Inserted after the picker has opened, so loadItems("") must reload the list to show the
        // draft.
        SimpleInventoryDB.Companion.getInstance(chain.app).getItemsDao().insertItem(draft);
        picker.loadItems("");
        row(picker, "Draft").findViewById(R.id.adjustment_count_plus).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Tapping plus on such an item shows the warning dialog instead of counting it.
        assertEquals(main.getString(R.string.zsi_warning), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void detailsShowTheLinesAndATapOpensTheItem() throws Exception {
        // Two lines: 5 of Widget and 2 of a new Gadget.
        adjustment("2026-01-05", "5", "2");
        AdjustmentDetailsFragment details = details(stockHistory(), 0);
        RecyclerView lines = details.requireView().findViewById(R.id.recyclerView);
        assertEquals(2, lines.getAdapter().getItemCount());
        // The lines list is laid out so its first holder exists for the tap.
        layout(lines);
        lines.findViewHolderForAdapterPosition(0).itemView.performClick();
        chain.idle();
        // Tapping a line opens that item's details.
        assertEquals(ItemDetailsFragment.class, current(main).getClass());
    }

    @Test
    public void stockHistoryAndDetailsShowTheContactsName() throws Exception {
        JsonObject contact = new JsonObject();
        contact.addProperty("contact_name", "Ann Traders");
        JsonObject field = new JsonObject();
        field.addProperty("customfield_id", "cf-1");
        // The custom field's value is the contact's server id.
        field.addProperty("value", chain.send("POST", "contacts", orgId, contact).getAsJsonObject("contact").get("contact_id").getAsString());
        JsonArray fields = new JsonArray();
        fields.add(field);
        JsonObject line = new JsonObject();
        line.addProperty("item_id", itemId);
        line.addProperty("quantity_adjusted", "5");
        JsonArray lines = new JsonArray();
        lines.add(line);
        JsonObject adjustment = new JsonObject();
        adjustment.addProperty("date", "2026-01-05");
        adjustment.addProperty("reason", "Stock");
        adjustment.add("line_items", lines);
        adjustment.add("custom_fields", fields);
        chain.send("POST", "inventoryadjustments", orgId, adjustment);
        AdjustmentListFragment list = stockHistory();
        RecyclerView rows = list.requireView().findViewById(R.id.recyclerView);
        layout(rows);
        chain.idle();
        // The row shows the contact's name, looked up from the id, rather than the id itself.
        assertEquals("Ann Traders", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.custom_field_value)).getText().toString());
        AdjustmentDetailsFragment details = details(list, 0);
        assertEquals("Ann Traders", ((TextView) details.requireView().findViewById(R.id.custom_field_value)).getText().toString());
    }

    @Test
    public void editChangesTheQuantityOnTheServer() throws Exception {
        adjustment("2026-01-05", "5");
        AdjustmentDetailsFragment details = details(stockHistory(), 0);
        // Menu id 2 on the details is edit, which opens the adjustment form.
        menu(details, 2);
        current(main).requireView().findViewById(R.id.add_items_button).performClick();
        chain.idle();
        ItemListFragment picker = (ItemListFragment) current(main);
        ((EditText) row(picker, "Widget").findViewById(R.id.adjustment_count)).setText("8");
        picker.onOptionsItemSelected(new RoboMenuItem(1));
        chain.idle();
        ((AdjustmentFragment) current(main)).onOptionsItemSelected(new RoboMenuItem(1));
        chain.idle();
        // 8 replaces the earlier 5 instead of adding to it, so the stock is 8, not 13.
        chain.waitUntil("the edit on the server", () -> serverStock(itemId) == 8);
        assertEquals(8, Double.parseDouble(SimpleInventoryDB.Companion.getInstance(chain.app).getItemsDao().getItemById(itemId).getAvailableStock()), 0);
        // The edit changes the existing adjustment; no second one is created.
        assertEquals(1, chain.send("GET", "inventoryadjustments", orgId, null).getAsJsonArray("inventory_adjustments").size());
    }

    @Test
    public void adjustmentOfAnItemNotYetOnTheServerCannotBeEdited() throws Exception {
        AdjustmentListFragment list = stockHistory();
        InventoryAdjustments local = new InventoryAdjustments();
        // Both the adjustment and its item have only offline ids, as if neither were uploaded.
        local.setOffline_inventory_adjustment_id("SI_7");
        local.setOffline_item_id("SI_6");
        local.setDate("2026-01-05");
        local.setQuantity_adjusted("3");
        SimpleInventoryDB.Companion.getInstance(chain.app).getAdjustmentDao().insert(local);
        // The row is inserted straight into the table, so the list is reloaded to show it.
        list.loadAdjustments();
        menu(details(list, 0), 2);
        // Edit is refused with a toast.
        assertEquals(main.getString(R.string.edit_not_allowed_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteTakesTheStockBackOnTheServer() throws Exception {
        String id = adjustment("2026-01-05", "5");
        menu(details(stockHistory(), 0), 1);
        SimpleInventoryDB db = SimpleInventoryDB.Companion.getInstance(chain.app);
        // The local row, found by its server id, disappears once the delete is done.
        chain.waitUntil("the delete", () -> db.getAdjustmentDao().findById(id) == null);
        // Deleting the +5 adjustment brings Widget back to 0 on the server and on the device.
        assertEquals(0, serverStock(itemId), 0);
        assertEquals(0, Double.parseDouble(db.getItemsDao().getItemById(itemId).getAvailableStock()), 0);
        assertEquals(main.getString(R.string.adjustment_delete), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteOfAnAdjustmentNotYetUploadedStaysOnTheDevice() throws Exception {
        AdjustmentListFragment list = stockHistory();
        InventoryAdjustments local = new InventoryAdjustments();
        // Only an offline id, so this adjustment never reached the server.
        local.setOffline_inventory_adjustment_id("SI_7");
        local.setDate("2026-01-05");
        local.setQuantity_adjusted("3");
        SimpleInventoryDB db = SimpleInventoryDB.Companion.getInstance(chain.app);
        db.getAdjustmentDao().insert(local);
        list.loadAdjustments();
        menu(details(list, 0), 1);
        // The check is on the device's table only: the row is gone, and the toast is the local
        // success message.
        assertEquals(null, db.getAdjustmentDao().findByOfflineId("SI_7"));
        assertEquals(main.getString(R.string.success_msg_adjustment), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteOfTheOpeningStockOfAnItemNotYetUploadedTakesBackThatItemsStock() throws Exception {
        stockHistory();
        // The server out of reach: the new item and its opening stock wait on the device.
        chain.server.stop();
        // The server is stopped from here on, so the new item and its opening stock stay on the
        // device.
        BottomNavigationView tabs = main.findViewById(R.id.navigation);
        tabs.setSelectedItemId(R.id.item_list);
        chain.idle();
        // The add menu entry of the item list opens the item creation form.
        current(main).onOptionsItemSelected(new RoboMenuItem(ItemListFragment.ApplicationConstants.ADD_MENU_ITEM_ID));
        chain.idle();
        ItemCreationFragment form = (ItemCreationFragment) current(main);
        ((EditText) form.requireView().findViewById(R.id.item_name)).setText("Draft");
        ((EditText) form.requireView().findViewById(R.id.opening_stock)).setText("5");
        // Saving with opening stock 5 also records that stock as an adjustment, which the stock
        // history shows at position 0.
        form.onOptionsItemSelected(new RoboMenuItem(ItemCreationFragment.MENU_ITEM_SAVE));
        chain.idle();
        tabs.setSelectedItemId(R.id.stock_history);
        chain.idle();
        AdjustmentDetailsFragment details = details((AdjustmentListFragment) current(main), 0);
        // The draft has no server id, so its local id is taken from the adjustment the details
        // screen holds.
        String draftId = details.adjustmentViewModel.adjustment.getOffline_item_id();
        SimpleInventoryDB db = SimpleInventoryDB.Companion.getInstance(chain.app);
        assertEquals(5, Double.parseDouble(db.getItemsDao().getItemById(draftId).getAvailableStock()), 0);
        menu(details, 1);
        // Deleting the opening stock takes the draft from 5 back to 0, while Widget stays at 0.
        assertEquals(0, Double.parseDouble(db.getItemsDao().getItemById(draftId).getAvailableStock()), 0);
        assertEquals(0, Double.parseDouble(db.getItemsDao().getItemById(itemId).getAvailableStock()), 0);
    }
}
