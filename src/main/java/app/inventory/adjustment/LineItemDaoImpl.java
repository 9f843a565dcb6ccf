/*
 * Maps LineItem objects to rows of LineItem_table through a Room database, and runs the reports
 * built on that table. Writes go through two entity adapters and four shared delete statements,
 * all made once in the constructor, and each write opens, marks and ends its own transaction.
 * Single-row and list lookups acquire a RoomSQLiteQuery and copy each column of the first row, or
 * of every row, into a new LineItem. They then close the cursor and release the query. The summary
 * methods join the table with InventoryAdjustments, and often with Items, and sum
 * quantity_adjusted over date windows that SQLite computes from 'now'. They either fill
 * ChartMarkerState objects or return the open Cursor to the caller.
 */
package app.inventory.adjustment;

import static androidx.room.util.CursorUtil.getColumnIndexOrThrow;

import android.database.Cursor;

import app.chart.ChartMarkerState;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.util.DBUtil;

public final class LineItemDaoImpl implements LineItemDao {
    /**
     * Shared by every method. Each method calls assertNotSuspendingTransaction() on it before it
     * builds a cursor or runs a statement.
     */
    public final RoomDatabase database;

    /**
     * Binder for inserts. The column list in its SQL fixes what positions 1 to 10 in bind() mean.
     */
    public final EntityInsertionAdapter<LineItem> insertAdapter;

    /**
     * Binder for updates. Its statement sets all ten columns from a LineItem and picks the row by
     * _id. It uses lineNumber for both the new _id and the WHERE key, so an update leaves a row at
     * the key it already had.
     */
    public final EntityDeletionOrUpdateAdapter<LineItem> updateAdapter;

    /**
     * Deletes every row whose adjustmentId or offlineAdjustmentId equals the bound value.
     * deleteByNumber binds the same string into both of its two placeholders.
     */
    public final SharedSQLiteStatement deleteByAdjustmentStatement;

    /**
     * Holds the statement that empties the whole table. It has no placeholders, so clearAll
     * acquires it and runs it without binding anything.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    /**
     * Two placeholders: position 1 is tested against itemId and position 2 against adjustmentId,
     * joined by OR, so a row is deleted when either test holds. updateStatus is the only method
     * that acquires it.
     */
    public final SharedSQLiteStatement deleteByItemOrAdjustmentStatement;

    /**
     * Like deleteByItemOrAdjustmentStatement, but position 2 is tested against offlineAdjustmentId
     * instead of adjustmentId. updateOfflineId is the only method that acquires it.
     */
    public final SharedSQLiteStatement deleteByItemOrOfflineAdjustmentStatement;

