/*
 * Shows one category with its products and lets the user delete it. onCreate gets the
 * fragment-scoped view model and copies the category from the navigation arguments, onCreateView
 * inflates the data binding, and onViewCreated stores the NavController. onActivityCreated runs
 * after these, opens the products cursor, fills the binding and list, and sets up the toolbar.
 * Deleting goes through the options menu: a category without a server id is removed locally after
 * its queued work is cancelled, while a server category needs network and waits on the view
 * model's errorState before leaving. onDestroyView closes the products cursor opened for each
 * view.
 */
package com.zoho.stocktracker.ui.category.details;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.dropdown.MainListAdapter;
import app.items.binding.CategoryDetailsBinding;
import app.category.CategoryCursor;
import app.dialog.AlertHelper;
import app.dialog.AppUtils;
import app.fragment.BaseNavFragment;
import app.stock.ui.ItemActionListener;
import app.inventory.db.ApiResponseHandler;
import app.category.details.BackClickListener;
import app.category.details.CategoryDetailsFragmentArgs;
import app.category.details.CategoryDetailsLoadingObserver;
import app.category.details.CategoryDetailsToItemDetailsAction;
import app.category.task.CategoryErrorHandler;
import app.category.task.CategorySyncManager;
import app.category.task.CategoryDetailsViewModel;
import app.rating.RatingPrefs;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zoho.finance.activities.PrivacySettingsActivity;
import com.zoho.finance.views.RobotoBoldTextView;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.db.category.Category;
import com.zoho.stocktracker.db.items.Items;
import com.zoho.zanalytics.ZAEvents;

import java.util.HashMap;
import java.util.Objects;

import kotlin.NotImplementedError;
import kotlin.jvm.internal.Intrinsics;

import androidx.work.WorkManager;

/**
 * Also receives item taps from the product list, since it passes itself as the ItemActionListener
 * to MainListAdapter.
 */
public final class CategoryDetailsFragment extends BaseNavFragment implements ItemActionListener {
    /**
     * View lookups by id, filled lazily by _$_findCachedViewById and emptied when the view is
     * destroyed so no view from an old hierarchy is returned.
     */
    public HashMap _$_findViewCache;

    /**
     * Set in onCreateView; onActivityCreated throws if it is still unset.
     */
    public CategoryDetailsBinding binding;

