/*
 * Shows the settings screen as a navigation fragment. It inflates the layout and keeps the
 * NavController found from its view. Once the activity exists, it wires the toolbar and nine
 * settings rows; each row gets a SettingsClickListener built with its own index from 0 to 8 and
 * this fragment. The category and inventory-promotion rows take their visibility from AppUtils
 * checks. Views come through a cache that is cleared in onDestroyView and onAfterStart, so lookups
 * do not reuse views from an earlier hierarchy. showLogoutDialog is a static helper that builds
 * and shows a two-button dialog for a given fragment.
 */
package com.zoho.stocktracker.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.fragment.BaseNavFragment;
import app.category.task.CategoryDetailsViewModel;
import app.settings.fragment.CancelDialogListener;
import app.settings.fragment.ResetDataClickListener;
import app.settings.fragment.SettingsActionClickListener;
import app.dialog.AppUtils;

import com.zoho.finance.activities.PrivacySettingsActivity;
import com.zoho.finance.views.RobotoBoldTextView;
import com.zoho.stocktracker.R;
import com.zoho.zanalytics.ZAEvents;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import unnamed.SettingsClickListener;

public final class SettingsFragment extends BaseNavFragment {
    public static final int baseValue = 0;
    /**
     * Set in onViewCreated; getNavController throws if it is read earlier.
     */
    public NavController navController;
    /**
     * Caches views by id. It is cleared in onDestroyView and onAfterStart.
     */
    public HashMap viewCache;
    /**
     * Obtained in onActivityCreated through getViewModel.
     */
    public CategoryDetailsViewModel settingsViewModel;

    /**
     * The strings are, in order, the title, the message, the confirm label and the cancel label.
     * The str3 button runs a ResetDataClickListener for the given fragment, and the str4 button
     * uses the shared CancelDialogListener. The logout analytics event is sent just before the
     * dialog appears.
     */
    public static final void showLogoutDialog(SettingsFragment settingsFragment, String str, String str2, String str3, String str4) {
        ResetDataClickListener logoutDataClickListener = new ResetDataClickListener(settingsFragment);
        CancelDialogListener cancelDialogListener = CancelDialogListener.INSTANCE;
        AlertDialog dialog = new AlertDialog.Builder(settingsFragment.requireContext()).create();
        Intrinsics.checkNotNullExpressionValue(dialog, "AlertDialog.Builder(requireContext()).create()");
        dialog.setTitle(str);
        dialog.setMessage(str2);
        dialog.setButton(-1, str3, logoutDataClickListener);
        dialog.setButton(-2, str4, cancelDialogListener);
        PrivacySettingsActivity.SettingsCoupler.SettingsHelper.sendEvent(ZAEvents.settings.logout);
        dialog.show();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Walks up from the view to its navigation host, so the view must sit inside a NavHost.
        NavController g = Navigation.findNavController(view);
        Intrinsics.checkNotNullExpressionValue(g, "Navigation.findNavController(view)");
        this.navController = g;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so getCachedView can find views in the inflated layout.
        this.settingsViewModel = getViewModel(CategoryDetailsViewModel.class);
        PrivacySettingsActivity.SettingsCoupler.SettingsHelper.recordScreen("settings");
        Toolbar toolbar = (Toolbar) getCachedView(R.id.toolbar);
        RobotoBoldTextView robotoBoldTextView = (RobotoBoldTextView) getCachedView(R.id.title_text);
        if (robotoBoldTextView != null) {
            robotoBoldTextView.setText(getResources().getString(R.string.settings));
        }
        // Must come before getSupportActionBar, so that the action bar returned is the one backed
        // by this toolbar.
        getMainActivity().setSupportActionBar(toolbar);
        ActionBar V = getMainActivity().getSupportActionBar();
        if (V != null) {
            V.setElevation(0.0f);
        }
        if (V != null) {
            V.setDisplayShowTitleEnabled(false);
        }
        if (toolbar != null) {
            // Taps on the toolbar's navigation icon go to a SettingsActionClickListener for this
            // fragment.
            toolbar.setNavigationOnClickListener(new SettingsActionClickListener(this));
        }
        if (V != null) {
            V.setDisplayHomeAsUpEnabled(true);
        }
        LinearLayout linearLayout = (LinearLayout) getCachedView(R.id.category);
        if (linearLayout != null) {
            // Each row's listener gets its own index, 0 through 8, together with this fragment.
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
        // The same category row as above, returned from the cache. Its visibility follows
        // AppUtils.isCategoryEnabled for the current context.
        LinearLayout linearLayout9 = (LinearLayout) getCachedView(R.id.category);
        if (linearLayout9 != null) {
            AppUtils appUtils = AppUtils.NONE;
            Context M0 = requireContext();
            Intrinsics.checkNotNullExpressionValue(M0, "requireContext()");
            linearLayout9.setVisibility(AppUtils.isCategoryEnabled(M0) ? 0 : 8);
        }
        LinearLayout linearLayout10 = (LinearLayout) getCachedView(R.id.inventory_promotion);
        if (linearLayout10 != null) {
            AppUtils appUtils2 = AppUtils.NONE;
            // The promotion row's visibility follows AppUtils.shouldShowInventoryPromotion for the
            // host activity.
            linearLayout10.setVisibility(AppUtils.shouldShowInventoryPromotion(getMainActivity()) ? 0 : 8);
        }
    }

    /**
     * Returns null without caching while the fragment has no view, so a call made after inflation
     * still finds the real view.
     */
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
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
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment add items to the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated without attaching; the fragment system adds it to the container.
        return layoutInflater.inflate(R.layout.settings_fragment, viewGroup, false);
    }

    public final NavController getNavController() {
        NavController navController = this.navController;
        if (navController == null) {
            // Raises UninitializedPropertyAccessException when read before onViewCreated.
            Intrinsics.throwUninitializedPropertyAccessException("navController");
            throw null;
        }
        return navController;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        // Clears the cache so that no view from the destroyed hierarchy is returned once the view
        // is recreated.
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
