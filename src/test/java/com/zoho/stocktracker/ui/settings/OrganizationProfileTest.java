/*
 * Exercises editing of the organization profile. Start posts the organization's address, time zone
 * and currency to the stub server and opens the profile row. It then finds the profile fragment
 * nested in the navigation host, waits until the name and the currency, state and country lists
 * are loaded, and selects menu item 2. Tests fill fields by setting text or by picking drop-down
 * rows, select menu item 1, and check the server's organization and ServicePrefs.
 */
package com.zoho.stocktracker.ui.settings;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.zoho.stocktracker.MainNavigationActivity;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.db.SimpleInventoryDB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
// The profile card's cut-out edge is slow to outline on the legacy graphics shadows.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrganizationProfileTest {
    private MainScreen screen;
    private MainNavigationActivity main;
    private Context app;
    private Fragment profile;

    @Before
    public void start() throws Exception {
        screen = new MainScreen();
        // The organization as the create screen leaves it: with its country's address, time zone and currency.
        JsonObject address = new JsonObject();
        address.addProperty("country", "India");
        address.addProperty("countryCode", "IN");
        JsonObject org = new JsonObject();
        org.add("address", address);
        org.addProperty("time_zone", "Asia/Kolkata");
        org.addProperty("currency_code", "INR");
        // Gives the organization the country, time zone and currency that the later checks expect
        // to keep.
        screen.chain.send("POST", "organizations/" + screen.orgId, null, org);
        main = screen.main;
        app = screen.chain.app;
        screen.openSetting(R.id.organization_profile);
        // Two levels of primary navigation fragment: the host's in the activity, then the shown
        // screen's inside it; either being null fails with NullPointerException.
        profile = main.getSupportFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager().getPrimaryNavigationFragment();
        SimpleInventoryDB db = SimpleInventoryDB.Companion.getInstance(app);
        // The lists must be in the database before any test runs, because pick can only tap rows
        // that the drop-downs already hold.
        screen.chain.waitUntil("the profile and its lists", () -> "Test Org".equals(text(R.id.org_name))
                && db.getCurrencyDao().getAll().size() > 0 && db.getStateItemDao().getAll().size() > 0
                && db.getCountryDao().getAll().size() > 0);
        // Selected before every test; the tests then work on the *_edit fields.
        profile.onOptionsItemSelected(new RoboMenuItem(2));
    }

    @After
    public void stop() {
        screen.close();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void type(int id, String value) {
        ((EditText) main.findViewById(id)).setText(value);
    }

    /** Opens the field's list (laid out as on a screen) and taps the row that shows the text. */
    private void pick(int id, String row) {
        AutoCompleteTextView field = main.findViewById(id);
        // Empties the field so no earlier value narrows the rows. The idle lets the filtering
        // posted to the looper finish before the list is shown.
        field.setText("");
        screen.chain.idle();
        field.showDropDown();
        // The popup is private to AutoCompleteTextView, so it is read by reflection.
        ListPopupWindow popup = ReflectionHelpers.getField(field, "mPopup");
        ListView list = popup.getListView();
        // Without a measure and layout pass the list has no child views and getChildCount is 0.
        // Only rows fitting into 1920 pixels are created, so a row further down is reported as
        // missing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (row.equals(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString())) {
                // The child index equals the row's position only because the list is laid out from
                // its top with nothing scrolled.
                popup.performItemClick(i);
                screen.chain.idle();
                return;
            }
        }
        throw new AssertionError(row + " is not in the list");
    }

    private JsonObject serverOrganization() throws Exception {
        return screen.get("organizations/" + screen.orgId).getAsJsonObject("organization");
    }

    @Test
    public void editedProfileIsSaved() throws Exception {
        type(R.id.org_name_edit, "Renamed Org");
        type(R.id.dateformat_edit, "dd MMM yyyy");
        type(R.id.timeZone_edit, "(GMT+5:30) India Standard Time (Asia/Kolkata)");
        type(R.id.currency_edit, "INR");
        type(R.id.country_edit, "India");
        // The save is followed by a wait for the shown name, since the change lands
        // asynchronously.
        profile.onOptionsItemSelected(new RoboMenuItem(1));

        screen.chain.waitUntil("the saved profile", () -> "Renamed Org".equals(text(R.id.org_name)));
        JsonObject org = serverOrganization();
        assertEquals("Renamed Org", org.get("name").getAsString());
        assertEquals("INR", org.get("currency_code").getAsString());
        assertEquals("Asia/Kolkata", org.get("time_zone").getAsString());
        // The new name must also be stored locally under org_name; the empty default fails if it
        // is absent.
        assertEquals("Renamed Org", app.getSharedPreferences("ServicePrefs", 0).getString("org_name", ""));
    }

    @Test
    public void usStateIsSaved() throws Exception {
        SimpleInventoryDB db = SimpleInventoryDB.Companion.getInstance(app);
        // The states list is awaited separately, since start waits only for the state items.
        screen.chain.waitUntil("the states", () -> db.getStateDao().getAll().size() > 0);
        type(R.id.dateformat_edit, "dd MMM yyyy");
        // The country is picked before the state.
        pick(R.id.country_edit, "U.S.A");
        pick(R.id.state_edit, "Texas");
        profile.onOptionsItemSelected(new RoboMenuItem(1));

        screen.chain.waitUntil("the saved profile", () -> "U.S.A".equals(text(R.id.country)));
        JsonObject address = serverOrganization().getAsJsonObject("address");
        // Only names were picked, yet the server must hold the codes US and TX.
        assertEquals("US", address.get("countryCode").getAsString());
        assertEquals("Texas", address.get("state").getAsString());
        assertEquals("TX", address.get("stateCode").getAsString());
    }

    @Test
    public void emptyNameIsRefused() throws Exception {
        type(R.id.org_name_edit, "");
        profile.onOptionsItemSelected(new RoboMenuItem(1));

        EditText name = main.findViewById(R.id.org_name_edit);
        // The refusal shows as an error on the name field, and the server keeps the earlier name.
        assertEquals(app.getString(R.string.org_name_check), name.getError().toString());
        assertEquals("Test Org", serverOrganization().get("name").getAsString());
    }
}
