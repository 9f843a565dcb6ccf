/*
 * Packs one InventoryAdjustments into a navigation request: getActionId gives the action resource
 * id, and getArguments builds the Bundle passed along with it, holding the value under the key
 * "adjustment".
 */
package adjustments.details

import android.os.Bundle
import android.os.Parcelable
import com.zoho.stocktracker.R
import com.zoho.stocktracker.db.adjustments.InventoryAdjustments
import java.io.Serializable
import androidx.navigation.NavDirections

data class ActionAdjustmentDetailsFragmentToAdjustmentFragment(val adjustment: InventoryAdjustments) : NavDirections {
    override fun getActionId(): Int = R.id.action_adjustmentDetailsFragment_to_adjustmentFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
        val result = Bundle()
        // Parcelable is checked before Serializable, so a type implementing both is stored as
        // Parcelable; each cast below runs only after its check has passed.
        if (Parcelable::class.java.isAssignableFrom(InventoryAdjustments::class.java)) {
            result.putParcelable("adjustment", this.adjustment as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(InventoryAdjustments::class.java)) {
            result.putSerializable("adjustment", this.adjustment as Serializable)
        } else {
            throw UnsupportedOperationException(InventoryAdjustments::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }
}
