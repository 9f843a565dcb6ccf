/*
 * Drives the contact screens through the running app under Robolectric: each test seeds contacts
 * either on the server through chain.send or straight into the local database, opens the list by
 * launching and navigating, then acts on views and checks the shown rows, the stored records and
 * the server's contacts. The setup stores the organization id, the custom field ids and the loaded
 * flags before any launch. The helpers share chain, orgId, main and db, and main is set only by
 * launch (also called by openList and openNew), so screen, list, rows, save and sortAndFilter need
 * one of those to have run first. Server uploads and syncs end asynchronously, so those checks
 * poll with chain.waitUntil instead of asserting at once.
 */
package com.zoho.stocktracker.ui.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.fragment.app.Fragment;

import app.base.BaseApp;
import app.inventory.adjustment.LineItem;
import app.homescreen.nav.ActionToContactList;

import com.google.gson.JsonObject;
import com.zoho.stocktracker.MainNavigationActivity;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.StartChain;
import com.zoho.stocktracker.db.SimpleInventoryDB;
import com.zoho.stocktracker.db.adjustments.InventoryAdjustments;
import com.zoho.stocktracker.db.contacts.Contacts;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Contacts from the app's start: a signed-in user whose first sync is done opens the main screen,
 * and from there the contact list and the create/edit screen, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /**
     * Created fresh in start and closed in stop, so no app state carries from one test to the
     * next.
     */
    private StartChain chain;
    /**
     * The id returned by chain.organization; it goes into every server call here and into the
     * org_id preference the app reads.
     */
    private String orgId;
    /**
     * Null until launch runs; every helper that reads views goes through it.
     */
    private MainNavigationActivity main;
    /**
     * Taken from chain.app so seeds and checks use the same database the screens list from.
     */
    private SimpleInventoryDB db;

    @Before
    public void start() throws Exception {
        chain = new StartChain();
        chain.signedInUser("token-1");
        orgId = chain.organization("Acme");
        // commit() writes synchronously, so loadPreferences on the next statement reads these
        // values; with the loaded flags set and an org_id present, the start is expected to land
        // on the main screen, which launch asserts.
        chain.app.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE).edit().putString("org_id", orgId)
                .putBoolean("IS_ITEM_LIST_LOADED", true).putBoolean("IS_CATEGORY_LIST_LOADED ", true)
                .putBoolean("IS_ADJUSTMENT_LIST_LOADED", true).putBoolean("CONTACT_LIST_LOADED", true)
                .putString("CUSTOM_FIELD_CUSTOMER_ID", "cf-1").putString("CUSTOM_FIELD_VENDOR_ID", "cf-2").commit();
        ((BaseApp) chain.app).loadPreferences();
        // A device on a validated network: the sync work waits for one (NetworkType.CONNECTED).
        chain.validatedNetwork();
        db = SimpleInventoryDB.Companion.getInstance(chain.app);
    }

    @After
    public void stop() {
        // Closing per test keeps each test's server data and app instance apart.
        chain.close();
    }

    private void launch() {
        Activity reached = chain.launch();
        // The message prints the activity actually reached, so a start that stops on another
        // screen fails with its name.
        assertTrue(String.valueOf(reached), reached instanceof MainNavigationActivity);
        main = (MainNavigationActivity) reached;
    }

    private Fragment screen() {
        // Idling first lets a pending navigation commit; the primary navigation fragment of the
        // nav host's child manager is then the destination on screen.
        chain.idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The list's add button. */
    private CreateContactFragment openNew() {
        openList();
        // On the list screen, menu item id 2 is the add action; id 1 opens the sort sheet, as
        // sortAndFilter uses it.
        shadowOf(main).clickMenuItem(2);
        return (CreateContactFragment) screen();
    }

    /** The list's row of the named contact. */
    private CreateContactFragment openRow(String name) {
        // rows() and getChildAt walk the same laid-out children in the same order, so the name's
        // index is its child index; a name not on screen gives index -1, getChildAt returns null,
        // and the click fails with a NullPointerException.
        list().getChildAt(rows().indexOf(name)).performClick();
        return (CreateContactFragment) screen();
    }

    /**
     * type is a radio button view id such as R.id.customer or R.id.vendor, not the contact_type
     * string stored.
     */
    private void type(CreateContactFragment screen, String name, int type) {
        ((EditText) screen.requireView().findViewById(R.id.contact_name)).setText(name);
        ((RadioGroup) screen.requireView().findViewById(R.id.type_radio_group)).check(type);
    }

    /** Taps save; returns the name field's error (none when the screen saved and closed). */
    private CharSequence save(CreateContactFragment screen) {
        // The field is looked up before the click because a successful save leaves the screen; its
        // error is then null, while a refused save leaves the message set on it.
        EditText name = screen.requireView().findViewById(R.id.contact_name);
        // On the create screen, menu item id 1 is save.
        shadowOf(main).clickMenuItem(1);
        chain.idle();
        return name.getError();
    }

    /**
     * Matches name and type together, so a contact with the same name but the other type does not
     * count as found.
     */
    private boolean onServer(String name, String type) throws Exception {
        for (com.google.gson.JsonElement c : chain.send("GET", "contacts", orgId, null).getAsJsonArray("contacts")) {
            JsonObject o = c.getAsJsonObject();
            // Each check reads from a fresh GET, so repeated calls inside waitUntil see uploads as
            // they land.
            if (o.get("contact_name").getAsString().equals(name) && o.get("contact_type").getAsString().equals(type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The contact exists only on the server until a sync stores it; the returned id is the
     * server's contact_id.
     */
    private String customer(String name, String type) throws Exception {
        JsonObject contact = new JsonObject();
        contact.addProperty("contact_name", name);
        contact.addProperty("contact_type", type);
        return chain.send("POST", "contacts", orgId, contact).getAsJsonObject("contact").get("contact_id").getAsString();
    }

    /** Home's contacts card: the list of the synced contacts. */
    private void openList() {
        // Launch assigns main, which list, rows and the menu clicks below rely on.
        launch();
        // The main screen's start syncs (items, categories, adjustments, contacts) each reload a
        // shown list when they end; the list is opened once they have.
        SharedPreferences prefs = chain.app.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE);
        // A missing key reads as the default "", so the wait holds until each listed sync time has
        // been written at least once.
        chain.waitUntil("the main screen's syncs", () -> Stream.of("LAST_ITEM_SYNC_TIME", "LAST_ADJUSTMENT_SYNC_TIME",
                "LAST_CONTACT_SYNC_TIME").noneMatch(key -> prefs.getString(key, "").isEmpty()));
        // Navigating by the action rather than tapping the home card opens the list without a side
        // argument, so no sort is preset.
        main.getNavController().navigate(new ActionToContactList());
        chain.idle();
    }

    /** The shown list's rows. */
    private RecyclerView list() {
        // Looked up inside the current destination's view, so it works only while the contact list
        // is on screen.
        return screen().requireView().findViewById(R.id.recyclerView);
    }

    private List<String> rows() {
        // Only children currently laid out are read, not the adapter's whole data; rows past the
        // screen's height are missing, so a taller screen such as h1000dp keeps every row in view.
        RecyclerView list = list();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.contact_name)).getText().toString());
        }
        return names;
    }

    /** The sort button's sheet: picks a sort and a filter and applies them. */
    private void sortAndFilter(int sort, int filter) {
        // On the list screen, menu item id 1 opens the sort and filter sheet; getLatestDialog is
        // that sheet because it was just shown.
        shadowOf(main).clickMenuItem(1);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((RadioGroup) sheet.findViewById(R.id.sort_radio_group)).check(sort);
        ((RadioGroup) sheet.findViewById(R.id.filter_radio_group)).check(filter);
        // The choices take effect only on Done; checking the radio buttons alone changes nothing
        // in the list.
        sheet.findViewById(R.id.done_button).performClick();
    }

    private SwipeRefreshLayout pullToRefresh() throws Exception {
        // Found through main, so the list screen must be showing.
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_container);
        // The listener is read from the private field mListener because setRefreshing(true) alone
        // never calls onRefresh; calling it directly runs what a pull gesture would, and this
        // breaks if the library renames the field.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        return swipe;
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void contactListSearchSortFilterAndRefresh() throws Exception {
        // These contacts exist only on the server; the first sync inside openList stores them.
        customer("Zed Supplies", "vendor");
        customer("Ann Traders", "customer");
        customer("Max Goods", "vendor");
        openList();
        // Without a preset, the list is ordered by name from A to Z.
        assertEquals(Arrays.asList("Ann Traders", "Max Goods", "Zed Supplies"), rows());

        ((SearchView) main.findViewById(R.id.search)).setQuery("Goo", false);
        // A query matches part of a name, so "Goo" keeps only the one name containing it.
        assertEquals(Arrays.asList("Max Goods"), rows());
        ((SearchView) main.findViewById(R.id.search)).setQuery("", false);

        // Clearing the query first lets the sort and filter run on the full list; vendors only, Z
        // to A, drops the single customer.
        sortAndFilter(R.id.contact_name_z_a, R.id.by_vendor);
        assertEquals(Arrays.asList("Zed Supplies", "Max Goods"), rows());

        // Stored only on the server, so it shows only after the refresh syncs it.
        customer("Bea Mart", "customer");
        SwipeRefreshLayout swipe = pullToRefresh();
        // Both conditions are needed: the row proves the sync stored and reloaded it, and the
        // stopped spinner proves the refresh finished before the next step.
        chain.waitUntil("the refreshed list", () -> rows().contains("Bea Mart") && !swipe.isRefreshing());
        Contacts ann = db.getContactDao().findContactByName("Ann Traders");
        // Setting the modified time one minute ahead makes this contact the most recent, ahead of
        // the contact the refresh just stored; with the customer filter the expected order is that
        // one, then the refreshed one.
        ann.setLastModifiedTime(System.currentTimeMillis() + 60_000);
        db.getContactDao().updateContact(ann);
        sortAndFilter(R.id.most_recent, R.id.by_customer);
        assertEquals(Arrays.asList("Ann Traders", "Bea Mart"), rows());

        // Tapping a row opens the same create screen filled from the stored contact.
        assertEquals("Ann Traders", ((EditText) openRow("Ann Traders").requireView().findViewById(R.id.contact_name)).getText().toString());
    }

    @Test
    public void refreshWithoutNetworkSaysSoAndShowsTheStoredList() throws Exception {
        openList();
        // Stored with only an offline id and no server id, after the start's syncs, so only a
        // reload from the database can show it.
        Contacts offline = new Contacts();
        offline.setContactName("Cy");
        offline.setContactType("customer");
        offline.setOfflineContactId("SI_Cy");
        db.getContactDao().saveContact(offline);
        ConnectivityManager connectivity = (ConnectivityManager) chain.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the refresh checks to decide it is offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        SwipeRefreshLayout swipe = pullToRefresh();
        assertEquals(main.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        assertFalse(swipe.isRefreshing());
        // Even offline, the refresh reloads the list from the database, so the contact stored
        // after opening now appears.
        assertEquals(Arrays.asList("Cy"), rows());
    }

    /** A stored contact with one adjustment moving the given quantity. */
    private void contactWithStockMoved(String name, String type, String quantity) {
        // The contact carries a server id and an offline id, and the adjustment points to both, so
        // it links to this contact by either.
        Contacts contact = new Contacts();
        contact.setContactId("C-" + name);
        contact.setOfflineContactId("SI_" + name);
        contact.setContactName(name);
        contact.setContactType(type);
        db.getContactDao().saveContact(contact);
        LineItem line = new LineItem();
        // Given as a string, as the setter takes it; the tests use negative quantities for
        // customers and a positive one for the vendor.
        line.setQuantityAdjusted(quantity);
        line.unit = "A-" + name;                // adjustmentId column
        line.description = "SA_" + name;        // offlineAdjustmentId column
        InventoryAdjustments adjustment = new InventoryAdjustments();
        adjustment.setInventory_adjustment_id("A-" + name);
        adjustment.setOffline_inventory_adjustment_id("SA_" + name);
        adjustment.setContactId("C-" + name);
        adjustment.setOfflineContactId("SI_" + name);
        db.getAdjustmentDao().insert(adjustment);
        db.getLineItemDao().insertLineItem(line);
    }

    /** Home's contact card links to its side's list: the sort sheet then holds customers by sales or vendors by purchase. */
    @Test
    public void homeCardSidePresetsTheSortByStockMoved() {
        // 9 moved for the second customer against 5 for the first, so by stock moved the second
        // comes first even though name order puts it last.
        contactWithStockMoved("Ann", "customer", "-5");
        contactWithStockMoved("Bea", "customer", "-9");
        contactWithStockMoved("Vic", "vendor", "4");
        openList();
        // Going back to home lets each navigate below open a new list carrying its side argument.
        main.getNavController().navigateUp();
        // Each entry holds the side argument passed to ActionToContactList, then the names
        // expected in order; side "1" shows customers and side "2" vendors.
        String[][] sides = {{"1", "Bea", "Ann"}, {"2", "Vic"}};
        for (String[] side : sides) {
            main.getNavController().navigate(new ActionToContactList(side[0]));
            chain.idle();
            shadowOf(main).clickMenuItem(1);
            // Done without changing any choice applies the sort and filter the side preset in the
            // sheet.
            ShadowDialog.getLatestDialog().findViewById(R.id.done_button).performClick();
            // subList drops the side argument, leaving only the expected names.
            assertEquals(Arrays.asList(side).subList(1, side.length), rows());
            main.getNavController().navigateUp();
        }
    }

    @Test
    public void emptyListSaysWhatTheFilterHasNone() {
        // No contacts at all, so the empty message shows from the start.
        openList();
        TextView info = main.findViewById(R.id.empty_contact_list_info);
        assertEquals(main.getString(R.string.contact_empty), info.getText().toString());
        sortAndFilter(R.id.contact_name_a_z, R.id.by_customer);
        // The empty message follows the active filter: one text for all contacts, one for
        // customers and one for vendors.
        assertEquals(main.getString(R.string.contact_empty_customer), info.getText().toString());
        sortAndFilter(R.id.contact_name_a_z, R.id.by_vendor);
        assertEquals(main.getString(R.string.contact_empty_vendor), info.getText().toString());
        // With no rows, the empty view's own button is the way to the create screen.
        main.findViewById(R.id.create_contact_button).performClick();
        assertTrue(screen() instanceof CreateContactFragment);
    }

    @Test
    public void createdContactIsStoredAndUploaded() throws Exception {
        CreateContactFragment screen = openNew();
        type(screen, "Ann Traders", R.id.vendor);
        ((EditText) screen.requireView().findViewById(R.id.phn_number)).setText("555-0101");
        save(screen);

        // The contact is stored at once on save, before any upload, with a generated offline id
        // starting with SI_.
        Contacts stored = db.getContactDao().findContactByName("Ann Traders");
        assertEquals("vendor", stored.getContactType());
        assertTrue(stored.getOfflineContactId().startsWith("SI_"));
        // The phone field is stored as the first contact person's phone, not on the contact
        // itself.
        assertEquals("555-0101", stored.getContactPersons().get(0).getPhone());
        // The predicate cannot throw checked exceptions, so onServer's failures are wrapped in
        // AssertionError to end the test.
        chain.waitUntil("the contact on the server", () -> {
            try {
                return onServer("Ann Traders", "vendor");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // After the upload the server's id is written back onto the stored contact, which starts
        // with an empty contact id.
        chain.waitUntil("the server id kept", () -> !db.getContactDao().findContactByName("Ann Traders").getContactId().isEmpty());
    }

    @Test
    public void editKeepsTheIdsAndTheNameCheckSkipsTheContactItself() throws Exception {
        // The contact exists on the server and, with its server id, in the database, so the edit
        // is uploaded as a change to it.
        String bobId = customer("Bob", "customer");
        Contacts bob = new Contacts();
        bob.setContactId(bobId);
        bob.setContactName("Bob");
        bob.setContactType("customer");
        db.getContactDao().saveContact(bob);
        // These two have only offline ids, so they are matched by offline id rather than by
        // contact id.
        for (String name : new String[] {"Cy", "Dee"}) {
            Contacts offline = new Contacts();
            offline.setContactName(name);
            offline.setContactType("customer");
            offline.setOfflineContactId("SI_" + name);
            db.getContactDao().saveContact(offline);
        }

        openList();
        CreateContactFragment screen = openRow("Bob");
        assertEquals("Bob", ((EditText) screen.requireView().findViewById(R.id.contact_name)).getText().toString());
        type(screen, "Bob & Sons", R.id.customer);
        save(screen);
        // Looked up by the server id, which the edit keeps while the name changes.
        assertEquals("Bob & Sons", db.getContactDao().findContactByContactId(bobId).getContactName());

        // A contact not yet synced: another contact's name is refused, its own name is kept.
        screen = openRow("Cy");
        // The name belongs to another stored contact of the same type, so the save is refused.
        type(screen, "Dee", R.id.customer);
        assertEquals(main.getString(R.string.contact_name_error), String.valueOf(save(screen)));
        // Its own name is accepted because the duplicate check leaves out the contact being
        // edited.
        type(screen, "Cy", R.id.customer);
        ((EditText) screen.requireView().findViewById(R.id.phn_number)).setText("555-0199");
        save(screen);
        // A save that passes every check returns to the list.
        assertTrue(screen() instanceof ContactListFragment);
        // Found by offline id, since this contact has no server id.
        assertEquals("555-0199", db.getContactDao().findContactByOfflineId("SI_Cy").getContactPersons().get(0).getPhone());
        chain.waitUntil("the edit on the server", () -> {
            try {
                return onServer("Bob & Sons", "customer");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void refusedUploadShowsItsErrorOnTheContact() {
        Contacts gone = new Contacts();
        gone.setContactId("C-gone");
        gone.setContactName("Gus");
        gone.setContactType("vendor");
        db.getContactDao().saveContact(gone);
        openList();
        // Saving without changes still uploads the contact.
        save(openRow("Gus"));
        // The error message starts empty and is set only when the server refuses the upload.
        chain.waitUntil("the refusal stored", () -> !db.getContactDao().findContactByContactId("C-gone").getErrorMessage().isEmpty());

        main.getNavController().navigateUp();
        // Leaving and reopening the list makes the row read the stored contact again, now with its
        // error.
        main.getNavController().navigate(new ActionToContactList());
        View screen = openRow("Gus").requireView();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.error_view).getVisibility());
        // The text shown is the server's refusal message, stored as it came.
        assertEquals("Contact C-gone does not exist.", ((TextView) screen.findViewById(R.id.error_info_tv)).getText().toString());
    }

    @Test
    public void nameChecks() {
        Contacts dee = new Contacts();
        dee.setContactName("Dee");
        dee.setContactType("customer");
        dee.setOfflineContactId("SI_2");
        // Same name with customer type, so a new customer named the same is a duplicate.
        db.getContactDao().saveContact(dee);
        CreateContactFragment screen = openNew();

        type(screen, "", R.id.customer);
        // An empty name is checked first and gives its own message.
        assertEquals(main.getString(R.string.enter_contact_name), String.valueOf(save(screen)));
        type(screen, "Dee", R.id.customer);
        assertEquals(main.getString(R.string.contact_name_error), String.valueOf(save(screen)));
        type(screen, "<b>Dee</b>", R.id.customer);
        // A name holding markup is refused with a separate message from the duplicate case.
        assertEquals(main.getString(R.string.invalid_contact_name), String.valueOf(save(screen)));
        // Back asks before leaving; leaving stores nothing.
        main.getOnBackPressedDispatcher().onBackPressed();
        // Back on a changed form opens a confirmation dialog before leaving.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.exit_confirmation_message), ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // Confirming leaves without saving; the list still holds only the seeded contact.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(screen() instanceof ContactListFragment);
        assertEquals(Arrays.asList("Dee"), rows());
        // The same name as a vendor is another contact.
        shadowOf(main).clickMenuItem(2);
        screen = (CreateContactFragment) screen();
        type(screen, "Dee", R.id.vendor);
        save(screen);
        // The duplicate check goes by name and type together, so the same name as a vendor is
        // stored, giving two contacts.
        assertEquals(2, db.getContactDao().queryContactsPage(R.id.contact_name_a_z, R.id.all).getCount());
    }

    @Test
    public void addressBookImportAsksForTheContactsPermissionAndFillsThePickedPerson() {
        CreateContactFragment screen = openNew();
        screen.requireView().findViewById(R.id.contact_icon).performClick();
        ShadowActivity shadow = shadowOf(main);
        // Tapping the contact icon asks for READ_CONTACTS first, before any picker opens.
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, asked.requestedPermissions[0]);

        // Granted: the picker opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        chain.idle();
        // The picker is started for a result, so receiveResult below can answer it.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertNotNull(pick);
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The person picked from the address book fills the name and the phone.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        // The result appends "7" to the pick intent's uri, so person 7 is the picked one.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(pick.getData(), "7")));
        chain.idle();
        assertEquals("Eve Stores", ((EditText) screen.requireView().findViewById(R.id.contact_name)).getText().toString());
        assertEquals("555-0107", ((EditText) screen.requireView().findViewById(R.id.phn_number)).getText().toString());
    }

    /** The device's address book: person 7 with one phone number. */
    public static final class AddressBook extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Phone lookups go to the phones path; the first selection argument is expected to be
            // the person's id, and any id but 7 yields "?" so a wrong lookup shows as a different
            // number.
            if (uri.getPath().startsWith("/data/phones")) {
                MatrixCursor phones = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER});
                phones.addRow(new Object[] {"7".equals(args[0]) ? "555-0107" : "?"});
                return phones;
            }
            MatrixCursor person = new MatrixCursor(new String[] {ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER});
            // The id comes from the uri's last segment, and HAS_PHONE_NUMBER "1" tells the reader
            // that a phone lookup has something to find.
            person.addRow(new Object[] {uri.getLastPathSegment(), "Eve Stores", "1"});
            return person;
        }

        /**
         * Returning true marks the provider as loaded; the remaining overrides do nothing and
         * return null or 0, since only query is called.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
