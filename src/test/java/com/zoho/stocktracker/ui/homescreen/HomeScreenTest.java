package com.zoho.stocktracker.ui.homescreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.dashboard.contactlist.DashboardContactListFragment;
import app.homescreen.activeitems.ActiveItemFragment;
import app.homescreen.nav.HomeScreenViewModel;
import app.items.list.nav.ItemListViewModel;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zoho.stocktracker.MainNavigationActivity;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.StartChain;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The home tab from the app's start: the organization's items and today's adjustments are on the
 * server, the user signs in, the first sync stores them and the main screen opens on the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private StartChain chain;
    private String orgId;

    @Before
    public void start() throws Exception {
        chain = new StartChain();
        JsonObject org = new JsonObject();
        org.addProperty("name", "Acme");
        org.addProperty("currency_code", "INR");
        orgId = chain.send("POST", "organizations", null, org).getAsJsonObject("organization").get("organization_id").getAsString();
    }

    @After
    public void stop() {
        chain.close();
    }

    @Test
    public void dashboardShowsTodaysFiguresAndItsCardOpensTheItemList() throws Exception {
        String widget = item("Widget", "20", "10", "6", "");
        item("Bolt", "3", "1", "1", "10");
        item("Nut", "-1", "1", "1", "");
        adjust(widget, "5");
        adjust(widget, "-2");
        MainNavigationActivity main = signIn();

        // Today: 2 sold at 10 and 5 bought at 6; Bolt is below its reorder level, Nut out of stock.
        assertEquals("Earning (INR)", text(main, R.id.earning_title));
        assertEquals("20", text(main, R.id.earning));
        assertEquals("30", text(main, R.id.spending));
        assertEquals("2", text(main, R.id.sold_count));
        assertEquals("5", text(main, R.id.purchase_count));
        assertEquals("3", text(main, R.id.items_in_inventory_count));
        assertEquals("1", text(main, R.id.to_be_received_value));
        assertEquals("1", text(main, R.id.out_of_stock_value));
        // The pager's top items: this week's one sold item.
        RecyclerView topItems = ActiveItemFragment.Companion.getInstance().requireView().findViewById(R.id.recyclerView);
        topItems.measure(0, 0);
        topItems.layout(0, 0, 1000, 1000);
        assertEquals(1, topItems.getAdapter().getItemCount());
        assertEquals("Widget", ((TextView) topItems.getChildAt(0).findViewById(R.id.item_name)).getText().toString());

        main.findViewById(R.id.item_out_of_stock_card).performClick();
        chain.idle();
        assertEquals(R.id.item_list, main.getNavController().getCurrentDestination().getId());
        assertEquals(2, new ViewModelProvider(main).get(ItemListViewModel.class).getViewMode());
    }

    @Test
    public void periodSpinnerRedrawsTheChartByMonthForTheYear() throws Exception {
        adjust(item("Widget", "20", "10", "6", ""), "-2");
        MainNavigationActivity main = signIn();
        HomeScreenViewModel model = new ViewModelProvider(main).get(HomeScreenViewModel.class);
        assertEquals(7, model.getPeriodLabels().size());

        ((Spinner) main.findViewById(R.id.spinner)).setSelection(5);
        chain.idle();

        assertEquals("This Year", model.selectedPeriod);
        assertEquals(12, model.getPeriodLabels().size());
        assertEquals(2f, model.getSalesEntries().get(Calendar.getInstance().get(Calendar.MONTH)).getY(), 0f);
    }

    @Test
    public void cardsTurnedOffOrWithNothingToShowAreHidden() throws Exception {
        // Bolt is below its reorder level, but the organization turned reorder alerts off;
        // nothing is out of stock.
        item("Bolt", "3", "1", "1", "10");
        JsonObject preferences = new JsonObject();
        preferences.addProperty("is_reorder_notification_enabled", false);
        chain.send("POST", "settings/preferences/items", orgId, preferences);
        MainNavigationActivity main = signIn();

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
        String fieldId = chain.send("POST", "settings/fields", orgId, field).getAsJsonObject("data").get("customfield_id").getAsString();
        JsonObject contact = new JsonObject();
        contact.addProperty("contact_name", "Acme");
        contact.addProperty("contact_type", "customer");
        String acme = chain.send("POST", "contacts", orgId, contact).getAsJsonObject("contact").get("contact_id").getAsString();
        JsonObject customer = new JsonObject();
        customer.addProperty("customfield_id", fieldId);
        customer.addProperty("value", acme);
        customer.addProperty("related_entity", "customer");
        adjust(item("Widget", "20", "10", "6", ""), "-2", customer);
        MainNavigationActivity main = signIn();

        assertEquals("1", text(main, R.id.total_contacts_count));
        RecyclerView topCustomers = DashboardContactListFragment.Companion.getInstance().requireView().findViewById(R.id.recyclerView);
        assertEquals(1, topCustomers.getAdapter().getItemCount());
        main.findViewById(R.id.contacts_card).performClick();
        chain.idle();
        assertEquals(R.id.contactListFragment, main.getNavController().getCurrentDestination().getId());
    }

    @Test
    public void anEmptyInventoryOffersItemCreation() {
        MainNavigationActivity main = signIn();

        assertEquals(View.GONE, main.findViewById(R.id.dashboard).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.emptyViewLayout).getVisibility());
        main.findViewById(R.id.create_item_button).performClick();
        chain.idle();
        assertEquals(R.id.itemCreationFragment, main.getNavController().getCurrentDestination().getId());
    }

    private MainNavigationActivity signIn() {
        Activity reached = chain.signIn(chain.launch());
        assertTrue(String.valueOf(reached), reached instanceof MainNavigationActivity);
        chain.idle();
        return (MainNavigationActivity) reached;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String item(String name, String stock, String rate, String purchaseRate, String reorderLevel) throws Exception {
        JsonObject item = new JsonObject();
        item.addProperty("name", name);
        item.addProperty("stock_on_hand", stock);
        item.addProperty("rate", rate);
        item.addProperty("purchase_rate", purchaseRate);
        item.addProperty("reorder_level", reorderLevel);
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
        adjustment.addProperty("date", LocalDate.now(ZoneOffset.UTC).toString());
        adjustment.addProperty("reason", "Stock count");
        adjustment.addProperty("adjustment_type", "quantity");
        adjustment.add("line_items", lines);
        if (field != null) {
            JsonArray fields = new JsonArray();
            fields.add(field);
            adjustment.add("custom_fields", fields);
        }
        chain.send("POST", "inventoryadjustments", orgId, adjustment);
    }
}
