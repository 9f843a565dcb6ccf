package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;

import app.accounts.chooser.AuthManager;
import app.accounts.chooser.AuthStorage;
import app.accounts.chooser.PreferenceStore;
import app.accounts.chooser.UserAccount;
import app.base.BaseApp;
import app.dialog.ServicePrefs;
import app.contacts.sync.ContactSyncManager;
import app.items.sync.ItemSyncManager;
import app.organization.callback.CompanySetupRepository;

import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import adjustments.model.InventoryAdjustmentSync;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zoho.stocktracker.db.SimpleInventoryDB;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import stubserver.InventoryServer;

/**
 * A test's world: the stub server on a free port with one organization, a signed-in user, and the
 * app's service preferences pointing at the server (api_base_url) the way sign-in leaves them.
 * Records are put on the server over HTTP, as another device would.
 */
public final class Backend implements AutoCloseable {

    public static final String USER_ZUID = "1001";

    public final InventoryServer server;
    public final String orgId;
    private final OkHttpClient http = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build();

    private Backend(InventoryServer server, String orgId) {
        this.server = server;
        this.orgId = orgId;
    }

    public static Backend start(BaseApp app) throws IOException {
        resetSingletons();
        InventoryServer server = InventoryServer.start(0);
        Backend backend = new Backend(server, null);
        JsonObject org = new JsonObject();
        org.addProperty("name", "Test Org");
        String orgId = backend.send("POST", "organizations", null, org).getAsJsonObject("organization").get("organization_id").getAsString();
        backend = new Backend(server, orgId);

        // The signed-in user, as the sign-in stand-in stores it; its token is handed out on use.
        UserAccount user = new UserAccount(USER_ZUID, "user@example.com", "user", false, "us", "", server.baseUrl(), true);
        PreferenceStore.getInstance(app).saveUser(user);
        AuthManager.getInstance(app).setCurrentUser(user);

        app.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE).edit()
                .putString("api_base_url", server.baseUrl())
                .putBoolean("is_OAuth", true)
                .putString("org_id", orgId)
                .putString("zuid", USER_ZUID)
                .commit();
        app.loadPreferences();
        ServicePrefs.initPreferences(app);

        // A device on a network: the sync work waits for a connection (NetworkType.CONNECTED).
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        return backend;
    }

    /** A call to the server in this organization, as the app makes it (JSONString form field). */
    public JsonObject send(String method, String path, String query, JsonObject json) throws IOException {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        body.addFormDataPart("JSONString", json == null ? "{}" : json.toString());
        Request.Builder request = new Request.Builder()
                .url(server.baseUrl() + "/api/v1/" + path + (query == null ? "" : "?" + query))
                .header("Authorization", "Zoho-oauthtoken seed");
        if (orgId != null) {
            request.header("X-com-zoho-inventory-organizationid", orgId);
        }
        request.method(method, method.equals("GET") || method.equals("DELETE") ? null : body.build());
        try (Response response = http.newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    public JsonObject post(String path, JsonObject json) throws IOException {
        return send("POST", path, null, json);
    }

    public JsonObject get(String path) throws IOException {
        return send("GET", path, null, null);
    }

    /** True when the server's list under path holds a record with this field value. */
    public boolean has(String path, String key, String field, String value) throws IOException {
        for (com.google.gson.JsonElement row : get(path).getAsJsonArray(key)) {
            if (row.getAsJsonObject().has(field) && value.equals(row.getAsJsonObject().get(field).getAsString())) {
                return true;
            }
        }
        return false;
    }

    public boolean hasSafely(String path, String key, String field, String value) {
        try {
            return has(path, key, field, value);
        } catch (IOException e) {
            return false;
        }
    }

    /** An item on the server; returns its id. */
    public String item(String name, String stock) throws IOException {
        JsonObject item = new JsonObject();
        item.addProperty("name", name);
        item.addProperty("initial_stock", stock);
        return post("items", item).getAsJsonObject("item").get("item_id").getAsString();
    }

    /**
     * Runs the main looper (where the request queue answers) until the condition holds; fails
     * after ten seconds.
     */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The app keeps these for the life of its process; each test is a new process. */
    public static void resetSingletons() {
        SimpleInventoryDB.Companion.setINSTANCE(null);
        ItemSyncManager.instance = null;
        InventoryAdjustmentSync.INSTANCE = null;
        ContactSyncManager.instance = null;
        CompanySetupRepository.instance = null;
        com.zoho.stocktracker.common.AppDelegate.sharedInstance = null;
        AuthManager.instance = null;
        AuthManager.currentUser = null;
        AuthManager.listener = null;
        for (Class<?> type : new Class<?>[] {AuthStorage.class, PreferenceStore.class}) {
            try {
                java.lang.reflect.Field field = type.getDeclaredField("instance");
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        try {
            // The view models' factory keeps the application it was first given.
            java.lang.reflect.Field factory = androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            factory.setAccessible(true);
            factory.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * WorkManager keeps its instance in a static field, which outlives a test's application in
     * this JVM; each test gets one of its own, set up as the app's on-demand start does. The host
     * leaves the application's process name empty when the manifest names an application class;
     * WorkManager runs work only in the default process, so it is set as a device sets it.
     */
    public static void freshWorkManager(Context app) {
        app.getApplicationInfo().processName = app.getPackageName();
        androidx.work.Configuration config = ((androidx.work.Configuration.Provider) app.getApplicationContext()).getWorkManagerConfiguration();
        WorkManagerImpl previous = WorkManagerImpl.getInstance();
        if (previous != null) {
            // The previous test's work ends with it: its workers reach the app's singletons, which
            // would be this test's database by then.
            try {
                previous.cancelAllWork().getResult().get(5, TimeUnit.SECONDS);
            } catch (Exception e) {
                // Its database may be gone with its application; nothing of it runs on then.
            }
        }
        WorkManagerImpl.setDelegate(null);
        // WorkManager keeps its constraint trackers (the network's state among them) in a static bound
        // to the first application; this test's network reaches only trackers made with its own.
        Trackers.setInstance(null);
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app.getApplicationContext(), config,
                new WorkManagerTaskExecutor(config.getTaskExecutor())));
    }

    @Override
    public void close() {
        server.stop();
        resetSingletons();
    }
}
