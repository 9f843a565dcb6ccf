/*
 * Describes navigation from category details to item details, packing the chosen Items into the
 * argument Bundle under the key "item".
 */
package app.category.details

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zoho.stocktracker.R
import com.zoho.stocktracker.db.items.Items
import java.io.Serializable

data class CategoryDetailsToItemDetailsAction(val item: Items) : NavDirections {
    override fun getActionId(): Int {
        return R.id.action_categoryDetailsFragment_to_itemDetilsFragment
    }
    override fun getArguments(): Bundle {
        val __result = Bundle()
        // Parcelable is tested before Serializable, so a class implementing both is stored as a
        // Parcelable; a class with neither makes getArguments throw instead of returning a Bundle.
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
        return "ActionCategoryDetailsFragmentToItemDetilsFragment(item=" + item + ")"
    }
}
