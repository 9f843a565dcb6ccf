package com.zoho.stocktracker.ui.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zoho.stocktracker.MainNavigationActivity;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.StartChain;
import com.zoho.stocktracker.db.SimpleInventoryDB;
import com.zoho.stocktracker.ui.category.list.CategoryFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The category jobs (shown when the organization has categories on), from the launch activity of
 * a signed-in user whose lists are loaded, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryJobsTest {

    private StartChain chain;
    private String orgId;
    private MainNavigationActivity main;
    private SimpleInventoryDB db;

    @Before
    public void start() throws Exception {
        chain = new StartChain();
        chain.signedInUser("token-1");
        orgId = chain.organization("Acme");
        chain.app.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE).edit().putString("org_id", orgId)
                .putBoolean("IS_ITEM_LIST_LOADED", true).putBoolean("IS_CATEGORY_LIST_LOADED ", true)
                .putBoolean("IS_ADJUSTMENT_LIST_LOADED", true).putBoolean("CONTACT_LIST_LOADED", true)
                .putBoolean("IS_ITEM_PREFERENCE_LOADED", true).putBoolean("IS_CATEGORY_ENABLE", true).commit();
        ((app.base.BaseApp) chain.app).loadPreferences();
        db = SimpleInventoryDB.Companion.getInstance(chain.app);
    }

    @After
    public void stop() {
        chain.close();
    }

    /** A category on the server (another device made it); returns its id. */
    private String category(String name) throws Exception {
        JsonObject category = new JsonObject();
        category.addProperty("name", name);
        return chain.send("POST", "categories", orgId, category).getAsJsonObject("category").get("category_id").getAsString();
    }

    /** Launches the app and waits for the main screen's sync to store the server's categories. */
    private void launch(int categories) {
        main = (MainNavigationActivity) chain.launch();
        chain.waitUntil("the categories", () -> countCategories() == categories);
    }

    private int countCategories() {
        android.database.Cursor all = db.getTaxDao().getAll();
        int count = all.getCount();
        all.close();
        return count;
    }

    private Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The item list's sort dialog, group by category: the category list. */
    private CategoryFragment openCategories() {
        main.findViewById(R.id.item_list).performClick();
        chain.idle();
        current().requireView().findViewById(R.id.sort_option).performClick();
        android.app.Dialog sort = ShadowDialog.getLatestDialog();
        ((RadioGroup) sort.findViewById(R.id.groupby_radio_group)).check(R.id.category);
        sort.findViewById(R.id.done_button).performClick();
        chain.idle();
        return (CategoryFragment) current();
    }

    private static int rows(Fragment fragment, int list) {
        return ((RecyclerView) fragment.requireView().findViewById(list)).getAdapter().getItemCount();
    }

    @Test
    public void categoriesAreListedAndSearched() throws Exception {
        category("Paint");
        category("Tools");
        launch(2);
        CategoryFragment categories = openCategories();
        assertEquals(2, rows(categories, R.id.recyclerViewCategory));

        categories.requireView().findViewById(R.id.search_tv).performClick();
        ((EditText) categories.requireView().findViewById(R.id.searchInputTv)).setText("Pai");
        assertEquals(1, rows(categories, R.id.recyclerViewCategory));
        categories.requireView().findViewById(R.id.search_close_button).performClick();
        assertEquals(2, rows(categories, R.id.recyclerViewCategory));
    }
}
