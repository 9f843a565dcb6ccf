package app.items.list.nav;

import androidx.navigation.NavController;

import com.zoho.stocktracker.ui.items.list.ItemListFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Used for navigating back from the item list.
 */
public final class ItemListBackPressedHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<androidx.activity.OnBackPressedCallback, kotlin.Unit> {

    /**
     * The fragment showing the item list.
     */
    public final ItemListFragment fragment;

    /**
     * Function to invoke action on navigating pressing back button.
     * @param $receiver back-press callback.
     * @return returns an unit.
     */
    @Override
    public kotlin.Unit invoke(androidx.activity.OnBackPressedCallback $receiver) {
        Intrinsics.checkNotNullParameter($receiver, "$receiver");
        // These steps match ItemListNavClickListener.onClick in content and order: load line items
        // from the adjustment, notify the activity, then navigate. Keep the two in step.
        fragment.loadLineItemsFromAdjustment();
        fragment.getMainActivity().hideKeyboard();
        NavController navController = fragment.navController;
        // A missing navController throws a NullPointerException from "throw null" instead of being
        // ignored.
        if (navController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navController");
            throw null;
        }
        navController.navigateUp();
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Constructor for an ItemListBackPressedHandler.
     * @param fragment ItemListFragment object.
     */
    public ItemListBackPressedHandler(ItemListFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
