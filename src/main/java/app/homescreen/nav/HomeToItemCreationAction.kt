/*
 * Navigation directions from the home screen to item creation, carrying one Items value.
 * getArguments stores it in a new Bundle under "item", as Parcelable or Serializable.
 */
package app.homescreen.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zoho.stocktracker.R
import com.zoho.stocktracker.db.items.Items
import java.io.Serializable

data class HomeToItemCreationAction(
    val item: Items
) : NavDirections {
    override fun getActionId() = R.id.action_home_fragment_to_itemCreationFragment
    override fun getArguments(): Bundle
        {
            val resultArgs = Bundle()
            when {
                // Parcelable takes precedence over Serializable. The receiving screen must read
                // the key "item" with the matching type.
                Parcelable::class.java.isAssignableFrom(Items::class.java) -> resultArgs.putParcelable(
                    "item",
                    item as Parcelable
                )
                // When neither interface applies, getArguments throws
                // UnsupportedOperationException at navigation time.
                Serializable::class.java.isAssignableFrom(Items::class.java) -> resultArgs.putSerializable(
                    "item",
                    item as Serializable
                )
                else -> throw UnsupportedOperationException(
                    "${Items::class.java.name}" + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            return resultArgs
        }

    override fun toString(): String = "ActionHomeFragmentToItemCreationFragment(item=$item)"

}
