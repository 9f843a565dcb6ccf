/*
 * Stores and reads UserRecord rows in the SQLite table Offline_category_table through Room,
 * running the SQL of the RecordDao methods by hand. Writes and reads share one fixed mapping
 * between columns and fields, in this order: _id to rowId, entity to version, entityId to title,
 * offlineId to subtitle, jsonString to code, uniqueWorkerTag to note, errorMessage to ownerName,
 * errorCode to priority, isSyncedToServer to enabled, zuid to label and zoid to userId. The three
 * writing methods (insert, update and countByCode, which deletes) each run in their own
 * transaction on the shared RoomDatabase. The four query methods borrow a RoomSQLiteQuery, read it
 * through a Cursor, and close the cursor and release the query in finally blocks.
 */
package app.category;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/** @noinspection ALL*/
public final class OfflineCategoryDaoImpl implements RecordDao  {
    /**
     * Every method runs on this one database, both for its transactions and for its queries.
     */
    public final RoomDatabase database;
    /**
     * Used only by insert(). It turns one UserRecord into a row through the binder below.
     */
    public final EntityInsertionAdapter<UserRecord> insertAdapter;
    /**
     * Used only by update(). It finds the target row by the rowId that the entity already holds.
     */
    public final EntityDeletionOrUpdateAdapter<UserRecord> updateAdapter;
    /**
     * Although it is named as an adapter, this is a reusable DELETE statement. countByCode
     * acquires it and must release it again once it has run.
     */
    public final SharedSQLiteStatement deleteAdapter;

