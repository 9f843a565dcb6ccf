/*
 * Click listener that navigates back through the fragment's navigateBackListener, without the
 * image-layout check that ItemImageToggleAction makes first.
 */
package app.items.create;

import android.view.View;

import com.zoho.stocktracker.ui.items.create.ItemCreationFragment;

public final class ToggleImageClickListener implements View.OnClickListener {
    public final ItemCreationFragment fragment;

    public ToggleImageClickListener(ItemCreationFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void onClick(View view) {
        ItemCreationFragment fragment = this.fragment;
        fragment.navigateBack(fragment.navigateBackListener);
    }
}
