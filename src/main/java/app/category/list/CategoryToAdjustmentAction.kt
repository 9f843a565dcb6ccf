/*
 * Describes navigation from the category list to the adjustment screen, carrying one
 * InventoryAdjustments in the argument Bundle under the key "adjustment".
 */
package app.category.list

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zoho.stocktracker.R
import com.zoho.stocktracker.db.adjustments.InventoryAdjustments
import java.io.Serializable

data class CategoryToAdjustmentAction(val adjustment: InventoryAdjustments) : NavDirections {
    override fun getActionId(): Int {
        return R.id.action_categoryFragment_to_adjustmentFragment
    }

    override
    fun getArguments(): Bundle {
        val __result = Bundle()
        // The check is on the declared class, not on the runtime object, so every call takes the
        // same branch; an unsupported type fails when getArguments runs, not when the action is
        // constructed.
        if (Parcelable::class.java.isAssignableFrom(InventoryAdjustments::class.java)) {
            __result.putParcelable("adjustment", this.adjustment as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(InventoryAdjustments::class.java)) {
            __result.putSerializable("adjustment", this.adjustment as Serializable)
        } else {
            throw UnsupportedOperationException(InventoryAdjustments::class.java.getName() +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return __result
    }

    override fun toString(): String {
        return "ActionCategoryFragmentToAdjustmentFragment(adjustment=" + adjustment + ")"
    }
}
