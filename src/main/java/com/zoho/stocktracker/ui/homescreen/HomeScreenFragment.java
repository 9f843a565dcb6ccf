/*
 * Builds the dashboard home screen: stock and line-item counts read from a local database, cards
 * shown or hidden by stored preferences and counts, and a pager of report, contact-list and
 * active-item pages. onViewCreated stores the navigation controller and wires click listeners.
 * onActivityCreated then obtains both view models and the preferences and fills every view.
 * onClick relies on the state from both steps: it sets the item list's view mode and navigates to
 * the item list. Every view lookup goes through getCachedView, whose cache is emptied in
 * onDestroyView and onAfterStart so views from an earlier hierarchy are not returned.
 */
package com.zoho.stocktracker.ui.homescreen;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.viewpager.widget.ViewPager;

import app.fragment.BaseNavFragment;
import app.inventory.db.CoroutineDispatch;
import app.homescreen.nav.ActionToItemList;
import app.homescreen.nav.ContactCountUpdater;
import app.homescreen.nav.FilterSpinnerAdapter;
import app.homescreen.nav.HomeScreenViewModel;
import app.homescreen.nav.ScalePageTransformer;
import app.homescreen.nav.SpinnerItemSelectedListener;
import app.homescreen.activeitems.ActiveItemFragment;
import app.dashboard.contactlist.DashboardContactListFragment;
import app.chart.ReportsFragment;
import app.items.list.nav.ItemListViewModel;
import app.dialog.AppUtils;

import com.zoho.finance.activities.PrivacySettingsActivity;
import com.zoho.finance.views.RobotoBoldTextView;
import com.zoho.finance.views.RobotoMediumTextView;
import com.zoho.finance.views.RobotoRegularTextView;
import com.zoho.stocktracker.R;
import com.zoho.zanalytics.ZAEvents;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.internal.Intrinsics;

/**
 * The home screen of the stock tracker
 * A simple [BaseNavFragment] subclass.
 */
public final class HomeScreenFragment extends BaseNavFragment implements View.OnClickListener {

    public static final int INITIAL_VALUE = 0;
    /**
     * Set in onViewCreated; onClick throws an uninitialized-property exception if it is still
     * null.
     */
    public NavController navController;
    /**
     * Assigned at the start of onActivityCreated; every count and preference check below reads the
     * database and prefs through it.
     */
    public HomeScreenViewModel viewModel;
    public ItemListViewModel itemListViewModel;
    /**
     * Maps a layout id to the view found for it. It is created on first lookup and may hold null
     * for ids absent from the current layout.
     */
    public HashMap viewCache;

