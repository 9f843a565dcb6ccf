/*
 * A navigation action from the home screen to the item list that carries an optional Category.
 * getArguments puts the category in the bundle as a Parcelable or a Serializable, depending on
 * which interface the Category class implements. Equality and hashing use the category alone, and
 * a null category is allowed.
 */
package app.homescreen.nav;

import android.os.Bundle;
import android.os.Parcelable;

import app.util.StringHelper;

import com.zoho.stocktracker.R;
import com.zoho.stocktracker.db.category.Category;

import java.io.Serializable;

import androidx.navigation.NavDirections;

import kotlin.jvm.internal.Intrinsics;

public final class ActionToItemList implements NavDirections {
    public final Category category;

    /**
     * Leaves the category null, which still passes the equality and hash checks below.
     */
    public ActionToItemList() {
        category = null;
    }

    @Override
    public Bundle getArguments() {
        Bundle result = new Bundle();
        // Parcelable is checked first; if Category implements neither interface, the bundle is
        // returned with no "category" key at all.
        if (Parcelable.class.isAssignableFrom(Category.class)) {
            // A null category is stored under the key as null.
            result.putParcelable("category", (Parcelable) (Object) category);
        } else if (Serializable.class.isAssignableFrom(Category.class)) {
            result.putSerializable("category", category);
        }
        return result;
    }

    public ActionToItemList(Category category) {
        this.category = category;
    }

    @Override
    public int getActionId() {
        return R.id.action_home_fragment_to_item_list;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ActionToItemList) {
                ActionToItemList action = (ActionToItemList) other;
                // The check allows null, so two actions without a category are equal.
                if (Intrinsics.areEqual(category, action.category)) {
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
        return category != null ? category.hashCode() : 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = StringHelper.newBuilder("ActionHomeFragmentToItemList(category=");
        sb.append(category);
        sb.append(")");
        return sb.toString();
    }
}
