/*
 * Describes a navigation step to another screen with one InventoryAdjustments argument;
 * getActionId returns the action resource id, and getArguments returns a fresh Bundle holding the
 * value under "adjustment".
 */
package adjustments.list

import android.os.Bundle
import android.os.Parcelable
import com.zoho.stocktracker.R
import com.zoho.stocktracker.db.adjustments.InventoryAdjustments
import java.io.Serializable
import androidx.navigation.NavDirections

data class ActionStockHistoryToAdjustmentFragment(val adjustment: InventoryAdjustments) : NavDirections {
    override fun getActionId(): Int = R.id.action_stock_history_to_adjustmentFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
        // A new Bundle is made on each call, so changes to a returned Bundle do not affect later
        // calls or other callers.
        val result = Bundle()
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
