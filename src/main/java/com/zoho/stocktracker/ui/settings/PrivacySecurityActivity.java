/*
 * Supplies the app-specific values and actions that the shared privacy settings screen asks of its
 * SettingsCoupler: layout, fonts, app-lock status text, the terms and licence URLs, and the app
 * name. onCreate registers this activity as the coupler before the base class runs its own
 * onCreate. Both URLs are built from the dcBaseDomain of the shared BaseApp, with a fixed default
 * when it is empty. The app-lock row and the reset action open the same passcode settings screen.
 */
package com.zoho.stocktracker.ui.settings;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.base.BaseApp;
import app.passcode.AppLockManager;
import app.util.StringHelper;

import com.zoho.finance.activities.PrivacySettingsActivity;
import com.zoho.finance.passcodelock.PasscodeSettingsActivity;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.common.AppDelegate;

import java.util.HashMap;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacySecurityActivity extends PrivacySettingsActivity implements PrivacySettingsActivity.SettingsCoupler {
    /**
     * Id-to-view cache used by getViewById.
     */
    public HashMap viewCache5;

    /**
     * Returns a cached view, or finds it and stores it. Ids that resolve to null are searched
     * again on the next call.
     */
    public View getViewById(int i) {
        if (this.viewCache5 == null) {
            this.viewCache5 = new HashMap();
        }
        View view = (View) this.viewCache5.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache5.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    public String getAppLockStatus() {
        Intrinsics.checkNotNullExpressionValue(AppLockManager.getInstance(), "AppLockManager.getInstance()");
        if (AppLockManager.lockHandler != null) {
            Intrinsics.checkNotNullExpressionValue(AppLockManager.getInstance(), "AppLockManager.getInstance()");
            if (AppLockManager.lockHandler.isLockEnabled()) {
                String string = getResources().getString(R.string.app_lock_status_on);
                Intrinsics.checkNotNullExpressionValue(string, "resources.getString(com.\u2026tring.app_lock_status_on)");
                return string;
            }
        }
        String string = getResources().getString(R.string.app_lock_status_off);
        Intrinsics.checkNotNullExpressionValue(string, "resources.getString(com.\u2026ring.app_lock_status_off)");
        return string;
    }

    @Override
    public String getTermsLink() {
        String str;
        new AppDelegate();
        BaseApp baseApp = AppDelegate.sharedInstance;
        // Throws if the shared application instance has not been set.
        Intrinsics.checkNotNull(baseApp);
        if (TextUtils.isEmpty(baseApp.dcBaseDomain)) {
            str = "https://www.vendor.example/terms.html";
        } else {
            StringBuilder newBuilder = StringHelper.newBuilder("https://www.");
            new AppDelegate();
            BaseApp current = AppDelegate.sharedInstance;
            Intrinsics.checkNotNull(current);
            str = StringHelper.appendTwoStrings(newBuilder, current.dcBaseDomain, "/terms.html");
        }
        return str;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy_settings;
    }

    @Override
    public Typeface getMediumTypeface() {
        // Loads a new Typeface from the bundled asset on every call; nothing is cached here.
        Typeface createFromAsset = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
        Intrinsics.checkNotNullExpressionValue(createFromAsset, "Typeface.createFromAsset…fonts/Roboto-Medium.ttf\")");
        return createFromAsset;
    }

    @Override
    public Typeface getRegularTypeface() {
        Typeface createFromAsset = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        Intrinsics.checkNotNullExpressionValue(createFromAsset, "Typeface.createFromAsset…onts/Roboto-Regular.ttf\")");
        return createFromAsset;
    }

    /**
     * Despite its name, this returns the licence page URL. It follows the same domain rule and
     * fallback as getTermsLink.
     */
    @Override
    public String getUserName() {
        String str;
        new AppDelegate();
        BaseApp baseApp = AppDelegate.sharedInstance;
        Intrinsics.checkNotNull(baseApp);
        if (TextUtils.isEmpty(baseApp.dcBaseDomain)) {
            str = "https://www.vendor.example/books/android-app-license.html";
        } else {
            StringBuilder newBuilder = StringHelper.newBuilder("https://www.");
            new AppDelegate();
            BaseApp current = AppDelegate.sharedInstance;
            Intrinsics.checkNotNull(current);
            str = StringHelper.appendTwoStrings(newBuilder, current.dcBaseDomain, "/books/android-app-license.html");
        }
        return str;
    }

    @Override
    public boolean isAppLockEnabled() {
        return true;
    }

    @Override
    public boolean isCustomFontEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(this, "<set-?>");
        // Assigned before super.onCreate so the coupler is already in place when the base class's
        // onCreate runs.
        mSettingsCoupler = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSettingsSave() {
    }

    @Override
    public void onSettingsReset() {
        // Throws NullPointerException when the app has no app lock, so the passcode screen opens
        // only when one exists.
        Objects.requireNonNull(BaseApp.getInstance().getAppLock());
        // Opens the passcode settings with isFromLogoutPrompt set to false.
        startActivity(new Intent(this, PasscodeSettingsActivity.class).putExtra("isFromLogoutPrompt", false));
    }

    @Override
    public void onSettingsRefresh() {
    }

    /**
     * The acknowledgement row (section 4): the licence page.
     */
    @Override
    public String getPolicyLink() {
        // Returns the same URL as getUserName.
        return getUserName();
    }

    /**
     * The app lock row (section 5): the passcode settings.
     */
    @Override
    public void deleteAccListener() {
        // Goes through onSettingsReset, with the same app-lock check and target screen.
        onSettingsReset();
    }

    @Override
    public String getOrganizationName() {
        // The app's own name stands as the organization name.
        String string = getResources().getString(R.string.app_name);
        Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.app_name)");
        return string;
    }
}
