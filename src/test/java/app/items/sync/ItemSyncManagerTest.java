/*
 * Exercises item sync against a backend started for each test. Listing page 1 through
 * ItemSyncManager should store the server's items and then end the listener with "success". The
 * end of the list should come only after all 40 created items are stored. A pending item should
 * upload through enqueueItemSync. A CommonWorkScheduler job should mark an item inactive on the
 * server. Each result is awaited, because the writes and workers finish asynchronously.
 */
package app.items.sync;

import static org.junit.Assert.assertEquals;

import androidx.work.Data;

import app.stock.ui.ErrorResponseListener;
import app.stock.ui.Result;
import app.work.CommonWorkScheduler;

import com.google.gson.JsonObject;
import com.zoho.finance.model.response.ResponseHolder;
import com.zoho.stocktracker.db.SimpleInventoryDB;
import com.zoho.stocktracker.db.items.Items;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import kotlinx.coroutines.flow.MutableStateFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testsupport.Backend;
import testsupport.Listener;
import testsupport.TestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ItemSyncManagerTest {

    private TestApp app;
    private Backend backend;

    @Before
    public void start() throws Exception {
        app = (TestApp) RuntimeEnvironment.getApplication();
        backend = Backend.start(app);
    }

    @After
    public void stop() {
        backend.close();
    }

    @Test
    public void itemListSyncStoresTheServersItems() throws Exception {
        // backend.item creates an item on the server and returns its id, which keys the local
        // lookup.
        String itemId = backend.item("Widget", "5");

        Listener listener = new Listener();
        new ItemSyncManager(app).fetchItemPage(null, 1, listener);

        SimpleInventoryDB db = SimpleInventoryDB.Companion.getInstance(app);
        Backend.waitUntil("the item row", () -> db.getItemsDao().getItemById(itemId) != null);
        assertEquals("Widget", db.getItemsDao().getItemById(itemId).getItemName());
        // The row can appear before the list finishes, so the listener's end is awaited separately
        // before its result is checked.
        Backend.waitUntil("the end of the list", listener::ended);
        assertEquals("success", listener.done);
    }

    @Test
    public void theListEndsOnceEveryItemIsStored() throws Exception {
        List<String> itemIds = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            itemIds.add(backend.item("Widget " + i, "5"));
        }
        SimpleInventoryDB db = SimpleInventoryDB.Companion.getInstance(app);
        // -1 means the end has not been reported yet. Any count of 0 or more ends the wait; with
        // every row stored the count is 40.
        AtomicInteger storedAtTheEnd = new AtomicInteger(-1);
        new ItemSyncManager(app).fetchItemPage(null, 1, new ErrorResponseListener() {
            @Override
            public void onFailure(String message) {
                // The count is taken at the moment the end is reported. A lower value shows that
                // the end was signalled while rows were still being written.
                int stored = 0;
                for (String itemId : itemIds) {
                    stored += db.getItemsDao().getItemById(itemId) != null ? 1 : 0;
                }
                storedAtTheEnd.set(stored);
            }

            @Override
            public void onResponse(ResponseHolder responseHolder) {
            }
        });

        Backend.waitUntil("the end of the list", () -> storedAtTheEnd.get() >= 0);
        assertEquals(40, storedAtTheEnd.get());
    }

    @Test
    public void itemWorkerUploadsAPendingItem() {
        Items item = new Items();
        item.setItemName("Gadget");
        item.setOfflineItemId("offline-1");
        ItemSyncManager.getInstance(app).enqueueItemSync(item, "", 2, "");

        Backend.waitUntil("the item on the server", () -> backend.hasSafely("items", "items", "name", "Gadget"));
    }

    @Test
    public void commonWorkerMarksAnItemInactive() throws Exception {
        String itemId = backend.item("Widget", "5");

        Data input = new Data.Builder().putInt("api_constants", 9).putString("itemId", itemId).putBoolean("isActive", false).build();
        // enqueueWork returns a MutableStateFlow of Result, which the test polls until it holds
        // Result.Success.
        MutableStateFlow<Result> state = CommonWorkScheduler.INSTANCE.enqueueWork(input, app, 9);

        Backend.waitUntil("the worker's result", () -> state.getValue() instanceof Result.Success);
        // The item is read back from the server, so the check covers the stored status and not
        // only the worker's own result.
        JsonObject stored = backend.get("items/" + itemId).getAsJsonObject("item");
        assertEquals("inactive", stored.get("status").getAsString());
    }
}
