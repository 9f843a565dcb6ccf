/*
 * A navigation action from the home screen to the contact list that carries one string argument,
 * filterType. Equality, hashing and toString all depend on that string alone, so two actions with
 * the same filter compare equal.
 */
package app.homescreen.nav;

import android.os.Bundle;

import app.util.StringHelper;

import com.zoho.stocktracker.R;

import androidx.navigation.NavDirections;

import kotlin.jvm.internal.Intrinsics;

public final class ActionToContactList implements NavDirections {
    public final String filterType;

    /**
     * Defaults the filter to "None".
     */
    public ActionToContactList() {
        Intrinsics.checkNotNullParameter("None", "filterType");
        this.filterType = "None";
    }

    @Override
    public Bundle getArguments() {
        Bundle result = new Bundle();
        // The destination finds the filter under the key "filterType".
        result.putString("filterType", filterType);
        return result;
    }

    public ActionToContactList(String filterType) {
        Intrinsics.checkNotNullParameter(filterType, "filterType");
        this.filterType = filterType;
    }

    @Override
    public int getActionId() {
        return R.id.action_home_fragment_to_contactListFragment;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ActionToContactList) {
                ActionToContactList action = (ActionToContactList) other;
                // For example, two actions built with "None" are equal even though they are
                // separate objects.
                if (Intrinsics.areEqual(filterType, action.filterType)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String filterType = this.filterType;
        // The 0 branch is only reached by a null filter, which both constructors reject.
        return filterType != null ? filterType.hashCode() : 0;
    }

    @Override
    public String toString() {
        return StringHelper.newBuilder("ActionHomeFragmentToContactListFragment(filterType=").append(filterType).append(")").toString();
    }
}
