/*
 * Maps Contacts entities to and from the Contacts table through Room's low-level classes, and
 * offers single-row lookups, whole-table writes and several cursor-returning list queries. The
 * constructor builds one insert adapter, one update adapter and one shared delete statement over
 * the same database. The insert and update adapters bind the same twelve entity fields in the same
 * column order, and they send contactPersons through the shared converter as a string. Each finder
 * acquires a pooled RoomSQLiteQuery, binds its arguments, reads only the first result row into a
 * new Contacts, and closes the cursor and releases the query in finally. The Cursor-returning
 * methods hand back an open cursor, and the caller must close it. queryContactsPage turns a sort
 * resource id and a filter resource id into a call to one of eight helper queries.
 */
package app.contacts.dao;

import android.database.Cursor;

import com.zoho.stocktracker.R;
import com.zoho.stocktracker.db.contacts.Contacts;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * All state lives in final fields that the constructor sets once. One converter instance serves
 * both the bind paths that write contactPersons and the finders that read it back, so both
 * directions use the same string form.
 */
public final class ContactDaoImpl implements ContactDao {
    /**
     * Every adapter, shared statement, transaction and query in this class runs against this
     * database instance.
     */
    public final RoomDatabase __db;

    /**
     * Inserts one Contacts row per call using INSERT OR ABORT, so a constraint conflict throws
     * instead of replacing the existing row.
     */
    public final EntityInsertionAdapter<Contacts> __insertionAdapterOfContacts;

    /**
     * Turns the entity's contactPersons value into the string stored in column 5 when binding, and
     * turns that string back into a value when each finder reads a row.
     */
    public final ContactPersonsConverter contactPersonsConverter = new ContactPersonsConverter();

    /**
     * Rewrites every column of the row whose _id matches the entity's _id. The handle method
     * returns how many rows changed.
     */
    public final EntityDeletionOrUpdateAdapter<Contacts> __updateAdapterOfContacts;

    /**
     * Holds the parameterless statement that deletes all rows. clearContacts acquires it and must
     * release it on every path so the shared instance can be used again.
     */
    public final SharedSQLiteStatement deleteStatement;