    // Static accessor for the view model; throws if it has not been set yet.
    public static final HomeScreenViewModel getViewModel(HomeScreenFragment fragment) {
        HomeScreenViewModel viewModel = fragment.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        return viewModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home_screen, group, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The view must sit inside a navigation host for this lookup to succeed; the controller is
        // kept for onClick.
        NavController controller = Navigation.findNavController(view);
        Intrinsics.checkNotNullExpressionValue(controller, "Navigation.findNavController(view)");
        this.navController = controller;
        ((CardView) getCachedView(R.id.contacts_card)).setOnClickListener(new unnamed.HomeClickListener(0, this));
        ((CardView) getCachedView(R.id.items_count_card)).setOnClickListener(this);
        ((CardView) getCachedView(R.id.to_be_reorder_card)).setOnClickListener(this);
        ((CardView) getCachedView(R.id.item_out_of_stock_card)).setOnClickListener(this);
        // The create button may be missing from the layout, in which case no listener is attached.
        final Button buttonView = (Button) getCachedView(R.id.create_item_button);
        if (buttonView != null) {
            buttonView.setOnClickListener(new unnamed.HomeClickListener(1, this));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The field is assigned before anything else reads it, so the null check further down only
        // fails if getViewModel returned null.
        HomeScreenViewModel homeScreenViewModel = this.getViewModel(HomeScreenViewModel.class);
        this.viewModel = homeScreenViewModel;
        this.itemListViewModel = this.getViewModel(ItemListViewModel.class);
        // The private "ServicePrefs" file is handed to the base class, and the greeting below
        // reads the current user's name from it.
        String string = "ServicePrefs";
        Context context = this.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(string, "name");
        SharedPreferences sharedPreferences = context.getSharedPreferences(string, Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026me, Context.MODE_PRIVATE)");
        this.setMPreferences(sharedPreferences);

        this.getMainActivity().hideKeyboard();
        PrivacySettingsActivity.SettingsCoupler.SettingsHelper.recordScreen("dashboard");
        HomeScreenViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // The cursor is used only for its row count and is closed right away. The same count is
        // shown later as the inventory item count.
        Cursor activeCursor = viewModel.database.getItemsDao().queryBySearch("active");
        int activeCount = activeCursor.getCount();
        activeCursor.close();
        // With zero active items only the empty view is visible. The rest of this method still
        // fills the hidden dashboard views.
        if (activeCount == 0) {
            LinearLayout linearLayout = (LinearLayout) this.getCachedView(R.id.emptyViewLayout);
            Intrinsics.checkNotNullExpressionValue(linearLayout, "emptyViewLayout");
            linearLayout.setVisibility(View.VISIBLE);
            LinearLayout linearLayout2 = (LinearLayout) this.getCachedView(R.id.dashboard);
            Intrinsics.checkNotNullExpressionValue(linearLayout2, "dashboard");
            linearLayout2.setVisibility(View.GONE);
        } else {
            ((LinearLayout) this.getCachedView(R.id.emptyViewLayout)).setVisibility(View.GONE);
            LinearLayout linearLayout3 = (LinearLayout) this.getCachedView(R.id.dashboard);
            Intrinsics.checkNotNullExpressionValue(linearLayout3, "dashboard");
            linearLayout3.setVisibility(View.VISIBLE);
        }

        Toolbar toolbar = (Toolbar) this.getCachedView(R.id.toolbar_list);
        RobotoBoldTextView robotoBoldTextView = (RobotoBoldTextView) this.getCachedView(R.id.title_text);
        // Shows the greeting resource, a space and the stored user name. When no name is stored,
        // only the greeting and a trailing space appear.
        if (robotoBoldTextView != null) {
            robotoBoldTextView.setText(this.getResources().getString(R.string.hello) + " "
                    + this.getMPreferences().getString("name_of_current_user", ""));
        }

        // The fragment's toolbar becomes the activity's action bar. Its built-in title is turned
        // off because the title_text view carries the greeting.
        this.getMainActivity().setSupportActionBar(toolbar);
        ActionBar supportActionBar = this.getMainActivity().getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setElevation(0.0F);
        }
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
        }

        // Pages are added in this order: reports, then the contact list only when the view model
        // reports customer or vendor ids, then active items. That gives either two or three pages.
        FragmentTabAdapter fragmentTabAdapter = new FragmentTabAdapter(this.getChildFragmentManager());
        fragmentTabAdapter.addFragment(new ReportsFragment(), "reportsFragment");
        if (!viewModel.hasNoCustomerOrVendorIds()) {
            fragmentTabAdapter.addFragment(new DashboardContactListFragment(), "contactListFragment");
        }
        fragmentTabAdapter.addFragment(new ActiveItemFragment(), "activeItemFragment");
        ((ViewPager) this.getCachedView(R.id.viewpager)).setClipToPadding(false);
        // Turning off padding and child clipping lets neighbouring pages draw outside the pager's
        // bounds.
        ViewPager viewPager = (ViewPager) this.getCachedView(R.id.viewpager);
        Intrinsics.checkNotNullExpressionValue(viewPager, "viewpager");
        viewPager.setClipChildren(false);
        viewPager = (ViewPager) this.getCachedView(R.id.viewpager);
        Intrinsics.checkNotNullExpressionValue(viewPager, "viewpager");
        // An offscreen limit of 3 keeps every page added above alive, because there are at most
        // three.
        viewPager.setOffscreenPageLimit(3);
        ((ViewPager) this.getCachedView(R.id.viewpager)).setPageTransformer(false, new ScalePageTransformer());
        ((ViewPager) this.getCachedView(R.id.viewpager)).setAdapter(fragmentTabAdapter);

