/*
 * Shows a screen promoting a separate inventory app and either opens that app or sends the user to
 * a store listing for it. onCreateView inflates the layout. onViewCreated makes the toolbar the
 * activity's action bar and relabels the button when the target package is installed. onClick
 * repeats that install check to choose between a launch intent and a store URI. Views are found
 * through findCachedView, whose map fills lazily and is emptied in onDestroyView so a recreated
 * view hierarchy is searched afresh.
 */
package com.zoho.stocktracker.ui.settings.promotion;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.fragment.BaseNavFragment;
import app.settings.promotion.PromotionBackListener;

import com.zoho.finance.activities.PrivacySettingsActivity;
import com.zoho.finance.views.RobotoMediumTextView;
import com.zoho.stocktracker.R;
import com.zoho.zanalytics.ZAEvents;

import java.util.HashMap;

public final class InventoryPromotionFragment extends BaseNavFragment implements View.OnClickListener {
    public NavController navController;
    /**
     * Maps view ids to views found under getView(). A null entry, stored when findViewById finds
     * nothing, counts as a miss and is looked up again on the next call.
     */
    public HashMap viewCache;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Navigation.findNavController throws when no NavController is reachable from the view, so
        // this fragment has to be shown inside a navigation host.
        navController = Navigation.findNavController(view);
        View toolbarView = findCachedView(R.id.toolbar);
        // The guarded cast turns a missing or differently typed toolbar view into null, and every
        // later toolbar call is then skipped by its null check.
        Toolbar toolbar = toolbarView instanceof Toolbar ? (Toolbar) toolbarView : null;
        getMainActivity().setSupportActionBar(toolbar);
        ActionBar supportActionBar = getMainActivity().getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new PromotionBackListener(this));
        }
        if (toolbar != null) {
            toolbar.setBackgroundColor(ContextCompat.getColor(getMainActivity(), R.color.white));
        }
        ActionBar supportActionBar2 = getMainActivity().getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.setDisplayShowTitleEnabled(false);
        }
        if (supportActionBar2 != null) {
            supportActionBar2.setDisplayHomeAsUpEnabled(true);
        }
        Context context = getMainActivity();
        // The flag starts true and only a NameNotFoundException from getPackageInfo clears it, so
        // the label changes only when the package is found.
        boolean isInstalled = true;
        try {
            context.getPackageManager().getPackageInfo("com.zoho.inventory", 0);
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
        }

        // When the package is installed the button text becomes the open label; otherwise the text
        // from the layout stays.
        if (isInstalled) {
            RobotoMediumTextView robotoMediumTextView = (RobotoMediumTextView) findCachedView(R.id.download_inventory);
            if (robotoMediumTextView != null) {
                robotoMediumTextView.setText(getMainActivity().getString(R.string.open_button));
            }
        }
        CardView cardView = (CardView) findCachedView(R.id.download_inventory_btn);
        if (cardView != null) {
            cardView.setOnClickListener(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.inventory_promotion_fragment, container, false);
        return inflate;
    }

    /**
     * Returns the view with id i from the fragment's root view and caches it under the boxed id.
     * When getView() is null it returns null and caches nothing, so callers check the result for
     * null.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Clearing after super.onDestroyView drops views from the destroyed hierarchy, so the next
        // onViewCreated finds fresh views instead of stale ones.
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onClick(View view) {
        // A null view gives a null id, so the click is ignored.
        Integer viewId = view == null ? null : Integer.valueOf(view.getId());
        if (viewId != null && viewId.intValue() == R.id.download_inventory_btn) {
            Intent intent = null;

            Intent playIntent = new Intent(Intent.ACTION_VIEW);
            // The default market URI is kept unless the installer of this app matches one of the
            // cases below; a null or unmatched installer name keeps the default.
            String playStoreLink = getString(R.string.play_store_market_uri);
            String installerPackageName;
            installerPackageName = getMainActivity().getPackageManager().getInstallerPackageName(getMainActivity().getPackageName());
            // Link to the store this app was installed from
            if (installerPackageName != null) {
                switch (installerPackageName) {
                    // Both installer names here map to the same store URI.
                    case "com.sec.knox.containeragent":
                    case "com.sec.android.app.samsungapps":
                        playStoreLink = getString(R.string.samsung_store_market_uri);
                        break;
                    case "com.huawei.appmarket":
                        playStoreLink = getString(R.string.huawei_store_market_uri);
                        break;
                    case "com.amazon.venezia":
                        playStoreLink = getString(R.string.amazon_store_market_uri);
                        break;
                }
            }
            Context context = getMainActivity();
            // Checking again on each click means a package installed or removed while the screen
            // is open picks the right branch.
            boolean isInstalled = false;
            try {
                context.getPackageManager().getPackageInfo("com.zoho.inventory", 0);
                isInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
            }

            if (isInstalled) {
                PrivacySettingsActivity.SettingsCoupler.SettingsHelper.sendEvent(ZAEvents.inventory_promotion.open_btn_click);
                intent = getMainActivity().getPackageManager().getLaunchIntentForPackage("com.zoho.inventory");
            } else {
                PrivacySettingsActivity.SettingsCoupler.SettingsHelper.sendEvent(ZAEvents.inventory_promotion.download_btn_click);
                // The target package id is appended directly to the URI string, so that string
                // must end where a package id belongs. The referrer value is already URL-encoded
                // and decodes to utm_source=inventory_stock_tracker_android.
                playIntent.setData(Uri.parse(playStoreLink + "com.zoho.inventory&referrer=" + "utm_source%3Dinventory_stock_tracker_android"));
                intent = playIntent;
            }
            // Any exception here, a missing launch intent included, shows the installer_not_found
            // toast instead of propagating.
            try {
                // NEW_TASK lets the target start in its own task, and CLEAR_TOP removes activities
                // above an existing instance of the target.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                String text = getResources().getString(R.string.installer_not_found);
                Toast.makeText(getMainActivity(), text, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Empties the view cache without touching the views, so the next findCachedView calls search
     * the hierarchy again.
     */
    public void clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
