/*
 * Click handler that steps back from the item preference screen through the fragment's navigation
 * controller, read at click time.
 */
package app.settings.preference.item;

import android.view.View;

import androidx.navigation.NavController;

import com.zoho.stocktracker.ui.settings.preference.ItemPreferenceFragment;

import kotlin.jvm.internal.Intrinsics;

public final class NavigateBackListener implements View.OnClickListener {
    public final ItemPreferenceFragment fragment;

    public NavigateBackListener(ItemPreferenceFragment itemPreferenceFragment) {
        this.fragment = itemPreferenceFragment;
    }

    @Override
    public final void onClick(View view) {
        NavController navController = this.fragment.navController;
        // When the controller is still null the Kotlin helper throws, naming the property, instead
        // of ignoring the click.
        if (navController != null) {
            navController.navigateUp();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("navController");
            throw null;
        }
    }
}
