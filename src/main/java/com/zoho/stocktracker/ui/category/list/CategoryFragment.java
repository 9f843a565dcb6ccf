/*
 * Shows the stored categories as a searchable list inside a navigation screen, building on the
 * item-list fragment's base behaviour. Setup runs in onActivityCreated. It takes an
 * activity-scoped CategoryDetailsViewModel, loads a cursor of categories into a MainListAdapter,
 * and wires the toolbar, search, refresh and buttons. It then switches the title, sort controls,
 * back handling and the activity's bottom navigation on the view model's isNewCategory flag, which
 * is saved in the instance state so setup can be rerun with it on restore. Views are found through
 * a per-view cache that is cleared when the view is destroyed, and the fragment owns the current
 * cursor, closing it when it is replaced or when the view goes away.
 */
package com.zoho.stocktracker.ui.category.list;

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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.OnBackPressedDispatcherKt;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.items.binding.CategoryListBaseBinding;
import app.category.CategoryCursor;
import app.dialog.AlertHelper;
import app.dialog.AppUtils;
import app.dropdown.MainListAdapter;
import app.stock.ui.ItemSelectionListener;
import app.category.list.CategoryListClickListener;
import app.category.list.CategoryListDialogCallback;
import app.category.list.CategoryListRefreshListener;
import app.category.list.CategoryListRefreshObserver;
import app.category.list.CategorySearchWatcher;
import app.category.list.CategoryToCategoryDetailsAction;
import app.category.list.CategoryToItemListAction;
import app.category.task.CategoryDetailsViewModel;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zoho.finance.activities.PrivacySettingsActivity;
import com.zoho.finance.views.RobotoBoldTextView;
import com.zoho.finance.views.RobotoRegularEditText;
import com.zoho.finance.views.RobotoRegularTextView;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.db.SimpleInventoryDB;
import com.zoho.stocktracker.db.category.Category;
import com.zoho.stocktracker.db.items.Items;
import com.zoho.stocktracker.ui.items.list.ItemListFragment;
import com.zoho.zanalytics.ZAEvents;

import java.util.HashMap;

import kotlin.NotImplementedError;

import unnamed.CategorySearchClickListener;

/**
 * Acts as the ItemSelectionListener handed to MainListAdapter, so taps on list rows arrive in
 * onSelected.
 */
public final class CategoryFragment extends ItemListFragment implements ItemSelectionListener  {

    /**
     * Set in onViewCreated from the fragment's view and null before that; every navigation from
     * this screen uses it.
     */
    public NavController navControllerValue;
    /**
     * Set in onCreateView; onActivityCreated writes the search query into it, so it must exist
     * before setup runs.
     */
    public CategoryListBaseBinding categoryBinding;

    /**
     * Taken from the main activity's ViewModelProvider, so the same instance, with its search
     * value, mode flag and draft category, is shared with other fragments of that activity and
     * outlives this fragment's view.
     */
    public CategoryDetailsViewModel categoryViewModel;
    public static final int DEFAULT_STATE = 0;

    /**
     * Maps view ids to the views found for them; onAfterStart empties it so views from a destroyed
     * hierarchy are not reused.
     */
    public HashMap viewCache;

    /**
     * The cursor behind the list adapter now shown; this fragment closes it when a new one
     * replaces it and in onDestroyView.
     */
    private Cursor categoryCursor;

