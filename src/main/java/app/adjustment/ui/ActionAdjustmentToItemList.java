/*
 * Describes one navigation action from the adjustment screen to the item list, with an optional
 * Category as its only argument. getActionId supplies the action resource id, and getArguments
 * packs the category into a Bundle under the key "category". equals and hashCode compare only that
 * category, so two actions with equal categories count as the same action.
 */
package app.adjustment.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.zoho.stocktracker.R;
import com.zoho.stocktracker.db.category.Category;

import java.io.Serializable;

import app.util.StringHelper;

public final class ActionAdjustmentToItemList implements NavDirections {

    public final Category category;

    /**
     * The no-argument form leaves category null, and getArguments then stores a null value under
     * the same key.
     */
    public ActionAdjustmentToItemList() {
        this.category = null;
    }

    public ActionAdjustmentToItemList(Category category) {
        this.category = category;
    }

    @Override
    public int getActionId() {
        return R.id.action_adjustmentFragment_to_itemListFragment;
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The type tests decide how the category is stored: as a Parcelable if Category implements
        // it, otherwise as a Serializable. If it implements neither, the Bundle comes back empty.
        // The cast through Object lets the Parcelable call compile whatever Category is declared
        // as.
        if (Parcelable.class.isAssignableFrom(Category.class)) {
            bundle.putParcelable("category", (Parcelable) (Object) category);
        } else if (Serializable.class.isAssignableFrom(Category.class)) {
            bundle.putSerializable("category", category);
        }
        return bundle;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object == null || getClass() != object.getClass())
            return false;
        else {
            ActionAdjustmentToItemList that = (ActionAdjustmentToItemList) object;
            return (category == null ? that.category == null : category.equals(that.category));
        }
    }

    @Override
    public int hashCode() {
        int result = ((category != null) ? category.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return StringHelper.newBuilder("ActionAdjustmentFragmentToItemListFragment(category=").append(category).append(")").toString();
    }

}