        // Both card preferences default to true, so a missing key shows the card. A zero count
        // further down can still hide a card shown here, but nothing re-shows one hidden here.
        if (viewModel.prefs.getBoolean("IS_OUT_OF_STOCK_ENABLE", true)) {
            CardView cardView = (CardView) this.getCachedView(R.id.item_out_of_stock_card);
            Intrinsics.checkNotNullExpressionValue(cardView, "item_out_of_stock_card");
            cardView.setVisibility(View.VISIBLE);
        } else {
            CardView cardView1 = (CardView) this.getCachedView(R.id.item_out_of_stock_card);
            Intrinsics.checkNotNullExpressionValue(cardView1, "item_out_of_stock_card");
            cardView1.setVisibility(View.GONE);
        }

        if (viewModel.prefs.getBoolean("IS_REORDER_ENABLE", true)) {
            CardView cardView2 = (CardView) this.getCachedView(R.id.to_be_reorder_card);
            Intrinsics.checkNotNullExpressionValue(cardView2, "to_be_reorder_card");
            cardView2.setVisibility(View.VISIBLE);
        } else {
            CardView cardView3 = (CardView) this.getCachedView(R.id.to_be_reorder_card);
            Intrinsics.checkNotNullExpressionValue(cardView3, "to_be_reorder_card");
            cardView3.setVisibility(View.GONE);
        }

        RobotoBoldTextView robot_bold = (RobotoBoldTextView) this.getCachedView(R.id.earning);
        Intrinsics.checkNotNullExpressionValue(robot_bold, "earning");
        robot_bold.setText(String.valueOf(viewModel.database.getLineItemDao().countLineItems() * -1));

        RobotoBoldTextView robot_bold_first = (RobotoBoldTextView) this.getCachedView(R.id.spending);
        Intrinsics.checkNotNullExpressionValue(robot_bold_first, "spending");
        robot_bold_first.setText(String.valueOf(viewModel.database.getLineItemDao().countUnsynced()));

        ItemListViewModel itemList = this.itemListViewModel;
        if (itemList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("itemListviewModel");
            throw null;
        }
        // The out-of-stock figure is the row count of a query using the item list's current status
        // filter. For example, 4 rows set the value text to "4", while 0 rows hide the card.
        Cursor outOfStockCursor = itemList.queryItemCountByStatus(itemList.getStatusFilter());
        int itemOutOfStockCount = outOfStockCursor.getCount();
        outOfStockCursor.close();
        if (itemOutOfStockCount > 0) {
            RobotoMediumTextView robotoMediumTextView = (RobotoMediumTextView) this.getCachedView(R.id.out_of_stock_value);
            if (robotoMediumTextView != null) {
                robotoMediumTextView.setText(String.valueOf(itemOutOfStockCount));
            }
        } else {
            CardView cardView5 = (CardView) this.getCachedView(R.id.item_out_of_stock_card);
            if (cardView5 != null) {
                cardView5.setVisibility(View.GONE);
            }
        }

        // The reorder figure is counted the same way with a different query: a positive count
        // fills the value text and zero hides the card.
        Cursor reorderCursor = itemList.queryItemsByStatus(itemList.getStatusFilter());
        int requireReorderCount = reorderCursor.getCount();
        reorderCursor.close();
        if (requireReorderCount > 0) {
            RobotoMediumTextView robotoMediumTextView2 = (RobotoMediumTextView) this.getCachedView(R.id.to_be_received_value);
            if (robotoMediumTextView2 != null) {
                robotoMediumTextView2.setText(String.valueOf(requireReorderCount));
            }
        } else {
            CardView cardView7 = (CardView) this.getCachedView(R.id.to_be_reorder_card);
            if (cardView7 != null) {
                cardView7.setVisibility(View.GONE);
            }
        }

        RobotoBoldTextView robotoBoldTextView27 = (RobotoBoldTextView) getCachedView(R.id.sold_count);
        Intrinsics.checkNotNullExpressionValue(robotoBoldTextView27, "sold_count");
        robotoBoldTextView27.setText(String.valueOf(viewModel.database.getLineItemDao().countDrafts() * -1));