    /**
     * Looks up the id in the cache first and falls back to findViewById on the root view, storing
     * the result. A missing root view gives null without caching anything; a null lookup is stored
     * but reads as a miss, so it is searched again on the next call.
     */
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(viewId);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    public void onItemDeleted(Items items) {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving is skipped when setup never ran; onViewStateRestored then reads false, the Bundle
        // default for a missing key.
        if(categoryViewModel != null) {
            outState.putBoolean("setting_fragment", categoryViewModel.isNewCategory);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs the view to be inside a nav host; all later navigation calls go through this
        // controller.
        NavController controller = Navigation.findNavController(view);
        navControllerValue = controller;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if(savedInstanceState != null) {
            categoryViewModel.isNewCategory = savedInstanceState.getBoolean("setting_fragment");
            // Runs the whole setup with the restored flag so that the title, sort controls,
            // back handling and bottom navigation match the mode saved in onSaveInstanceState. It
            // relies on categoryViewModel having been set by the earlier onActivityCreated.
            this.onActivityCreated(null);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAfterStart() {
        // Drops all cached views; onDestroyView calls this so the next view hierarchy gets fresh
        // lookups.
        if(this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onAfterStart();
        // Releases the cursor the adapter was reading, since the list that used it is gone;
        // nulling it keeps loadCategories from closing it a second time.
        if (categoryCursor != null) {
            categoryCursor.close();
            categoryCursor = null;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        PrivacySettingsActivity.SettingsCoupler.SettingsHelper.recordScreen("item_list");
        // Fetched before the early return so onViewStateRestored can write the restored flag into
        // it.
        this.categoryViewModel = new ViewModelProvider(this.getMainActivity()).get(CategoryDetailsViewModel.class);
        if (savedInstanceState != null) {
            // onViewStateRestored restores the mode flag and then runs the setup once.
            return;
        }
        getItemListviewModel().setPageSize(R.id.category);
        this.categoryBinding.setSearchQuery("category");

        // A search kept in the view model is put back into the input, its layout is shown, and the
        // list is filtered by it; otherwise every category is loaded with an empty query.
        if (!TextUtils.isEmpty(categoryViewModel.searchValue)) {
            EditText editText = (RobotoRegularEditText) findCachedView(R.id.searchInputTv);
            editText.setText(categoryViewModel.searchValue);
            LinearLayout layout = (LinearLayout) findCachedView(R.id.search_layout);
            layout.setVisibility(View.VISIBLE);
            loadCategories(categoryViewModel.searchValue);
        } else {
            loadCategories("");
        }

        ((SwipeRefreshLayout) findCachedView(R.id.swipe_container)).setColorSchemeResources(R.color.colorAccent,
                android.R.color.holo_green_dark, android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        ((SwipeRefreshLayout)findCachedView(R.id.swipe_container)).setOnRefreshListener(new CategoryListRefreshListener(this));
        // Reloads through CategoryListRefreshObserver whenever the activity's data LiveData
        // changes, for as long as this view lifecycle is alive.
        this.getMainActivity().getDataLiveData().observe(this.getViewLifecycleOwner(), new CategoryListRefreshObserver<>(this));
        // The same button gets a CategorySearchClickListener further down; each of the five
        // controls gets one with its own index from 0 to 4.
        FloatingActionButton detailsButton = (FloatingActionButton) findCachedView(R.id.move_to_category_details);
        detailsButton.setSupportImageTintList(ContextCompat.getColorStateList(this.requireContext(), R.color.white));
        ((AppCompatImageButton)findCachedView(R.id.sort_option)).setOnClickListener(new CategorySearchClickListener(0, this));
        ((Button)findCachedView(R.id.create_category_button)).setOnClickListener(new CategorySearchClickListener(1, this));
        ((RobotoRegularTextView)findCachedView(R.id.search_tv)).setOnClickListener(new CategorySearchClickListener(2, this));
        ((AppCompatImageButton)findCachedView(R.id.search_close_button)).setOnClickListener(new CategorySearchClickListener(3, this));
        ((FloatingActionButton)findCachedView(R.id.move_to_category_details)).setOnClickListener(new CategorySearchClickListener(4, this));
        Toolbar toolbar = (Toolbar) findCachedView(R.id.toolbar_category);
        ActionBar actionBar;

        CharSequence charSequence;
        // Picks the heading text: R.string.category when isNewCategory is set, R.string.list_item
        // otherwise.
        if(categoryViewModel.isNewCategory) {
            TextView titleView = (RobotoBoldTextView) findCachedView(R.id.title_text);
            if(titleView != null) {
                charSequence = this.getResources().getString(R.string.category);
                titleView.setText(charSequence);
            }
        } else {
            TextView titleView = (RobotoBoldTextView) findCachedView(R.id.title_text);
            if(titleView != null) {
                charSequence = this.getResources().getString(R.string.list_item);
                titleView.setText(charSequence);
            }
        }

        // The toolbar becomes the support action bar before the bar is read back, so actionBar
        // refers to this toolbar and may still be null.
        this.getMainActivity().setSupportActionBar(toolbar);
        actionBar = this.getMainActivity().getSupportActionBar();
        Context context = this.requireContext();
        // Replaces the overflow icon with an add icon; the overflow holds the two create entries
        // added in onCreateOptionsMenu.
        toolbar.setOverflowIcon(context.getDrawable(R.drawable.ic_add_black_24dp));
        toolbar.setNavigationOnClickListener(new CategoryListClickListener(this));
        if(actionBar != null) {
            actionBar.setElevation(0.0F);
        }

        if(actionBar != null) {
            // The built-in title is hidden because the heading is shown in title_text instead.
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // The up arrow is shown only in the isNewCategory mode; its taps go to the
        // CategoryListClickListener set on the toolbar.
        if (categoryViewModel.isNewCategory && actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        ((RobotoRegularEditText)findCachedView(R.id.searchInputTv)).addTextChangedListener(new CategorySearchWatcher(this));

        FloatingActionButton adjustmentsButton;
        // Runs after loadCategories, so the FAB visibility set here is the one that stays: shown
        // in the isNewCategory mode even for an empty list and hidden otherwise. The sort controls
        // and group heading are switched the opposite way.
        if (categoryViewModel.isNewCategory) {
            FrameLayout sortLayout = (FrameLayout) findCachedView(R.id.sort_layout);
            sortLayout.setVisibility(View.GONE);

            TextView textView = (RobotoRegularTextView) findCachedView(R.id.group_by_heading);
            textView.setVisibility(View.GONE);
            ((FloatingActionButton) findCachedView(R.id.move_to_category_details)).show();
        } else {
            ImageButton sortButton = (AppCompatImageButton) findCachedView(R.id.sort_option);
            sortButton.setVisibility(View.VISIBLE);
            ((FloatingActionButton) findCachedView(R.id.move_to_category_details)).hide();
            TextView textView = (RobotoRegularTextView) findCachedView(R.id.group_by_heading);
            textView.setVisibility(View.VISIBLE);
        }

        if (categoryViewModel.isNewCategory) {
            // Passing this fragment as the lifecycle owner ties the callback to it, so the
            // callback is removed when the fragment is destroyed.
            OnBackPressedDispatcher dispatcher = this.getMainActivity().getOnBackPressedDispatcher();
            // Registers the back-press callback while shown from settings
            OnBackPressedDispatcherKt.addCallback(dispatcher, this, true, new CategoryListDialogCallback(this));
        }

        if (categoryViewModel.isNewCategory) {
            // The activity's bottom navigation and adjustments button are hidden in the
            // isNewCategory mode and shown otherwise; each step is skipped when the activity has
            // no such view.
            FrameLayout frameLayout = (BottomNavigationView) getMainActivity().findViewById(R.id.navigation);
            if(frameLayout != null) {
                frameLayout.setVisibility(View.GONE);
            }
            adjustmentsButton = (FloatingActionButton) getMainActivity().findViewById(R.id.move_to_adjustments);
            if(adjustmentsButton != null) {
                adjustmentsButton.hide();
            }

        } else {
            FrameLayout frameLayout = (BottomNavigationView) getMainActivity().findViewById(R.id.navigation);
            if(frameLayout != null) {
                frameLayout.setVisibility(View.VISIBLE);
            }
            adjustmentsButton = (FloatingActionButton) getMainActivity().findViewById(R.id.move_to_adjustments);
            if(adjustmentsButton != null) {
                adjustmentsButton.show();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Outside the isNewCategory mode the menu is rebuilt with two entries whose ids, 3 and 4,
        // are matched in onOptionsItemSelected; in that mode the menu is left as the superclass
        // built it.
        if (!categoryViewModel.isNewCategory) {
            menu.clear();
            menu.add(0, 3, 0, getResources().getString(R.string.add_item));
            menu.add(0, 4, 0, getResources().getString(R.string.category_creation));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Id 3 opens item creation and id 4 the category dialog; other ids only reach the
        // superclass. False is returned in every case, so the selection is never reported as
        // handled here.
        if (item.getItemId() == 3) {
            navigateToCreateItem();
        } else if (item.getItemId() == 4) {
            showCreateCategoryDialog();
        }

        super.onOptionsItemSelected(item);
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through data binding; the binding is kept because onActivityCreated sets its
        // search query.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this.getContext()), R.layout.category_fragment, container, false);
        this.categoryBinding = (CategoryListBaseBinding)binding;
        return this.categoryBinding.getRoot();
    }

    @Override
    public void onSelected(CategoryCursor categoryDetails) {

        SimpleInventoryDB database = categoryViewModel.database;
        // Checks that the row's category still exists by id before navigating. If it was deleted,
        // the list is reloaded unfiltered so the stale row drops out instead of opening its
        // details.
        if(database.getCategoryDao().getById(categoryDetails.category.get_id()) != null) {
            CategoryToCategoryDetailsAction action;
            AppUtils utils;
            if(!categoryViewModel.isNewCategory) {
                action = new CategoryToCategoryDetailsAction(categoryDetails.category);
                utils = AppUtils.NONE;
                AppUtils.navigateSafely(this.navControllerValue, action);
            } else {
                action = new CategoryToCategoryDetailsAction(categoryDetails.category);
                utils = AppUtils.NONE;
                AppUtils.navigateSafely(this.navControllerValue, action);
            }

        } else {

            loadCategories("");
        }
    }

    public final void showCreateCategoryDialog() {
        // Opens the add dialog, whose result comes back through AlertHelper.categoryResult.
        AlertHelper alertHelper = AlertHelper.INSTANCE;
        Context context = this.requireContext();
        alertHelper.createAddCategoryDialog(context);
        // categoryResult is shared by every caller, so earlier observers for this view are removed
        // first. Without this, each opening would add another observer and a single name would be
        // saved several times.
        AlertHelper.categoryResult.removeObservers(this.getViewLifecycleOwner());
        AlertHelper.categoryResult.observe(this.getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object value) {
                String name = (String) value;
                // A null or empty name, such as from a cancelled dialog, does nothing.
                if (!TextUtils.isEmpty(name)) {
                    // Fills the view model's draft category in place with the name, an offline id
                    // of SI_ followed by the current time in milliseconds, and that time as
                    // last-modified. It then saves the category and reloads the full list through
                    // loadCategoriesDefault with mask 1.
                    Category category = CategoryFragment.getCategoryViewModel(CategoryFragment.this).category;
                    category.setCategory_name(name);
                    CategoryFragment.getCategoryViewModel(CategoryFragment.this).category
                            .setOfflineCategoryId("SI_" + System.currentTimeMillis());
                    CategoryFragment.getCategoryViewModel(CategoryFragment.this).category.setLastModifiedTime(System.currentTimeMillis());
                    CategoryFragment.getCategoryViewModel(CategoryFragment.this).saveCategory();
                    CategoryFragment.loadCategoriesDefault(CategoryFragment.this, null, 1);
                    // Both modes open the item list for the new category; only the analytics event
                    // differs, creation_from_settings in the isNewCategory mode and create
                    // otherwise.
                    if (CategoryFragment.getCategoryViewModel(CategoryFragment.this).isNewCategory) {
                        Category createdCategory = CategoryFragment.getCategoryViewModel(CategoryFragment.this).category;
                        CategoryToItemListAction action = new CategoryToItemListAction(createdCategory);
                        AppUtils utils = AppUtils.NONE;
                        AppUtils.navigateSafely(CategoryFragment.this.getNavController(), action);
                        PrivacySettingsActivity.SettingsCoupler.SettingsHelper.sendEvent(ZAEvents.category.creation_from_settings);
                    } else {
                        Category createdCategory = CategoryFragment.getCategoryViewModel(CategoryFragment.this).category;
                        CategoryToItemListAction action = new CategoryToItemListAction(createdCategory);
                        AppUtils utils = AppUtils.NONE;
                        AppUtils.navigateSafely(CategoryFragment.this.getNavController(), action);
                        PrivacySettingsActivity.SettingsCoupler.SettingsHelper.sendEvent(ZAEvents.category.create);
                    }
                }
            }
        });
    }

    /**
     * Returns null until onViewCreated has run.
     */
    public final NavController getNavController() {
        return this.navControllerValue;
    }

    public final void loadCategories(String query){
        // The query is passed as given; the rest of this class passes an empty string to list
        // every category.
        Cursor cursor = categoryViewModel.repository.database.getCategoryDao().searchByName(query);
        // With no rows the empty-state layout is shown and the FAB hidden; with rows the layout is
        // hidden and the FAB is shown only in the isNewCategory mode.
        if (cursor.getCount() == 0) {
            LinearLayout view = (LinearLayout) findCachedView(R.id.emptyCategoryViewLayout);
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            FloatingActionButton fab = (FloatingActionButton) findCachedView(R.id.move_to_category_details);
            fab.hide();
        } else {
            LinearLayout view = (LinearLayout) findCachedView(R.id.emptyCategoryViewLayout);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            if (categoryViewModel.isNewCategory) {
                FloatingActionButton fab = (FloatingActionButton) findCachedView(R.id.move_to_category_details);
                fab.show();
            } else {
                FloatingActionButton fab = (FloatingActionButton) findCachedView(R.id.move_to_category_details);
                fab.hide();
            }
        }
        RecyclerView setAdapter = (RecyclerView) findCachedView(R.id.recyclerViewCategory);
        Context applicationContext = requireContext();
        // The new adapter is attached before the old cursor is closed, so the list never reads a
        // closed cursor; if the same cursor is passed again, it is not closed.
        Cursor previousCursor = this.categoryCursor;
        this.categoryCursor = cursor;
        setAdapter.setAdapter(new MainListAdapter((ItemSelectionListener) this, cursor, applicationContext, "category"));
        if (previousCursor != null && previousCursor != cursor) {
            previousCursor.close();
        }
        RecyclerView done = (RecyclerView) findCachedView(R.id.recyclerViewCategory);
        RecyclerView.Adapter adapter = done.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Public no-argument constructor, which the framework uses to recreate the fragment.
     */
    public CategoryFragment() {
    }

    /**
     * Static accessor used by the anonymous observer in showCreateCategoryDialog.
     */
    public static final CategoryDetailsViewModel getCategoryViewModel(CategoryFragment $this) {
        return $this.categoryViewModel;
    }

    // Loads all categories when bit 0 of the mask is set
    public static void loadCategoriesDefault(CategoryFragment categoryFragment, String query, int mask) {
        // For example, mask 1 gives 1 & 1 = 1 and an empty query; mask 0 gives 0 and passes null
        // to loadCategories.
        categoryFragment.loadCategories((mask & 1) != 0 ? "" : null);
    }
}
