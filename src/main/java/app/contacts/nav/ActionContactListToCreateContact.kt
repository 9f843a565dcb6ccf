/*
 * Navigation action that carries one contact from the contact list to the create-contact screen.
 * getActionId names the navigation action, and getArguments packs the contact into a Bundle under
 * the key "contact". equals and hashCode use only the contact, so two actions holding equal
 * contacts compare equal and hash alike.
 */
package app.contacts.nav

import android.os.Bundle
import android.os.Parcelable
import com.zoho.stocktracker.R
import com.zoho.stocktracker.db.contacts.Contacts
import java.io.Serializable
import androidx.navigation.NavDirections

class ActionContactListToCreateContact(
    val contact: Contacts
) : NavDirections {
    override fun getActionId(): Int = R.id.action_contactListFragment_to_createContactFragment

    override fun getArguments(): Bundle {
        val result: Bundle = Bundle()
        // The check is made on the Contacts class, not on the instance. If the class implements
        // both interfaces, Parcelable wins; if it implements neither, every call throws
        // UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(Contacts::class.java)) {
            result.putParcelable("contact", this.contact as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Contacts::class.java)) {
            result.putSerializable("contact", this.contact as Serializable)
        } else {
            throw UnsupportedOperationException(Contacts::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    override fun equals(other: kotlin.Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is ActionContactListToCreateContact && contact == other.contact
    }

    override fun hashCode(): kotlin.Int = contact.hashCode()

    override fun toString(): kotlin.String {
        return "ActionContactListFragmentToCreateContactFragment("
                .plus("contact=$contact")
                .plus(")")
    }
}
