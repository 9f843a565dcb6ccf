/*
 * Maps Category objects to and from the SQLite `Category` table through a RoomDatabase. Insert,
 * update and both deletes use statements built once in the constructor, and each runs in its own
 * transaction that commits only if the statement returns without throwing. Single-row reads bind
 * the key, map the first row to a new Category by finding column indexes by name, and close the
 * cursor before returning. List reads instead return an open Cursor that the caller reads and
 * closes. Lookups by category id match either `category_id` or `offlineCategoryId`, so the same
 * string is bound to two markers.
 */
package app.category;

import android.database.Cursor;

import com.zoho.stocktracker.db.category.Category;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * This class will call the query in sqlite3.
 */
public final class CategoryDaoImpl implements CategoryDao {
    
    /**
     * The database every query and transaction below runs on; all adapters and shared statements
     * are built on it.
     */
    public final RoomDatabase __db;

    /**
     * Writes one Category as a new row; its bind() fills the seven markers in the column order of
     * the INSERT text.
     */
    public final EntityInsertionAdapter<Category> __insertionAdapterOfCategory;

    /**
     * Rewrites every column of the row whose `_id` equals the entity's own id; handle() returns
     * how many rows changed.
     */
    public final EntityDeletionOrUpdateAdapter<Category> __updateAdapterOfCategory;

    /**
     * Reused across calls through acquire() and release(); it has no markers, so nothing is bound.
     */
    public final SharedSQLiteStatement  __preparedStmtOfDeleteAll;

    /**
     * Takes the same id at both markers, so a row is found by either its category id or its
     * offline id.
     */
    public final SharedSQLiteStatement  __preparedStmtOfDeleteByCategoryId;

    /**
     * Each SQL string uses positional ? markers that are bound by index in its matching bind()
     * method, so column order in the text and the binding indexes must change together.
     */
    public CategoryDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCategory = new EntityInsertionAdapter<Category>(__db) {
            @Override
            public String createQuery() {
                // With OR ABORT, a constraint conflict makes this statement throw instead of
                // replacing the row. nullif(?, 0) writes a NULL `_id` when the bound id is 0:
                // get_id() 0 stores NULL, while get_id() 12 stores 12.
                return  "INSERT OR ABORT INTO `Category` (`category_id`,`category_name`,`lastModifiedTime`,`offlineCategoryId`,`_id`,`errorMessage`,`errorCode`) VALUES (?,?,?,?,nullif(?, 0),?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Category value) {
                // Nullable text values are bound as SQL NULL when the getter returns null, because
                // bindString throws on a null value.
                if (value.getCategory_id() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getCategory_id());
                }
                if (value.getCategory_name() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getCategory_name());
                }
                // lastModifiedTime and errorCode are bound with bindLong and no null check.
                statement.bindLong(3, value.getLastModifiedTime());
                if (value.getOfflineCategoryId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getOfflineCategoryId());
                }
                 // The raw id goes to marker 5; the nullif in the SQL, not this line, maps 0 to
                 // NULL.
                 statement.bindLong(5,  value.get_id());
                if (value.getErrorMessage() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getErrorMessage());
                }
                statement.bindLong(7, value.getErrorCode());
            }
        };
        this.__updateAdapterOfCategory = new EntityDeletionOrUpdateAdapter<Category>(__db) {
            @Override
            public String createQuery() {
                // Marker 8 is the WHERE key, and `_id` is also set at marker 5. If no row has that
                // id, nothing changes and the count is 0.
                return "UPDATE OR ABORT `Category` SET `category_id` = ?,`category_name` = ?,`lastModifiedTime` = ?,`offlineCategoryId` = ?,`_id` = ?,`errorMessage` = ?,`errorCode` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Category value) {
                if (value.getCategory_id() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getCategory_id());
                }
                if (value.getCategory_name() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getCategory_name());
                }
                statement.bindLong(3, value.getLastModifiedTime());
                if (value.getOfflineCategoryId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getOfflineCategoryId());
                }

                statement.bindLong(5, value.get_id());
                if (value.getErrorMessage() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getErrorMessage());
                }
                statement.bindLong(7, value.getErrorCode());
                // The same get_id() is bound to markers 5 and 8, so the SET and WHERE ids are
                // equal and the row keeps its key.
                statement.bindLong(8, value.get_id());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM Category";
            }
        };
        this.__preparedStmtOfDeleteByCategoryId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // SQL `=` is never true against NULL, so binding null here deletes no rows.
                return "DELETE FROM Category WHERE category_id = ? or offlineCategoryId = ?";
            }
        };
    }

    @Override
    public void insert(final Category category) {
        // The finally block runs whether or not the write throws. setTransactionSuccessful() is
        // reached only after the write has succeeded.
        this.__db.assertNotSuspendingTransaction();
        // Throws when called on the main thread unless the database was built to allow main-thread
        // queries.
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            // If OR ABORT hits a conflict, insert() throws, setTransactionSuccessful() is skipped
            // and endTransaction() rolls the write back.
            this.__insertionAdapterOfCategory.insert(category);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public int update(final Category category) {
        this.__db.assertNotSuspendingTransaction();
        // total receives handle()'s count, so the result is the number of rows whose `_id`
        // matched, or 0 when none did.
        int total = 0;
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            total += this.__updateAdapterOfCategory.handle(category);
            this.__db.setTransactionSuccessful();
            // Returning inside try still runs finally, so the transaction ends before the caller
            // sees the count.
            return total;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and released in finally, so it
        // goes back for reuse even when the delete throws.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            // Removes every row; the count of affected rows is discarded.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public int deleteByCategoryId(final String categoryId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByCategoryId.acquire();
        // Both markers get the same value. With null, both bind NULL, and by the SQL's rule
        // nothing is deleted.
        if (categoryId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, categoryId);
        }
        if (categoryId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, categoryId);
        }
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            // The count can exceed 1 when the id is one row's category_id and another row's
            // offlineCategoryId.
            int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteByCategoryId.release(_stmt);
        }
    }

    @Override
    public Cursor getAll() {
        // Rows come back with the highest lastModifiedTime first.
        String _sql = "SELECT * FROM Category ORDER BY lastModifiedTime COLLATE NOCASE DESC";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // No markers, so the acquire count is 0. The Cursor returned is open, and the caller must
        // close it.
        return this.__db.query(_statement, null);
    }


 @Override
