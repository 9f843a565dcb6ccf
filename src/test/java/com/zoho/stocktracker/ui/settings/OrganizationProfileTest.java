package com.zoho.stocktracker.ui.settings;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.EditText;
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
        main = screen.main;
        app = screen.chain.app;
        screen.openSetting(R.id.organization_profile);
        profile = main.getSupportFragmentManager().getPrimaryNavigationFragment().getChildFragmentManager().getPrimaryNavigationFragment();
        SimpleInventoryDB db = SimpleInventoryDB.Companion.getInstance(app);
        screen.chain.waitUntil("the profile and its lists", () -> "Test Org".equals(text(R.id.org_name))
                && db.getWarehouseDao().getAll().size() > 0 && db.getSettingsDao().getAll().size() > 0
                && db.getLocationDao().getAll().size() > 0);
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
        profile.onOptionsItemSelected(new RoboMenuItem(1));

        screen.chain.waitUntil("the saved profile", () -> "Renamed Org".equals(text(R.id.org_name)));
        JsonObject org = serverOrganization();
        assertEquals("Renamed Org", org.get("name").getAsString());
        assertEquals("INR", org.get("currency_code").getAsString());
        assertEquals("Asia/Kolkata", org.get("time_zone").getAsString());
        assertEquals("Renamed Org", app.getSharedPreferences("ServicePrefs", 0).getString("org_name", ""));
    }

    @Test
    public void emptyNameIsRefused() throws Exception {
        type(R.id.org_name_edit, "");
        profile.onOptionsItemSelected(new RoboMenuItem(1));

        EditText name = main.findViewById(R.id.org_name_edit);
        assertEquals(app.getString(R.string.org_name_check), name.getError().toString());
        assertEquals("Test Org", serverOrganization().get("name").getAsString());
    }
}
