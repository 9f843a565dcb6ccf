/*
 * Builds the navigation request for one action, carrying a single InventoryAdjustments under the
 * key "adjustment"; getArguments picks how to store it in the Bundle from the interfaces that
 * class implements, and throws if it has neither.
 */
package adjustments.list

import android.os.Bundle
import android.os.Parcelable
import com.zoho.stocktracker.R
import com.zoho.stocktracker.db.adjustments.InventoryAdjustments
import java.io.Serializable
import androidx.navigation.NavDirections

/**
 * As a data class, two instances compare equal and hash alike when their adjustment values are
 * equal.
 */
data class ActionStockHistoryToAdjustmentDetailsFragment(val adjustment: InventoryAdjustments) : NavDirections {
    override fun getActionId(): Int = R.id.action_stock_history_to_adjustmentDetailsFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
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
