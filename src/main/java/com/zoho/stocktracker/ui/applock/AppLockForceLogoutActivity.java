/*
 * Activity that, on creation, immediately forces a logout through AppLockHelper, passing itself
 * and true; it sets no layout of its own.
 */
package com.zoho.stocktracker.ui.applock;

import applockutils.AppLockHelper;

import android.os.Bundle;

import com.zoho.stocktracker.base.BaseActivity;

public final class AppLockForceLogoutActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppLockHelper.forceLogout(this, true);
    }
}
