/*
 * Data access for a `TimeZone` table whose rows hold the string columns id and text plus the
 * integer key _id, mapped to and from SimpleState. Each read acquires a pooled RoomSQLiteQuery,
 * binds its arguments, walks the Cursor, and then closes the cursor and releases the query in
 * finally. Each write runs inside a transaction on the shared RoomDatabase. The insert and delete
 * statements are built once in the constructor and reused by every call. searchCursor differs from
 * the other reads: it hands the open Cursor back to its caller instead of mapping rows.
 */
package app.data.timezone;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class TimeZoneDaoImpl implements StateItemDao {
    public final RoomDatabase database;
    /**
     * Compiled once and reused to insert every entity in a batch, binding each SimpleState into
     * the same three placeholders.
     */
    public final EntityInsertionAdapter<SimpleState> insertionAdapter;
    /**
     * Shared statement object, so repeated deleteAll calls reuse one compiled DELETE instead of
     * preparing it each time.
     */
    public final SharedSQLiteStatement deleteStatement;

    public TimeZoneDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<SimpleState>(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // nullif(?, 0) writes NULL into _id when rowId is 0, and the real value otherwise:
                // rowId 0 becomes NULL and rowId 7 becomes 7. OR ABORT makes a constraint conflict
                // throw and abort the statement.
                return "INSERT OR ABORT INTO `TimeZone` (`id`,`text`,`_id`) VALUES (?,?,nullif(?, 0))";
            }

            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement stmt, SimpleState entity) {
                SimpleState value = entity;
                // Positions 1 to 3 follow the column list in the INSERT. Nulls are bound with
                // bindNull because bindString does not accept a null value.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getText() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getText());
                }
                // rowId is bound as a plain long; the SQL's nullif is what turns 0 into NULL.
                stmt.bindLong(3, value.rowId);
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // There is no WHERE clause, so every row in the table is removed.
                return "DELETE  from TimeZone";
            }
        };
    }

    @Override // app.data.timezone.StateItemDao
    public List<SimpleState> getAll() {
        // The argument count is 0 because the query has no placeholders. The pooled query must be
        // released, which the finally block below does.
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("select * from TimeZone", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, roomQuery, false, null);
        try {
            // Columns are resolved by name once, before the loop, so the order of `select *` does
            // not matter; a missing column throws here.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "text");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "_id");
            // Presized to the row count; an empty table yields an empty list, never null.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                SimpleState simpleState = new SimpleState();
                simpleState.setId(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow));
                simpleState.setText(query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2));
                simpleState.rowId = query.getInt(columnIndexOrThrow3);
                arrayList.add(simpleState);
            }
            return arrayList;
        } finally {
            // Closing the cursor and releasing the query happen even when mapping throws, so the
            // pooled query always goes back.
            query.close();
            roomQuery.release();
        }
    }

    @Override // app.data.timezone.StateItemDao
    public void insertAll(ArrayList<SimpleState> simpleStateList) {
        // setTransactionSuccessful() runs only when the insert returns normally, so a conflict
        // raised by OR ABORT skips it. endTransaction() in finally runs on both paths.
        this.database.assertNotSuspendingTransaction();
        RoomDatabase db = this.database;
        // Rejects calls from the main thread unless the database is configured to allow them.
        db.assertNotMainThread();
        db.beginTransaction();
        try {
            // The whole list goes in one transaction, so a conflict on any row also rolls back the
            // rows from the same list that were already inserted; the batch is all or nothing.
            this.insertionAdapter.insert(simpleStateList);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.data.timezone.StateItemDao
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction begins and handed back in finally
        // whether or not the delete succeeds.
        SupportSQLiteStatement stmt = this.deleteStatement.acquire();
        RoomDatabase db = this.database;
        db.assertNotMainThread();
        db.beginTransaction();
        try {
            // The number of deleted rows is returned by the call but not used.
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            SharedSQLiteStatement statement = this.deleteStatement;
            // The flag is reset only when the statement just used is the one last handed out by
            // statement.
            statement.release(stmt);
        }
    }

    @Override // app.data.timezone.StateItemDao
    public SimpleState getById(int id) {
        // One placeholder, filled with the requested _id.
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT * FROM TimeZone WHERE _id =?", 1);
        roomQuery.bindLong(1, (long) id);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, roomQuery, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "text");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "_id");
            SimpleState simpleState = null;
            // Only the first matching row is mapped; no match returns null.
            if (query.moveToFirst()) {
                SimpleState simpleState2 = new SimpleState();
                simpleState2.setId(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow));
                simpleState2.setText(query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2));
                simpleState2.rowId = query.getInt(columnIndexOrThrow3);
                simpleState = simpleState2;
            }
            return simpleState;
        } finally {
            query.close();
            roomQuery.release();
        }
    }

    @Override // app.data.timezone.StateItemDao
    public Cursor searchCursor(String searchText) {
        // The pattern is bound as given, so callers supply their own wildcards. The returned
        // Cursor stays open and belongs to the caller, who must close it.
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("select * from TimeZone where(id like ?)", 1);
        if (searchText == null) {
            // A null pattern binds NULL, and `id LIKE NULL` matches no row, so the cursor comes
            // back empty.
            roomQuery.bindNull(1);
        } else {
            roomQuery.bindString(1, searchText);
        }
        return this.database.query(roomQuery, null);
    }

    @Override // app.data.timezone.StateItemDao
    public String getIdByText(String text) {
        String str;
        // Exact match on text rather than LIKE.
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT id FROM TimeZone WHERE text =?", 1);
        roomQuery.bindString(1, text);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, roomQuery, false, null);
        try {
            // Returns the id of the first matching row, or null when there is no row or that row's
            // id is NULL.
            if (query.moveToFirst()) {
                if (!query.isNull(0)) {
                    str = query.getString(0);
                    return str;
                }
            }
            str = null;
            return str;
        } finally {
            query.close();
            roomQuery.release();
        }
    }
}
