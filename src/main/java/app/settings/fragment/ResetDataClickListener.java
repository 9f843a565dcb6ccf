/*
 * Dialog handler that asks the fragment's main activity to reset data, whichever button was
 * pressed.
 */
package app.settings.fragment;

import android.content.DialogInterface;

import app.fragment.BaseNavFragment;

import com.zoho.stocktracker.ui.settings.SettingsFragment;

public final class ResetDataClickListener implements DialogInterface.OnClickListener {
    public final SettingsFragment fragment;

    public ResetDataClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        BaseNavFragment baseFragment = this.fragment;
        int baseValue = SettingsFragment.baseValue;
        baseFragment.getMainActivity().resetData();
    }
}
