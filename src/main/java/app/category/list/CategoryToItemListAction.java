/*
 * Navigation direction from the category list straight to the item list. It carries an optional
 * Category under the "category" key. getArguments creates a new Bundle on each call and stores the
 * category as a Parcelable when Category implements Parcelable, falling back to Serializable.
 * Equality and hashing depend only on the category.
 */
package app.category.list;

import android.os.Bundle;
import android.os.Parcelable;

import app.util.StringHelper;

import com.zoho.stocktracker.R;
import com.zoho.stocktracker.db.category.Category;

import java.io.Serializable;

import androidx.navigation.NavDirections;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryToItemListAction implements NavDirections {
    public final Category category;

    public CategoryToItemListAction() {
        this(null);
    }

    public CategoryToItemListAction(Category category2) {
        this.category = category2;
    }

    @Override
    public int getActionId() {
        // Returns the navigation action id that leads from the category list to the item list.
        return R.id.action_categoryFragment_to_itemListFragment;
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The Parcelable check runs first, so a Category implementing both interfaces is written
        // as a Parcelable. With neither interface, the returned bundle has no "category" entry.
        if (Parcelable.class.isAssignableFrom(Category.class)) {
            bundle.putParcelable("category", (Parcelable) (Object) this.category);
        } else if (Serializable.class.isAssignableFrom(Category.class)) {
            // A null category is still stored, leaving the key present with a null value.
            bundle.putSerializable("category", this.category);
        }
        return bundle;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj instanceof CategoryToItemListAction) && Intrinsics.areEqual(this.category, ((CategoryToItemListAction) obj).category)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        Category category2 = this.category;
        if (category2 != null) {
            return category2.hashCode();
        }
        // A null category hashes to 0, matching equals, where two null categories are equal.
        return 0;
    }

    public String toString() {
        StringBuilder builder = StringHelper.newBuilder("ActionCategoryFragmentToItemListFragment(category=");
        builder.append(this.category);
        builder.append(")");
        return builder.toString();
    }
}
