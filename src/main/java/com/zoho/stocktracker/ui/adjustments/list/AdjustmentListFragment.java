/*
 * Shows the stock adjustment history as a list that can be filtered, and lets the user open an
 * adjustment or start creating one. onViewCreated must run first: it sets the two view models and
 * the nav controller, and every later method that reads one of these fields while it is null
 * throws UninitializedPropertyAccessException. It then picks selectedFilterId from a home screen
 * request or the saved state, wires up refresh and toolbar, and calls loadAdjustments.
 * loadAdjustments turns that id into a DAO cursor, switches the empty view on or off and sets a
 * new list adapter. The filter bottom sheet reads the same id, and the view cache shared by every
 * lookup is cleared in onDestroyView and onAfterStart.
 */
package com.zoho.stocktracker.ui.adjustments.list;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dropdown.MainListAdapter;
import app.fragment.BaseNavFragment;
import app.stock.ui.InventoryActionListener;
import app.adjustment.ui.AdjustmentViewModel;
import adjustments.list.ActionStockHistoryToAdjustmentDetailsFragment;
import adjustments.list.DialogDismissListener;
import adjustments.list.FilterApplyListener;
import adjustments.list.ListRefreshListener;
import adjustments.list.ListRefreshObserver;
import app.homescreen.nav.HomeScreenViewModel;
import app.dialog.AppUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zoho.finance.activities.PrivacySettingsActivity;
import com.zoho.finance.views.RobotoBoldTextView;
import com.zoho.finance.views.RobotoRegularTextView;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.db.adjustments.InventoryAdjustments;
import com.zoho.stocktracker.db.items.Items;

import java.util.HashMap;

import kotlin.NotImplementedError;
import kotlin.jvm.internal.Intrinsics;

public final class AdjustmentListFragment extends BaseNavFragment implements InventoryActionListener {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Maps Integer view ids to View objects for getOrFindView. It is created on first use and
     * emptied when the view hierarchy is destroyed or restarted.
     */
    public HashMap _$_findViewCache;
    /**
     * Holds selectedFilterId and the database used by every query here. It stays null until
     * onViewCreated assigns it.
     */
    public AdjustmentViewModel adjustmentViewModel;
    public HomeScreenViewModel homeScreenViewModel;
    /**
     * Assigned in onViewCreated and read by onAdjustmentSelected and EmptyViewClickListener to
     * navigate away from this list.
     */
    public NavController navController;

