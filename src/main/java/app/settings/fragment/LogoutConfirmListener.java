/*
 * Confirm-button handler for the logout dialog. It resets the sync flags and last-sync times in
 * the "ServicePrefs" preferences and reloads the app delegate's preferences. It then shuts down
 * Picasso and installs a fresh Gson on BaseApp. Next it clears or syncs data according to the
 * dialog's checkbox, and finally starts MainActivity. The steps run in order on the clicking
 * thread, and starting the activity comes last.
 */
package app.settings.fragment;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.base.BaseApp;
import app.dialog.AppUtils;
import app.field.PreferencesKt;

import com.google.gson.Gson;
import com.zoho.stocktracker.MainActivity;
import com.zoho.stocktracker.common.AppDelegate;
import com.zoho.stocktracker.ui.settings.SettingsFragment;

public final class LogoutConfirmListener implements DialogInterface.OnClickListener {
    public final SettingsFragment fragment;
    public final AppCompatCheckBox checkBox;

    public LogoutConfirmListener(SettingsFragment fragment, AppCompatCheckBox checkBox) {
        this.fragment = fragment;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The checkbox state is read before any preference is touched.
        boolean isChecked = this.checkBox.isChecked();
        Context context = this.fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        Intrinsics.checkNotNullParameter(context, "context");
        // Reset the sync state kept in the service preferences
        SharedPreferences preferences = PreferencesKt.getPreferences(context, "ServicePrefs");
        Boolean notLoaded = Boolean.FALSE;
        PreferencesKt.put(preferences, "IS_ITEM_LIST_LOADED", notLoaded);
        PreferencesKt.put(preferences, "IS_CATEGORY_LIST_LOADED ", notLoaded);
        PreferencesKt.put(preferences, "IS_ADJUSTMENT_LIST_LOADED", notLoaded);
        PreferencesKt.put(preferences, "CONTACT_LIST_LOADED", notLoaded);
        // Last-sync times are reset to empty strings rather than removed.
        PreferencesKt.put(preferences, "LAST_ITEM_SYNC_TIME", "");
        PreferencesKt.put(preferences, "LAST_ADJUSTMENT_SYNC_TIME", "");
        PreferencesKt.put(preferences, "LAST_CONTACT_SYNC_TIME", "");
        new AppDelegate();
        AppDelegate appDelegate = AppDelegate.sharedInstance;
        // checkNotNull throws if sharedInstance is still null, before any further logout step
        // runs.
        Intrinsics.checkNotNull(appDelegate);
        // Runs after the preference writes above, so anything it reads from them sees the reset
        // values.
        appDelegate.loadPreferences();
        new AppDelegate();
        BaseApp baseApp = AppDelegate.sharedInstance;
        Intrinsics.checkNotNull(baseApp);
        baseApp.shutdownPicasso();
        BaseApp appInstance = BaseApp.mInstance;
        Gson gson = new Gson();
        Intrinsics.checkNotNullParameter(gson, "<set-?>");
        // Replaces the shared Gson instance with a new one.
        BaseApp.gson = gson;
        // The checkbox is inverted: checked passes false and unchecked passes true.
        boolean syncData = !isChecked;
        AppUtils.clearOrSyncData(context, syncData);
        Intent intent = new Intent(context, MainActivity.class);
        // The flags are added before startActivity so they apply to this launch.
        intent.addFlags(268468224);
        context.startActivity(intent);
    }
}
