/*
 * Checks category sync in both directions against a backend started for each test. Fetching page 1
 * through CategorySyncManager should store the server's categories in SimpleInventoryDB. A
 * category queued through the offline save path should reach the server. Each test gets its own
 * Backend in start and closes it in stop. The results arrive asynchronously, so each outcome is
 * awaited rather than read at once.
 */
package app.category.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.work.Data;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.zoho.stocktracker.db.SimpleInventoryDB;
import com.zoho.stocktracker.db.category.Category;

import java.util.HashMap;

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
public class CategorySyncManagerTest {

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
    public void categoryListSyncStoresAllButThePagesFirstEntry() throws Exception {
        JsonObject paint = new JsonObject();
        paint.addProperty("name", "Paint");
        // The server assigns the id. It is read from the "category" object of the create answer
        // and used later to find the stored row.
        String paintId = backend.post("categories", paint).getAsJsonObject("category").get("category_id").getAsString();

        Listener listener = new Listener();
        new CategorySyncManager(app).fetchCategoryPage(1, listener);

        SimpleInventoryDB db = SimpleInventoryDB.Companion.getInstance(app);
        // The row is written asynchronously, so the name is read only after the row exists.
        Backend.waitUntil("the category row", () -> db.getCategoryDao().findByCategoryId(paintId) != null);
        assertEquals("Paint", db.getCategoryDao().findByCategoryId(paintId).getCategory_name());
        // The server lists a root entry first on every page; it is not stored.
        assertNull(db.getCategoryDao().findByCategoryId("-1"));
    }

    @Test
    public void categoryWorkerUploadsAPendingCategory() {
        // What saving a new category does (CategoryDetailsViewModel.saveCategory).
        CategorySyncManager repository = new CategorySyncManager(app);
        Category category = new Category();
        category.setCategory_name("Tools");
        category.setOfflineCategoryId("offline-7");
        String tag = "category_offline-7";
        // The tag is "category_" followed by the offline id. The same tag goes into the worker
        // input and into enqueueSyncWork, so both refer to one pending entry.
        repository.updateOfflineStatus(category, tag);
        HashMap<String, Object> input = new HashMap<>();
        input.put("api_constants", 10);
        // serializeNulls writes null fields as explicit JSON nulls instead of dropping them.
        // category_id is never set on this object, for example.
        input.put("json_string", new GsonBuilder().serializeNulls().create().toJson(category));
        input.put("entity_id", category.getCategory_id());
        input.put("offlineCategoryId", category.getOfflineCategoryId());
        input.put("tag", tag);
        repository.enqueueSyncWork(new Data(input), tag);

        // Success is judged only by the server's category list holding the name "Tools"; the local
        // row is not checked here.
        Backend.waitUntil("the category on the server", () -> backend.hasSafely("categories", "categories", "name", "Tools"));
    }
}