    @Override
    public void onPositionSelected(int position) {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public void onItemSelected(Items item, String quantity, int position) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(quantity, "quantity");
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        // This is read through the field, so a fragment whose view was never created saves
        // nothing. onViewCreated then keeps the view model's own value.
        AdjustmentViewModel adjustmentViewModel = this.adjustmentViewModel;
        if (adjustmentViewModel != null) {
            // Saved under the same key that onViewCreated reads back. The value is restored only
            // when no home screen request is pending.
            outState.putSerializable("currentSelectedFilterItem", adjustmentViewModel.selectedFilterId);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu is never invoked, and the filter
        // action would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Clearing first removes items added earlier by the activity or other fragments, so the
        // filter action is the only menu entry.
        menu.clear();
        // Item id 1 is the id onOptionsItemSelected tests for to open the filter sheet.
        menu.add(0, 1, 0, getResources().getString(R.string.filter)).setIcon(R.drawable.ic_filter).setShowAsAction(2);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        AdjustmentViewModel adjustmentViewModel;
        Intrinsics.checkNotNullParameter(view, "view");
        // Every later reference to these view models assumes this assignment has already happened.
        this.adjustmentViewModel = getViewModel(AdjustmentViewModel.class);
        this.homeScreenViewModel = getViewModel(HomeScreenViewModel.class);
        NavController controller = Navigation.findNavController(view);
        Intrinsics.checkNotNullExpressionValue(controller, "Navigation.findNavController(view)");
        this.navController = controller;
        // A home screen request overrides selectedFilterId below; otherwise a saved filter is
        // restored, and a filter picked in the dialog is kept when the view is rebuilt.
        PrivacySettingsActivity.SettingsHelper.INSTANCE.recordScreen("stock_update_list");
        // A filter requested from the home screen preselects sales or purchases once
        if (getHomeViewModel().isChecked) {
            HomeScreenViewModel currentFragmentViewModel = this.homeScreenViewModel;
            if (currentFragmentViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("homeScreenViewModel");
            }
            // A sales request selects by_sales, and any other request selects by_purchase. Both
            // ids are also radio ids in the filter sheet.
            if (currentFragmentViewModel.isSalesMode()) {
                adjustmentViewModel = this.adjustmentViewModel;
                if (adjustmentViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adjustmentViewModel");
                }
                adjustmentViewModel.selectedFilterId = R.id.by_sales;
            } else {
                adjustmentViewModel = this.adjustmentViewModel;
                if (adjustmentViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adjustmentViewModel");
                }
                adjustmentViewModel.selectedFilterId = R.id.by_purchase;
            }
        } else if (savedInstanceState != null && savedInstanceState.getSerializable("currentSelectedFilterItem") instanceof Integer) {
            adjustmentViewModel = this.adjustmentViewModel;
            if (adjustmentViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adjustmentViewModel");
            }
            adjustmentViewModel.selectedFilterId = (Integer) savedInstanceState.getSerializable("currentSelectedFilterItem");
        }
        // Clearing the flag means the next view creation keeps the current filter.
        getHomeViewModel().isChecked = false;
        ((SwipeRefreshLayout) getOrFindView(R.id.swipe_container)).setColorSchemeResources(R.color.colorAccent, android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        ((SwipeRefreshLayout) getOrFindView(R.id.swipe_container)).setOnRefreshListener(new ListRefreshListener(this));
        // The observer is bound to the view lifecycle, so it stops receiving data once this view
        // is destroyed and is registered again on the next onViewCreated.
        getMainActivity().getDataLiveData().observe(getViewLifecycleOwner(), new ListRefreshObserver<>(this));
        View findViewById = getOrFindView(R.id.toolbar);
        // The type check turns both a missing view and a view of another class into null instead
        // of failing the cast.
        if (!(findViewById instanceof Toolbar)) {
            findViewById = null;
        }
        Toolbar toolbar = (Toolbar) findViewById;
        RobotoBoldTextView titleText = (RobotoBoldTextView) getOrFindView(R.id.title_text);
        // getOrFindView returns null when the view is gone or the id is absent, so the title is
        // set only when the text view exists.
        if (titleText != null) {
            titleText.setText(getResources().getString(R.string.stock_history));
        }
        getMainActivity().setSupportActionBar(toolbar);
        ActionBar actionBar = getMainActivity().getSupportActionBar();
        if (actionBar != null) {
            // The built-in title is hidden because title_text already shows the screen name.
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // Runs last, so the first query uses the filter chosen above.
        loadAdjustments();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Matches the item id added in onCreateOptionsMenu. Any other item falls straight through
        // to return false.
        if (item.getItemId() == 1) {
            LayoutInflater layoutInflater = getLayoutInflater();
            Intrinsics.checkNotNullExpressionValue(layoutInflater, "layoutInflater");
            // The layout is inflated without a parent. It only gets layout params once
            // setContentView places it in the dialog, which is why the params are read after that
            // call.
            View dialoglayout = layoutInflater.inflate(R.layout.filter_dialog, null);
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(requireContext(), 0);
            bottomSheetDialog.setContentView(dialoglayout);
            bottomSheetDialog.show();
            // design_bottom_sheet is the container that Material's BottomSheetDialog wraps the
            // content in. It is looked up after show() so the sheet behavior can be taken from it.
            View bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                View $this$apply = bottomSheet;
                BottomSheetBehavior from = BottomSheetBehavior.from($this$apply);
                Intrinsics.checkNotNullExpressionValue(from, "BottomSheetBehavior.from(it)");
                Intrinsics.checkNotNullExpressionValue(dialoglayout, "dialoglayout");
                ViewGroup.LayoutParams layoutParams = dialoglayout.getLayoutParams();
                // -1 is MATCH_PARENT, which makes the sheet content fill the available height.
                layoutParams.height = -1;
                dialoglayout.setLayoutParams(layoutParams);
                // 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully instead of at
                // its peek height.
                from.setState(3);
            }
            Intrinsics.checkNotNullExpressionValue(dialoglayout, "dialoglayout");
            ((AppCompatImageButton) dialoglayout.findViewById(R.id.bottom_shheet_close_button)).setOnClickListener(new DialogDismissListener(bottomSheetDialog));
            RadioGroup filter_radio_group = (RadioGroup) dialoglayout.findViewById(R.id.filter_radio_group);
            AdjustmentViewModel adjustmentViewModel = this.adjustmentViewModel;
            if (adjustmentViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adjustmentViewModel");
            }
            // The radio buttons share their ids with the cases in loadAdjustments, so checking
            // selectedFilterId marks the filter that is currently applied.
            filter_radio_group.check(adjustmentViewModel.selectedFilterId);
            ((Button) dialoglayout.findViewById(R.id.done_button)).setOnClickListener(new FilterApplyListener(this, dialoglayout, bottomSheetDialog));
        }
        // The method returns false even after opening the sheet, so the selection is never
        // reported as consumed.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Attaching here as well would add it twice.
        return inflater.inflate(R.layout.fragment_adjustment_list, container, false);
    }

    // Looks a view up once and caches it by id until the view is destroyed
    public View getOrFindView(int id) {
        // The cache is created lazily here, so onDestroyView and onAfterStart have to allow for a
        // null map.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        // A cached entry is returned without touching the hierarchy. An entry stored as null reads
        // the same as a miss, so that id is looked up again on the next call.
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = getView();
            // With no root view the method returns null and caches nothing, so a later call after
            // the view exists finds the real view.
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public final void loadAdjustments() {
        AdjustmentViewModel adjustmentViewModel = this.adjustmentViewModel;
        if (adjustmentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adjustmentViewModel");
        }
        Cursor cursor;
        // Each case maps a filter radio id to one DAO query. Any other id, including a default of
        // 0, falls back to all adjustments, just like R.id.all.
        switch (adjustmentViewModel.selectedFilterId) {
            case R.id.all:
                cursor = adjustmentViewModel.database.getAdjustmentDao().getAllAdjustments();
                break;
            case R.id.by_purchase:
                cursor = adjustmentViewModel.database.getAdjustmentDao().getPurchaseAdjustments();
                break;
            case R.id.by_sales:
                cursor = adjustmentViewModel.database.getAdjustmentDao().getSalesAdjustments();
                break;
            case R.id.month:
                cursor = adjustmentViewModel.database.getAdjustmentDao().getMonthAdjustments();
                break;
            case R.id.today:
                cursor = adjustmentViewModel.database.getAdjustmentDao().getTodayAdjustments();
                break;
            case R.id.week:
                cursor = adjustmentViewModel.database.getAdjustmentDao().getWeekAdjustments();
                break;
            case R.id.year:
                cursor = adjustmentViewModel.database.getAdjustmentDao().getYearAdjustments();
                break;
            default:
                cursor = adjustmentViewModel.database.getAdjustmentDao().getAllAdjustments();
                break;
        }
        // A null cursor hides the empty view and leaves the current adapter in place. A cursor
        // with no rows shows one of two empty-view variants instead of the list.
        if (cursor != null && cursor.getCount() == 0) {
            RobotoRegularTextView robotoRegularTextView;
            AppCompatImageView appCompatImageView;
            AdjustmentViewModel adjustmentViewModel2 = this.adjustmentViewModel;
            if (adjustmentViewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adjustmentViewModel");
            }
            // Without active items the empty view asks for an item first
            Cursor activeItems = adjustmentViewModel2.database.getItemsDao().queryBySearch("active");
            // Only the row count is needed, so the cursor is closed straight after it is read.
            int activeCount = activeItems.getCount();
            activeItems.close();
            // With zero active items, the button is labelled to create an item and gets listener
            // mode 0. Otherwise it offers to create an adjustment and gets mode 1.
            if (activeCount == 0) {
                robotoRegularTextView = (RobotoRegularTextView) getOrFindView(R.id.empty_adjustment_list_info);
                Intrinsics.checkNotNullExpressionValue(robotoRegularTextView, "empty_adjustment_list_info");
                robotoRegularTextView.setText(getResources().getString(R.string.item_empty_active));
                Button button2 = (Button) getOrFindView(R.id.create_adjustment_button);
                Intrinsics.checkNotNullExpressionValue(button2, "create_adjustment_button");
                button2.setText(getResources().getString(R.string.empty_item_create));
                appCompatImageView = (AppCompatImageView) getOrFindView(R.id.adjustment_list_empty_image);
                Intrinsics.checkNotNullExpressionValue(appCompatImageView, "adjustment_list_empty_image");
                appCompatImageView.setBackground(requireContext().getDrawable(R.drawable.ic_item_list));
                ((Button) getOrFindView(R.id.create_adjustment_button)).setOnClickListener(new EmptyViewClickListener(0, this));
            } else {
                // At least one active item exists, so the empty view shows the adjustment image
                // and text and points the button at adjustment creation.
                appCompatImageView = (AppCompatImageView) getOrFindView(R.id.adjustment_list_empty_image);
                Intrinsics.checkNotNullExpressionValue(appCompatImageView, "adjustment_list_empty_image");
                appCompatImageView.setBackground(requireContext().getDrawable(R.drawable.ic_adjustment_list));
                robotoRegularTextView = (RobotoRegularTextView) getOrFindView(R.id.empty_adjustment_list_info);
                Intrinsics.checkNotNullExpressionValue(robotoRegularTextView, "empty_adjustment_list_info");
                robotoRegularTextView.setText(getResources().getString(R.string.adjustment_empty_active));
                Button button = (Button) getOrFindView(R.id.create_adjustment_button);
                Intrinsics.checkNotNullExpressionValue(button, "create_adjustment_button");
                button.setText(getResources().getString(R.string.empty_adjustment_create));
                ((Button) getOrFindView(R.id.create_adjustment_button)).setOnClickListener(new EmptyViewClickListener(1, this));
            }
            LinearLayout linearLayout = (LinearLayout) getOrFindView(R.id.emptyViewLayout);
            Intrinsics.checkNotNullExpressionValue(linearLayout, "emptyViewLayout");
            // The empty layout is made visible only after its image, text and button have been set
            // for the chosen variant.
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            LinearLayout linearLayout2 = (LinearLayout) getOrFindView(R.id.emptyViewLayout);
            Intrinsics.checkNotNullExpressionValue(linearLayout2, "emptyViewLayout");
            // Any non-empty cursor, or a null one, hides an empty view that an earlier load may
            // have shown.
            linearLayout2.setVisibility(View.GONE);
        }
        if (cursor != null) {
            RecyclerView recyclerView = (RecyclerView) getOrFindView(R.id.recyclerView);
            Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerView");
            Context context = requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            // Each call installs a new adapter over the new cursor. This is how a change of filter
            // or a refresh replaces the rows on screen.
            recyclerView.setAdapter(new MainListAdapter(this, cursor, context, "adjustmentListFragment"));
            RecyclerView recyclerView2 = (RecyclerView) getOrFindView(R.id.recyclerView);
            Intrinsics.checkNotNullExpressionValue(recyclerView2, "recyclerView");
            RecyclerView.Adapter adapter = recyclerView2.getAdapter();
            Intrinsics.checkNotNull(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap _$_findViewCache = this._$_findViewCache;
        if (_$_findViewCache != null) {
            // The cached views belong to the destroyed hierarchy. Clearing them makes the next
            // getOrFindView read views from the rebuilt layout rather than return stale ones.
            _$_findViewCache.clear();
        }
    }

    @Override
    public void onAdjustmentSelected(InventoryAdjustments adjustment) {
        Intrinsics.checkNotNullParameter(adjustment, "adjustment");
        AdjustmentViewModel adjustmentViewModel;
        InventoryAdjustments inventoryAdjustments;
        // TextUtils.isEmpty is true for both null and an empty string. An adjustment with no
        // offline id is looked up by its inventory id, and any other by its offline id.
        if (TextUtils.isEmpty(adjustment.getOffline_inventory_adjustment_id())) {
            adjustmentViewModel = this.adjustmentViewModel;
            if (adjustmentViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adjustmentViewModel");
            }
            inventoryAdjustments = adjustmentViewModel.database.getAdjustmentDao().findById(adjustment.getInventory_adjustment_id());
        } else {
            adjustmentViewModel = this.adjustmentViewModel;
            if (adjustmentViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adjustmentViewModel");
            }
            inventoryAdjustments = adjustmentViewModel.database.getAdjustmentDao().findByOfflineId(adjustment.getOffline_inventory_adjustment_id());
        }
        // A stored match navigates to the details screen, passing the tapped adjustment rather
        // than the one just looked up.
        if (inventoryAdjustments != null) {
            ActionStockHistoryToAdjustmentDetailsFragment navigateSafely = new ActionStockHistoryToAdjustmentDetailsFragment(adjustment);
            AppUtils appUtils = AppUtils.INSTANCE;
            NavController navController = this.navController;
            if (navController == null) {
                Intrinsics.throwUninitializedPropertyAccessException("navController");
            }
            AppUtils.navigateSafely(navController, navigateSafely);
            return;
        }
        // When no stored row matches, the list is reloaded instead, so the entry that was tapped
        // is redrawn from the current database.
        loadAdjustments();
    }

    @Override
    public void onAfterStart() {
        HashMap _$_findViewCache = this._$_findViewCache;
        if (_$_findViewCache != null) {
            // The cache is also emptied here, so views are looked up afresh after a restart
            // instead of being taken from earlier entries.
            _$_findViewCache.clear();
        }
    }
}
