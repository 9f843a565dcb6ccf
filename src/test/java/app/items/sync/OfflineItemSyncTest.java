/*
 * Checks that an item saved while offline is held back and uploaded once connectivity returns. The
 * test marks the active network as disconnected in Robolectric's ConnectivityManager, then saves
 * and queues an item. After a pause it asserts that the server lacks the item and that a pending
 * record exists. It then reports a connected network to every registered network callback and
 * waits for the item to appear on the server.
 */
package app.items.sync;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;

import com.zoho.stocktracker.db.SimpleInventoryDB;
import com.zoho.stocktracker.db.items.Items;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import testsupport.Backend;
import testsupport.TestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class OfflineItemSyncTest {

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
    public void itemSavedOfflineIsUploadedWhenTheNetworkIsBack() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is reported as disconnected before anything is queued, so the sync
        // code sees no connection when the work is enqueued.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));

        // As the item screen saves a new item: stored locally, then queued for upload.
        Items item = new Items();
        item.setItemName("Offline Gadget");
        item.setOfflineItemId("offline-2");
        ItemSyncManager manager = ItemSyncManager.getInstance(app);
        // The item is saved locally first, then queued for upload, in the same order as the item
        // screen.
        manager.saveItem(item, app);
        manager.enqueueItemSync(item, "", 2, "");

        // The sleep and the main-looper idle give queued work and main-thread posts time to run.
        // Without them, the absence check below could pass only because nothing had run yet.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(backend.has("items", "items", "name", "Offline Gadget"));
        // The pending record's id reads as "items_" + "offline-2" + "2". Its presence shows the
        // upload was held back rather than dropped.
        assertNotNull(SimpleInventoryDB.Companion.getInstance(app).getPendingRecordDao().findById("items_offline-22"));

        // The network is back: the system tells the app's network callbacks.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Changing the shadow's network info alone notifies no one. The test therefore calls
        // onCapabilitiesChanged on each callback the app registered, passing the new network's
        // capabilities.
        NetworkCapabilities capabilities = connectivity.getNetworkCapabilities(connectivity.getActiveNetwork());
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(connectivity.getActiveNetwork(), capabilities);
        }

        Backend.waitUntil("the item on the server", () -> backend.hasSafely("items", "items", "name", "Offline Gadget"));
    }
}
