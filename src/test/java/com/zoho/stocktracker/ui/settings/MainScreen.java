package com.zoho.stocktracker.ui.settings;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import app.organization.callback.CompanySetupRepository;

import com.zoho.stocktracker.MainNavigationActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's main screen for the settings tests, opened as the launch chain leaves it for a
 * signed-in user (testsupport.Backend). A tab whose screen is not in the build yet shows an
 * empty fragment, so the screens under test can be reached.
 */
final class MainScreen {
    private MainScreen() {
    }

    static MainNavigationActivity open() {
        CompanySetupRepository.instance = null;
        ActivityController<MainNavigationActivity> controller = Robolectric.buildActivity(MainNavigationActivity.class);
        controller.get().getSupportFragmentManager().setFragmentFactory(new FragmentFactory() {
            @Override
            public Fragment instantiate(ClassLoader classLoader, String className) {
                try {
                    Class.forName(className, false, classLoader);
                } catch (ClassNotFoundException e) {
                    return new Fragment();
                }
                return super.instantiate(classLoader, className);
            }
        });
        return controller.setup().get();
    }

    /** Opens a destination of the main screen's graph and lets it settle. */
    static void go(MainNavigationActivity main, int destination) {
        main.getNavController().navigate(destination);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
