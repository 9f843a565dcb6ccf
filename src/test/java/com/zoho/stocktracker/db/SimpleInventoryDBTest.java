/*
 * Checks the app's Room database through its DAOs against an in-memory SimpleInventoryDB built
 * fresh for each test, with main-thread queries allowed. ServicePrefs is given org_id "org7"
 * before the database is built, and the pending-record test expects that id written into rows it
 * never set it on. Two helpers read a cursor column as strings or count rows, closing the cursor
 * each time. One test uses the app's shared singleton instead and clears it around its use.
 * Several entities are filled through fields whose names differ from the columns they feed; the
 * trailing comments name the column.
 */
package com.zoho.stocktracker.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import androidx.room.Room;

import app.category.UserRecord;
import app.contacts.dao.ContactPerson;
import app.contacts.dao.OfflineContact;
import app.data.timezone.Country;
import app.data.timezone.Currency;
import app.data.timezone.SimpleState;
import app.data.timezone.State;
import app.dialog.ServicePrefs;
import app.inventory.adjustment.AdjustmentQuery;
import app.inventory.adjustment.LineItem;
import app.items.dao.PendingRecord;

import com.zoho.stocktracker.R;
import com.zoho.stocktracker.db.adjustments.InventoryAdjustments;
import com.zoho.stocktracker.db.category.Category;
import com.zoho.stocktracker.db.contacts.Contacts;
import com.zoho.stocktracker.db.items.Items;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's Room database with its generated schema, written and read through the app's DAOs. */
@RunWith(RobolectricTestRunner.class)
public class SimpleInventoryDBTest {

    private Context context;
    private SimpleInventoryDB db;

