/*
 * Stores and reads OfflineContact rows in Offline_contact_table through a RoomDatabase. The
 * constructor prepares an insert adapter and an update adapter, both binding the object's eleven
 * fields in column order, and a shared delete statement that takes one id. Each write opens a
 * transaction, marks it successful only after the statement runs, and ends it in finally, so a
 * thrown error rolls the write back. Each read binds its arguments, runs through DBUtil.query and
 * maps columns by name into fresh OfflineContact objects. It then closes the cursor and releases
 * the query in finally.
 */
package app.contacts.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class OfflineContactDaoImpl implements OfflineContactDao {
    /**
     * Every statement and transaction runs against this database. Each DAO method first asserts
     * that it is not inside a suspending transaction.
     */
    public final RoomDatabase database;
    /**
     * Builds and binds the INSERT that insertOfflineContact runs.
     */
    public final EntityInsertionAdapter<OfflineContact> insertionAdapter;
    /**
     * Builds and binds the UPDATE keyed by _id that updateOfflineContact runs.
     */
    public final EntityDeletionOrUpdateAdapter<OfflineContact> updateAdapter;
    /**
     * Compiled DELETE that deleteByAnyId acquires and must release after each use so the statement
     * can be reused.
     */
    public final SharedSQLiteStatement deleteStatement;

    public OfflineContactDaoImpl(RoomDatabase database) {
        this.database = database;

        // Insert adapter: createQuery supplies the SQL, and bind fills its eleven placeholders
        // from one OfflineContact.
        this.insertionAdapter = new EntityInsertionAdapter(database) {

            @Override
            public String createQuery() {
                // OR ABORT makes a constraint conflict fail the insert with an exception.
                // nullif(?, 0) turns a rowId of 0, the default in a new OfflineContact, into NULL,
                // so no literal 0 is written as _id.
                return "INSERT OR ABORT INTO `Offline_contact_table` (`_id`,`entity`,`entityId`,`offlineId`,`jsonString`,`uniqueWorkerTag`,`errorMessage`,`errorCode`,`zuid`,`isSyncedToServer`,`zoid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            // Placeholder numbers follow the column list: 1 is _id, 2 is entity, then entityId
            // through zoid in order. Nullable fields bind NULL explicitly because bindString does
            // not accept a null value.
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                OfflineContact value = (OfflineContact) entity;
                // rowId goes through nullif in the SQL, so 0 becomes NULL while a positive rowId
                // is kept as given.
                statement.bindLong(1, value.rowId);
                statement.bindLong(2, value.entityType);
                if (value.entityId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.entityId);
                }

                if (value.offlineId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.offlineId);
                }
                if (value.jsonString == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.jsonString);
                }

                if (value.uniqueWorkerTag == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.uniqueWorkerTag);
                }

                if (value.errorMessage == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.errorMessage);
                }

                // errorCode is a boxed Integer, so null is stored as NULL and any other value is
                // unboxed into a long.
                if (value.errorCode == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, value.errorCode);
                }

                if (value.zuid == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.zuid);
                }

                // The boolean is stored as 1 or 0, and the readers turn any nonzero value back
                // into true.
                statement.bindLong(10, value.syncedToServer ? 1L : 0L);
                if (value.zoid == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.zoid);
                }
            }
        };
        // Update adapter: binds all eleven columns, then binds the row's own rowId again as the
        // WHERE key.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {

            @Override
            public String createQuery() {
                // _id is both set and matched from rowId, so the key never changes. A rowId with
                // no matching row updates nothing.
                return "UPDATE OR ABORT `Offline_contact_table` SET `_id` = ?,`entity` = ?,`entityId` = ?,`offlineId` = ?,`jsonString` = ?,`uniqueWorkerTag` = ?,`errorMessage` = ?,`errorCode` = ?,`zuid` = ?,`isSyncedToServer` = ?,`zoid` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                OfflineContact value = (OfflineContact) entity;
                // Unlike the insert, the update has no nullif, so a rowId of 0 is written as 0 and
                // matched as 0.
                statement.bindLong(1, value.rowId);
                statement.bindLong(2, value.entityType);
                if (value.entityId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.entityId);
                }

                if (value.offlineId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.offlineId);
                }

                if (value.jsonString == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.jsonString);
                }

                if (value.uniqueWorkerTag == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.uniqueWorkerTag);
                }

                if (value.errorMessage == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.errorMessage);
                }

                if (value.errorCode == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, value.errorCode);
                }

                if (value.zuid == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.zuid);
                }

                statement.bindLong(10, value.syncedToServer ? 1L : 0L);
                if (value.zoid == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.zoid);
                }

                // Placeholder 12 is the WHERE _id value. With rowId 7, the row whose _id is 7 is
                // rewritten and handle reports 1 row changed.
                statement.bindLong(12, value.rowId);
            }
        };
        new AtomicBoolean(false);

        // Shared DELETE with one placeholder per id column; deleteByAnyId binds the same value
        // into all three.
        this.deleteStatement = new SharedSQLiteStatement(database) {

            @Override
            public String createQuery() {
                // A row matching on any one of the three columns is removed, so one call can
                // delete several rows.
                return "DELETE FROM offline_contact_table where offlineId = ? or entityId =? or uniqueWorkerTag =?";
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    /**
     * Returns the number of rows the update changed, which is 0 when no row has the object's
     * rowId.
     */
    @Override
    public int updateOfflineContact(final OfflineContact offlineContact) {
        this.database.assertNotSuspendingTransaction();
        // total stays 0, so result is simply the adapter's count.
        int total = 0;
        this.database.beginTransaction();

        int result;
        try {
            // If handle throws, setTransactionSuccessful is skipped and endTransaction rolls the
            // change back before the exception leaves this method.
            int updated = this.updateAdapter.handle(offlineContact);
            result = total + updated;
            this.database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        return result;
    }

    /**
     * Adds one row. The generated _id is neither returned nor written back into the object, so its
     * rowId keeps the value it had.
     */
    @Override
    public void insertOfflineContact(final OfflineContact offlineContact) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            // Under OR ABORT a constraint conflict makes insert throw; the transaction then ends
            // without being marked successful, so nothing is kept.
            this.insertionAdapter.insert(offlineContact);
            this.database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes every row whose offlineId, entityId or uniqueWorkerTag equals the argument, and
     * returns how many rows went.
     */
    @Override
    public int deleteByAnyId(final String offlineId) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.deleteStatement.acquire();
        // The same value is matched against offlineId, entityId and uniqueWorkerTag.
        if (offlineId == null) {
            // A null argument binds NULL, and because = NULL is never true in SQL,
            // deleteByAnyId(null) removes nothing and returns 0.
            statement.bindNull(1);
        } else {
            statement.bindString(1, offlineId);
        }

        if (offlineId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, offlineId);
        }

        if (offlineId == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, offlineId);
        }

        // Binding happens before the transaction starts. The statement is released only after
        // endTransaction, in finally, so a failed delete still returns it for reuse.
        this.database.beginTransaction();
        int deletedRows;
        try {
            // Example: if row A has offlineId x and row B has entityId x, deleteByAnyId(x) deletes
            // both and returns 2.
            deletedRows = statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteStatement.release(statement);
        }
        return deletedRows;
    }

    /**
     * Returns the first row whose uniqueWorkerTag matches, or null when none does.
     */
    @Override
    public OfflineContact findByUniqueWorkerTag(final String uniqueWorkerTag) {
        // SQLite matches table names without regard to case, so offline_contact_table is the same
        // table as Offline_contact_table in the writes.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from offline_contact_table where uniqueWorkerTag =?", 1);
        if (uniqueWorkerTag == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, uniqueWorkerTag);
        }

        this.database.assertNotSuspendingTransaction();
        OfflineContact result = null;
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Column positions are looked up by name once, before any row is read; a missing
            // column throws instead of letting the wrong data be read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "entity");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "entityId");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "offlineId");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "jsonString");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "uniqueWorkerTag");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "errorMessage");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "errorCode");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "zuid");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "isSyncedToServer");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "zoid");
            // Only the first row is read. With no ORDER BY, SQL does not fix which of several
            // matching rows comes first.
            if (cursor.moveToFirst()) {

                // The constructor reads the org_id preference and sets defaults, but every field,
                // zoid and zuid included, is then overwritten from the row.
                OfflineContact contact = new OfflineContact();
                contact.rowId = cursor.getInt(columnIndexOrThrow);
                contact.entityType = cursor.getInt(columnIndexOrThrow2);
                contact.entityId = cursor.isNull(columnIndexOrThrow3)
                    ? null
                    : cursor.getString(columnIndexOrThrow3);

                contact.offlineId = cursor.isNull(columnIndexOrThrow4)
                    ? null
                    : cursor.getString(columnIndexOrThrow4);

                // jsonString comes back as the stored text; this DAO does not parse it.
                contact.jsonString = cursor.isNull(columnIndexOrThrow5)
                    ? null
                    : cursor.getString(columnIndexOrThrow5);

                contact.uniqueWorkerTag = cursor.isNull(columnIndexOrThrow6)
                    ? null
                    : cursor.getString(columnIndexOrThrow6);

                contact.errorMessage = cursor.isNull(columnIndexOrThrow7)
                    ? null
                    : cursor.getString(columnIndexOrThrow7);

                // isNull keeps a NULL errorCode as null, so callers can tell it apart from a
                // stored 0.
                contact.errorCode = cursor.isNull(columnIndexOrThrow8)
                    ? null
                    : cursor.getInt(columnIndexOrThrow8);

                contact.zuid = cursor.isNull(columnIndexOrThrow9)
                    ? null
                    : cursor.getString(columnIndexOrThrow9);

                boolean synced;
                // Any nonzero integer counts as synced, which matches the 1 or 0 written by the
                // adapters.
                if (cursor.getInt(columnIndexOrThrow10) != 0) {
                    synced = true;
                } else {
                    synced = false;
                }

                contact.syncedToServer = synced;
                contact.zoid = cursor.isNull(columnIndexOrThrow11)
                    ? null
                    : cursor.getString(columnIndexOrThrow11);

                result = contact;
            }
        } finally {
            // Closing the cursor and releasing the query run even when mapping throws; the query
            // object must not be used after release.
            cursor.close();
            query.release();
        }

        return result;
    }

    /**
     * Lists the rows for a zuid and zoid pair whose errorCode is 0. The result is an empty list,
     * never null, when none match.
     */
    @Override
    public List<OfflineContact> findSucceededByZuidAndZoid(final String zuid, final String zoid) {
        // IS 0 skips rows whose errorCode is NULL, because NULL IS 0 is false. A new
        // OfflineContact starts with errorCode 0, so rows never given another code are counted
        // here.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from offline_contact_table where zuid =? and zoid =? and errorCode Is 0", 2);
        // Binding null for zuid or zoid compares with = NULL, which matches no row, so the result
        // is then empty.
        if (zuid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, zuid);
        }

        if (zoid == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, zoid);
        }

        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);

        ArrayList<OfflineContact> result;
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "entity");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "entityId");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "offlineId");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "jsonString");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "uniqueWorkerTag");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "errorMessage");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "errorCode");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "zuid");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "isSyncedToServer");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "zoid");
            // The list is presized to the cursor's row count and ends up holding one object per
            // row, in cursor order.
            ArrayList<OfflineContact> rows = new ArrayList<>(cursor.getCount());

            boolean synced;
            // Each pass maps one row. The loop ends when moveToNext finds no more rows, which for
            // an empty result happens on the first pass.
            while (true) {
                if (!cursor.moveToNext()) {
                    result = rows;
                    break;
                }

                OfflineContact contact = new OfflineContact();
                contact.rowId = cursor.getInt(columnIndexOrThrow);
                contact.entityType = cursor.getInt(columnIndexOrThrow2);
                // text is reused for each nullable string column in turn and is assigned right
                // before the field it feeds.
                String text;
                if (cursor.isNull(columnIndexOrThrow3)) {
                    text = null;
                } else {
                    text = cursor.getString(columnIndexOrThrow3);
                }
                contact.entityId = text;
                if (cursor.isNull(columnIndexOrThrow4)) {
                    text = null;
                } else {
                    text = cursor.getString(columnIndexOrThrow4);
                }
                contact.offlineId = text;
                if (cursor.isNull(columnIndexOrThrow5)) {
                    text = null;
                } else {
                    text = cursor.getString(columnIndexOrThrow5);
                }

                contact.jsonString = text;

                if (cursor.isNull(columnIndexOrThrow6)) {
                    text = null;
                } else {
                    text = cursor.getString(columnIndexOrThrow6);
                }

                contact.uniqueWorkerTag = text;
                if (cursor.isNull(columnIndexOrThrow7)) {
                    text = null;
                } else {
                    text = cursor.getString(columnIndexOrThrow7);
                }

                contact.errorMessage = text;
                Integer code;
                if (cursor.isNull(columnIndexOrThrow8)) {
                    code = null;
                } else {
                    code = cursor.getInt(columnIndexOrThrow8);
                }

                // In this query the WHERE clause admits only errorCode 0, so code is always 0
                // here.
                contact.errorCode = code;
                if (cursor.isNull(columnIndexOrThrow9)) {
                    text = null;
                } else {
                    text = cursor.getString(columnIndexOrThrow9);
                }

                contact.zuid = text;
                if (cursor.getInt(columnIndexOrThrow10) != 0) {
                    synced = true;
                } else {
                    synced = false;
                }

                contact.syncedToServer = synced;
                if (cursor.isNull(columnIndexOrThrow11)) {
                    text = null;
                } else {
                    text = cursor.getString(columnIndexOrThrow11);
                }

                contact.zoid = text;
                // Each row gets its own object, so no two list entries share an instance.
                rows.add(contact);
            }
        } finally {
            cursor.close();
            query.release();
        }

        return result;
    }

    /**
     * Uses the same mapping as findSucceededByZuidAndZoid but has no errorCode filter, so its
     * result also includes rows with a nonzero or NULL errorCode.
     */
    @Override
    public List<OfflineContact> findAllByZuidAndZoid(final String zuid, final String zoid) {
        // Both zuid and zoid must match; a row matching only one of them is left out.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from offline_contact_table where zuid =? and zoid =?", 2);
        if (zuid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, zuid);
        }

        if (zoid == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, zoid);
        }

        this.database.assertNotSuspendingTransaction();

        ArrayList<OfflineContact> result;
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "entity");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "entityId");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "offlineId");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "jsonString");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "uniqueWorkerTag");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "errorMessage");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "errorCode");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "zuid");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "isSyncedToServer");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "zoid");
            ArrayList<OfflineContact> rows = new ArrayList<>(cursor.getCount());

            boolean synced;
            while (true) {
                if (!cursor.moveToNext()) {
                    result = rows;
                    break;
                }

                OfflineContact contact = new OfflineContact();
                contact.rowId = cursor.getInt(columnIndexOrThrow);
                contact.entityType = cursor.getInt(columnIndexOrThrow2);
                String text;
                if (cursor.isNull(columnIndexOrThrow3)) {
                    text = null;
                } else {
                    text = cursor.getString(columnIndexOrThrow3);
                }

                contact.entityId = text;
                if (cursor.isNull(columnIndexOrThrow4)) {
                    text = null;
                } else {
                    text = cursor.getString(columnIndexOrThrow4);
                }

                contact.offlineId = text;
                if (cursor.isNull(columnIndexOrThrow5)) {
                    text = null;
                } else {
                    text = cursor.getString(columnIndexOrThrow5);
                }

                contact.jsonString = text;
                if (cursor.isNull(columnIndexOrThrow6)) {
                    text = null;
                } else {
                    text = cursor.getString(columnIndexOrThrow6);
                }

                contact.uniqueWorkerTag = text;
                if (cursor.isNull(columnIndexOrThrow7)) {
                    text = null;
                } else {
                    text = cursor.getString(columnIndexOrThrow7);
                }

                contact.errorMessage = text;
                Integer code;
                if (cursor.isNull(columnIndexOrThrow8)) {
                    code = null;
                } else {
                    code = cursor.getInt(columnIndexOrThrow8);
                }

                contact.errorCode = code;
                if (cursor.isNull(columnIndexOrThrow9)) {
                    text = null;
                } else {
                    text = cursor.getString(columnIndexOrThrow9);
                }

                contact.zuid = text;
                if (cursor.getInt(columnIndexOrThrow10) != 0) {
                    synced = true;
                } else {
                    synced = false;
                }

                contact.syncedToServer = synced;
                if (cursor.isNull(columnIndexOrThrow11)) {
                    text = null;
                } else {
                    text = cursor.getString(columnIndexOrThrow11);
                }

                contact.zoid = text;
                rows.add(contact);
            }
        } finally {
            cursor.close();
            query.release();
        }

        return result;
    }

    /**
     * Returns the first row with the given entityId, or null.
     */
    @Override
    public OfflineContact findByEntityId(final String entityId) {
        // entityID in the WHERE clause names the entityId column, because SQLite compares column
        // names without regard to case.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from offline_contact_table where entityID = ?", 1);
        // A null argument yields null, because entityId = NULL matches no row.
        if (entityId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, entityId);
        }

        this.database.assertNotSuspendingTransaction();
        OfflineContact result = null;
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "entity");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "entityId");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "offlineId");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "jsonString");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "uniqueWorkerTag");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "errorMessage");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "errorCode");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "zuid");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "isSyncedToServer");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "zoid");
            if (cursor.moveToFirst()) {

                OfflineContact contact = new OfflineContact();
                contact.rowId = cursor.getInt(columnIndexOrThrow);
                contact.entityType = cursor.getInt(columnIndexOrThrow2);
                contact.entityId = cursor.isNull(columnIndexOrThrow3)
                    ? null
                    : cursor.getString(columnIndexOrThrow3);
                contact.offlineId = cursor.isNull(columnIndexOrThrow4)
                    ? null
                    : cursor.getString(columnIndexOrThrow4);

                contact.jsonString = cursor.isNull(columnIndexOrThrow5)
                    ? null
                    : cursor.getString(columnIndexOrThrow5);

                contact.uniqueWorkerTag = cursor.isNull(columnIndexOrThrow6)
                    ? null
                    : cursor.getString(columnIndexOrThrow6);

                contact.errorMessage = cursor.isNull(columnIndexOrThrow7)
                    ? null
                    : cursor.getString(columnIndexOrThrow7);

                contact.errorCode = cursor.isNull(columnIndexOrThrow8)
                    ? null
                    : cursor.getInt(columnIndexOrThrow8);

                contact.zuid = cursor.isNull(columnIndexOrThrow9)
                    ? null
                    : cursor.getString(columnIndexOrThrow9);

                boolean synced;
                if (cursor.getInt(columnIndexOrThrow10) != 0) {
                    synced = true;
                } else {
                    synced = false;
                }

                contact.syncedToServer = synced;
                contact.zoid = cursor.isNull(columnIndexOrThrow11)
                    ? null
                    : cursor.getString(columnIndexOrThrow11);

                result = contact;
            }
        } finally {
            cursor.close();
            query.release();
        }

        return result;
    }

    /**
     * Returns the row for an offlineId, or null when none matches or the argument is null.
     */
    @Override
    public OfflineContact findByOfflineId(
        final String offlineId
    ) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from offline_contact_table where offlineId = ?", 1);
        if (offlineId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, offlineId);
        }

        this.database.assertNotSuspendingTransaction();
        OfflineContact result = null;
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "entity");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "entityId");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "offlineId");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "jsonString");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "uniqueWorkerTag");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "errorMessage");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "errorCode");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "zuid");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "isSyncedToServer");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "zoid");
            // moveToFirst returns false on an empty cursor, which leaves result null.
            if (cursor.moveToFirst()) {
                OfflineContact contact = new OfflineContact();
                contact.rowId = cursor.getInt(columnIndexOrThrow);
                contact.entityType = cursor.getInt(columnIndexOrThrow2);
                contact.entityId = cursor.isNull(columnIndexOrThrow3)
                    ? null
                    : cursor.getString(columnIndexOrThrow3);

                contact.offlineId = cursor.isNull(columnIndexOrThrow4)
                    ? null
                    : cursor.getString(columnIndexOrThrow4);

                contact.jsonString = cursor.isNull(columnIndexOrThrow5)
                    ? null
                    : cursor.getString(columnIndexOrThrow5);

                contact.uniqueWorkerTag = cursor.isNull(columnIndexOrThrow6)
                    ? null
                    : cursor.getString(columnIndexOrThrow6);

                contact.errorMessage = cursor.isNull(columnIndexOrThrow7)
                    ? null
                    : cursor.getString(columnIndexOrThrow7);

                contact.errorCode = cursor.isNull(columnIndexOrThrow8)
                    ? null
                    : cursor.getInt(columnIndexOrThrow8);

                contact.zuid = cursor.isNull(columnIndexOrThrow9)
                    ? null
                    : cursor.getString(columnIndexOrThrow9);

                boolean synced;
                if (cursor.getInt(columnIndexOrThrow10) != 0) {
                    synced = true;
                } else {
                    synced = false;
                }

                contact.syncedToServer = synced;
                contact.zoid = cursor.isNull(columnIndexOrThrow11)
                    ? null
                    : cursor.getString(columnIndexOrThrow11);

                result = contact;
            }
        } finally {
            cursor.close();
            query.release();
        }

        return result;
    }
}
