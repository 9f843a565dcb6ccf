package app.settings.preference.item;

import android.view.View;

import androidx.navigation.NavController;

import com.zoho.stocktracker.ui.settings.preference.ItemPreferenceFragment;

import runtime.support.j;

public final class NavigateBackListener implements View.OnClickListener {
    public final ItemPreferenceFragment fragment;

    public NavigateBackListener(ItemPreferenceFragment itemPreferenceFragment) {
        this.fragment = itemPreferenceFragment;
    }

    @Override
    public final void onClick(View view) {
        NavController navController = this.fragment.navController;
        if (navController != null) {
            navController.navigateUp();
        } else {
            j.j("navController");
            throw null;
        }
    }
}
