/*
 * Keeps inventory adjustment records in SQLite through Room, writing with prepared adapters and
 * reading with hand-bound queries. Insert and update share bindColumns, so both bind the same 21
 * values in COLUMNS order; update adds the _id as parameter 22 for its WHERE. Lookups go through
 * acquire, then readAll, readFirst or readInt, which close their cursor and release the query. The
 * list-screen filters instead return open cursors that the caller must close. Every write runs in
 * its own transaction after checking that no suspending transaction is active.
 */
package app.inventory.adjustment;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zoho.stocktracker.db.adjustments.InventoryAdjustments;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implementation of {@link AdjustmentDao}: reads and writes rows of the InventoryAdjustments table.
 * line_items and custom_fields are stored as JSON text through LineItemJsonMapper and
 * CustomFieldJsonMapper; createdTime is stored as "yyyy-MM-dd HH:mm:ss" text.
 */
public final class InventoryAdjustmentDao implements AdjustmentDao {

    /**
     * Parameter positions follow this order: 1 adjustment_type, 12 createdTime, 13
     * lastModifiedTime, 14–19 the ids and errorMessage, 20 errorCode, 21 _id. Reordering it shifts
     * every index hard-coded in bindColumns.
     */
    private static final String COLUMNS = "`adjustment_type`,`reason`,`inventory_adjustment_id`,`date`,`dateFormated`,`created_by_name`,`description`,`line_items`,`itemName`,`custom_fields`,`quantity_adjusted`,`createdTime`,`lastModifiedTime`,`offline_inventory_adjustment_id`,`offline_item_id`,`contactId`,`contactType`,`offlineContactId`,`errorMessage`,`errorCode`,`_id`";

    private final RoomDatabase __db;

    private final EntityInsertionAdapter<InventoryAdjustments> __insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<InventoryAdjustments> __updateAdapter;

    private final SharedSQLiteStatement __preparedStmtOfClearAll;

    private final LineItemJsonMapper __lineItemMapper = new LineItemJsonMapper();

    private final CustomFieldJsonMapper __customFieldMapper = new CustomFieldJsonMapper();

