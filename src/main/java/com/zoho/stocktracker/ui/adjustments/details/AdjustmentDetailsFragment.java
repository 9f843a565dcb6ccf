/*
 * Shows one inventory adjustment and its line items and lets the user edit or delete it. onCreate
 * reads the required adjustment argument, onCreateView inflates the binding, and onActivityCreated
 * resolves the stored adjustment through AdjustmentViewModel and sets up the toolbar, progress
 * observer and line-item list. The delete and edit menu actions are ignored while loadingState is
 * not false. Delete takes an offline path, which cancels queued work and removes the local record,
 * or an online path, which sends a request and waits on errorState. All leaving goes through
 * navController, which is set in onViewCreated.
 */
package com.zoho.stocktracker.ui.adjustments.details;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.OnBackPressedDispatcherKt;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import app.dropdown.MainListAdapter;
import app.fragment.BaseNavFragment;
import app.items.binding.ItemDetailsBaseBinding;
import app.stock.ui.ItemActionListener;
import app.inventory.adjustment.LineItem;
import app.adjustment.ui.AdjustmentDeleteCallback;
import app.adjustment.ui.AdjustmentFragmentArgs;
import app.adjustment.ui.AdjustmentViewModel;
import adjustments.details.ActionAdjustmentDetailsFragmentToAdjustmentFragment;
import adjustments.details.ActionAdjustmentDetailsFragmentToItemDetilsFragment;
import adjustments.details.ProgressObserver;
import adjustments.details.SaveClickListener;
import adjustments.model.InventoryAdjustmentSync;
import app.items.list.nav.ItemListViewModel;
import app.dialog.AlertHelper;
import app.dialog.AppUtils;

import com.zoho.finance.activities.PrivacySettingsActivity.SettingsCoupler.SettingsHelper;
import com.zoho.finance.views.RobotoBoldTextView;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.db.adjustments.InventoryAdjustments;
import com.zoho.stocktracker.db.items.Items;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import kotlin.NotImplementedError;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import androidx.work.WorkManager;

/**
 * AdjustmentDetailsFragment supports & shows the details of an Adjustment
 */
public final class AdjustmentDetailsFragment extends BaseNavFragment implements ItemActionListener {

    /**
     * Set in onViewCreated; BackPressCallback, the menu actions and both dialog listeners use it,
     * so they depend on the view having been created.
     */
    public NavController navController;
    public AdjustmentViewModel adjustmentViewModel;
    /**
     * Maps view ids to found views for findCachedView; emptied in onDestroyView so views from a
     * destroyed layout are never reused.
     */
    public HashMap viewCache;
    public ItemDetailsBaseBinding adjustmentDetailsBinding;
    /**
     * The adjustment passed as the navigation argument; read in onCreate and given to the view
     * model in onActivityCreated.
     */
    public InventoryAdjustments adjustment;

    /**
     * onViewCreated sets up the NavController and the custom back handling
     */
    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        NavController controller = Navigation.findNavController(view);
        navController = controller;

