/*
 * A click handler for the empty-list button of AdjustmentListFragment that navigates to a creation
 * screen, passing a new empty Items or InventoryAdjustments as the argument. The mode field picks
 * the screen. The target must be an AdjustmentListFragment whose navController is already set,
 * otherwise the cast fails or UninitializedPropertyAccessException is thrown.
 */
package com.zoho.stocktracker.ui.adjustments.list;

import android.view.View;

import androidx.navigation.NavController;

import adjustments.list.ActionStockHistoryToAdjustmentFragment;
import adjustments.list.ActionStockHistoryToItemCreationFragment;
import app.dialog.AppUtils;

import com.zoho.stocktracker.db.adjustments.InventoryAdjustments;
import com.zoho.stocktracker.db.items.Items;

import kotlin.jvm.internal.Intrinsics;

// 0 opens item creation, 1 opens adjustment creation
public final class EmptyViewClickListener implements View.OnClickListener {
    /**
     * Typed as Object and cast in onClick, so passing anything other than an
     * AdjustmentListFragment fails only when the button is clicked.
     */
    public final Object target;
    /**
     * loadAdjustments passes 0 when there are no active items and 1 otherwise.
     */
    public final int switching_field;

    public EmptyViewClickListener(int i, Object obj) {
        this.switching_field = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.switching_field) {
            case 0:
                AdjustmentListFragment adjustmentListFragment = (AdjustmentListFragment) this.target;
                // A new empty item is handed to the creation screen, so the form opens blank
                // rather than editing an existing item.
                Items items = new Items();
                Intrinsics.checkNotNullParameter(items, "item");
                ActionStockHistoryToItemCreationFragment navigateSafely = new ActionStockHistoryToItemCreationFragment(items);
                AppUtils appUtils = AppUtils.INSTANCE;
                NavController navController = adjustmentListFragment.navController;
                if (navController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                }
                AppUtils.navigateSafely(navController, navigateSafely);
                return;
            case 1:
                adjustmentListFragment = (AdjustmentListFragment) this.target;
                // Likewise a blank adjustment is passed, so the adjustment form starts empty.
                InventoryAdjustments inventoryAdjustments = new InventoryAdjustments();
                Intrinsics.checkNotNullParameter(inventoryAdjustments, "adjustment");
                ActionStockHistoryToAdjustmentFragment navigateSafely2 = new ActionStockHistoryToAdjustmentFragment(inventoryAdjustments);
                AppUtils appUtils2 = AppUtils.INSTANCE;
                NavController navController2 = adjustmentListFragment.navController;
                if (navController2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                }
                AppUtils.navigateSafely(navController2, navigateSafely2);
                return;
            default:
                // Any mode other than 0 or 1 throws NullPointerException when clicked.
                throw new NullPointerException();
        }
    }
}
