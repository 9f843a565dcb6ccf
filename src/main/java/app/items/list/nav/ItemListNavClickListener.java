package app.items.list.nav;

import android.view.View;

import androidx.navigation.NavController;

import com.zoho.stocktracker.ui.items.list.ItemListFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Used for navigating back from the item list.
 */
public final class ItemListNavClickListener implements View.OnClickListener {

    /**
     * The fragment showing the item list.
     */
    public final ItemListFragment fragment;

    /**
     * Action on back button click.
     * @param it View object.
     */
    @Override
    public final void onClick(View it) {
        // These are the same steps, in the same order, as ItemListBackPressedHandler.f, so a click
        // and a back press behave alike.
        fragment.loadLineItemsFromAdjustment();
        fragment.getMainActivity().hideKeyboard();
        NavController navController = fragment.navController;
        if (navController != null) {
            navController.navigateUp();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("navController");
            throw null;
        }
    }

    /**
     * Constructor for an ItemListNavClickListener.
     * @param fragment ItemListFragment object.
     */
    public ItemListNavClickListener(ItemListFragment fragment) {
        this.fragment = fragment;
    }
}
