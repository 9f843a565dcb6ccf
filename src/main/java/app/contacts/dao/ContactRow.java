/*
 * Copies the cursor's current row into a new Contacts, finding each column by name. It parses the
 * contactPersons JSON text into a ContactPerson list with Gson.
 */
package app.contacts.dao;

import android.database.Cursor;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;
import com.zoho.stocktracker.db.contacts.Contacts;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class ContactRow {

    @SerializedName("contact")
    private final Contacts contact;

    public final Contacts getContact() {
        return this.contact;
    }

    /**
     * The cursor must already sit on a row; this constructor neither moves nor closes it, so both
     * duties stay with the caller.
     */
    public ContactRow(Cursor cursor) {
        super();

        String string;
        Contacts contacts = this.contact = new Contacts();
        // getColumnIndex returns -1 when a column is absent, so every name read here must appear
        // in the query's column list.
        String string_3 = cursor.getString(cursor.getColumnIndex("contactName"));
        contacts.setContactName(string_3);

        String string_4 = cursor.getString(cursor.getColumnIndex("phoneNumber"));
        contacts.setPhoneNumber(string_4);

        contacts.setContactType(cursor.getString(cursor.getColumnIndex("contactType")));

        String string_5 = cursor.getString(cursor.getColumnIndex("offlineContactId"));
        contacts.setOfflineContactId(string_5);

        String string_8 = cursor.getString(cursor.getColumnIndex("contactId"));
        contacts.setContactId(string_8);

        contacts.set_id(cursor.getInt(cursor.getColumnIndex("_id")));

        String string_9 = cursor.getString(cursor.getColumnIndex("errorMessage"));
        contacts.setErrorMessage(string_9);

        contacts.setErrorCode(cursor.getInt(cursor.getColumnIndex("errorCode")));

        Type type = new ContactPersonsType().getType();
        // A NULL contactPersons column gives a null string, for which Gson returns null, so the
        // contact then holds no person list at all.
        ArrayList json2 = (ArrayList) new Gson().fromJson(
            string = cursor.getString(cursor.getColumnIndex("contactPersons")),
            type
        );
        contacts.setContactPersons(json2);
    }
}
