/*
 * Pairs the action id for the item details screen with a Bundle that holds the selected item under
 * "item". The Bundle is rebuilt on every getArguments call. The item's class decides at runtime
 * whether it is stored as Parcelable or Serializable.
 */
package app.items.list.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zoho.stocktracker.R
import com.zoho.stocktracker.db.items.Items
import java.io.Serializable

data class ItemListToItemDetailsAction(val item: Items) : NavDirections {
    override fun getActionId(): Int = R.id.action_itemListFragment_to_itemDetilsFragment

    override fun getArguments(): Bundle =
            Bundle().apply {
                when {
                    Parcelable::class.java.isAssignableFrom(Items::class.java) -> putParcelable(
                        "item",
                        item as Parcelable
                    )
                    Serializable::class.java.isAssignableFrom(Items::class.java) -> putSerializable(
                        "item",
                        item as Serializable
                    )
                    else -> throw UnsupportedOperationException(Items::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }

    override fun toString(): String = "ActionItemListFragmentToItemDetilsFragment(item=$item)"
}
