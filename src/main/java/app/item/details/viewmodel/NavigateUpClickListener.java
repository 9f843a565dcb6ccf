/*
 * Click listener that moves one step up the fragment's navigation stack. Because the fragment's
 * navController is a lateinit property, a click before it is assigned throws
 * UninitializedPropertyAccessException instead of navigating.
 */
package app.item.details.viewmodel;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.navigation.NavController;

import com.zoho.stocktracker.ui.items.details.ItemDetailsFragment;

public final class NavigateUpClickListener implements View.OnClickListener {
    public final ItemDetailsFragment fragment;

    public NavigateUpClickListener(ItemDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        NavController navController = fragment.navController;
        if (navController != null) {
            navController.navigateUp();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("navController");
            throw null;
        }
    }
}