    /**
     * The three statements are built once here and reused by each write.
     */
    public InventoryAdjustmentDao(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapter = new EntityInsertionAdapter<InventoryAdjustments>(__db) {
            @Override
            public String createQuery() {
                // An _id of 0 is stored as NULL, so SQLite assigns the next row id.
                return "INSERT OR ABORT INTO `InventoryAdjustments` (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, InventoryAdjustments value) {
                bindColumns(statement, value);
            }
        };
        this.__updateAdapter = new EntityDeletionOrUpdateAdapter<InventoryAdjustments>(__db) {
            @Override
            public String createQuery() {
                // The replace turns "`a`,`b`" into "`a` = ?,`b`", and the appended " = ?" closes
                // the last column, giving 21 SET placeholders before the WHERE one. _id is itself
                // in the SET list and is written back unchanged.
                return "UPDATE OR ABORT `InventoryAdjustments` SET " + COLUMNS.replace("`,`", "` = ?,`") + " = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, InventoryAdjustments value) {
                bindColumns(statement, value);
                // Parameter 22 is the WHERE `_id` = ?, bound to the same value as 21, so a row
                // keeps its id when updated.
                statement.bindLong(22, value.get_id());
            }
        };
        this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM InventoryAdjustments";
            }
        };
    }

    /** Binds the 21 columns in the order of COLUMNS; null values bind NULL. */
    private void bindColumns(SupportSQLiteStatement statement, InventoryAdjustments value) {
        // Entries 0–11 bind to parameters 1–12. createdTime uses a fresh SimpleDateFormat in the
        // default time zone, and readRow parses with the same pattern, so the value round-trips
        // while that zone is unchanged.
        String[] texts = {value.getAdjustment_type(), value.getReason(), value.getInventory_adjustment_id(), value.getDate(),
                value.getDateFormated(), value.getCreated_by_name(), value.getDescription(),
                __lineItemMapper.serializeLineItems(value.getLine_items()), value.getItemName(),
                __customFieldMapper.serializeCustomFields(value.getCustom_fields()), value.getQuantity_adjusted(),
                value.getCreatedTime() == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(value.getCreatedTime())};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] == null) {
                statement.bindNull(i + 1);
            } else {
                statement.bindString(i + 1, texts[i]);
            }
        }
        // lastModifiedTime takes slot 13, between the text loop (1–12) and the id loop (14–19).
        statement.bindLong(13, value.getLastModifiedTime());
        String[] ids = {value.getOffline_inventory_adjustment_id(), value.getOffline_item_id(), value.getContactId(),
                value.getContactType(), value.getOfflineContactId(), value.getErrorMessage()};
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == null) {
                // The offset i + 14 puts offline_inventory_adjustment_id at 14 and errorMessage at
                // 19.
                statement.bindNull(i + 14);
            } else {
                statement.bindString(i + 14, ids[i]);
            }
        }
        statement.bindLong(20, value.getErrorCode());
        // For insert, the existing nullif turns 0 here into a new row id. For update, this slot
        // and slot 22 carry the same value.
        statement.bindLong(21, value.get_id());
    }

    /** Builds one InventoryAdjustments from the cursor's current row. */
    private InventoryAdjustments readRow(Cursor cursor) {
        InventoryAdjustments adjustment = new InventoryAdjustments();
        // getColumnIndexOrThrow throws IllegalArgumentException for a missing column instead of
        // returning -1, so a cursor lacking any column fails here.
        adjustment.setAdjustment_type(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "adjustment_type")));
        adjustment.setReason(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "reason")));
        adjustment.setInventory_adjustment_id(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "inventory_adjustment_id")));
        adjustment.setDate(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "date")));
        adjustment.setDateFormated(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "dateFormated")));
        adjustment.setCreated_by_name(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "created_by_name")));
        adjustment.setDescription(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "description")));
        // line_items and custom_fields come back from the JSON text written by the same mappers in
        // bindColumns.
        adjustment.setLine_items(__lineItemMapper.parseLineItems(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "line_items"))));
        adjustment.setItemName(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "itemName")));
        adjustment.setCustom_fields(__customFieldMapper.parseCustomFields(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "custom_fields"))));
        adjustment.setQuantity_adjusted(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "quantity_adjusted")));
        try {
            String createdTime = cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "createdTime"));
            if (createdTime != null) {
                // A NULL createdTime leaves the field unset. Text in any other pattern throws
                // ParseException, which becomes an unchecked IllegalStateException below.
                adjustment.setCreatedTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(createdTime));
            }
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
        adjustment.setLastModifiedTime(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "lastModifiedTime")));
        adjustment.setOffline_inventory_adjustment_id(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "offline_inventory_adjustment_id")));
        adjustment.setOffline_item_id(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "offline_item_id")));
        adjustment.setContactId(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "contactId")));
        adjustment.setContactType(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "contactType")));
        adjustment.setOfflineContactId(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "offlineContactId")));
        adjustment.setErrorMessage(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "errorMessage")));
        adjustment.setErrorCode(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "errorCode")));
        adjustment.set_id(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "_id")));
        return adjustment;
    }

    /** Acquires the query and binds each argument as text, or NULL when it is null. */
    private static RoomSQLiteQuery acquire(String sql, String... args) {
        // The query's argument count must equal the number of ? in sql, because each argument
        // binds by position starting at 1.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, args.length);
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                query.bindNull(i + 1);
            } else {
                query.bindString(i + 1, args[i]);
            }
        }
        return query;
    }

    /** Runs the query and reads every row; the cursor is closed and the query released. */
    private List<InventoryAdjustments> readAll(String sql, String... args) {
        RoomSQLiteQuery query = acquire(sql, args);
        // Room rejects a blocking query inside a suspending transaction; this check throws before
        // any cursor is opened.
        __db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(__db, query, false, null);
        try {
            // getCount sizes the list up front; an empty result gives an empty list, never null.
            List<InventoryAdjustments> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(readRow(cursor));
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /** The first matching row, or null when none matches. */
    private InventoryAdjustments readFirst(String sql, String... args) {
        List<InventoryAdjustments> rows = readAll(sql, args);
        // With no ORDER BY, when the server id and offline id each match a different row,
        // whichever row SQLite yields first is returned.
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The int in the first column of the first row, or 0 when there is no row. */
    private int readInt(String sql, String... args) {
        RoomSQLiteQuery query = acquire(sql, args);
        __db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(__db, query, false, null);
        try {
            // For a lookup with no match this yields 0. A count(*) query always has a row, so it
            // yields the true count, 0 included.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /** The caller closes the returned cursor. */
    private Cursor queryCursor(String sql) {
        // Null means no cancellation signal.
        return __db.query(acquire(sql), null);
    }

    @Override
    public void insert(InventoryAdjustments inventoryAdjustments) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // INSERT OR ABORT throws on a constraint conflict, and endTransaction without
            // setTransactionSuccessful rolls the insert back.
            __insertionAdapter.insert(inventoryAdjustments);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(InventoryAdjustments inventoryAdjustments) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The count of rows changed: 0 when no row has that _id, 1 otherwise.
            int total = __updateAdapter.handle(inventoryAdjustments);
            __db.setTransactionSuccessful();
            return total;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Despite its name it deletes nothing: it returns the _id of the row whose server or offline id
     * is the argument, or 0 when there is none; the sync inserts on 0 and updates that row else.
     */
    @Override
    public int getRowIdById(String inventory_adjustment_id) {
        // The same id binds to both placeholders, so either a server id or an offline id finds the
        // row.
        return readInt("SELECT _id FROM InventoryAdjustments WHERE inventory_adjustment_id = ? OR offline_inventory_adjustment_id = ?",
                inventory_adjustment_id, inventory_adjustment_id);
    }

    @Override
    public InventoryAdjustments findByOfflineId(String offline_inventory_adjustment_id) {
        return readFirst("SELECT * FROM InventoryAdjustments WHERE offline_inventory_adjustment_id = ?", offline_inventory_adjustment_id);
    }

    @Override
    public InventoryAdjustments findById(String inventory_adjustment_id) {
        return readFirst("SELECT * FROM InventoryAdjustments WHERE inventory_adjustment_id = ?", inventory_adjustment_id);
    }

    /** Matches either the server id or the offline id. */
    @Override
    public InventoryAdjustments findByNumber(String reference_number) {
        return readFirst("SELECT * FROM InventoryAdjustments WHERE inventory_adjustment_id = ? OR offline_inventory_adjustment_id = ?",
                reference_number, reference_number);
    }

    /** Counts the adjustments made on one item, by its offline item id. */
    @Override
    public int countByItemId(String item_id) {
        // Items are matched by their offline id, not their server id.
        return readInt("SELECT count(*) FROM InventoryAdjustments WHERE offline_item_id = ?", item_id);
    }

    @Override
    public List<InventoryAdjustments> listByItemId(String item_id) {
        // Most recently modified adjustment first.
        return readAll("SELECT * FROM InventoryAdjustments WHERE offline_item_id = ? ORDER BY lastModifiedTime DESC", item_id);
    }

    @Override
    public void clearAll() {
        __db.assertNotSuspendingTransaction();
        // The shared statement is taken before the transaction and released in finally, so it
        // returns to the pool even when the delete throws.
        SupportSQLiteStatement statement = __preparedStmtOfClearAll.acquire();
        __db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearAll.release(statement);
        }
    }

    @Override
    public int deleteAdjustment(String id) {
        __db.assertNotSuspendingTransaction();
        // Compiled fresh on each call; both placeholders take the same id, so one call removes
        // rows matching either column. The result is the number of rows removed.
        SupportSQLiteStatement statement = __db.compileStatement("DELETE FROM InventoryAdjustments WHERE inventory_adjustment_id = ? OR offline_inventory_adjustment_id = ?");
        statement.bindString(1, id);
        statement.bindString(2, id);
        __db.beginTransaction();
        try {
            int total = statement.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return total;
        } finally {
            __db.endTransaction();
            try {
                // A failure to close is swallowed so it cannot replace the delete count being
                // returned.
                statement.close();
            } catch (IOException ignored) {
            }
        }
    }

    /* The list screen's filters, newest date first (a date header heads the rows of its date), then
     * newest made. date is "yyyy-MM-dd" text. */

    @Override
    public Cursor getAllAdjustments() {
        // Sorting date as text works because "yyyy-MM-dd" sorts in calendar order. Ties fall to
        // createdTime, then to the highest _id.
        return queryCursor("SELECT * FROM InventoryAdjustments ORDER BY date DESC, createdTime DESC, _id DESC");
    }

    /** Stock added: a positive adjusted quantity. */
    @Override
    public Cursor getPurchaseAdjustments() {
        // quantity_adjusted is text, cast to a number: "5" lands here and "-2" in the sales
        // filter. "0", or text that casts to 0, appears in neither.
        return queryCursor("SELECT * FROM InventoryAdjustments WHERE CAST(quantity_adjusted AS float) > 0 ORDER BY date DESC, createdTime DESC, _id DESC");
    }

    /** Stock taken out: a negative adjusted quantity. */
    @Override
    public Cursor getSalesAdjustments() {
        return queryCursor("SELECT * FROM InventoryAdjustments WHERE CAST(quantity_adjusted AS float) < 0 ORDER BY date DESC, createdTime DESC, _id DESC");
    }

    @Override
    public Cursor getTodayAdjustments() {
        // SQLite's date() is today's date in UTC, compared as text with the stored "yyyy-MM-dd".
        return queryCursor("SELECT * FROM InventoryAdjustments WHERE date == date() ORDER BY date DESC, createdTime DESC, _id DESC");
    }

    /** The week that ends on the coming Sunday. */
    @Override
    public Cursor getWeekAdjustments() {
        // 'weekday 0' stays put when today is Sunday, else moves forward to the next Sunday; minus
        // six days gives that week's Monday. On a Wednesday, the range runs from the Monday two
        // days back to the coming Sunday.
        return queryCursor("SELECT * FROM InventoryAdjustments WHERE DATE(date) >= DATE('now', 'weekday 0', '-6 days') AND DATE(date) <= DATE('now', 'weekday 0', '0 days') ORDER BY date DESC, createdTime DESC, _id DESC");
    }

    @Override
    public Cursor getMonthAdjustments() {
        // From the first of the current month to its last day: start of month, plus one month,
        // minus one day. In a 30-day month that is the 30th.
        return queryCursor("SELECT * FROM InventoryAdjustments WHERE date >= Date('now','start of month') AND date <= Date('now','start of month','+1 month','-1 day') ORDER BY date DESC, createdTime DESC, _id DESC");
    }

    @Override
    public Cursor getYearAdjustments() {
        // The first four characters of date, the year, are compared with the current year in UTC.
        return queryCursor("SELECT * FROM InventoryAdjustments WHERE substr(date,1,4) == strftime('%Y', Date('now')) ORDER BY date DESC, createdTime DESC, _id DESC");
    }
}
