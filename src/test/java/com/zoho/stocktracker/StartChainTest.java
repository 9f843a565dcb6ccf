/*
 * Drives the app's start path under Robolectric through StartChain, with a fresh chain (stub
 * server, ServicePrefs pointed at it) built before each test and closed after it. Each test either
 * launches cold and steps through sign-in and the organization form, or first seeds state on the
 * server or device (an organization and item, a signed-in user, a revoked token, no network) and
 * then launches. It then checks the activity reached and what the server, ServicePrefs, Room
 * database, dialog or toast show. Seeding has to come before launch, because launch at once
 * follows every activity the app starts.
 */
package com.zoho.stocktracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.zoho.stocktracker.db.SimpleInventoryDB;
import com.zoho.stocktracker.launch.GSFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start chain from the launch activity: onboarding and sign-in through the sign-in stand-in,
 * organization set-up, the first sync and the main screen, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    /**
     * One chain per test; closing it stops the server, resets singletons and deletes the Documents
     * folder, so no test sees another's state.
     */
    private StartChain chain;
    /**
     * The same ServicePrefs file the chain writes api_base_url into; tests read here what sign-in
     * and organization set-up stored.
     */
    private SharedPreferences prefs;

    @Before
    public void start() throws Exception {
        chain = new StartChain();
        prefs = chain.app.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE);
    }

    @After
    public void stop() {
        chain.close();
    }

    @Test
    public void launchWithoutSignInOpensOnboarding() {
        Activity reached = chain.launch();
        assertTrue(reached instanceof GSFragmentActivity);
        // The onboarding pager is expected to hold exactly six pages.
        assertEquals(6, ((ViewPager) reached.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, reached.findViewById(R.id.signin_widget).getVisibility());
    }

    @Test
    public void signInWithoutOrganizationOpensOrganizationSetup() {
        // signIn clicks login, waits until AuthManager.currentUser is set and follows on; with no
        // organization on the fresh server the create screen is reached.
        Activity reached = chain.signIn(chain.launch());
        assertTrue(reached instanceof CreateOrganizationActivity);
        assertEquals("user@example.com", prefs.getString("login_id", ""));
        assertTrue(prefs.getBoolean("is_OAuth", false));
    }

    @Test
    public void newOrganizationIsCreatedWithItsSettingsAndOpensTheMainScreen() throws Exception {
        // The cast holds only because a fresh server has no organization, so sign-in stops at the
        // create screen.
        CreateOrganizationActivity create = (CreateOrganizationActivity) chain.signIn(chain.launch());
        chain.fillOrganization(create, "Acme Traders", "India");
        create.findViewById(R.id.create_org_button).performClick();
        // followUntil waits for any next started activity and follows it; the assertion below is
        // what checks that it is the main screen.
        Activity reached = chain.followUntil(MainNavigationActivity.class);

        assertTrue(reached instanceof MainNavigationActivity);
        // A GET without an organization header lists organizations; the fresh server holds only
        // the one just created, hence index 0.
        JsonObject org = chain.send("GET", "organizations", null, null).getAsJsonArray("organizations").get(0).getAsJsonObject();
        assertEquals("Acme Traders", org.get("name").getAsString());
        assertEquals("INR", org.get("currency_code").getAsString());
        assertEquals(org.get("organization_id").getAsString(), prefs.getString("org_id", ""));
        assertTrue(prefs.getBoolean("IS_CATEGORY_ENABLE", false));
        // Organization set-up is expected to leave exactly two entries under settings/fields for
        // the new organization.
        assertEquals(2, chain.send("GET", "settings/fields", org.get("organization_id").getAsString(), null).getAsJsonArray("fields").size());
    }

    @Test
    public void firstSyncStoresTheOrganizationsItemsAndOpensTheMainScreen() throws Exception {
        // Both are posted to the server before launch, as from another device, so the sync after
        // sign-in finds an organization and its item.
        String orgId = chain.organization("Acme");
        String itemId = chain.item(orgId, "Widget");
        Activity reached = chain.signIn(chain.launch());

        assertTrue(reached instanceof MainNavigationActivity);
        assertEquals(orgId, prefs.getString("org_id", ""));
        assertTrue(prefs.getBoolean("IS_ITEM_PREFERENCE_LOADED", false));
        // Looked up by the server's item id, which shows the sync stored the item in the local
        // database.
        assertEquals("Widget", SimpleInventoryDB.Companion.getInstance(chain.app).getItemsDao().getItemById(itemId).getItemName());
    }

    @Test
    public void signedInUserWithDataOpensTheMainScreenWithItsTabsAndThePrivacyDialog() throws Exception {
        chain.signedInUser("token-1");
        // Stores an organization id and the loaded flags, then has the application re-read its
        // preferences, so launch takes the signed-in path with data already in place.
        prefs.edit().putString("org_id", chain.organization("Acme")).putString("login_id", "user@example.com")
                .putBoolean("IS_ITEM_LIST_LOADED", true).putBoolean("IS_CATEGORY_LIST_LOADED ", true)
                .putBoolean("IS_ADJUSTMENT_LIST_LOADED", true).putBoolean("CONTACT_LIST_LOADED", true).commit();
        ((app.base.BaseApp) chain.app).loadPreferences();

        Activity reached = chain.launch();
        assertTrue(reached instanceof MainNavigationActivity);
        BottomNavigationView tabs = reached.findViewById(R.id.navigation);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // Four bottom tabs are expected on the main screen.
        assertEquals(4, tabs.getMenu().size());
        assertEquals(View.VISIBLE, reached.findViewById(R.id.move_to_adjustments).getVisibility());
        // The privacy fragment is looked up by its tag on the first main screen.
        assertTrue(((MainNavigationActivity) reached).getSupportFragmentManager().findFragmentByTag("PrivacyFragment") != null);
    }

    @Test
    public void emptyOrganizationNameIsRefused() {
        CreateOrganizationActivity create = (CreateOrganizationActivity) chain.signIn(chain.launch());
        // fillOrganization still waits for the setup lists, so the refusal comes from the form
        // check and not from missing lists.
        chain.fillOrganization(create, "", "India");
        create.findViewById(R.id.create_org_button).performClick();
        assertEquals(create.getString(R.string.org_name_check), ((EditText) create.findViewById(R.id.org_name_edit)).getError().toString());
    }

    @Test
    public void unknownCountryIsRefused() {
        CreateOrganizationActivity create = (CreateOrganizationActivity) chain.signIn(chain.launch());
        chain.fillOrganization(create, "Acme", "Atlantis");
        create.findViewById(R.id.create_org_button).performClick();
        // The refusal shows as an error on the country field, with the text of the country_check
        // string.
        assertEquals(create.getString(R.string.country_check), ((EditText) create.findViewById(R.id.country_edit)).getError().toString());
    }

    @Test
    public void invalidTicketShowsTheLogoutDialog() {
        // The user's stored token is revoked on the server, so the app's first call with it is
        // refused.
        chain.signedInUser("revoked-token");
        chain.server.revokeToken("revoked-token");
        Activity reached = chain.launch();
        // The dialog comes after the refused call returns, so the wait keeps running the looper
        // until one exists.
        chain.waitUntil("the error dialog", () -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(reached.getString(R.string.zohoinvoice_android_common_invalid_ticket), message.getText().toString());
    }

    @Test
    public void offlineSignInShowsTheToast() {
        // Clearing the active network info makes the device look offline before login is clicked.
        shadowOf((ConnectivityManager) chain.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity reached = chain.launch();
        reached.findViewById(R.id.login).performClick();
        // Checked straight after the click with no looper run, so the toast is shown during the
        // click itself.
        assertEquals(reached.getString(R.string.zohoinvoice_android_common_networkErrorTitle), ShadowToast.getTextOfLatestToast());
    }
}
