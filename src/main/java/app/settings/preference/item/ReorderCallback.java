/*
 * Result handler for the reorder point request that ReorderToggleListener starts through
 * CustomFieldRepo.updateLoginState. Each outcome first clears the fragment's loading flag.
 * onFailure then logs an analytics event and saves the remembered switch state under
 * "IS_REORDER_ENABLE". onResponse sends the response's error code and message to the base
 * activity.
 */
package app.settings.preference.item;

import com.zoho.finance.activities.PrivacySettingsActivity;
import com.zoho.finance.model.response.ResponseHolder;
import com.zoho.stocktracker.ui.settings.preference.ItemPreferenceFragment;
import com.zoho.zanalytics.ZAEvents;

import java.util.HashMap;

import app.field.PreferencesKt;
import app.stock.ui.ErrorResponseListener;
import app.util.StringHelper;
import kotlin.jvm.internal.Intrinsics;

public final class ReorderCallback implements ErrorResponseListener {
    public final ItemPreferenceFragment fragment;
    /**
     * The state handed over by the toggle listener, fixed per request, so a later toggle does not
     * change what this callback saves.
     */
    public final boolean enabled;

    public ReorderCallback(ItemPreferenceFragment fragment, boolean z) {
        this.fragment = fragment;
        this.enabled = z;
    }

    @Override
    public void onFailure(String str) {
        Intrinsics.checkNotNullParameter(str, "message");
        this.fragment.isLoading.setValue(Boolean.valueOf(false));
        HashMap<String, String> hashMap = new HashMap<>();
        // The boolean follows the space in the prefix, giving "IS_REORDER_ENABLE true" when
        // enabled.
        hashMap.put("item_preference", StringHelper.newBuilder("IS_REORDER_ENABLE ").append(this.enabled).toString());
        PrivacySettingsActivity.Analytics.INSTANCE.trackEvent(ZAEvents.settings.preference_reorder_point, hashMap);
        PreferencesKt.setPreference(this.fragment.getPreferences(), "IS_REORDER_ENABLE", this.enabled);
    }

    @Override
    public void onResponse(ResponseHolder responseHolder) {
        Intrinsics.checkNotNullParameter(responseHolder, "response");
        this.fragment.isLoading.setValue(Boolean.valueOf(false));
        this.fragment.getBaseActivity().handleErrorResponse(responseHolder.getErrorCode(), responseHolder.getMessage());
    }
}
