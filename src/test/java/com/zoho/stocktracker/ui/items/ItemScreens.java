package com.zoho.stocktracker.ui.items;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentFactory;

import app.items.sync.ItemSyncManager;

import com.zoho.stocktracker.MainNavigationActivity;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.db.SimpleInventoryDB;
import com.zoho.stocktracker.db.items.Items;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testsupport.Backend;
import testsupport.Listener;

/**
 * The app's main screen in the state the start chain leaves it (signed in, the server's items
 * loaded), and the item screens reached from it. Tabs whose screens are not in the build yet show
 * an empty fragment in their place.
 */
public final class ItemScreens {

    private ItemScreens() {
    }

    /** Loads the server's items as the initial sync does and opens the main screen. */
    public static MainNavigationActivity open(Backend backend) {
        Listener listener = new Listener();
        ItemSyncManager.getInstance(RuntimeEnvironment.getApplication()).fetchItemPage(null, 1, listener);
        Backend.waitUntil("the item list", listener::ended);
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ScreensInTheBuild());
        MainNavigationActivity activity = Robolectric.buildActivity(MainNavigationActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Opens the details of the stored item with this server id. */
    public static Fragment details(MainNavigationActivity activity, String itemId) {
        Items item = SimpleInventoryDB.Companion.getInstance(activity).getVendorDao().getItemById(itemId);
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        activity.getNavController().navigate(R.id.itemDetilsFragment, args);
        idle();
        return current(activity);
    }

    public static Fragment current(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Screens of the navigation graph that are not in the build show as empty fragments. */
    static final class ScreensInTheBuild implements android.app.Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
            if (activity instanceof FragmentActivity) {
                ((FragmentActivity) activity).getSupportFragmentManager().setFragmentFactory(new FragmentFactory() {
                    @Override
                    public Fragment instantiate(ClassLoader classLoader, String className) {
                        try {
                            return super.instantiate(classLoader, className);
                        } catch (Fragment.InstantiationException e) {
                            return new Fragment();
                        }
                    }
                });
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
