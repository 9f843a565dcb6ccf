/*
 * Reads and writes the Currency table through Room, converting rows to Currency objects and back.
 * The bulk insert and the delete run inside transactions, guarded by Room's main-thread and
 * suspending-transaction checks. Each read acquires a pooled query, binds it, maps the cursor and
 * releases both in finally, except searchCursor, which returns its cursor open.
 * countByCurrencyCode gives a quick existence check by currency code without loading any rows.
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

public final class CurrencyDaoImpl implements CurrencyDao {
    public final RoomDatabase db;
    public final EntityInsertionAdapter<Currency> insertionAdapter;
    public final SharedSQLiteStatement deleteStatement;

    public CurrencyDaoImpl(RoomDatabase database) {
        this.db = database;
        this.insertionAdapter = new EntityInsertionAdapter<Currency>(database) {
            @Override
            public String createQuery() {
                // Column order here differs from the Country table: currency_name is placeholder
                // 1, currency_code is 2 and _id is 3. nullif turns a rowId of 0 into NULL, so a
                // fresh Currency is inserted without a key.
                return "INSERT OR ABORT INTO `Currency` (`currency_name`,`currency_code`,`_id`) VALUES (?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Currency currency) {
                // Null name or code is bound explicitly as SQL NULL, in the placeholder order
                // above.
                if (currency.getCurrencyName() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, currency.getCurrencyName());
                }
                if (currency.getCurrencyCode() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, currency.getCurrencyCode());
                }
                // A rowId of 0 reaches nullif and is stored as NULL rather than as key 0.
                statement.bindLong(3, (long) currency.rowId);
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE  from Currency";
            }
        };
    }

    @Override
    public void insertAll(ArrayList<Currency> arrayList) {
        // Both checks throw before the transaction opens if the caller is on the main thread or
        // inside a suspending transaction.
        this.db.assertNotSuspendingTransaction();
        this.db.assertNotMainThread();
        // One transaction for the whole list. An aborted row skips setTransactionSuccessful, so
        // endTransaction undoes the rows inserted before it.
        this.db.beginTransaction();
        try {
            this.insertionAdapter.insert(arrayList);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public List<Currency> getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from Currency", 0);
        this.db.assertNotSuspendingTransaction();
        // With false, the cursor is not copied into memory first.
        Cursor cursor = DBUtil.query(this.db, query, false, (CancellationSignal) null);
        try {
            // Indexes are resolved once by name and throw if the table lacks a column.
            int currencyNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "currency_name");
            int currencyCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "currency_code");
            int rowIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, BaseColumns._ID);
            // Presized to the row count; no rows gives an empty list.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                Currency currency = new Currency();
                String str = null;
                // NULL columns become null fields rather than strings.
                currency.setCurrencyName(cursor.isNull(currencyNameIndex) ? null : cursor.getString(currencyNameIndex));
                if (!cursor.isNull(currencyCodeIndex)) {
                    str = cursor.getString(currencyCodeIndex);
                }
                currency.setCurrencyCode(str);
                currency.rowId = cursor.getInt(rowIdIndex);
                arrayList.add(currency);
            }
            return arrayList;
        } finally {
            // Cleanup runs even if mapping a row throws.
            cursor.close();
            query.release();
        }
    }

    @Override
    public Cursor searchCursor(String str) {
        // LIKE on currency_code with wildcards supplied by the caller. For example, "US%" matches
        // USD, while "usd" matches USD exactly, since LIKE ignores ASCII case.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from Currency where (currency_code like ?)", 1);
        // A null pattern binds NULL, which LIKE never matches, so the cursor has no rows.
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        // The cursor is returned open, and closing it is the caller's job.
        return this.db.query(query, (CancellationSignal) null);
    }

    @Override
    public Currency getById(int i) {
        Currency currency;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Currency WHERE _id =?", 1);
        query.bindLong(1, (long) i);
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, query, false, (CancellationSignal) null);
        try {
            int currencyNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "currency_name");
            int currencyCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "currency_code");
            int rowIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, BaseColumns._ID);
            // No row with that _id leaves moveToFirst false, and the method returns null.
            if (cursor.moveToFirst()) {
                currency = new Currency();
                currency.setCurrencyName(cursor.isNull(currencyNameIndex) ? null : cursor.getString(currencyNameIndex));
                currency.setCurrencyCode(cursor.isNull(currencyCodeIndex) ? null : cursor.getString(currencyCodeIndex));
                currency.rowId = cursor.getInt(rowIdIndex);
            } else {
                currency = null;
            }
            return currency;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public int countByCurrencyCode(String str) {
        // count(*) always produces exactly one row, so the 0 after moveToFirst is only a fallback.
        // For example, two rows with code USD return 2, and an unknown code returns 0.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT count(*) FROM Currency WHERE currency_code =?", 1);
        query.bindString(1, str);
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, query, false, (CancellationSignal) null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void deleteAll() {
        this.db.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and released after
        // endTransaction in finally.
        SupportSQLiteStatement statement = this.deleteStatement.acquire();
        this.db.assertNotMainThread();
        // The delete is committed only if executeUpdateDelete returns without throwing.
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
