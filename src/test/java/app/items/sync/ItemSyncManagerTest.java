package app.items.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.stock.ui.ErrorResponseListener;

import com.google.gson.JsonObject;
import com.zoho.finance.model.response.ResponseHolder;
import com.zoho.stocktracker.db.SimpleInventoryDB;
import com.zoho.stocktracker.db.items.Items;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testsupport.Backend;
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
        JsonObject item = new JsonObject();
        item.addProperty("name", "Widget");
        item.addProperty("sku", "W-1");
        String itemId = backend.post("items", item).getAsJsonObject("item").get("item_id").getAsString();

        AtomicReference<String> done = new AtomicReference<>();
        ItemSyncManager manager = new ItemSyncManager(app);
        manager.fetchItemPage(null, 1, new ErrorResponseListener() {
            @Override
            public void onFailure(String message) {
                done.set(message);
            }

            @Override
            public void onResponse(ResponseHolder responseHolder) {
                done.set("error " + responseHolder.getErrorCode());
            }
        });

        SimpleInventoryDB db = SimpleInventoryDB.Companion.getInstance(app);
        Backend.waitUntil("the item row", () -> db.getVendorDao().getItemById(itemId) != null);
        Items stored = db.getVendorDao().getItemById(itemId);
        assertNotNull(stored);
        assertEquals("Widget", stored.getItemName());
        Backend.waitUntil("the end of the list", () -> done.get() != null);
        assertEquals("success", done.get());
    }
}
