package com.zoho.stocktracker.ui.settings;

import android.content.Context;

import app.base.BaseApp;

import com.google.gson.JsonObject;
import com.zoho.stocktracker.MainNavigationActivity;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.StartChain;

import java.io.IOException;

/**
 * The main screen as the start chain opens it for a signed-in user whose organization's data is
 * loaded, against the stub server; the settings screens are reached from there.
 */
final class MainScreen implements AutoCloseable {
    final StartChain chain = new StartChain();
    final String orgId;
    final MainNavigationActivity main;

    MainScreen() throws IOException {
        chain.signedInUser("token-1");
        orgId = chain.organization("Test Org");
        chain.app.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE).edit().putString("org_id", orgId)
                .putBoolean("IS_ITEM_LIST_LOADED", true).putBoolean("IS_CATEGORY_LIST_LOADED ", true)
                .putBoolean("IS_ADJUSTMENT_LIST_LOADED", true).putBoolean("CONTACT_LIST_LOADED", true).commit();
        ((BaseApp) chain.app).loadPreferences();
        main = (MainNavigationActivity) chain.launch();
    }

    /** Opens the settings tab and taps one of its rows. */
    void openSetting(int row) {
        main.findViewById(R.id.settings_fragment).performClick();
        chain.idle();
        android.view.View shown = main.findViewById(row);
        if (!shown.isShown()) {
            throw new AssertionError("the settings row is hidden");
        }
        shown.performClick();
        chain.idle();
    }

    /** What the server holds under the path, for this organization. */
    JsonObject get(String path) throws IOException {
        return chain.send("GET", path, orgId, null);
    }

    @Override
    public void close() {
        chain.close();
    }
}