    /**
     * Builds every adapter and shared statement against the one database passed in. Only the SQL
     * text is supplied here, through createQuery(). The statements are compiled later, when a
     * method first acquires them, not in this constructor.
     */
    public LineItemDaoImpl(final RoomDatabase database) {
        this.database = database;
        // Insert binder. bind() fills the placeholders in the order of the column list in
        // createQuery(). Moving a column in that list without moving its bind call would shift
        // every later value into the wrong column.
        this.insertAdapter = new EntityInsertionAdapter<LineItem>(database) {
            @Override
            public String createQuery() {
                // On a constraint conflict, SQLite cancels this statement and raises an error, so
                // insertLineItem leaves before setTransactionSuccessful(). nullif(?, 0) writes NULL
                // instead of 0 into _id. For example, lineNumber 0 is bound as NULL and lineNumber
                // 12 as 12, so a zero lineNumber is never stored as a literal key.
                return "INSERT OR ABORT INTO `LineItem_table` (`itemId`,`line_item_id`,`itemName`,`sku`,`quantity_adjusted`,`offlineItemId`,`offlineLineItemId`,`adjustmentId`,`offlineAdjustmentId`,`_id`) VALUES (?,?,?,?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LineItem entity) {
                // Positions 1 to 9 each take SQL NULL for a null Java string and bindString
                // otherwise. The null test is needed because a null passed to bindString is
                // rejected instead of being stored as NULL.
                if (entity.getItemId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getItemId());
                }
                if (entity.getLineItemId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getLineItemId());
                }
                if (entity.getItemName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getItemName());
                }
                if (entity.getSku() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getSku());
                }
                if (entity.getQuantityAdjusted() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getQuantityAdjusted());
                }
                // From here on, the binder reads public fields instead of getters. Position 6 is
                // offlineItemId, and position 7 fills the offlineLineItemId column from
                // localLineItemId.
                if (entity.offlineItemId == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.offlineItemId);
                }
                if (entity.localLineItemId == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.localLineItemId);
                }
                // Position 8 is the adjustmentId column in the column list, so the value stored
                // there is whatever the entity holds in unit. The readers below copy adjustmentId
                // back through setUnit, so the value returns to the same field it came from.
                if (entity.unit == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.unit);
                }
                // Position 9 is the offlineAdjustmentId column and takes description. The readers
                // return that column through setDescription.
                if (entity.description == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.description);
                }
                // lineNumber is bound with bindLong and has no null test, so the value that
                // reaches nullif is always a number.
                statement.bindLong(10, entity.lineNumber);
            }
        };
        // Update binder. Its bind() repeats the insert binder's order for positions 1 to 10 and
        // adds position 11 for the WHERE clause, so the two binders must be changed together.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<LineItem>(database) {
            @Override
            public String createQuery() {
                // With UPDATE OR ABORT, a constraint failure cancels just this statement and
                // raises an error, so updateLineItem leaves without reaching
                // setTransactionSuccessful(). Unlike the insert SQL, _id here is set from a plain
                // placeholder with no nullif, so lineNumber 0 is written and matched as 0.
                return "UPDATE OR ABORT `LineItem_table` SET `itemId` = ?,`line_item_id` = ?,`itemName` = ?,`sku` = ?,`quantity_adjusted` = ?,`offlineItemId` = ?,`offlineLineItemId` = ?,`adjustmentId` = ?,`offlineAdjustmentId` = ?,`_id` = ? WHERE `_id` = ?";
            }

            // Same ten bindings as the insert binder. This includes unit going into adjustmentId
            // and description going into offlineAdjustmentId, so a row read, changed and updated
            // keeps those columns in place.
            @Override
            public void bind(SupportSQLiteStatement statement, LineItem entity) {
                if (entity.getItemId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getItemId());
                }
                if (entity.getLineItemId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getLineItemId());
                }
                if (entity.getItemName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getItemName());
                }
                if (entity.getSku() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getSku());
                }
                if (entity.getQuantityAdjusted() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getQuantityAdjusted());
                }
                if (entity.offlineItemId == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.offlineItemId);
                }
                if (entity.localLineItemId == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.localLineItemId);
                }
                if (entity.unit == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.unit);
                }
                if (entity.description == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.description);
                }
                // Position 10 is the new _id in SET, and position 11 is the _id in WHERE; both
                // take lineNumber.
                statement.bindLong(10, entity.lineNumber);
                // Binding the same value twice keeps the key fixed. For example, lineNumber 7
                // binds SET _id = 7 WHERE _id = 7, so only row 7 changes and its key stays 7. If
                // no row has _id 7, nothing changes and handle() reports 0.
                statement.bindLong(11, entity.lineNumber);
            }
        };
        // Shared delete for deleteByNumber. The table is written lineItem_table here while the
        // adapters write LineItem_table; SQLite matches table names without regard to case, so
        // both refer to one table.
        this.deleteByAdjustmentStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM lineItem_table WHERE adjustmentId =? or offlineAdjustmentId=?";
                return query;
            }
        };
        // created and discarded; has no effect
        new AtomicBoolean(false);
        // Shared statement with no WHERE clause, so each run deletes every row of the table.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String query = "DELETE  from LineItem_table";
                return query;
            }
        };
        // Shared delete for updateStatus: a row is removed when its itemId equals the first
        // argument or its adjustmentId equals the second.
        this.deleteByItemOrAdjustmentStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM lineItem_table WHERE itemId=? or adjustmentId=?";
                return query;
            }
        };
        // Shared delete for updateOfflineId: a row is removed when its itemId equals the first
        // argument or its offlineAdjustmentId equals the second.
        this.deleteByItemOrOfflineAdjustmentStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM lineItem_table WHERE itemId=? or offlineAdjustmentId=?";
                return query;
            }
        };
    }

    /**
     * Inserts one LineItem in its own transaction. It checks that it is not inside a suspending
     * transaction and not on the main thread before opening the transaction. A call from the main
     * thread is therefore stopped before any write, unless the database was built to allow
     * main-thread queries. If the adapter throws, setTransactionSuccessful() is skipped and
     * endTransaction() in finally rolls the insert back.
     */
    @Override
    public void insertLineItem(final LineItem suppliers) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        // beginTransaction() comes after both asserts and is paired with the endTransaction() in
        // finally. The work is committed only if setTransactionSuccessful() ran in between.
        this.database.beginTransaction();
        try {
            // insert() acquires the adapter's statement, fills it through bind() for this one
            // entity and runs it. A constraint error from the SQL leaves by exception at this
            // step.
            this.insertAdapter.insert(suppliers);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Updates the row whose _id equals the entity's lineNumber and returns the count that handle()
     * reports. A result of 0 means no row had that _id, and nothing was written.
     */
    @Override
    public int updateLineItem(final LineItem suppliers) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // handle() binds the entity through the update binder and runs it. The count is held
            // in _total so it can be returned after the transaction is marked successful, while
            // endTransaction() still runs in finally.
            final int _total = this.updateAdapter.handle(suppliers);
            this.database.setTransactionSuccessful();
            return _total;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the first row whose itemId and offlineAdjustmentId both match, or null when none
     * does. Only the first row the cursor gives is read. There is no ORDER BY, so when several
     * rows match, SQLite decides which one comes first.
     */
    @Override
    public LineItem findLineItemByItem(final String itemId, final String adjustmentId) {
        // The second parameter, named adjustmentId, is compared with the offlineAdjustmentId
        // column, not with adjustmentId.
        final String _sql = "select * from lineItem_table where itemId =? and offlineAdjustmentId =?";
        // acquire() hands out a RoomSQLiteQuery sized for two arguments. The finally block gives
        // it back with release(), so every exit from the method must pass through that block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // In SQL, itemId = NULL is never true. If the bindNull branch binds NULL, a null itemId
        // finds no row, rather than rows whose itemId is null.
        if (itemId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, itemId);
        }
        // adjustmentId has no null branch, unlike itemId, and goes straight to bindString, so
        // callers must pass a non-null value.
        _statement.bindString(2, adjustmentId);
        // The check runs before the cursor opens, so a call made inside a suspending transaction
        // fails before anything is read.
        this.database.assertNotSuspendingTransaction();
        // DBUtil.query runs the statement with no cancellation signal. The false argument leaves
        // the cursor as the database returns it, without asking for a copy.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false,  null);
        try {
            // Column positions are looked up by name once, before any row is read.
            // getColumnIndexOrThrow raises an error when a name is absent, so a renamed table
            // column breaks this method here instead of giving wrong data.
            final int _cursorIndexOfItemId = getColumnIndexOrThrow(_cursor, "itemId");
            final int _cursorIndexOfLineItemId = getColumnIndexOrThrow(_cursor, "line_item_id");
            final int _cursorIndexOfItemName = getColumnIndexOrThrow(_cursor, "itemName");
            final int _cursorIndexOfSku = getColumnIndexOrThrow(_cursor, "sku");
            final int _cursorIndexOfQuantityAdjusted = getColumnIndexOrThrow(_cursor, "quantity_adjusted");
            final int _cursorIndexOfOfflineItemId = getColumnIndexOrThrow(_cursor, "offlineItemId");
            final int _cursorIndexOfOfflineLineItemId = getColumnIndexOrThrow(_cursor, "offlineLineItemId");
            // The index of adjustmentId is kept in _cursorIndexOfUnit and later fed to setUnit.
            // This matches the insert binder, which writes unit into that column.
            final int _cursorIndexOfUnit = getColumnIndexOrThrow(_cursor, "adjustmentId");
            // Likewise, offlineAdjustmentId is read into the description field, the reverse of
            // bind position 9.
            final int _cursorIndexOfDescription = getColumnIndexOrThrow(_cursor, "offlineAdjustmentId");
            final int _cursorIndexOfLineNumber = getColumnIndexOrThrow(_cursor, "_id");
            final LineItem _result;
            // moveToFirst() is false on an empty result. That takes the else branch, so the method
            // returns null instead of an empty LineItem.
            if (_cursor.moveToFirst()) {
                _result = new LineItem();
                final String _tmpItemId;
                // Each text column is tested with isNull first, so an SQL NULL reaches the setter
                // as Java null instead of going through getString.
                if (_cursor.isNull(_cursorIndexOfItemId)) {
                    _tmpItemId = null;
                } else {
                    _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
                }
                _result.setItemId(_tmpItemId);
                final String _tmpLineItemId;
                if (_cursor.isNull(_cursorIndexOfLineItemId)) {
                    _tmpLineItemId = null;
                } else {
                    _tmpLineItemId = _cursor.getString(_cursorIndexOfLineItemId);
                }
                _result.setLineItemId(_tmpLineItemId);
                final String _tmpItemName;
                if (_cursor.isNull(_cursorIndexOfItemName)) {
                    _tmpItemName = null;
                } else {
                    _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
                }
                _result.setItemName(_tmpItemName);
                final String _tmpSku;
                if (_cursor.isNull(_cursorIndexOfSku)) {
                    _tmpSku = null;
                } else {
                    _tmpSku = _cursor.getString(_cursorIndexOfSku);
                }
                _result.setSku(_tmpSku);
                final String _tmpQuantityAdjusted;
                if (_cursor.isNull(_cursorIndexOfQuantityAdjusted)) {
                    _tmpQuantityAdjusted = null;
                } else {
                    _tmpQuantityAdjusted = _cursor.getString(_cursorIndexOfQuantityAdjusted);
                }
                _result.setQuantityAdjusted(_tmpQuantityAdjusted);
                final String _tmpOfflineItemId;
                if (_cursor.isNull(_cursorIndexOfOfflineItemId)) {
                    _tmpOfflineItemId = null;
                } else {
                    _tmpOfflineItemId = _cursor.getString(_cursorIndexOfOfflineItemId);
                }
                _result.setOfflineItemId(_tmpOfflineItemId);
                final String _tmpLocalLineItemId;
                if (_cursor.isNull(_cursorIndexOfOfflineLineItemId)) {
                    _tmpLocalLineItemId = null;
                } else {
                    _tmpLocalLineItemId = _cursor.getString(_cursorIndexOfOfflineLineItemId);
                }
                _result.setLocalLineItemId(_tmpLocalLineItemId);
                final String _tmpUnit;
                if (_cursor.isNull(_cursorIndexOfUnit)) {
                    _tmpUnit = null;
                } else {
                    _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
                }
                _result.setUnit(_tmpUnit);
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                _result.setDescription(_tmpDescription);
                // _id is read with getInt straight into the public lineNumber field, with no
                // setter, so the key travels in the entity as a Java int.
                _result.lineNumber = _cursor.getInt(_cursorIndexOfLineNumber);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and release() is called in finally, so both happen even if
            // mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up a row by adjustmentId and itemId, both tested for equality, and returns the first
     * match or null. Both arguments have null branches. A null argument binds NULL, and = with
     * NULL is never true, so a null on either side always gives a null result.
     */
    @Override
    public LineItem findLineItem(final String itemId, final String adjustmentId) {
        // Placeholder 1 is adjustmentId and placeholder 2 is itemId, the reverse of the parameter
        // order in the signature. That is why adjustmentId is bound first below.
        final String _sql = "select * from lineItem_table where adjustmentId =? and itemId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        if (adjustmentId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, adjustmentId);
        }
        if (itemId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, itemId);
        }
        this.database.assertNotSuspendingTransaction();
        // Same cursor setup as findLineItemByItem. The query object from acquire() is released in
        // finally together with the cursor.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false,  null);
        try {
            final int _cursorIndexOfItemId = getColumnIndexOrThrow(_cursor, "itemId");
            final int _cursorIndexOfLineItemId = getColumnIndexOrThrow(_cursor, "line_item_id");
            final int _cursorIndexOfItemName = getColumnIndexOrThrow(_cursor, "itemName");
            final int _cursorIndexOfSku = getColumnIndexOrThrow(_cursor, "sku");
            final int _cursorIndexOfQuantityAdjusted = getColumnIndexOrThrow(_cursor, "quantity_adjusted");
            final int _cursorIndexOfOfflineItemId = getColumnIndexOrThrow(_cursor, "offlineItemId");
            final int _cursorIndexOfOfflineLineItemId = getColumnIndexOrThrow(_cursor, "offlineLineItemId");
            // As in every LineItem reader here, the adjustmentId column feeds setUnit and the
            // offlineAdjustmentId column feeds setDescription.
            final int _cursorIndexOfUnit = getColumnIndexOrThrow(_cursor, "adjustmentId");
            final int _cursorIndexOfDescription = getColumnIndexOrThrow(_cursor, "offlineAdjustmentId");
            final int _cursorIndexOfLineNumber = getColumnIndexOrThrow(_cursor, "_id");
            final LineItem _result;
            // Rows after the first are never read. The cursor is still closed in finally, whatever
            // it holds.
            if (_cursor.moveToFirst()) {
                _result = new LineItem();
                final String _tmpItemId;
                if (_cursor.isNull(_cursorIndexOfItemId)) {
                    _tmpItemId = null;
                } else {
                    _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
                }
                _result.setItemId(_tmpItemId);
                final String _tmpLineItemId;
                if (_cursor.isNull(_cursorIndexOfLineItemId)) {
                    _tmpLineItemId = null;
                } else {
                    _tmpLineItemId = _cursor.getString(_cursorIndexOfLineItemId);
                }
                _result.setLineItemId(_tmpLineItemId);
                final String _tmpItemName;
                if (_cursor.isNull(_cursorIndexOfItemName)) {
                    _tmpItemName = null;
                } else {
                    _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
                }
                _result.setItemName(_tmpItemName);
                final String _tmpSku;
                if (_cursor.isNull(_cursorIndexOfSku)) {
                    _tmpSku = null;
                } else {
                    _tmpSku = _cursor.getString(_cursorIndexOfSku);
                }
                _result.setSku(_tmpSku);
                final String _tmpQuantityAdjusted;
                if (_cursor.isNull(_cursorIndexOfQuantityAdjusted)) {
                    _tmpQuantityAdjusted = null;
                } else {
                    _tmpQuantityAdjusted = _cursor.getString(_cursorIndexOfQuantityAdjusted);
                }
                _result.setQuantityAdjusted(_tmpQuantityAdjusted);
                final String _tmpOfflineItemId;
                if (_cursor.isNull(_cursorIndexOfOfflineItemId)) {
                    _tmpOfflineItemId = null;
                } else {
                    _tmpOfflineItemId = _cursor.getString(_cursorIndexOfOfflineItemId);
                }
                _result.setOfflineItemId(_tmpOfflineItemId);
                final String _tmpLocalLineItemId;
                if (_cursor.isNull(_cursorIndexOfOfflineLineItemId)) {
                    _tmpLocalLineItemId = null;
                } else {
                    _tmpLocalLineItemId = _cursor.getString(_cursorIndexOfOfflineLineItemId);
                }
                _result.setLocalLineItemId(_tmpLocalLineItemId);
                final String _tmpUnit;
                if (_cursor.isNull(_cursorIndexOfUnit)) {
                    _tmpUnit = null;
                } else {
                    _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
                }
                _result.setUnit(_tmpUnit);
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                _result.setDescription(_tmpDescription);
                // lineNumber is the one field assigned directly rather than through a setter. It
                // takes the _id column as an int.
                _result.lineNumber = _cursor.getInt(_cursorIndexOfLineNumber);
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
     * Finds the first row whose offlineLineItemId equals the argument. A null argument binds NULL
     * and so finds nothing. The value read back from that column reaches the entity through
     * setLocalLineItemId.
     */
    @Override
    public LineItem findLineItemByOfflineId(final String offlineLineItemId) {
        // offlineLineItemId is the column that the insert binder fills at position 7 from
        // localLineItemId.
        final String _sql = "select * from lineItem_table where offlineLineItemId =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (offlineLineItemId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, offlineLineItemId);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false,  null);
        try {
            final int _cursorIndexOfItemId = getColumnIndexOrThrow(_cursor, "itemId");
            final int _cursorIndexOfLineItemId = getColumnIndexOrThrow(_cursor, "line_item_id");
            final int _cursorIndexOfItemName = getColumnIndexOrThrow(_cursor, "itemName");
            final int _cursorIndexOfSku = getColumnIndexOrThrow(_cursor, "sku");
            final int _cursorIndexOfQuantityAdjusted = getColumnIndexOrThrow(_cursor, "quantity_adjusted");
            final int _cursorIndexOfOfflineItemId = getColumnIndexOrThrow(_cursor, "offlineItemId");
            final int _cursorIndexOfOfflineLineItemId = getColumnIndexOrThrow(_cursor, "offlineLineItemId");
            final int _cursorIndexOfUnit = getColumnIndexOrThrow(_cursor, "adjustmentId");
            final int _cursorIndexOfDescription = getColumnIndexOrThrow(_cursor, "offlineAdjustmentId");
            final int _cursorIndexOfLineNumber = getColumnIndexOrThrow(_cursor, "_id");
            final LineItem _result;
            // Null when no row matches. A row that is found becomes a new LineItem filled from all
            // ten columns.
            if (_cursor.moveToFirst()) {
                _result = new LineItem();
                final String _tmpItemId;
                if (_cursor.isNull(_cursorIndexOfItemId)) {
                    _tmpItemId = null;
                } else {
                    _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
                }
                _result.setItemId(_tmpItemId);
                final String _tmpLineItemId;
                if (_cursor.isNull(_cursorIndexOfLineItemId)) {
                    _tmpLineItemId = null;
                } else {
                    _tmpLineItemId = _cursor.getString(_cursorIndexOfLineItemId);
                }
                _result.setLineItemId(_tmpLineItemId);
                final String _tmpItemName;
                if (_cursor.isNull(_cursorIndexOfItemName)) {
                    _tmpItemName = null;
                } else {
                    _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
                }
                _result.setItemName(_tmpItemName);
                final String _tmpSku;
                if (_cursor.isNull(_cursorIndexOfSku)) {
                    _tmpSku = null;
                } else {
                    _tmpSku = _cursor.getString(_cursorIndexOfSku);
                }
                _result.setSku(_tmpSku);
                final String _tmpQuantityAdjusted;
                if (_cursor.isNull(_cursorIndexOfQuantityAdjusted)) {
                    _tmpQuantityAdjusted = null;
                } else {
                    _tmpQuantityAdjusted = _cursor.getString(_cursorIndexOfQuantityAdjusted);
                }
                _result.setQuantityAdjusted(_tmpQuantityAdjusted);
                final String _tmpOfflineItemId;
                if (_cursor.isNull(_cursorIndexOfOfflineItemId)) {
                    _tmpOfflineItemId = null;
                } else {
                    _tmpOfflineItemId = _cursor.getString(_cursorIndexOfOfflineItemId);
                }
                _result.setOfflineItemId(_tmpOfflineItemId);
                final String _tmpLocalLineItemId;
                if (_cursor.isNull(_cursorIndexOfOfflineLineItemId)) {
                    _tmpLocalLineItemId = null;
                } else {
                    _tmpLocalLineItemId = _cursor.getString(_cursorIndexOfOfflineLineItemId);
                }
                // The column matched in the WHERE clause is read back here, so a found entity
                // always carries the id it was looked up by.
                _result.setLocalLineItemId(_tmpLocalLineItemId);
                final String _tmpUnit;
                if (_cursor.isNull(_cursorIndexOfUnit)) {
                    _tmpUnit = null;
                } else {
                    _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
                }
                _result.setUnit(_tmpUnit);
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                _result.setDescription(_tmpDescription);
                _result.lineNumber = _cursor.getInt(_cursorIndexOfLineNumber);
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
     * Finds the first row by line_item_id. The argument is bound with bindString and has no null
     * branch, so it must not be null.
     */
    @Override
    public LineItem findLineItemByNumber(final String lineItemId) {
        // line_item_id is the column that the insert binder fills at position 2 from
        // getLineItemId().
        final String _sql = "select * from lineItem_table where line_item_id =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindString(1, lineItemId);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false,  null);
        try {
            final int _cursorIndexOfItemId = getColumnIndexOrThrow(_cursor, "itemId");
            final int _cursorIndexOfLineItemId = getColumnIndexOrThrow(_cursor, "line_item_id");
            final int _cursorIndexOfItemName = getColumnIndexOrThrow(_cursor, "itemName");
            final int _cursorIndexOfSku = getColumnIndexOrThrow(_cursor, "sku");
            final int _cursorIndexOfQuantityAdjusted = getColumnIndexOrThrow(_cursor, "quantity_adjusted");
            final int _cursorIndexOfOfflineItemId = getColumnIndexOrThrow(_cursor, "offlineItemId");
            final int _cursorIndexOfOfflineLineItemId = getColumnIndexOrThrow(_cursor, "offlineLineItemId");
            final int _cursorIndexOfUnit = getColumnIndexOrThrow(_cursor, "adjustmentId");
            final int _cursorIndexOfDescription = getColumnIndexOrThrow(_cursor, "offlineAdjustmentId");
            final int _cursorIndexOfLineNumber = getColumnIndexOrThrow(_cursor, "_id");
            final LineItem _result;
            // As in the other single-row readers, an empty result gives null and only the first
            // match is mapped.
            if (_cursor.moveToFirst()) {
                _result = new LineItem();
                final String _tmpItemId;
                if (_cursor.isNull(_cursorIndexOfItemId)) {
                    _tmpItemId = null;
                } else {
                    _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
                }
                _result.setItemId(_tmpItemId);
                final String _tmpLineItemId;
                if (_cursor.isNull(_cursorIndexOfLineItemId)) {
                    _tmpLineItemId = null;
                } else {
                    _tmpLineItemId = _cursor.getString(_cursorIndexOfLineItemId);
                }
                _result.setLineItemId(_tmpLineItemId);
                final String _tmpItemName;
                if (_cursor.isNull(_cursorIndexOfItemName)) {
                    _tmpItemName = null;
                } else {
                    _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
                }
                _result.setItemName(_tmpItemName);
                final String _tmpSku;
                if (_cursor.isNull(_cursorIndexOfSku)) {
                    _tmpSku = null;
                } else {
                    _tmpSku = _cursor.getString(_cursorIndexOfSku);
                }
                _result.setSku(_tmpSku);
                final String _tmpQuantityAdjusted;
                if (_cursor.isNull(_cursorIndexOfQuantityAdjusted)) {
                    _tmpQuantityAdjusted = null;
                } else {
                    _tmpQuantityAdjusted = _cursor.getString(_cursorIndexOfQuantityAdjusted);
                }
                _result.setQuantityAdjusted(_tmpQuantityAdjusted);
                final String _tmpOfflineItemId;
                if (_cursor.isNull(_cursorIndexOfOfflineItemId)) {
                    _tmpOfflineItemId = null;
                } else {
                    _tmpOfflineItemId = _cursor.getString(_cursorIndexOfOfflineItemId);
                }
                _result.setOfflineItemId(_tmpOfflineItemId);
                final String _tmpLocalLineItemId;
                if (_cursor.isNull(_cursorIndexOfOfflineLineItemId)) {
                    _tmpLocalLineItemId = null;
                } else {
                    _tmpLocalLineItemId = _cursor.getString(_cursorIndexOfOfflineLineItemId);
                }
                _result.setLocalLineItemId(_tmpLocalLineItemId);
                final String _tmpUnit;
                if (_cursor.isNull(_cursorIndexOfUnit)) {
                    _tmpUnit = null;
                } else {
                    _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
                }
                _result.setUnit(_tmpUnit);
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                _result.setDescription(_tmpDescription);
                _result.lineNumber = _cursor.getInt(_cursorIndexOfLineNumber);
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
     * Returns every row whose itemId equals the argument, as a list in cursor order. An empty
     * result gives an empty list, never null. A null argument binds NULL and so also gives an
     * empty list.
     */
    @Override
    public List<LineItem> listLineItems(final String itemId) {
        final String _sql = "select * from lineItem_table where  itemId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (itemId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, itemId);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false,  null);
        try {
            final int _cursorIndexOfItemId = getColumnIndexOrThrow(_cursor, "itemId");
            final int _cursorIndexOfLineItemId = getColumnIndexOrThrow(_cursor, "line_item_id");
            final int _cursorIndexOfItemName = getColumnIndexOrThrow(_cursor, "itemName");
            final int _cursorIndexOfSku = getColumnIndexOrThrow(_cursor, "sku");
            final int _cursorIndexOfQuantityAdjusted = getColumnIndexOrThrow(_cursor, "quantity_adjusted");
            final int _cursorIndexOfOfflineItemId = getColumnIndexOrThrow(_cursor, "offlineItemId");
            final int _cursorIndexOfOfflineLineItemId = getColumnIndexOrThrow(_cursor, "offlineLineItemId");
            final int _cursorIndexOfUnit = getColumnIndexOrThrow(_cursor, "adjustmentId");
            final int _cursorIndexOfDescription = getColumnIndexOrThrow(_cursor, "offlineAdjustmentId");
            final int _cursorIndexOfLineNumber = getColumnIndexOrThrow(_cursor, "_id");
            // The list is sized up front to getCount(), the number of result rows, so adding the
            // rows does not regrow it.
            final List<LineItem> _result = new ArrayList<LineItem>(_cursor.getCount());
            // The cursor starts before the first row, so the first moveToNext() lands on row one.
            // The loop stops when moveToNext() returns false after the last row.
            while(_cursor.moveToNext()) {
                final LineItem _item;
                _item = new LineItem();
                final String _tmpItemId;
                if (_cursor.isNull(_cursorIndexOfItemId)) {
                    _tmpItemId = null;
                } else {
                    _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
                }
                _item.setItemId(_tmpItemId);
                final String _tmpLineItemId;
                if (_cursor.isNull(_cursorIndexOfLineItemId)) {
                    _tmpLineItemId = null;
                } else {
                    _tmpLineItemId = _cursor.getString(_cursorIndexOfLineItemId);
                }
                _item.setLineItemId(_tmpLineItemId);
                final String _tmpItemName;
                if (_cursor.isNull(_cursorIndexOfItemName)) {
                    _tmpItemName = null;
                } else {
                    _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
                }
                _item.setItemName(_tmpItemName);
                final String _tmpSku;
                if (_cursor.isNull(_cursorIndexOfSku)) {
                    _tmpSku = null;
                } else {
                    _tmpSku = _cursor.getString(_cursorIndexOfSku);
                }
                _item.setSku(_tmpSku);
                final String _tmpQuantityAdjusted;
                if (_cursor.isNull(_cursorIndexOfQuantityAdjusted)) {
                    _tmpQuantityAdjusted = null;
                } else {
                    _tmpQuantityAdjusted = _cursor.getString(_cursorIndexOfQuantityAdjusted);
                }
                _item.setQuantityAdjusted(_tmpQuantityAdjusted);
                final String _tmpOfflineItemId;
                if (_cursor.isNull(_cursorIndexOfOfflineItemId)) {
                    _tmpOfflineItemId = null;
                } else {
                    _tmpOfflineItemId = _cursor.getString(_cursorIndexOfOfflineItemId);
                }
                _item.setOfflineItemId(_tmpOfflineItemId);
                final String _tmpLocalLineItemId;
                if (_cursor.isNull(_cursorIndexOfOfflineLineItemId)) {
                    _tmpLocalLineItemId = null;
                } else {
                    _tmpLocalLineItemId = _cursor.getString(_cursorIndexOfOfflineLineItemId);
                }
                _item.setLocalLineItemId(_tmpLocalLineItemId);
                final String _tmpUnit;
                if (_cursor.isNull(_cursorIndexOfUnit)) {
                    _tmpUnit = null;
                } else {
                    _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
                }
                _item.setUnit(_tmpUnit);
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                _item.setDescription(_tmpDescription);
                // A new LineItem is made for each row and filled completely before it is added, so
                // no two list entries share an object.
                _item.lineNumber = _cursor.getInt(_cursorIndexOfLineNumber);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Releasing the query in finally returns it even if building an entity throws partway
            // through the list.
            _statement.release();
        }
    }

    /**
     * Returns every row whose offlineItemId equals the argument, even though the parameter is
     * named itemId. A null argument gives an empty list.
     */
    @Override
    public List<LineItem> listLineItemsByItem(final String itemId) {
        // Same SQL text as listLineItemsByAdjustment, so for the same argument both methods return
        // the same rows.
        final String _sql = "select * from lineItem_table where offlineItemId =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (itemId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, itemId);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false,  null);
        try {
            final int _cursorIndexOfItemId = getColumnIndexOrThrow(_cursor, "itemId");
            final int _cursorIndexOfLineItemId = getColumnIndexOrThrow(_cursor, "line_item_id");
            final int _cursorIndexOfItemName = getColumnIndexOrThrow(_cursor, "itemName");
            final int _cursorIndexOfSku = getColumnIndexOrThrow(_cursor, "sku");
            final int _cursorIndexOfQuantityAdjusted = getColumnIndexOrThrow(_cursor, "quantity_adjusted");
            final int _cursorIndexOfOfflineItemId = getColumnIndexOrThrow(_cursor, "offlineItemId");
            final int _cursorIndexOfOfflineLineItemId = getColumnIndexOrThrow(_cursor, "offlineLineItemId");
            final int _cursorIndexOfUnit = getColumnIndexOrThrow(_cursor, "adjustmentId");
            final int _cursorIndexOfDescription = getColumnIndexOrThrow(_cursor, "offlineAdjustmentId");
            final int _cursorIndexOfLineNumber = getColumnIndexOrThrow(_cursor, "_id");
            final List<LineItem> _result = new ArrayList<LineItem>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final LineItem _item;
                _item = new LineItem();
                final String _tmpItemId;
                if (_cursor.isNull(_cursorIndexOfItemId)) {
                    _tmpItemId = null;
                } else {
                    _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
                }
                _item.setItemId(_tmpItemId);
                final String _tmpLineItemId;
                if (_cursor.isNull(_cursorIndexOfLineItemId)) {
                    _tmpLineItemId = null;
                } else {
                    _tmpLineItemId = _cursor.getString(_cursorIndexOfLineItemId);
                }
                _item.setLineItemId(_tmpLineItemId);
                final String _tmpItemName;
                if (_cursor.isNull(_cursorIndexOfItemName)) {
                    _tmpItemName = null;
                } else {
                    _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
                }
                _item.setItemName(_tmpItemName);
                final String _tmpSku;
                if (_cursor.isNull(_cursorIndexOfSku)) {
                    _tmpSku = null;
                } else {
                    _tmpSku = _cursor.getString(_cursorIndexOfSku);
                }
                _item.setSku(_tmpSku);
                final String _tmpQuantityAdjusted;
                if (_cursor.isNull(_cursorIndexOfQuantityAdjusted)) {
                    _tmpQuantityAdjusted = null;
                } else {
                    _tmpQuantityAdjusted = _cursor.getString(_cursorIndexOfQuantityAdjusted);
                }
                _item.setQuantityAdjusted(_tmpQuantityAdjusted);
                final String _tmpOfflineItemId;
                if (_cursor.isNull(_cursorIndexOfOfflineItemId)) {
                    _tmpOfflineItemId = null;
                } else {
                    _tmpOfflineItemId = _cursor.getString(_cursorIndexOfOfflineItemId);
                }
                _item.setOfflineItemId(_tmpOfflineItemId);
                final String _tmpLocalLineItemId;
                if (_cursor.isNull(_cursorIndexOfOfflineLineItemId)) {
                    _tmpLocalLineItemId = null;
                } else {
                    _tmpLocalLineItemId = _cursor.getString(_cursorIndexOfOfflineLineItemId);
                }
                _item.setLocalLineItemId(_tmpLocalLineItemId);
                final String _tmpUnit;
                if (_cursor.isNull(_cursorIndexOfUnit)) {
                    _tmpUnit = null;
                } else {
                    _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
                }
                _item.setUnit(_tmpUnit);
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                _item.setDescription(_tmpDescription);
                _item.lineNumber = _cursor.getInt(_cursorIndexOfLineNumber);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every row whose offlineItemId equals offlineItemId. A null argument binds NULL and
     * so gives an empty list.
     */
    @Override
    public List<LineItem> listLineItemsByAdjustment(final String offlineItemId) {
        final String _sql = "select * from lineItem_table where offlineItemId =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (offlineItemId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, offlineItemId);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false,  null);
        try {
            final int _cursorIndexOfItemId = getColumnIndexOrThrow(_cursor, "itemId");
            final int _cursorIndexOfLineItemId = getColumnIndexOrThrow(_cursor, "line_item_id");
            final int _cursorIndexOfItemName = getColumnIndexOrThrow(_cursor, "itemName");
            final int _cursorIndexOfSku = getColumnIndexOrThrow(_cursor, "sku");
            final int _cursorIndexOfQuantityAdjusted = getColumnIndexOrThrow(_cursor, "quantity_adjusted");
            final int _cursorIndexOfOfflineItemId = getColumnIndexOrThrow(_cursor, "offlineItemId");
            final int _cursorIndexOfOfflineLineItemId = getColumnIndexOrThrow(_cursor, "offlineLineItemId");
            final int _cursorIndexOfUnit = getColumnIndexOrThrow(_cursor, "adjustmentId");
            final int _cursorIndexOfDescription = getColumnIndexOrThrow(_cursor, "offlineAdjustmentId");
            final int _cursorIndexOfLineNumber = getColumnIndexOrThrow(_cursor, "_id");
            // Rows are added in the order the cursor returns them. There is no ORDER BY, so
            // callers must not rely on any particular order.
            final List<LineItem> _result = new ArrayList<LineItem>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final LineItem _item;
                _item = new LineItem();
                final String _tmpItemId;
                if (_cursor.isNull(_cursorIndexOfItemId)) {
                    _tmpItemId = null;
                } else {
                    _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
                }
                _item.setItemId(_tmpItemId);
                final String _tmpLineItemId;
                if (_cursor.isNull(_cursorIndexOfLineItemId)) {
                    _tmpLineItemId = null;
                } else {
                    _tmpLineItemId = _cursor.getString(_cursorIndexOfLineItemId);
                }
                _item.setLineItemId(_tmpLineItemId);
                final String _tmpItemName;
                if (_cursor.isNull(_cursorIndexOfItemName)) {
                    _tmpItemName = null;
                } else {
                    _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
                }
                _item.setItemName(_tmpItemName);
                final String _tmpSku;
                if (_cursor.isNull(_cursorIndexOfSku)) {
                    _tmpSku = null;
                } else {
                    _tmpSku = _cursor.getString(_cursorIndexOfSku);
                }
                _item.setSku(_tmpSku);
                final String _tmpQuantityAdjusted;
                if (_cursor.isNull(_cursorIndexOfQuantityAdjusted)) {
                    _tmpQuantityAdjusted = null;
                } else {
                    _tmpQuantityAdjusted = _cursor.getString(_cursorIndexOfQuantityAdjusted);
                }
                _item.setQuantityAdjusted(_tmpQuantityAdjusted);
                final String _tmpOfflineItemId;
                if (_cursor.isNull(_cursorIndexOfOfflineItemId)) {
                    _tmpOfflineItemId = null;
                } else {
                    _tmpOfflineItemId = _cursor.getString(_cursorIndexOfOfflineItemId);
                }
                _item.setOfflineItemId(_tmpOfflineItemId);
                final String _tmpLocalLineItemId;
                if (_cursor.isNull(_cursorIndexOfOfflineLineItemId)) {
                    _tmpLocalLineItemId = null;
                } else {
                    _tmpLocalLineItemId = _cursor.getString(_cursorIndexOfOfflineLineItemId);
                }
                _item.setLocalLineItemId(_tmpLocalLineItemId);
                final String _tmpUnit;
                if (_cursor.isNull(_cursorIndexOfUnit)) {
                    _tmpUnit = null;
                } else {
                    _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
                }
                _item.setUnit(_tmpUnit);
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                _item.setDescription(_tmpDescription);
                _item.lineNumber = _cursor.getInt(_cursorIndexOfLineNumber);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns rows whose itemId equals the argument. Its SQL differs from listLineItems only in
     * spacing, so the two methods give the same rows.
     */
    @Override
    public List<LineItem> listLineItemsByStatus(final String itemId) {
        final String _sql = "select * from lineItem_table where itemId =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (itemId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, itemId);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false,  null);
        try {
            final int _cursorIndexOfItemId = getColumnIndexOrThrow(_cursor, "itemId");
            final int _cursorIndexOfLineItemId = getColumnIndexOrThrow(_cursor, "line_item_id");
            final int _cursorIndexOfItemName = getColumnIndexOrThrow(_cursor, "itemName");
            final int _cursorIndexOfSku = getColumnIndexOrThrow(_cursor, "sku");
            final int _cursorIndexOfQuantityAdjusted = getColumnIndexOrThrow(_cursor, "quantity_adjusted");
            final int _cursorIndexOfOfflineItemId = getColumnIndexOrThrow(_cursor, "offlineItemId");
            final int _cursorIndexOfOfflineLineItemId = getColumnIndexOrThrow(_cursor, "offlineLineItemId");
            final int _cursorIndexOfUnit = getColumnIndexOrThrow(_cursor, "adjustmentId");
            final int _cursorIndexOfDescription = getColumnIndexOrThrow(_cursor, "offlineAdjustmentId");
            final int _cursorIndexOfLineNumber = getColumnIndexOrThrow(_cursor, "_id");
            final List<LineItem> _result = new ArrayList<LineItem>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final LineItem _item;
                _item = new LineItem();
                final String _tmpItemId;
                if (_cursor.isNull(_cursorIndexOfItemId)) {
                    _tmpItemId = null;
                } else {
                    _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
                }
                _item.setItemId(_tmpItemId);
                final String _tmpLineItemId;
                if (_cursor.isNull(_cursorIndexOfLineItemId)) {
                    _tmpLineItemId = null;
                } else {
                    _tmpLineItemId = _cursor.getString(_cursorIndexOfLineItemId);
                }
                _item.setLineItemId(_tmpLineItemId);
                final String _tmpItemName;
                if (_cursor.isNull(_cursorIndexOfItemName)) {
                    _tmpItemName = null;
                } else {
                    _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
                }
                _item.setItemName(_tmpItemName);
                final String _tmpSku;
                if (_cursor.isNull(_cursorIndexOfSku)) {
                    _tmpSku = null;
                } else {
                    _tmpSku = _cursor.getString(_cursorIndexOfSku);
                }
                _item.setSku(_tmpSku);
                final String _tmpQuantityAdjusted;
                if (_cursor.isNull(_cursorIndexOfQuantityAdjusted)) {
                    _tmpQuantityAdjusted = null;
                } else {
                    _tmpQuantityAdjusted = _cursor.getString(_cursorIndexOfQuantityAdjusted);
                }
                _item.setQuantityAdjusted(_tmpQuantityAdjusted);
                final String _tmpOfflineItemId;
                if (_cursor.isNull(_cursorIndexOfOfflineItemId)) {
                    _tmpOfflineItemId = null;
                } else {
                    _tmpOfflineItemId = _cursor.getString(_cursorIndexOfOfflineItemId);
                }
                _item.setOfflineItemId(_tmpOfflineItemId);
                final String _tmpLocalLineItemId;
                if (_cursor.isNull(_cursorIndexOfOfflineLineItemId)) {
                    _tmpLocalLineItemId = null;
                } else {
                    _tmpLocalLineItemId = _cursor.getString(_cursorIndexOfOfflineLineItemId);
                }
                _item.setLocalLineItemId(_tmpLocalLineItemId);
                final String _tmpUnit;
                if (_cursor.isNull(_cursorIndexOfUnit)) {
                    _tmpUnit = null;
                } else {
                    _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
                }
                _item.setUnit(_tmpUnit);
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                _item.setDescription(_tmpDescription);
                _item.lineNumber = _cursor.getInt(_cursorIndexOfLineNumber);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns rows whose offlineItemId equals the first argument or whose offlineAdjustmentId
     * equals the second. A row matching both tests appears once, because WHERE tests each row a
     * single time.
     */
    @Override
    public List<LineItem> listLineItemsInRange(final String itemId, final String adjustmentId) {
        final String _sql = "select * from lineItem_table where offlineItemId =? or offlineAdjustmentId =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // A null argument binds NULL, which makes its half of the OR never true, so only the other
        // filter applies. For example, itemId null with adjustmentId "A" returns just the rows
        // whose offlineAdjustmentId is "A". With both null, the list is empty.
        if (itemId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, itemId);
        }
        if (adjustmentId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, adjustmentId);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false,  null);
        try {
            final int _cursorIndexOfItemId = getColumnIndexOrThrow(_cursor, "itemId");
            final int _cursorIndexOfLineItemId = getColumnIndexOrThrow(_cursor, "line_item_id");
            final int _cursorIndexOfItemName = getColumnIndexOrThrow(_cursor, "itemName");
            final int _cursorIndexOfSku = getColumnIndexOrThrow(_cursor, "sku");
            final int _cursorIndexOfQuantityAdjusted = getColumnIndexOrThrow(_cursor, "quantity_adjusted");
            final int _cursorIndexOfOfflineItemId = getColumnIndexOrThrow(_cursor, "offlineItemId");
            final int _cursorIndexOfOfflineLineItemId = getColumnIndexOrThrow(_cursor, "offlineLineItemId");
            final int _cursorIndexOfUnit = getColumnIndexOrThrow(_cursor, "adjustmentId");
            final int _cursorIndexOfDescription = getColumnIndexOrThrow(_cursor, "offlineAdjustmentId");
            final int _cursorIndexOfLineNumber = getColumnIndexOrThrow(_cursor, "_id");
            final List<LineItem> _result = new ArrayList<LineItem>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final LineItem _item;
                _item = new LineItem();
                final String _tmpItemId;
                if (_cursor.isNull(_cursorIndexOfItemId)) {
                    _tmpItemId = null;
                } else {
                    _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
                }
                _item.setItemId(_tmpItemId);
                final String _tmpLineItemId;
                if (_cursor.isNull(_cursorIndexOfLineItemId)) {
                    _tmpLineItemId = null;
                } else {
                    _tmpLineItemId = _cursor.getString(_cursorIndexOfLineItemId);
                }
                _item.setLineItemId(_tmpLineItemId);
                final String _tmpItemName;
                if (_cursor.isNull(_cursorIndexOfItemName)) {
                    _tmpItemName = null;
                } else {
                    _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
                }
                _item.setItemName(_tmpItemName);
                final String _tmpSku;
                if (_cursor.isNull(_cursorIndexOfSku)) {
                    _tmpSku = null;
                } else {
                    _tmpSku = _cursor.getString(_cursorIndexOfSku);
                }
                _item.setSku(_tmpSku);
                final String _tmpQuantityAdjusted;
                if (_cursor.isNull(_cursorIndexOfQuantityAdjusted)) {
                    _tmpQuantityAdjusted = null;
                } else {
                    _tmpQuantityAdjusted = _cursor.getString(_cursorIndexOfQuantityAdjusted);
                }
                _item.setQuantityAdjusted(_tmpQuantityAdjusted);
                final String _tmpOfflineItemId;
                if (_cursor.isNull(_cursorIndexOfOfflineItemId)) {
                    _tmpOfflineItemId = null;
                } else {
                    _tmpOfflineItemId = _cursor.getString(_cursorIndexOfOfflineItemId);
                }
                _item.setOfflineItemId(_tmpOfflineItemId);
                final String _tmpLocalLineItemId;
                if (_cursor.isNull(_cursorIndexOfOfflineLineItemId)) {
                    _tmpLocalLineItemId = null;
                } else {
                    _tmpLocalLineItemId = _cursor.getString(_cursorIndexOfOfflineLineItemId);
                }
                _item.setLocalLineItemId(_tmpLocalLineItemId);
                final String _tmpUnit;
                if (_cursor.isNull(_cursorIndexOfUnit)) {
                    _tmpUnit = null;
                } else {
                    _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
                }
                _item.setUnit(_tmpUnit);
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                _item.setDescription(_tmpDescription);
                // The first parameter is tested against offlineItemId, while the entity's itemId
                // field is filled from the itemId column. The value passed in may therefore differ
                // from what getItemId() returns.
                _item.lineNumber = _cursor.getInt(_cursorIndexOfLineNumber);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Deletes every row tied to one adjustment through either id column, inside its own
     * transaction.
     */
    @Override
    public void deleteByNumber(final String adjustmentId) {
        this.database.assertNotSuspendingTransaction();
        // acquire() hands out the statement held by deleteByAdjustmentStatement. It is bound and
        // run here, and given back through release() in finally.
        final SupportSQLiteStatement _stmt = this.deleteByAdjustmentStatement.acquire();
        // The same string goes into both placeholders, so a row is deleted when either its
        // adjustmentId or its offlineAdjustmentId equals it. There is no null branch, so the
        // argument must not be null.
        _stmt.bindString(1, adjustmentId);
        _stmt.bindString(2, adjustmentId);
        // The main-thread check comes after binding but before the transaction opens, so a
        // rejected call never begins a transaction.
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // executeUpdateDelete() runs between beginTransaction() and setTransactionSuccessful().
            // Its failure skips setTransactionSuccessful() and still reaches endTransaction().
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // release() receives the statement in finally, so the shared
            // deleteByAdjustmentStatement gets it back even when executeUpdateDelete() throws.
            this.deleteByAdjustmentStatement.release(_stmt);
        }
    }

    /**
     * Deletes every row of the table in one transaction. Nothing is bound.
     */
    @Override
    public void clearAll() {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // executeUpdateDelete() returns the number of rows removed, but clearAll drops that
            // number and returns nothing.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // The shared statement object is handed back to release() on every path.
            this.deleteAllStatement.release(_stmt);
        }
    }

    /**
     * Runs the shared delete that removes rows whose itemId equals the first argument or whose
     * adjustmentId equals the second. No row is changed in place. A null argument binds NULL and
     * takes its half of the OR out of play.
     */
    @Override
    public void updateStatus(final String itemId, final String adjustmentId) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteByItemOrAdjustmentStatement.acquire();
        if (itemId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, itemId);
        }
        if (adjustmentId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, adjustmentId);
        }
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // With both arguments null, neither test can be true and no row is deleted. The
            // transaction still opens and commits.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // The statement returns to release() whether or not the delete succeeds.
            this.deleteByItemOrAdjustmentStatement.release(_stmt);
        }
    }

    /**
     * Deletes rows whose itemId equals the first argument or whose offlineAdjustmentId equals the
     * second, in one transaction. As in updateStatus, a null argument takes its half of the OR out
     * of play.
     */
    @Override
    public void updateOfflineId(final String itemId, final String offlineAdjustmentId) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteByItemOrOfflineAdjustmentStatement.acquire();
        if (itemId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, itemId);
        }
        if (offlineAdjustmentId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, offlineAdjustmentId);
        }
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // The statement returns to release() on every path.
            this.deleteByItemOrOfflineAdjustmentStatement.release(_stmt);
        }
    }

    /**
     * Sums quantity_adjusted over today's lines that have a positive quantity, and returns the
     * total as an int.
     */
    @Override
    public int countAll() {
        // A line counts only if both of its adjustment ids match the adjustment row:
        // offlineAdjustmentId must equal offline_inventory_adjustment_id, and adjustmentId must
        // equal inventory_adjustment_id. A NULL on either side fails ==, so such a line drops out
        // of the join. date() with no argument is the current UTC date in YYYY-MM-DD form, and ==
        // compares text, so the adjustment's date must be stored in exactly that form.
        final String _sql = "select sum(lineItem_table.quantity_adjusted) from lineItem_table INNER JOIN InventoryAdjustments on (InventoryAdjustments.offline_inventory_adjustment_id == lineItem_table.offlineAdjustmentId AND InventoryAdjustments.inventory_adjustment_id == lineItem_table.adjustmentId) where lineItem_table.quantity_adjusted > 0 and InventoryAdjustments.date == date()";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false,  null);
        try {
            final int _result;
            // An aggregate with no GROUP BY always yields one row, so moveToFirst() is true even
            // when nothing matches. That row holds a NULL sum, and the result then comes from
            // getInt on that NULL, not from the else branch.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Sums purchaseRate times quantity_adjusted over today's positive lines. Items is joined on
     * both itemId and offlineItemId, so a line whose pair of ids matches no item row adds nothing.
     */
    @Override
    public int countUnsynced() {
        final String _sql = "SELECT sum(items.purchaseRate * lineItem_table.quantity_adjusted) FROM Items INNER JOIN lineItem_table on (Items.itemId == lineItem_table.itemId and Items.offlineItemId == lineItem_table.offlineItemId) INNER JOIN InventoryAdjustments on (InventoryAdjustments.offline_inventory_adjustment_id == lineItem_table.offlineAdjustmentId AND InventoryAdjustments.inventory_adjustment_id == lineItem_table.adjustmentId) where lineItem_table.quantity_adjusted > 0 and InventoryAdjustments.date == date()";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false,  null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                // getInt returns a whole number. A total with a fraction, such as 3 units at a
                // purchaseRate of 2.5, which gives 7.5, is read as 7.
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same as countAll, but keeps only lines with a negative quantity. For example, today's lines
     * of -2 and -5 give -7, and a line of +4 on the same day is left out.
     */
    @Override
    public int countDrafts() {
        final String _sql = "select sum(lineItem_table.quantity_adjusted) from lineItem_table INNER JOIN InventoryAdjustments on (InventoryAdjustments.offline_inventory_adjustment_id == lineItem_table.offlineAdjustmentId AND InventoryAdjustments.inventory_adjustment_id == lineItem_table.adjustmentId) where lineItem_table.quantity_adjusted < 0 and InventoryAdjustments.date == date()";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false,  null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Sums salesRate times quantity_adjusted over today's negative lines, joined to Items and
     * InventoryAdjustments as in countUnsynced. For example, a line of -3 at a salesRate of 10
     * adds -30.
     */
    @Override
    public int countLineItems() {
        final String _sql = "SELECT sum(items.salesRate * lineItem_table.quantity_adjusted) FROM Items INNER JOIN lineItem_table on (Items.itemId == lineItem_table.itemId and Items.offlineItemId == lineItem_table.offlineItemId) INNER JOIN InventoryAdjustments on (InventoryAdjustments.offline_inventory_adjustment_id == lineItem_table.offlineAdjustmentId AND InventoryAdjustments.inventory_adjustment_id == lineItem_table.adjustmentId) where lineItem_table.quantity_adjusted < 0 and InventoryAdjustments.date == date()";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false,  null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                // As in the other counts, the aggregate row is always present, so this reads the
                // sum even when no line qualifies.
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns a date string that SQLite computes from today, never from table data. 'weekday 0'
     * moves now forward to the next Sunday, or keeps today if it is already Sunday, and the bound
     * modifier then shifts that date. For example, the modifier '-7 days' gives the Sunday one
     * week before that one. 'now' is taken in UTC.
     */
    @Override
    public String getItemNameById(final String modifier) {
        final String _sql = "select DATE('now', 'weekday 0', ?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // The modifier is bound as text with no null branch, so callers must pass a string. A
        // modifier SQLite does not recognise makes DATE() return NULL.
        _statement.bindString(1, modifier);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false,  null);
        try {
            final String _result;
            // A SELECT with no FROM always returns one row, so the isNull test is what separates a
            // real date from the NULL an invalid modifier produces. That NULL case gives null.
            if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                _result = _cursor.getString(0);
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
     * Builds one ChartMarkerState per month for the six full months before the current one. Each
     * marker holds the sum of positive quantities in offsetX and the sum of negative quantities in
     * offsetY.
     */
    @Override
    public List<ChartMarkerState> listSummaries() {
        // The window runs from the first day of the month six months back up to, but not
        // including, the first day of this month, in UTC. substr(date,6,2) takes characters 6 and
        // 7 of YYYY-MM-DD, the month. Six consecutive months never share a month number, so each
        // group is one calendar month. The two CASE sums split lines by sign: +5 and -3 in one
        // month give positive 5 and negative -3.
        final String _sql = "SELECT SUM(CASE WHEN lineItem_table.quantity_adjusted > 0 THEN lineItem_table.quantity_adjusted ELSE 0 END) as positive ,SUM(CASE WHEN lineItem_table.quantity_adjusted < 0 THEN lineItem_table.quantity_adjusted ELSE 0 END) as negative,InventoryAdjustments.date FROM lineItem_table  INNER JOIN InventoryAdjustments on (InventoryAdjustments.offline_inventory_adjustment_id == lineItem_table.offlineAdjustmentId and InventoryAdjustments.inventory_adjustment_id == lineItem_table.adjustmentId) where InventoryAdjustments.date >= date('now','start of month','-6 month') AND InventoryAdjustments.date < date('now','start of month')  GROUP BY substr(InventoryAdjustments.date,6,2) Order by substr(InventoryAdjustments.date,1,4)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false,  null);
        try {
            // Columns are found by their aliases, so positive and negative in the SQL must keep
            // these exact names.
            final int _cursorIndexOfPositive = getColumnIndexOrThrow(_cursor, "positive");
            final int _cursorIndexOfPositive_1 = getColumnIndexOrThrow(_cursor, "negative");
            final int _cursorIndexOfLabel = getColumnIndexOrThrow(_cursor, "date");
            final List<ChartMarkerState> _result = new ArrayList<ChartMarkerState>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ChartMarkerState _item;
                _item = new ChartMarkerState();
                final int _tmpPositive;
                // Each sum is read with getInt. A month with no negative lines has a negative sum
                // of 0, not NULL, because every line adds 0 through the ELSE branch.
                _tmpPositive = _cursor.getInt(_cursorIndexOfPositive);
                _item.offsetX = _tmpPositive;
                final int _tmpPositive_1;
                _tmpPositive_1 = _cursor.getInt(_cursorIndexOfPositive_1);
                _item.offsetY = _tmpPositive_1;
                final String _tmpLabel;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpLabel = null;
                } else {
                    // The label is the date column of the group, taken from one of its rows. It is
                    // a full YYYY-MM-DD string, not just the month.
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                }
                _item.setLabel(_tmpLabel);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Per-day sums for the eight days from the Sunday one week before the coming Sunday through
     * that coming Sunday.
     */
    @Override
    public List<ChartMarkerState> listAllSummaries() {
        // 'weekday 0' moves today to the next Sunday, or leaves a Sunday as it is; call that S.
        // The range is S minus 7 days through S, both ends included, which is eight days. The
        // column passes through DATE(), so any time part is dropped before comparing.
        // substr(date,9,2), the day of the month, gives one group per day, since eight consecutive
        // days never repeat a day number. Rows are ordered by date ascending.
        final String _sql = "SELECT SUM(CASE WHEN lineItem_table.quantity_adjusted > 0 THEN lineItem_table.quantity_adjusted ELSE 0 END) as positive ,SUM(CASE WHEN lineItem_table.quantity_adjusted < 0 THEN lineItem_table.quantity_adjusted ELSE 0 END) as negative,InventoryAdjustments.date FROM lineItem_table INNER JOIN InventoryAdjustments on (InventoryAdjustments.offline_inventory_adjustment_id == lineItem_table.offlineAdjustmentId and InventoryAdjustments.inventory_adjustment_id == lineItem_table.adjustmentId) WHERE DATE(date) >= DATE('now', 'weekday 0', '-7 days')  and DATE(date) <= DATE('now', 'weekday 0', '0 days') GROUP By substr(date,9,2) ORDER By Date(date) ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false,  null);
        try {
            final int _cursorIndexOfPositive = getColumnIndexOrThrow(_cursor, "positive");
            final int _cursorIndexOfPositive_1 = getColumnIndexOrThrow(_cursor, "negative");
            final int _cursorIndexOfLabel = getColumnIndexOrThrow(_cursor, "date");
            final List<ChartMarkerState> _result = new ArrayList<ChartMarkerState>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ChartMarkerState _item;
                _item = new ChartMarkerState();
                final int _tmpPositive;
                // As in listSummaries, positive goes to offsetX and negative to offsetY, so every
                // chart reader here puts signs on the same axes.
                _tmpPositive = _cursor.getInt(_cursorIndexOfPositive);
                _item.offsetX = _tmpPositive;
                final int _tmpPositive_1;
                _tmpPositive_1 = _cursor.getInt(_cursorIndexOfPositive_1);
                _item.offsetY = _tmpPositive_1;
                final String _tmpLabel;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpLabel = null;
                } else {
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                }
                _item.setLabel(_tmpLabel);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Per-day sums for the seven days from S minus 13 through S minus 7, where S is the coming
     * Sunday as in listAllSummaries.
     */
    @Override
    public List<ChartMarkerState> listPendingSummaries() {
        // Groups are formed by DATE(date) itself, one per calendar day. The upper bound S minus 7
        // is also the lower bound of listAllSummaries, so that day appears in both results.
        final String _sql = "SELECT SUM(CASE WHEN lineItem_table.quantity_adjusted > 0 THEN lineItem_table.quantity_adjusted ELSE 0 END) as positive ,SUM(CASE WHEN lineItem_table.quantity_adjusted < 0 THEN lineItem_table.quantity_adjusted ELSE 0 END) as negative,InventoryAdjustments.date FROM  lineItem_table INNER JOIN InventoryAdjustments on (InventoryAdjustments.offline_inventory_adjustment_id == lineItem_table.offlineAdjustmentId and InventoryAdjustments.inventory_adjustment_id == lineItem_table.adjustmentId) WHERE DATE(date) >= DATE('now', 'weekday 0', '-13 days')  and DATE(date) <= DATE('now', 'weekday 0', '-7 days') Group by Date(date) ORDER By Date(date) ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false,  null);
        try {
            final int _cursorIndexOfPositive = getColumnIndexOrThrow(_cursor, "positive");
            final int _cursorIndexOfPositive_1 = getColumnIndexOrThrow(_cursor, "negative");
            final int _cursorIndexOfLabel = getColumnIndexOrThrow(_cursor, "date");
            final List<ChartMarkerState> _result = new ArrayList<ChartMarkerState>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ChartMarkerState _item;
                _item = new ChartMarkerState();
                final int _tmpPositive;
                _tmpPositive = _cursor.getInt(_cursorIndexOfPositive);
                _item.offsetX = _tmpPositive;
                final int _tmpPositive_1;
                _tmpPositive_1 = _cursor.getInt(_cursorIndexOfPositive_1);
                _item.offsetY = _tmpPositive_1;
                final String _tmpLabel;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpLabel = null;
                } else {
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                }
                _item.setLabel(_tmpLabel);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Like listSummaries, but the window is the three full months before the current month.
     */
    @Override
    public List<ChartMarkerState> listUploadedSummaries() {
        // date('now','start of month','-3 month') is the first day three months back. With '<'
        // against the first of this month, the current month is left out.
        final String _sql = "SELECT SUM(CASE WHEN lineItem_table.quantity_adjusted > 0 THEN lineItem_table.quantity_adjusted ELSE 0 END) as positive ,SUM(CASE WHEN lineItem_table.quantity_adjusted < 0 THEN lineItem_table.quantity_adjusted ELSE 0 END) as negative,InventoryAdjustments.date FROM  lineItem_table INNER JOIN InventoryAdjustments on (InventoryAdjustments.offline_inventory_adjustment_id == lineItem_table.offlineAdjustmentId and InventoryAdjustments.inventory_adjustment_id == lineItem_table.adjustmentId) where InventoryAdjustments.date >= date('now','start of month','-3 month') AND InventoryAdjustments.date < date('now','start of month')  GROUP BY substr(InventoryAdjustments.date,6,2) Order by substr(InventoryAdjustments.date,1,4)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false,  null);
        try {
            final int _cursorIndexOfPositive = getColumnIndexOrThrow(_cursor, "positive");
            final int _cursorIndexOfPositive_1 = getColumnIndexOrThrow(_cursor, "negative");
            final int _cursorIndexOfLabel = getColumnIndexOrThrow(_cursor, "date");
            final List<ChartMarkerState> _result = new ArrayList<ChartMarkerState>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ChartMarkerState _item;
                _item = new ChartMarkerState();
                final int _tmpPositive;
                _tmpPositive = _cursor.getInt(_cursorIndexOfPositive);
                _item.offsetX = _tmpPositive;
                final int _tmpPositive_1;
                _tmpPositive_1 = _cursor.getInt(_cursorIndexOfPositive_1);
                _item.offsetY = _tmpPositive_1;
                final String _tmpLabel;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpLabel = null;
                } else {
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                }
                _item.setLabel(_tmpLabel);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Sums positive and negative quantities for the current month, one marker per value of
     * dateFormated.
     */
    @Override
    public List<ChartMarkerState> listCurrentMonthSummaries() {
        // There is no WHERE clause. Every joined line is grouped by dateFormated first, and HAVING
        // keeps a group when its date's month and year equal those of the current UTC date.
        // strftime('%m') gives a two-digit month, which compares as text with characters 6 and 7
        // of YYYY-MM-DD.
        final String _sql = "SELECT SUM(CASE WHEN lineItem_table.quantity_adjusted > 0 THEN lineItem_table.quantity_adjusted ELSE 0 END) as positive ,SUM(CASE WHEN lineItem_table.quantity_adjusted < 0 THEN lineItem_table.quantity_adjusted ELSE 0 END) as negative,InventoryAdjustments.date FROM lineItem_table INNER JOIN InventoryAdjustments on (InventoryAdjustments.offline_inventory_adjustment_id == lineItem_table.offlineAdjustmentId and InventoryAdjustments.inventory_adjustment_id == lineItem_table.adjustmentId) GROUP by InventoryAdjustments.dateFormated HAVING substr(InventoryAdjustments.date,6,2) == strftime('%m', Date('now')) and strftime('%Y', Date('now')) == substr(InventoryAdjustments.date,1,4)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false,  null);
        try {
            final int _cursorIndexOfPositive = getColumnIndexOrThrow(_cursor, "positive");
            final int _cursorIndexOfPositive_1 = getColumnIndexOrThrow(_cursor, "negative");
            final int _cursorIndexOfLabel = getColumnIndexOrThrow(_cursor, "date");
            final List<ChartMarkerState> _result = new ArrayList<ChartMarkerState>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ChartMarkerState _item;
                _item = new ChartMarkerState();
                final int _tmpPositive;
                _tmpPositive = _cursor.getInt(_cursorIndexOfPositive);
                _item.offsetX = _tmpPositive;
                final int _tmpPositive_1;
                _tmpPositive_1 = _cursor.getInt(_cursorIndexOfPositive_1);
                _item.offsetY = _tmpPositive_1;
                final String _tmpLabel;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpLabel = null;
                } else {
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                }
                _item.setLabel(_tmpLabel);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Sums by month for the current year. Lines are grouped by month number, and HAVING keeps
     * groups whose date has a four-character year equal to the current UTC year.
     */
    @Override
    public List<ChartMarkerState> listYearSummaries() {
        final String _sql = "SELECT SUM(CASE WHEN lineItem_table.quantity_adjusted > 0 THEN lineItem_table.quantity_adjusted ELSE 0 END) as positive ,SUM(CASE WHEN lineItem_table.quantity_adjusted < 0 THEN lineItem_table.quantity_adjusted ELSE 0 END) as negative,InventoryAdjustments.date FROM  lineItem_table INNER JOIN InventoryAdjustments on (InventoryAdjustments.offline_inventory_adjustment_id == lineItem_table.offlineAdjustmentId and InventoryAdjustments.inventory_adjustment_id == lineItem_table.adjustmentId) GROUP BY substr(InventoryAdjustments.date,6,2) Having substr(InventoryAdjustments.date,1,4)  == strftime('%Y', Date('now'))";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false,  null);
        try {
            final int _cursorIndexOfPositive = getColumnIndexOrThrow(_cursor, "positive");
            final int _cursorIndexOfPositive_1 = getColumnIndexOrThrow(_cursor, "negative");
            final int _cursorIndexOfLabel = getColumnIndexOrThrow(_cursor, "date");
            final List<ChartMarkerState> _result = new ArrayList<ChartMarkerState>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ChartMarkerState _item;
                _item = new ChartMarkerState();
                final int _tmpPositive;
                _tmpPositive = _cursor.getInt(_cursorIndexOfPositive);
                _item.offsetX = _tmpPositive;
                final int _tmpPositive_1;
                _tmpPositive_1 = _cursor.getInt(_cursorIndexOfPositive_1);
                _item.offsetY = _tmpPositive_1;
                final String _tmpLabel;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpLabel = null;
                } else {
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                }
                _item.setLabel(_tmpLabel);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Per-month totals of negative quantities for one item, matched by both its itemId and its
     * offlineItemId. HAVING keeps groups dated in the current year. The query puts itemName under
     * the alias negative and the quantity sum under positive. The reader follows those aliases:
     * positive goes to offsetX and negative to offsetY.
     */
    @Override
    public List<ChartMarkerState> listSummariesInRange(final String id, final String offlineId) {
        // Only lines with quantity_adjusted below 0 enter the sum. Binding NULL for either id
        // matches nothing, since == and = with NULL are never true, so a null argument gives an
        // empty list.
        final String _sql = "SELECT items.itemName  as negative,sum(lineItem_table.quantity_adjusted) as positive,InventoryAdjustments.date  FROM Items INNER JOIN lineItem_table on (Items.itemId == lineItem_table.itemId and Items.offlineItemId == lineItem_table.offlineItemId ) INNER JOIN InventoryAdjustments on (InventoryAdjustments.offline_inventory_adjustment_id == lineItem_table.offlineAdjustmentId AND InventoryAdjustments.inventory_adjustment_id == lineItem_table.adjustmentId) where (lineItem_table.quantity_adjusted < 0  and (items.itemId == ? and items.offlineItemId =?)) GROUP BY substr(InventoryAdjustments.date,6,2)  Having substr(InventoryAdjustments.date,1,4)  == strftime('%Y', Date('now'))";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        if (offlineId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, offlineId);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false,  null);
        try {
            final int _cursorIndexOfPositive = getColumnIndexOrThrow(_cursor, "negative");
            final int _cursorIndexOfPositive_1 = getColumnIndexOrThrow(_cursor, "positive");
            final int _cursorIndexOfLabel = getColumnIndexOrThrow(_cursor, "date");
            final List<ChartMarkerState> _result = new ArrayList<ChartMarkerState>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ChartMarkerState _item;
                _item = new ChartMarkerState();
                final int _tmpPositive;
                // _cursorIndexOfPositive here points at the negative column, which holds itemName,
                // and getInt reads that text into offsetY.
                _tmpPositive = _cursor.getInt(_cursorIndexOfPositive);
                _item.offsetY = _tmpPositive;
                final int _tmpPositive_1;
                _tmpPositive_1 = _cursor.getInt(_cursorIndexOfPositive_1);
                // The quantity sum, aliased positive, becomes offsetX.
                _item.offsetX = _tmpPositive_1;
                final String _tmpLabel;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpLabel = null;
                } else {
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                }
                _item.setLabel(_tmpLabel);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Per-month negative totals for one item over the three full months before the current month,
     * grouped by month number.
     */
    @Override
    public List<ChartMarkerState> listSummariesByItemId(final String id, final String offlineId) {
        // The date window sits in WHERE together with the item and sign tests, so lines outside it
        // are dropped before grouping and no HAVING is needed.
        final String _sql = "SELECT items.itemName  as negative,sum(lineItem_table.quantity_adjusted) as positive,InventoryAdjustments.date  FROM Items INNER JOIN lineItem_table on (Items.itemId == lineItem_table.itemId and Items.offlineItemId == lineItem_table.offlineItemId ) INNER JOIN InventoryAdjustments on (InventoryAdjustments.offline_inventory_adjustment_id == lineItem_table.offlineAdjustmentId AND InventoryAdjustments.inventory_adjustment_id == lineItem_table.adjustmentId) where (lineItem_table.quantity_adjusted < 0  and (items.itemId == ? and items.offlineItemId =?) and InventoryAdjustments.date >= date('now','start of month','-3 month') AND InventoryAdjustments.date < date('now','start of month')) GROUP BY substr(InventoryAdjustments.date,6,2)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        if (offlineId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, offlineId);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false,  null);
        try {
            final int _cursorIndexOfPositive = getColumnIndexOrThrow(_cursor, "negative");
            final int _cursorIndexOfPositive_1 = getColumnIndexOrThrow(_cursor, "positive");
            final int _cursorIndexOfLabel = getColumnIndexOrThrow(_cursor, "date");
            final List<ChartMarkerState> _result = new ArrayList<ChartMarkerState>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ChartMarkerState _item;
                _item = new ChartMarkerState();
                final int _tmpPositive;
                _tmpPositive = _cursor.getInt(_cursorIndexOfPositive);
                _item.offsetY = _tmpPositive;
                final int _tmpPositive_1;
                _tmpPositive_1 = _cursor.getInt(_cursorIndexOfPositive_1);
                _item.offsetX = _tmpPositive_1;
                final String _tmpLabel;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpLabel = null;
                } else {
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                }
                _item.setLabel(_tmpLabel);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Negative totals for one item per dateFormated value, over S minus 13 through S minus 7 days,
     * ordered by date ascending. S is the coming Sunday.
     */
    @Override
    public List<ChartMarkerState> listSummariesByStatus(final String id, final String offlineId) {
        // The date bounds pass the column through DATE(), as in listPendingSummaries, which covers
        // the same seven days.
        final String _sql = "SELECT items.itemName  as negative,sum(lineItem_table.quantity_adjusted) as positive,InventoryAdjustments.date  FROM Items INNER JOIN lineItem_table on (Items.itemId == lineItem_table.itemId and Items.offlineItemId == lineItem_table.offlineItemId ) INNER JOIN InventoryAdjustments on (InventoryAdjustments.offline_inventory_adjustment_id == lineItem_table.offlineAdjustmentId AND InventoryAdjustments.inventory_adjustment_id == lineItem_table.adjustmentId) where (lineItem_table.quantity_adjusted < 0  and (items.itemId == ? and items.offlineItemId =?) and DATE(date) >= DATE('now', 'weekday 0', '-13 days')  and DATE(date) <= DATE('now', 'weekday 0', '-7 days')) GROUP BY InventoryAdjustments.dateFormated Order By  Date(date) ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        if (offlineId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, offlineId);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false,  null);
        try {
            final int _cursorIndexOfPositive = getColumnIndexOrThrow(_cursor, "negative");
            final int _cursorIndexOfPositive_1 = getColumnIndexOrThrow(_cursor, "positive");
            final int _cursorIndexOfLabel = getColumnIndexOrThrow(_cursor, "date");
            final List<ChartMarkerState> _result = new ArrayList<ChartMarkerState>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ChartMarkerState _item;
                _item = new ChartMarkerState();
                final int _tmpPositive;
                _tmpPositive = _cursor.getInt(_cursorIndexOfPositive);
                _item.offsetY = _tmpPositive;
                final int _tmpPositive_1;
                _tmpPositive_1 = _cursor.getInt(_cursorIndexOfPositive_1);
                _item.offsetX = _tmpPositive_1;
                final String _tmpLabel;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpLabel = null;
                } else {
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                }
                _item.setLabel(_tmpLabel);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Per-day negative totals for one item within the current month, from its first day through
     * its last.
     */
    @Override
    public List<ChartMarkerState> listSummariesByItem(final String id, final String offlineId) {
        // Date('now','start of month','+1 month','-1 day') is the last day of this month: go to
        // the first of this month, forward one month, then back one day. In a 30-day month that
        // lands on day 30. substr(date,9,2) gives one group per day of the month.
        final String _sql = "SELECT items.itemName  as negative,sum(lineItem_table.quantity_adjusted) as positive,InventoryAdjustments.date  FROM Items INNER JOIN lineItem_table on (Items.itemId == lineItem_table.itemId and Items.offlineItemId == lineItem_table.offlineItemId ) INNER JOIN InventoryAdjustments on (InventoryAdjustments.offline_inventory_adjustment_id == lineItem_table.offlineAdjustmentId AND InventoryAdjustments.inventory_adjustment_id == lineItem_table.adjustmentId) where (lineItem_table.quantity_adjusted < 0  and (items.itemId ==? and items.offlineItemId ==?) and InventoryAdjustments.date >= Date('now','start of month') and InventoryAdjustments.date <= Date('now','start of month','+1 month','-1 day')) GROUP BY substr(InventoryAdjustments.date,9,2)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        if (offlineId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, offlineId);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false,  null);
        try {
            final int _cursorIndexOfPositive = getColumnIndexOrThrow(_cursor, "negative");
            final int _cursorIndexOfPositive_1 = getColumnIndexOrThrow(_cursor, "positive");
            final int _cursorIndexOfLabel = getColumnIndexOrThrow(_cursor, "date");
            final List<ChartMarkerState> _result = new ArrayList<ChartMarkerState>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ChartMarkerState _item;
                _item = new ChartMarkerState();
                final int _tmpPositive;
                _tmpPositive = _cursor.getInt(_cursorIndexOfPositive);
                _item.offsetY = _tmpPositive;
                final int _tmpPositive_1;
                _tmpPositive_1 = _cursor.getInt(_cursorIndexOfPositive_1);
                _item.offsetX = _tmpPositive_1;
                final String _tmpLabel;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpLabel = null;
                } else {
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                }
                _item.setLabel(_tmpLabel);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Per-month negative totals for one item over the six full months before the current one.
     */
    @Override
    public List<ChartMarkerState> listSummariesByDate(final String id, final String offlineId) {
        // Six consecutive months have distinct month numbers, so grouping by characters 6 and 7 of
        // the date keeps each month separate.
        final String _sql = "SELECT items.itemName  as negative,sum(lineItem_table.quantity_adjusted) as positive,InventoryAdjustments.date  FROM Items INNER JOIN lineItem_table on (Items.itemId == lineItem_table.itemId and Items.offlineItemId == lineItem_table.offlineItemId ) INNER JOIN InventoryAdjustments on (InventoryAdjustments.offline_inventory_adjustment_id == lineItem_table.offlineAdjustmentId AND InventoryAdjustments.inventory_adjustment_id == lineItem_table.adjustmentId) where (lineItem_table.quantity_adjusted < 0  and (items.itemId == ? and items.offlineItemId =?) and InventoryAdjustments.date >= date('now','start of month','-6 month') AND InventoryAdjustments.date < date('now','start of month')) GROUP BY substr(InventoryAdjustments.date,6,2)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        if (offlineId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, offlineId);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false,  null);
        try {
            final int _cursorIndexOfPositive = getColumnIndexOrThrow(_cursor, "negative");
            final int _cursorIndexOfPositive_1 = getColumnIndexOrThrow(_cursor, "positive");
            final int _cursorIndexOfLabel = getColumnIndexOrThrow(_cursor, "date");
            final List<ChartMarkerState> _result = new ArrayList<ChartMarkerState>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ChartMarkerState _item;
                _item = new ChartMarkerState();
                final int _tmpPositive;
                _tmpPositive = _cursor.getInt(_cursorIndexOfPositive);
                _item.offsetY = _tmpPositive;
                final int _tmpPositive_1;
                _tmpPositive_1 = _cursor.getInt(_cursorIndexOfPositive_1);
                _item.offsetX = _tmpPositive_1;
                final String _tmpLabel;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpLabel = null;
                } else {
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                }
                _item.setLabel(_tmpLabel);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Per-dateFormated negative totals for one item over S minus 7 through S, where S is the
     * coming Sunday. This is the same eight-day range as listAllSummaries.
     */
    @Override
    public List<ChartMarkerState> listSummariesByNumber(final String id, final String offlineId) {
        // Rows are ordered by DATE(date) ascending. The label holds a date from each group.
        final String _sql = "SELECT items.itemName as negative,sum(lineItem_table.quantity_adjusted) as positive,InventoryAdjustments.date  FROM Items INNER JOIN lineItem_table on (Items.itemId == lineItem_table.itemId and Items.offlineItemId == lineItem_table.offlineItemId ) INNER JOIN InventoryAdjustments on (InventoryAdjustments.offline_inventory_adjustment_id == lineItem_table.offlineAdjustmentId AND InventoryAdjustments.inventory_adjustment_id == lineItem_table.adjustmentId) where (lineItem_table.quantity_adjusted < 0  and (items.itemId == ? and items.offlineItemId =?) and DATE(date) >= DATE('now', 'weekday 0', '-7 days')  and DATE(date) <= DATE('now', 'weekday 0', '0 days')) GROUP BY InventoryAdjustments.dateFormated Order By  Date(date) ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        if (offlineId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, offlineId);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false,  null);
        try {
            final int _cursorIndexOfPositive = getColumnIndexOrThrow(_cursor, "negative");
            final int _cursorIndexOfPositive_1 = getColumnIndexOrThrow(_cursor, "positive");
            final int _cursorIndexOfLabel = getColumnIndexOrThrow(_cursor, "date");
            final List<ChartMarkerState> _result = new ArrayList<ChartMarkerState>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ChartMarkerState _item;
                _item = new ChartMarkerState();
                final int _tmpPositive;
                _tmpPositive = _cursor.getInt(_cursorIndexOfPositive);
                _item.offsetY = _tmpPositive;
                final int _tmpPositive_1;
                _tmpPositive_1 = _cursor.getInt(_cursorIndexOfPositive_1);
                _item.offsetX = _tmpPositive_1;
                final String _tmpLabel;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpLabel = null;
                } else {
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                }
                _item.setLabel(_tmpLabel);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns an open Cursor over the top three vendor contacts by total quantity moved in the six
     * full months before this one. The columns are custom_fields, dateFormated, positive and _id.
     * The caller owns the cursor and must close it.
     */
    @Override
    public Cursor querySixMonthVendorsCursor() {
        // Each line adds its quantity as a positive number: CASE keeps a positive value and
        // multiplies anything else by -1, so +5 and -3 add up to 8. A contact qualifies when
        // offlineContactId or contactId is not the empty string. A NULL id makes its own test
        // NULL, so such a contact qualifies only through the other id. Groups are per contactId
        // and offlineContactId pair, sorted by that total, highest first. LIMIT 3 keeps at most
        // three.
        final String _sql = "SELECT InventoryAdjustments.custom_fields,InventoryAdjustments.dateFormated,SUM(CASE WHEN lineItem_table.quantity_adjusted > 0 THEN lineItem_table.quantity_adjusted ELSE lineItem_table.quantity_adjusted * -1 END) as positive ,InventoryAdjustments._id from lineItem_table INNER JOIN InventoryAdjustments on (InventoryAdjustments.offline_inventory_adjustment_id == lineItem_table.offlineAdjustmentId and InventoryAdjustments.inventory_adjustment_id == lineItem_table.adjustmentId) WHERE (InventoryAdjustments.offlineContactId != ''  or InventoryAdjustments.contactId != '') and InventoryAdjustments.date >= date('now','start of month','-6 month') AND InventoryAdjustments.date < date('now','start of month') and InventoryAdjustments.contactType == 'vendor' GROUP By InventoryAdjustments.contactId,InventoryAdjustments.offlineContactId ORDER  by positive DESC LIMIT 3";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Unlike the list methods, this runs no assertNotSuspendingTransaction check and does not
        // close anything. The cursor goes back to the caller still open.
        return this.database.query(_statement, null);
    }

    /**
     * Same as querySixMonthVendorsCursor, but keeps contactType 'customer'.
     */
    @Override
    public Cursor queryPendingCursor() {
        // Matching contactType uses == against a fixed lowercase string, so a differently written
        // type is not counted.
        final String _sql = "SELECT InventoryAdjustments.custom_fields,InventoryAdjustments.dateFormated,SUM(CASE WHEN lineItem_table.quantity_adjusted > 0 THEN lineItem_table.quantity_adjusted ELSE lineItem_table.quantity_adjusted * -1 END) as positive ,InventoryAdjustments._id from lineItem_table INNER JOIN InventoryAdjustments on (InventoryAdjustments.offline_inventory_adjustment_id == lineItem_table.offlineAdjustmentId and InventoryAdjustments.inventory_adjustment_id == lineItem_table.adjustmentId) WHERE (InventoryAdjustments.offlineContactId != ''  or InventoryAdjustments.contactId != '') and InventoryAdjustments.date >= date('now','start of month','-6 month') AND InventoryAdjustments.date < date('now','start of month') and InventoryAdjustments.contactType == 'customer' GROUP By InventoryAdjustments.contactId,InventoryAdjustments.offlineContactId ORDER  by positive DESC LIMIT 3";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return this.database.query(_statement, null);
    }

    /**
     * Top three vendor contacts for the current calendar month, from its first day through its
     * last. The columns are the same four as in querySixMonthVendorsCursor.
     */
    @Override
    public Cursor queryTodayCursor() {
        final String _sql = "SELECT InventoryAdjustments.custom_fields,InventoryAdjustments.dateFormated,SUM(CASE WHEN lineItem_table.quantity_adjusted > 0 THEN lineItem_table.quantity_adjusted ELSE lineItem_table.quantity_adjusted * -1 END) as positive ,InventoryAdjustments._id from lineItem_table INNER JOIN InventoryAdjustments on (InventoryAdjustments.offline_inventory_adjustment_id == lineItem_table.offlineAdjustmentId and InventoryAdjustments.inventory_adjustment_id == lineItem_table.adjustmentId) WHERE (InventoryAdjustments.offlineContactId != ''  or InventoryAdjustments.contactId != '') and InventoryAdjustments.date >= Date('now','start of month') and InventoryAdjustments.date <= Date('now','start of month','+1 month','-1 day') and InventoryAdjustments.contactType == 'vendor' GROUP By InventoryAdjustments.contactId,InventoryAdjustments.offlineContactId ORDER  by positive DESC LIMIT 3";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return this.database.query(_statement, null);
    }

    /**
     * Top three items by positive quantity in the current month. Each row has itemName, documents,
     * the positive and negative sums, and a date.
     */
    @Override
    public Cursor queryRecentCursor() {
        // Lines are grouped by itemName, so two item rows that share a name add into one group.
        // HAVING positive != 0 drops items with no positive quantity this month. The month test
        // compares characters 6 to 7 and 1 to 4 of the date with strftime of the current UTC date.
        final String _sql = "SELECT Items.itemName,Items.documents,SUM(CASE WHEN lineItem_table.quantity_adjusted > 0 THEN lineItem_table.quantity_adjusted ELSE 0 END) as positive ,SUM(CASE WHEN lineItem_table.quantity_adjusted < 0 THEN lineItem_table.quantity_adjusted ELSE 0 END) as negative,InventoryAdjustments.date FROM Items INNER JOIN lineItem_table on (Items.itemId == lineItem_table.itemId and Items.offlineItemId == lineItem_table.offlineItemId ) INNER JOIN InventoryAdjustments on (InventoryAdjustments.offline_inventory_adjustment_id == lineItem_table.offlineAdjustmentId AND InventoryAdjustments.inventory_adjustment_id == lineItem_table.adjustmentId) where substr(InventoryAdjustments.date,6,2) == strftime('%m', Date('now')) and strftime('%Y', Date('now')) == substr(InventoryAdjustments.date,1,4) GROUP BY Items.itemName  HAVING positive != 0 ORDER by positive DESC LIMIT 3";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return this.database.query(_statement, null);
    }

    /**
     * Top three customer contacts for the current calendar month.
     */
    @Override
    public Cursor queryMonthCursor() {
        final String _sql = "SELECT InventoryAdjustments.custom_fields,InventoryAdjustments.dateFormated,SUM(CASE WHEN lineItem_table.quantity_adjusted > 0 THEN lineItem_table.quantity_adjusted ELSE lineItem_table.quantity_adjusted * -1 END) as positive ,InventoryAdjustments._id from lineItem_table INNER JOIN InventoryAdjustments on (InventoryAdjustments.offline_inventory_adjustment_id == lineItem_table.offlineAdjustmentId and InventoryAdjustments.inventory_adjustment_id == lineItem_table.adjustmentId) WHERE (InventoryAdjustments.offlineContactId != ''  or InventoryAdjustments.contactId != '') and InventoryAdjustments.date >= Date('now','start of month') and InventoryAdjustments.date <= Date('now','start of month','+1 month','-1 day') and InventoryAdjustments.contactType == 'customer' GROUP By InventoryAdjustments.contactId,InventoryAdjustments.offlineContactId ORDER  by positive DESC LIMIT 3";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return this.database.query(_statement, null);
    }

    /**
     * Top three vendor contacts in the current year, judged by the four-character year of each
     * adjustment's date.
     */
    @Override
    public Cursor queryYearCursor() {
        final String _sql = "SELECT InventoryAdjustments.custom_fields,InventoryAdjustments.dateFormated,SUM(CASE WHEN lineItem_table.quantity_adjusted > 0 THEN lineItem_table.quantity_adjusted ELSE lineItem_table.quantity_adjusted * -1 END) as positive ,InventoryAdjustments._id from lineItem_table INNER JOIN InventoryAdjustments on (InventoryAdjustments.offline_inventory_adjustment_id == lineItem_table.offlineAdjustmentId and InventoryAdjustments.inventory_adjustment_id == lineItem_table.adjustmentId) WHERE (InventoryAdjustments.offlineContactId != ''  or InventoryAdjustments.contactId != '')  and InventoryAdjustments.contactType == 'vendor' and substr(InventoryAdjustments.date,1,4)  == strftime('%Y', Date('now'))  GROUP By InventoryAdjustments.contactId,InventoryAdjustments.offlineContactId ORDER  by positive DESC LIMIT 3";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return this.database.query(_statement, null);
    }

    /**
     * Top three customer contacts over S minus 7 through S days, S being the coming Sunday. These
     * rows have only custom_fields, positive and _id, with no dateFormated column.
     */
    @Override
    public Cursor queryThisWeekCustomersCursor() {
        final String _sql = "SELECT InventoryAdjustments.custom_fields,SUM(CASE WHEN lineItem_table.quantity_adjusted > 0 THEN lineItem_table.quantity_adjusted ELSE lineItem_table.quantity_adjusted * -1 END) as positive ,InventoryAdjustments._id from lineItem_table INNER JOIN InventoryAdjustments on (InventoryAdjustments.offline_inventory_adjustment_id == lineItem_table.offlineAdjustmentId and InventoryAdjustments.inventory_adjustment_id == lineItem_table.adjustmentId) WHERE (InventoryAdjustments.offlineContactId != ''  or InventoryAdjustments.contactId != '')  and DATE(date) >= DATE('now', 'weekday 0', '-7 days')  and DATE(date) <= DATE('now', 'weekday 0', '0 days') and InventoryAdjustments.contactType == 'customer' GROUP By InventoryAdjustments.contactId,InventoryAdjustments.offlineContactId ORDER  by positive DESC LIMIT 3";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return this.database.query(_statement, null);
    }

    /**
     * Top three customer contacts over S minus 14 through S minus 8. These are the seven days just
     * before the S minus 7 start used by queryThisWeekCustomersCursor, so the two ranges do not
     * overlap.
     */
    @Override
    public Cursor queryDraftsCursor() {
        final String _sql = "SELECT InventoryAdjustments.custom_fields,SUM(CASE WHEN lineItem_table.quantity_adjusted > 0 THEN lineItem_table.quantity_adjusted ELSE lineItem_table.quantity_adjusted * -1 END) as positive ,InventoryAdjustments._id from lineItem_table INNER JOIN InventoryAdjustments on (InventoryAdjustments.offline_inventory_adjustment_id == lineItem_table.offlineAdjustmentId and InventoryAdjustments.inventory_adjustment_id == lineItem_table.adjustmentId) WHERE (InventoryAdjustments.offlineContactId != ''  or InventoryAdjustments.contactId != '')  and DATE(date) >= DATE('now', 'weekday 0', '-14 days')  and DATE(date) <= DATE('now', 'weekday 0', '-8 days') and InventoryAdjustments.contactType == 'customer' GROUP By InventoryAdjustments.contactId,InventoryAdjustments.offlineContactId ORDER  by positive DESC LIMIT 3";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return this.database.query(_statement, null);
    }

    /**
     * Top three vendor contacts over S minus 7 through S, with the same three columns as
     * queryThisWeekCustomersCursor.
     */
    @Override
    public Cursor queryTotalsCursor() {
        final String _sql = "SELECT InventoryAdjustments.custom_fields,SUM(CASE WHEN lineItem_table.quantity_adjusted > 0 THEN lineItem_table.quantity_adjusted ELSE lineItem_table.quantity_adjusted * -1 END) as positive ,InventoryAdjustments._id from lineItem_table INNER JOIN InventoryAdjustments on (InventoryAdjustments.offline_inventory_adjustment_id == lineItem_table.offlineAdjustmentId and InventoryAdjustments.inventory_adjustment_id == lineItem_table.adjustmentId) WHERE (InventoryAdjustments.offlineContactId != ''  or InventoryAdjustments.contactId != '')  and DATE(date) >= DATE('now', 'weekday 0', '-7 days')  and DATE(date) <= DATE('now', 'weekday 0', '0 days') and InventoryAdjustments.contactType == 'vendor' GROUP By InventoryAdjustments.contactId,InventoryAdjustments.offlineContactId ORDER  by positive DESC LIMIT 3";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return this.database.query(_statement, null);
    }

    /**
     * Top three vendor contacts over S minus 14 through S minus 8.
     */
    @Override
    public Cursor queryItemsCursor() {
        final String _sql = "SELECT InventoryAdjustments.custom_fields,SUM(CASE WHEN lineItem_table.quantity_adjusted > 0 THEN lineItem_table.quantity_adjusted ELSE lineItem_table.quantity_adjusted * -1 END) as positive ,InventoryAdjustments._id from lineItem_table INNER JOIN InventoryAdjustments on (InventoryAdjustments.offline_inventory_adjustment_id == lineItem_table.offlineAdjustmentId and InventoryAdjustments.inventory_adjustment_id == lineItem_table.adjustmentId) WHERE (InventoryAdjustments.offlineContactId != ''  or InventoryAdjustments.contactId != '')  and DATE(date) >= DATE('now', 'weekday 0', '-14 days')  and DATE(date) <= DATE('now', 'weekday 0', '-8 days') and InventoryAdjustments.contactType == 'vendor' GROUP By InventoryAdjustments.contactId,InventoryAdjustments.offlineContactId ORDER  by positive DESC LIMIT 3";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return this.database.query(_statement, null);
    }

    /**
     * Top three customer contacts in the current year, with dateFormated among the columns.
     */
    @Override
    public Cursor queryOfflineCursor() {
        final String _sql = "SELECT InventoryAdjustments.custom_fields,InventoryAdjustments.dateFormated,SUM(CASE WHEN lineItem_table.quantity_adjusted > 0 THEN lineItem_table.quantity_adjusted ELSE lineItem_table.quantity_adjusted * -1 END) as positive ,InventoryAdjustments._id from lineItem_table INNER JOIN InventoryAdjustments on (InventoryAdjustments.offline_inventory_adjustment_id == lineItem_table.offlineAdjustmentId and InventoryAdjustments.inventory_adjustment_id == lineItem_table.adjustmentId) WHERE (InventoryAdjustments.offlineContactId != ''  or InventoryAdjustments.contactId != '')  and InventoryAdjustments.contactType == 'customer' and substr(InventoryAdjustments.date,1,4)  == strftime('%Y', Date('now')) GROUP By InventoryAdjustments.contactId,InventoryAdjustments.offlineContactId ORDER  by positive DESC LIMIT 3";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return this.database.query(_statement, null);
    }

    /**
     * Top three customer contacts over the three full months before the current one.
     */
    @Override
    public Cursor queryStatusCursor() {
        final String _sql = "SELECT InventoryAdjustments.custom_fields,InventoryAdjustments.dateFormated,SUM(CASE WHEN lineItem_table.quantity_adjusted > 0 THEN lineItem_table.quantity_adjusted ELSE lineItem_table.quantity_adjusted * -1 END) as positive ,InventoryAdjustments._id from lineItem_table INNER JOIN InventoryAdjustments on (InventoryAdjustments.offline_inventory_adjustment_id == lineItem_table.offlineAdjustmentId and InventoryAdjustments.inventory_adjustment_id == lineItem_table.adjustmentId) WHERE (InventoryAdjustments.offlineContactId != ''  or InventoryAdjustments.contactId != '') and InventoryAdjustments.date >= date('now','start of month','-3 month') AND InventoryAdjustments.date < date('now','start of month') and InventoryAdjustments.contactType == 'customer' GROUP By InventoryAdjustments.contactId,InventoryAdjustments.offlineContactId ORDER  by positive DESC LIMIT 3";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return this.database.query(_statement, null);
    }

    /**
     * Top three vendor contacts over the same three-month window as queryStatusCursor.
     */
    @Override
    public Cursor queryPagedCursor() {
        final String _sql = "SELECT InventoryAdjustments.custom_fields,InventoryAdjustments.dateFormated,SUM(CASE WHEN lineItem_table.quantity_adjusted > 0 THEN lineItem_table.quantity_adjusted ELSE lineItem_table.quantity_adjusted * -1 END) as positive ,InventoryAdjustments._id from lineItem_table INNER JOIN InventoryAdjustments on (InventoryAdjustments.offline_inventory_adjustment_id == lineItem_table.offlineAdjustmentId and InventoryAdjustments.inventory_adjustment_id == lineItem_table.adjustmentId) WHERE (InventoryAdjustments.offlineContactId != ''  or InventoryAdjustments.contactId != '') and InventoryAdjustments.date >= date('now','start of month','-3 month') AND InventoryAdjustments.date < date('now','start of month') and InventoryAdjustments.contactType == 'vendor' GROUP By InventoryAdjustments.contactId,InventoryAdjustments.offlineContactId ORDER  by positive DESC LIMIT 3";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return this.database.query(_statement, null);
    }

    /**
     * Top three items by positive quantity over S minus 7 through S. Items whose positive sum is 0
     * are dropped by HAVING.
     */
    @Override
    public Cursor queryCursor() {
        final String _sql = "SELECT Items.itemName,Items.documents,SUM(CASE WHEN lineItem_table.quantity_adjusted > 0 THEN lineItem_table.quantity_adjusted ELSE 0 END) as positive ,SUM(CASE WHEN lineItem_table.quantity_adjusted < 0 THEN lineItem_table.quantity_adjusted ELSE 0 END) as negative,InventoryAdjustments.date FROM Items INNER JOIN lineItem_table on (Items.itemId == lineItem_table.itemId and Items.offlineItemId == lineItem_table.offlineItemId ) INNER JOIN InventoryAdjustments on (InventoryAdjustments.offline_inventory_adjustment_id == lineItem_table.offlineAdjustmentId AND InventoryAdjustments.inventory_adjustment_id == lineItem_table.adjustmentId) WHERE DATE(date) >= DATE('now', 'weekday 0', '-7 days')  and DATE(date) <= DATE('now', 'weekday 0', '0 days') GROUP BY Items.itemName  HAVING positive != 0  ORDER By positive DESC LIMIT 3";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return this.database.query(_statement, null);
    }

    /**
     * Top three items by negative quantity over the same eight days. Ordering negative ascending
     * puts the most negative first: totals of -9, -4 and -1 come out in that order. HAVING
     * negative != 0 drops items with no negative lines.
     */
    @Override
    public Cursor queryWeekNegativeCursor() {
        final String _sql = "SELECT Items.itemName,Items.documents,SUM(CASE WHEN lineItem_table.quantity_adjusted > 0 THEN lineItem_table.quantity_adjusted ELSE 0 END) as positive ,SUM(CASE WHEN lineItem_table.quantity_adjusted < 0 THEN lineItem_table.quantity_adjusted ELSE 0 END) as negative,InventoryAdjustments.date FROM Items INNER JOIN lineItem_table on (Items.itemId == lineItem_table.itemId and Items.offlineItemId == lineItem_table.offlineItemId ) INNER JOIN InventoryAdjustments on (InventoryAdjustments.offline_inventory_adjustment_id == lineItem_table.offlineAdjustmentId AND InventoryAdjustments.inventory_adjustment_id == lineItem_table.adjustmentId) WHERE DATE(date) >= DATE('now', 'weekday 0', '-7 days')  and DATE(date) <= DATE('now', 'weekday 0', '0 days') GROUP BY Items.itemName  HAVING negative != 0  ORDER By negative ASC LIMIT 3";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return this.database.query(_statement, null);
    }

    /**
     * Top three items by positive quantity in the six full months before this one.
     */
    @Override
    public Cursor queryCountCursor() {
        final String _sql = "SELECT Items.itemName,Items.documents,SUM(CASE WHEN lineItem_table.quantity_adjusted > 0 THEN lineItem_table.quantity_adjusted ELSE 0 END) as positive ,SUM(CASE WHEN lineItem_table.quantity_adjusted < 0 THEN lineItem_table.quantity_adjusted ELSE 0 END) as negative,InventoryAdjustments.date FROM Items INNER JOIN lineItem_table on (Items.itemId == lineItem_table.itemId and Items.offlineItemId == lineItem_table.offlineItemId ) INNER JOIN InventoryAdjustments on (InventoryAdjustments.offline_inventory_adjustment_id == lineItem_table.offlineAdjustmentId AND InventoryAdjustments.inventory_adjustment_id == lineItem_table.adjustmentId)  where InventoryAdjustments.date >= date('now','start of month','-6 month') AND InventoryAdjustments.date < date('now','start of month')  GROUP BY Items.itemName  HAVING positive != 0  ORDER By positive DESC LIMIT 3";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return this.database.query(_statement, null);
    }

    /**
     * Top three items by positive quantity over S minus 14 through S minus 8. Ties on positive are
     * broken by date ascending.
     */
    @Override
    public Cursor queryItemNamesByItem() {
        final String _sql = "SELECT Items.itemName,Items.documents,SUM(CASE WHEN lineItem_table.quantity_adjusted > 0 THEN lineItem_table.quantity_adjusted ELSE 0 END) as positive ,SUM(CASE WHEN lineItem_table.quantity_adjusted < 0 THEN lineItem_table.quantity_adjusted ELSE 0 END) as negative,InventoryAdjustments.date FROM Items INNER JOIN lineItem_table on (Items.itemId == lineItem_table.itemId and Items.offlineItemId == lineItem_table.offlineItemId ) INNER JOIN InventoryAdjustments on (InventoryAdjustments.offline_inventory_adjustment_id == lineItem_table.offlineAdjustmentId AND InventoryAdjustments.inventory_adjustment_id == lineItem_table.adjustmentId)  WHERE DATE(date) >= DATE('now', 'weekday 0', '-14 days')  and DATE(date) <= DATE('now', 'weekday 0', '-8 days')  GROUP BY Items.itemName  HAVING positive != 0  ORDER By positive DESC , Date(date) ASC LIMIT 3";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return this.database.query(_statement, null);
    }

    /**
     * Top three items by negative quantity over S minus 14 through S minus 8, most negative first,
     * with ties broken by date.
     */
    @Override
    public Cursor queryByIdCursor() {
        final String _sql = "SELECT Items.itemName,Items.documents,SUM(CASE WHEN lineItem_table.quantity_adjusted > 0 THEN lineItem_table.quantity_adjusted ELSE 0 END) as positive ,SUM(CASE WHEN lineItem_table.quantity_adjusted < 0 THEN lineItem_table.quantity_adjusted ELSE 0 END) as negative,InventoryAdjustments.date FROM Items INNER JOIN lineItem_table on (Items.itemId == lineItem_table.itemId and Items.offlineItemId == lineItem_table.offlineItemId ) INNER JOIN InventoryAdjustments on (InventoryAdjustments.offline_inventory_adjustment_id == lineItem_table.offlineAdjustmentId AND InventoryAdjustments.inventory_adjustment_id == lineItem_table.adjustmentId)  WHERE DATE(date) >= DATE('now', 'weekday 0', '-14 days')  and DATE(date) <= DATE('now', 'weekday 0', '-8 days')  GROUP BY Items.itemName  HAVING negative != 0  ORDER By negative ASC , Date(date) ASC LIMIT 3";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return this.database.query(_statement, null);
    }

    /**
     * Top three items by negative quantity in the current month, most negative first.
     */
    @Override
    public Cursor queryByNumberCursor() {
        final String _sql = "SELECT Items.itemName,Items.documents,SUM(CASE WHEN lineItem_table.quantity_adjusted > 0 THEN lineItem_table.quantity_adjusted ELSE 0 END) as positive ,SUM(CASE WHEN lineItem_table.quantity_adjusted < 0 THEN lineItem_table.quantity_adjusted ELSE 0 END) as negative,InventoryAdjustments.date FROM Items INNER JOIN lineItem_table on (Items.itemId == lineItem_table.itemId and Items.offlineItemId == lineItem_table.offlineItemId ) INNER JOIN InventoryAdjustments on (InventoryAdjustments.offline_inventory_adjustment_id == lineItem_table.offlineAdjustmentId AND InventoryAdjustments.inventory_adjustment_id == lineItem_table.adjustmentId) where substr(InventoryAdjustments.date,6,2) == strftime('%m', Date('now')) and strftime('%Y', Date('now')) == substr(InventoryAdjustments.date,1,4) GROUP BY Items.itemName  HAVING negative != 0 ORDER by negative ASC LIMIT 3";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return this.database.query(_statement, null);
    }

    /**
     * Top three items by positive quantity in the current year.
     */
    @Override
    public Cursor queryLatestCursor() {
        final String _sql = "SELECT Items.itemName,Items.documents,SUM(CASE WHEN lineItem_table.quantity_adjusted > 0 THEN lineItem_table.quantity_adjusted ELSE 0 END) as positive ,SUM(CASE WHEN lineItem_table.quantity_adjusted < 0 THEN lineItem_table.quantity_adjusted ELSE 0 END) as negative,InventoryAdjustments.date FROM Items INNER JOIN lineItem_table on (Items.itemId == lineItem_table.itemId and Items.offlineItemId == lineItem_table.offlineItemId ) INNER JOIN InventoryAdjustments on (InventoryAdjustments.offline_inventory_adjustment_id == lineItem_table.offlineAdjustmentId AND InventoryAdjustments.inventory_adjustment_id == lineItem_table.adjustmentId) where substr(InventoryAdjustments.date,1,4)  == strftime('%Y', Date('now')) GROUP BY Items.itemName  HAVING positive != 0 ORDER by positive DESC LIMIT 3";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return this.database.query(_statement, null);
    }

    /**
     * Top three items by negative quantity over the three full months before this one.
     */
    @Override
    public Cursor queryFailedCursor() {
        final String _sql = "SELECT Items.itemName,Items.documents,SUM(CASE WHEN lineItem_table.quantity_adjusted > 0 THEN lineItem_table.quantity_adjusted ELSE 0 END) as positive ,SUM(CASE WHEN lineItem_table.quantity_adjusted < 0 THEN lineItem_table.quantity_adjusted ELSE 0 END) as negative,InventoryAdjustments.date FROM Items INNER JOIN lineItem_table on (Items.itemId == lineItem_table.itemId and Items.offlineItemId == lineItem_table.offlineItemId) INNER JOIN InventoryAdjustments on (InventoryAdjustments.offline_inventory_adjustment_id == lineItem_table.offlineAdjustmentId AND InventoryAdjustments.inventory_adjustment_id == lineItem_table.adjustmentId)  where InventoryAdjustments.date >= date('now','start of month','-3 month') AND InventoryAdjustments.date < date('now','start of month')  GROUP BY Items.itemName  HAVING negative != 0  ORDER By negative ASC LIMIT 3";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return this.database.query(_statement, null);
    }

    /**
     * Top three items by negative quantity in the current year.
     */
    @Override
    public Cursor queryUnsyncedCursor() {
        final String _sql = "SELECT Items.itemName,Items.documents,SUM(CASE WHEN lineItem_table.quantity_adjusted > 0 THEN lineItem_table.quantity_adjusted ELSE 0 END) as positive ,SUM(CASE WHEN lineItem_table.quantity_adjusted < 0 THEN lineItem_table.quantity_adjusted ELSE 0 END) as negative,InventoryAdjustments.date FROM Items INNER JOIN lineItem_table on (Items.itemId == lineItem_table.itemId and Items.offlineItemId == lineItem_table.offlineItemId ) INNER JOIN InventoryAdjustments on (InventoryAdjustments.offline_inventory_adjustment_id == lineItem_table.offlineAdjustmentId AND InventoryAdjustments.inventory_adjustment_id == lineItem_table.adjustmentId) where substr(InventoryAdjustments.date,1,4)  == strftime('%Y', Date('now'))  GROUP BY Items.itemName  HAVING negative != 0 ORDER by negative ASC LIMIT 3";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return this.database.query(_statement, null);
    }

    /**
     * Top three items by positive quantity over the three full months before this one.
     */
    @Override
    public Cursor queryByItemCursor() {
        final String _sql = "SELECT Items.itemName,Items.documents,SUM(CASE WHEN lineItem_table.quantity_adjusted > 0 THEN lineItem_table.quantity_adjusted ELSE 0 END) as positive ,SUM(CASE WHEN lineItem_table.quantity_adjusted < 0 THEN lineItem_table.quantity_adjusted ELSE 0 END) as negative,InventoryAdjustments.date FROM Items INNER JOIN lineItem_table on (Items.itemId == lineItem_table.itemId and Items.offlineItemId == lineItem_table.offlineItemId) INNER JOIN InventoryAdjustments on (InventoryAdjustments.offline_inventory_adjustment_id == lineItem_table.offlineAdjustmentId AND InventoryAdjustments.inventory_adjustment_id == lineItem_table.adjustmentId)  where InventoryAdjustments.date >= date('now','start of month','-3 month') AND InventoryAdjustments.date < date('now','start of month')  GROUP BY Items.itemName  HAVING positive != 0  ORDER By positive DESC LIMIT 3";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return this.database.query(_statement, null);
    }

    /**
     * Top three items by negative quantity over the six full months before this one. As with every
     * cursor method here, the caller must close the returned cursor.
     */
    @Override
    public Cursor queryUploadedCursor() {
        final String _sql = "SELECT Items.itemName,Items.documents,SUM(CASE WHEN lineItem_table.quantity_adjusted > 0 THEN lineItem_table.quantity_adjusted ELSE 0 END) as positive ,SUM(CASE WHEN lineItem_table.quantity_adjusted < 0 THEN lineItem_table.quantity_adjusted ELSE 0 END) as negative,InventoryAdjustments.date FROM Items INNER JOIN lineItem_table on (Items.itemId == lineItem_table.itemId and Items.offlineItemId == lineItem_table.offlineItemId) INNER JOIN InventoryAdjustments on (InventoryAdjustments.offline_inventory_adjustment_id == lineItem_table.offlineAdjustmentId AND InventoryAdjustments.inventory_adjustment_id == lineItem_table.adjustmentId)  where InventoryAdjustments.date >= date('now','start of month','-6 month') AND InventoryAdjustments.date < date('now','start of month')  GROUP BY Items.itemName  HAVING negative != 0  ORDER By negative ASC LIMIT 3";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return this.database.query(_statement, null);
    }
}
