/*
 * Describes the navigation step from the item list to the item creation screen, carrying one item
 * under the key "item". getArguments builds a new Bundle on each call. It picks the put method by
 * checking at runtime whether the item's class is Parcelable or Serializable.
 */
package app.items.list.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zoho.stocktracker.R
import com.zoho.stocktracker.db.items.Items
import java.io.Serializable

data class ItemListToItemCreationAction(val item: Items) : NavDirections {
    override fun getActionId(): Int = R.id.action_itemListFragment_to_itemCreationFragment

    override fun getArguments(): Bundle =
            Bundle().apply {
                when {
                    Parcelable::class.java.isAssignableFrom(Items::class.java) -> putParcelable(
                        "item",
                        item as Parcelable
                    )
                    // This branch is reached only when the class is not Parcelable, and building
                    // the arguments throws if the class is neither.
                    Serializable::class.java.isAssignableFrom(Items::class.java) -> putSerializable(
                        "item",
                        item as Serializable
                    )
                    else -> throw UnsupportedOperationException(Items::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }

    override fun toString(): String = "ActionItemListFragmentToItemCreationFragment(item=$item)"
}
