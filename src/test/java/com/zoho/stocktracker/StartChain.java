package com.zoho.stocktracker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.EditText;


import app.accounts.chooser.AuthManager;
import app.accounts.chooser.PreferenceStore;
import app.accounts.chooser.UserAccount;


import com.zoho.stocktracker.db.SimpleInventoryDB;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import stubserver.InventoryServer;

/**
 * The world of the start chain: the stub server on a free port, the app's ServicePrefs pointed at
 * it (api_base_url) and the sign-in stand-in (its browser tab signs any user in). A run starts at
 * the launch activity and follows the activities the app starts, as the system would.
 */
public final class StartChain implements AutoCloseable {

    public final InventoryServer server;
    public final Context app;
    public final List<Activity> reached = new ArrayList<>();
    private final OkHttpClient http = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build();

    public StartChain() throws IOException {
        app = RuntimeEnvironment.getApplication();
        testsupport.Backend.freshWorkManager(app);
        server = InventoryServer.start(0);
        app.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE).edit()
                .putString("api_base_url", server.baseUrl()).commit();
    }

    /** Starts the launch activity and follows the started activities until none is started. */
    public Activity launch() {
        return follow(start(new Intent(app, MainActivity.class)));
    }

    public Activity start(Intent intent) {
        try {
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            controller.setup();
            reached.add(controller.get());
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the looper and starts each activity the app asks for; returns the last one. */
    public Activity follow(Activity current) {
        for (int i = 0; i < 20; i++) {
            idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                return current;
            }
            current = start(next);
        }
        return current;
    }

    /** Signs in from the onboarding screen through the sign-in stand-in; returns the screen reached. */
    public Activity signIn(Activity onboarding) {
        onboarding.findViewById(R.id.login).performClick();
        // The sign-in page (the stand-in's browser tab) opens once the sign-in task has run.
        followUntil(Activity.class);
        waitUntil("sign-in", () -> AuthManager.currentUser != null);
        return followUntil(Activity.class);
    }

    /** Waits for the app to start its next activity, then follows; returns the screen reached. */
    public Activity followUntil(Class<? extends Activity> screen) {
        waitUntil("the next screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return follow(reached.get(reached.size() - 1));
    }

    /** Fills the organization form once its lists are stored, as a user types it. */
    public void fillOrganization(CreateOrganizationActivity create, String name, String country) {
        SimpleInventoryDB db = SimpleInventoryDB.Companion.getInstance(app);
        waitUntil("the setup lists", () -> db.getCurrencyDao().getAll().size() > 0 && db.getStateItemDao().getAll().size() > 0
                && db.getCountryDao().getAll().size() > 0 && db.getStateDao().getAll().size() > 0);
        ((EditText) create.findViewById(R.id.org_name_edit)).setText(name);
        ((EditText) create.findViewById(R.id.country_edit)).setText(country);
        ((EditText) create.findViewById(R.id.timeZone_edit)).setText("(GMT+5:30) India Standard Time (Asia/Kolkata)");
        ((EditText) create.findViewById(R.id.currency_edit)).setText("INR");
    }

    /** A user already signed in on this device, whose access token is the one given. */
    public void signedInUser(String token) {
        UserAccount user = new UserAccount("1001", "user@example.com", "user", false, "us", "", server.baseUrl(), true);
        PreferenceStore.getInstance(app).saveUser(user);
        PreferenceStore.getInstance(app).insertToken("1001", "", "AT", token, System.currentTimeMillis() + 3_600_000L);
        AuthManager.getInstance(app).setCurrentUser(user);
        app.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE).edit().putBoolean("is_OAuth", true).putString("zuid", "1001").commit();
    }

    /** An organization on the server (made from another device); returns its id. */
    public String organization(String name) throws IOException {
        JsonObject org = new JsonObject();
        org.addProperty("name", name);
        return send("POST", "organizations", null, org).getAsJsonObject("organization").get("organization_id").getAsString();
    }

    /** An item of the organization on the server; returns its id. */
    public String item(String orgId, String name) throws IOException {
        JsonObject item = new JsonObject();
        item.addProperty("name", name);
        return send("POST", "items", orgId, item).getAsJsonObject("item").get("item_id").getAsString();
    }

    /** A device on a validated network: the sync work waits for one (NetworkType.CONNECTED). */
    public void validatedNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /** Runs the main looper (answers, posted work) until the condition holds; fails after 20 s. */
    public void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A call to the server in an organization, as another device would make it. */
    public JsonObject send(String method, String path, String orgId, JsonObject json) throws IOException {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("JSONString", json == null ? "{}" : json.toString());
        Request.Builder request = new Request.Builder().url(server.baseUrl() + "/api/v1/" + path)
                .header("Authorization", "Zoho-oauthtoken seed");
        if (orgId != null) {
            request.header("X-com-zoho-inventory-organizationid", orgId);
        }
        request.method(method, method.equals("GET") ? null : body.build());
        try (Response response = http.newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    @Override
    public void close() {
        server.stop();
        testsupport.Backend.resetSingletons();
        // The folders the application's start made for its file migration (shared storage
        // outlives a test here).
        kotlin.io.FilesKt.deleteRecursively(new java.io.File(android.os.Environment.getExternalStorageDirectory(), android.os.Environment.DIRECTORY_DOCUMENTS));
    }

}
