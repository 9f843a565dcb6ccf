/*
 * Carries one item into a navigation action: getArguments packs it under the key "item", and
 * getActionId gives the action id that the bundle goes with.
 */
package app.item.details.viewmodel

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zoho.stocktracker.R
import com.zoho.stocktracker.db.items.Items
import java.io.Serializable

data class ActionItemDetilsFragmentToItemCreationFragment(val item: Items) : NavDirections {

    override fun getArguments(): Bundle {
        val __outArguments = Bundle()
        // Parcelable is checked before Serializable, so a class implementing both is stored as a
        // Parcelable, and one implementing neither makes every getArguments call throw.
        if (Parcelable::class.java.isAssignableFrom(Items::class.java)) {
            __outArguments.putParcelable("item", item as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Items::class.java)) {
            __outArguments.putSerializable("item", item as Serializable)
        } else {
            throw UnsupportedOperationException(Items::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return __outArguments
    }

    override fun getActionId(): Int {
        return R.id.action_itemDetilsFragment_to_itemCreationFragment
    }

}
