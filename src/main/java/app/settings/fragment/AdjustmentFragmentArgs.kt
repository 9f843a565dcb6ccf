/*
 * Describes the navigation action from the settings screen to the adjustment screen, carrying one
 * InventoryAdjustments value as its argument bundle.
 */
package app.settings.fragment

import android.os.Bundle
import android.os.Parcelable
import com.zoho.stocktracker.R
import com.zoho.stocktracker.db.adjustments.InventoryAdjustments
import java.io.Serializable
import androidx.navigation.NavDirections

public data class AdjustmentFragmentArgs(
    public val adjustment: InventoryAdjustments
) : NavDirections {
    @Suppress("CAST_NEVER_SUCCEEDS")
    public override fun getArguments(): Bundle {
        val result = Bundle()
        // Picks bundle storage by the declared type; Parcelable is checked first, so a type
        // implementing both is stored as a Parcelable under the "adjustment" key.
        if (Parcelable::class.java.isAssignableFrom(InventoryAdjustments::class.java)) {
            result.putParcelable("adjustment", this.adjustment as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(InventoryAdjustments::class.java)) {
            result.putSerializable("adjustment", this.adjustment as Serializable)
        } else {
            // Reached only when the type is neither, so getArguments throws rather than returning
            // a bundle without the argument.
            throw UnsupportedOperationException(InventoryAdjustments::class.java.getName() +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    public override fun getActionId(): Int = R.id.action_settings_fragment_to_adjustmentFragment

    public override fun toString(): String =
        "ActionSettingsFragmentToAdjustmentFragment(adjustment=" + adjustment + ")"
}
