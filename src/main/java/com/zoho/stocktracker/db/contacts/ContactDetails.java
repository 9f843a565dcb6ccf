/*
 * Builds a contact wrapper from the current row of a database cursor, filling a nested Contacts
 * object that Gson serializes under the key contact.
 */
package com.zoho.stocktracker.db.contacts;

import android.database.Cursor;

import com.google.gson.annotations.SerializedName;
import com.zoho.finance.common.CommonUtil;

import contactpersons.ContactPerson;

import java.util.ArrayList;

public final class ContactDetails {
    @SerializedName("contact")
    private Contacts contact = new Contacts();

    public final Contacts getContact() {
        return this.contact;
    }

    public ContactDetails(Cursor cursor) {
        // Fills the Contacts instance created at field initialization in place; the cursor must
        // already be positioned on a row.
        Contacts contact = this.contact;
        contact.setContactName(cursor.getString(cursor.getColumnIndex("contactName")));
        contact.setPhoneNumber(cursor.getString(cursor.getColumnIndex("phoneNumber")));
        contact.setContactType(cursor.getString(cursor.getColumnIndex("contactType")));
        contact.setOfflineContactId(cursor.getString(cursor.getColumnIndex("offlineContactId")));
        contact.setContactId(cursor.getString(cursor.getColumnIndex("contactId")));
        contact.set_id(cursor.getInt(cursor.getColumnIndex("_id")));
        contact.setErrorMessage(cursor.getString(cursor.getColumnIndex("errorMessage")));
        contact.setErrorCode(cursor.getInt(cursor.getColumnIndex("errorCode")));
        // The contactPersons column holds a JSON array decoded through the TypeToken subclass;
        // Gson returns null for a null column value, which leaves the contact persons null.
        ArrayList<ContactPerson> arrayList = (ArrayList) CommonUtil.gson.fromJson(cursor.getString(cursor.getColumnIndex("contactPersons")), new ContactDetails$contactPerson$1().getType());
        contact.setContactPersons(arrayList);
    }
}
