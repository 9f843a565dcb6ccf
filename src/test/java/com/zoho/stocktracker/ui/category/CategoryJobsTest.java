/*
 * Exercises the category screens against the stub server, starting from a signed-in user whose
 * lists are all marked loaded and whose organization has categories on. Setup writes these values
 * into "ServicePrefs", has the app reload its preferences and brings up a validated network. Tests
 * post categories and items to the server, launch the app and wait until the local category table
 * holds the expected count. They then reach the category list through the item list's sort dialog
 * or the settings tab. Results are checked in the Room DAOs, through server GETs and through
 * toasts.
 */
package com.zoho.stocktracker.ui.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zoho.stocktracker.MainNavigationActivity;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.StartChain;
import com.zoho.stocktracker.db.SimpleInventoryDB;
import com.zoho.stocktracker.db.category.Category;
import com.zoho.stocktracker.ui.category.details.CategoryDetailsFragment;
import com.zoho.stocktracker.ui.category.list.CategoryFragment;
import com.zoho.stocktracker.ui.items.list.ItemListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
        // The user is signed in here, so later tests only launch and never sign in.
        chain.signedInUser("token-1");
        orgId = chain.organization("Acme");
        // The org id and the loaded flags are written before launch, and loadPreferences is then
        // called on the app object that already exists so it takes them up.
        chain.app.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE).edit().putString("org_id", orgId)
                .putBoolean("IS_ITEM_LIST_LOADED", true).putBoolean("IS_CATEGORY_LIST_LOADED ", true)
                .putBoolean("IS_ADJUSTMENT_LIST_LOADED", true).putBoolean("CONTACT_LIST_LOADED", true)
                .putBoolean("IS_ITEM_PREFERENCE_LOADED", true).putBoolean("IS_CATEGORY_ENABLE", true).commit();
        ((app.base.BaseApp) chain.app).loadPreferences();
        // The same database instance serves every check in a test.
        db = SimpleInventoryDB.Companion.getInstance(chain.app);
        // A device on a network, where the upload work (NetworkType.CONNECTED) runs.
        chain.validatedNetwork();
    }

    @After
    public void stop() {
        chain.close();
    }

    /** A category on the server (another device made it); returns its id. */
    private String category(String name) throws Exception {
        JsonObject category = new JsonObject();
        category.addProperty("name", name);
        // The new id comes from the reply's category object, under category_id.
        return chain.send("POST", "categories", orgId, category).getAsJsonObject("category").get("category_id").getAsString();
    }

    /** The category id the server keeps on an item ("" for none). */
    private String categoryOnServer(String item) {
        try {
            JsonObject saved = chain.send("GET", "items/" + item, orgId, null).getAsJsonObject("item");
            // An item with no category_id on the server gives "", which never equals a real id.
            return saved.has("category_id") ? saved.get("category_id").getAsString() : "";
        } catch (java.io.IOException e) {
            // The checked IOException becomes an AssertionError so the waitUntil condition can
            // call this without handling it.
            throw new AssertionError(e);
        }
    }

    /** Launches the app and waits for the main screen's sync to store the server's categories. */
    private void launch(int categories) {
        main = (MainNavigationActivity) chain.launch();
        // The count is the number the server holds, so launch(0) returns once the table reads
        // empty.
        chain.waitUntil("the categories", () -> countCategories() == categories);
    }

    private int countCategories() {
        android.database.Cursor all = db.getCategoryDao().getAll();
        int count = all.getCount();
        // The cursor is closed each time, since waitUntil may call this many times.
        all.close();
        return count;
    }

    private Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The item list's sort dialog, group by category: the category list. */
    private CategoryFragment openCategories() {
        // The item list tab comes first, because its sort dialog is where grouping by category is
        // chosen.
        main.findViewById(R.id.item_list).performClick();
        chain.idle();
        current().requireView().findViewById(R.id.sort_option).performClick();
        android.app.Dialog sort = ShadowDialog.getLatestDialog();
        ((RadioGroup) sort.findViewById(R.id.groupby_radio_group)).check(R.id.category);
        sort.findViewById(R.id.done_button).performClick();
        chain.idle();
        return (CategoryFragment) current();
    }

    /** Settings, categories: the category list as the settings tab opens it. */
    private CategoryFragment openCategoriesFromSettings() {
        // Reaches the same CategoryFragment through the settings tab's category row.
        main.findViewById(R.id.settings_fragment).performClick();
        chain.idle();
        main.findViewById(R.id.category).performClick();
        chain.idle();
        return (CategoryFragment) current();
    }

    private static int rows(Fragment fragment, int list) {
        // The row count comes from the adapter, so no layout is needed.
        return ((RecyclerView) fragment.requireView().findViewById(list)).getAdapter().getItemCount();
    }

    @Test
    public void categoriesAreListedAndSearched() throws Exception {
        category("Paint");
        category("Tools");
        launch(2);
        CategoryFragment categories = openCategories();
        assertEquals(2, rows(categories, R.id.recyclerViewCategory));
        TextView title = categories.requireView().findViewById(R.id.title_text);
        // Reached from the item list, the list shows a title with the list_item text.
        assertTrue(title.isShown());
        assertEquals(categories.getString(R.string.list_item), title.getText().toString());

        categories.requireView().findViewById(R.id.search_tv).performClick();
        ((EditText) categories.requireView().findViewById(R.id.searchInputTv)).setText("Pai");
        assertEquals(1, rows(categories, R.id.recyclerViewCategory));
        // Closing the search brings back both rows.
        categories.requireView().findViewById(R.id.search_close_button).performClick();
        assertEquals(2, rows(categories, R.id.recyclerViewCategory));

        // The list's sort dialog groups by items again: back to the item list.
        categories.requireView().findViewById(R.id.sort_option).performClick();
        android.app.Dialog sort = ShadowDialog.getLatestDialog();
        ((RadioGroup) sort.findViewById(R.id.groupby_radio_group)).check(R.id.items);
        sort.findViewById(R.id.done_button).performClick();
        chain.idle();
        // Grouping by items again from inside the category list returns to the item list.
        assertEquals(ItemListFragment.class, current().getClass());
    }

    /** A row of the category list: that category's details. */
    private CategoryDetailsFragment openCategory(CategoryFragment categories, int row) {
        RecyclerView list = categories.requireView().findViewById(R.id.recyclerViewCategory);
        // Measured without limits and laid out at 1000×1000 so the row holders exist before one is
        // tapped.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        chain.idle();
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.category_card).performClick();
        chain.idle();
        return (CategoryDetailsFragment) current();
    }

    /** Picks the first item on the item picker and confirms; back on the category's details. */
    private CategoryDetailsFragment pickFirstItem() {
        ItemListFragment picker = (ItemListFragment) current();
        RecyclerView items = picker.requireView().findViewById(R.id.recyclerView);
        items.measure(0, 0);
        items.layout(0, 0, 1000, 1000);
        // Tapping a row selects it, and the done menu entry confirms the selection.
        items.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(main).clickMenuItem(ItemListFragment.ApplicationConstants.DONE_MENU_ITEM_ID);
        chain.idle();
        return (CategoryDetailsFragment) current();
    }

    @Test
    public void newCategoryIsUploadedAndGetsThePickedItems() throws Exception {
        category("Paint");
        String brush = chain.item(orgId, "Brush");
        launch(1);
        // The one item, Brush, must be on the device before the picker can offer it.
        chain.waitUntil("the items", () -> db.getItemsDao().queryAllPending().getCount() == 1);
        openCategories();

        // Menu id 4 opens the add category dialog.
        shadowOf(main).clickMenuItem(4);
        Dialog add = ShadowDialog.getLatestDialog();
        // Adding with an empty name sets the enter-name error on the field.
        add.findViewById(R.id.category_add_button).performClick();
        assertEquals(main.getString(R.string.enter_category_name),
                ((EditText) add.findViewById(R.id.categoryAutoComplete)).getError().toString());
        ((EditText) add.findViewById(R.id.categoryAutoComplete)).setText("Glue");
        add.findViewById(R.id.category_add_button).performClick();
        // Saved here with its upload record, until the server's answer (on this thread) removes it.
        assertEquals(1, db.getRecordDao().searchByCodeAndName("1001", orgId).size());
        // Lets the save finish; after it the picker is on show, as pickFirstItem expects.
        chain.idle();

        CategoryDetailsFragment details = pickFirstItem();
        // The picked Brush is the category's one item.
        assertEquals(1, rows(details, R.id.recyclerView));
        // The offline id is kept so the category can still be found after the upload gives it a
        // server id.
        String glueOfflineId = details.categoryDetails.category.getOfflineCategoryId();
        // Back from the details leaves the new category's picker behind: the category list.
        main.getOnBackPressedDispatcher().onBackPressed();
        chain.idle();
        assertEquals(CategoryFragment.class, current().getClass());
        // The upload is done once the local category has a server category_id.
        chain.waitUntil("the category on the server", () -> {
            Category glue = db.getCategoryDao().findByCategoryId(glueOfflineId);
            return glue != null && glue.getCategory_id() != null;
        });
        assertTrue(chain.send("GET", "categories", orgId, null).toString().contains("\"Glue\""));
        String glueId = db.getCategoryDao().findByCategoryId(glueOfflineId).getCategory_id();
        // Brush must end up under Glue's server id on the server.
        chain.waitUntil("the picked item's category on the server",
                () -> glueId.equals(categoryOnServer(brush)));
    }

    @Test
    public void itemsAreAddedFromTheCategoryDetails() throws Exception {
        category("Paint");
        chain.item(orgId, "Brush");
        launch(1);
        chain.waitUntil("the items", () -> db.getItemsDao().queryAllPending().getCount() == 1);
        CategoryDetailsFragment details = openCategory(openCategoriesFromSettings(), 0);
        // The details start with no items.
        assertEquals(0, rows(details, R.id.recyclerView));

        // Associate products opens the item picker from the details.
        details.requireView().findViewById(R.id.associate_products).performClick();
        chain.idle();
        assertEquals(1, rows(pickFirstItem(), R.id.recyclerView));
    }

    @Test
    public void categoryIsDeletedOnlyWithoutItems() throws Exception {
        String paint = category("Paint");
        category("Tools");
        JsonObject brush = new JsonObject();
        brush.addProperty("name", "Brush");
        // Brush is posted under Paint, so Paint has an item and Tools has none.
        brush.addProperty("category_id", paint);
        chain.send("POST", "items", orgId, brush);
        launch(2);
        chain.waitUntil("the items", () -> db.getItemsDao().queryAllPending().getCount() == 1);

        openCategory(openCategories(), 0);
        // Menu id 1 on the details is delete. For Paint, which has an item, it toasts the
        // delete_category text instead.
        shadowOf(main).clickMenuItem(1);
        assertEquals(main.getString(R.string.delete_category), ShadowToast.getTextOfLatestToast());

        main.getOnBackPressedDispatcher().onBackPressed();
        chain.idle();
        // Row 1 is Tools, which has no items, so the delete goes through after confirming.
        openCategory((CategoryFragment) current(), 1);
        shadowOf(main).clickMenuItem(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        chain.waitUntil("the deletion", () -> countCategories() == 1);
        assertEquals(main.getString(R.string.success_msg_category), ShadowToast.getTextOfLatestToast());
        // The deletion also reaches the server.
        assertFalse(chain.send("GET", "categories", orgId, null).toString().contains("\"Tools\""));
    }

    @Test
    public void categoryTheServerRefusesToDeleteStaysOpen() throws Exception {
        String paint = category("Paint");
        launch(1);
        CategoryDetailsFragment details = openCategory(openCategories(), 0);
        // Another device deletes it meanwhile, so the server refuses this deletion.
        chain.send("DELETE", "categories/" + paint, orgId, null);
        shadowOf(main).clickMenuItem(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server's refusal is awaited through the view model's loading state turning false.
        chain.waitUntil("the server's answer", () -> Boolean.FALSE.equals(details.viewModel.loadingState.getValue()));
        chain.idle();
        assertFalse(ShadowToast.showedToast(main.getString(R.string.success_msg_category)));
        // No success toast appears, and the details screen stays open.
        assertEquals(CategoryDetailsFragment.class, current().getClass());
    }

    @Test
    public void categoryAddedAfterAReopenedDialogIsSavedOnce() throws Exception {
        launch(0);
        openCategories();
        shadowOf(main).clickMenuItem(4);
        // The first add dialog is dismissed without adding anything.
        ShadowDialog.getLatestDialog().dismiss();
        chain.idle();
        shadowOf(main).clickMenuItem(4);
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.categoryAutoComplete)).setText("Glue");
        add.findViewById(R.id.category_add_button).performClick();
        chain.idle();
        // One add after the dialog was reopened stores exactly one category.
        assertEquals(1, countCategories());
    }

    @Test
    public void backFromTheSettingsCategoryListLeavesTheSettingsMode() throws Exception {
        category("Paint");
        launch(1);
        openCategoriesFromSettings();
        main.getOnBackPressedDispatcher().onBackPressed();
        chain.idle();
        // Opening the list again through the item list after backing out of settings must give the
        // list_item title, not the settings one.
        CategoryFragment categories = openCategories();
        TextView title = categories.requireView().findViewById(R.id.title_text);
        assertEquals(categories.getString(R.string.list_item), title.getText().toString());
    }
}
