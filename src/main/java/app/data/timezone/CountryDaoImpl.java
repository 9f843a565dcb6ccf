/*
 * Reads and writes the Country table through Room, converting rows to Country objects and back.
 * The insert and the delete each run inside a transaction that starts only after checks that the
 * caller is off the main thread. Reads acquire a pooled RoomSQLiteQuery, bind arguments and walk
 * the cursor, then close the cursor and release the query in a finally block. searchCursor is the
 * exception: it hands its open cursor to the caller. The insertion adapter and the delete
 * statement are built once in the constructor and reused.
 */
package app.data.timezone;

import android.database.Cursor;
import android.os.CancellationSignal;
import android.provider.BaseColumns;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class CountryDaoImpl implements CountryDao {
    public final RoomDatabase db;
    public final EntityInsertionAdapter<Country> insertionAdapter;
    public final SharedSQLiteStatement deleteStatement;

    public CountryDaoImpl(RoomDatabase database) {
        this.db = database;
        // Builds the insert statement once; bind then fills it for each Country in turn.
        this.insertionAdapter = new EntityInsertionAdapter<Country>(database) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint clash throw. nullif turns a rowId of 0 into NULL, so
                // a Country never read back goes in without a key of its own, while a rowId such
                // as 7 is written as _id 7.
                return "INSERT OR ABORT INTO `Country` (`country_code`,`id`,`_id`) VALUES (?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Country country) {
                // Placeholders are filled in column-list order: 1 is country_code, 2 is id, 3 is
                // _id. Null strings are bound explicitly as SQL NULL.
                if (country.getCountryCode() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, country.getCountryCode());
                }
                if (country.getId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, country.getId());
                }
                // The rowId int is widened to long, and a value of 0 reaches the nullif above.
                statement.bindLong(3, (long) country.rowId);
            }
        };
        // Compiled once and shared; deleteAll acquires it and gives it back.
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE  from Country";
            }
        };
    }

    @Override
    public void insertAll(ArrayList<Country> arrayList) {
        // Each check throws before any write if the call comes from inside a suspending
        // transaction or from the main thread.
        this.db.assertNotSuspendingTransaction();
        this.db.assertNotMainThread();
        // The whole list goes in as one transaction. If any row aborts, the exception skips
        // setTransactionSuccessful and endTransaction rolls back the rows already written, so the
        // table gets either all of the batch or none of it.
        this.db.beginTransaction();
        try {
            this.insertionAdapter.insert(arrayList);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public List<Country> getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from Country", 0);
        this.db.assertNotSuspendingTransaction();
        // Passing false tells DBUtil not to copy the cursor into memory, so rows are read straight
        // from the cursor.
        Cursor cursor = DBUtil.query(this.db, query, false, (CancellationSignal) null);
        try {
            // Column indexes are looked up once by name and throw if a column is missing;
            // BaseColumns._ID names the _id key column.
            int countryCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country_code");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int rowIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, BaseColumns._ID);
            // Presized to the row count; an empty table yields an empty list, never null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                Country country = new Country();
                String str = null;
                // A NULL column stays null in the object rather than taking the Country
                // empty-string default.
                country.setCountryCode(cursor.isNull(countryCodeIndex) ? null : cursor.getString(countryCodeIndex));
                if (!cursor.isNull(idIndex)) {
                    str = cursor.getString(idIndex);
                }
                country.setId(str);
                country.rowId = cursor.getInt(rowIdIndex);
                arrayList.add(country);
            }
            return arrayList;
        } finally {
            // The cursor is closed and the query returned to Room's pool even when reading throws.
            cursor.close();
            query.release();
        }
    }

    @Override
    public Cursor searchCursor(String str) {
        // LIKE on id with the caller's own wildcards. For example, "In%" matches every id that
        // starts with In, while "In" matches only that exact id, ignoring ASCII case.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from Country WHERE (id like ?)", 1);
        // A null pattern is bound as NULL, and id LIKE NULL is never true, so the cursor comes
        // back empty.
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        // Returned unread; the caller owns this cursor and must close it.
        return this.db.query(query, (CancellationSignal) null);
    }

    @Override
    public Country getById(int i) {
        Country country;
        // Matches the local _id key, not the JSON id string.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Country  WHERE _id =?", 1);
        query.bindLong(1, (long) i);
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, query, false, (CancellationSignal) null);
        try {
            int countryCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country_code");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int rowIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, BaseColumns._ID);
            // moveToFirst is false when no row has that _id, and the method then returns null.
            if (cursor.moveToFirst()) {
                country = new Country();
                country.setCountryCode(cursor.isNull(countryCodeIndex) ? null : cursor.getString(countryCodeIndex));
                country.setId(cursor.isNull(idIndex) ? null : cursor.getString(idIndex));
                country.rowId = cursor.getInt(rowIdIndex);
            } else {
                country = null;
            }
            return country;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public String getCountryCodeById(String str) {
        // Exact match on id. Only country_code is selected, so it is read from column 0.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT country_code FROM Country WHERE id =?", 1);
        query.bindString(1, str);
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, query, false, (CancellationSignal) null);
        try {
            // Null here covers two cases: no matching row, or a row whose country_code is NULL. If
            // several rows share the id, the first row the cursor yields wins.
            return cursor.moveToFirst() ? cursor.isNull(0) ? null : cursor.getString(0) : null;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public String getIdByCountryCode(String str) {
        // Inverse of getCountryCodeById: an exact match on country_code, returning id from column
        // 0, or null.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT id FROM Country WHERE country_code =?", 1);
        query.bindString(1, str);
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, query, false, (CancellationSignal) null);
        try {
            return cursor.moveToFirst() ? cursor.isNull(0) ? null : cursor.getString(0) : null;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void deleteAll() {
        this.db.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in finally, after endTransaction, so the
        // statement goes back even when the delete throws.
        SupportSQLiteStatement statement = this.deleteStatement.acquire();
        this.db.assertNotMainThread();
        this.db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteStatement.release(statement);
        }
    }
}