    /**
     * The org id has to be in ServicePrefs before any insert, since the pending and offline
     * records take it as their organization.
     */
    @Before
    public void open() {
        context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE).edit().putString("org_id", "org7").commit();
        ServicePrefs.initPreferences(context);
        // In memory, so nothing persists between tests; main-thread queries are allowed because
        // the test calls the DAOs on its own thread.
        db = Room.inMemoryDatabaseBuilder(context, SimpleInventoryDB.class).allowMainThreadQueries().build();
    }

    @After
    public void close() {
        db.close();
    }

    /**
     * Reads every remaining row's value of the named column, in cursor order, and then closes the
     * cursor; an empty cursor gives an empty list and an unknown column name throws.
     */
    private static List<String> column(Cursor cursor, String name) {
        List<String> values = new ArrayList<>();
        while (cursor.moveToNext()) {
            values.add(cursor.getString(cursor.getColumnIndexOrThrow(name)));
        }
        cursor.close();
        return values;
    }

    /**
     * Takes the row count before closing, because a closed cursor can no longer be asked.
     */
    private static int count(Cursor cursor) {
        int rows = cursor.getCount();
        cursor.close();
        return rows;
    }

    /**
     * Derives every other field from the id: item("I1", "B", "5", "8") gives offline id SI_I1,
     * name "name I1", sku B, stock 5 and reorder level 8.
     */
    private static Items item(String id, String sku, String stock, String reorder) {
        Items item = new Items();
        item.setItemId(id);
        item.setOfflineItemId("SI_" + id);
        item.setItemName("name " + id);
        item.setSku(sku);
        item.setAvailableStock(stock);
        item.setReorderLevel(reorder);
        return item;
    }

    @Test
    public void appBuilderOpensOneSharedDatabase() {
        // Clearing the singleton makes getInstance build a new database; the finally block closes
        // it and clears the field again, so later tests and StartChain never get a closed
        // instance.
        SimpleInventoryDB.Companion.setINSTANCE(null);
        SimpleInventoryDB shared = SimpleInventoryDB.Companion.getInstance(context);
        try {
            // A second call returns the very same object.
            assertSame(shared, SimpleInventoryDB.Companion.getInstance(context));
            shared.getCategoryDao().deleteAll();
            assertEquals(0, count(shared.getCategoryDao().getAll()));
        } finally {
            shared.close();
            SimpleInventoryDB.Companion.setINSTANCE(null);
        }
    }

    @Test
    public void itemsInsertUpdateFilterAndDelete() {
        // I1 has stock 5 under reorder level 8, and I2 has stock -2 with an empty reorder level,
        // so each lands in exactly one of the filters below.
        db.getItemsDao().insertItem(item("I1", "B", "5", "8"));
        db.getItemsDao().insertItem(item("I2", "A", "-2", ""));
        // Found by its offline id SI_I1, the id item() derives.
        Items stored = db.getItemsDao().getItemById("SI_I1");
        assertEquals("name I1", stored.getItemName());
        // A fresh item comes back with an empty document list, not null.
        assertEquals(0, stored.getDocuments().size());
        stored.setItemName("renamed");
        // updateItem returns the number of rows changed.
        assertEquals(1, db.getItemsDao().updateItem(stored));
        // findItemBySku is given the server id I1 here and returns the renamed row.
        assertEquals("renamed", db.getItemsDao().findItemBySku("I1").getItemName());
        // negative stock only; all active items by sku; below reorder level ('' never counts)
        assertEquals(Arrays.asList("I2"), column(db.getItemsDao().queryAll(), "itemId"));
        // Both items are active, and they come back ordered by sku, A before B.
        assertEquals(Arrays.asList("A", "B"), column(db.getItemsDao().queryByPurchaseRate("active"), "sku"));
        assertEquals(Arrays.asList("I1"), column(db.getItemsDao().queryByCustomer("active"), "itemId"));
        // deleteByOfflineId returns the count of rows removed; after it, I2 can no longer be
        // found.
        assertEquals(1, db.getItemsDao().deleteByOfflineId("SI_I2"));
        assertNull(db.getItemsDao().getItemById("I2"));
    }

    @Test
    public void categoriesInsertUpdateSearchAndDelete() {
        Category category = new Category();
        category.setCategory_id("C1");
        category.setOfflineCategoryId("SC_1");
        category.setCategory_name("Tools");
        db.getCategoryDao().insert(category);
        // findByCategoryId is given the offline id SC_1 and returns the stored row.
        Category stored = db.getCategoryDao().findByCategoryId("SC_1");
        stored.setCategory_name("Hand tools");
        assertEquals(1, db.getCategoryDao().update(stored));
        // getIdByCategoryId takes the server id C1 and returns the same row _id as the stored
        // object.
        assertEquals(stored.get_id(), db.getCategoryDao().getIdByCategoryId("C1"));
        // The search term "tool" matches part of the renamed value "Hand tools".
        assertEquals(Arrays.asList("Hand tools"), column(db.getCategoryDao().searchByName("tool"), "category_name"));
        assertEquals(1, db.getCategoryDao().deleteByCategoryId("C1"));
        assertEquals(0, count(db.getCategoryDao().getAll()));
    }

    @Test
    public void adjustmentWithLineItemsRoundTripsAndSums() {
        // A line for item I1 with quantity "3"; its unit and description fields feed the
        // adjustment id columns.
        LineItem line = new LineItem(item("I1", "A", "5", ""), "3");
        line.unit = "A1";                       // adjustmentId column
        line.description = "SA_1";              // offlineAdjustmentId column
        InventoryAdjustments adjustment = new InventoryAdjustments();
        adjustment.setInventory_adjustment_id("A1");
        adjustment.setOffline_inventory_adjustment_id("SA_1");
        adjustment.setOffline_item_id("SI_I1");
        adjustment.setQuantity_adjusted("3");
        adjustment.setDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        adjustment.getLine_items().add(line);
        db.getAdjustmentDao().insert(adjustment);
        // The line item goes in through its own DAO, and the stored adjustment below then reads
        // back the line item for I1.
        db.getLineItemDao().insertLineItem(line);

        InventoryAdjustments stored = db.getAdjustmentDao().findByOfflineId("SA_1");
        assertEquals("I1", stored.getLine_items().get(0).getItemId());
        // getRowIdById finds the row (server or offline id) the sync then updates in place
        int rowId = db.getAdjustmentDao().getRowIdById("A1");
        assertEquals(stored.get_id(), rowId);
        // A missing id gives 0, not null or an exception.
        assertEquals(0, db.getAdjustmentDao().getRowIdById("missing"));
        // With -3 the adjustment counts under getSalesAdjustments and not under
        // getPurchaseAdjustments, as the two counts below show.
        stored.setQuantity_adjusted("-3");
        assertEquals(1, db.getAdjustmentDao().update(stored));
        assertEquals(1, count(db.getAdjustmentDao().getSalesAdjustments()));
        assertEquals(0, count(db.getAdjustmentDao().getPurchaseAdjustments()));
        // The date is today's, formatted yyyy-MM-dd, which is what lets getTodayAdjustments find
        // the row.
        assertEquals(1, count(db.getAdjustmentDao().getTodayAdjustments()));
        assertEquals(1, db.getAdjustmentDao().countByItemId("SI_I1"));

        // One line is listed for offline item SI_I1 when "none" is passed as the second argument.
        assertEquals(1, db.getLineItemDao().listLineItemsInRange("SI_I1", "none").size());
        assertEquals(3, db.getLineItemDao().countAll());  // today's stock added, joined on both ids
        // deleteByNumber removes the line by its adjustment id A1, after which no line is listed
        // for I1.
        db.getLineItemDao().deleteByNumber("A1");
        assertTrue(db.getLineItemDao().listLineItems("I1").isEmpty());
    }

    @Test
    public void contactsSaveFindUpdateAndSort() {
        // Bea is saved first and Al second, each with one contact person whose id is "p-" plus the
        // name.
        for (String name : new String[] {"Bea", "Al"}) {
            Contacts contact = new Contacts();
            contact.setContactId("id-" + name);
            contact.setOfflineContactId("SC_" + name);
            contact.setContactName(name);
            contact.setContactType("customer");
            ContactPerson person = new ContactPerson();
            person.setContactPersonId("p-" + name);
            contact.setContactPersons(new ArrayList<>(Arrays.asList(person)));
            db.getContactDao().saveContact(contact);
        }
        // findContactByPhone is given the offline id SC_Bea and returns the row with its contact
        // persons.
        Contacts bea = db.getContactDao().findContactByPhone("SC_Bea");
        assertEquals("p-Bea", bea.getContactPersons().get(0).getContactPersonId());
        // countContactsByName is given the server id and returns the row's _id.
        assertEquals(bea.get_id(), db.getContactDao().countContactsByName("id-Bea"));
        bea.setContactName("Zed");
        assertEquals(1, db.getContactDao().updateContact(bea));
        // The z-to-a order with the all filter puts the renamed Zed before Al.
        assertEquals(Arrays.asList("Zed", "Al"), column(db.getContactDao().queryContactsPage(R.id.contact_name_z_a, R.id.all), "contactName"));
        db.getContactDao().clearContacts();
        // After clearContacts no contact can be found, by any id.
        assertNull(db.getContactDao().findContactByPhone("id-Al"));
    }

    @Test
    public void pendingRecordsCarryTheOrgAndRoundTrip() {
        PendingRecord item = new PendingRecord();
        item.sku = "off-1";                     // offlineId column
        item.itemName = "srv-1";                // entityId column
        db.getPendingRecordDao().insertRecord(item);
        PendingRecord storedItem = db.getPendingRecordDao().findByOfflineId("off-1");
        // organizationId was never set on the record, yet it comes back as org7 from ServicePrefs.
        assertEquals("org7", storedItem.organizationId);
        storedItem.lastError = "zuid-1";
        assertEquals(1, db.getPendingRecordDao().updateRecord(storedItem));
        // findBetween matches the record on the value put in lastError and the org id.
        assertEquals(1, db.getPendingRecordDao().findBetween("zuid-1", "org7").size());

        UserRecord category = new UserRecord();
        category.note = "category_1";           // uniqueWorkerTag column
        assertTrue(db.getRecordDao().insert(category) > 0);   // returns the new row's _id
        UserRecord storedCategory = db.getRecordDao().findByCode("category_1");
        // The category record also comes back stamped with org7, in its userId field.
        assertEquals("org7", storedCategory.userId);
        storedCategory.priority = 5;
        db.getRecordDao().update(storedCategory);
        // priority is an Integer, so the boxed value is compared.
        assertEquals(Integer.valueOf(5), db.getRecordDao().findByCode("category_1").priority);

        OfflineContact contact = new OfflineContact();
        contact.uniqueWorkerTag = "contact_1";
        db.getOfflineContactDao().insertOfflineContact(contact);
        // The offline contact carries org7 in its zoid field.
        assertEquals("org7", db.getOfflineContactDao().findByUniqueWorkerTag("contact_1").zoid);
        // deleteByAnyId returns the count of rows removed.
        assertEquals(1, db.getOfflineContactDao().deleteByAnyId("contact_1"));
        assertNull(db.getOfflineContactDao().findByUniqueWorkerTag("contact_1"));

        AdjustmentQuery query = new AdjustmentQuery();
        query.filterValue = "adj-off-1";        // offlineId column
        db.getAdjustmentQueryDao().insertQuery(query);
        assertEquals("adj-off-1", db.getAdjustmentQueryDao().findQueryByOfflineId("adj-off-1").filterValue);
        assertEquals(1, db.getAdjustmentQueryDao().countByQuery("adj-off-1"));   // deletes by any of its ids
        assertNull(db.getAdjustmentQueryDao().findQueryByOfflineId("adj-off-1"));
    }

    @Test
    public void organizationListsAndDetails() {
        Country country = new Country();
        country.setCountryCode("IN");
        country.setId("India");
        // insertAll takes an ArrayList, hence the copy of the fixed-size Arrays.asList list.
        db.getCountryDao().insertAll(new ArrayList<>(Arrays.asList(country)));
        // getIdByCountryCode maps IN to the id stored, here India.
        assertEquals("India", db.getCountryDao().getIdByCountryCode("IN"));
        Currency currency = new Currency();
        currency.setCurrencyCode("INR");
        db.getCurrencyDao().insertAll(new ArrayList<>(Arrays.asList(currency)));
        assertEquals(1, db.getCurrencyDao().countByCurrencyCode("INR"));
        State state = new State();
        state.setId("KA");
        state.setText("Karnataka");
        // getIdByText below maps the state's text Karnataka back to its id KA.
        db.getStateDao().insertAll(new ArrayList<>(Arrays.asList(state)));
        assertEquals("KA", db.getStateDao().getIdByText("Karnataka"));
        SimpleState zone = new SimpleState();
        zone.setId("Asia/Kolkata");
        zone.setText("IST");
        db.getStateItemDao().insertAll(new ArrayList<>(Arrays.asList(zone)));
        // searchCursor takes a SQL LIKE pattern, so the caller supplies the % wildcard.
        assertEquals(Arrays.asList("Asia/Kolkata"), column(db.getStateItemDao().searchCursor("Asia%"), "id"));
        db.getStateItemDao().deleteAll();
        assertTrue(db.getStateItemDao().getAll().isEmpty());

        // Written as raw SQL through the open helper, binding all twelve columns;
        // org_joined_app_list holds JSON array text that getJoinedAppList reads back as a list.
        db.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO organization_details (organizationId, name, currencyCode, sku_enabled, date_format, field_separator, last_item_sync_time, item_category_enabled, time_zone, time_zone_formatted, org_action, org_joined_app_list) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)",
                new Object[] {"org7", "Acme", "INR", 1, "dd/MM/yyyy", "/", "", 0, "Asia/Kolkata", "IST", "", "[\"inventory\"]"});
        assertEquals("Acme", db.getOrganizationDetailsDao().getOrganizationDetails().getName());
        assertEquals(Arrays.asList("inventory"), db.getOrganizationDetailsDao().getOrganizationDetails().getJoinedAppList());
        // After clearing, getOrganizationDetails returns null rather than an empty object.
        db.getOrganizationDetailsDao().clearOrganizationDetails();
        assertNull(db.getOrganizationDetailsDao().getOrganizationDetails());
    }
}
