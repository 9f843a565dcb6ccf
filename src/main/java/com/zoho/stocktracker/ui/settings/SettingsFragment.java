package com.zoho.stocktracker.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;

import app.fragment.BaseNavFragment;
import app.core.inventory.ui.category.model.CategoryViewModel;
import app.settings.fragment.CancelDialogListener;
import app.settings.fragment.ResetDataClickListener;
import app.settings.fragment.SettingsActionClickListener;
import app.dialog.AppUtils;

import com.zoho.finance.activities.PrivacySettingsActivity;
import com.zoho.finance.views.RobotoBoldTextView;
import com.zoho.stocktracker.R;
import com.zoho.zanalytics.ZAEvents;

import java.util.HashMap;

import runtime.support.j;

import unnamed.SettingsClickListener;

/**
 * Settings screen. It wires each row to a SettingsClickListener and shows or hides the optional
 * rows.
 */
public final class SettingsFragment extends BaseNavFragment {
    public static final int baseValue = 0;
    public NavController navController;
    public HashMap viewCache;
    public CategoryViewModel settingsViewModel;

    /**
     * The parameters are title, message, positive label and negative label, in that order.
     * Confirming runs ResetDataClickListener for this fragment, and cancelling uses the shared
     * CancelDialogListener.
     */
    public static final void showLogoutDialog(SettingsFragment settingsFragment, String str, String str2, String str3, String str4) {
        ResetDataClickListener logoutDataClickListener = new ResetDataClickListener(settingsFragment);
        CancelDialogListener cancelDialogListener = CancelDialogListener.INSTANCE;
        r.b.c.f dialog = new r.b.c.f.a(settingsFragment.M0()).a();
        j.e(dialog, "AlertDialog.Builder(requireContext()).create()");
        dialog.setTitle(str);
        dialog.g.f = str2;
        TextView textView = dialog.g.F;
        if (textView != null) {
            textView.setText(str2);
        }
        // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE.
        dialog.e(-1, str3, logoutDataClickListener);
        dialog.e(-2, str4, cancelDialogListener);
        // The event is sent before show(), so it is counted each time the dialog is raised,
        // whether or not the user confirms.
        PrivacySettingsActivity.SettingsCoupler.SettingsHelper.sendEvent(ZAEvents.settings.logout);
        dialog.show();
    }

    @Override
    public void D0(View view, Bundle savedInstanceState) {
        j.f(view, "view");
        // getNavController throws until this assignment has run.
        NavController g = r.r.a.g(view);
        j.e(g, "Navigation.findNavController(view)");
        this.navController = g;
    }

    @Override
    public void Z(Bundle savedInstanceState) {
        this.I = true;
        this.settingsViewModel = getViewModel(CategoryViewModel.class);
        PrivacySettingsActivity.SettingsCoupler.SettingsHelper.recordScreen("settings");
        Toolbar toolbar = (Toolbar) getCachedView(R.id.toolbar);
        RobotoBoldTextView robotoBoldTextView = (RobotoBoldTextView) getCachedView(R.id.title_text);
        if (robotoBoldTextView != null) {
            robotoBoldTextView.setText(K().getString(R.string.settings));
        }
        getMainActivity().a0(toolbar);
        ActionBar V = getMainActivity().V();
        if (V != null) {
            V.q(0.0f);
        }
        if (V != null) {
            V.p(false);
        }
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new SettingsActionClickListener(this));
        }
        if (V != null) {
            V.n(true);
        }
        // The listeners differ only by the index passed in, from 0 to 8. Moving a row to another
        // index changes which action it triggers.
        LinearLayout linearLayout = (LinearLayout) getCachedView(R.id.category);
        if (linearLayout != null) {
            linearLayout.setOnClickListener(new SettingsClickListener(0, this));
        }
        LinearLayout linearLayout2 = (LinearLayout) getCachedView(R.id.privacy_and_security);
        if (linearLayout2 != null) {
            linearLayout2.setOnClickListener(new SettingsClickListener(1, this));
        }
        RobotoBoldTextView robotoBoldTextView2 = (RobotoBoldTextView) getCachedView(R.id.logout);
        if (robotoBoldTextView2 != null) {
            robotoBoldTextView2.setOnClickListener(new SettingsClickListener(2, this));
        }
        LinearLayout linearLayout3 = (LinearLayout) getCachedView(R.id.reset_app_data);
        if (linearLayout3 != null) {
            linearLayout3.setOnClickListener(new SettingsClickListener(3, this));
        }
        LinearLayout linearLayout4 = (LinearLayout) getCachedView(R.id.item_preference);
        if (linearLayout4 != null) {
            linearLayout4.setOnClickListener(new SettingsClickListener(4, this));
        }
        LinearLayout linearLayout5 = (LinearLayout) getCachedView(R.id.customer_support);
        if (linearLayout5 != null) {
            linearLayout5.setOnClickListener(new SettingsClickListener(5, this));
        }
        LinearLayout linearLayout6 = (LinearLayout) getCachedView(R.id.organization_profile);
        if (linearLayout6 != null) {
            linearLayout6.setOnClickListener(new SettingsClickListener(6, this));
        }
        LinearLayout linearLayout7 = (LinearLayout) getCachedView(R.id.rate_app);
        if (linearLayout7 != null) {
            linearLayout7.setOnClickListener(new SettingsClickListener(7, this));
        }
        LinearLayout linearLayout8 = (LinearLayout) getCachedView(R.id.inventory_promotion);
        if (linearLayout8 != null) {
            linearLayout8.setOnClickListener(new SettingsClickListener(8, this));
        }
        // The category and promotion rows keep the listeners set above even when hidden.
        // Visibility 0 is VISIBLE and 8 is GONE.
        LinearLayout linearLayout9 = (LinearLayout) getCachedView(R.id.category);
        if (linearLayout9 != null) {
            AppUtils appUtils = AppUtils.NONE;
            Context M0 = M0();
            j.e(M0, "requireContext()");
            // The category row is shown only when categories are enabled for this context.
            linearLayout9.setVisibility(AppUtils.isCategoryEnabled(M0) ? 0 : 8);
        }
        LinearLayout linearLayout10 = (LinearLayout) getCachedView(R.id.inventory_promotion);
        if (linearLayout10 != null) {
            AppUtils appUtils2 = AppUtils.NONE;
            linearLayout10.setVisibility(AppUtils.shouldShowInventoryPromotion(getMainActivity()) ? 0 : 8);
        }
    }

    /**
     * Returns null without caching anything when this.K is null. Otherwise each id's lookup is
     * memoised until the cache is cleared.
     */
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = this.K;
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void onAfterStart() {
        // Clearing the cache forces fresh lookups against the current view on the next
        // getCachedView call.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void f0(Bundle savedInstanceState) {
        super.f0(savedInstanceState);
        S0(true);
    }

    @Override
    public View j0(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        j.f(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.settings_fragment, viewGroup, false);
    }

    /**
     * Throws if called before navController has been assigned.
     */
    public final NavController getNavController() {
        NavController navController = this.navController;
        if (navController == null) {
            j.j("navController");
            throw null;
        }
        return navController;
    }

    @Override
    public void l0() {
        super.l0();
        // Drops cached views so a later view does not get references from the one being released.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
