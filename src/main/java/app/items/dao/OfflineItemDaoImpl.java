/*
 * Stores, updates, finds and deletes PendingRecord rows in the Offline_item_table SQLite table
 * through Room. Each record's sixteen fields map one-to-one onto sixteen columns, though not onto
 * the columns their names suggest: itemName goes to entityId, sku to offlineId, lastError to zuid,
 * and so on. Every read method applies the same mapping in reverse, so a value written from a
 * field comes back into that same field. Writes (insert, update, delete) call
 * __db.assertNotMainThread() and run inside an explicit transaction on __db. Reads acquire a
 * pooled query, walk a cursor into new PendingRecord objects, then close the cursor and release
 * the query in a finally block.
 */
package app.items.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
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
 * Implements PendingRecordDao on top of one RoomDatabase. The three statement holders are built
 * once in the constructor and reused by every write call, while each read method builds its own
 * short-lived query. Column names are backtick-quoted in the adapter SQL and unquoted in the read
 * and delete queries; SQLite treats both spellings alike.
 */
public final class OfflineItemDaoImpl implements PendingRecordDao {
    /**
     * One converter serves both binders and all six readers, so the text that serializeAttachments
     * writes into the documents column is the same form that deserializeAttachments later parses.
     * Changing the converter changes how rows already on disk are read back.
     */
    public final AttachmentConverter __attachmentConverter = new AttachmentConverter();
    /**
     * The database every statement runs against, and the source of the transaction and thread
     * checks used by the write methods.
     */
    public final RoomDatabase __db;
    /**
     * Holds the INSERT statement and its binder, and insertRecord is its only user here. As a
     * shared statement it is prepared once and reused, so the SQL text and the bind order below
     * must stay in step.
     */
    public final EntityInsertionAdapter<PendingRecord> __insertionAdapterOfPendingRecord;
    /**
     * Holds the UPDATE statement and its binder, used only by updateRecord; its handle method
     * returns how many rows the update changed.
     */
    public final EntityDeletionOrUpdateAdapter<PendingRecord> __updateAdapterOfPendingRecord;
    /**
     * Holds the DELETE statement used by countPending. One prepared statement is shared across
     * calls, and each acquire must be matched by a release.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteItem;

    /**
     * Wires the three statement holders to the given database. No SQL is run here; each holder
     * prepares its statement the first time it is acquired, so a malformed query surfaces on first
     * use rather than at construction.
     */
    public OfflineItemDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfPendingRecord = new EntityInsertionAdapter<PendingRecord>(database) {
            @Override
            public String createQuery() {
                // Lists sixteen columns and sixteen placeholders in the same order, so placeholder
                // N receives whatever bind puts at index N. nullif(?, 0) passes NULL for _id when
                // rowId is 0 and the given value otherwise: rowId 0 yields NULL, while rowId 42
                // inserts 42. OR ABORT makes a constraint conflict fail this statement with an
                // exception instead of replacing or ignoring the row.
                return "INSERT OR ABORT INTO `Offline_item_table` (`_id`,`entity`,`entityId`,`offlineId`,`jsonString`,`uniqueWorkerTag`,`offlineCategoryId`,`availableStock`,`documents`,`documentId`,`errorMessage`,`isCategorySynced`,`isSyncingToServer`,`errorCode`,`zuid`,`zoid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PendingRecord offlineItem) {
                // Index order follows the column list: 1 _id from rowId, 2 entity from status, 3
                // entityId from itemName, 4 offlineId from sku, 5 jsonString from reorderLevel, 6
                // uniqueWorkerTag from categoryName, 7 offlineCategoryId from offlineItemId, 8
                // availableStock from itemId, 9 documents, 10 documentId from syncAction, 11
                // errorMessage from openingStock, 12 and 13 the two flags, 14 errorCode from
                // retryCount, 15 zuid from lastError, 16 zoid from organizationId. The readers and
                // the UPDATE binder rely on this same mapping.
                stmt.bindLong(1, offlineItem.rowId);
                stmt.bindLong(2, offlineItem.status);
                // The Android binding rejects a null string in bindString, so every nullable text
                // field is tested first and written as SQL NULL when absent. The same pattern
                // repeats for each object-typed field below.
                if (offlineItem.itemName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, offlineItem.itemName);
                }
                if (offlineItem.sku == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, offlineItem.sku);
                }
                if (offlineItem.reorderLevel == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, offlineItem.reorderLevel);
                }
                if (offlineItem.categoryName == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, offlineItem.categoryName);
                }
                if (offlineItem.offlineItemId == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, offlineItem.offlineItemId);
                }
                if (offlineItem.itemId == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, offlineItem.itemId);
                }
                // documents is stored as one text value produced by the shared converter. When the
                // converter returns null, the column gets NULL, and the readers later pass that
                // null back into deserializeAttachments.
                String _tmp = OfflineItemDaoImpl.this.__attachmentConverter.serializeAttachments(offlineItem.documents);
                if (_tmp == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, _tmp);
                }
                if (offlineItem.syncAction == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, offlineItem.syncAction);
                }
                if (offlineItem.openingStock == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, offlineItem.openingStock);
                }
                // Booleans are stored as 1 or 0, and readers treat any nonzero value as true. For
                // example, isReady true becomes 1 in isCategorySynced and reads back as true.
                stmt.bindLong(12, offlineItem.isReady ? 1 : 0);
                stmt.bindLong(13, offlineItem.isDirty ? 1 : 0);
                // retryCount is an Integer that may be null. A present value is unboxed and
                // widened to long for the errorCode column, while null stays NULL. findRange
                // filters this column with IS 0, so a null retryCount keeps a row out of its
                // results.
                if (offlineItem.retryCount == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, (long) offlineItem.retryCount);
                }
                if (offlineItem.lastError == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, offlineItem.lastError);
                }
                // organizationId fills zoid, and lastError just above fills zuid; these two
                // columns are what findBetween and findRange filter on.
                if (offlineItem.organizationId == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, offlineItem.organizationId);
                }
            }
        };
        this.__updateAdapterOfPendingRecord = new EntityDeletionOrUpdateAdapter<PendingRecord>(database) {
            @Override
            public String createQuery() {
                // Overwrites all sixteen columns of the row whose _id equals the seventeenth
                // placeholder. Rows are located only by _id, so every other column, including the
                // ones the finders search by, may change freely. OR ABORT makes a constraint
                // conflict throw rather than skip the row.
                return "UPDATE OR ABORT `Offline_item_table` SET `_id` = ?,`entity` = ?,`entityId` = ?,`offlineId` = ?,`jsonString` = ?,`uniqueWorkerTag` = ?,`offlineCategoryId` = ?,`availableStock` = ?,`documents` = ?,`documentId` = ?,`errorMessage` = ?,`isCategorySynced` = ?,`isSyncingToServer` = ?,`errorCode` = ?,`zuid` = ?,`zoid` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PendingRecord offlineItem) {
                // Index 1 rewrites _id with rowId, the same value bound to the WHERE clause at
                // index 17, so the row keeps its key.
                stmt.bindLong(1, offlineItem.rowId);
                stmt.bindLong(2, offlineItem.status);
                // A null field is written as NULL here too, so an update clears any column whose
                // field is null instead of keeping the stored value.
                if (offlineItem.itemName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, offlineItem.itemName);
                }
                if (offlineItem.sku == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, offlineItem.sku);
                }
                if (offlineItem.reorderLevel == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, offlineItem.reorderLevel);
                }
                if (offlineItem.categoryName == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, offlineItem.categoryName);
                }
                if (offlineItem.offlineItemId == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, offlineItem.offlineItemId);
                }
                if (offlineItem.itemId == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, offlineItem.itemId);
                }
                // Same converter call as the insert binder, so an updated row stores documents in
                // the same text form as an inserted one.
                String _tmp = OfflineItemDaoImpl.this.__attachmentConverter.serializeAttachments(offlineItem.documents);
                if (_tmp == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, _tmp);
                }
                if (offlineItem.syncAction == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, offlineItem.syncAction);
                }
                if (offlineItem.openingStock == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, offlineItem.openingStock);
                }
                stmt.bindLong(12, offlineItem.isReady ? 1 : 0);
                stmt.bindLong(13, offlineItem.isDirty ? 1 : 0);
                // Updating with a null retryCount writes NULL to errorCode, which removes the row
                // from findRange's results from then on.
                if (offlineItem.retryCount == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, (long) offlineItem.retryCount);
                }
                if (offlineItem.lastError == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, offlineItem.lastError);
                }
                if (offlineItem.organizationId == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, offlineItem.organizationId);
                }
                // Selects the row to change by rowId. A record whose rowId matches no stored _id,
                // such as one never inserted, changes nothing, and handle reports 0.
                stmt.bindLong(17, offlineItem.rowId);
            }
        };
        new AtomicBoolean(false);
        this.__preparedStmtOfDeleteItem = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // One placeholder per column, joined with OR, so a row is deleted when any of the
                // three columns equals its bound value; the caller binds the same value to all
                // three.
                return "DELETE FROM offline_item_table where offlineId = ? or entityId =? or uniqueWorkerTag =?";
            }
        };
    }

    /**
     * Inserts one record through the shared insertion adapter. If the insert throws, for example on
     * an ABORT conflict, __db.setTransactionSuccessful() is skipped, but __db.endTransaction() in
     * the finally block still runs.
     */
    @Override
    public void insertRecord(PendingRecord record) {
        this.__db.assertNotSuspendingTransaction();
        // Room throws here when called on the main thread unless the database was built to allow
        // main-thread queries. This happens before any transaction is opened.
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            // record.rowId is bound as given, so a rowId of 0 passes NULL for _id. The adapter's
            // insert returns nothing, and record.rowId is not updated here, so the caller does not
            // learn the stored key from this method.
            this.__insertionAdapterOfPendingRecord.insert(record);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public int updateRecord(PendingRecord record) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.assertNotMainThread();
        // The transaction opens only after both checks pass, so a failed check leaves no
        // transaction behind.
        this.__db.beginTransaction();
        try {
            // __db.setTransactionSuccessful() is reached only if the update did not throw.
            // __db.endTransaction() runs on both paths.
            int _result = (0) + this.__updateAdapterOfPendingRecord.handle(record);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Matches on the offlineId column, which the binders fill from the sku field, so the argument
     * is compared with stored sku values. Returns the first matching row as a new PendingRecord,
     * or null when none matches.
     */
    @Override
    public PendingRecord findByOfflineId(String offlineId) {
        final String _sql = "select * from offline_item_table where offlineId = ?";
        // Takes a query object from Room's shared pool with room for one argument. It must go back
        // through release, which the finally block does after the cursor closes.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null argument binds NULL, and offlineId = NULL is never true in SQL, so a null lookup
        // returns null even when rows with a NULL offlineId exist.
        if (offlineId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, offlineId);
        }
        this.__db.assertNotSuspendingTransaction();
        // Runs the query on __db without a cancellation signal. false asks Room not to copy the
        // cursor into memory first, so the cursor reads from the database until it is closed.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        PendingRecord _result;
        try {
            // Column positions are looked up by name once, before any row is read. A missing
            // column makes the lookup throw, and the finally block still closes the cursor and
            // releases the query.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "entity");
            final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
            final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineId");
            final int _cursorIndexOfReorderLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonString");
            final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueWorkerTag");
            final int _cursorIndexOfOfflineCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineCategoryId");
            final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "availableStock");
            final int _cursorIndexOfDocuments = CursorUtil.getColumnIndexOrThrow(_cursor, "documents");
            final int _cursorIndexOfSyncAction = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
            final int _cursorIndexOfOpeningStock = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMessage");
            final int _cursorIndexOfIsReady = CursorUtil.getColumnIndexOrThrow(_cursor, "isCategorySynced");
            final int _cursorIndexOfIsDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "isSyncingToServer");
            final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
            final int _cursorIndexOfLastError = CursorUtil.getColumnIndexOrThrow(_cursor, "zuid");
            final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "zoid");
            // Only the first row is used. The query has no ORDER BY, so when several rows share
            // the offlineId, SQLite decides which one comes back.
            if (_cursor.moveToFirst()) {
                _result = new PendingRecord();
                // _id is read with getInt into rowId, and status comes from the entity column.
                _result.rowId = _cursor.getInt(_cursorIndexOfId);
                _result.status = _cursor.getInt(_cursorIndexOfStatus);
                if (_cursor.isNull(_cursorIndexOfItemName)) {
                    _result.itemName = null;
                } else {
                    _result.itemName = _cursor.getString(_cursorIndexOfItemName);
                }
                if (_cursor.isNull(_cursorIndexOfSku)) {
                    _result.sku = null;
                } else {
                    _result.sku = _cursor.getString(_cursorIndexOfSku);
                }
                if (_cursor.isNull(_cursorIndexOfReorderLevel)) {
                    _result.reorderLevel = null;
                } else {
                    _result.reorderLevel = _cursor.getString(_cursorIndexOfReorderLevel);
                }
                if (_cursor.isNull(_cursorIndexOfCategoryName)) {
                    _result.categoryName = null;
                } else {
                    _result.categoryName = _cursor.getString(_cursorIndexOfCategoryName);
                }
                // The local names here differ from the fields they fill: the offlineCategoryId
                // column goes into offlineItemId and availableStock goes into itemId, mirroring
                // bind indexes 7 and 8.
                if (_cursor.isNull(_cursorIndexOfOfflineCategoryId)) {
                    _result.offlineItemId = null;
                } else {
                    _result.offlineItemId = _cursor.getString(_cursorIndexOfOfflineCategoryId);
                }
                if (_cursor.isNull(_cursorIndexOfItemId)) {
                    _result.itemId = null;
                } else {
                    _result.itemId = _cursor.getString(_cursorIndexOfItemId);
                }
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfDocuments)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfDocuments);
                }
                // A NULL documents column passes null to deserializeAttachments, and the converter
                // decides what that yields.
                _result.documents = this.__attachmentConverter.deserializeAttachments(_tmp);
                // syncAction is set through its setter from the documentId column, unlike the
                // other fields, which are assigned directly.
                _result.setSyncAction(_cursor.isNull(_cursorIndexOfSyncAction) ? null : _cursor.getString(_cursorIndexOfSyncAction));
                if (_cursor.isNull(_cursorIndexOfOpeningStock)) {
                    _result.openingStock = null;
                } else {
                    _result.openingStock = _cursor.getString(_cursorIndexOfOpeningStock);
                }
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsReady);
                // Flags are restored as nonzero-is-true: a stored 1 gives true and 0 gives false.
                _result.isReady = _tmp_1 != 0;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsDirty);
                _result.isDirty = _tmp_2 != 0;
                // errorCode is read back into retryCount, and NULL stays null instead of becoming
                // 0. This keeps it distinct for findRange's IS 0 filter.
                if (_cursor.isNull(_cursorIndexOfRetryCount)) {
                    _result.retryCount = null;
                } else {
                    _result.retryCount = _cursor.getInt(_cursorIndexOfRetryCount);
                }
                if (_cursor.isNull(_cursorIndexOfLastError)) {
                    _result.lastError = null;
                } else {
                    _result.lastError = _cursor.getString(_cursorIndexOfLastError);
                }
                if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
                    _result.organizationId = null;
                } else {
                    _result.organizationId = _cursor.getString(_cursorIndexOfOrganizationId);
                }
            } else {
                // When no row matches, the method returns null rather than throwing.
                _result = null;
            }
        } finally {
            // The cursor is closed before the query goes back to the pool, on both the normal and
            // the exception path. Neither may be used after this block.
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    /**
     * Matches on the entityId column, which holds itemName. SQLite compares column names without
     * regard to case, so entityID in the SQL names the same column. Returns the first match or
     * null, using the same field mapping as findByOfflineId.
     */
    @Override
    public PendingRecord findByName(String uniqueName) {
        final String _sql = "select * from offline_item_table where entityID = ?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // NULL never equals anything in SQL, so a null uniqueName finds no row and the method
        // returns null.
        if (uniqueName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uniqueName);
        }
        this.__db.assertNotSuspendingTransaction();
        // Each reader repeats the same steps: bind, query, map columns by name, build records,
        // then close and release in finally.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        PendingRecord _result;
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "entity");
            final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
            final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineId");
            final int _cursorIndexOfReorderLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonString");
            final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueWorkerTag");
            final int _cursorIndexOfOfflineCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineCategoryId");
            final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "availableStock");
            final int _cursorIndexOfDocuments = CursorUtil.getColumnIndexOrThrow(_cursor, "documents");
            final int _cursorIndexOfSyncAction = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
            final int _cursorIndexOfOpeningStock = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMessage");
            final int _cursorIndexOfIsReady = CursorUtil.getColumnIndexOrThrow(_cursor, "isCategorySynced");
            final int _cursorIndexOfIsDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "isSyncingToServer");
            final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
            final int _cursorIndexOfLastError = CursorUtil.getColumnIndexOrThrow(_cursor, "zuid");
            final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "zoid");
            // Only the first row is used. When several rows hold the same itemName, the one
            // returned is unspecified because the query has no ORDER BY.
            if (_cursor.moveToFirst()) {
                _result = new PendingRecord();
                _result.rowId = _cursor.getInt(_cursorIndexOfId);
                _result.status = _cursor.getInt(_cursorIndexOfStatus);
                if (_cursor.isNull(_cursorIndexOfItemName)) {
                    _result.itemName = null;
                } else {
                    _result.itemName = _cursor.getString(_cursorIndexOfItemName);
                }
                if (_cursor.isNull(_cursorIndexOfSku)) {
                    _result.sku = null;
                } else {
                    _result.sku = _cursor.getString(_cursorIndexOfSku);
                }
                if (_cursor.isNull(_cursorIndexOfReorderLevel)) {
                    _result.reorderLevel = null;
                } else {
                    _result.reorderLevel = _cursor.getString(_cursorIndexOfReorderLevel);
                }
                if (_cursor.isNull(_cursorIndexOfCategoryName)) {
                    _result.categoryName = null;
                } else {
                    _result.categoryName = _cursor.getString(_cursorIndexOfCategoryName);
                }
                if (_cursor.isNull(_cursorIndexOfOfflineCategoryId)) {
                    _result.offlineItemId = null;
                } else {
                    _result.offlineItemId = _cursor.getString(_cursorIndexOfOfflineCategoryId);
                }
                if (_cursor.isNull(_cursorIndexOfItemId)) {
                    _result.itemId = null;
                } else {
                    _result.itemId = _cursor.getString(_cursorIndexOfItemId);
                }
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfDocuments)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfDocuments);
                }
                // documents is rebuilt by the shared converter from the stored text, exactly as in
                // the other readers.
                _result.documents = this.__attachmentConverter.deserializeAttachments(_tmp);
                _result.setSyncAction(_cursor.isNull(_cursorIndexOfSyncAction) ? null : _cursor.getString(_cursorIndexOfSyncAction));
                if (_cursor.isNull(_cursorIndexOfOpeningStock)) {
                    _result.openingStock = null;
                } else {
                    _result.openingStock = _cursor.getString(_cursorIndexOfOpeningStock);
                }
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsReady);
                _result.isReady = _tmp_1 != 0;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsDirty);
                _result.isDirty = _tmp_2 != 0;
                if (_cursor.isNull(_cursorIndexOfRetryCount)) {
                    _result.retryCount = null;
                } else {
                    _result.retryCount = _cursor.getInt(_cursorIndexOfRetryCount);
                }
                if (_cursor.isNull(_cursorIndexOfLastError)) {
                    _result.lastError = null;
                } else {
                    _result.lastError = _cursor.getString(_cursorIndexOfLastError);
                }
                if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
                    _result.organizationId = null;
                } else {
                    _result.organizationId = _cursor.getString(_cursorIndexOfOrganizationId);
                }
            } else {
                _result = null;
            }
        } finally {
            // The cursor is closed and the pooled query released even if building the record
            // throws.
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    /**
     * Matches on uniqueWorkerTag, the column filled from categoryName, so the argument is compared
     * with stored categoryName values rather than with _id or entityId. Returns the first match or
     * null.
     */
    @Override
    public PendingRecord findById(String entityID) {
        final String _sql = "select * from offline_item_table where uniqueWorkerTag =?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null argument binds NULL and matches no row.
        if (entityID == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, entityID);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        PendingRecord _result;
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "entity");
            final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
            final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineId");
            final int _cursorIndexOfReorderLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonString");
            final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueWorkerTag");
            final int _cursorIndexOfOfflineCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineCategoryId");
            final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "availableStock");
            final int _cursorIndexOfDocuments = CursorUtil.getColumnIndexOrThrow(_cursor, "documents");
            final int _cursorIndexOfSyncAction = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
            final int _cursorIndexOfOpeningStock = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMessage");
            final int _cursorIndexOfIsReady = CursorUtil.getColumnIndexOrThrow(_cursor, "isCategorySynced");
            final int _cursorIndexOfIsDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "isSyncingToServer");
            final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
            final int _cursorIndexOfLastError = CursorUtil.getColumnIndexOrThrow(_cursor, "zuid");
            final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "zoid");
            // Only the first matching row becomes the result; any further matches are ignored.
            if (_cursor.moveToFirst()) {
                _result = new PendingRecord();
                _result.rowId = _cursor.getInt(_cursorIndexOfId);
                _result.status = _cursor.getInt(_cursorIndexOfStatus);
                if (_cursor.isNull(_cursorIndexOfItemName)) {
                    _result.itemName = null;
                } else {
                    _result.itemName = _cursor.getString(_cursorIndexOfItemName);
                }
                if (_cursor.isNull(_cursorIndexOfSku)) {
                    _result.sku = null;
                } else {
                    _result.sku = _cursor.getString(_cursorIndexOfSku);
                }
                if (_cursor.isNull(_cursorIndexOfReorderLevel)) {
                    _result.reorderLevel = null;
                } else {
                    _result.reorderLevel = _cursor.getString(_cursorIndexOfReorderLevel);
                }
                if (_cursor.isNull(_cursorIndexOfCategoryName)) {
                    _result.categoryName = null;
                } else {
                    _result.categoryName = _cursor.getString(_cursorIndexOfCategoryName);
                }
                if (_cursor.isNull(_cursorIndexOfOfflineCategoryId)) {
                    _result.offlineItemId = null;
                } else {
                    _result.offlineItemId = _cursor.getString(_cursorIndexOfOfflineCategoryId);
                }
                if (_cursor.isNull(_cursorIndexOfItemId)) {
                    _result.itemId = null;
                } else {
                    _result.itemId = _cursor.getString(_cursorIndexOfItemId);
                }
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfDocuments)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfDocuments);
                }
                _result.documents = this.__attachmentConverter.deserializeAttachments(_tmp);
                _result.setSyncAction(_cursor.isNull(_cursorIndexOfSyncAction) ? null : _cursor.getString(_cursorIndexOfSyncAction));
                if (_cursor.isNull(_cursorIndexOfOpeningStock)) {
                    _result.openingStock = null;
                } else {
                    _result.openingStock = _cursor.getString(_cursorIndexOfOpeningStock);
                }
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsReady);
                _result.isReady = _tmp_1 != 0;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsDirty);
                _result.isDirty = _tmp_2 != 0;
                if (_cursor.isNull(_cursorIndexOfRetryCount)) {
                    _result.retryCount = null;
                } else {
                    _result.retryCount = _cursor.getInt(_cursorIndexOfRetryCount);
                }
                if (_cursor.isNull(_cursorIndexOfLastError)) {
                    _result.lastError = null;
                } else {
                    _result.lastError = _cursor.getString(_cursorIndexOfLastError);
                }
                if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
                    _result.organizationId = null;
                } else {
                    _result.organizationId = _cursor.getString(_cursorIndexOfOrganizationId);
                }
            } else {
                // Returns null when no row has this uniqueWorkerTag.
                _result = null;
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    /**
     * Returns every row whose offlineCategoryId, the column filled from offlineItemId, equals the
     * argument. The result is a new list, which is empty rather than null when nothing matches or
     * the argument is null.
     */
    @Override
    public List<PendingRecord> findAllBy(String categoryLocalId) {
        final String _sql = "select * from offline_item_table where offlineCategoryId =?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null categoryLocalId binds NULL, which no row equals, so the result is an empty list.
        if (categoryLocalId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, categoryLocalId);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        List<PendingRecord> _result;
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "entity");
            final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
            final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineId");
            final int _cursorIndexOfReorderLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonString");
            final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueWorkerTag");
            final int _cursorIndexOfOfflineCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineCategoryId");
            final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "availableStock");
            final int _cursorIndexOfDocuments = CursorUtil.getColumnIndexOrThrow(_cursor, "documents");
            final int _cursorIndexOfSyncAction = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
            final int _cursorIndexOfOpeningStock = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMessage");
            final int _cursorIndexOfIsReady = CursorUtil.getColumnIndexOrThrow(_cursor, "isCategorySynced");
            final int _cursorIndexOfIsDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "isSyncingToServer");
            final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
            final int _cursorIndexOfLastError = CursorUtil.getColumnIndexOrThrow(_cursor, "zuid");
            final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "zoid");
            // The list is created before the loop and sized to the cursor's row count, so it
            // exists even when there are zero rows.
            _result = new ArrayList<PendingRecord>(_cursor.getCount());
            // moveToNext starts from before the first row, so the loop visits every row once, in
            // whatever order SQLite returns them, since there is no ORDER BY.
            while (_cursor.moveToNext()) {
                final PendingRecord _item;
                _item = new PendingRecord();
                _item.rowId = _cursor.getInt(_cursorIndexOfId);
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                if (_cursor.isNull(_cursorIndexOfItemName)) {
                    _item.itemName = null;
                } else {
                    _item.itemName = _cursor.getString(_cursorIndexOfItemName);
                }
                if (_cursor.isNull(_cursorIndexOfSku)) {
                    _item.sku = null;
                } else {
                    _item.sku = _cursor.getString(_cursorIndexOfSku);
                }
                if (_cursor.isNull(_cursorIndexOfReorderLevel)) {
                    _item.reorderLevel = null;
                } else {
                    _item.reorderLevel = _cursor.getString(_cursorIndexOfReorderLevel);
                }
                if (_cursor.isNull(_cursorIndexOfCategoryName)) {
                    _item.categoryName = null;
                } else {
                    _item.categoryName = _cursor.getString(_cursorIndexOfCategoryName);
                }
                if (_cursor.isNull(_cursorIndexOfOfflineCategoryId)) {
                    _item.offlineItemId = null;
                } else {
                    _item.offlineItemId = _cursor.getString(_cursorIndexOfOfflineCategoryId);
                }
                if (_cursor.isNull(_cursorIndexOfItemId)) {
                    _item.itemId = null;
                } else {
                    _item.itemId = _cursor.getString(_cursorIndexOfItemId);
                }
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfDocuments)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfDocuments);
                }
                _item.documents = this.__attachmentConverter.deserializeAttachments(_tmp);
                _item.setSyncAction(_cursor.isNull(_cursorIndexOfSyncAction) ? null : _cursor.getString(_cursorIndexOfSyncAction));
                if (_cursor.isNull(_cursorIndexOfOpeningStock)) {
                    _item.openingStock = null;
                } else {
                    _item.openingStock = _cursor.getString(_cursorIndexOfOpeningStock);
                }
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsReady);
                _item.isReady = _tmp_1 != 0;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsDirty);
                _item.isDirty = _tmp_2 != 0;
                if (_cursor.isNull(_cursorIndexOfRetryCount)) {
                    _item.retryCount = null;
                } else {
                    _item.retryCount = _cursor.getInt(_cursorIndexOfRetryCount);
                }
                if (_cursor.isNull(_cursorIndexOfLastError)) {
                    _item.lastError = null;
                } else {
                    _item.lastError = _cursor.getString(_cursorIndexOfLastError);
                }
                if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
                    _item.organizationId = null;
                } else {
                    _item.organizationId = _cursor.getString(_cursorIndexOfOrganizationId);
                }
                // Rows are appended in cursor order.
                _result.add(_item);
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    /**
     * Returns all rows whose zuid and zoid both equal the arguments; those columns hold lastError
     * and organizationId. Unlike findRange, it ignores errorCode, so rows with any retryCount are
     * included.
     */
    @Override
    public List<PendingRecord> findBetween(String zuid, String zoid) {
        final String _sql = "select * from offline_item_table where zuid =? and zoid =?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // If either argument is null, NULL is bound, and = NULL never holds, so the result is then
        // an empty list.
        if (zuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, zuid);
        }
        // The second placeholder, for zoid, is bound separately. The count of 2 given to acquire
        // matches the two placeholders.
        _argIndex = 2;
        if (zoid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, zoid);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        List<PendingRecord> _result;
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "entity");
            final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
            final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineId");
            final int _cursorIndexOfReorderLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonString");
            final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueWorkerTag");
            final int _cursorIndexOfOfflineCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineCategoryId");
            final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "availableStock");
            final int _cursorIndexOfDocuments = CursorUtil.getColumnIndexOrThrow(_cursor, "documents");
            final int _cursorIndexOfSyncAction = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
            final int _cursorIndexOfOpeningStock = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMessage");
            final int _cursorIndexOfIsReady = CursorUtil.getColumnIndexOrThrow(_cursor, "isCategorySynced");
            final int _cursorIndexOfIsDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "isSyncingToServer");
            final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
            // zuid feeds lastError and zoid feeds organizationId, the two columns this query
            // filters on, so every returned record carries the lastError and organizationId values
            // passed in.
            final int _cursorIndexOfLastError = CursorUtil.getColumnIndexOrThrow(_cursor, "zuid");
            final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "zoid");
            _result = new ArrayList<PendingRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PendingRecord _item;
                _item = new PendingRecord();
                _item.rowId = _cursor.getInt(_cursorIndexOfId);
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                if (_cursor.isNull(_cursorIndexOfItemName)) {
                    _item.itemName = null;
                } else {
                    _item.itemName = _cursor.getString(_cursorIndexOfItemName);
                }
                if (_cursor.isNull(_cursorIndexOfSku)) {
                    _item.sku = null;
                } else {
                    _item.sku = _cursor.getString(_cursorIndexOfSku);
                }
                if (_cursor.isNull(_cursorIndexOfReorderLevel)) {
                    _item.reorderLevel = null;
                } else {
                    _item.reorderLevel = _cursor.getString(_cursorIndexOfReorderLevel);
                }
                if (_cursor.isNull(_cursorIndexOfCategoryName)) {
                    _item.categoryName = null;
                } else {
                    _item.categoryName = _cursor.getString(_cursorIndexOfCategoryName);
                }
                if (_cursor.isNull(_cursorIndexOfOfflineCategoryId)) {
                    _item.offlineItemId = null;
                } else {
                    _item.offlineItemId = _cursor.getString(_cursorIndexOfOfflineCategoryId);
                }
                if (_cursor.isNull(_cursorIndexOfItemId)) {
                    _item.itemId = null;
                } else {
                    _item.itemId = _cursor.getString(_cursorIndexOfItemId);
                }
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfDocuments)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfDocuments);
                }
                _item.documents = this.__attachmentConverter.deserializeAttachments(_tmp);
                _item.setSyncAction(_cursor.isNull(_cursorIndexOfSyncAction) ? null : _cursor.getString(_cursorIndexOfSyncAction));
                if (_cursor.isNull(_cursorIndexOfOpeningStock)) {
                    _item.openingStock = null;
                } else {
                    _item.openingStock = _cursor.getString(_cursorIndexOfOpeningStock);
                }
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsReady);
                _item.isReady = _tmp_1 != 0;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsDirty);
                _item.isDirty = _tmp_2 != 0;
                if (_cursor.isNull(_cursorIndexOfRetryCount)) {
                    _item.retryCount = null;
                } else {
                    _item.retryCount = _cursor.getInt(_cursorIndexOfRetryCount);
                }
                if (_cursor.isNull(_cursorIndexOfLastError)) {
                    _item.lastError = null;
                } else {
                    _item.lastError = _cursor.getString(_cursorIndexOfLastError);
                }
                if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
                    _item.organizationId = null;
                } else {
                    _item.organizationId = _cursor.getString(_cursorIndexOfOrganizationId);
                }
                // Each row becomes its own list element, in cursor order.
                _result.add(_item);
            }
        } finally {
            // Cleanup runs even when a column lookup or the converter throws partway through the
            // loop.
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    /**
     * Runs the shared DELETE statement with errorCode bound to all three placeholders, so a row is
     * removed if its offlineId, entityId or uniqueWorkerTag equals that value. A null argument
     * binds NULL to all three, which matches no row. The int returned is whatever
     * _stmt.executeUpdateDelete() reports.
     */
    @Override
    public int countPending(String errorCode) {
        this.__db.assertNotSuspendingTransaction();
        // The statement object is taken from the shared holder and handed back through
        // release(_stmt) in the finally block, on the success and the failure path alike.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteItem.acquire();
        // Placeholder 1 tests offlineId (the sku field), 2 tests entityId (itemName) and 3 tests
        // uniqueWorkerTag (categoryName), so a value deletes rows whose sku, itemName or
        // categoryName equals it.
        int _argIndex = 1;
        if (errorCode == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, errorCode);
        }
        _argIndex = 2;
        if (errorCode == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, errorCode);
        }
        _argIndex = 3;
        if (errorCode == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, errorCode);
        }
        this.__db.assertNotMainThread();
        this.__db.beginTransaction();
        try {
            // __db.setTransactionSuccessful() follows only if the statement did not throw.
            final int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            // For example, if one row has offlineId "A" and another has uniqueWorkerTag "A",
            // passing "A" deletes both and returns 2. A row matching on two columns still counts
            // once, and with no match the result is 0.
            return _result;
        } finally {
            this.__db.endTransaction();
            // Handed back after __db.endTransaction(), so the statement is released on every path
            // out of this method.
            this.__preparedStmtOfDeleteItem.release(_stmt);
        }
    }

    /**
     * Like findBetween, but keeps only rows whose errorCode IS 0. IS compares without NULL's
     * special rule, so a row with retryCount 0 is kept, while rows with a null or any other
     * retryCount are left out. For example, three rows for the same zuid and zoid with retryCount
     * 0, null and 3 give a one-element list.
     */
    @Override
    public List<PendingRecord> findRange(String zuid, String zoid) {
        final String _sql = "select * from offline_item_table where zuid =? and zoid =? and errorCode IS 0";
        // Two argument slots for zuid and zoid; the 0 in the errorCode test is a literal in the
        // SQL, not a bound value.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null zuid or zoid binds NULL, which no row equals, so the list comes back empty.
        if (zuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, zuid);
        }
        _argIndex = 2;
        if (zoid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, zoid);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        List<PendingRecord> _result;
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "entity");
            final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
            final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineId");
            final int _cursorIndexOfReorderLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonString");
            final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqueWorkerTag");
            final int _cursorIndexOfOfflineCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineCategoryId");
            final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "availableStock");
            final int _cursorIndexOfDocuments = CursorUtil.getColumnIndexOrThrow(_cursor, "documents");
            final int _cursorIndexOfSyncAction = CursorUtil.getColumnIndexOrThrow(_cursor, "documentId");
            final int _cursorIndexOfOpeningStock = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMessage");
            final int _cursorIndexOfIsReady = CursorUtil.getColumnIndexOrThrow(_cursor, "isCategorySynced");
            final int _cursorIndexOfIsDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "isSyncingToServer");
            final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
            final int _cursorIndexOfLastError = CursorUtil.getColumnIndexOrThrow(_cursor, "zuid");
            final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "zoid");
            // The list is sized to the filtered row count and is empty, not null, when nothing
            // qualifies.
            _result = new ArrayList<PendingRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PendingRecord _item;
                _item = new PendingRecord();
                _item.rowId = _cursor.getInt(_cursorIndexOfId);
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                if (_cursor.isNull(_cursorIndexOfItemName)) {
                    _item.itemName = null;
                } else {
                    _item.itemName = _cursor.getString(_cursorIndexOfItemName);
                }
                if (_cursor.isNull(_cursorIndexOfSku)) {
                    _item.sku = null;
                } else {
                    _item.sku = _cursor.getString(_cursorIndexOfSku);
                }
                if (_cursor.isNull(_cursorIndexOfReorderLevel)) {
                    _item.reorderLevel = null;
                } else {
                    _item.reorderLevel = _cursor.getString(_cursorIndexOfReorderLevel);
                }
                if (_cursor.isNull(_cursorIndexOfCategoryName)) {
                    _item.categoryName = null;
                } else {
                    _item.categoryName = _cursor.getString(_cursorIndexOfCategoryName);
                }
                if (_cursor.isNull(_cursorIndexOfOfflineCategoryId)) {
                    _item.offlineItemId = null;
                } else {
                    _item.offlineItemId = _cursor.getString(_cursorIndexOfOfflineCategoryId);
                }
                if (_cursor.isNull(_cursorIndexOfItemId)) {
                    _item.itemId = null;
                } else {
                    _item.itemId = _cursor.getString(_cursorIndexOfItemId);
                }
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfDocuments)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfDocuments);
                }
                _item.documents = this.__attachmentConverter.deserializeAttachments(_tmp);
                _item.setSyncAction(_cursor.isNull(_cursorIndexOfSyncAction) ? null : _cursor.getString(_cursorIndexOfSyncAction));
                if (_cursor.isNull(_cursorIndexOfOpeningStock)) {
                    _item.openingStock = null;
                } else {
                    _item.openingStock = _cursor.getString(_cursorIndexOfOpeningStock);
                }
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsReady);
                _item.isReady = _tmp_1 != 0;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsDirty);
                _item.isDirty = _tmp_2 != 0;
                // Every record returned here has retryCount 0, as the query's IS 0 filter
                // guarantees.
                if (_cursor.isNull(_cursorIndexOfRetryCount)) {
                    _item.retryCount = null;
                } else {
                    _item.retryCount = _cursor.getInt(_cursorIndexOfRetryCount);
                }
                if (_cursor.isNull(_cursorIndexOfLastError)) {
                    _item.lastError = null;
                } else {
                    _item.lastError = _cursor.getString(_cursorIndexOfLastError);
                }
                if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
                    _item.organizationId = null;
                } else {
                    _item.organizationId = _cursor.getString(_cursorIndexOfOrganizationId);
                }
                // Records are added in cursor order, which no ORDER BY fixes.
                _result.add(_item);
            }
        } finally {
            // The cursor is closed and the pooled query released on every path out of the try
            // block.
            _cursor.close();
            _statement.release();
        }
        return _result;
    }
}
