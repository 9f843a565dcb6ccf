package com.zoho.stocktracker.ui.settings;

import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.zoho.stocktracker.MainNavigationActivity;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.common.AppDelegate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = AppDelegate.class)
public class ProbeTest {
    private Backend backend;

    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("APP " + app.getClass());
        backend = Backend.start((AppDelegate) app);
    }

    @After
    public void stop() {
        backend.close();
    }

    @Test
    public void probe() {
        org.robolectric.android.controller.ActivityController<MainNavigationActivity> c = Robolectric.buildActivity(MainNavigationActivity.class);
        c.get().getSupportFragmentManager().setFragmentFactory(new androidx.fragment.app.FragmentFactory() {
            @Override
            public androidx.fragment.app.Fragment instantiate(ClassLoader loader, String name) {
                if (name.endsWith("HomeScreenFragment")) return new androidx.fragment.app.Fragment();
                return super.instantiate(loader, name);
            }
        });
        MainNavigationActivity main = c.setup().get();
        main.getNavController().navigate(R.id.settings_fragment);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertNotNull(main.findViewById(R.id.item_preference));
        main.findViewById(R.id.item_preference).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        System.out.println("DEST " + main.getNavController().getCurrentDestination());
    }
}
