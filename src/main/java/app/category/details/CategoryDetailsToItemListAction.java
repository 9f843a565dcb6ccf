/*
 * Navigation direction from the category details screen to the item list. It carries an optional
 * Category under the "category" key. getArguments builds a new Bundle on each call. The category
 * is stored as a Parcelable when Category implements Parcelable, otherwise as a Serializable.
 * Equality and hashing depend only on the carried category.
 */
package app.category.details;

import android.os.Bundle;
import android.os.Parcelable;

import app.util.StringHelper;

import com.zoho.stocktracker.R;
import com.zoho.stocktracker.db.category.Category;

import java.io.Serializable;

import androidx.navigation.NavDirections;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryDetailsToItemListAction implements NavDirections {
    public final Category category;

    public CategoryDetailsToItemListAction() {
        this(null);
    }

    public CategoryDetailsToItemListAction(Category category2) {
        this.category = category2;
    }

    @Override
    public int getActionId() {
        // Returns the navigation action id that ties this direction to its destination in the
        // navigation graph.
        return R.id.action_categoryDetailsFragment_to_itemListFragment;
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // Parcelable is tested first, so a Category implementing both interfaces is written as a
        // Parcelable. If neither test matches, the bundle comes back empty and a reader gets a
        // null category.
        if (Parcelable.class.isAssignableFrom(Category.class)) {
            // A null category is still written under the key, so the receiver sees the key present
            // with a null value.
            bundle.putParcelable("category", (Parcelable) (Object) this.category);
        } else if (Serializable.class.isAssignableFrom(Category.class)) {
            bundle.putSerializable("category", this.category);
        }
        return bundle;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj instanceof CategoryDetailsToItemListAction) && Intrinsics.areEqual(this.category, ((CategoryDetailsToItemListAction) obj).category)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        Category category2 = this.category;
        if (category2 != null) {
            return category2.hashCode();
        }
        // A null category hashes to 0, matching equals, which treats two nulls as equal.
        return 0;
    }

    public String toString() {
        StringBuilder builder = StringHelper.newBuilder("ActionCategoryDetailsFragmentToItemListFragment(category=");
        builder.append(this.category);
        builder.append(")");
        return builder.toString();
    }
}
