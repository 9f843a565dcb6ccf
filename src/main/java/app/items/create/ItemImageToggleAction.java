/*
 * Back handler for the item creation screen. It hides the item image layout when that layout is
 * visible and otherwise navigates back with the fragment's navigateBackListener.
 */
package app.items.create;

import android.view.View;

import com.zoho.stocktracker.ui.items.create.ItemCreationFragment;

import r.a.b_2;

import s.f;
import s.k.a.l;
import kotlin.jvm.internal.Intrinsics;
import runtime.support.k;

public final class ItemImageToggleAction extends k implements l<b_2, f> {
    public final ItemCreationFragment fragment;

    public ItemImageToggleAction(ItemCreationFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object f(Object obj) {
        Intrinsics.checkNotNullParameter((b_2) obj, "$receiver");
        View imageLayout = this.fragment._$_findCachedViewById(com.zoho.stocktracker.R.id.item_image_layout);
        // Back closes the image layout first when it is shown
        if (imageLayout == null || imageLayout.getVisibility() != 0) {
            ItemCreationFragment fragment = this.fragment;
            fragment.navigateBack(fragment.navigateBackListener);
        } else {
            ItemCreationFragment.setImageLayoutVisible(this.fragment, false);
        }
        return f.a;
    }
}
