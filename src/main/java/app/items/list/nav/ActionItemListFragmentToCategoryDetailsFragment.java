/*
 * Carries an optional Category along the navigation action whose id getActionId returns, so the
 * destination can read it from the argument bundle. getArguments writes the category under the key
 * "category", choosing Parcelable or Serializable storage from what the Category class implements.
 * equals, hashCode and toString depend on that one field alone, so two instances with equal
 * categories count as the same directions.
 */
package app.items.list.nav;

import android.os.Bundle;
import android.os.Parcelable;

import app.util.StringHelper;

import com.zoho.stocktracker.R;
import com.zoho.stocktracker.db.category.Category;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class ActionItemListFragmentToCategoryDetailsFragment implements androidx.navigation.NavDirections {
    public final Category category;

    public ActionItemListFragmentToCategoryDetailsFragment() {
        this.category = null;
    }

    public ActionItemListFragmentToCategoryDetailsFragment(Category category) {
        this.category = category;
    }

    @Override
    public Bundle getArguments() {
        Bundle outBundle = new Bundle();
        // Parcelable is tested first, so a Category implementing both interfaces is stored as a
        // Parcelable; if it implemented neither, the bundle would be returned empty.
        if (Parcelable.class.isAssignableFrom(Category.class)) {
            outBundle.putParcelable("category", (Parcelable) (Object) this.category);
        } else if (Serializable.class.isAssignableFrom(Category.class)) {
            outBundle.putSerializable("category", this.category);
        }
        return outBundle;
    }

    @Override
    public int getActionId() {
        return R.id.action_itemListFragment_to_categoryDetailsFragment;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ActionItemListFragmentToCategoryDetailsFragment) {
                if (Intrinsics.areEqual(this.category, ((ActionItemListFragmentToCategoryDetailsFragment) obj).category)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Category category = this.category;
        if (category != null) {
            return category.hashCode();
        }
        // A null category hashes to 0, which agrees with equals, since areEqual treats two nulls
        // as equal.
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = StringHelper.newBuilder("ActionItemListFragmentToCategoryDetailsFragment(category=");
        sb.append((Object) this.category);
        sb.append(")");
        return sb.toString();
    }
}
