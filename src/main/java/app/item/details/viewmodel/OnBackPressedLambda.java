package app.item.details.viewmodel;

import android.view.View;

import androidx.navigation.NavController;

import com.zoho.stocktracker.R;
import com.zoho.stocktracker.ui.items.details.ItemDetailsFragment;

/**
 * Back-press handler for the item details screen.
 */
public final class OnBackPressedLambda extends s.k.b.k implements s.k.a.l<r.a.b_2, s.f> {
    public final ItemDetailsFragment fragment;

    @Override
    public s.f f(r.a.b_2 receiver) {
        s.k.b.j.f(receiver, "$receiver");
        View imageLayout = fragment._$_findCachedViewById(R.id.item_layout_image);
        // An open image layout is closed first (0 is View.VISIBLE). Back leaves the screen only
        // when that layout is missing or hidden.
        if (imageLayout == null || imageLayout.getVisibility() != 0) {
            NavController navController = fragment.navController;
            if (navController != null) {
                navController.h();
            } else {
                s.k.b.j.j("navController");
                throw null;
            }
        } else {
            ItemDetailsFragment.setImageLayoutVisible(fragment, false);
        }
        return s.f.a;
    }

    public OnBackPressedLambda(ItemDetailsFragment itemDetailsFragment) {
        super(1);
        fragment = itemDetailsFragment;
    }
}
