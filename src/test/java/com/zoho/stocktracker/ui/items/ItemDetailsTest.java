package com.zoho.stocktracker.ui.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zoho.stocktracker.MainNavigationActivity;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.ui.items.details.ItemDetailsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testsupport.Backend;
import com.zoho.stocktracker.common.AppDelegate;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppDelegate.class)
public class ItemDetailsTest {

    private Backend backend;

    @Before
    public void start() throws Exception {
        backend = Backend.start((AppDelegate) RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        backend.close();
    }

    @Test
    public void detailsShowTheItem() throws Exception {
        String itemId = backend.item("Widget", "5");
        MainNavigationActivity activity = ItemScreens.open(backend);
        Fragment details = ItemScreens.details(activity, itemId);
        assertTrue(details instanceof ItemDetailsFragment);
        TextView name = details.requireView().findViewById(R.id.item_name);
        assertEquals("Widget", name.getText().toString());
    }
}
