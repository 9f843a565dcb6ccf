/*
 * Describes navigation from the category list to item creation, passing one Items under the
 * argument key "item".
 */
package app.category.list

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zoho.stocktracker.R
import com.zoho.stocktracker.db.items.Items
import java.io.Serializable

data class CategoryToItemCreationAction(val item: Items) : NavDirections {
    /**
     * The id has to name an action reachable from the current destination in the navigation graph,
     * or navigating with these directions fails.
     */
    override fun getActionId(): Int {
        return R.id.action_categoryFragment_to_itemCreationFragment
    }

    override
    fun getArguments(): Bundle {
        val __result = Bundle()
        // Parcelable wins over Serializable here, and a type with neither makes getArguments throw
        // UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(Items::class.java)) {
            __result.putParcelable("item", this.item as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Items::class.java)) {
            __result.putSerializable("item", this.item as Serializable)
        } else {
            throw UnsupportedOperationException(Items::class.java.getName() +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return __result
    }

    override fun toString(): String {
        return "ActionCategoryFragmentToItemCreationFragment(item=" + item + ")"
    }
}
