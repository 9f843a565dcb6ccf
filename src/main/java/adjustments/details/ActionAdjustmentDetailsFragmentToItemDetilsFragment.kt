/*
 * Wraps one Items value as a navigation request whose arguments Bundle stores it under the key
 * "item", with getActionId supplying the action resource id.
 */
package adjustments.details

import android.os.Bundle
import android.os.Parcelable
import com.zoho.stocktracker.R
import com.zoho.stocktracker.db.items.Items
import java.io.Serializable
import androidx.navigation.NavDirections

data class ActionAdjustmentDetailsFragmentToItemDetilsFragment(val item: Items) : NavDirections {
    override fun getActionId(): Int = R.id.action_adjustmentDetailsFragment_to_itemDetilsFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
        val result = Bundle()
        // The check uses the declared class rather than the instance, so the same branch runs on
        // every call for this type.
        if (Parcelable::class.java.isAssignableFrom(Items::class.java)) {
            result.putParcelable("item", this.item as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Items::class.java)) {
            result.putSerializable("item", this.item as Serializable)
        } else {
            throw UnsupportedOperationException(Items::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }
}
