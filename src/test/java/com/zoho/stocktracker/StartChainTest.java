package com.zoho.stocktracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;

import com.zoho.stocktracker.launch.GSFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    private StartChain chain;

    @Before
    public void start() throws Exception {
        chain = new StartChain();
    }

    @After
    public void stop() {
        chain.close();
    }

    @Test
    public void memberSignsInAndFirstSyncOpensTheMainScreen() throws Exception {
        com.google.gson.JsonObject organization = new com.google.gson.JsonObject();
        organization.addProperty("name", "Acme");
        String orgId = chain.send("POST", "organizations", null, organization).getAsJsonObject("organization").get("organization_id").getAsString();
        com.google.gson.JsonObject item = new com.google.gson.JsonObject();
        item.addProperty("name", "Widget");
        item.addProperty("sku", "W-1");
        chain.send("POST", "items", orgId, item);
        Activity reached = chain.launch();
        reached.findViewById(R.id.login).performClick();
        reached = chain.follow(reached);
        chain.waitUntil("sign-in", () -> app.accounts.chooser.AuthManager.currentUser != null);
        chain.waitUntil("the main screen", () -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        System.out.println("next " + shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        System.out.println("prefs " + chain.app.getSharedPreferences("ServicePrefs", 0).getAll());
        reached = chain.follow(reached);
        System.out.println("reached " + chain.reached);
    }

    @Test
    public void newUserSignsInAndReachesOrganizationSetup() {
        Activity onboarding = chain.launch();
        assertTrue(onboarding instanceof GSFragmentActivity);
        onboarding.findViewById(R.id.login).performClick();
        Activity reached = chain.follow(onboarding);
        System.out.println("reached " + chain.reached);
        chain.waitUntil("sign-in", () -> app.accounts.chooser.AuthManager.currentUser != null);
        chain.waitUntil("organization setup", () -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        reached = chain.follow(reached);
        System.out.println("reached " + chain.reached);
        CreateOrganizationActivity create = (CreateOrganizationActivity) reached;
        com.zoho.stocktracker.db.SimpleInventoryDB db = com.zoho.stocktracker.db.SimpleInventoryDB.Companion.getInstance(chain.app);
        chain.waitUntil("the setup lists", () -> db.getWarehouseDao().getAll().size() > 0 && db.getSettingsDao().getAll().size() > 0
                && db.getLocationDao().getAll().size() > 0 && db.getContactDao().getAll().size() > 0);
        ((android.widget.EditText) create.findViewById(R.id.org_name_edit)).setText("Acme Traders");
        ((android.widget.EditText) create.findViewById(R.id.country_edit)).setText("India");
        ((android.widget.EditText) create.findViewById(R.id.timeZone_edit)).setText("(GMT+5:30) India Standard Time (Asia/Kolkata)");
        ((android.widget.EditText) create.findViewById(R.id.currency_edit)).setText("INR");
        create.findViewById(R.id.create_org_button).performClick();
        chain.waitUntil("the main screen", () -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        reached = chain.follow(reached);
        System.out.println("reached " + chain.reached);
    }
}
