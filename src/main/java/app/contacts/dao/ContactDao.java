package app.contacts.dao;

import android.database.Cursor;

import com.zoho.stocktracker.db.contacts.Contacts;

/**
 * Contact storage operations. The Cursor-returning queries hand the cursor to the caller, who must
 * close it. ContactRow maps one row of such a cursor.
 */
public interface ContactDao {

    public void saveContact(final Contacts item);

    public int updateContact(final Contacts item);

    public int countContactsByName(final String name);

    public Contacts findContactByName(final String name);

    public Contacts findContactById(final long id);

    public Contacts findContactByPhone(final String phone);

    public Contacts findContactByContactId(final String contactId);

    public Contacts findContactByOfflineId(final String offlineId);

    public Cursor queryContactsByNameAndType(final String name, final String type);

    public Cursor queryContactsByPhone(final String phone);

    public Cursor queryContactsPage(final int limit, final int offset);

    void clearContacts();
}
