/*
 * Stores and reads rows of Offline_adjustment_table through Room, moving AdjustmentQuery objects
 * to and from the table's 17 columns. The constructor builds three reusable statements: an insert
 * adapter and an update adapter that bind the object's fields in one fixed column order, and a
 * shared DELETE that matches on offlineId, entityId or uniqueWorkerTag. The three writing methods
 * each run one statement inside their own transaction and assert they are off the main thread. The
 * seven reading methods bind one key or a zuid/zoid pair, run a SELECT *, and rebuild objects by
 * reversing that same field-to-column pairing. Each cursor and pooled statement is released in a
 * finally block, so it is returned even when the SQL or the mapping throws.
 */
package app.inventory.adjustment;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.util.CursorUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.DBUtil;

/**
 * Implements AdjustmentQueryDao over a single RoomDatabase. All three statement fields are built
 * once in the constructor and are reused by every later call on this instance.
 */
public final class OfflineAdjustmentDaoImpl implements AdjustmentQueryDao {
    /**
     * The one database handle behind all the thread assertions, transactions and cursor queries
     * below.
     */
    public final RoomDatabase database;
    /**
     * Compiled INSERT for one AdjustmentQuery, built once and reused by insertQuery on every call.
     */
    public final EntityInsertionAdapter<AdjustmentQuery> __insertionAdapterOfAdjustuebute;
    /**
     * Compiled UPDATE keyed on _id. Its handle method returns how many rows changed, and
     * updateQuery passes that count back to its caller.
     */
    public final EntityDeletionOrUpdateAdapter<AdjustmentQuery> __updateAdapterOfExpenseCategory;
    /**
     * The DELETE shared with countByQuery. Every acquire on it must be paired with a release,
     * which countByQuery does in its finally block.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteSuperEventQuery;

    /**
     * Only builds the statement objects here. No SQL runs until one of the DAO methods is called.
     */
    public OfflineAdjustmentDaoImpl(RoomDatabase database) {
        this.database = database;
        // The anonymous adapter supplies the SQL text and the per-object binding, and Room's
        // adapter runs them on each insert.
        this.__insertionAdapterOfAdjustuebute = new EntityInsertionAdapter<AdjustmentQuery>(database) {
            @Override
            public String createQuery() {
                // The column order in this text fixes bind indexes 1 through 17 in bind().
                // nullif(?, 0) sends NULL instead of a zero first argument, so pageIndex 0
                // supplies no explicit _id, while pageIndex 7 writes _id 7. OR ABORT makes a
                // constraint clash throw and undo this statement.
                return "INSERT OR ABORT INTO `Offline_adjustment_table` (`_id`,`entity`,`entityId`,`offlineId`,`jsonString`,`uniqueWorkerTag`,`contactId`,`isItemSyncToServer`,`contactType`,`offlineContactId`,`oflineItemId`,`isSyncContactToServer`,`isAdjustmentSyncedToServer`,`errorMessage`,`errorCode`,`zuid`,`zoid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AdjustmentQuery entity) {

                // Fields go to columns by position, not by name: pageIndex to _id and pageSize to
                // entity. Every reader pairs them the same way in reverse, so changing one side
                // means changing the other.
                statement.bindLong(1, (long) entity.pageIndex);
                statement.bindLong(2, (long) entity.pageSize);
                // Each nullable String is checked first so that a null field binds SQL NULL
                // explicitly rather than passing null to bindString. filterKey is stored in
                // entityId.
                String _tmp = entity.filterKey;
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp);
                }
                // filterValue is stored in offlineId, the column that findQueryByOfflineId and the
                // shared DELETE match on.
                String _tmp_1 = entity.filterValue;
                if (_tmp_1 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp_1);
                }
                // organizationId is stored in the jsonString column.
                String _tmp_2 = entity.organizationId;
                if (_tmp_2 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp_2);
                }
                // searchText is stored in uniqueWorkerTag, the column matched by findQueryById and
                // the DELETE.
                String _tmp_3 = entity.searchText;
                if (_tmp_3 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp_3);
                }
                // startDate is stored in contactId. On read it comes back through setStartDate.
                String _tmp_4 = entity.startDate;
                if (_tmp_4 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp_4);
                }
                // Booleans are stored as 1 or 0. hasMore fills isItemSyncToServer.
                statement.bindLong(8, entity.hasMore ? 1 : 0);
                // endDate is stored in contactType.
                String _tmp_5 = entity.endDate;
                if (_tmp_5 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmp_5);
                }
                // period is stored in offlineContactId, the column filtered by listQueriesByItem.
                String _tmp_6 = entity.period;
                if (_tmp_6 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, _tmp_6);
                }
                // filterName is stored in oflineItemId, the column filtered by listQueries.
                String _tmp_7 = entity.filterName;
                if (_tmp_7 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, _tmp_7);
                }
                // includeArchived fills isSyncContactToServer as 1 or 0.
                statement.bindLong(12, entity.includeArchived ? 1 : 0);
                // isAscending fills isAdjustmentSyncedToServer as 1 or 0.
                statement.bindLong(13, entity.isAscending ? 1 : 0);
                // sortField is stored in errorMessage.
                String _tmp_8 = entity.sortField;
                if (_tmp_8 == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, _tmp_8);
                }
                // limit is a boxed Integer, so it is checked for null before unboxing, and
                // unboxing a null would throw NullPointerException. A null limit stores NULL in
                // errorCode, and a limit of 3 stores 3. listQueriesByStatus later selects only
                // rows whose stored value is 0.
                if (entity.limit == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, entity.limit.intValue());
                }
                // sortOrder is stored in zuid, the first half of the pair filter used by the two
                // zuid/zoid list methods.
                String _tmp_9 = entity.sortOrder;
                if (_tmp_9 == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, _tmp_9);
                }
                // currentOrganizationId is stored in zoid, the second half of that pair filter.
                String _tmp_10 = entity.currentOrganizationId;
                if (_tmp_10 == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, _tmp_10);
                }

            }
        };
        // Same binding as the insertion adapter, plus an 18th argument that picks the row to
        // rewrite.
        this.__updateAdapterOfExpenseCategory = new EntityDeletionOrUpdateAdapter<AdjustmentQuery>(database) {
            @Override
            public String createQuery() {
                // Rewrites all 17 columns of the row whose _id equals the 18th argument. No nullif
                // applies here, so pageIndex 0 is written as 0 and targets a row with _id 0. OR
                // ABORT throws on a constraint clash.
                return "UPDATE OR ABORT `Offline_adjustment_table` SET `_id` = ?,`entity` = ?,`entityId` = ?,`offlineId` = ?,`jsonString` = ?,`uniqueWorkerTag` = ?,`contactId` = ?,`isItemSyncToServer` = ?,`contactType` = ?,`offlineContactId` = ?,`oflineItemId` = ?,`isSyncContactToServer` = ?,`isAdjustmentSyncedToServer` = ?,`errorMessage` = ?,`errorCode` = ?,`zuid` = ?,`zoid` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AdjustmentQuery entity) {

                // Indexes 1 to 17 bind the same fields in the same order as the insertion adapter,
                // so the two bind methods have to be edited together.
                statement.bindLong(1, (long) entity.pageIndex);
                statement.bindLong(2, (long) entity.pageSize);
                String _tmp = entity.filterKey;
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp);
                }
                String _tmp_1 = entity.filterValue;
                if (_tmp_1 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, _tmp_1);
                }
                String _tmp_2 = entity.organizationId;
                if (_tmp_2 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp_2);
                }
                String _tmp_3 = entity.searchText;
                if (_tmp_3 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp_3);
                }
                String _tmp_4 = entity.startDate;
                if (_tmp_4 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp_4);
                }
                // hasMore again becomes 1 or 0 in isItemSyncToServer, exactly as on insert.
                statement.bindLong(8, entity.hasMore ? 1 : 0);
                String _tmp_5 = entity.endDate;
                if (_tmp_5 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmp_5);
                }
                String _tmp_6 = entity.period;
                if (_tmp_6 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, _tmp_6);
                }
                String _tmp_7 = entity.filterName;
                if (_tmp_7 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, _tmp_7);
                }
                statement.bindLong(12, entity.includeArchived ? 1 : 0);
                statement.bindLong(13, entity.isAscending ? 1 : 0);
                String _tmp_8 = entity.sortField;
                if (_tmp_8 == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, _tmp_8);
                }
                // The same null check as on insert keeps an absent limit from unboxing and stores
                // NULL in errorCode.
                if (entity.limit == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindLong(15, entity.limit.intValue());
                }
                String _tmp_9 = entity.sortOrder;
                if (_tmp_9 == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, _tmp_9);
                }
                String _tmp_10 = entity.currentOrganizationId;
                if (_tmp_10 == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, _tmp_10);
                }
                // The WHERE key is pageIndex again, so the matched _id is rewritten to the value
                // it already has. An object with pageIndex 12 updates only the row with _id 12,
                // and updates nothing if no such row exists.
                statement.bindLong(18, (long) entity.pageIndex);

            }
        };
        // Allocated and discarded; has no effect.
        new AtomicBoolean(false);
        // createQuery() supplies the DELETE text, and countByQuery binds the statement fresh on
        // each call.
        this.__preparedStmtOfDeleteSuperEventQuery = new SharedSQLiteStatement(database) {
            // Only the SQL text is supplied here. The arguments are bound per call in
            // countByQuery.
            @Override
            public String createQuery() {
                // A row is removed when any one of the three columns equals its bound value. With
                // one key bound to all three, a single call can delete rows matched by offline id,
                // by entity id or by worker tag together.
                String query = "DELETE FROM Offline_adjustment_table where offlineId = ? or entityId =? or uniqueWorkerTag =?";
                return query;
            }
        };
    }

    /**
     * Writes one new row built from the given object and returns nothing. Any failure reaches the
     * caller as an exception.
     */
    @Override
    public void insertQuery(final AdjustmentQuery evoiceQuery) {
        // Both assertions throw before any transaction begins, which rejects calls from the main
        // thread and from inside a suspending Room transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        // The insert runs in its own transaction. If insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls the transaction back.
        this.database.beginTransaction();
        try {
            this.__insertionAdapterOfAdjustuebute.insert(evoiceQuery);
            // Success is marked after the insert and before endTransaction. Without this call the
            // new row would not be committed.
            this.database.setTransactionSuccessful();
        } finally {
            // Placed in finally so the transaction is always ended, on the exception path too, and
            // is never left open for later callers.
            this.database.endTransaction();
        }
    }

    /**
     * Rewrites the row keyed by the object's pageIndex and returns how many rows changed.
     */
    @Override
    public int updateQuery(final AdjustmentQuery expenseInsert) {
        // Same thread and transaction preconditions as insertQuery, checked before anything is
        // written.
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        // _total starts at 0 and takes the changed-row count from handle. It is the number of rows
        // whose _id matched pageIndex, and 0 when none did.
        int _total = 0;
        try {
            // handle binds the object through the update adapter and executes the UPDATE within
            // the open transaction.
            _total += this.__updateAdapterOfExpenseCategory.handle(expenseInsert);
            this.database.setTransactionSuccessful();
            // Returning from inside try still runs finally, so the transaction is committed and
            // ended before the caller receives the count.
            return _total;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Deletes rather than counts: it runs the shared DELETE for one key and returns how many rows
     * were removed.
     */
    @Override
    public int countByQuery(String entity) {
        // Checked before the statement is acquired, so a call from inside a suspending transaction
        // fails without holding the shared statement.
        this.database.assertNotSuspendingTransaction();
        // acquire hands back the shared compiled statement when it is free, or a new one
        // otherwise. The release in finally returns it.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteSuperEventQuery.acquire();
        // The same value is bound to all three placeholders. A null key binds NULL, and because
        // column = NULL is never true in SQL, null deletes nothing and returns 0. For key abc,
        // every row whose offlineId, entityId or uniqueWorkerTag equals abc is removed.
        if (entity == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, entity);
        }
        if (entity == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, entity);
        }
        if (entity == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindString(3, entity);
        }
        // Main-thread callers are rejected here, after binding and before the transaction opens.
        this.database.assertNotMainThread();
        // The DELETE runs in its own transaction, so a failure part-way through rolls back every
        // row it had removed.
        this.database.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows the DELETE changed, and 0 when no row
            // matched any of the three columns.
            final int sum = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return sum;
        } finally {
            this.database.endTransaction();
            // Released after endTransaction, so the statement goes back only once its work has
            // been committed or rolled back. _stmt must not be used after this call.
            this.__preparedStmtOfDeleteSuperEventQuery.release(_stmt);
        }
    }

    /**
     * Returns the first row whose offlineId equals the key, or null when there is none. offlineId
     * holds the filterValue field.
     */
    @Override
    public AdjustmentQuery findQueryByOfflineId(String request) {
        // Acquires a pooled query object with one argument slot. It is given back by the release
        // in finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from offline_adjustment_table where offlineId = ?", 1);
        int _argIndex = 1;
        // A null key binds NULL, and offlineId = NULL never matches, so a null request returns
        // null.
        if (request == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, request);
        }
        // Reads open no transaction. Only the suspending-transaction check is made here before the
        // query runs.
        this.database.assertNotSuspendingTransaction();
        // Runs the bound SELECT with no cancellation signal and returns a cursor positioned before
        // the first row.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column positions are looked up once, by name, before any row is read.
            // getColumnIndexOrThrow throws IllegalArgumentException if a name is absent from the
            // result. The local variable names differ from the columns they hold, and the string
            // argument is what decides each index.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "entity");
            final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineId");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonString");
            final int _cursorIndexOfEmailUnique = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueWorkerTag");
            final int _cursorIndexOfCurrentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
            final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "isItemSyncToServer");
            final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "contactType");
            final int _cursorIndexOfLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineContactId");
            final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "oflineItemId");
            final int _cursorIndexOfPages = CursorUtil.getColumnIndexOrThrow(_cursor, "isSyncContactToServer");
            final int _cursorIndexOfButtonId = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdjustmentSyncedToServer");
            final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMessage");
            final int _cursorIndexOfScreenStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
            final int _cursorIndexOfWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "zuid");
            final int _cursorIndexOfWorkerName = CursorUtil.getColumnIndexOrThrow(_cursor, "zoid");
            final AdjustmentQuery _result;
            // Only the first row is read. The query has no ORDER BY, so when several rows share an
            // offlineId, which one comes back depends on SQLite's scan order. No row gives a null
            // result.
            if (_cursor.moveToFirst()) {
                final AdjustmentQuery _tmp = new AdjustmentQuery();
                // Reading reverses the bind mapping, starting with _id into pageIndex and entity
                // into pageSize.
                _tmp.pageIndex = _cursor.getInt(_cursorIndexOfId);
                _tmp.pageSize = _cursor.getInt(_cursorIndexOfType);
                // Each nullable text column is checked with isNull before getString, so NULL comes
                // back as a null field. entityId goes into filterKey.
                if (_cursor.isNull(_cursorIndexOfEntityId)) {
                    _tmp.filterKey = null;
                } else {
                    _tmp.filterKey = _cursor.getString(_cursorIndexOfEntityId);
                }
                if (_cursor.isNull(_cursorIndexOfParentId)) {
                    _tmp.filterValue = null;
                } else {
                    _tmp.filterValue = _cursor.getString(_cursorIndexOfParentId);
                }
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmp.organizationId = null;
                } else {
                    _tmp.organizationId = _cursor.getString(_cursorIndexOfData);
                }
                if (_cursor.isNull(_cursorIndexOfEmailUnique)) {
                    _tmp.searchText = null;
                } else {
                    _tmp.searchText = _cursor.getString(_cursorIndexOfEmailUnique);
                }
                // contactId, contactType, offlineContactId and oflineItemId are written through
                // setStartDate, setEndDate, setPeriod and setFilterName rather than by direct
                // field assignment, so whatever those setters do runs on load.
                _tmp.setStartDate(_cursor.isNull(_cursorIndexOfCurrentDate) ? null : _cursor.getString(_cursorIndexOfCurrentDate));
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfStartDate);
                // Any nonzero stored value reads as true, so a stored 1 and a stored 2 both make
                // hasMore true.
                _tmp.hasMore = _tmp_1 != 0;
                _tmp.setEndDate(_cursor.isNull(_cursorIndexOfEndDate) ? null : _cursor.getString(_cursorIndexOfEndDate));
                _tmp.setPeriod(_cursor.isNull(_cursorIndexOfLimit) ? null : _cursor.getString(_cursorIndexOfLimit));
                _tmp.setFilterName(_cursor.isNull(_cursorIndexOfOffset) ? null : _cursor.getString(_cursorIndexOfOffset));
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfPages);
                _tmp.includeArchived = _tmp_2 != 0;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfButtonId);
                _tmp.isAscending = _tmp_3 != 0;
                if (_cursor.isNull(_cursorIndexOfEntryId)) {
                    _tmp.sortField = null;
                } else {
                    _tmp.sortField = _cursor.getString(_cursorIndexOfEntryId);
                }
                if (_cursor.isNull(_cursorIndexOfScreenStatus)) {
                    _tmp.limit = null;
                } else {
                    // errorCode becomes limit. The isNull check keeps a NULL column as a null
                    // Integer instead of a number.
                    _tmp.limit = _cursor.getInt(_cursorIndexOfScreenStatus);
                }
                if (_cursor.isNull(_cursorIndexOfWorkerId)) {
                    _tmp.sortOrder = null;
                } else {
                    _tmp.sortOrder = _cursor.getString(_cursorIndexOfWorkerId);
                }
                if (_cursor.isNull(_cursorIndexOfWorkerName)) {
                    _tmp.currentOrganizationId = null;
                } else {
                    _tmp.currentOrganizationId = _cursor.getString(_cursorIndexOfWorkerName);
                }
                _result = _tmp;
            } else {
                // An empty cursor leaves the result null, and callers have to handle that case.
                _result = null;
            }
            return _result;

        } finally {
            // The cursor is closed first and the pooled query is returned second. Both run even if
            // the mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same as findQueryByOfflineId but matches on entityId. The query spells the column `entityID`
     * and the table in lower case. SQLite identifiers are case-insensitive, so both refer to the
     * declared names.
     */
    @Override
    public AdjustmentQuery findQueryByEntityId(String contactID) {
        // The bound key is compared with entityId, the column the mapping fills from filterKey.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from offline_adjustment_table where entityID = ?", 1);
        int _argIndex = 1;
        // A null key binds NULL, which never equals a column, so the method returns null.
        if (contactID == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, contactID);
        }
        // Same preconditions as the other readers: only the suspending-transaction check, and no
        // transaction is opened.
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column indexes are resolved by name. If the table lacks any of these 17 columns, the
            // method throws before it reads a row.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "entity");
            final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineId");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonString");
            final int _cursorIndexOfEmailUnique = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueWorkerTag");
            final int _cursorIndexOfCurrentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
            final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "isItemSyncToServer");
            final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "contactType");
            final int _cursorIndexOfLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineContactId");
            final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "oflineItemId");
            final int _cursorIndexOfPages = CursorUtil.getColumnIndexOrThrow(_cursor, "isSyncContactToServer");
            final int _cursorIndexOfButtonId = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdjustmentSyncedToServer");
            final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMessage");
            final int _cursorIndexOfScreenStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
            final int _cursorIndexOfWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "zuid");
            final int _cursorIndexOfWorkerName = CursorUtil.getColumnIndexOrThrow(_cursor, "zoid");
            final AdjustmentQuery _result;
            // Only the first matching row is mapped. An unmatched key yields null.
            if (_cursor.moveToFirst()) {
                final AdjustmentQuery _tmp = new AdjustmentQuery();
                // This field mapping repeats findQueryByOfflineId line for line. A schema change
                // must be applied to all seven readers in this class.
                _tmp.pageIndex = _cursor.getInt(_cursorIndexOfId);
                _tmp.pageSize = _cursor.getInt(_cursorIndexOfType);
                if (_cursor.isNull(_cursorIndexOfEntityId)) {
                    _tmp.filterKey = null;
                } else {
                    _tmp.filterKey = _cursor.getString(_cursorIndexOfEntityId);
                }
                if (_cursor.isNull(_cursorIndexOfParentId)) {
                    _tmp.filterValue = null;
                } else {
                    _tmp.filterValue = _cursor.getString(_cursorIndexOfParentId);
                }
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmp.organizationId = null;
                } else {
                    _tmp.organizationId = _cursor.getString(_cursorIndexOfData);
                }
                if (_cursor.isNull(_cursorIndexOfEmailUnique)) {
                    _tmp.searchText = null;
                } else {
                    _tmp.searchText = _cursor.getString(_cursorIndexOfEmailUnique);
                }
                _tmp.setStartDate(_cursor.isNull(_cursorIndexOfCurrentDate) ? null : _cursor.getString(_cursorIndexOfCurrentDate));
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfStartDate);
                // isItemSyncToServer becomes hasMore, with any nonzero value read as true.
                _tmp.hasMore = _tmp_1 != 0;
                _tmp.setEndDate(_cursor.isNull(_cursorIndexOfEndDate) ? null : _cursor.getString(_cursorIndexOfEndDate));
                _tmp.setPeriod(_cursor.isNull(_cursorIndexOfLimit) ? null : _cursor.getString(_cursorIndexOfLimit));
                _tmp.setFilterName(_cursor.isNull(_cursorIndexOfOffset) ? null : _cursor.getString(_cursorIndexOfOffset));
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfPages);
                _tmp.includeArchived = _tmp_2 != 0;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfButtonId);
                _tmp.isAscending = _tmp_3 != 0;
                if (_cursor.isNull(_cursorIndexOfEntryId)) {
                    _tmp.sortField = null;
                } else {
                    _tmp.sortField = _cursor.getString(_cursorIndexOfEntryId);
                }
                if (_cursor.isNull(_cursorIndexOfScreenStatus)) {
                    _tmp.limit = null;
                } else {
                    // errorCode is read into the boxed limit field only when it is not NULL.
                    _tmp.limit = _cursor.getInt(_cursorIndexOfScreenStatus);
                }
                if (_cursor.isNull(_cursorIndexOfWorkerId)) {
                    _tmp.sortOrder = null;
                } else {
                    _tmp.sortOrder = _cursor.getString(_cursorIndexOfWorkerId);
                }
                if (_cursor.isNull(_cursorIndexOfWorkerName)) {
                    _tmp.currentOrganizationId = null;
                } else {
                    _tmp.currentOrganizationId = _cursor.getString(_cursorIndexOfWorkerName);
                }
                _result = _tmp;
            } else {
                // No matching row leaves the result null.
                _result = null;
            }
            return _result;

        } finally {
            // Same cleanup order as the other readers: the cursor is closed, then the pooled query
            // is released.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up by uniqueWorkerTag, which is stored from searchText, and returns the first match or
     * null.
     */
    @Override
    public AdjustmentQuery findQueryById(String contactID) {
        // The argument is compared only with the uniqueWorkerTag column. It is not compared with
        // _id.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from Offline_adjustment_table where uniqueWorkerTag =?", 1);
        int _argIndex = 1;
        // A null tag binds NULL, which matches no row, so the result is null.
        if (contactID == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, contactID);
        }
        // Read-only path with no transaction. Only the suspending-transaction assertion guards it.
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Indexes are resolved by name, so reordering the table's columns leaves this mapping
            // correct, while renaming a column makes it throw.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "entity");
            final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineId");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonString");
            final int _cursorIndexOfEmailUnique = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueWorkerTag");
            final int _cursorIndexOfCurrentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
            final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "isItemSyncToServer");
            final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "contactType");
            final int _cursorIndexOfLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineContactId");
            final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "oflineItemId");
            final int _cursorIndexOfPages = CursorUtil.getColumnIndexOrThrow(_cursor, "isSyncContactToServer");
            final int _cursorIndexOfButtonId = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdjustmentSyncedToServer");
            final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMessage");
            final int _cursorIndexOfScreenStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
            final int _cursorIndexOfWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "zuid");
            final int _cursorIndexOfWorkerName = CursorUtil.getColumnIndexOrThrow(_cursor, "zoid");
            final AdjustmentQuery _result;
            // moveToFirst returns false on an empty result, and the method then returns null.
            if (_cursor.moveToFirst()) {
                final AdjustmentQuery _tmp = new AdjustmentQuery();
                // Same reverse mapping: _id into pageIndex, entity into pageSize, and on through
                // zoid into currentOrganizationId.
                _tmp.pageIndex = _cursor.getInt(_cursorIndexOfId);
                _tmp.pageSize = _cursor.getInt(_cursorIndexOfType);
                if (_cursor.isNull(_cursorIndexOfEntityId)) {
                    _tmp.filterKey = null;
                } else {
                    _tmp.filterKey = _cursor.getString(_cursorIndexOfEntityId);
                }
                if (_cursor.isNull(_cursorIndexOfParentId)) {
                    _tmp.filterValue = null;
                } else {
                    _tmp.filterValue = _cursor.getString(_cursorIndexOfParentId);
                }
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmp.organizationId = null;
                } else {
                    _tmp.organizationId = _cursor.getString(_cursorIndexOfData);
                }
                if (_cursor.isNull(_cursorIndexOfEmailUnique)) {
                    _tmp.searchText = null;
                } else {
                    _tmp.searchText = _cursor.getString(_cursorIndexOfEmailUnique);
                }
                _tmp.setStartDate(_cursor.isNull(_cursorIndexOfCurrentDate) ? null : _cursor.getString(_cursorIndexOfCurrentDate));
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfStartDate);
                _tmp.hasMore = _tmp_1 != 0;
                _tmp.setEndDate(_cursor.isNull(_cursorIndexOfEndDate) ? null : _cursor.getString(_cursorIndexOfEndDate));
                _tmp.setPeriod(_cursor.isNull(_cursorIndexOfLimit) ? null : _cursor.getString(_cursorIndexOfLimit));
                _tmp.setFilterName(_cursor.isNull(_cursorIndexOfOffset) ? null : _cursor.getString(_cursorIndexOfOffset));
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfPages);
                _tmp.includeArchived = _tmp_2 != 0;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfButtonId);
                _tmp.isAscending = _tmp_3 != 0;
                if (_cursor.isNull(_cursorIndexOfEntryId)) {
                    _tmp.sortField = null;
                } else {
                    _tmp.sortField = _cursor.getString(_cursorIndexOfEntryId);
                }
                if (_cursor.isNull(_cursorIndexOfScreenStatus)) {
                    _tmp.limit = null;
                } else {
                    // A non-NULL errorCode is read as an int and boxed into limit.
                    _tmp.limit = _cursor.getInt(_cursorIndexOfScreenStatus);
                }
                if (_cursor.isNull(_cursorIndexOfWorkerId)) {
                    _tmp.sortOrder = null;
                } else {
                    _tmp.sortOrder = _cursor.getString(_cursorIndexOfWorkerId);
                }
                if (_cursor.isNull(_cursorIndexOfWorkerName)) {
                    _tmp.currentOrganizationId = null;
                } else {
                    _tmp.currentOrganizationId = _cursor.getString(_cursorIndexOfWorkerName);
                }
                _result = _tmp;
            } else {
                // No row with this tag gives a null result.
                _result = null;
            }
            return _result;

        } finally {
            // Closed and released in finally, so the pooled query is returned even on an
            // exception.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every row whose offlineContactId, which is stored from period, equals the key. The
     * order is unspecified.
     */
    @Override
    public List<AdjustmentQuery> listQueriesByItem(String entityID) {
        // One argument slot is bound to offlineContactId.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from offline_adjustment_table where offlineContactId = ?", 1);
        int _argIndex = 1;
        // A null key binds NULL, which matches no row, so the list comes back empty rather than
        // null.
        if (entityID == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, entityID);
        }
        // Reads open no transaction, so rows are read as they stand at query time.
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column positions are looked up once and reused for every row in the loop below.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "entity");
            final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineId");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonString");
            final int _cursorIndexOfEmailUnique = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueWorkerTag");
            final int _cursorIndexOfCurrentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
            final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "isItemSyncToServer");
            final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "contactType");
            final int _cursorIndexOfLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineContactId");
            final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "oflineItemId");
            final int _cursorIndexOfPages = CursorUtil.getColumnIndexOrThrow(_cursor, "isSyncContactToServer");
            final int _cursorIndexOfButtonId = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdjustmentSyncedToServer");
            final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMessage");
            final int _cursorIndexOfScreenStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
            final int _cursorIndexOfWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "zuid");
            final int _cursorIndexOfWorkerName = CursorUtil.getColumnIndexOrThrow(_cursor, "zoid");
            // The list's capacity is taken from getCount so it does not need to grow. The cursor
            // starts before the first row, so moveToNext visits each row exactly once, and an
            // empty result returns an empty list.
            final List<AdjustmentQuery> _result = new ArrayList<AdjustmentQuery>(_cursor.getCount());
            // Each pass builds a new AdjustmentQuery, so the returned objects do not share state
            // with one another.
            while (_cursor.moveToNext()) {
                final AdjustmentQuery _item;
                _item = new AdjustmentQuery();
                // The same reverse mapping as the single-row readers, applied to every row.
                _item.pageIndex = _cursor.getInt(_cursorIndexOfId);
                _item.pageSize = _cursor.getInt(_cursorIndexOfType);
                if (_cursor.isNull(_cursorIndexOfEntityId)) {
                    _item.filterKey = null;
                } else {
                    _item.filterKey = _cursor.getString(_cursorIndexOfEntityId);
                }
                if (_cursor.isNull(_cursorIndexOfParentId)) {
                    _item.filterValue = null;
                } else {
                    _item.filterValue = _cursor.getString(_cursorIndexOfParentId);
                }
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _item.organizationId = null;
                } else {
                    _item.organizationId = _cursor.getString(_cursorIndexOfData);
                }
                if (_cursor.isNull(_cursorIndexOfEmailUnique)) {
                    _item.searchText = null;
                } else {
                    _item.searchText = _cursor.getString(_cursorIndexOfEmailUnique);
                }
                _item.setStartDate(_cursor.isNull(_cursorIndexOfCurrentDate) ? null : _cursor.getString(_cursorIndexOfCurrentDate));
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfStartDate);
                _item.hasMore = _tmp != 0;
                _item.setEndDate(_cursor.isNull(_cursorIndexOfEndDate) ? null : _cursor.getString(_cursorIndexOfEndDate));
                _item.setPeriod(_cursor.isNull(_cursorIndexOfLimit) ? null : _cursor.getString(_cursorIndexOfLimit));
                _item.setFilterName(_cursor.isNull(_cursorIndexOfOffset) ? null : _cursor.getString(_cursorIndexOfOffset));
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfPages);
                // isSyncContactToServer becomes includeArchived, with any nonzero value read as
                // true.
                _item.includeArchived = _tmp_1 != 0;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfButtonId);
                _item.isAscending = _tmp_2 != 0;
                if (_cursor.isNull(_cursorIndexOfEntryId)) {
                    _item.sortField = null;
                } else {
                    _item.sortField = _cursor.getString(_cursorIndexOfEntryId);
                }
                if (_cursor.isNull(_cursorIndexOfScreenStatus)) {
                    _item.limit = null;
                } else {
                    _item.limit = _cursor.getInt(_cursorIndexOfScreenStatus);
                }
                if (_cursor.isNull(_cursorIndexOfWorkerId)) {
                    _item.sortOrder = null;
                } else {
                    _item.sortOrder = _cursor.getString(_cursorIndexOfWorkerId);
                }
                if (_cursor.isNull(_cursorIndexOfWorkerName)) {
                    _item.currentOrganizationId = null;
                } else {
                    _item.currentOrganizationId = _cursor.getString(_cursorIndexOfWorkerName);
                }
                // Rows are appended in cursor order, which is unspecified because the query has no
                // ORDER BY.
                _result.add(_item);
            }
            // Returned from inside try, and the finally block still closes the cursor before the
            // caller gets the list.
            return _result;
        } finally {
            // Closes the cursor and returns the pooled query on every path.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns all rows whose oflineItemId, which is stored from filterName, equals the key. The
     * column name is spelled as the schema declares it.
     */
    @Override
    public List<AdjustmentQuery> listQueries(String entityID) {
        // The SQL names oflineItemId exactly as the insert does. A column with any other name
        // would make the query fail.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from offline_adjustment_table where oflineItemId = ?", 1);
        int _argIndex = 1;
        // A null key gives an empty list, since NULL compares equal to nothing.
        if (entityID == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, entityID);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "entity");
            final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineId");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonString");
            final int _cursorIndexOfEmailUnique = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueWorkerTag");
            final int _cursorIndexOfCurrentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
            final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "isItemSyncToServer");
            final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "contactType");
            final int _cursorIndexOfLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineContactId");
            final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "oflineItemId");
            final int _cursorIndexOfPages = CursorUtil.getColumnIndexOrThrow(_cursor, "isSyncContactToServer");
            final int _cursorIndexOfButtonId = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdjustmentSyncedToServer");
            final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMessage");
            final int _cursorIndexOfScreenStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
            final int _cursorIndexOfWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "zuid");
            final int _cursorIndexOfWorkerName = CursorUtil.getColumnIndexOrThrow(_cursor, "zoid");
            // Sized from getCount, and an empty result returns an empty list rather than null.
            final List<AdjustmentQuery> _result = new ArrayList<AdjustmentQuery>(_cursor.getCount());
            // The loop maps one object per row until moveToNext reports that no rows remain.
            while (_cursor.moveToNext()) {
                final AdjustmentQuery _item;
                _item = new AdjustmentQuery();
                // The mapping is identical to listQueriesByItem. Only the WHERE column differs
                // between the two methods.
                _item.pageIndex = _cursor.getInt(_cursorIndexOfId);
                _item.pageSize = _cursor.getInt(_cursorIndexOfType);
                if (_cursor.isNull(_cursorIndexOfEntityId)) {
                    _item.filterKey = null;
                } else {
                    _item.filterKey = _cursor.getString(_cursorIndexOfEntityId);
                }
                if (_cursor.isNull(_cursorIndexOfParentId)) {
                    _item.filterValue = null;
                } else {
                    _item.filterValue = _cursor.getString(_cursorIndexOfParentId);
                }
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _item.organizationId = null;
                } else {
                    _item.organizationId = _cursor.getString(_cursorIndexOfData);
                }
                if (_cursor.isNull(_cursorIndexOfEmailUnique)) {
                    _item.searchText = null;
                } else {
                    _item.searchText = _cursor.getString(_cursorIndexOfEmailUnique);
                }
                _item.setStartDate(_cursor.isNull(_cursorIndexOfCurrentDate) ? null : _cursor.getString(_cursorIndexOfCurrentDate));
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfStartDate);
                _item.hasMore = _tmp != 0;
                _item.setEndDate(_cursor.isNull(_cursorIndexOfEndDate) ? null : _cursor.getString(_cursorIndexOfEndDate));
                _item.setPeriod(_cursor.isNull(_cursorIndexOfLimit) ? null : _cursor.getString(_cursorIndexOfLimit));
                _item.setFilterName(_cursor.isNull(_cursorIndexOfOffset) ? null : _cursor.getString(_cursorIndexOfOffset));
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfPages);
                // includeArchived is true for any nonzero isSyncContactToServer.
                _item.includeArchived = _tmp_1 != 0;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfButtonId);
                _item.isAscending = _tmp_2 != 0;
                if (_cursor.isNull(_cursorIndexOfEntryId)) {
                    _item.sortField = null;
                } else {
                    _item.sortField = _cursor.getString(_cursorIndexOfEntryId);
                }
                if (_cursor.isNull(_cursorIndexOfScreenStatus)) {
                    _item.limit = null;
                } else {
                    // errorCode is carried into limit. It stays null when the column is NULL.
                    _item.limit = _cursor.getInt(_cursorIndexOfScreenStatus);
                }
                if (_cursor.isNull(_cursorIndexOfWorkerId)) {
                    _item.sortOrder = null;
                } else {
                    _item.sortOrder = _cursor.getString(_cursorIndexOfWorkerId);
                }
                if (_cursor.isNull(_cursorIndexOfWorkerName)) {
                    _item.currentOrganizationId = null;
                } else {
                    _item.currentOrganizationId = _cursor.getString(_cursorIndexOfWorkerName);
                }
                _result.add(_item);
            }
            // The complete list is returned, and the finally block closes the cursor before
            // control reaches the caller.
            return _result;
        } finally {
            // Cleanup order is the same as every other reader.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Selects by an exact zuid and zoid pair, and both must match. No range comparison is
     * involved. zuid holds sortOrder and zoid holds currentOrganizationId.
     */
    @Override
    public List<AdjustmentQuery> listQueriesInRange(String ownerId, String organizationId) {
        // Two argument slots are acquired to match the two placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from Offline_adjustment_table where zuid =? and zoid =?", 2);
        int _argIndex = 1;
        // If either argument is null, its comparison is never true, so the list is empty. With
        // ownerId u1 and organizationId o1, only rows with zuid u1 and zoid o1 are returned.
        if (ownerId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, ownerId);
        }
        // _argIndex is set to 2 for the second placeholder, which matches the slot count of 2
        // passed to acquire.
        _argIndex = 2;
        if (organizationId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, organizationId);
        }
        // No transaction is opened, so each call sees the table as it stands at query time.
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // The same 17 name lookups as the other readers. Any missing column throws here,
            // before the loop starts.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "entity");
            final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineId");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonString");
            final int _cursorIndexOfEmailUnique = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueWorkerTag");
            final int _cursorIndexOfCurrentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
            final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "isItemSyncToServer");
            final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "contactType");
            final int _cursorIndexOfLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineContactId");
            final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "oflineItemId");
            final int _cursorIndexOfPages = CursorUtil.getColumnIndexOrThrow(_cursor, "isSyncContactToServer");
            final int _cursorIndexOfButtonId = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdjustmentSyncedToServer");
            final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMessage");
            final int _cursorIndexOfScreenStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
            final int _cursorIndexOfWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "zuid");
            final int _cursorIndexOfWorkerName = CursorUtil.getColumnIndexOrThrow(_cursor, "zoid");
            // Capacity comes from getCount, and a pair with no rows yields an empty list.
            final List<AdjustmentQuery> _result = new ArrayList<AdjustmentQuery>(_cursor.getCount());
            // Each row becomes a new object, appended in unspecified cursor order.
            while (_cursor.moveToNext()) {
                final AdjustmentQuery _item;
                _item = new AdjustmentQuery();
                _item.pageIndex = _cursor.getInt(_cursorIndexOfId);
                _item.pageSize = _cursor.getInt(_cursorIndexOfType);
                if (_cursor.isNull(_cursorIndexOfEntityId)) {
                    _item.filterKey = null;
                } else {
                    _item.filterKey = _cursor.getString(_cursorIndexOfEntityId);
                }
                if (_cursor.isNull(_cursorIndexOfParentId)) {
                    _item.filterValue = null;
                } else {
                    _item.filterValue = _cursor.getString(_cursorIndexOfParentId);
                }
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _item.organizationId = null;
                } else {
                    _item.organizationId = _cursor.getString(_cursorIndexOfData);
                }
                if (_cursor.isNull(_cursorIndexOfEmailUnique)) {
                    _item.searchText = null;
                } else {
                    _item.searchText = _cursor.getString(_cursorIndexOfEmailUnique);
                }
                _item.setStartDate(_cursor.isNull(_cursorIndexOfCurrentDate) ? null : _cursor.getString(_cursorIndexOfCurrentDate));
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfStartDate);
                // isItemSyncToServer becomes hasMore, with any nonzero value read as true.
                _item.hasMore = _tmp != 0;
                _item.setEndDate(_cursor.isNull(_cursorIndexOfEndDate) ? null : _cursor.getString(_cursorIndexOfEndDate));
                _item.setPeriod(_cursor.isNull(_cursorIndexOfLimit) ? null : _cursor.getString(_cursorIndexOfLimit));
                _item.setFilterName(_cursor.isNull(_cursorIndexOfOffset) ? null : _cursor.getString(_cursorIndexOfOffset));
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfPages);
                _item.includeArchived = _tmp_1 != 0;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfButtonId);
                _item.isAscending = _tmp_2 != 0;
                if (_cursor.isNull(_cursorIndexOfEntryId)) {
                    _item.sortField = null;
                } else {
                    _item.sortField = _cursor.getString(_cursorIndexOfEntryId);
                }
                if (_cursor.isNull(_cursorIndexOfScreenStatus)) {
                    _item.limit = null;
                } else {
                    _item.limit = _cursor.getInt(_cursorIndexOfScreenStatus);
                }
                if (_cursor.isNull(_cursorIndexOfWorkerId)) {
                    _item.sortOrder = null;
                } else {
                    _item.sortOrder = _cursor.getString(_cursorIndexOfWorkerId);
                }
                if (_cursor.isNull(_cursorIndexOfWorkerName)) {
                    _item.currentOrganizationId = null;
                } else {
                    _item.currentOrganizationId = _cursor.getString(_cursorIndexOfWorkerName);
                }
                // Every mapped row is kept, and no further filtering happens in Java.
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query returned, even if the mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * The same zuid and zoid pair filter as listQueriesInRange, further limited to rows whose
     * errorCode is 0.
     */
    @Override
    public List<AdjustmentQuery> listQueriesByStatus(String ownerId, String organizationId) {
        // IS compares like = but treats NULL as a value. Rows with errorCode 0 pass, and rows with
        // NULL or 5 do not. errorCode is filled from limit, so only objects saved with limit 0
        // come back.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from Offline_adjustment_table where zuid =? and zoid =? and errorCode Is 0", 2);
        int _argIndex = 1;
        // A null ownerId binds NULL, and zuid = NULL is never true, so the list is empty.
        if (ownerId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, ownerId);
        }
        // The second slot carries organizationId for zoid. The errorCode test needs no argument
        // because 0 is written in the SQL.
        _argIndex = 2;
        if (organizationId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, organizationId);
        }
        this.database.assertNotSuspendingTransaction();
        // The query runs outside any transaction, with no cancellation signal.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "entity");
            final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineId");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonString");
            final int _cursorIndexOfEmailUnique = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueWorkerTag");
            final int _cursorIndexOfCurrentDate = CursorUtil.getColumnIndexOrThrow(_cursor, "contactId");
            final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "isItemSyncToServer");
            final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "contactType");
            final int _cursorIndexOfLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineContactId");
            final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "oflineItemId");
            final int _cursorIndexOfPages = CursorUtil.getColumnIndexOrThrow(_cursor, "isSyncContactToServer");
            final int _cursorIndexOfButtonId = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdjustmentSyncedToServer");
            final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMessage");
            // errorCode is looked up like the other columns. In this method every returned row
            // holds 0 there.
            final int _cursorIndexOfScreenStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
            final int _cursorIndexOfWorkerId = CursorUtil.getColumnIndexOrThrow(_cursor, "zuid");
            final int _cursorIndexOfWorkerName = CursorUtil.getColumnIndexOrThrow(_cursor, "zoid");
            // Sized from getCount. When nothing matches the pair and the errorCode test, the list
            // is empty.
            final List<AdjustmentQuery> _result = new ArrayList<AdjustmentQuery>(_cursor.getCount());
            // Walks every row once, from before the first row to the end.
            while (_cursor.moveToNext()) {
                final AdjustmentQuery _item;
                _item = new AdjustmentQuery();
                _item.pageIndex = _cursor.getInt(_cursorIndexOfId);
                _item.pageSize = _cursor.getInt(_cursorIndexOfType);
                if (_cursor.isNull(_cursorIndexOfEntityId)) {
                    _item.filterKey = null;
                } else {
                    _item.filterKey = _cursor.getString(_cursorIndexOfEntityId);
                }
                if (_cursor.isNull(_cursorIndexOfParentId)) {
                    _item.filterValue = null;
                } else {
                    _item.filterValue = _cursor.getString(_cursorIndexOfParentId);
                }
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _item.organizationId = null;
                } else {
                    _item.organizationId = _cursor.getString(_cursorIndexOfData);
                }
                if (_cursor.isNull(_cursorIndexOfEmailUnique)) {
                    _item.searchText = null;
                } else {
                    _item.searchText = _cursor.getString(_cursorIndexOfEmailUnique);
                }
                _item.setStartDate(_cursor.isNull(_cursorIndexOfCurrentDate) ? null : _cursor.getString(_cursorIndexOfCurrentDate));
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfStartDate);
                _item.hasMore = _tmp != 0;
                _item.setEndDate(_cursor.isNull(_cursorIndexOfEndDate) ? null : _cursor.getString(_cursorIndexOfEndDate));
                _item.setPeriod(_cursor.isNull(_cursorIndexOfLimit) ? null : _cursor.getString(_cursorIndexOfLimit));
                _item.setFilterName(_cursor.isNull(_cursorIndexOfOffset) ? null : _cursor.getString(_cursorIndexOfOffset));
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfPages);
                _item.includeArchived = _tmp_1 != 0;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfButtonId);
                _item.isAscending = _tmp_2 != 0;
                if (_cursor.isNull(_cursorIndexOfEntryId)) {
                    _item.sortField = null;
                } else {
                    _item.sortField = _cursor.getString(_cursorIndexOfEntryId);
                }
                if (_cursor.isNull(_cursorIndexOfScreenStatus)) {
                    _item.limit = null;
                } else {
                    // Because of the WHERE clause, limit is always set to 0 in this method.
                    _item.limit = _cursor.getInt(_cursorIndexOfScreenStatus);
                }
                if (_cursor.isNull(_cursorIndexOfWorkerId)) {
                    _item.sortOrder = null;
                } else {
                    _item.sortOrder = _cursor.getString(_cursorIndexOfWorkerId);
                }
                if (_cursor.isNull(_cursorIndexOfWorkerName)) {
                    _item.currentOrganizationId = null;
                } else {
                    _item.currentOrganizationId = _cursor.getString(_cursorIndexOfWorkerName);
                }
                _result.add(_item);
            }
            // The list is returned from inside try, and finally still closes the cursor first.
            return _result;
        } finally {
            // Closes the cursor and returns the pooled query on every path, as the other readers
            // do.
            _cursor.close();
            _statement.release();
        }
    }

}
