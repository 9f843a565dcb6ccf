/*
 * Logs an analytics event, then stores the price switch state in the fragment's preferences at
 * once, with no server request and no loading flag.
 */
package app.settings.preference.item;

import android.widget.CompoundButton;

import com.zoho.finance.activities.PrivacySettingsActivity;
import com.zoho.stocktracker.ui.settings.preference.ItemPreferenceFragment;
import com.zoho.zanalytics.ZAEvents;

import java.util.HashMap;

import app.field.PreferencesKt;

public final class PriceToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final ItemPreferenceFragment fragment;

    public PriceToggleListener(ItemPreferenceFragment itemPreferenceFragment) {
        this.fragment = itemPreferenceFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        HashMap hashMap = new HashMap();
        // Checking the switch gives the property "IS_PRICE_ENABLE true"; the same key is written
        // to the preferences next.
        hashMap.put("item_preference", "IS_PRICE_ENABLE " + z);
        PrivacySettingsActivity.Analytics.INSTANCE.trackEvent(ZAEvents.settings.preference_amount, hashMap);
        PreferencesKt.setPreference(this.fragment.getPreferences(), "IS_PRICE_ENABLE", z);
    }
}