    /**
     * Only the SQL text and the binders are set up here. The adapters build their statements from
     * createQuery() when they need them.
     */
    public OfflineCategoryDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<UserRecord>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a rowId of 0 into NULL. A rowId of 7 stays 7, and if a row
                // with _id 7 already exists, OR ABORT makes the insert throw and leaves the table
                // unchanged.
                return "INSERT OR ABORT INTO `Offline_category_table` (`_id`,`entity`,`entityId`,`offlineId`,`jsonString`,`uniqueWorkerTag`,`errorMessage`,`errorCode`,`isSyncedToServer`,`zuid`,`zoid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, UserRecord entity) {
                // Bind indexes 1 to 11 follow the column list in createQuery() one to one. Adding
                // or moving a column shifts every later index here, in the update binder and in the
                // SQL text.
                UserRecord value = entity;
                // rowId is bound even when it is 0, because the SQL, not the binder, decides that
                // 0 means a new row.
                statement.bindLong(1, (long) value.rowId);
                statement.bindLong(2, (long) value.version);
                String _tmp = value.title;
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp);
                }
                String _tmp2 = value.subtitle;
                if (_tmp2 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp2);
                }
                String _tmp3 = value.code;
                if (_tmp3 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp3);
                }
                String _tmp4 = value.note;
                if (_tmp4 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp4);
                }
                String _tmp5 = value.ownerName;
                if (_tmp5 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp5);
                }
                // priority is an Integer, so a null priority is stored as SQL NULL, while a value
                // such as 3 is stored as the integer 3.
                Integer _tmp6 = value.priority;
                if (_tmp6 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, (long) _tmp6.intValue());
                }
                // The boolean is stored as 1 or 0. The readers test != 0, so any non-zero value in
                // the column reads back as true.
                statement.bindLong(9, value.enabled ? 1 : 0);
                String _tmp7 = value.label;
                if (_tmp7 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, _tmp7);
                }
                String _tmp8 = value.userId;
                if (_tmp8 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, _tmp8);
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<UserRecord>(database) {
            @Override
            public String createQuery() {
                // All eleven columns are overwritten, _id among them, and the WHERE clause picks
                // the row. If no row has that _id, the statement changes nothing and does not
                // fail.
                return "UPDATE OR ABORT `Offline_category_table` SET `_id` = ?,`entity` = ?,`entityId` = ?,`offlineId` = ?,`jsonString` = ?,`uniqueWorkerTag` = ?,`errorMessage` = ?,`errorCode` = ?,`isSyncedToServer` = ?,`zuid` = ?,`zoid` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, UserRecord entity) {
                UserRecord value = entity;
                // Index 1 sets _id to rowId, and index 12 uses the same rowId in WHERE, so the _id
                // of the updated row stays the same.
                statement.bindLong(1, (long) value.rowId);
                statement.bindLong(2, (long) value.version);
                String _tmp = value.title;
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp);
                }
                String _tmp2 = value.subtitle;
                if (_tmp2 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp2);
                }
                String _tmp3 = value.code;
                if (_tmp3 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp3);
                }
                String _tmp4 = value.note;
                if (_tmp4 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp4);
                }
                String _tmp5 = value.ownerName;
                if (_tmp5 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp5);
                }
                Integer _tmp6 = value.priority;
                if (_tmp6 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, (long) _tmp6.intValue());
                }
                statement.bindLong(9, value.enabled ? 1 : 0);
                String _tmp7 = value.label;
                if (_tmp7 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, _tmp7);
                }
                String _tmp8 = value.userId;
                if (_tmp8 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, _tmp8);
                }
                // Index 12 is the twelfth placeholder, the one in WHERE `_id` = ?. Without this
                // binding the WHERE key would stay unbound.
                statement.bindLong(12, (long) value.rowId);
            }
        };
        this.deleteAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The table name is lower case here but means the same table, because SQLite table
                // names are case-insensitive. The ORs delete a row if any one of the three columns
                // matches.
                return "DELETE FROM offline_category_table where offlineId = ? or entityId =? or uniqueWorkerTag =?";
            }
        };
    }


    /**
     * Deletes every row whose offlineId, entityId or uniqueWorkerTag equals the key, and returns
     * the int from executeUpdateDelete(). A null key binds NULL to all three, and "= NULL" is never
     * true in SQL, so nothing is deleted.
     */
    @Override
    public int countByCode(String offlineId) {
        // This check runs before the statement is acquired, so a call that fails here has nothing
        // to release.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deleteAdapter.acquire();
        // The same key is matched against offlineId, entityId and uniqueWorkerTag.
        if (offlineId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, offlineId);
        }
        if (offlineId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, offlineId);
        }
        if (offlineId == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindString(3, offlineId);
        }
        // The delete runs in its own transaction. If executeUpdateDelete throws, endTransaction
        // rolls the delete back.
        RoomDatabase database = this.database;
        database.assertNotMainThread();
        database.beginTransaction();
        int _result;
        // setTransactionSuccessful() is reached only when executeUpdateDelete() returns without
        // throwing. endTransaction() and then deleteAdapter.release run on both paths.
        try {
            // executeUpdateDelete gives the number of rows removed, for example 2 if the key
            // matched one row by offlineId and another by uniqueWorkerTag, and 0 if no row
            // matched.
            _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAdapter.release(_stmt);
        }
        return _result;
    }

    @Override
    public UserRecord findByCode(String uniqueWorkerTag) {
        // This query borrows its one argument slot from Room's shared pool, so it must be released
        // in finally. A null tag binds NULL, and "= NULL" matches no row, so the result is null.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from offline_category_table where uniqueWorkerTag =?", 1);
        if (uniqueWorkerTag == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uniqueWorkerTag);
        }
        this.database.assertNotSuspendingTransaction();
        RoomDatabase database = this.database;
        String fallback = null;
        // The false asks Room not to copy the cursor, and the null passes no cancellation signal.
        // The rows are read straight from the live cursor.
        Cursor query = DBUtil.query(database, _statement, false, null);
        try {
            // Each lookup throws if the column is missing from the result, so a schema change
            // fails here, before any field is read.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(query, "entity");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(query, "entityId");
            int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(query, "offlineId");
            int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(query, "jsonString");
            int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(query, "uniqueWorkerTag");
            int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(query, "errorMessage");
            int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(query, "errorCode");
            int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(query, "isSyncedToServer");
            int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(query, "zuid");
            int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(query, "zoid");
            UserRecord _result = null;
            // When no row matches, the method returns null, and the finally block still closes the
            // cursor and releases the query.
            if (!query.moveToFirst()) {
                return _result;
            }
            // Only the first matching row is read. If several rows share the tag, the one returned
            // is whichever SQLite yields first, because the query sets no order.
            UserRecord _tmpUserRecord = new UserRecord();
            _tmpUserRecord.rowId = query.getInt(_cursorIndexOfId);
            _tmpUserRecord.version = query.getInt(_cursorIndexOfVersion);
            String _tmp = null;
            if (query.isNull(_cursorIndexOfTitle)) {
                _tmp = null;
            } else {
                _tmp = query.getString(_cursorIndexOfTitle);
            }
            _tmpUserRecord.title = _tmp;
            String _tmp2 = null;
            if (query.isNull(_cursorIndexOfSubtitle)) {
                _tmp2 = null;
            } else {
                _tmp2 = query.getString(_cursorIndexOfSubtitle);
            }
            _tmpUserRecord.subtitle = _tmp2;
            String _tmp3 = null;
            if (query.isNull(_cursorIndexOfCode)) {
                _tmp3 = null;
            } else {
                _tmp3 = query.getString(_cursorIndexOfCode);
            }
            _tmpUserRecord.code = _tmp3;
            String _tmp4 = null;
            if (query.isNull(_cursorIndexOfNote)) {
                _tmp4 = null;
            } else {
                _tmp4 = query.getString(_cursorIndexOfNote);
            }
            _tmpUserRecord.note = _tmp4;
            String _tmp5 = null;
            if (query.isNull(_cursorIndexOfOwnerName)) {
                _tmp5 = null;
            } else {
                _tmp5 = query.getString(_cursorIndexOfOwnerName);
            }
            _tmpUserRecord.ownerName = _tmp5;
            Integer _tmp6 = null;
            if (query.isNull(_cursorIndexOfPriority)) {
                _tmp6 = null;
            } else {
                _tmp6 = Integer.valueOf(query.getInt(_cursorIndexOfPriority));
            }
            _tmpUserRecord.priority = _tmp6;
            // isSyncedToServer is read with getInt and a non-zero test, which mirrors the 1 or 0
            // the binders write.
            _tmpUserRecord.enabled = query.getInt(_cursorIndexOfEnabled) != 0;
            String _tmp7 = null;
            if (query.isNull(_cursorIndexOfLabel)) {
                _tmp7 = null;
            } else {
                _tmp7 = query.getString(_cursorIndexOfLabel);
            }
            _tmpUserRecord.label = _tmp7;
            // fallback starts as null and is set only when zoid holds a value, so a NULL zoid
            // leaves userId null, just as the other string fields do.
            if (!query.isNull(_cursorIndexOfUserId)) {
                fallback = query.getString(_cursorIndexOfUserId);
            }
            _tmpUserRecord.userId = fallback;
            _result = _tmpUserRecord;
            return _result;
        } finally {
            // The cursor is closed before the query goes back to the pool, so a pooled query is
            // never reused while a cursor still reads from it.
            query.close();
            _statement.release();
        }
    }

    @Override
    public List<UserRecord> searchByCodeAndName(String orgId, String userId) {
        // Both keys must match. If either argument is null, its "= NULL" test is never true, so
        // the method returns an empty list instead of null.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from offline_category_table where zuid =? and zoid =?", 2);
        if (orgId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, orgId);
        }
        if (userId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, userId);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(query, "entity");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(query, "entityId");
            int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(query, "offlineId");
            int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(query, "jsonString");
            int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(query, "uniqueWorkerTag");
            int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(query, "errorMessage");
            int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(query, "errorCode");
            int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(query, "isSyncedToServer");
            int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(query, "zuid");
            int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(query, "zoid");
            // getCount() sizes the list ahead of time. For a query with no rows the result is an
            // empty, non-null list.
            List<UserRecord> _result = new ArrayList<>(query.getCount());
            // Each pass of the loop builds a new UserRecord, so no two list entries share one
            // object.
            while (query.moveToNext()) {
                UserRecord _item = new UserRecord();
                _item.rowId = query.getInt(_cursorIndexOfId);
                _item.version = query.getInt(_cursorIndexOfVersion);
                String _tmp = null;
                if (query.isNull(_cursorIndexOfTitle)) {
                    _tmp = null;
                } else {
                    _tmp = query.getString(_cursorIndexOfTitle);
                }
                _item.title = _tmp;
                String _tmp2 = null;
                if (query.isNull(_cursorIndexOfSubtitle)) {
                    _tmp2 = null;
                } else {
                    _tmp2 = query.getString(_cursorIndexOfSubtitle);
                }
                _item.subtitle = _tmp2;
                String _tmp3 = null;
                if (query.isNull(_cursorIndexOfCode)) {
                    _tmp3 = null;
                } else {
                    _tmp3 = query.getString(_cursorIndexOfCode);
                }
                _item.code = _tmp3;
                String _tmp4 = null;
                if (query.isNull(_cursorIndexOfNote)) {
                    _tmp4 = null;
                } else {
                    _tmp4 = query.getString(_cursorIndexOfNote);
                }
                _item.note = _tmp4;
                String _tmp5 = null;
                if (query.isNull(_cursorIndexOfOwnerName)) {
                    _tmp5 = null;
                } else {
                    _tmp5 = query.getString(_cursorIndexOfOwnerName);
                }
                _item.ownerName = _tmp5;
                Integer _tmp6 = null;
                if (query.isNull(_cursorIndexOfPriority)) {
                    _tmp6 = null;
                } else {
                    _tmp6 = Integer.valueOf(query.getInt(_cursorIndexOfPriority));
                }
                _item.priority = _tmp6;
                _item.enabled = query.getInt(_cursorIndexOfEnabled) != 0;
                String _tmp7 = null;
                if (query.isNull(_cursorIndexOfLabel)) {
                    _tmp7 = null;
                } else {
                    _tmp7 = query.getString(_cursorIndexOfLabel);
                }
                _item.label = _tmp7;
                String _tmp8 = null;
                if (query.isNull(_cursorIndexOfUserId)) {
                    _tmp8 = null;
                } else {
                    _tmp8 = query.getString(_cursorIndexOfUserId);
                }
                _item.userId = _tmp8;
                _result.add(_item);
            }
            // Rows come back in the order SQLite yields them, because the query sets no order.
            return _result;
        } finally {
            query.close();
            _statement.release();
        }
    }

    @Override
    public int insert(UserRecord offlineCategoryEntity) {
        // The order of the checks matters: the suspending-transaction check runs first, then the
        // main-thread check, and only then does beginTransaction start the transaction.
        this.database.assertNotSuspendingTransaction();
        RoomDatabase database = this.database;
        database.assertNotMainThread();
        database.beginTransaction();
        int _total;
        try {
            // The entity goes through insertAdapter, so the INSERT OR ABORT runs here, and a rowId
            // of 0 is stored as NULL by nullif, which gives the row a new _id. Returns that _id.
            _total = (int) this.insertAdapter.insertAndReturnId(offlineCategoryEntity);
            // This line runs only if the insert did not throw. An OR ABORT conflict skips it, so
            // endTransaction rolls back and the exception reaches the caller.
            this.database.setTransactionSuccessful();
            // Returning inside try still runs the finally block, so the transaction is ended
            // before the caller gets the id.
            return _total;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void update(UserRecord offlineCategoryEntity) {
        this.database.assertNotSuspendingTransaction();
        RoomDatabase database = this.database;
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            // The entity goes through updateAdapter, so the UPDATE keyed on rowId runs here.
            this.updateAdapter.handle(offlineCategoryEntity);
            // If handle throws, this line is skipped and endTransaction rolls the update back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }


    @Override
    public List<UserRecord> findAllByCodeAndName(String orgId, String userId) {
        // Apart from the zuid and zoid match, a row counts only if errorCode IS 0. A row whose
        // errorCode is NULL is left out, because NULL IS 0 is false, and so is a row with any
        // other code.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from offline_category_table where zuid =? and zoid =? and errorCode IS 0", 2);
        if (orgId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, orgId);
        }
        if (userId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, userId);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(query, "entity");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(query, "entityId");
            int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(query, "offlineId");
            int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(query, "jsonString");
            int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(query, "uniqueWorkerTag");
            int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(query, "errorMessage");
            int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(query, "errorCode");
            int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(query, "isSyncedToServer");
            int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(query, "zuid");
            int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(query, "zoid");
            // Here too the result is never null: if nothing matches, or if an argument is null,
            // the method returns an empty list.
            List<UserRecord> _result = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                UserRecord _item = new UserRecord();
                _item.rowId = query.getInt(_cursorIndexOfId);
                _item.version = query.getInt(_cursorIndexOfVersion);
                String _tmp = null;
                if (query.isNull(_cursorIndexOfTitle)) {
                    _tmp = null;
                } else {
                    _tmp = query.getString(_cursorIndexOfTitle);
                }
                _item.title = _tmp;
                String _tmp2 = null;
                if (query.isNull(_cursorIndexOfSubtitle)) {
                    _tmp2 = null;
                } else {
                    _tmp2 = query.getString(_cursorIndexOfSubtitle);
                }
                _item.subtitle = _tmp2;
                String _tmp3 = null;
                if (query.isNull(_cursorIndexOfCode)) {
                    _tmp3 = null;
                } else {
                    _tmp3 = query.getString(_cursorIndexOfCode);
                }
                _item.code = _tmp3;
                String _tmp4 = null;
                if (query.isNull(_cursorIndexOfNote)) {
                    _tmp4 = null;
                } else {
                    _tmp4 = query.getString(_cursorIndexOfNote);
                }
                _item.note = _tmp4;
                String _tmp5 = null;
                if (query.isNull(_cursorIndexOfOwnerName)) {
                    _tmp5 = null;
                } else {
                    _tmp5 = query.getString(_cursorIndexOfOwnerName);
                }
                _item.ownerName = _tmp5;
                Integer _tmp6 = null;
                if (query.isNull(_cursorIndexOfPriority)) {
                    _tmp6 = null;
                } else {
                    _tmp6 = Integer.valueOf(query.getInt(_cursorIndexOfPriority));
                }
                _item.priority = _tmp6;
                _item.enabled = query.getInt(_cursorIndexOfEnabled) != 0;
                String _tmp7 = null;
                if (query.isNull(_cursorIndexOfLabel)) {
                    _tmp7 = null;
                } else {
                    _tmp7 = query.getString(_cursorIndexOfLabel);
                }
                _item.label = _tmp7;
                String _tmp8 = null;
                if (query.isNull(_cursorIndexOfUserId)) {
                    _tmp8 = null;
                } else {
                    _tmp8 = query.getString(_cursorIndexOfUserId);
                }
                _item.userId = _tmp8;
                _result.add(_item);
            }
            return _result;
        } finally {
            query.close();
            _statement.release();
        }
    }


    @Override
    public UserRecord findFirstByCode(String entityId) {
        // entityID refers to the entityId column, because SQLite column names are
        // case-insensitive. A null argument matches no row and gives null.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from offline_category_table where entityID = ?", 1);
        if (entityId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, entityId);
        }
        this.database.assertNotSuspendingTransaction();
        RoomDatabase database = this.database;
        String fallback = null;
        Cursor query = DBUtil.query(database, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(query, "entity");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(query, "entityId");
            int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(query, "offlineId");
            int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(query, "jsonString");
            int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(query, "uniqueWorkerTag");
            int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(query, "errorMessage");
            int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(query, "errorCode");
            int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(query, "isSyncedToServer");
            int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(query, "zuid");
            int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(query, "zoid");
            UserRecord _result = null;
            // Only the first row is mapped. With no match, _result stays null and is returned
            // after the finally block has closed the cursor.
            if (query.moveToFirst()) {
                UserRecord _tmpUserRecord = new UserRecord();
                _tmpUserRecord.rowId = query.getInt(_cursorIndexOfId);
                _tmpUserRecord.version = query.getInt(_cursorIndexOfVersion);
                String _tmp = null;
                if (query.isNull(_cursorIndexOfTitle)) {
                    _tmp = null;
                } else {
                    _tmp = query.getString(_cursorIndexOfTitle);
                }
                _tmpUserRecord.title = _tmp;
                String _tmp2 = null;
                if (query.isNull(_cursorIndexOfSubtitle)) {
                    _tmp2 = null;
                } else {
                    _tmp2 = query.getString(_cursorIndexOfSubtitle);
                }
                _tmpUserRecord.subtitle = _tmp2;
                String _tmp3 = null;
                if (query.isNull(_cursorIndexOfCode)) {
                    _tmp3 = null;
                } else {
                    _tmp3 = query.getString(_cursorIndexOfCode);
                }
                _tmpUserRecord.code = _tmp3;
                String _tmp4 = null;
                if (query.isNull(_cursorIndexOfNote)) {
                    _tmp4 = null;
                } else {
                    _tmp4 = query.getString(_cursorIndexOfNote);
                }
                _tmpUserRecord.note = _tmp4;
                String _tmp5 = null;
                if (query.isNull(_cursorIndexOfOwnerName)) {
                    _tmp5 = null;
                } else {
                    _tmp5 = query.getString(_cursorIndexOfOwnerName);
                }
                _tmpUserRecord.ownerName = _tmp5;
                Integer _tmp6 = null;
                if (query.isNull(_cursorIndexOfPriority)) {
                    _tmp6 = null;
                } else {
                    _tmp6 = Integer.valueOf(query.getInt(_cursorIndexOfPriority));
                }
                _tmpUserRecord.priority = _tmp6;
                _tmpUserRecord.enabled = query.getInt(_cursorIndexOfEnabled) != 0;
                String _tmp7 = null;
                if (query.isNull(_cursorIndexOfLabel)) {
                    _tmp7 = null;
                } else {
                    _tmp7 = query.getString(_cursorIndexOfLabel);
                }
                _tmpUserRecord.label = _tmp7;
                // zoid is read into fallback only when it is not NULL. Otherwise userId stays
                // null.
                if (!query.isNull(_cursorIndexOfUserId)) {
                    fallback = query.getString(_cursorIndexOfUserId);
                }
                _tmpUserRecord.userId = fallback;
                _result = _tmpUserRecord;
            }
            return _result;
        } finally {
            query.close();
            _statement.release();
        }
    }


    @Override
    public UserRecord findLatestByCode(String offlineId) {
        // Matches rows on offlineId alone, and a null argument returns null. The query sets no
        // order, so with several matches the row returned is the first one SQLite yields.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from offline_category_table where offlineId = ?", 1);
        if (offlineId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, offlineId);
        }
        this.database.assertNotSuspendingTransaction();
        RoomDatabase database = this.database;
        String fallback = null;
        Cursor query = DBUtil.query(database, _statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(query, "entity");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(query, "entityId");
            int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(query, "offlineId");
            int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(query, "jsonString");
            int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(query, "uniqueWorkerTag");
            int _cursorIndexOfOwnerName = CursorUtil.getColumnIndexOrThrow(query, "errorMessage");
            int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(query, "errorCode");
            int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(query, "isSyncedToServer");
            int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(query, "zuid");
            int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(query, "zoid");
            UserRecord _result = null;
            // Whether or not the cursor has a row, the finally block below closes it and then
            // releases the pooled query.
            if (query.moveToFirst()) {
                UserRecord _tmpUserRecord = new UserRecord();
                _tmpUserRecord.rowId = query.getInt(_cursorIndexOfId);
                _tmpUserRecord.version = query.getInt(_cursorIndexOfVersion);
                String _tmp = null;
                if (query.isNull(_cursorIndexOfTitle)) {
                    _tmp = null;
                } else {
                    _tmp = query.getString(_cursorIndexOfTitle);
                }
                _tmpUserRecord.title = _tmp;
                String _tmp2 = null;
                if (query.isNull(_cursorIndexOfSubtitle)) {
                    _tmp2 = null;
                } else {
                    _tmp2 = query.getString(_cursorIndexOfSubtitle);
                }
                _tmpUserRecord.subtitle = _tmp2;
                String _tmp3 = null;
                if (query.isNull(_cursorIndexOfCode)) {
                    _tmp3 = null;
                } else {
                    _tmp3 = query.getString(_cursorIndexOfCode);
                }
                _tmpUserRecord.code = _tmp3;
                String _tmp4 = null;
                if (query.isNull(_cursorIndexOfNote)) {
                    _tmp4 = null;
                } else {
                    _tmp4 = query.getString(_cursorIndexOfNote);
                }
                _tmpUserRecord.note = _tmp4;
                String _tmp5 = null;
                if (query.isNull(_cursorIndexOfOwnerName)) {
                    _tmp5 = null;
                } else {
                    _tmp5 = query.getString(_cursorIndexOfOwnerName);
                }
                _tmpUserRecord.ownerName = _tmp5;
                Integer _tmp6 = null;
                if (query.isNull(_cursorIndexOfPriority)) {
                    _tmp6 = null;
                } else {
                    _tmp6 = Integer.valueOf(query.getInt(_cursorIndexOfPriority));
                }
                _tmpUserRecord.priority = _tmp6;
                _tmpUserRecord.enabled = query.getInt(_cursorIndexOfEnabled) != 0;
                String _tmp7 = null;
                if (query.isNull(_cursorIndexOfLabel)) {
                    _tmp7 = null;
                } else {
                    _tmp7 = query.getString(_cursorIndexOfLabel);
                }
                _tmpUserRecord.label = _tmp7;
                if (!query.isNull(_cursorIndexOfUserId)) {
                    fallback = query.getString(_cursorIndexOfUserId);
                }
                // userId comes from zoid through fallback, the same way as in findByCode and
                // findFirstByCode.
                _tmpUserRecord.userId = fallback;
                _result = _tmpUserRecord;
            }
            return _result;
        } finally {
            query.close();
            _statement.release();
        }
    }

}
