/*
 * Navigation directions from the home screen to the adjustment screen, carrying one
 * InventoryAdjustments. getArguments packs it into a Bundle under "adjustment", as Parcelable or
 * Serializable depending on what the class implements.
 */
package app.homescreen.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zoho.stocktracker.R
import com.zoho.stocktracker.db.adjustments.InventoryAdjustments
import java.io.Serializable

data class HomeToAdjustmentAction(
    val adjustment: InventoryAdjustments
) : NavDirections {
    override fun getActionId() = R.id.action_home_fragment_to_adjustmentFragment
    override fun getArguments(): Bundle
        {
            val resultArgs = Bundle()
            when {
                // Parcelable is checked first, so a class implementing both interfaces is stored
                // as Parcelable. The destination must read the same key.
                Parcelable::class.java.isAssignableFrom(InventoryAdjustments::class.java) -> resultArgs.putParcelable(
                    "adjustment",
                    adjustment as Parcelable
                )
                // If neither interface matches, the exception is thrown when getArguments is
                // called, not when the action is built.
                Serializable::class.java.isAssignableFrom(InventoryAdjustments::class.java) -> resultArgs.putSerializable(
                    "adjustment",
                    adjustment as Serializable
                )
                else -> throw UnsupportedOperationException(
                    "${InventoryAdjustments::class.java.name}" + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // The Bundle is new on every call, so callers can modify it freely.
            return resultArgs
        }

    override fun toString(): String = "ActionHomeFragmentToAdjustmentFragment(adjustment=$adjustment)"
}