    /**
     * Built anew in onActivityCreated for each view; holds the category, its products cursor and
     * item count, and owns that cursor until onDestroyView closes it.
     */
    public CategoryCursor categoryDetails;
    /**
     * Confirm action for a category that exists only locally: cancels its queued work, deletes it
     * through the repository, shows the success message and goes back.
     */
    public DialogInterface.OnClickListener offlineDeleteListener = new DialogInterface.OnClickListener() {
        @Override
        public final void onClick(DialogInterface dialogInterface, int which) {
            // Example: an offline id of c42 gives the tag category_c42; cancelling by that tag
            // stops any queued work still carrying this category before the row is deleted.
            String workTag = new StringBuilder("category_")
                    .append(CategoryDetailsFragment.access$getViewModel$p(CategoryDetailsFragment.this).category.getOfflineCategoryId())
                    .toString();
            WorkManager.getInstance(CategoryDetailsFragment.this.requireContext()).cancelAllWorkByTag(workTag);
            CategoryDetailsViewModel categoryViewModel = CategoryDetailsFragment.access$getViewModel$p(CategoryDetailsFragment.this);
            CategoryCursor categoryCursor = CategoryDetailsFragment.this.categoryDetails;
            if (categoryCursor == null) {
                Intrinsics.throwUninitializedPropertyAccessException("categoryDetails");
                throw null;
            }
            Objects.requireNonNull(categoryViewModel);
            Intrinsics.checkNotNullParameter(categoryCursor, "categoryDetails");
            // The success message and navigation follow right away; this path does not wait for
            // any result from the delete.
            categoryViewModel.repository.deleteCategory(categoryCursor);
            Toast.makeText(CategoryDetailsFragment.this.getContext(),
                    CategoryDetailsFragment.this.getResources().getString(R.string.success_msg_category), 0).show();
            NavController navController = CategoryDetailsFragment.this.navController;
            if (navController == null) {
                Intrinsics.throwUninitializedPropertyAccessException("navController");
                throw null;
            }
            navController.navigateUp();
        }
    };
    /**
     * Confirm action for a category with a server id: sends a delete request and leaves the screen
     * only after errorState reports TRUE.
     */
    public DialogInterface.OnClickListener onlineDeleteListener = new DialogInterface.OnClickListener() {
        @Override
        public final void onClick(DialogInterface dialogInterface, int which) {
            // Setting loading to TRUE also makes the delete menu item ignored until loading is
            // cleared, since onOptionsItemSelected acts only when loadingState equals FALSE.
            CategoryDetailsFragment.access$getViewModel$p(CategoryDetailsFragment.this).loadingState.setValue(Boolean.TRUE);
            CategoryDetailsViewModel categoryViewModel = CategoryDetailsFragment.access$getViewModel$p(CategoryDetailsFragment.this);
            CategoryCursor categoryCursor = CategoryDetailsFragment.this.categoryDetails;
            if (categoryCursor == null) {
                Intrinsics.throwUninitializedPropertyAccessException("categoryDetails");
                throw null;
            }
            Objects.requireNonNull(categoryViewModel);
            Intrinsics.checkNotNullParameter(categoryCursor, "category_details");
            CategorySyncManager categorySyncManager = categoryViewModel.repository;
            String categoryId = categoryCursor.category.getCategory_id();
            // The callback, built from the view model and this cursor, is stored on the sync
            // manager before the delete request is sent.
            CategoryErrorHandler deleteCallback = new CategoryErrorHandler(categoryViewModel, categoryCursor);
            Objects.requireNonNull(categorySyncManager);
            Intrinsics.checkNotNullParameter(deleteCallback, "statusCallback");
            categorySyncManager.mDeleteCategoryCB = deleteCallback;
            ApiResponseHandler requestManager = categorySyncManager.getRequestManager();
            // The server id is required here; checkNotNull throws if it is null, before any
            // request goes out.
            Intrinsics.checkNotNull(categoryId);
            PrivacySettingsActivity.SettingsCoupler.SettingsHelper.sendDeleteRequest(requestManager, 11, categoryId, null, null, null, null, null, null, 252, null);
            // The observer is tied to the view lifecycle owner, so it is removed when the view is
            // destroyed. Any emitted value clears loading. Only a successful result shows the
            // success message and leaves the screen.
            CategoryDetailsFragment.access$getViewModel$p(CategoryDetailsFragment.this).errorState.observe(CategoryDetailsFragment.this.getViewLifecycleOwner(), new Observer() {
                @Override
                public void onChanged(Object o) {
                    // Example: a value of FALSE or null clears the loading state and returns,
                    // leaving the user on this screen with the delete item usable again.
                    Boolean deleted = (Boolean) o;
                    CategoryDetailsFragment.access$getViewModel$p(CategoryDetailsFragment.this).loadingState.setValue(Boolean.FALSE);
                    if (!Boolean.TRUE.equals(deleted)) {
                        return;
                    }
                    Toast.makeText(CategoryDetailsFragment.this.getContext(),
                            CategoryDetailsFragment.this.getResources().getString(R.string.success_msg_category), 0).show();
                    NavController navController = CategoryDetailsFragment.this.navController;
                    if (navController == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navController");
                        throw null;
                    }
                    navController.navigateUp();
                }
            });
        }
    };
    /**
     * Set in onViewCreated; used to leave the screen after a delete and to open item details.
     */
    public NavController navController;
    /**
     * Set in onCreate and scoped to this fragment, so it outlives a rebuilt view.
     */
    public CategoryDetailsViewModel viewModel;

