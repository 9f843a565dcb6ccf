/*
 * Applies a new category name entered on the item creation screen. It fills the category view
 * model's category with that name, an offline id made on the device and a timestamp. It then
 * points the current item at the same name and offline id and marks the item view model as saving.
 */
package app.items.create;

import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.zoho.finance.activities.PrivacySettingsActivity;
import com.zoho.stocktracker.R;
import com.zoho.stocktracker.db.category.Category;
import com.zoho.stocktracker.ui.items.create.ItemCreationFragment;
import com.zoho.zanalytics.ZAEvents;

import app.util.StringHelper;

import r.t.w_2;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryNameListener<T> implements w_2 {
    public final ItemCreationFragment fragment;

    public CategoryNameListener(ItemCreationFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void a(Object obj) {
        String str = (String) obj;
        // Null or empty names are ignored, so nothing is tracked or changed.
        if (!TextUtils.isEmpty(str)) {
            PrivacySettingsActivity.Analytics.tracker.trackEvent(ZAEvents.Items.create_category);
            Category category = ItemCreationFragment.getCategoryViewModel(this.fragment).category;
            Intrinsics.checkNotNullExpressionValue(str, "it");
            category.setCategory_name(str);
            // Categories created on the device get an offline id until they are synced
            ItemCreationFragment.getCategoryViewModel(this.fragment).category.setOfflineCategoryId(StringHelper.newBuilder("SI_").append(System.currentTimeMillis()).toString());
            // This is a second currentTimeMillis call, so the time can be a few milliseconds later
            // than the one inside the offline id.
            ItemCreationFragment.getCategoryViewModel(this.fragment).category.setLastModifiedTime(System.currentTimeMillis());
            ItemCreationViewModel viewModel = this.fragment.itemViewModel;
            Intrinsics.checkNotNull(viewModel);
            viewModel.getItems().setCategory(str);
            ItemCreationViewModel viewModel2 = this.fragment.itemViewModel;
            Intrinsics.checkNotNull(viewModel2);
            // The id is read back from the category, so the item and the category hold the
            // identical id string.
            viewModel2.getItems().setOfflineCategoryId(ItemCreationFragment.getCategoryViewModel(this.fragment).category.getOfflineCategoryId());
            ItemCreationViewModel viewModel3 = this.fragment.itemViewModel;
            Intrinsics.checkNotNull(viewModel3);
            // Any earlier category id is cleared, so the item refers to the new category only
            // through its offline id.
            viewModel3.getItems().setCategoryId("");
            ItemCreationViewModel viewModel4 = this.fragment.itemViewModel;
            Intrinsics.checkNotNull(viewModel4);
            viewModel4.setSaving(true);
            ((AppCompatAutoCompleteTextView) this.fragment._$_findCachedViewById(R.id.category_value)).setText(str);
        }
    }
}
