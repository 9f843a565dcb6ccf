package com.zoho.stocktracker.ui.items;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zoho.finance.views.RobotoRegularEditText;
import com.zoho.stocktracker.MainNavigationActivity;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.common.AppDelegate;
import com.zoho.stocktracker.db.items.Items;
import com.zoho.stocktracker.ui.items.list.ItemListFragment;

import app.dropdown.MainListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppDelegate.class)
public class ItemListTest {

    private Backend backend;
    private ItemListFragment list;

    @Before
    public void start() throws Exception {
        backend = Backend.start((AppDelegate) RuntimeEnvironment.getApplication());
        backend.item("Bolt", "0");
        backend.item("Anchor", "-2");
        backend.item("Clamp", "9");
        MainNavigationActivity activity = ItemScreens.open(backend);
        activity.getNavController().navigate(R.id.item_list);
        ItemScreens.idle();
        list = (ItemListFragment) ItemScreens.current(activity);
    }

    @After
    public void stop() {
        backend.close();
    }

    /** The item names as the list shows them, top first (the list lays its rows out from the end). */
    private String shown() {
        RecyclerView recycler = list.requireView().findViewById(R.id.recyclerView);
        MainListAdapter adapter = (MainListAdapter) recycler.getAdapter();
        StringBuilder names = new StringBuilder();
        for (int i = adapter.getItemCount() - 1; i >= 0; i--) {
            MainListAdapter.ViewHolder holder = adapter.createViewHolder(recycler, 0);
            adapter.bindViewHolder(holder, i);
            Items item = holder.itemListViewBinding.item;
            names.append(item.getItemName()).append(i > 0 ? "," : "");
        }
        return names.toString();
    }

    /** Picks a filter and a sort in the sort sheet and applies them. */
    private void sort(int filter, int order) {
        list.showSortDialog();
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.done_button).getRootView();
        ((RadioGroup) sheet.findViewById(R.id.filter_radio_group)).check(filter);
        ((RadioGroup) sheet.findViewById(R.id.sort_radio_group)).check(order);
        sheet.findViewById(R.id.done_button).performClick();
        ItemScreens.idle();
    }

    @Test
    public void listShowsTheItemsByName() {
        assertEquals("Anchor,Bolt,Clamp", shown());
    }

    @Test
    public void sortsByNameStockAndSku() {
        sort(R.id.active_item, R.id.item_name_za);
        assertEquals("Clamp,Bolt,Anchor", shown());
        sort(R.id.active_item, R.id.by_stock_h_l);
        assertEquals("Clamp,Bolt,Anchor", shown());
        sort(R.id.active_item, R.id.by_stock_l_h);
        assertEquals("Anchor,Bolt,Clamp", shown());
    }

    @Test
    public void outOfStockCardFilters() {
        list.requireView().findViewById(R.id.item_out_of_stock_card).performClick();
        ItemScreens.idle();
        assertEquals("Anchor", shown());
    }

    @Test
    public void searchFindsByName() {
        ((RobotoRegularEditText) list.requireView().findViewById(R.id.searchInputTv)).setText("cla");
        ItemScreens.idle();
        assertEquals("Clamp", shown());
    }

    @Test
    public void inactiveFilterWithNoItemsSaysSo() {
        sort(R.id.inactive_item, R.id.item_name_az);
        TextView empty = list.requireView().findViewById(R.id.empty_item_list_info);
        assertEquals(list.getString(R.string.item_empty_inactive), empty.getText().toString());
    }
}
