package com.zoho.stocktracker.ui.adjustments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zoho.stocktracker.MainNavigationActivity;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.StartChain;
import com.zoho.stocktracker.db.SimpleInventoryDB;
import com.zoho.stocktracker.db.items.Items;
import com.zoho.stocktracker.ui.adjustments.list.AdjustmentListFragment;
import com.zoho.stocktracker.ui.items.list.ItemListFragment;

import app.dropdown.MainListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The stock history tab and the adjustment screens, from the app's start (sign-in and first sync
 * against the stub server).
 */
@RunWith(RobolectricTestRunner.class)
public class AdjustmentsTest {

    private StartChain chain;
    private String orgId;
    private String itemId;
    private MainNavigationActivity main;

    @Before
    public void start() throws Exception {
        chain = new StartChain();
        // A device on a validated network: the upload work waits for one (NetworkType.CONNECTED).
        ConnectivityManager connectivity = (ConnectivityManager) chain.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        orgId = chain.organization("Acme");
        itemId = chain.item(orgId, "Widget");
    }

    @After
    public void stop() {
        chain.close();
    }

    /** An adjustment made on the server (from another device); returns its id. */
    private String adjustment(String date, String quantity) throws Exception {
        JsonObject line = new JsonObject();
        line.addProperty("item_id", itemId);
        line.addProperty("quantity_adjusted", quantity);
        JsonArray lines = new JsonArray();
        lines.add(line);
        JsonObject adjustment = new JsonObject();
        adjustment.addProperty("date", date);
        adjustment.addProperty("reason", "Stock");
        adjustment.add("line_items", lines);
        return chain.send("POST", "inventoryadjustments", orgId, adjustment)
                .getAsJsonObject("inventory_adjustment").get("inventory_adjustment_id").getAsString();
    }

    /** Signs in, lets the first sync run and opens the stock history tab. */
    private AdjustmentListFragment stockHistory() {
        main = (MainNavigationActivity) chain.signIn(chain.launch());
        chain.waitUntil("the adjustments", () -> main.getSharedPreferences("ServicePrefs", 0).getBoolean("IS_ADJUSTMENT_LIST_LOADED", false));
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.stock_history);
        chain.idle();
        return (AdjustmentListFragment) current(main);
    }

    /** The stock history's button opens the adjustment screen, and its Add items the item picker. */
    private ItemListFragment picker() {
        stockHistory();
        main.findViewById(R.id.move_to_adjustments).performClick();
        chain.idle();
        current(main).requireView().findViewById(R.id.add_items_button).performClick();
        chain.idle();
        return (ItemListFragment) current(main);
    }

    /** The picker's row of the named item, bound as the list binds it. */
    private static View row(ItemListFragment picker, String name) {
        RecyclerView recycler = picker.requireView().findViewById(R.id.recyclerView);
        MainListAdapter adapter = (MainListAdapter) recycler.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            MainListAdapter.ViewHolder holder = adapter.createViewHolder(recycler, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            holder.itemListViewBinding.executePendingBindings();
            if (name.equals(holder.itemListViewBinding.item.getItemName())) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no row for " + name);
    }

    private double serverStock(String id) {
        try {
            return chain.send("GET", "items/" + id, orgId, null).getAsJsonObject("item").get("stock_on_hand").getAsDouble();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static Fragment current(MainNavigationActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static int rows(AdjustmentListFragment list) {
        return ((RecyclerView) list.requireView().findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    /** Picks a filter in the filter sheet and applies it. */
    private void filter(AdjustmentListFragment list, int filter) {
        list.onOptionsItemSelected(new RoboMenuItem(1));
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
        assertEquals(2, rows(list));
        assertEquals(View.GONE, list.requireView().findViewById(R.id.emptyViewLayout).getVisibility());
    }

    @Test
    public void filtersPickPurchasesSalesAndPeriods() throws Exception {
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
    public void newAdjustmentOfTwoItemsMovesTheirStockOnTheServer() throws Exception {
        String gadgetId = chain.item(orgId, "Gadget");
        ItemListFragment picker = picker();
        ((EditText) row(picker, "Widget").findViewById(R.id.adjustment_count)).setText("4");
        ((EditText) row(picker, "Gadget").findViewById(R.id.adjustment_count)).setText("-2");
        picker.onOptionsItemSelected(new RoboMenuItem(1));
        chain.idle();
        AdjustmentFragment form = (AdjustmentFragment) current(main);
        assertEquals(2, ((RecyclerView) form.requireView().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        form.onOptionsItemSelected(new RoboMenuItem(1));
        chain.idle();

        chain.waitUntil("the stock on the server", () -> serverStock(itemId) == 4 && serverStock(gadgetId) == -2);
        SimpleInventoryDB db = SimpleInventoryDB.Companion.getInstance(chain.app);
        assertEquals(4.0, Double.parseDouble(db.getVendorDao().getItemById(itemId).getAvailableStock()), 0);
        assertEquals(1, chain.send("GET", "inventoryadjustments", orgId, null).getAsJsonArray("inventory_adjustments").size());
    }

    @Test
    public void itemNotYetOnTheServerCannotBeAdjusted() throws Exception {
        Items draft = new Items();
        draft.setItemName("Draft");
        draft.setOfflineItemId("SI_1");
        ItemListFragment picker = picker();
        SimpleInventoryDB.Companion.getInstance(chain.app).getVendorDao().insertItem(draft);
        picker.loadItems("");
        row(picker, "Draft").findViewById(R.id.adjustment_count_plus).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.zsi_warning), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