        RobotoBoldTextView purchaseCountView = (RobotoBoldTextView) this.getCachedView(R.id.purchase_count);
        Intrinsics.checkNotNullExpressionValue(purchaseCountView, "purchase_count");
        purchaseCountView.setText(String.valueOf(viewModel.database.getLineItemDao().countAll()));

        RobotoBoldTextView robotoBoldTextView17 = (RobotoBoldTextView) this.getCachedView(R.id.items_in_inventory_count);
        Intrinsics.checkNotNullExpressionValue(robotoBoldTextView17, "items_in_inventory_count");
        robotoBoldTextView17.setText(String.valueOf(activeCount));

        // The contact count update runs on the main dispatcher inside the fragment's lifecycle
        // scope, so it is cancelled when that lifecycle ends.
        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
        CoroutineDispatch.Launcher.launch(scope, Dispatchers.getMain(), null, new ContactCountUpdater(this, null), 2, null);

        // This hides the contacts card under the same condition that left the contact list page
        // out of the pager.
        if (viewModel.hasNoCustomerOrVendorIds()) {
            CardView cardView8 = (CardView) this.getCachedView(R.id.contacts_card);
            Intrinsics.checkNotNullExpressionValue(cardView8, "contacts_card");
            cardView8.setVisibility(View.GONE);
        }
        // These are the period choices offered by the filter spinner; what a selection does is
        // handled by SpinnerItemSelectedListener.
        String[] mStringArray = new String[]{"This Week", "Last Week", "This Month", "Last 3 Month", "Last 6 Month", "This Year"};
        FilterSpinnerAdapter adapter = new FilterSpinnerAdapter(this, mStringArray, this.requireContext(), R.layout.spinner_for_filters, R.id.text1, mStringArray);
        Spinner spinner = (Spinner) this.getCachedView(R.id.spinner);
        Intrinsics.checkNotNullExpressionValue(spinner, "spinner");
        spinner.setAdapter(adapter);
        Spinner spinner2 = (Spinner) this.getCachedView(R.id.spinner);
        Intrinsics.checkNotNullExpressionValue(spinner2, "spinner");
        spinner2.setOnItemSelectedListener(new SpinnerItemSelectedListener(this));

        // Appends the stored currency code in parentheses to the title's current text. For
        // example, a title "X" with code "INR" becomes "X (INR)", and a missing code gives "X ()".
        RobotoRegularTextView robotoRegularTextView = (RobotoRegularTextView) this.getCachedView(R.id.earning_title);
        Intrinsics.checkNotNullExpressionValue(robotoRegularTextView, "earning_title");
        StringBuilder stringBuilder28 = new StringBuilder();
        RobotoRegularTextView earningTitleText = (RobotoRegularTextView) this.getCachedView(R.id.earning_title);
        Intrinsics.checkNotNullExpressionValue(earningTitleText, "earning_title");
        StringBuilder stringBuilder231 = stringBuilder28.append(earningTitleText.getText().toString()).append(" (");
        String currencyCode = viewModel.prefs.getString("currency_code", "");
        Intrinsics.checkNotNull(currencyCode);
        robotoRegularTextView.setText(stringBuilder231.append(currencyCode).append(")").toString());

        // The spending title gets the same currency suffix, built the same way.
        RobotoRegularTextView spending_title = (RobotoRegularTextView) this.getCachedView(R.id.spending_title);
        Intrinsics.checkNotNullExpressionValue(spending_title, "spending_title");
        StringBuilder stringBuilder24 = new StringBuilder();
        RobotoRegularTextView spending_title_text = (RobotoRegularTextView) this.getCachedView(R.id.spending_title);
        Intrinsics.checkNotNullExpressionValue(spending_title_text, "spending_title");
        StringBuilder stringBuilder23 = stringBuilder24.append(spending_title_text.getText().toString()).append(" (");
        String currencyCode1 = viewModel.prefs.getString("currency_code", "");
        Intrinsics.checkNotNull(currencyCode1);
        spending_title.setText(stringBuilder23.append(currencyCode1).append(")").toString());