public Category findByCategoryId(String categoryId) {
// Matches a row by either id column. When several rows match, only the first row the cursor yields
// is mapped.
String _sql = "select * from Category where category_id =? or offlineCategoryId =?";
final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
int _argIndex = 1;
if (categoryId == null) {
    _statement.bindNull(_argIndex);
} else {
    _statement.bindString(_argIndex, categoryId);
}
_argIndex = 2;
if (categoryId == null) {
    _statement.bindNull(_argIndex);
} else {
    _statement.bindString(_argIndex, categoryId);
}
this.__db.assertNotSuspendingTransaction();
// The cursor is read directly here and closed in the finally block below, together with the
// statement's release.
final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
try {
// Indexes are found by column name, so the column order from SELECT * does not matter. A missing
// column makes getColumnIndexOrThrow throw before any row is read.
final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
final int _cursorIndexOfLastModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedTime");
final int _cursorIndexOfOfflineCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineCategoryId");
final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMessage");
final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
final Category _result;
// moveToFirst() is false on an empty result, which gives null below, so callers must handle a null
// Category.
if(_cursor.moveToFirst()) {
_result = new Category();
final String _tmpCategory_id;
// Text columns pass through isNull, so a NULL value reads back as Java null instead of going
// through getString.
if (_cursor.isNull(_cursorIndexOfCategoryId)) {
_tmpCategory_id = null;
} else {
_tmpCategory_id = _cursor.getString(_cursorIndexOfCategoryId);
}
_result.setCategory_id(_tmpCategory_id);
final String _tmpCategory_name;
if (_cursor.isNull(_cursorIndexOfCategoryName)) {
_tmpCategory_name = null;
} else {
_tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
}
_result.setCategory_name(_tmpCategory_name);
final long _tmpLastModifiedTime;
// Numeric columns are read without an isNull check.
_tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime);
_result.setLastModifiedTime(_tmpLastModifiedTime);
final String _tmpOfflineCategoryId;
if (_cursor.isNull(_cursorIndexOfOfflineCategoryId)) {
_tmpOfflineCategoryId = null;
} else {
_tmpOfflineCategoryId = _cursor.getString(_cursorIndexOfOfflineCategoryId);
}
_result.setOfflineCategoryId(_tmpOfflineCategoryId);
final int _tmp_id;
// `_id` is read as an int before it is passed to set_id.
_tmp_id = _cursor.getInt(_cursorIndexOfId);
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
// This runs on every path, including the return above and any exception from the column lookups.
_cursor.close();
_statement.release();
}
}


    @Override
    public Cursor getByName(final String categoryName) {
        // Matches category_name by equality only. The returned Cursor stays open for the caller to
        // close.
        final String _sql = "SELECT * FROM Category WHERE category_name =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, categoryName);
        Cursor cursor = __db.query(_statement,null);
        return cursor;
    }

    @Override
    public Category getById(final long id) {
        // Looks up one row by its `_id`; the row mapping below is the same as in findByCategoryId.
        final String _sql = "SELECT * FROM Category  WHERE _id =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // Only the suspending-transaction check is made before this read.
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
            final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
            final int _cursorIndexOfLastModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedTime");
            final int _cursorIndexOfOfflineCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineCategoryId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMessage");
            final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
            final Category _result;
            // An empty result yields null rather than an empty Category.
            if(_cursor.moveToFirst()) {
                _result = new Category();
                final String _tmp_category_id;
                if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                    _tmp_category_id = null;
                } else {
                    _tmp_category_id = _cursor.getString(_cursorIndexOfCategoryId);
                }
                _result.setCategory_id(_tmp_category_id);
                final String _tmp_category_name;
                if (_cursor.isNull(_cursorIndexOfCategoryName)) {
                    _tmp_category_name = null;
                } else {
                    _tmp_category_name = _cursor.getString(_cursorIndexOfCategoryName);
                }
                _result.setCategory_name(_tmp_category_name);
                final long _tmp_lastModifiedTime;
                _tmp_lastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime);
                _result.setLastModifiedTime(_tmp_lastModifiedTime);
                final String _tmp_offlineCategoryId;
                if (_cursor.isNull(_cursorIndexOfOfflineCategoryId)) {
                    _tmp_offlineCategoryId = null;
                } else {
                    _tmp_offlineCategoryId = _cursor.getString(_cursorIndexOfOfflineCategoryId);
                }
                _result.setOfflineCategoryId(_tmp_offlineCategoryId);
                final int _tmp__id;
                // The long key is bound for the query, but the row's `_id` is read back with
                // getInt.
                _tmp__id = _cursor.getInt(_cursorIndexOfId);
                _result.set_id(_tmp__id);
                final String _tmp_errorMessage;
                if (_cursor.isNull(_cursorIndexOfErrorMessage)) {
                    _tmp_errorMessage = null;
                } else {
                    _tmp_errorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
                }
                _result.setErrorMessage(_tmp_errorMessage);
                final int _tmp_errorCode;
                _tmp_errorCode = _cursor.getInt(_cursorIndexOfErrorCode);
                _result.setErrorCode(_tmp_errorCode);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing and releasing in finally covers both the normal return and any thrown
            // exception.
            _cursor.close();
            _statement.release();
        }

    }

    @Override
    public Cursor searchByName(String categoryName) {
        // '%' || ? || '%' makes a substring match, so "fru" becomes '%fru%' and matches "Fruits",
        // because SQLite's LIKE ignores ASCII case by default. A % or _ in the input acts as a
        // wildcard. Results come back newest first by lastModifiedTime.
        final String _sql = "SELECT * FROM Category WHERE category_name LIKE '%' || ? || '%' ORDER BY lastModifiedTime COLLATE NOCASE DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null name makes the concatenated pattern NULL, and LIKE with a NULL pattern matches no
        // row.
        if (categoryName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, categoryName);
        }
        // The Cursor is returned open, and the caller must close it.
        return this.__db.query(_statement, null);
    }

    @Override
    public int getIdByCategoryId(String categoryId) {
        // Only `_id` is selected, so the value sits at column index 0.
        final String _sql = "select _id from Category where category_id =? or offlineCategoryId =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (categoryId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, categoryId);
        }
        _argIndex = 2;
        if (categoryId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, categoryId);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _result;
            // Gives the first matching row's id, or 0 when no row matches either column.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            // The cursor and statement are released here even when getInt throws.
            _cursor.close();
            _statement.release();
        }
    }

}
