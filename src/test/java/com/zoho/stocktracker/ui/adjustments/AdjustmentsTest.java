package com.zoho.stocktracker.ui.adjustments;

import static org.junit.Assert.assertEquals;

import android.view.View;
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
import com.zoho.stocktracker.ui.adjustments.list.AdjustmentListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/**
 * The stock history tab and the adjustment screens, from the app's start (sign-in and first sync
 * against the stub server).
 */
@RunWith(RobolectricTestRunner.class)
public class AdjustmentsTest {

    private StartChain chain;
    private String orgId;
    private String itemId;

    @Before
    public void start() throws Exception {
        chain = new StartChain();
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
        MainNavigationActivity main = (MainNavigationActivity) chain.signIn(chain.launch());
        SimpleInventoryDB db = SimpleInventoryDB.Companion.getInstance(chain.app);
        chain.waitUntil("the adjustments", () -> main.getSharedPreferences("ServicePrefs", 0).getBoolean("IS_ADJUSTMENT_LIST_LOADED", false));
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.stock_history);
        chain.idle();
        return (AdjustmentListFragment) current(main);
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
}
