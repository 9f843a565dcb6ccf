/*
 * Builds the navigation request from the adjustment screen to contact creation, carrying one
 * contact as its only argument. The navigation controller reads the action id and the argument
 * bundle from it, and two requests compare equal when their contacts do.
 */
package app.adjustment.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zoho.stocktracker.R
import com.zoho.stocktracker.db.contacts.Contacts
import java.io.Serializable

class AdjustmentToCreateContactDirections(
        val contact: Contacts
) : NavDirections {

    override fun getArguments(): Bundle {
        val result = Bundle()
        // Parcelable is tried before Serializable, so a contact type implementing both travels as
        // a parcel; either way it is stored under the key "contact", which the receiving screen
        // must read.
        if (Parcelable::class.java.isAssignableFrom(Contacts::class.java)) {
            result.putParcelable("contact", this.contact as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Contacts::class.java)) {
            result.putSerializable("contact", this.contact as Serializable)
        } else {
            throw UnsupportedOperationException(Contacts::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    override fun getActionId(): Int {
        return R.id.action_adjustmentFragment_to_createContactFragment
    }

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is AdjustmentToCreateContactDirections) {
                if (this.contact != other.contact) {
                    return false
                }
                return true
            }
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return this.contact.hashCode()
    }

    override fun toString(): String {
        return "ActionAdjustmentFragmentToCreateContactFragment(contact=$contact)"
    }
}
