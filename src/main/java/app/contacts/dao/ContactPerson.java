/*
 * Holds one contact person (phone, first name, person id and a primary flag) that Gson reads and
 * writes under snake_case keys, and that toJsonObject also builds by hand with the same keys.
 * Lists of these pass through ContactPersonsConverter and the contactPersons column read by
 * ContactRow. equals and hashCode use the same four fields, so two persons with equal values
 * compare and hash alike.
 */
package app.contacts.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class ContactPerson implements Serializable {

    /**
     * The SerializedName values are the JSON keys Gson uses for these fields, and toJsonObject
     * writes the same keys by hand.
     */
    @Expose
    @SerializedName("is_primary_contact")
    private boolean primaryContact;

    @Expose
    @SerializedName("first_name")
    private String firstName;

    @Expose
    @SerializedName("contact_person_id")
    private String contactPersonId;

    @Expose
    @SerializedName("phone")
    private String phone;

    public final void setPrimaryContact(boolean primaryContact) {
        this.primaryContact = primaryContact;
    }

    public final void setFirstName(String value) {
        this.firstName = value;
    }

    public final String getContactPersonId() {
        return this.contactPersonId;
    }

    public final void setContactPersonId(String value) {
        this.contactPersonId = value;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final void setPhone(String value) {
        this.phone = value;
    }

    public final JSONObject toJsonObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("contact_person_id", this.contactPersonId);
        json.put("first_name", this.firstName);
        // A false flag leaves the is_primary_contact key out instead of writing false.
        if (this.primaryContact) {
            json.put("is_primary_contact", this.primaryContact);
        }
        json.put("phone", this.phone);
        return json;
    }

    /**
     * A mask without the 2 bit, such as 0 or 1, keeps the primaryContact argument as given.
     */
    public ContactPerson(String phone, boolean primaryContact, String firstName, String contactPersonId, int defaults) {
        // All values are taken over; bit 2 of the mask makes the primary flag true.
        boolean isPrimary = (defaults & 2) != 0 ? true : primaryContact;
        this.phone = phone;
        this.primaryContact = isPrimary;
        this.firstName = firstName;
        this.contactPersonId = contactPersonId;
    }

    /**
     * The mask 15 has the 2 bit set (15 & 2 = 2), so a person built this way starts with
     * primaryContact true and every other field null.
     */
    public ContactPerson() {
        this(null, false, null, null, 15);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ContactPerson) {
                ContactPerson item = (ContactPerson) other;
                if (Objects.equals(this.phone, item.phone)
                    && this.primaryContact == item.primaryContact
                    && Objects.equals(this.firstName, item.firstName)
                    && Objects.equals(this.contactPersonId, item.contactPersonId)
                ) {
                    return true;
                }
                return false;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Folds the four fields in equals order with multiplier 31, with a null field counting as
        // 0. For example, all fields null with primary true gives ((0*31+1)*31+0)*31+0 = 961.
        return (
            ((this.phone != null ? this.phone.hashCode() : 0)
                * 31
                + (this.primaryContact ? 1 : 0)) * 31
                + (this.firstName != null ? this.firstName.hashCode() : 0)
        ) * 31
            + (this.contactPersonId != null ? this.contactPersonId.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The phone value appears under the label mobile.
        return new StringBuilder()
            .append("ContactPersonsItem(mobile=")
            .append(this.phone)
            .append(", is_primary_contact=")
            .append(this.primaryContact)
            .append(", first_name=")
            .append(this.firstName)
            .append(", contactPersonId=")
            .append(this.contactPersonId)
            .append(')')
            .toString();
    }
}