    /**
     * Only wires up the adapters and the shared statement; no SQL runs during construction.
     */
    public ContactDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfContacts = new EntityInsertionAdapter<Contacts>(__db) {
            @Override
            public String createQuery() {
                // Parameter 10 is wrapped in nullif(?, 0). An entity whose get_id() returns 0
                // inserts NULL into _id, while any other value, such as 42, is stored as given.
                // The column list fixes the order that bind must follow for indexes 1 to 12.
                return "INSERT OR ABORT INTO `Contacts` (`contactId`,`contactType`,`contactName`,`phoneNumber`,`contactPersons`,`createdTime`,`lastModifiedTime`,`offlineContactId`,`status`,`_id`,`errorMessage`,`errorCode`) VALUES (?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Contacts entity) {
                if (entity.getContactId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getContactId());
                }
                if (entity.getContactType() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getContactType());
                }
                if (entity.getContactName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getContactName());
                }
                if (entity.getPhoneNumber() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getPhoneNumber());
                }
                final String _tmp;
                // The converter's result decides column 5. A null string is stored as SQL NULL,
                // and any other value is stored as returned.
                _tmp = contactPersonsConverter.fromContactPersons(entity.getContactPersons());
                if (_tmp == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp);
                }
                // createdTime and lastModifiedTime are primitives, so they are bound directly with
                // no null branch. An unset field is written as 0.
                statement.bindLong(6, entity.getCreatedTime());
                statement.bindLong(7, entity.getLastModifiedTime());
                if (entity.getOfflineContactId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getOfflineContactId());
                }
                if (entity.getStatus() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getStatus());
                }
                // The raw _id goes in here. The nullif in the SQL then turns 0 into NULL, so this
                // line needs no special case.
                statement.bindLong(10, entity.get_id());
                if (entity.getErrorMessage() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getErrorMessage());
                }
                // errorCode is a primitive and is always written as a number, 0 when unset.
                statement.bindLong(12, entity.getErrorCode());
            }
        };
        new AtomicBoolean(false);
        this.__updateAdapterOfContacts = new EntityDeletionOrUpdateAdapter<Contacts>(__db) {
            @Override
            public String createQuery() {
                // The 13th parameter, in the WHERE clause, selects the row. Because _id also
                // appears in the SET list, the statement writes the key back with its own value.
                // OR ABORT makes a constraint conflict throw.
                return "UPDATE OR ABORT `Contacts` SET `contactId` = ?,`contactType` = ?,`contactName` = ?,`phoneNumber` = ?,`contactPersons` = ?,`createdTime` = ?,`lastModifiedTime` = ?,`offlineContactId` = ?,`status` = ?,`_id` = ?,`errorMessage` = ?,`errorCode` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Contacts entity) {
                if (entity.getContactId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getContactId());
                }
                if (entity.getContactType() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getContactType());
                }
                if (entity.getContactName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getContactName());
                }
                if (entity.getPhoneNumber() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getPhoneNumber());
                }
                final String _tmp;
                _tmp = contactPersonsConverter.fromContactPersons(entity.getContactPersons());
                if (_tmp == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp);
                }
                statement.bindLong(6, entity.getCreatedTime());
                statement.bindLong(7, entity.getLastModifiedTime());
                if (entity.getOfflineContactId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getOfflineContactId());
                }
                if (entity.getStatus() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getStatus());
                }
                // Both the SET value at index 10 and the WHERE value at index 13 come from
                // get_id(). For an entity with _id 7 the statement sets _id = 7 WHERE _id = 7, so
                // the key never changes through this adapter.
                statement.bindLong(10, entity.get_id());
                if (entity.getErrorMessage() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getErrorMessage());
                }
                statement.bindLong(12, entity.getErrorCode());
                // Selects the target row. If no row has this _id, nothing changes and handle
                // reports 0.
                statement.bindLong(13, entity.get_id());
            }
        };
        // Deletes all rows because the SQL has no WHERE clause. The statement is shared, so it
        // must be acquired and released around each use.
        this.deleteStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The query has no placeholders, so clearContacts binds nothing before executing
                // it.
                final String _query = "DELETE from Contacts";
                return _query;
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    /**
     * Inserts one contact. If a constraint conflict makes the insert throw, the exception reaches
     * the caller, and the rolled-back transaction leaves the table unchanged. The generated row
     * key is not returned.
     */
    @Override
    public void saveContact(final Contacts contacts) {
        // endTransaction() sits in finally, so it runs whether the insert succeeds or throws, for
        // example on an ABORT conflict. setTransactionSuccessful() is reached only after a
        // successful insert.
        __db.assertNotSuspendingTransaction();
        // Room rejects this call on the main thread, so callers must use a background thread.
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            __insertionAdapterOfContacts.insert(contacts);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns the number of rows the update changed: 0 when no row has the entity's _id, and
     * otherwise the count reported by handle.
     */
    @Override
    public int updateContact(final Contacts contacts) {
        // Same sequence as saveContact. setTransactionSuccessful() runs only after the update
        // returns, and endTransaction() runs on every path before the total is handed back.
        __db.assertNotSuspendingTransaction();
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // The count starts at 0 and adds the single handle result, so the returned value is
            // exactly what the adapter reported.
            int _total = 0;
            _total += __updateAdapterOfContacts.handle(contacts);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Removes every contact inside a transaction. If executeUpdateDelete throws, the transaction
     * ends without being marked successful, so no rows are deleted and the exception is rethrown.
     */
    @Override
    public void clearContacts() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction begins. Because of that, both the catch
        // path and the normal path must release it.
        final SupportSQLiteStatement stmt = deleteStatement.acquire();
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // Runs the parameterless DELETE and discards the count of deleted rows.
            stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } catch (Throwable t) {
            // Ending the transaction here without setTransactionSuccessful rolls back the partial
            // delete before the statement is released and the error is rethrown.
            __db.endTransaction();
            deleteStatement.release(stmt);
            throw t;
        }
        // Reached only when no exception was thrown. Ending the transaction here commits the
        // delete because it was already marked successful.
        __db.endTransaction();
        // releases the shared statement so it can be reused
        deleteStatement.release(stmt);
    }

    /**
     * Looks up a row by exact contactId. A null argument binds SQL NULL, and because contactId =
     * NULL is never true in SQL, null always yields a null result.
     */
    @Override
    public Contacts findContactByContactId(final String contactId) {
        final String _sql = "select * from Contacts where contactId =?";
        // The second argument is the number of placeholders in the SQL, here 1, which must equal
        // the bind index used below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (contactId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, contactId);
        }
        __db.assertNotSuspendingTransaction();
        // Runs the read without an explicit transaction. The finally block below must close this
        // cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each column position is looked up once by name, before any row is read.
            // getColumnIndexOrThrow throws if the table lacks one of these twelve columns, which
            // would surface before any row is mapped.
            final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
            final int _cursorIndexOfContactType = CursorUtil.getColumnIndexOrThrow(_cursor, "contactType");
            final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
            final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
            final int _cursorIndexOfContactPersons = CursorUtil.getColumnIndexOrThrow(_cursor, "contactPersons");
            final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
            final int _cursorIndexOfLastModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedTime");
            final int _cursorIndexOfOfflineContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineContactId");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMessage");
            final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
            final Contacts _result;
            // Only the first matching row is mapped, and any further matches are ignored. With no
            // row, the method returns null instead of throwing.
            if (_cursor.moveToFirst()) {
                _result = new Contacts();
                final String _tmpContactId;
                // Each string column is checked with isNull first, so a NULL cell becomes a null
                // field rather than a string.
                if (_cursor.isNull(_cursorIndexOfContactId)) {
                    _tmpContactId = null;
                } else {
                    _tmpContactId = _cursor.getString(_cursorIndexOfContactId);
                }
                _result.setContactId(_tmpContactId);
                final String _tmpContactType;
                if (_cursor.isNull(_cursorIndexOfContactType)) {
                    _tmpContactType = null;
                } else {
                    _tmpContactType = _cursor.getString(_cursorIndexOfContactType);
                }
                _result.setContactType(_tmpContactType);
                final String _tmpContactName;
                if (_cursor.isNull(_cursorIndexOfContactName)) {
                    _tmpContactName = null;
                } else {
                    _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
                }
                _result.setContactName(_tmpContactName);
                final String _tmpPhoneNumber;
                if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
                    _tmpPhoneNumber = null;
                } else {
                    _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
                }
                _result.setPhoneNumber(_tmpPhoneNumber);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfContactPersons)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfContactPersons);
                }
                // The stored string, or null, goes back through the same converter that wrote it,
                // so contactPersons is restored in the form the adapters bound.
                _result.setContactPersons(this.contactPersonsConverter.toContactPersons(_tmp));
                final long _tmpCreatedTime;
                _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
                _result.setCreatedTime(_tmpCreatedTime);
                final long _tmpLastModifiedTime;
                _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime);
                _result.setLastModifiedTime(_tmpLastModifiedTime);
                final String _tmpOfflineContactId;
                if (_cursor.isNull(_cursorIndexOfOfflineContactId)) {
                    _tmpOfflineContactId = null;
                } else {
                    _tmpOfflineContactId = _cursor.getString(_cursorIndexOfOfflineContactId);
                }
                _result.setOfflineContactId(_tmpOfflineContactId);
                final String _tmpStatus;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                }
                _result.setStatus(_tmpStatus);
                final int _tmp_id;
                // The key is read back as an int and stored with set_id.
                _tmp_id = _cursor.getInt(_cursorIndexOf_id);
                _result.set_id(_tmp_id);
                final String _tmpErrorMessage;
                if (_cursor.isNull(_cursorIndexOfErrorMessage)) {
                    _tmpErrorMessage = null;
                } else {
                    _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
                }
                _result.setErrorMessage(_tmpErrorMessage);
                final int _tmpErrorCode;
                _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
                _result.setErrorCode(_tmpErrorCode);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled query happen in finally, so both run
            // whether mapping returns normally or throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Matches the argument against offlineContactId or contactId, not against phoneNumber. For
     * example, passing "abc" returns the first row whose offlineContactId is "abc" or whose
     * contactId is "abc", and null when neither matches.
     */
    @Override
    public Contacts findContactByPhone(final String id) {
        // The same value must be bound to both placeholders, because the SQL compares one argument
        // against two columns.
        final String _sql = "select * from Contacts where offlineContactId =? or contactId =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        // Moves to the second placeholder and binds the same argument again, with the same null
        // handling as the first.
        _argIndex = 2;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Mapping from here on is identical to findContactByContactId: column positions are
            // resolved once by name, and then only the first row is read.
            final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
            final int _cursorIndexOfContactType = CursorUtil.getColumnIndexOrThrow(_cursor, "contactType");
            final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
            final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
            final int _cursorIndexOfContactPersons = CursorUtil.getColumnIndexOrThrow(_cursor, "contactPersons");
            final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
            final int _cursorIndexOfLastModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedTime");
            final int _cursorIndexOfOfflineContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineContactId");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMessage");
            final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
            final Contacts _result;
            // If both columns could match different rows, the row returned is the first one SQLite
            // yields, since the query has no ORDER BY.
            if (_cursor.moveToFirst()) {
                _result = new Contacts();
                final String _tmpContactId;
                if (_cursor.isNull(_cursorIndexOfContactId)) {
                    _tmpContactId = null;
                } else {
                    _tmpContactId = _cursor.getString(_cursorIndexOfContactId);
                }
                _result.setContactId(_tmpContactId);
                final String _tmpContactType;
                if (_cursor.isNull(_cursorIndexOfContactType)) {
                    _tmpContactType = null;
                } else {
                    _tmpContactType = _cursor.getString(_cursorIndexOfContactType);
                }
                _result.setContactType(_tmpContactType);
                final String _tmpContactName;
                if (_cursor.isNull(_cursorIndexOfContactName)) {
                    _tmpContactName = null;
                } else {
                    _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
                }
                _result.setContactName(_tmpContactName);
                final String _tmpPhoneNumber;
                if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
                    _tmpPhoneNumber = null;
                } else {
                    _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
                }
                _result.setPhoneNumber(_tmpPhoneNumber);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfContactPersons)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfContactPersons);
                }
                _result.setContactPersons(this.contactPersonsConverter.toContactPersons(_tmp));
                final long _tmpCreatedTime;
                _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
                _result.setCreatedTime(_tmpCreatedTime);
                final long _tmpLastModifiedTime;
                _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime);
                _result.setLastModifiedTime(_tmpLastModifiedTime);
                final String _tmpOfflineContactId;
                if (_cursor.isNull(_cursorIndexOfOfflineContactId)) {
                    _tmpOfflineContactId = null;
                } else {
                    _tmpOfflineContactId = _cursor.getString(_cursorIndexOfOfflineContactId);
                }
                _result.setOfflineContactId(_tmpOfflineContactId);
                final String _tmpStatus;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                }
                _result.setStatus(_tmpStatus);
                final int _tmp_id;
                _tmp_id = _cursor.getInt(_cursorIndexOf_id);
                _result.set_id(_tmp_id);
                final String _tmpErrorMessage;
                if (_cursor.isNull(_cursorIndexOfErrorMessage)) {
                    _tmpErrorMessage = null;
                } else {
                    _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
                }
                _result.setErrorMessage(_tmpErrorMessage);
                final int _tmpErrorCode;
                _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
                _result.setErrorCode(_tmpErrorCode);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up a row by exact contactName. Unlike the other finders, the argument is bound with
     * bindString directly, with no null branch before it.
     */
    @Override
    public Contacts findContactByName(final String contactName) {
        final String _sql = "select * from Contacts where contactName=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Binds the name as given with no trimming or case folding, so the result follows the
        // column's equality rules in SQLite.
        _statement.bindString(_argIndex, contactName);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
            final int _cursorIndexOfContactType = CursorUtil.getColumnIndexOrThrow(_cursor, "contactType");
            final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
            final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
            final int _cursorIndexOfContactPersons = CursorUtil.getColumnIndexOrThrow(_cursor, "contactPersons");
            final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
            final int _cursorIndexOfLastModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedTime");
            final int _cursorIndexOfOfflineContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineContactId");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMessage");
            final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
            final Contacts _result;
            // With several contacts sharing one name, only the first row SQLite returns is mapped,
            // because the query has no ORDER BY.
            if (_cursor.moveToFirst()) {
                _result = new Contacts();
                final String _tmpContactId;
                if (_cursor.isNull(_cursorIndexOfContactId)) {
                    _tmpContactId = null;
                } else {
                    _tmpContactId = _cursor.getString(_cursorIndexOfContactId);
                }
                _result.setContactId(_tmpContactId);
                final String _tmpContactType;
                if (_cursor.isNull(_cursorIndexOfContactType)) {
                    _tmpContactType = null;
                } else {
                    _tmpContactType = _cursor.getString(_cursorIndexOfContactType);
                }
                _result.setContactType(_tmpContactType);
                final String _tmpContactName;
                if (_cursor.isNull(_cursorIndexOfContactName)) {
                    _tmpContactName = null;
                } else {
                    _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
                }
                _result.setContactName(_tmpContactName);
                final String _tmpPhoneNumber;
                if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
                    _tmpPhoneNumber = null;
                } else {
                    _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
                }
                _result.setPhoneNumber(_tmpPhoneNumber);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfContactPersons)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfContactPersons);
                }
                _result.setContactPersons(this.contactPersonsConverter.toContactPersons(_tmp));
                final long _tmpCreatedTime;
                _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
                _result.setCreatedTime(_tmpCreatedTime);
                final long _tmpLastModifiedTime;
                _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime);
                _result.setLastModifiedTime(_tmpLastModifiedTime);
                final String _tmpOfflineContactId;
                if (_cursor.isNull(_cursorIndexOfOfflineContactId)) {
                    _tmpOfflineContactId = null;
                } else {
                    _tmpOfflineContactId = _cursor.getString(_cursorIndexOfOfflineContactId);
                }
                _result.setOfflineContactId(_tmpOfflineContactId);
                final String _tmpStatus;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                }
                _result.setStatus(_tmpStatus);
                final int _tmp_id;
                _tmp_id = _cursor.getInt(_cursorIndexOf_id);
                _result.set_id(_tmp_id);
                final String _tmpErrorMessage;
                if (_cursor.isNull(_cursorIndexOfErrorMessage)) {
                    _tmpErrorMessage = null;
                } else {
                    _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
                }
                _result.setErrorMessage(_tmpErrorMessage);
                final int _tmpErrorCode;
                _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
                _result.setErrorCode(_tmpErrorCode);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up a row by exact offlineContactId. As in the contactId finder, a null argument binds
     * NULL, matches nothing and returns null.
     */
    @Override
    public Contacts findContactByOfflineId(final String offlineId) {
        final String _sql = "select * from Contacts where offlineContactId =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (offlineId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, offlineId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
            final int _cursorIndexOfContactType = CursorUtil.getColumnIndexOrThrow(_cursor, "contactType");
            final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
            final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
            final int _cursorIndexOfContactPersons = CursorUtil.getColumnIndexOrThrow(_cursor, "contactPersons");
            final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
            final int _cursorIndexOfLastModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedTime");
            final int _cursorIndexOfOfflineContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineContactId");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMessage");
            final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
            final Contacts _result;
            // Returns null when no row has this offlineContactId. Otherwise it maps the first
            // match field by field, like the other finders.
            if (_cursor.moveToFirst()) {
                _result = new Contacts();
                final String _tmpContactId;
                if (_cursor.isNull(_cursorIndexOfContactId)) {
                    _tmpContactId = null;
                } else {
                    _tmpContactId = _cursor.getString(_cursorIndexOfContactId);
                }
                _result.setContactId(_tmpContactId);
                final String _tmpContactType;
                if (_cursor.isNull(_cursorIndexOfContactType)) {
                    _tmpContactType = null;
                } else {
                    _tmpContactType = _cursor.getString(_cursorIndexOfContactType);
                }
                _result.setContactType(_tmpContactType);
                final String _tmpContactName;
                if (_cursor.isNull(_cursorIndexOfContactName)) {
                    _tmpContactName = null;
                } else {
                    _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
                }
                _result.setContactName(_tmpContactName);
                final String _tmpPhoneNumber;
                if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
                    _tmpPhoneNumber = null;
                } else {
                    _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
                }
                _result.setPhoneNumber(_tmpPhoneNumber);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfContactPersons)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfContactPersons);
                }
                _result.setContactPersons(this.contactPersonsConverter.toContactPersons(_tmp));
                final long _tmpCreatedTime;
                _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
                _result.setCreatedTime(_tmpCreatedTime);
                final long _tmpLastModifiedTime;
                _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime);
                _result.setLastModifiedTime(_tmpLastModifiedTime);
                final String _tmpOfflineContactId;
                if (_cursor.isNull(_cursorIndexOfOfflineContactId)) {
                    _tmpOfflineContactId = null;
                } else {
                    _tmpOfflineContactId = _cursor.getString(_cursorIndexOfOfflineContactId);
                }
                _result.setOfflineContactId(_tmpOfflineContactId);
                final String _tmpStatus;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                }
                _result.setStatus(_tmpStatus);
                final int _tmp_id;
                _tmp_id = _cursor.getInt(_cursorIndexOf_id);
                _result.set_id(_tmp_id);
                final String _tmpErrorMessage;
                if (_cursor.isNull(_cursorIndexOfErrorMessage)) {
                    _tmpErrorMessage = null;
                } else {
                    _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
                }
                _result.setErrorMessage(_tmpErrorMessage);
                final int _tmpErrorCode;
                _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
                _result.setErrorCode(_tmpErrorCode);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up a row by its _id key. For example, findContactById(5) returns the row whose _id is
     * 5, or null when there is none.
     */
    @Override
    public Contacts findContactById(final long _id) {
        final String _sql = "select * from Contacts where _id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The key is a primitive long, so it is always bound and needs no null branch.
        _statement.bindLong(_argIndex, _id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
            final int _cursorIndexOfContactType = CursorUtil.getColumnIndexOrThrow(_cursor, "contactType");
            final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "contactName");
            final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
            final int _cursorIndexOfContactPersons = CursorUtil.getColumnIndexOrThrow(_cursor, "contactPersons");
            final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
            final int _cursorIndexOfLastModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedTime");
            final int _cursorIndexOfOfflineContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineContactId");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMessage");
            final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
            final Contacts _result;
            // At most one row is expected for a key lookup, and the mapping below copies all
            // twelve columns into a new Contacts.
            if (_cursor.moveToFirst()) {
                _result = new Contacts();
                final String _tmpContactId;
                if (_cursor.isNull(_cursorIndexOfContactId)) {
                    _tmpContactId = null;
                } else {
                    _tmpContactId = _cursor.getString(_cursorIndexOfContactId);
                }
                _result.setContactId(_tmpContactId);
                final String _tmpContactType;
                if (_cursor.isNull(_cursorIndexOfContactType)) {
                    _tmpContactType = null;
                } else {
                    _tmpContactType = _cursor.getString(_cursorIndexOfContactType);
                }
                _result.setContactType(_tmpContactType);
                final String _tmpContactName;
                if (_cursor.isNull(_cursorIndexOfContactName)) {
                    _tmpContactName = null;
                } else {
                    _tmpContactName = _cursor.getString(_cursorIndexOfContactName);
                }
                _result.setContactName(_tmpContactName);
                final String _tmpPhoneNumber;
                if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
                    _tmpPhoneNumber = null;
                } else {
                    _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
                }
                _result.setPhoneNumber(_tmpPhoneNumber);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfContactPersons)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfContactPersons);
                }
                _result.setContactPersons(this.contactPersonsConverter.toContactPersons(_tmp));
                final long _tmpCreatedTime;
                _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
                _result.setCreatedTime(_tmpCreatedTime);
                final long _tmpLastModifiedTime;
                _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime);
                _result.setLastModifiedTime(_tmpLastModifiedTime);
                final String _tmpOfflineContactId;
                if (_cursor.isNull(_cursorIndexOfOfflineContactId)) {
                    _tmpOfflineContactId = null;
                } else {
                    _tmpOfflineContactId = _cursor.getString(_cursorIndexOfOfflineContactId);
                }
                _result.setOfflineContactId(_tmpOfflineContactId);
                final String _tmpStatus;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                }
                _result.setStatus(_tmpStatus);
                final int _tmp_id;
                _tmp_id = _cursor.getInt(_cursorIndexOf_id);
                _result.set_id(_tmp_id);
                final String _tmpErrorMessage;
                if (_cursor.isNull(_cursorIndexOfErrorMessage)) {
                    _tmpErrorMessage = null;
                } else {
                    _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
                }
                _result.setErrorMessage(_tmpErrorMessage);
                final int _tmpErrorCode;
                _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
                _result.setErrorCode(_tmpErrorCode);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Chooses a list query from two resource ids. The sort id picks the query family, and the
     * filter id picks either all contacts or one contact type. For example, sort R.id.by_sales
     * with filter R.id.by_customer calls
     * getInventoryAdjustmentsByNegativeTotalForType("customer").
     */
    @Override
    public Cursor queryContactsPage(final int currentSortOptions, final int currentFilterOptions) {
        // Every case, including default, assigns cursor, so the method returns whatever the chosen
        // helper returns.
        Cursor cursor = null;
        // The filter string is "customer" only for R.id.by_customer. R.id.all bypasses the type
        // filter, and any other filter id falls through to "vendor".
        final String contactsCSFilter = "customer";
        switch (currentSortOptions) {
            // Name sorts compare names with NOCASE, so case does not affect the A to Z order.
            case R.id.contact_name_a_z:
                if (currentFilterOptions == R.id.all) {
                    cursor = getAllByNameAsc();
                } else {
                    cursor =
                            getAllByTypeNameAsc(currentFilterOptions == R.id.by_customer ? contactsCSFilter : "vendor");
                }
                break;
            case R.id.contact_name_z_a:
                if (currentFilterOptions == R.id.all) {
                    cursor = getAllByNameDesc();
                } else {
                    cursor =
                            getAllByTypeNameDesc(currentFilterOptions == R.id.by_customer ? contactsCSFilter : "vendor");
                }
                break;
            // The sales sort uses the negative-quantity totals, ordered from the most negative sum
            // upward.
            case R.id.by_sales:
                if (currentFilterOptions == R.id.all) {
                    cursor = getInventoryAdjustmentsByNegativeTotal();
                } else {
                    cursor = getInventoryAdjustmentsByNegativeTotalForType(
                            currentFilterOptions == R.id.by_customer ? contactsCSFilter : "vendor");
                }
                break;
            // The purchase sort uses the positive-quantity totals, ordered from the largest sum
            // downward.
            case R.id.by_purchase:
                if (currentFilterOptions == R.id.all) {
                    cursor = getInventoryAdjustmentsByPositiveTotal();
                } else {
                    cursor = getInventoryAdjustmentsByPositiveTotalForType(
                            currentFilterOptions == R.id.by_customer ? contactsCSFilter : "vendor");
                }
                break;
            // Most-recent sorts by lastModifiedTime, newest first.
            case R.id.most_recent:
                if (currentFilterOptions == R.id.all) {
                    cursor = getAllByLastModifiedDesc();
                } else {
                    cursor = getAllByTypeLastModifiedDesc(
                            currentFilterOptions == R.id.by_customer ? contactsCSFilter : "vendor");
                }
                break;
            // An unknown sort id behaves exactly like R.id.most_recent, so the list always has
            // some order.
            default:
                if (currentFilterOptions == R.id.all) {
                    cursor = getAllByLastModifiedDesc();
                } else {
                    cursor = getAllByTypeLastModifiedDesc(
                            currentFilterOptions == R.id.by_customer ? contactsCSFilter : "vendor");
                }
                break;
        }
        return cursor;
    }

    /**
     * Matches contactName with SQL LIKE using the argument as the pattern, so the caller supplies
     * wildcards such as "%ann%". Without them, only whole names match. Results are sorted by name,
     * ignoring case. The open cursor is returned to the caller.
     */
    @Override
    public Cursor queryContactsByPhone(final String s) {
        // SQLite's LIKE ignores case for ASCII letters, so the pattern "ann%" also matches "Anna".
        final String _sql = "Select * from Contacts  WHERE (contactName like ? ) ORDER BY contactName COLLATE NOCASE ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (s == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, s);
        }

        return __db.query(_statement, null);
    }

    @Override
    public Cursor queryContactsByNameAndType(final String name, final String type) {
        // Returns an open cursor over rows whose name and type both equal the arguments exactly,
        // in no set order.
        final String _sql = "Select * from Contacts  WHERE contactName=? and contactType =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // Both values are bound with bindString, with no null branch, in placeholder order: name
        // first, then type.
        _statement.bindString(_argIndex, name);
        _argIndex = 2;
        _statement.bindString(_argIndex, type);

        return __db.query(_statement, null);
    }

    /**
     * Returns the _id of the first row whose contactId or offlineContactId equals the argument, or
     * 0 when no row matches. The result is not a row count.
     */
    @Override
    public int countContactsByName(String contactId) {
        // Only _id is selected, so the returned value is read from column index 0.
        final String _sql = "select _id from Contacts where contactId =? or offlineContactId =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindString(_argIndex, contactId);
        _argIndex = 2;
        _statement.bindString(_argIndex, contactId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            int localId = 0;
            // If there is no row, localId stays at 0. Otherwise only the first row's key is taken.
            if (_cursor.moveToFirst()) {
                localId = _cursor.getInt(0);
            }
            return localId;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Lists all contacts A to Z, ignoring case. For example, "apple", "Banana" and "cherry" come
     * out in that order, rather than with capitals first.
     */
    public Cursor getAllByNameAsc() {
        final String _sql = "Select * from Contacts ORDER BY contactName COLLATE NOCASE ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return __db.query(_statement, null);
    }

    /**
     * Same order as getAllByNameAsc, limited to rows whose contactType equals the bound value,
     * such as "customer" or "vendor".
     */
    public Cursor getAllByTypeNameAsc(String type) {
        final String _sql = "Select * from Contacts where contactType =? ORDER BY contactName COLLATE NOCASE ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, type);
        return __db.query(_statement, null);
    }

    /**
     * Lists all contacts Z to A, ignoring case, the reverse of getAllByNameAsc.
     */
    public Cursor getAllByNameDesc() {
        final String _sql = "Select * from Contacts ORDER BY contactName COLLATE NOCASE DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return __db.query(_statement, null);
    }

    /**
     * Reverse name order, limited to one contactType.
     */
    public Cursor getAllByTypeNameDesc(String type) {
        final String _sql = "Select * from Contacts where contactType =?  ORDER BY contactName COLLATE NOCASE DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, type);
        return __db.query(_statement, null);
    }

    /**
     * Lists all contacts by lastModifiedTime with the largest value first, so the most recently
     * changed contact leads.
     */
    public Cursor getAllByLastModifiedDesc() {
        final String _sql = "Select * from Contacts  ORDER BY lastModifiedTime COLLATE NOCASE DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return __db.query(_statement, null);
    }

    /**
     * Newest-first order, limited to one contactType. queryContactsPage also falls back to this
     * query for unknown sort ids when a type is filtered.
     */
    public Cursor getAllByTypeLastModifiedDesc(String type) {
        final String _sql = "Select * from Contacts where contactType =? ORDER BY lastModifiedTime COLLATE NOCASE DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, type);
        return __db.query(_statement, null);
    }

    /**
     * Sums each contact's adjusted quantities. Contacts join to InventoryAdjustments where both
     * contactId and offlineContactId are equal, and then to lineItem_table where both adjustment
     * ids are equal. Line items of +5, +3 and -2 give positive 8 and negative -2. Because the
     * joins are inner joins, contacts with no matching line items are absent.
     */
    public Cursor getInventoryAdjustmentsByPositiveTotal() {
        // Selects a different column set from the select-star queries: it adds positive and
        // negative and leaves out createdTime, lastModifiedTime and status. Readers of this cursor
        // must look columns up by name.
        String sql = "SELECT Contacts._id,Contacts.contactType,Contacts.contactName,Contacts.phoneNumber,"
                + "Contacts.contactId,Contacts.offlineContactId,Contacts.errorCode,Contacts.errorMessage"
                + ",SUM(CASE WHEN lineItem_table.quantity_adjusted > 0 THEN lineItem_table"
                + ".quantity_adjusted ELSE 0"
                + " END)"
                + " as positive,SUM(CASE WHEN lineItem_table.quantity_adjusted < 0 THEN lineItem_table"
                + ".quantity_adjusted ELSE 0 END) "
                + "as negative,contactPersons from Contacts INNER Join InventoryAdjustments on"
                + " (InventoryAdjustments.contactId == Contacts.contactId and InventoryAdjustments.offlineContactId"
                + " == Contacts.offlineContactId) INNER JOIN"
                + " lineItem_table on (InventoryAdjustments.offline_inventory_adjustment_id =="
                + " lineItem_table.offlineAdjustmentId and"
                + " InventoryAdjustments."
                + "inventory_adjustment_id == lineItem_table.adjustmentId) group by Contacts.contactId order By "
                + "positive DESC";

        // The SQL has no placeholders, so the argument count is 0 and nothing is bound.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
        return __db.query(_statement, null);
    }

    /**
     * Same per-contact sums, ordered by positive descending. The contactType test sits in HAVING,
     * which is applied after grouping by Contacts.contactId, so whole groups are kept or dropped
     * by type.
     */
    public Cursor getInventoryAdjustmentsByPositiveTotalForType(String type) {
        String sql = "SELECT Contacts._id,Contacts.contactType,Contacts.contactName,Contacts.phoneNumber,"
                + "Contacts.contactId,"
                + "Contacts.offlineContactId,Contacts.errorCode,Contacts.errorMessage,SUM(CASE WHEN "
                + "lineItem_table.quantity_adjusted > 0 THEN lineItem_table.quantity_adjusted ELSE 0 END)"
                + " as positive,"
                + "SUM(CASE WHEN lineItem_table.quantity_adjusted < 0 THEN lineItem_table.quantity_adjusted ELSE 0 END)"
                + " as negative,contactPersons from Contacts"
                + " INNER Join InventoryAdjustments on (InventoryAdjustments.contactId == "
                + "Contacts.contactId and InventoryAdjustments.offlineContactId == Contacts.offlineContactId)"
                + " INNER JOIN "
                + "lineItem_table on (InventoryAdjustments.offline_inventory_adjustment_id == lineItem_table"
                + ".offlineAdjustmentId and InventoryAdjustments"
                + ".inventory_adjustment_id == lineItem_table.adjustmentId) group by Contacts.contactId HAVING "
                + "Contacts.contactType "
                + "=? order By positive DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
        // The single placeholder is the HAVING comparison, bound to "customer" or "vendor" by
        // queryContactsPage.
        _statement.bindString(1, type);
        return __db.query(_statement, null);
    }

    /**
     * Same join and sums as the positive-total query, but ordered by negative ascending. Sums of
     * -10, -2 and 0 come out in that order, so the largest outflow is listed first.
     */
    public Cursor getInventoryAdjustmentsByNegativeTotal() {
        String sql = "SELECT Contacts._id,Contacts.contactType,Contacts.contactName,Contacts.phoneNumber,"
                + "Contacts.contactId,Contacts.offlineContactId,Contacts.errorCode,Contacts.errorMessage"
                + ",SUM(CASE WHEN lineItem_table.quantity_adjusted > 0 THEN lineItem_table"
                + ".quantity_adjusted ELSE 0"
                + " END)"
                + " as positive,SUM(CASE WHEN lineItem_table.quantity_adjusted < 0 THEN lineItem_table"
                + ".quantity_adjusted ELSE 0 END) "
                + "as negative,contactPersons from Contacts INNER Join InventoryAdjustments on"
                + " (InventoryAdjustments.contactId == Contacts.contactId and InventoryAdjustments.offlineContactId"
                + " == Contacts.offlineContactId) INNER JOIN"
                + " lineItem_table on (InventoryAdjustments.offline_inventory_adjustment_id =="
                + " lineItem_table.offlineAdjustmentId and"
                + " InventoryAdjustments."
                + "inventory_adjustment_id == lineItem_table.adjustmentId) group by Contacts.contactId order By "
                + "negative ASC";

        // No placeholders; the cursor is returned open, and closing it is up to the caller.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
        return __db.query(_statement, null);
    }

    /**
     * Negative-total ordering, with groups kept only when their contactType equals the bound
     * value.
     */
    public Cursor getInventoryAdjustmentsByNegativeTotalForType(String type) {
        String sql = "SELECT Contacts._id,Contacts.contactType,Contacts.contactName,Contacts.phoneNumber,"
                + "Contacts.contactId,"
                + "Contacts.offlineContactId,Contacts.errorCode,Contacts.errorMessage,SUM(CASE WHEN "
                + "lineItem_table.quantity_adjusted > 0 THEN lineItem_table.quantity_adjusted ELSE 0 END)"
                + " as positive,"
                + "SUM(CASE WHEN lineItem_table.quantity_adjusted < 0 THEN lineItem_table.quantity_adjusted ELSE 0 END)"
                + " as negative,contactPersons from Contacts"
                + " INNER Join InventoryAdjustments on (InventoryAdjustments.contactId == "
                + "Contacts.contactId and InventoryAdjustments.offlineContactId == Contacts.offlineContactId)"
                + " INNER JOIN "
                + "lineItem_table on (InventoryAdjustments.offline_inventory_adjustment_id == lineItem_table"
                + ".offlineAdjustmentId and InventoryAdjustments"
                + ".inventory_adjustment_id == lineItem_table.adjustmentId) group by Contacts.contactId HAVING "
                + "Contacts.contactType "
                + "=? order By negative ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
        // Binds the type compared in HAVING. Contacts of the other type are dropped after their
        // sums are computed.
        _statement.bindString(1, type);
        return __db.query(_statement, null);
    }
}
