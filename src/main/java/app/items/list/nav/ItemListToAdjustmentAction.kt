/*
 * Describes one navigation step from the item list to the adjustment screen. The navigation
 * controller takes the action id and the Bundle built here, and hands that Bundle to the
 * destination. The adjustment goes into the Bundle under one key, and a runtime check of its class
 * picks how it is stored.
 */
package app.items.list.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zoho.stocktracker.R
import com.zoho.stocktracker.db.adjustments.InventoryAdjustments
import java.io.Serializable

data class ItemListToAdjustmentAction(val adjustment: InventoryAdjustments) : NavDirections {
    override fun getActionId(): Int = R.id.action_item_list_to_adjustmentFragment

    override fun getArguments(): Bundle =
            Bundle().apply {
                when {
                    // Parcelable is tested first, so a class that implements both interfaces is
                    // stored as Parcelable.
                    Parcelable::class.java.isAssignableFrom(InventoryAdjustments::class.java) -> putParcelable(
                        "adjustment",
                        adjustment as Parcelable
                    )

                    Serializable::class.java.isAssignableFrom(InventoryAdjustments::class.java) -> putSerializable(
                        "adjustment",
                        adjustment as Serializable
                    )

                    else -> throw UnsupportedOperationException(InventoryAdjustments::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }

    override fun toString(): String = "ActionItemListToAdjustmentFragment(adjustment=$adjustment)"
}