        // IS_PRICE_ENABLE defaults to true, so a missing key keeps the opening-stock and low-stock
        // row visible.
        if (viewModel.prefs.getBoolean("IS_PRICE_ENABLE", true)) {
            LinearLayout openingStockLayout = (LinearLayout) this.getCachedView(R.id.opening_stock_and_low_stock);
            Intrinsics.checkNotNullExpressionValue(openingStockLayout, "opening_stock_and_low_stock");
            openingStockLayout.setVisibility(View.VISIBLE);
        } else {
            LinearLayout opening_stock_and_low_stock = (LinearLayout) this.getCachedView(R.id.opening_stock_and_low_stock);
            Intrinsics.checkNotNullExpressionValue(opening_stock_and_low_stock, "opening_stock_and_low_stock");
            opening_stock_and_low_stock.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the host call this fragment's options-menu callbacks.
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onClick(View v) {
        // The clicked view is matched against the cached cards. Any view other than the
        // out-of-stock or reorder card, including the items count card, falls to the last branch.
        // Every branch logs an event, sets a view mode (2, 3 or 1) and then reaches the same
        // navigation.
        if (Intrinsics.areEqual(v, (CardView) this.getCachedView(R.id.item_out_of_stock_card))) {
            PrivacySettingsActivity.SettingsCoupler.SettingsHelper.sendEvent(ZAEvents.dashboard.out_of_stock_clicked);
            ItemListViewModel itemList = this.itemListViewModel;
            if (itemList == null) {
                Intrinsics.throwUninitializedPropertyAccessException("itemListviewModel");
                throw null;
            }
            itemList.setViewMode(2);
        } else if (Intrinsics.areEqual(v, (CardView) this.getCachedView(R.id.to_be_reorder_card))) {
            PrivacySettingsActivity.SettingsCoupler.SettingsHelper.sendEvent(ZAEvents.dashboard.reorder_clicked);
            ItemListViewModel itemList = this.itemListViewModel;
            if (itemList == null) {
                Intrinsics.throwUninitializedPropertyAccessException("itemListviewModel");
                throw null;
            }
            itemList.setViewMode(3);
        } else {
            PrivacySettingsActivity.SettingsCoupler.SettingsHelper.sendEvent(ZAEvents.dashboard.items_clicked);
            ItemListViewModel itemList = this.itemListViewModel;
            if (itemList == null) {
                Intrinsics.throwUninitializedPropertyAccessException("itemListviewModel");
                throw null;
            }
            itemList.setViewMode(1);
        }

        // Every click ends with a navigation to the item list, which reads the view mode just set
        // on the shared ItemListViewModel.
        ActionToItemList action = new ActionToItemList(null);
        AppUtils appUtils = AppUtils.NONE;
        NavController nav = this.navController;
        if (nav == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navController");
            throw null;
        }
        AppUtils.navigateSafely(nav, action);
    }

    /**
     * Pager adapter holding the dashboard's tab fragments and their titles.
     */
    public static final class FragmentTabAdapter extends FragmentPagerAdapter {
        /**
         * The two lists run in parallel: addFragment appends to both, so a page's fragment and its
         * title share an index.
         */
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Each title is the tag string given to addFragment.
            return this.titles.get(position);
        }

        public final void addFragment(Fragment fragment, String title) {
            Intrinsics.checkNotNullParameter(fragment, "fragment");
            Intrinsics.checkNotNullParameter(title, "title");
            this.fragments.add(fragment);
            this.titles.add(title);
        }

        public FragmentTabAdapter(FragmentManager fm) {
            // A null FragmentManager throws here, before the superclass constructor receives it.
            super(Objects.requireNonNull(fm));
        }
    }

    // Looks up each view once and caches it by id until the view is destroyed.
    public View getCachedView(int resId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(resId);
        // A missing entry and a cached null both trigger a fresh lookup. With no root view the
        // method returns null and caches nothing.
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(resId);
            this.viewCache.put(resId, view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // Clearing the cache stops lookups after the view is recreated from returning views of the
        // destroyed hierarchy.
        super.onDestroyView();
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onAfterStart() {
        // The cache is also emptied here, so the next lookup after this callback searches the
        // current view again.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }
}
