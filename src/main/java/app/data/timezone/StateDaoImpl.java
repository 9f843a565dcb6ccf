/*
 * Reads and writes the State table through Room, converting rows to State objects and back. The
 * bulk insert and the delete run inside transactions that open only after Room's thread checks
 * pass. Reads acquire a pooled query and release it with the cursor in finally, except
 * searchCursor, which leaves its cursor open for the caller. getIdByText maps a displayed state
 * name back to its id.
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

public final class StateDaoImpl implements StateDao {
    public final RoomDatabase db;
    public final EntityInsertionAdapter<State> insertionAdapter;
    public final SharedSQLiteStatement deleteStatement;

    public StateDaoImpl(RoomDatabase database) {
        this.db = database;
        this.insertionAdapter = new EntityInsertionAdapter<State>(database) {
            @Override
            public String createQuery() {
                // Placeholder 1 is id, 2 is text and 3 is _id. nullif stores a rowId of 0 as NULL,
                // so new states are inserted without a key of their own.
                return "INSERT OR ABORT INTO `State` (`id`,`text`,`_id`) VALUES (?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, State state) {
                // Null strings become SQL NULL, bound in the column order above.
                if (state.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, state.getId());
                }
                if (state.getText() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, state.getText());
                }
                statement.bindLong(3, (long) state.rowId);
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE  from State";
            }
        };
    }

    @Override
    public void insertAll(ArrayList<State> arrayList) {
        // Throws before any write when called on the main thread or inside a suspending
        // transaction.
        this.db.assertNotSuspendingTransaction();
        this.db.assertNotMainThread();
        // A single transaction covers the list. An aborted insert skips setTransactionSuccessful,
        // and endTransaction rolls back every row from this batch.
        this.db.beginTransaction();
        try {
            this.insertionAdapter.insert(arrayList);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public List<State> getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from State", 0);
        this.db.assertNotSuspendingTransaction();
        // With false, rows are read from the live cursor without an in-memory copy.
        Cursor cursor = DBUtil.query(this.db, query, false, (CancellationSignal) null);
        try {
            // Columns are found by name once and throw if any is missing.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int textIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text");
            int rowIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, BaseColumns._ID);
            // Presized to the row count; an empty table gives an empty list.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                State state = new State();
                String str = null;
                // NULL columns stay null instead of taking the State empty-string defaults.
                state.setId(cursor.isNull(idIndex) ? null : cursor.getString(idIndex));
                if (!cursor.isNull(textIndex)) {
                    str = cursor.getString(textIndex);
                }
                state.setText(str);
                state.rowId = cursor.getInt(rowIdIndex);
                arrayList.add(state);
            }
            return arrayList;
        } finally {
            // Runs even when mapping throws, so the cursor is closed and the query is returned to
            // the pool.
            cursor.close();
            query.release();
        }
    }

    @Override
    public State getById(int i) {
        State state;
        // Matches the local _id key rather than the JSON id string.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM State  WHERE _id =?", 1);
        query.bindLong(1, (long) i);
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, query, false, (CancellationSignal) null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int textIndex = CursorUtil.getColumnIndexOrThrow(cursor, "text");
            int rowIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, BaseColumns._ID);
            // Returns null when no row has that _id.
            if (cursor.moveToFirst()) {
                state = new State();
                state.setId(cursor.isNull(idIndex) ? null : cursor.getString(idIndex));
                state.setText(cursor.isNull(textIndex) ? null : cursor.getString(textIndex));
                state.rowId = cursor.getInt(rowIdIndex);
            } else {
                state = null;
            }
            return state;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public Cursor searchCursor(String str) {
        // LIKE on id, with wildcards the caller supplies. For example, "T%" matches every id that
        // starts with T, and matching ignores ASCII case.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from State WHERE (id like ?)", 1);
        // Binding NULL makes LIKE match nothing, so a null pattern yields an empty cursor.
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        // The open cursor passes to the caller, who must close it.
        return this.db.query(query, (CancellationSignal) null);
    }

    @Override
    public String getIdByText(String str) {
        // Exact match on text, selecting only id, which is read from column 0.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT id FROM State WHERE text =?", 1);
        query.bindString(1, str);
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, query, false, (CancellationSignal) null);
        try {
            // Returns null when no state has that text or when its id is NULL. When several rows
            // share the text, the first row returned wins.
            return cursor.moveToFirst() ? cursor.isNull(0) ? null : cursor.getString(0) : null;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void deleteAll() {
        this.db.assertNotSuspendingTransaction();
        // The shared delete statement is acquired before the transaction and released after
        // endTransaction, even when the delete throws.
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
