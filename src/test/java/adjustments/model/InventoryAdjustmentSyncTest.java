/*
 * Robolectric tests of adjustment sync against a Backend that is started before each test and
 * closed after it. The first test creates an adjustment on the backend with one line for a new
 * item, fetches the first adjustments page, and waits until the local database holds that
 * adjustment with its reason. The second builds a pending adjustment locally, hands it to
 * saveAndEnqueue, and waits until the server lists it. It then checks that the item's stock on the
 * server moved by the line's quantity.
 */
package adjustments.model;

import static org.junit.Assert.assertEquals;

import app.inventory.adjustment.LineItem;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zoho.stocktracker.db.SimpleInventoryDB;
import com.zoho.stocktracker.db.adjustments.InventoryAdjustments;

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
public class InventoryAdjustmentSyncTest {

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
    public void adjustmentListSyncStoresTheServersAdjustments() throws Exception {
        String itemId = backend.item("Widget", "5");
        JsonObject line = new JsonObject();
        line.addProperty("item_id", itemId);
        line.addProperty("quantity_adjusted", "3");
        JsonArray lines = new JsonArray();
        lines.add(line);
        JsonObject adjustment = new JsonObject();
        adjustment.addProperty("date", "2026-01-05");
        adjustment.addProperty("reason", "Restock");
        adjustment.addProperty("adjustment_type", "quantity");
        adjustment.add("line_items", lines);
        String adjustmentId = backend.post("inventoryadjustments", adjustment)
                .getAsJsonObject("inventory_adjustment").get("inventory_adjustment_id").getAsString();

        new InventoryAdjustmentSync(app).fetchAdjustmentsPage(null, 1, new Listener());

        SimpleInventoryDB db = SimpleInventoryDB.Companion.getInstance(app);
        // The stored row is polled for rather than read at once, so the assertion holds even when
        // the fetch stores it after the call returns.
        Backend.waitUntil("the adjustment row", () -> db.getAdjustmentDao().findById(adjustmentId) != null);
        assertEquals("Restock", db.getAdjustmentDao().findById(adjustmentId).getReason());
    }

    @Test
    public void adjustmentsWorkerUploadsAPendingAdjustment() throws Exception {
        String itemId = backend.item("Widget", "5");
        InventoryAdjustments adjustment = new InventoryAdjustments();
        adjustment.setDate("2026-01-06");
        adjustment.setReason("Damaged");
        adjustment.setOffline_inventory_adjustment_id("offline-9");
        LineItem line = new LineItem();
        line.setItemId(itemId);
        line.setQuantityAdjusted("-2");
        adjustment.getLine_items().add(line);
        new InventoryAdjustmentSync(app).saveAndEnqueue(adjustment);

        Backend.waitUntil("the adjustment on the server",
                () -> backend.hasSafely("inventoryadjustments", "inventory_adjustments", "reason", "Damaged"));
        // The item starts with stock "5" and the line adjusts it by "-2", so once the upload is
        // taken the server reports 5 - 2 = 3 as "3.00".
        assertEquals("3.00", backend.get("items/" + itemId).getAsJsonObject("item").get("stock_on_hand").getAsString());
    }
}
