package com.zoho.stocktracker.ui.items;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseApp;
import app.dropdown.MainListAdapter;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.zoho.stocktracker.MainNavigationActivity;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.StartChain;
import com.zoho.stocktracker.db.SimpleInventoryDB;
import com.zoho.stocktracker.db.items.Items;
import com.zoho.stocktracker.ui.items.create.BarCodeScanningActivity;
import com.zoho.stocktracker.ui.items.list.ItemListFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * The item screens from the app's start: a signed-in user of an organization whose first sync is
 * done launches the app (the start chain, against the stub server); the main screen's sync stores
 * the server's items, and the item screens are reached from the main screen.
 */
final class ItemScreens implements AutoCloseable {
    final StartChain chain = new StartChain();
    final String orgId;
    MainNavigationActivity main;
    SimpleInventoryDB db;

    ItemScreens() throws IOException {
        chain.signedInUser("token-1");
        orgId = chain.organization("Test Org");
        // As sign-in stores them, with the organization's date format (the stub server's default),
        // in which the server also dates the adjustments it answers.
        chain.app.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE).edit().putString("org_id", orgId)
                .putBoolean("IS_ITEM_LIST_LOADED", true).putBoolean("IS_CATEGORY_LIST_LOADED ", true)
                .putBoolean("IS_ADJUSTMENT_LIST_LOADED", true).putBoolean("CONTACT_LIST_LOADED", true)
                .putString("date_format", "dd MMM yyyy").commit();
        ((BaseApp) chain.app).loadPreferences();
        chain.validatedNetwork();
    }

    /** An item on the server (another device made it); returns its id. */
    String item(String name, String stock, String sku) throws IOException {
        JsonObject item = new JsonObject();
        item.addProperty("name", name);
        item.addProperty("initial_stock", stock);
        item.addProperty("sku", sku);
        return chain.send("POST", "items", orgId, item).getAsJsonObject("item").get("item_id").getAsString();
    }

    /** A photo of the item put on the server by another device. */
    void image(String itemId) throws IOException {
        RequestBody photo = RequestBody.create(MediaType.parse("image/jpeg"), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        Request request = new Request.Builder().url(chain.server.baseUrl() + "/api/v1/items/" + itemId + "/images")
                .header("Authorization", "Zoho-oauthtoken seed").header("X-com-zoho-inventory-organizationid", orgId)
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("image", "photo.jpg", photo).build())
                .build();
        new OkHttpClient().newCall(request).execute().close();
    }

    /** Launches the app and waits for the main screen's sync to store the server's items. */
    MainNavigationActivity launch(int items) {
        main = (MainNavigationActivity) chain.launch();
        db = SimpleInventoryDB.Companion.getInstance(chain.app);
        chain.waitUntil("the items", () -> {
            try (Cursor all = db.query("SELECT * FROM Items", null)) {
                return all.getCount() == items;
            }
        });
        return main;
    }

    /** The item list's rows (bound as the list binds them), in the adapter's order. */
    List<MainListAdapter.ViewHolder> rows() {
        RecyclerView recycler = current().requireView().findViewById(R.id.recyclerView);
        MainListAdapter adapter = (MainListAdapter) recycler.getAdapter();
        List<MainListAdapter.ViewHolder> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            rows.add(adapter.createViewHolder(recycler, 0));
            adapter.bindViewHolder(rows.get(i), i);
        }
        return rows;
    }

    /** Opens the details of the stored item with this id (server or offline): its row in the list. */
    Fragment details(String itemId) {
        if (!(current() instanceof ItemListFragment)) {
            main.findViewById(R.id.item_list).performClick();
        }
        for (MainListAdapter.ViewHolder row : rows()) {
            Items item = row.itemListViewBinding.item;
            if (itemId.equals(item.getItemId()) || itemId.equals(item.getOfflineItemId())) {
                row.itemView.performClick();
                return current();
            }
        }
        throw new AssertionError("no row for " + itemId);
    }

    Fragment current() {
        chain.idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Answers the scan screen the app started as the camera's decoded frame would. */
    void scan(String code) {
        ShadowActivity shadow = shadowOf(main);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        BarCodeScanningActivity scanner = Robolectric.buildActivity(BarCodeScanningActivity.class, request.intent).setup().get();
        scanner.resultHandler.handleResult(new Result(code, null, null, BarcodeFormat.EAN_13));
        shadow.receiveResult(request.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        chain.idle();
    }

    /** The server's item with this id. */
    JsonObject serverItem(String itemId) {
        try {
            return chain.send("GET", "items/" + itemId, orgId, null).getAsJsonObject("item");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** True when the server holds an item of this name. */
    boolean serverHas(String name) {
        try {
            for (JsonElement row : chain.send("GET", "items", orgId, null).getAsJsonArray("items")) {
                if (name.equals(row.getAsJsonObject().get("name").getAsString())) {
                    return true;
                }
            }
            return false;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public void close() {
        chain.close();
    }
}