        // Handles the custom back pressing
        final OnBackPressedDispatcher onBackPressedDispatcher = getMainActivity().getOnBackPressedDispatcher();
        // The callback is bound to this fragment's lifecycle and starts enabled, so while the
        // fragment is started a back press reaches BackPressCallback instead of the activity's
        // default handling.
        OnBackPressedDispatcherKt.addCallback(onBackPressedDispatcher, this, true, new BackPressCallback());
    }

    /**
     * BackPressCallback moves the navigation back when back is pressed
     */
    private final class BackPressCallback extends Lambda<Unit> implements Function1<OnBackPressedCallback, Unit> {
        /**
         * Arity 1 matches the single OnBackPressedCallback parameter of invoke.
         */
        BackPressCallback() {
            super(1);
        }

        @Override
        public Unit invoke(final OnBackPressedCallback callback) {
            // Reaches the outer fragment's navController through the static getter; navigateUp
            // returns to the previous destination.
            NavController navController = getNavController(AdjustmentDetailsFragment.this);
            navController.navigateUp();
            return Unit.INSTANCE;
        }
    }

    @Override
    public void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);

        // Logs the details fragment screen event
        SettingsHelper.recordScreen("stock_update_details");

        // Sets the AdjustmentViewModel configuration
        adjustmentViewModel.loadingState.setValue(false);
        // The argument copy goes onto the view model before findAdjustment runs, and the binding
        // reads from the view model. If findAdjustment returns null the screen leaves through
        // navigateUp; otherwise the found record replaces the argument copy.
        adjustmentViewModel.setAdjustment(adjustment);
        adjustmentDetailsBinding.setItemDetails(adjustmentViewModel);

        // Finds the adjustment
        InventoryAdjustments findAdjustment = adjustmentViewModel.findAdjustment();
        if (findAdjustment != null) {
            adjustmentViewModel.setAdjustment(findAdjustment);
        } else {
            NavController navController1 = navController;
            navController1.navigateUp();
        }
        // Marks the view model as in details mode; the same string is passed to MainListAdapter
        // below.
        adjustmentViewModel.adjustmentType = "adjustmentDetails";
        final View findViewById = findCachedView(R.id.toolbar);
        // A missing view or one that is not a Toolbar yields null, and the requireNonNull check
        // below then throws NullPointerException.
        final Toolbar toolbar = (Toolbar) (!(findViewById instanceof Toolbar) ? null : findViewById);
        final RobotoBoldTextView robotoBoldTextView = (RobotoBoldTextView) findCachedView(R.id.title_text);
        if (robotoBoldTextView != null) {
            robotoBoldTextView.setText(getResources().getString(R.string.adjustment_details_title));
        }
        getMainActivity().setSupportActionBar(toolbar);
        final ActionBar supportActionBar = getMainActivity().getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        Objects.requireNonNull(toolbar);
        toolbar.setNavigationOnClickListener(new SaveClickListener(this));
        final ActionBar supportActionBar2 = getMainActivity().getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.setDisplayShowTitleEnabled(false);
        }
        if (supportActionBar2 != null) {
            supportActionBar2.setDisplayHomeAsUpEnabled(true);
        }
        // Shows progress
        final ProgressObserver progressObserver = new ProgressObserver<>(this);
        // loadingState was set to false at the top, so the first value delivered is false; true
        // arrives later from the online delete. The observer is tied to the view lifecycle.
        adjustmentViewModel.loadingState.observe(getViewLifecycleOwner(), progressObserver);
        // Line items come from the view model's current adjustment, which is the found record when
        // findAdjustment returned one. The fragment is the adapter's ItemActionListener.
        ArrayList<LineItem> tryReadLineItems = adjustmentViewModel.adjustment.getLine_items();
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recyclerView);
        Context context = requireContext();
        recyclerView.setAdapter(new MainListAdapter(this, context, tryReadLineItems, adjustmentViewModel, "adjustmentDetails"));
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        // Both view models come from getViewModel, and the item list model is attached to the
        // adjustment model before the argument is parsed.
        adjustmentViewModel = (AdjustmentViewModel) getViewModel(AdjustmentViewModel.class);
        AdjustmentViewModel viewModel = adjustmentViewModel;
        ItemListViewModel itemListViewModel = (ItemListViewModel) getViewModel(ItemListViewModel.class);
        viewModel.itemListViewModel = itemListViewModel;
        Bundle arguments1 = requireArguments();
        // The class loader is set before get so a Parcelable adjustment can be rebuilt from the
        // bundle.
        arguments1.setClassLoader(AdjustmentFragmentArgs.class.getClassLoader());
        // A missing key and a null value each throw IllegalArgumentException. If
        // InventoryAdjustments were neither Parcelable nor Serializable,
        // UnsupportedOperationException would be thrown instead.
        if (!arguments1.containsKey("adjustment")) {
            throw new IllegalArgumentException("Required argument \"adjustment\" is missing and does not have an android:defaultValue");
        }

        if (Parcelable.class.isAssignableFrom(InventoryAdjustments.class) ||
                Serializable.class.isAssignableFrom(InventoryAdjustments.class)) {
            final InventoryAdjustments adjustment1 = (InventoryAdjustments) arguments1.get("adjustment");
            if (adjustment1 == null) {
                throw new IllegalArgumentException("Argument \"adjustment\" is marked as non-null but was passed a null value.");
            } else {
                this.adjustment = (new AdjustmentFragmentArgs(adjustment1)).adjustment;
                // Gives the view model a reference back to this fragment.
                adjustmentViewModel.detailsFragment = this;
                return;
            }
        } else {
            final StringBuilder stringBuilder3;
            StringBuilder stringBuilder2 = stringBuilder3 = new StringBuilder();
            stringBuilder2.append(InventoryAdjustments.class.getName());
            stringBuilder2.append(" must implement Parcelable or Serializable or must be an Enum.");
            throw new UnsupportedOperationException(stringBuilder3.toString());
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater menuInflater) {
        // The menu is cleared first so earlier items are not duplicated. Id 1 is delete and id 2
        // is edit, matching onOptionsItemSelected; the value 2 is SHOW_AS_ACTION_ALWAYS, so both
        // appear as toolbar icons.
        menu.clear();
        menu.add(0, 1, 0, getResources().getString(R.string.delete)).setIcon(R.drawable.ic_delete_black_24dp).setShowAsAction(2);
        menu.add(0, 2, 0, getResources().getString(R.string.edit)).setIcon(R.drawable.ic_edit_black_24dp).setShowAsAction(2);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup viewGroup, final Bundle bundle) {
        // Uses an inflater from the fragment's context rather than the one given, and does not
        // attach, leaving that to the fragment manager.
        LayoutInflater inflater1 = LayoutInflater.from(getContext());
        ViewDataBinding viewDataBinding =
                DataBindingUtil.inflate(inflater1, (int) R.layout.fragment_adjustment_details, viewGroup, false);
        adjustmentDetailsBinding = (ItemDetailsBaseBinding) viewDataBinding;
        return adjustmentDetailsBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the view model's adjustment to an empty record so later users of the same view
        // model do not see this one.
        adjustmentViewModel.setAdjustment(new InventoryAdjustments());
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        final int itemId = menuItem.getItemId();
        // Both actions need loadingState to be exactly FALSE, so a true or unset value ignores the
        // tap. Edit is refused with a toast when offline_item_id is non-empty; otherwise the
        // current adjustment goes to the edit screen.
        if (itemId != 1) {
            if (itemId == 2 && Objects.equals((Boolean) adjustmentViewModel.loadingState.getValue(), Boolean.FALSE)) {
                if (!TextUtils.isEmpty(adjustmentViewModel.adjustment.getOffline_item_id())) {
                    Toast.makeText(requireContext(), getResources().getString(R.string.edit_not_allowed_error), Toast.LENGTH_SHORT).show();
                } else {
                    final InventoryAdjustments adjustment = adjustmentViewModel.adjustment;
                    final ActionAdjustmentDetailsFragmentToAdjustmentFragment adjustmentFragment = new ActionAdjustmentDetailsFragmentToAdjustmentFragment(adjustment);
                    final AppUtils instance = AppUtils.INSTANCE;
                    final NavController navController1 = navController;
                    AppUtils.navigateSafely(navController1, adjustmentFragment);
                }
            }
        } else {

            // Delete the adjustment
            if (Objects.equals((Boolean) adjustmentViewModel.loadingState.getValue(), Boolean.FALSE)) {
                // An empty server id means the record exists only locally and takes the offline
                // path. A record with a server id needs a network connection before the confirm
                // dialog appears, and shows a toast without one.
                if (TextUtils.isEmpty(adjustmentViewModel.adjustment.getInventory_adjustment_id())) {
                    // Deletes Adjustments from offline
                    adjustmentViewModel.errorState.setValue(false);
                    final Context context = getContext();
                    if (context != null) {
                        final String screenTitle = getString(R.string.zsi_delete_adjustment);
                        final AlertHelper alertHelper = AlertHelper.INSTANCE;
                        alertHelper.createConfirmDialog(context, screenTitle, getString(R.string.zsi_warning_delete_adjustment), R.string.delete, R.string.cancel, deleteOfflineListener, null).show();
                    }
                } else {
                    // Deletes Adjustments from online
                    if (SettingsHelper.isNetworkAvailable(requireContext()) && !TextUtils.isEmpty(adjustmentViewModel.adjustment.getInventory_adjustment_id())) {
                        // errorState is reset to false before the dialog, so the observer added in
                        // deleteOnlineListener first receives false rather than an earlier true.
                        adjustmentViewModel.errorState.setValue(false);
                        final Context context = getContext();
                        if (context != null) {
                            final String screenTitle = getString(R.string.zsi_delete_adjustment);
                            final AlertHelper alertHelper = AlertHelper.INSTANCE;
                            alertHelper.createConfirmDialog(context, screenTitle, getString(R.string.zsi_warning_delete_adjustment), R.string.delete, R.string.cancel, deleteOnlineListener, null).show();
                        }
                    } else {
                        Toast.makeText(getContext(), getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
        // False is returned for every item, handled or not.
        return false;
    }

    public void clearViewCache() {
        HashMap cache = viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Runs when the user confirms an online delete. loadingState goes true first, which blocks
     * further menu actions and drives the progress observer. The AdjustmentDeleteCallback is set
     * on the sync object before the request is sent, so the reply has a handler.
     */
    public DialogInterface.OnClickListener deleteOnlineListener = new DialogInterface.OnClickListener() {
        @Override
        public final void onClick(final DialogInterface dialogInterface, final int i) {
            adjustmentViewModel.loadingState.setValue(true);

            // Sets up the AdjustmentViewModel & InventoryAdjustmentSync for the online delete
            AdjustmentViewModel viewModel = adjustmentViewModel;

            // Sends the online delete request
            String adjustmentId = adjustmentViewModel.adjustment.getInventory_adjustment_id();
            InventoryAdjustmentSync adjustmentSync = viewModel.adjustmentSettings;
            AdjustmentDeleteCallback callback = new AdjustmentDeleteCallback(viewModel, adjustmentId);
            adjustmentSync.adjustmentCallback = callback;
            SettingsHelper.sendDeleteRequest(adjustmentSync.requestManager, 15, adjustmentId, null, null, null, null, null, null, 252, null);
            // The first value delivered is the false set before the dialog, and it is ignored.
            // Once errorState turns true, loading stops, the view model's adjustment is cleared
            // and the screen navigates up.
            adjustmentViewModel.errorState.observe(getViewLifecycleOwner(), new Observer() {
                @Override
                public void onChanged(Object o) {
                    Boolean it = (Boolean) o;
                    if (it.booleanValue()) {
                        adjustmentViewModel.loadingState.setValue(false);
                        adjustmentViewModel.setAdjustment(new InventoryAdjustments());
                        NavController navController1 = navController;
                        navController1.navigateUp();
                    }
                }
            });
        }
    };

    /**
     * Runs when the user confirms deleting a local-only adjustment; no network is checked.
     */
    public DialogInterface.OnClickListener deleteOfflineListener = new DialogInterface.OnClickListener() {
        @Override
        public final void onClick(DialogInterface dialogInterface, int i) {
            // Work tag of the offline adjustment
            String jobId = new StringBuilder("adjustment_").append(adjustmentViewModel.adjustment.getOffline_inventory_adjustment_id()).toString();

            // Work is tagged "adjustment_" plus the offline id, so id 42 gives "adjustment_42".
            // Pending work for the record is cancelled before the record itself is deleted.
            WorkManager.getInstance(requireContext()).cancelAllWorkByTag(jobId);

            // Deletes the offline adjustment
            adjustmentViewModel.deleteOfflineAdjustment(adjustmentViewModel.adjustment.getOffline_inventory_adjustment_id());

            // Prompts the success message
            Toast.makeText(getContext(), getResources().getString(R.string.success_msg_adjustment), Toast.LENGTH_SHORT).show();

            // Leaves the screen after the success toast.
            NavController navController1 = navController;
            navController1.navigateUp();
        }
    };

    /**
     * Method overriding from ItemActionListener
     */
    @Override
    public void onItemEdited(Items item, String key, String value) {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    /**
     * Method overriding from ItemActionListener, opens the details of the item
     */
    @Override
    public void onItemDeleted(Items item) {
        final Items selectedItem = item;
        // The selected item becomes the argument of the item details action, and navigateSafely
        // performs the move.
        final ActionAdjustmentDetailsFragmentToItemDetilsFragment adjustmentItem = new ActionAdjustmentDetailsFragmentToItemDetilsFragment(selectedItem);
        final AppUtils instance = AppUtils.INSTANCE;
        final NavController navController1 = navController;
        AppUtils.navigateSafely(navController1, adjustmentItem);
    }

    /**
     * Works like the activity's cache but searches the fragment's root view. Before onCreateView
     * or after onDestroyView, getView is null, so null is returned and nothing is cached.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        final View cacheView1 = (View) viewCache.get(id);
        if (cacheView1 == null) {
            final View view1 = getView();
            if (view1 == null) {
                return null;
            }
            else {
                final View cacheView2 = view1.findViewById(id);
                viewCache.put(id, cacheView2);
                return cacheView2;
            }
        }
        return cacheView1;
    }

    /**
     * getNavController gets the instance of the NavController
     */
    public static final NavController getNavController(AdjustmentDetailsFragment fragment) {
        // Static access used by BackPressCallback; returns null before onViewCreated has run.
        NavController navControler = fragment.navController;
        return navControler;
    }

    /**
     * getAdjustmentViewModel gets the instance of the AdjustmentViewModel
     */
    public static final AdjustmentViewModel getAdjustmentViewModel(AdjustmentDetailsFragment fragment) {
        AdjustmentViewModel adjustmentViewModel = fragment.adjustmentViewModel;
        return adjustmentViewModel;
    }
}
