/*
 * Opens the adjustment screen from whichever bottom-navigation tab is selected, using the
 * navigation action that starts from that tab. Each branch builds a new, empty
 * InventoryAdjustments, wraps it in its action and passes the activity's NavController and that
 * action to AppUtils.navigateSafely, then returns. The item-list tab is split further on the
 * current destination, because a category screen can be showing under that tab.
 */
package app.inventory;

import android.view.View;

import androidx.navigation.NavDestination;

import adjustments.list.ActionStockHistoryToAdjustmentFragment;

import app.category.list.CategoryToAdjustmentAction;
import app.dialog.AppUtils;
import app.homescreen.nav.HomeToAdjustmentAction;
import app.items.list.nav.ItemListToAdjustmentAction;
import app.settings.fragment.AdjustmentFragmentArgs;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zoho.stocktracker.MainNavigationActivity;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.db.adjustments.InventoryAdjustments;

import kotlin.jvm.internal.Intrinsics;

public final class NavigationClickListener implements View.OnClickListener {
    public final MainNavigationActivity activity;

    public NavigationClickListener(MainNavigationActivity mainNavigationActivity) {
        this.activity = mainNavigationActivity;
    }

    @Override
    public final void onClick(View view) {
        // The cast assumes the navigation view is a BottomNavigationView. Its selected item id is
        // compared against the three tab ids below.
        BottomNavigationView bottomNavigationView = (BottomNavigationView) this.activity.getViewById(R.id.navigation);
        int selectedItemId = bottomNavigationView.getSelectedItemId();
        // The tests run in this order: home, then item list, then stock history. Any other
        // selected id falls through to the generic AdjustmentFragmentArgs route.
        if (selectedItemId != R.id.home_fragment) {
            if (selectedItemId != R.id.item_list) {
                if (selectedItemId != R.id.stock_history) {
                    InventoryAdjustments inventoryAdjustments = new InventoryAdjustments();
                    AdjustmentFragmentArgs adjustmentFragmentArgs = new AdjustmentFragmentArgs(inventoryAdjustments);
                    AppUtils appUtils = AppUtils.NONE;
                    AppUtils.navigateSafely(this.activity.getNavController(), adjustmentFragmentArgs);
                    return;
                }
                InventoryAdjustments inventoryAdjustments2 = new InventoryAdjustments();
                ActionStockHistoryToAdjustmentFragment actionStockHistoryToAdjustmentFragment = new ActionStockHistoryToAdjustmentFragment(inventoryAdjustments2);
                AppUtils appUtils2 = AppUtils.NONE;
                AppUtils.navigateSafely(this.activity.getNavController(), actionStockHistoryToAdjustmentFragment);
                return;
            }
            // checkNotNull throws if the controller has no current destination, so this branch
            // needs the graph to be showing a screen.
            NavDestination destination = this.activity.getNavController().getCurrentDestination();
            Intrinsics.checkNotNull(destination);
            // The category screen has its own action. Any other destination under the item-list
            // tab takes the item-list action.
            if (destination.getId() == R.id.categoryFragment) {
                InventoryAdjustments inventoryAdjustments3 = new InventoryAdjustments();
                CategoryToAdjustmentAction categoryToAdjustmentAction = new CategoryToAdjustmentAction(inventoryAdjustments3);
                AppUtils appUtils3 = AppUtils.NONE;
                AppUtils.navigateSafely(this.activity.getNavController(), categoryToAdjustmentAction);
                return;
            }
            InventoryAdjustments inventoryAdjustments4 = new InventoryAdjustments();
            ItemListToAdjustmentAction itemListToAdjustmentAction = new ItemListToAdjustmentAction(inventoryAdjustments4);
            AppUtils appUtils4 = AppUtils.NONE;
            AppUtils.navigateSafely(this.activity.getNavController(), itemListToAdjustmentAction);
            return;
        }
        // Reached only when the home tab is selected.
        InventoryAdjustments inventoryAdjustments5 = new InventoryAdjustments();
        HomeToAdjustmentAction homeToAdjustmentAction = new HomeToAdjustmentAction(inventoryAdjustments5);
        AppUtils appUtils5 = AppUtils.NONE;
        AppUtils.navigateSafely(this.activity.getNavController(), homeToAdjustmentAction);
    }
}
