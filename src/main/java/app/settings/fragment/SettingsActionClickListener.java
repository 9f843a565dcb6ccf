/*
 * Click handler that pops the settings screen off the navigation back stack.
 */
package app.settings.fragment;

import android.view.View;

import com.zoho.stocktracker.ui.settings.SettingsFragment;

public final class SettingsActionClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public SettingsActionClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.getNavController().navigateUp();
    }
}
