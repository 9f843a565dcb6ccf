/*
 * Back-press handler for the item details screen. When the image layout is showing, a back press
 * only hides it through setImageLayoutVisible. Otherwise it navigates up with the fragment's
 * navController, which must already be initialized.
 */
package app.item.details.viewmodel;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.navigation.NavController;

import com.zoho.stocktracker.R;
import com.zoho.stocktracker.ui.items.details.ItemDetailsFragment;

public final class OnBackPressedLambda extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<androidx.activity.OnBackPressedCallback, kotlin.Unit> {
    public final ItemDetailsFragment fragment;

    @Override
    public kotlin.Unit invoke(androidx.activity.OnBackPressedCallback receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        View imageLayout = fragment._$_findCachedViewById(R.id.item_layout_image);
        // 0 is View.VISIBLE: a missing layout, or one that is INVISIBLE or GONE, falls through to
        // navigation, so only a shown image consumes the back press.
        if (imageLayout == null || imageLayout.getVisibility() != 0) {
            NavController navController = fragment.navController;
            if (navController != null) {
                navController.navigateUp();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("navController");
                throw null;
            }
        } else {
            ItemDetailsFragment.setImageLayoutVisible(fragment, false);
        }
        return kotlin.Unit.INSTANCE;
    }

    public OnBackPressedLambda(ItemDetailsFragment itemDetailsFragment) {
        super(1);
        fragment = itemDetailsFragment;
    }
}
