/*
 * Checks the home tab after sign-in. The setup creates an organization on the server with INR as
 * its currency. Each test either builds data through the app's own forms (newItem and the
 * activity-based adjust) or posts items and adjustments to the server before sign-in (item and the
 * id-based adjust), so the first sync stores them. It then reads the dashboard's text views, its
 * pager fragments and the activity-scoped view models. The form helpers find the current fragment
 * through AdjustmentsTest.current and AdjustmentsTest.row, press menu items with RoboMenuItem ids,
 * and call chain.idle after each step so navigation and saves settle.
 */
package com.zoho.stocktracker.ui.homescreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.dashboard.contactlist.DashboardContactListFragment;
import app.homescreen.activeitems.ActiveItemFragment;
import app.homescreen.nav.HomeScreenViewModel;
import app.items.list.nav.ItemListViewModel;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zoho.stocktracker.MainNavigationActivity;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.StartChain;
import com.zoho.stocktracker.db.SimpleInventoryDB;
import com.zoho.stocktracker.ui.adjustments.AdjustmentsTest;
import com.zoho.stocktracker.ui.items.create.ItemCreationFragment;
import com.zoho.stocktracker.ui.items.list.ItemListFragment;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/**
 * The home tab from the app's start: the user signs in and the main screen opens on the dashboard;
 * its figures are checked against items and adjustments made in the app, its other cases against
 * data on the server that the first sync stores.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Created fresh in start and closed in stop, so server data never crosses tests.
     */
    private StartChain chain;
    /**
     * Every server call for items, adjustments, fields and preferences is scoped to this id.
     */
    private String orgId;

    @Before
    public void start() throws Exception {
        chain = new StartChain();
        JsonObject org = new JsonObject();
        org.addProperty("name", "Acme");
        org.addProperty("currency_code", "INR");
        // Made before any sign-in, so the organization already exists when the app's first sync
        // asks for it.
        orgId = chain.send("POST", "organizations", null, org).getAsJsonObject("organization").get("organization_id").getAsString();
    }

    @After
    public void stop() {
        chain.close();
    }

    @Test
    public void dashboardShowsTodaysFiguresOfWhatTheUserMade() throws Exception {
        // Only this test makes data in the app, and the uploads of those items and adjustments
        // need a validated network.
        chain.validatedNetwork();
        MainNavigationActivity main = signIn();
        // The empty dashboard's button opens the item form, the item list's Add menu the next ones.
        assertEquals(View.GONE, main.findViewById(R.id.dashboard).getVisibility());
        main.findViewById(R.id.create_item_button).performClick();
        // The arguments are name, opening stock, rate, cost and reorder level; a blank opening
        // stock means the third item starts with none.
        newItem(main, "Widget", "20", "10", "6", "");
        newItem(main, "Bolt", "3", "1", "1", "10");
        newItem(main, "Nut", "", "4", "2", "");
        SimpleInventoryDB db = SimpleInventoryDB.Companion.getInstance(chain.app);
        // The adjustments below refer to the items, so the wait holds until all three carry server
        // ids.
        chain.waitUntil("the items on the server", () -> count(db, "SELECT * FROM Items WHERE itemId != ''") == 3);
        // A sale and a purchase, from the home tab's button.
        tab(main, R.id.home_fragment);
        // One adjustment with two sale lines, then one purchase of five.
        adjust(main, "Widget", "-2", "Nut", "-1");
        tab(main, R.id.home_fragment);
        adjust(main, "Widget", "5");
        // Five lines: the two opening stocks count as lines, plus the three adjustment lines.
        chain.waitUntil("the five lines keyed to their uploaded adjustments", () -> count(db, "SELECT * FROM lineItem_table WHERE adjustmentId != ''") == 5);
        tab(main, R.id.home_fragment);

        // Today: 2 Widgets at 10 and a Nut at 4 sold; 5 Widgets bought at 6, and the opening
        // stocks (20 Widgets at 6, 3 Bolts at 1) counted as bought. Bolt is below its reorder
        // level, Nut out of stock.
        assertEquals("Earning (INR)", text(main, R.id.earning_title));
        // Earning 24 = 2 × 10 + 1 × 4; spending 153 = 20 × 6 + 3 × 1 + 5 × 6; sold 3 = 2 + 1;
        // bought 28 = 20 + 3 + 5.
        assertEquals("24", text(main, R.id.earning));
        assertEquals("153", text(main, R.id.spending));
        assertEquals("3", text(main, R.id.sold_count));
        assertEquals("28", text(main, R.id.purchase_count));
        assertEquals("3", text(main, R.id.items_in_inventory_count));
        // One item is below its reorder level (3 against 10) and one is out of stock (0 - 1 = -1).
        assertEquals("1", text(main, R.id.to_be_received_value));
        assertEquals("1", text(main, R.id.out_of_stock_value));
        // The pager's top items: this week's two sold items.
        RecyclerView topItems = ActiveItemFragment.Companion.getInstance().requireView().findViewById(R.id.recyclerView);
        // Two items were sold this week, so the top items list has two entries.
        assertEquals(2, topItems.getAdapter().getItemCount());
    }

    @Test
    public void eachItemCardOpensTheItemListInItsView() throws Exception {
        // One item is below its reorder level and one has negative stock, so every card has
        // something to open.
        item("Bolt", "3", "1", "1", "10");
        item("Nut", "-1", "1", "1", "");
        MainNavigationActivity main = signIn();
        // Scoped to the activity, so this returns the same view model the item list uses, and its
        // view mode reflects the card tapped.
        ItemListViewModel list = new ViewModelProvider(main).get(ItemListViewModel.class);
        // Each pair is a card's id and the view mode its tap sets: 1 for all items, 3 for reorder
        // and 2 for out of stock.
        int[][] cards = {{R.id.items_count_card, 1}, {R.id.to_be_reorder_card, 3}, {R.id.item_out_of_stock_card, 2}};
        for (int[] card : cards) {
            tab(main, R.id.home_fragment);
            main.findViewById(card[0]).performClick();
            chain.idle();
            assertEquals(R.id.item_list, main.getNavController().getCurrentDestination().getId());
            assertEquals(card[1], list.getViewMode());
        }
    }

    @Test
    public void periodSpinnerRedrawsTheChartByMonthForTheYear() throws Exception {
        adjust(item("Widget", "20", "10", "6", ""), "-2");
        MainNavigationActivity main = signIn();
        HomeScreenViewModel model = new ViewModelProvider(main).get(HomeScreenViewModel.class);
        // The default period has seven labels.
        assertEquals(7, model.getPeriodLabels().size());

        ((Spinner) main.findViewById(R.id.spinner)).setSelection(5);
        chain.idle();

        assertEquals("This Year", model.selectedPeriod);
        assertEquals(12, model.getPeriodLabels().size());
        // The year has one entry per month; the sale of 2 falls in the current month's entry,
        // indexed by Calendar.MONTH starting from 0.
        assertEquals(2f, model.getSalesEntries().get(Calendar.getInstance().get(Calendar.MONTH)).getY(), 0f);
    }

    @Test
    public void cardsTurnedOffOrWithNothingToShowAreHidden() throws Exception {
        // Bolt is below its reorder level, but the organization turned reorder alerts off;
        // nothing is out of stock.
        item("Bolt", "3", "1", "1", "10");
        JsonObject preferences = new JsonObject();
        preferences.addProperty("is_reorder_notification_enabled", false);
        // Reorder alerts are turned off on the server before sign-in, so the first sync brings the
        // setting in.
        chain.send("POST", "settings/preferences/items", orgId, preferences);
        MainNavigationActivity main = signIn();

        // The dashboard shows because an item exists, while both alert cards are hidden: one
        // turned off and one with nothing to list.
        assertEquals(View.VISIBLE, main.findViewById(R.id.dashboard).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.to_be_reorder_card).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.item_out_of_stock_card).getVisibility());
    }

    @Test
    public void contactsCardCountsTheContactsAndThePagerListsTheTopCustomer() throws Exception {
        JsonObject field = new JsonObject();
        field.addProperty("label", "Customer");
        field.addProperty("related_entity", "customer");
        field.addProperty("related_list_name", "contacts");
        // A custom field tied to customers, whose value on an adjustment names a contact.
        String fieldId = chain.send("POST", "settings/fields", orgId, field).getAsJsonObject("data").get("customfield_id").getAsString();
        JsonObject contact = new JsonObject();
        contact.addProperty("contact_name", "Acme");
        contact.addProperty("contact_type", "customer");
        String acme = chain.send("POST", "contacts", orgId, contact).getAsJsonObject("contact").get("contact_id").getAsString();
        JsonObject customer = new JsonObject();
        customer.addProperty("customfield_id", fieldId);
        customer.addProperty("value", acme);
        customer.addProperty("related_entity", "customer");
        // The field's value is the contact's id, linking the sale to that customer, who then leads
        // the top customers list.
        adjust(item("Widget", "20", "10", "6", ""), "-2", customer);
        MainNavigationActivity main = signIn();

        assertEquals("1", text(main, R.id.total_contacts_count));
        RecyclerView topCustomers = DashboardContactListFragment.Companion.getInstance().requireView().findViewById(R.id.recyclerView);
        assertEquals(1, topCustomers.getAdapter().getItemCount());
        main.findViewById(R.id.contacts_card).performClick();
        chain.idle();
        assertEquals(R.id.contactListFragment, main.getNavController().getCurrentDestination().getId());
    }

    private MainNavigationActivity signIn() {
        // Signs in from whatever screen launch reaches; the message prints the activity reached if
        // it is not the main screen.
        Activity reached = chain.signIn(chain.launch());
        assertTrue(String.valueOf(reached), reached instanceof MainNavigationActivity);
        chain.idle();
        return (MainNavigationActivity) reached;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Fills the item form and saves it; the next form opens from the item list's Add menu. */
    private void newItem(MainNavigationActivity main, String name, String stock, String rate, String cost, String reorderLevel) {
        // The first form comes from the empty dashboard's button and is already on screen; later
        // calls open the item list tab and its Add menu.
        if (!(AdjustmentsTest.current(main) instanceof ItemCreationFragment)) {
            tab(main, R.id.item_list);
            AdjustmentsTest.current(main).onOptionsItemSelected(new RoboMenuItem(ItemListFragment.ApplicationConstants.ADD_MENU_ITEM_ID));
            chain.idle();
        }
        ItemCreationFragment form = (ItemCreationFragment) AdjustmentsTest.current(main);
        View view = form.requireView();
        ((EditText) view.findViewById(R.id.item_name)).setText(name);
        ((EditText) view.findViewById(R.id.opening_stock)).setText(stock);
        ((EditText) view.findViewById(R.id.selling_price)).setText(rate);
        ((EditText) view.findViewById(R.id.cost_price)).setText(cost);
        ((EditText) view.findViewById(R.id.low_stock_alert)).setText(reorderLevel);
        // Saving leaves the form, so the next call finds another screen and goes through the Add
        // menu.
        form.onOptionsItemSelected(new RoboMenuItem(ItemCreationFragment.MENU_ITEM_SAVE));
        chain.idle();
    }

    /** The FAB opens the adjustment screen; the picker takes each item's quantity; Save. */
    private void adjust(MainNavigationActivity main, String... namesAndQuantities) {
        main.findViewById(R.id.move_to_adjustments).performClick();
        chain.idle();
        AdjustmentsTest.current(main).requireView().findViewById(R.id.add_items_button).performClick();
        chain.idle();
        ItemListFragment picker = (ItemListFragment) AdjustmentsTest.current(main);
        // The arguments go in name and quantity pairs; an odd count throws at i + 1.
        for (int i = 0; i < namesAndQuantities.length; i += 2) {
            ((EditText) AdjustmentsTest.row(picker, namesAndQuantities[i]).findViewById(R.id.adjustment_count)).setText(namesAndQuantities[i + 1]);
        }
        // Menu item 1 on the picker confirms the typed quantities, and menu item 1 on the
        // adjustment screen then saves it.
        picker.onOptionsItemSelected(new RoboMenuItem(1));
        chain.idle();
        AdjustmentsTest.current(main).onOptionsItemSelected(new RoboMenuItem(1));
        chain.idle();
    }

    private static int count(SimpleInventoryDB db, String sql) {
        // try-with-resources closes the cursor before returning its count.
        try (Cursor rows = db.query(sql, null)) {
            return rows.getCount();
        }
    }

    private void tab(MainNavigationActivity main, int id) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(id);
        chain.idle();
    }

    private String item(String name, String stock, String rate, String purchaseRate, String reorderLevel) throws Exception {
        JsonObject item = new JsonObject();
        item.addProperty("name", name);
        item.addProperty("initial_stock", stock);
        item.addProperty("rate", rate);
        item.addProperty("purchase_rate", purchaseRate);
        item.addProperty("reorder_level", reorderLevel);
        // Returns the server's item id, which the id-based adjust uses for its line.
        return chain.send("POST", "items", orgId, item).getAsJsonObject("item").get("item_id").getAsString();
    }

    /** An adjustment of today (the database's date(), in UTC). */
    private void adjust(String itemId, String quantity) throws Exception {
        adjust(itemId, quantity, null);
    }

    /** An adjustment of today (the database's date(), in UTC), with a customer field if given. */
    private void adjust(String itemId, String quantity, JsonObject field) throws Exception {
        JsonObject line = new JsonObject();
        line.addProperty("item_id", itemId);
        line.addProperty("quantity_adjusted", quantity);
        JsonArray lines = new JsonArray();
        lines.add(line);
        JsonObject adjustment = new JsonObject();
        // Dated today in UTC so the database's date() counts the adjustment as today's.
        adjustment.addProperty("date", LocalDate.now(ZoneOffset.UTC).toString());
        adjustment.addProperty("reason", "Stock count");
        adjustment.addProperty("adjustment_type", "quantity");
        adjustment.add("line_items", lines);
        // The custom field is added only when given, as a one-entry custom_fields array.
        if (field != null) {
            JsonArray fields = new JsonArray();
            fields.add(field);
            adjustment.add("custom_fields", fields);
        }
        chain.send("POST", "inventoryadjustments", orgId, adjustment);
    }
}