    /**
     * Static accessor the anonymous listeners use; it returns the view model or throws
     * UninitializedPropertyAccessException naming viewModel if onCreate has not run yet.
     */
    public static final CategoryDetailsViewModel access$getViewModel$p(CategoryDetailsFragment categoryDetailsFragment) {
        CategoryDetailsViewModel categoryViewModel = categoryDetailsFragment.viewModel;
        if (categoryViewModel != null) {
            return categoryViewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    /**
     * Empties the lookup cache but keeps the map for reuse.
     */
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the cached view for the id, or looks it up in the current view and caches the
     * result. When the fragment has no view it returns null without caching. A null lookup result
     * is stored, but because get then yields null, the next call searches the view again.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        PrivacySettingsActivity.SettingsCoupler.SettingsHelper.recordScreen("category_details");
        Context context = getContext();
        // The cursor starts with no backing Cursor; the category, products and item count are
        // filled in by the steps below.
        CategoryCursor categoryCursor = new CategoryCursor((Cursor) null, context);
        this.categoryDetails = categoryCursor;
        if (categoryCursor != null) {
            CategoryDetailsViewModel categoryViewModel = this.viewModel;
            if (categoryViewModel != null) {
                Category category = categoryViewModel.category;
                // Throws if the view model's category is null.
                Intrinsics.checkNotNullParameter(category, "<set-?>");
                categoryCursor.category = category;
                CategoryCursor categoryCursor2 = this.categoryDetails;
                if (categoryCursor2 != null) {
                    CategoryDetailsViewModel categoryViewModel2 = this.viewModel;
                    if (categoryViewModel2 != null) {
                        CategorySyncManager categorySyncManager = categoryViewModel2.repository;
                        String offlineCategoryId = categoryViewModel2.category.getOfflineCategoryId();
                        String category_id = categoryViewModel2.category.getCategory_id();
                        Objects.requireNonNull(categorySyncManager);
                        Intrinsics.checkNotNullParameter(offlineCategoryId, "offlineCategoryId");
                        // The products for the category come from queryBetween with its offline id
                        // and server id; the cursor is kept on categoryDetails and later handed to
                        // the list adapter.
                        Cursor productsCursor = categorySyncManager.database.getItemsDao().queryBetween(offlineCategoryId, category_id);
                        Objects.requireNonNull(categoryCursor2);
                        Intrinsics.checkNotNullParameter(productsCursor, "<set-?>");
                        categoryCursor2.products = productsCursor;
                        CategoryCursor categoryCursor3 = this.categoryDetails;
                        if (categoryCursor3 != null) {
                            CategoryDetailsViewModel categoryViewModel3 = this.viewModel;
                            if (categoryViewModel3 != null) {
                                CategorySyncManager categorySyncManager2 = categoryViewModel3.repository;
                                String offlineCategoryId2 = categoryViewModel3.category.getOfflineCategoryId();
                                String category_id2 = categoryViewModel3.category.getCategory_id();
                                Objects.requireNonNull(categorySyncManager2);
                                Intrinsics.checkNotNullParameter(offlineCategoryId2, "offlineCategoryId");
                                // The count comes from updateField with the same two ids and is
                                // stored as itemCount for the binding.
                                categoryCursor3.itemCount = categorySyncManager2.database.getItemsDao().updateField(offlineCategoryId2, category_id2);
                                CategoryDetailsViewModel categoryViewModel4 = this.viewModel;
                                if (categoryViewModel4 != null) {
                                    // Clearing loading here enables the delete menu item, which
                                    // acts only when loadingState equals FALSE.
                                    categoryViewModel4.loadingState.setValue(Boolean.FALSE);
                                    CategoryDetailsViewModel categoryViewModel5 = this.viewModel;
                                    if (categoryViewModel5 != null) {
                                        Objects.requireNonNull(categoryViewModel5);
                                        Intrinsics.checkNotNullParameter(this, "view");
                                        // The view model keeps a reference to this fragment from
                                        // here on.
                                        categoryViewModel5.fragment = this;
                                        CategoryDetailsBinding categoryDetailsBinding = this.binding;
                                        if (categoryDetailsBinding != null) {
                                            // Binding variables are this fragment and the filled
                                            // category cursor.
                                            categoryDetailsBinding.setDetailsFragment(this);
                                            CategoryDetailsBinding categoryDetailsBinding2 = this.binding;
                                            if (categoryDetailsBinding2 != null) {
                                                CategoryCursor categoryCursor4 = this.categoryDetails;
                                                if (categoryCursor4 != null) {
                                                    categoryDetailsBinding2.setCategory(categoryCursor4);
                                                    RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(R.id.recyclerView);
                                                    Intrinsics.checkNotNullExpressionValue(recyclerView2, "recyclerView");
                                                    CategoryCursor categoryCursor5 = this.categoryDetails;
                                                    if (categoryCursor5 != null) {
                                                        Cursor products = categoryCursor5.getProducts();
                                                        FragmentActivity activity = requireActivity();
                                                        // The adapter reads the same products cursor that
                                                        // categoryDetails owns, and gets this fragment as
                                                        // its ItemActionListener; the cursor is closed only
                                                        // in onDestroyView.
                                                        recyclerView2.setAdapter(new MainListAdapter(this, products, activity, "categoryDetails"));
                                                        FloatingActionButton floatingActionButton2 = (FloatingActionButton) _$_findCachedViewById(R.id.associate_products);
                                                        Intrinsics.checkNotNullExpressionValue(floatingActionButton2, "associate_products");
                                                        floatingActionButton2.setSupportImageTintList(ContextCompat.getColorStateList(requireContext(), R.color.white));
                                                        CategoryDetailsViewModel categoryViewModel6 = this.viewModel;
                                                        if (categoryViewModel6 != null) {
                                                            // Loading changes are observed with the view
                                                            // lifecycle owner, so the observer is dropped
                                                            // together with the view.
                                                            categoryViewModel6.loadingState.observe(getViewLifecycleOwner(), new CategoryDetailsLoadingObserver<>(this));
                                                            View toolbarView = _$_findCachedViewById(R.id.toolbar);
                                                            // The view is used as a Toolbar only if it is one;
                                                            // otherwise null is passed to setSupportActionBar
                                                            // and no back handler is attached.
                                                            Toolbar toolbar = (Toolbar) (!(toolbarView instanceof Toolbar) ? null : toolbarView);
                                                            RobotoBoldTextView robotoBoldTextView = (RobotoBoldTextView) _$_findCachedViewById(R.id.title_text);
                                                            // The title is set only when the title view exists
                                                            // in the layout.
                                                            if (robotoBoldTextView != null) {
                                                                CategoryCursor categoryCursor6 = this.categoryDetails;
                                                                if (categoryCursor6 != null) {
                                                                    robotoBoldTextView.setText(categoryCursor6.category.getCategory_name());
                                                                } else {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("categoryDetails");
                                                                    throw null;
                                                                }
                                                            }
                                                            getMainActivity().setSupportActionBar(toolbar);
                                                            if (toolbar != null) {
                                                                toolbar.setNavigationOnClickListener(new BackClickListener(this));
                                                            }
                                                            // Home is shown as an up arrow with the action bar
                                                            // title hidden, while the title text view carries
                                                            // the category name.
                                                            ActionBar actionBar = getMainActivity().getSupportActionBar();
                                                            if (actionBar != null) {
                                                                actionBar.setDisplayShowHomeEnabled(true);
                                                            }
                                                            if (actionBar != null) {
                                                                actionBar.setDisplayShowTitleEnabled(false);
                                                            }
                                                            if (actionBar != null) {
                                                                actionBar.setDisplayHomeAsUpEnabled(true);
                                                                return;
                                                            }
                                                            return;
                                                        }
                                                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                                        throw null;
                                                    }
                                                    Intrinsics.throwUninitializedPropertyAccessException("categoryDetails");
                                                    throw null;
                                                }
                                                Intrinsics.throwUninitializedPropertyAccessException("categoryDetails");
                                                throw null;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("categoryDetails");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("categoryDetails");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("categoryDetails");
        throw null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ViewModel model = new ViewModelProvider(this).get(CategoryDetailsViewModel.class);
        Intrinsics.checkNotNullExpressionValue(model, "ViewModelProviders.of(th…oryViewModel::class.java)");
        CategoryDetailsViewModel categoryViewModel = (CategoryDetailsViewModel) model;
        this.viewModel = categoryViewModel;
        Bundle arguments = requireArguments();
        Intrinsics.checkNotNullExpressionValue(arguments, "requireArguments()");
        if (CategoryDetailsFragmentArgs.fromBundle(arguments).category != null) {
            CategoryDetailsViewModel categoryViewModel2 = this.viewModel;
            if (categoryViewModel2 != null) {
                Bundle arguments2 = requireArguments();
                Intrinsics.checkNotNullExpressionValue(arguments2, "requireArguments()");
                Category category = CategoryDetailsFragmentArgs.fromBundle(arguments2).category;
                Intrinsics.checkNotNull(category);
                Intrinsics.checkNotNullParameter(category, "<set-?>");
                categoryViewModel2.category = category;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        }
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflates through the fragment's context rather than the passed inflater, with
        // attachToRoot false because the fragment manager attaches the returned root.
        CategoryDetailsBinding categoryDetailsBinding = (CategoryDetailsBinding) DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.category_details_fragment, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(categoryDetailsBinding, "DataBindingUtil.inflate(\u2026          false\n        )");
        this.binding = categoryDetailsBinding;
        if (categoryDetailsBinding != null) {
            return categoryDetailsBinding.getRoot();
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(menuInflater, "inflater");
        // Clearing first drops any items already in the menu, so the only entry is delete with id
        // 1, the id onOptionsItemSelected matches.
        menu.clear();
        menu.add(0, 1, 0, getResources().getString(R.string.delete));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The products cursor belongs to this view; closing it here pairs with the new one opened
        // in onActivityCreated for the next view, and the lookup cache is emptied so views from
        // the destroyed hierarchy are not returned.
        if (this.categoryDetails != null && this.categoryDetails.products != null) {
            this.categoryDetails.products.close();
        }
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onItemDeleted(Items items) {
        Intrinsics.checkNotNullParameter(items, "item");
        Intrinsics.checkNotNullParameter(items, "item");
        AppUtils appUtils = AppUtils.NONE;
        NavController navController2 = this.navController;
        if (navController2 != null) {
            AppUtils.navigateSafely(navController2, new CategoryDetailsToItemDetailsAction(items));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("navController");
            throw null;
        }
    }

    @Override
    public void onItemEdited(Items items, String str, String value) {
        Intrinsics.checkNotNullParameter(items, "item");
        Intrinsics.checkNotNullParameter(value, "value");
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        if (menuItem.getItemId() == 1) {
            CategoryDetailsViewModel categoryViewModel = this.viewModel;
            if (categoryViewModel != null) {
                if (Intrinsics.areEqual((Boolean) categoryViewModel.loadingState.getValue(), Boolean.FALSE)) {
                    RatingPrefs ratingPrefs = RatingPrefs.instance;
                    Context context = requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    // The rating score rises on each accepted delete tap, even when the delete is
                    // then refused because the category still has products.
                    ratingPrefs.increaseRatingScore(context);
                    CategoryCursor categoryCursor = this.categoryDetails;
                    if (categoryCursor == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("categoryDetails");
                        throw null;
                    } else if (categoryCursor.getProducts().getCount() > 0) {
                        Toast.makeText(getContext(), getResources().getString(R.string.delete_category), Toast.LENGTH_SHORT).show();
                    } else {
                        CategoryDetailsViewModel categoryViewModel2 = this.viewModel;
                        if (categoryViewModel2 != null) {
                            // A category without a server id exists only locally
                            if (TextUtils.isEmpty(categoryViewModel2.category.getCategory_id())) {
                                PrivacySettingsActivity.SettingsCoupler.SettingsHelper.sendEvent(ZAEvents.category.delete);
                                Context dialogContext = getContext();
                                if (dialogContext != null) {
                                    AlertHelper alertHelper = AlertHelper.INSTANCE;
                                    Intrinsics.checkNotNullExpressionValue(dialogContext, "it");
                                    alertHelper.createConfirmDialog(dialogContext, getString(R.string.zsi_delete_category), getString(R.string.zsi_warning_delete_category), R.string.delete, R.string.cancel, this.offlineDeleteListener, null).show();
                                }
                            } else {
                                // Server categories need network: with it the online confirm
                                // dialog opens, without it a no-internet message shows.
                                if (PrivacySettingsActivity.SettingsCoupler.SettingsHelper.isNetworkAvailable(getContext())) {
                                    CategoryDetailsViewModel categoryViewModel3 = this.viewModel;
                                    if (categoryViewModel3 != null) {
                                        if (!TextUtils.isEmpty(categoryViewModel3.category.getCategory_id())) {
                                            PrivacySettingsActivity.SettingsCoupler.SettingsHelper.sendEvent(ZAEvents.category.delete);
                                            Context dialogContext2 = getContext();
                                            if (dialogContext2 != null) {
                                                AlertHelper alertHelper2 = AlertHelper.INSTANCE;
                                                Intrinsics.checkNotNullExpressionValue(dialogContext2, "it");
                                                alertHelper2.createConfirmDialog(dialogContext2, getString(R.string.zsi_delete_category), getString(R.string.zsi_warning_delete_category), R.string.delete, R.string.cancel, this.onlineDeleteListener, null).show();
                                            }
                                            return false;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                        throw null;
                                    }
                                }
                                Toast.makeText(getContext(), getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                    }
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        NavController controller = Navigation.findNavController(view);
        Intrinsics.checkNotNullExpressionValue(controller, "Navigation.findNavController(view)");
        this.navController = controller;
    }
}
