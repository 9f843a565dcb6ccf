/*
 * Represents one navigation action that passes an Items value, stored in the arguments Bundle
 * under the key "item" by whichever of Parcelable or Serializable the Items class implements.
 */
package adjustments.list

import android.os.Bundle
import android.os.Parcelable
import com.zoho.stocktracker.R
import com.zoho.stocktracker.db.items.Items
import java.io.Serializable
import androidx.navigation.NavDirections

data class ActionStockHistoryToItemCreationFragment(val item: Items) : NavDirections {
    override fun getActionId(): Int = R.id.action_stock_history_to_itemCreationFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Items::class.java)) {
            result.putParcelable("item", this.item as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Items::class.java)) {
            result.putSerializable("item", this.item as Serializable)
        } else {
            // Thrown from getArguments when Items implements neither interface; the message names
            // the class by its runtime name.
            throw UnsupportedOperationException(Items::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }
}
