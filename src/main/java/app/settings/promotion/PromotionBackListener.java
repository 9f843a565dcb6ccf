/*
 * Click handler that navigates up from the inventory promotion screen through the fragment's
 * navigation controller.
 */
package app.settings.promotion;

import android.view.View;

import androidx.navigation.NavController;

import com.zoho.stocktracker.ui.settings.promotion.InventoryPromotionFragment;

public final class PromotionBackListener implements View.OnClickListener {
    public final InventoryPromotionFragment fragment;

    public PromotionBackListener(InventoryPromotionFragment inventoryPromotionFragment) {
        this.fragment = inventoryPromotionFragment;
    }

    @Override
    public final void onClick(View view) {
        NavController navController = this.fragment.navController;
        // A null controller makes the click do nothing, whereas NavigateBackListener throws in
        // that case.
        if (navController != null) {
            navController.navigateUp();
        }
    }
}
