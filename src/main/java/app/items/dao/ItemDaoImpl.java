/*
 * Stores and reads inventory item rows in the Items table of an SQLite database managed through
 * Room. Writes go through an insert adapter, an update adapter keyed by _id and two shared delete
 * statements, all built once in the constructor; each write method begins a transaction, marks it
 * successful and ends it, in that order. Most Cursor-returning readers filter on itemStatus, and
 * many also compare the text columns availableStock and reorderLevel after casting them to
 * numbers. The value and single-row lookups read only the first result row, then close their
 * cursor and release their query before returning.
 */
package app.items.dao;

import android.database.Cursor;

import com.zoho.stocktracker.db.items.Items;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

/**
 * Implementation of {@link ItemsDao}: reads and writes rows of the {@code Items} table.
 *
 * <p>Methods returning {@code Cursor} run the query and return the raw {@link Cursor}
 * to the caller, which is responsible for closing it. Methods returning a value or an
 * {@code Items} object read the cursor themselves and close it before returning.</p>
 */
public final class ItemDaoImpl implements ItemsDao {
  /** Converter that turns the {@code documents} column to and from a string. */
  public final AttachmentConverter __documentsConverter = new AttachmentConverter();

  /** Underlying database; all operations route through it. */
  public final RoomDatabase db;

  /** Insertion adapter bound to the {@code Items} schema for {@link #insertItem(Items)}. */
  public final EntityInsertionAdapter<Items> __insertionAdapterOfItems;

  /** Update adapter that rewrites the {@code Items} row matched by its {@code _id}. */
  public final EntityDeletionOrUpdateAdapter<Items> __updateAdapterOfItems;

  /** Shared statement used by {@link #clearAll()} to delete every row. */
  public final SharedSQLiteStatement __preparedStmtOfClearAll;

  /** Shared statement used by {@link #deleteByOfflineId(String)} to delete rows by itemId or offlineItemId. */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByOfflineId;

  /**
   * Creates the insert and update adapters and the two shared delete statements.
   */
  public ItemDaoImpl(RoomDatabase __db) {
    // All four adapters and statements below are built on this same database object. The write
    // methods open their transactions on db, so the adapters' statements run inside those
    // transactions.
    this.db = __db;
    // Room compiles the SQL from createQuery() once and reuses it. For each entity passed to
    // insert(), it calls bind() to fill the placeholders and then executes the statement.
    this.__insertionAdapterOfItems = new EntityInsertionAdapter<Items>(__db) {

      // insert new Items
      @Override
      public String createQuery() {
        // Placeholder 21 is wrapped in nullif(?, 0), so an _id of 0 is stored as NULL rather than
        // 0. Any other _id goes in exactly as bound. OR ABORT means a constraint conflict stops
        // this statement with an error. The 23 columns listed here must stay in the same order as
        // the bind indexes in bind() below.
        return "INSERT OR ABORT INTO `Items` (`itemId`,`itemType`,`itemName`,`sku`,`category`,`categoryId`,`reorderLevel`,`availableStock`,`openingStock`,`purchaseRate`,`salesRate`,`documents`,`image_document_id`,`image_name`,`image_type`,`itemStatus`,`createdTime`,`lastModifiedTime`,`offlineItemId`,`offlineCategoryId`,`_id`,`errorMessage`,`errorCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Items value) {
        // Every nullable field follows this pattern: null binds NULL, otherwise the value is
        // bound. Index n must line up with the nth column listed in createQuery().
        if (value.getItemId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getItemId());
        }
        if (value.getItemType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getItemType());
        }
        if (value.getItemName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getItemName());
        }
        if (value.getSku() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getSku());
        }
        if (value.getCategory() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getCategory());
        }
        if (value.getCategoryId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getCategoryId());
        }
        if (value.getReorderLevel() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getReorderLevel());
        }
        if (value.getAvailableStock() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getAvailableStock());
        }
        if (value.getOpeningStock() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getOpeningStock());
        }
        if (value.getPurchaseRate() == null) {
          // purchaseRate and salesRate are boxed Doubles, so they can be null and get the NULL
          // branch. A present value goes in as REAL through bindDouble, unlike the stock and
          // reorder columns, which are bound as text.
          statement.bindNull(10);
        } else {
          statement.bindDouble(10, value.getPurchaseRate());
        }
        if (value.getSalesRate() == null) {
          statement.bindNull(11);
        } else {
          statement.bindDouble(11, value.getSalesRate());
        }
        // The attachment list is flattened to one string by the shared converter. If the converter
        // returns null, the documents column is stored as NULL, and the readers pass that NULL
        // back to deserializeAttachments.
        final String _tmp = __documentsConverter.serializeAttachments(value.getDocuments());
        if (_tmp == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp);
        }
        if (value.getImage_document_id() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getImage_document_id());
        }
        if (value.getImage_name() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getImage_name());
        }
        if (value.getImage_type() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getImage_type());
        }
        if (value.getItemStatus() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.getItemStatus());
        }
        // createdTime and lastModifiedTime are read as primitive longs, so there is no null branch
        // and a value is always bound. The readers likewise call getLong on these columns without
        // an isNull check.
        statement.bindLong(17, value.getCreatedTime());
        statement.bindLong(18, value.getLastModifiedTime());
        if (value.getOfflineItemId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, value.getOfflineItemId());
        }
        if (value.getOfflineCategoryId() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, value.getOfflineCategoryId());
        }
        // _id is a primitive and is always bound. nullif(?, 0) in the SQL then turns a 0 into
        // NULL. For example, a new Items whose _id is still 0 is written with a NULL key, while
        // one with _id 12 is written with 12.
        statement.bindLong(21, value.get_id());
        if (value.getErrorMessage() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, value.getErrorMessage());
        }
        // errorCode is a primitive int, bound as a long with no null case. The readers get it back
        // with getInt.
        statement.bindLong(23, value.getErrorCode());
      }
    };
    // handle() binds the entity into the UPDATE and returns the number of rows it changed. That
    // count is what updateItem() passes back to its caller.
    this.__updateAdapterOfItems = new EntityDeletionOrUpdateAdapter<Items>(__db) {
      @Override
      public String createQuery() {
        // The WHERE key and the SET value for _id both come from the same get_id() call, so the
        // row keeps its key. Unlike the insert, there is no nullif here, so an _id of 0 is written
        // as 0 and only matches a row whose _id is 0. OR ABORT makes a constraint conflict fail
        // the statement.
        return "UPDATE OR ABORT `Items` SET `itemId` = ?,`itemType` = ?,`itemName` = ?,`sku` = ?,`category` = ?,`categoryId` = ?,`reorderLevel` = ?,`availableStock` = ?,`openingStock` = ?,`purchaseRate` = ?,`salesRate` = ?,`documents` = ?,`image_document_id` = ?,`image_name` = ?,`image_type` = ?,`itemStatus` = ?,`createdTime` = ?,`lastModifiedTime` = ?,`offlineItemId` = ?,`offlineCategoryId` = ?,`_id` = ?,`errorMessage` = ?,`errorCode` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Items value) {
        // Indexes 1 to 23 follow the SET list in createQuery() in order. Adding a column means
        // changing the SQL, these indexes, the insert adapter and both row readers together.
        if (value.getItemId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getItemId());
        }
        if (value.getItemType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getItemType());
        }
        if (value.getItemName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getItemName());
        }
        if (value.getSku() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getSku());
        }
        if (value.getCategory() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getCategory());
        }
        if (value.getCategoryId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getCategoryId());
        }
        if (value.getReorderLevel() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getReorderLevel());
        }
        if (value.getAvailableStock() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getAvailableStock());
        }
        if (value.getOpeningStock() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getOpeningStock());
        }
        if (value.getPurchaseRate() == null) {
          statement.bindNull(10);
        } else {
          statement.bindDouble(10, value.getPurchaseRate());
        }
        if (value.getSalesRate() == null) {
          statement.bindNull(11);
        } else {
          statement.bindDouble(11, value.getSalesRate());
        }
        // The documents list goes through the same converter as on insert, so the stored text has
        // the same format whichever adapter wrote the row.
        final String _tmp = __documentsConverter.serializeAttachments(value.getDocuments());
        if (_tmp == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp);
        }
        if (value.getImage_document_id() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getImage_document_id());
        }
        if (value.getImage_name() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getImage_name());
        }
        if (value.getImage_type() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getImage_type());
        }
        if (value.getItemStatus() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.getItemStatus());
        }
        // createdTime is overwritten with whatever value the entity holds. A caller updating an
        // item should therefore pass an Items object that still carries its original createdTime.
        statement.bindLong(17, value.getCreatedTime());
        statement.bindLong(18, value.getLastModifiedTime());
        if (value.getOfflineItemId() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, value.getOfflineItemId());
        }
        if (value.getOfflineCategoryId() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, value.getOfflineCategoryId());
        }
        // _id is bound once as a SET value at index 21 and again as the WHERE key at index 24.
        statement.bindLong(21, value.get_id());
        if (value.getErrorMessage() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, value.getErrorMessage());
        }
        statement.bindLong(23, value.getErrorCode());
        // Index 24 is the single WHERE placeholder. For an item with _id 7, row 7 is rewritten and
        // handle() returns 1. If no row has _id 7, nothing is changed or inserted and the result
        // is 0.
        statement.bindLong(24, value.get_id());
      }
    };
    // This statement has no placeholders, so clearAll() executes it without binding anything.
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      // delete all the rows
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Items";
        return _query;
      }
    };
    // Both placeholders receive the same argument in deleteByOfflineId(). A row is removed if
    // either its itemId or its offlineItemId equals that value.
    this.__preparedStmtOfDeleteByOfflineId = new SharedSQLiteStatement(__db) {
      // delete the row which is corresponding to itemId or offlineItemId
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Items WHERE itemId = ? or offlineItemId = ?";
        return _query;
      }
    };
  }

  /* --------------------------- Insert / Update --------------------------- */

  @Override
  public int updateItem(final Items item) {
    // intVar starts at 0 and takes the single adapter result, so the method returns exactly the
    // row count from handle().
    int intVar = 0;
    // Room asserts here that the caller is not inside a suspending coroutine transaction before a
    // blocking transaction is opened on this thread.
    this.db.assertNotSuspendingTransaction();
    // Room throws here when the call comes from the main thread, unless the database was built to
    // allow main-thread queries. The same check guards each method in this class that begins a
    // transaction.
    db.assertNotMainThread();
    db.beginTransaction();
    try {
      // handle() runs inside the open transaction. If it throws, control jumps to finally with the
      // transaction unmarked, so endTransaction() rolls the update back.
      int result = __updateAdapterOfItems.handle(item);
      // setTransactionSuccessful() is reached only when the adapter call returns without throwing;
      // endTransaction() in finally runs in both cases.
      db.setTransactionSuccessful();
      return intVar += result;
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Inserts one Items row. It returns nothing, so the caller learns the stored key only by reading
   * the row again, for example through getRowIdByItemId().
   */
  @Override
  public void insertItem(final Items items) {
    this.db.assertNotSuspendingTransaction();
    db.assertNotMainThread();
    // Beginning the transaction before the adapter call keeps the insert atomic with any outer
    // transaction the caller already holds, because Room nests transactions on the same
    // connection.
    db.beginTransaction();
    try {
      // INSERT OR ABORT in the adapter's SQL means a conflicting row makes this call throw. It
      // then skips setTransactionSuccessful(), and endTransaction() still runs.
      __insertionAdapterOfItems.insert(items);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /* ------------------------- Cursor-returning queries ------------------------- */

  @Override
  public Cursor queryAll() {
    // Rows with negative stock. CAST to float turns the text into a real number: '-3' gives -3.0
    // and is returned, '5' and '' give 5.0 and 0.0 and are skipped. A NULL availableStock casts to
    // NULL, the comparison is not true, so the row is skipped too.
    final String _sql = "select * from Items where CAST(availableStock AS float) < 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs immediately and the open Cursor is handed to the caller. The caller must
    // close it, as must the caller of every Cursor method below.
    return db.query(_statement, null);
  }

  @Override
  public Cursor queryPendingByName(String itemStatus) {
    // No stock filter here; every row with the given itemStatus is returned. COLLATE NOCASE
    // affects only text comparisons, so rows order numerically by the cast stock, largest first.
    // For example, '10' comes before '9', which a plain text sort would reverse.
    final String _sql = "select * from Items where itemStatus =? ORDER BY CAST(availableStock AS float) COLLATE NOCASE DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // itemStatus fills the single placeholder. The comparison is exact and case-sensitive, so
    // 'Active' and 'active' select different rows.
    _statement.bindString(_argIndex, itemStatus);
    return db.query(_statement, null);
  }

  @Override
  public Cursor queryPendingById(String itemStatus) {
    // Negative-stock rows with the given itemStatus, most negative first. For example, stocks
    // '-1', '-7' and '-3' come back as -7, -3, -1.
    final String _sql = "SELECT * from Items where CAST(availableStock AS float)  < 0 and itemStatus =? ORDER BY CAST(availableStock AS float) COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, itemStatus);
    return db.query(_statement, null);
  }

  @Override
  public Cursor queryDraftsByName(String itemStatus) {
    // The same filter as queryPendingById(), but ordered from the least negative to the most
    // negative stock, for example -1, -3, -7.
    final String _sql = "SELECT * from Items where CAST(availableStock AS float)  < 0 and itemStatus =? ORDER BY CAST(availableStock AS float) COLLATE NOCASE DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, itemStatus);
    return db.query(_statement, null);
  }

  @Override
  public Cursor queryAllPending() {
    // Every row in the table, with no status or stock filter, newest lastModifiedTime first.
    // lastModifiedTime is bound as an integer, so NOCASE has no effect and the order is numeric.
    final String _sql = "SELECT * FROM Items ORDER BY lastModifiedTime COLLATE NOCASE DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return db.query(_statement, null);
  }

  @Override
  public Cursor queryRange(String itemName, String itemStatus) {
    // Matches rows whose itemName or sku fits the LIKE pattern and whose status equals itemStatus,
    // most recently modified first. LIKE matches the whole value unless the pattern carries % or _
    // wildcards, and in SQLite it ignores case for ASCII letters. For example, 'pen%' matches 'Pen
    // Drive' and sku 'PEN-01'.
    final String _sql = "SELECT * FROM Items WHERE (itemName like ? or sku like ?) and itemStatus =? ORDER BY lastModifiedTime COLLATE NOCASE DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // The itemName argument fills both LIKE placeholders, so a single search text is tried against
    // the name and the sku alike.
    if (itemName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, itemName);
    }
    _argIndex = 2;
    // A null itemName binds NULL to both LIKE placeholders. LIKE NULL is never true, so the query
    // then returns no rows.
    if (itemName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, itemName);
    }
    _argIndex = 3;
    // itemStatus goes to the third placeholder, which belongs to the status test outside the
    // parenthesised OR.
    _statement.bindString(_argIndex, itemStatus);
    return db.query(_statement, null);
  }

  @Override
  public Cursor queryUnsynced(String itemStatus) {
    // Rows below their reorder level, with reorderLevel read as real and availableStock truncated
    // to an integer. For example, reorderLevel '2.5' with availableStock '2.9' compares 2.5 > 2
    // and is included. The queries that cast both sides to float compare 2.5 > 2.9 and leave the
    // same row out. The != '' test skips blank reorder levels, which would cast to 0.
    final String _sql = "SELECT * from Items where CAST(reorderLevel AS float)  > CAST(availableStock AS int) and reorderLevel != '' and itemStatus =? ORDER BY lastModifiedTime COLLATE NOCASE DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, itemStatus);
    return db.query(_statement, null);
  }

  @Override
  public Cursor queryOfflinePending(String itemStatus) {
    // Negative-stock rows with the given status, sorted by itemName from Z to A. Letter case does
    // not affect the order, so 'apple' and 'Apple' sort together.
    final String _sql = "SELECT * from Items where CAST(availableStock AS float) < 0 and itemStatus =? ORDER BY itemName COLLATE NOCASE DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, itemStatus);
    return db.query(_statement, null);
  }

  @Override
  public Cursor queryByCategory(String itemStatus) {
    // Negative-stock rows with the given status, most recently modified first.
    final String _sql = "SELECT * from Items where CAST(availableStock AS float)  < 0 and itemStatus =? ORDER BY lastModifiedTime COLLATE NOCASE DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, itemStatus);
    return db.query(_statement, null);
  }

  @Override
  public Cursor queryByCategoryId(String itemStatus) {
    // All rows with the given status, names sorted from Z to A, ignoring ASCII case.
    final String _sql = "select * from Items where itemStatus =? ORDER BY itemName COLLATE NOCASE DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, itemStatus);
    return db.query(_statement, null);
  }

  @Override
  public Cursor queryBySearch(String itemStatus) {
    // All rows with the given status, names sorted from A to Z, ignoring ASCII case. This is the
    // reverse of queryByCategoryId().
    final String _sql = "select * from Items where itemStatus =? ORDER BY itemName COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, itemStatus);
    return db.query(_statement, null);
  }

  @Override
  public Cursor queryByCustomer(String itemStatus) {
    // Rows whose reorder level, read as a real number, is above their stock, with blank reorder
    // levels skipped; largest stock first. For example, reorderLevel '10' with stock '4' is
    // included, while '3' with stock '4' is not.
    final String _sql = "SELECT * from Items where CAST(reorderLevel AS float) > CAST(availableStock AS float)  and reorderLevel != '' and itemStatus =? ORDER BY CAST(availableStock AS float) COLLATE NOCASE DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, itemStatus);
    return db.query(_statement, null);
  }

  @Override
  public Cursor queryByVendor(String itemStatus) {
    // The same below-reorder filter as queryByCustomer(), sorted by itemName from Z to A.
    final String _sql = "SELECT * from Items where CAST(reorderLevel AS float) > CAST(availableStock AS float)  and reorderLevel != '' and itemStatus =? ORDER BY itemName COLLATE NOCASE DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, itemStatus);
    return db.query(_statement, null);
  }

  @Override
  public Cursor queryBetween(String offlineCategoryId, String categoryId) {
    // Rows belonging to one category: either offlineCategoryId equals the first argument and is
    // not blank, or categoryId equals the second. The != '' guard stops an empty first argument
    // from matching every row with a blank offlineCategoryId.
    final String _sql = "select *  FROM Items WHERE (offlineCategoryId = ? and offlineCategoryId != '') or categoryId = ? ORDER BY lastModifiedTime COLLATE NOCASE DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument binds NULL, and = NULL is never true. For example, (null, "42") returns only
    // rows whose categoryId is "42".
    if (offlineCategoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, offlineCategoryId);
    }
    _argIndex = 2;
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryId);
    }
    return db.query(_statement, null);
  }

  @Override
  public Cursor queryByReorderLevel(String itemStatus) {
    // All rows with the given status, oldest lastModifiedTime first. This is the reverse of the
    // order used by queryAllPending() and queryRange().
    final String _sql = "select * from Items where itemStatus =? ORDER BY lastModifiedTime COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, itemStatus);
    return db.query(_statement, null);
  }

  @Override
  public Cursor queryBySalesRate(String itemStatus) {
    // Negative-stock rows with the given status, names from A to Z.
    final String _sql = "SELECT * from Items where CAST(availableStock AS float)  < 0 and itemStatus =? ORDER BY itemName COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, itemStatus);
    return db.query(_statement, null);
  }

  @Override
  public Cursor queryByPurchaseRate(String itemStatus) {
    // All rows with the given status, ordered by sku from A to Z, ignoring ASCII case. A NULL sku
    // sorts first, because SQLite treats NULL as smaller than any text.
    final String _sql = "select * from Items where itemStatus =? ORDER BY sku COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, itemStatus);
    return db.query(_statement, null);
  }

  @Override
  public Cursor queryBySkuDescending(String itemStatus) {
    // The same rows as queryByPurchaseRate() in the reverse sku order, so any NULL skus come last.
    final String _sql = "select * from Items where itemStatus =? ORDER BY sku COLLATE NOCASE DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, itemStatus);
    return db.query(_statement, null);
  }

  @Override
  public Cursor queryByStock(String itemStatus) {
    // Negative-stock rows with the given status, ordered by sku from A to Z.
    final String _sql = "SELECT * from Items where CAST(availableStock AS float)  < 0 and itemStatus =? ORDER BY sku COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, itemStatus);
    return db.query(_statement, null);
  }

  @Override
  public Cursor queryByDocumentId(String itemStatus) {
    // All rows with the given status, smallest cast stock first. Text that is not numeric casts to
    // 0.0 and sorts with the zero-stock rows.
    final String _sql = "select * from Items where itemStatus =? ORDER BY CAST(availableStock AS float) COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, itemStatus);
    return db.query(_statement, null);
  }

  @Override
  public Cursor queryByStatus(String itemStatus) {
    // Below-reorder rows as in queryByCustomer(), but with the lowest stock first.
    final String _sql = "SELECT * from Items where CAST(reorderLevel AS float) > CAST(availableStock AS float)  and reorderLevel != '' and itemStatus =? ORDER BY CAST(availableStock AS float) COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, itemStatus);
    return db.query(_statement, null);
  }

  @Override
  public Cursor queryByOfflineId(String itemStatus) {
    // Below-reorder rows with the given status, names from A to Z.
    final String _sql = "SELECT * from Items where CAST(reorderLevel AS float) > CAST(availableStock AS float) and reorderLevel != '' and itemStatus =? ORDER BY itemName COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, itemStatus);
    return db.query(_statement, null);
  }

  @Override
  public Cursor queryByOfflineCategoryId(String itemStatus) {
    // Below-reorder rows with the given status, ordered by sku from A to Z.
    final String _sql = "SELECT * from Items where CAST(reorderLevel AS float) > CAST(availableStock AS float)  and reorderLevel != '' and itemStatus =? ORDER BY sku COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, itemStatus);
    return db.query(_statement, null);
  }

  @Override
  public Cursor queryBelowReorderBySkuDescending(String itemStatus) {
    // Below-reorder rows with the given status, ordered by sku from Z to A.
    final String _sql = "SELECT * from Items where CAST(reorderLevel AS float) > CAST(availableStock AS float)  and reorderLevel != '' and itemStatus =? ORDER BY sku COLLATE NOCASE DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, itemStatus);
    return db.query(_statement, null);
  }

  @Override
  public Cursor queryById(String itemStatus) {
    // Negative-stock rows with the given status, ordered by sku from Z to A.
    final String _sql = "SELECT * from Items where CAST(availableStock AS float) < 0  and itemStatus =? ORDER BY sku COLLATE NOCASE DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, itemStatus);
    return db.query(_statement, null);
  }

  /* ----------------------------- Single-row lookups ----------------------------- */

  @Override
  public int countByItemId(final String itemId) {
    // Counts rows whose sku column equals the argument. count(*) always returns one row, so the
    // result is 0 when nothing matches rather than an empty cursor.
    final String _sql = "select count(*) from  Items where sku =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is compared against the sku column, so callers get the number of rows sharing
    // that sku.
    _statement.bindString(_argIndex, itemId);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _result;
      // Column 0 is the only column in the result, the count.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the query in finally returns the pooled
      // RoomSQLiteQuery even when reading throws. The other value lookups below follow the same
      // order.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countByCategory(final String offlineItemId) {
    // Returns the _id of a row whose offlineItemId equals the argument, not a count. With several
    // matches and no ORDER BY, which row comes first is not fixed. With no match the method
    // returns 0.
    final String _sql = "select _id from  Items where offlineItemId =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, which matches no row, so the method returns 0.
    if (offlineItemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, offlineItemId);
    }
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _result;
      // getInt reads the _id column of the first matching row.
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

  @Override
  public int updateField(final String categoryId, final String offlineCategoryId) {
    // Sums availableStock over one category, matched like queryBetween(). The first argument,
    // categoryId, is compared with the offlineCategoryId column and the second with the categoryId
    // column. sum() over text values converts them to numbers, so '4' and '6' give 10.
    final String _sql = "select sum(availableStock) FROM Items WHERE (offlineCategoryId = ? and offlineCategoryId != '') or categoryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument binds NULL, so that side of the OR matches nothing.
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryId);
    }
    _argIndex = 2;
    if (offlineCategoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, offlineCategoryId);
    }
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _result;
      // An aggregate with no matching rows still returns one row, holding NULL, so this branch is
      // taken rather than the else. getInt truncates a fractional sum, for example 7.5 becomes 7.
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

  @Override
  public String getErrorMessageById(final String itemId) {
    // Returns the itemName column of the first row whose itemId equals the argument.
    final String _sql = "select itemName from Items where itemId =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (itemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, itemId);
    }
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        // A row that exists but has a NULL itemName also yields null, so the caller cannot tell
        // this case from a missing row.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        // No matching row gives null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int deleteByOfflineId(final String offlineId) {
    this.db.assertNotSuspendingTransaction();
    // acquire() hands out the shared compiled DELETE when it is free. It must be given back with
    // release() after execution, which the finally block does.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByOfflineId.acquire();
    int _argIndex = 1;
    // The same offlineId fills both placeholders, so rows match on itemId or on offlineItemId.
    _stmt.bindString(_argIndex, offlineId);
    _argIndex = 2;
    _stmt.bindString(_argIndex, offlineId);
    db.assertNotMainThread();
    db.beginTransaction();
    try {
      // The return value is the number of rows deleted. For example, 2 when offlineId "A" is the
      // itemId of one row and the offlineItemId of another, and 0 when neither column holds it.
      final int _result = _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
      // release() is in finally, so it runs after executeUpdateDelete() even when
      // executeUpdateDelete() throws.
      __preparedStmtOfDeleteByOfflineId.release(_stmt);
    }
  }

  @Override
  public int countByItemName(final String itemName) {
    // Counts rows whose itemName equals the argument exactly. The comparison is case-sensitive, so
    // 'Pen' and 'pen' are counted separately. count(*) gives 0 when there is no match.
    final String _sql = "select count(*) from  Items where itemName =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, itemName);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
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

  @Override
  public int getRowIdByItemId(final String _id) {
    // Finds the local _id of the row whose itemId equals the argument, for example to feed
    // getItemByRowId().
    final String _sql = "select _id from Items where itemId =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _id);
    }
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // 0 means no row matched. It is also the _id value the insert adapter turns into NULL, so
        // callers treat 0 as "not stored".
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /* ---------------------------- Deletes / misc ---------------------------- */

  @Override
  public void clearAll() {
    this.db.assertNotSuspendingTransaction();
    // The statement has no WHERE clause, so every row in Items is removed. release() in finally
    // runs even if executeUpdateDelete() throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    // The main-thread check comes after acquire(), so if it throws, the statement is not given
    // back to the shared slot.
    db.assertNotMainThread();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  @Override
  public Items findItemBySku(final String sku) {
    // Looks the argument up in offlineItemId and in itemId, not in sku. Only the first matching
    // row is converted.
    final String _sql = "select * from  Items where offlineItemId =? or itemId =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (sku == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sku);
    }
    _argIndex = 2;
    // A null argument binds NULL to both placeholders, so no row matches and the method returns
    // null.
    if (sku == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sku);
    }
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Every column index is resolved before moveToFirst(). A missing column therefore throws
      // even when the query returned no rows.
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
      final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemType");
      final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "itemName");
      final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfReorderLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "reorderLevel");
      final int _cursorIndexOfAvailableStock = CursorUtil.getColumnIndexOrThrow(_cursor, "availableStock");
      final int _cursorIndexOfOpeningStock = CursorUtil.getColumnIndexOrThrow(_cursor, "openingStock");
      final int _cursorIndexOfPurchaseRate = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseRate");
      final int _cursorIndexOfSalesRate = CursorUtil.getColumnIndexOrThrow(_cursor, "salesRate");
      final int _cursorIndexOfDocuments = CursorUtil.getColumnIndexOrThrow(_cursor, "documents");
      final int _cursorIndexOfImageDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_document_id");
      final int _cursorIndexOfImageName = CursorUtil.getColumnIndexOrThrow(_cursor, "image_name");
      final int _cursorIndexOfImageType = CursorUtil.getColumnIndexOrThrow(_cursor, "image_type");
      final int _cursorIndexOfItemStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "itemStatus");
      final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
      final int _cursorIndexOfLastModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedTime");
      final int _cursorIndexOfOfflineItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineItemId");
      final int _cursorIndexOfOfflineCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineCategoryId");
      final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMessage");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
      final Items _result;
      // Only the first row is read. Any further matches, whose order is not fixed because there is
      // no ORDER BY, are ignored.
      if (_cursor.moveToFirst()) {
        _result = new Items();
        final String _tmpItemId;
        if (_cursor.isNull(_cursorIndexOfItemId)) {
          _tmpItemId = null;
        } else {
          _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
        }
        _result.setItemId(_tmpItemId);
        final String _tmpItemType;
        if (_cursor.isNull(_cursorIndexOfItemType)) {
          _tmpItemType = null;
        } else {
          _tmpItemType = _cursor.getString(_cursorIndexOfItemType);
        }
        _result.setItemType(_tmpItemType);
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
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        _result.setCategory(_tmpCategory);
        final String _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        }
        _result.setCategoryId(_tmpCategoryId);
        final String _tmpReorderLevel;
        if (_cursor.isNull(_cursorIndexOfReorderLevel)) {
          _tmpReorderLevel = null;
        } else {
          _tmpReorderLevel = _cursor.getString(_cursorIndexOfReorderLevel);
        }
        _result.setReorderLevel(_tmpReorderLevel);
        final String _tmpAvailableStock;
        if (_cursor.isNull(_cursorIndexOfAvailableStock)) {
          _tmpAvailableStock = null;
        } else {
          _tmpAvailableStock = _cursor.getString(_cursorIndexOfAvailableStock);
        }
        _result.setAvailableStock(_tmpAvailableStock);
        final String _tmpOpeningStock;
        if (_cursor.isNull(_cursorIndexOfOpeningStock)) {
          _tmpOpeningStock = null;
        } else {
          _tmpOpeningStock = _cursor.getString(_cursorIndexOfOpeningStock);
        }
        _result.setOpeningStock(_tmpOpeningStock);
        final Double _tmpPurchaseRate;
        if (_cursor.isNull(_cursorIndexOfPurchaseRate)) {
          _tmpPurchaseRate = null;
        } else {
          _tmpPurchaseRate = _cursor.getDouble(_cursorIndexOfPurchaseRate);
        }
        _result.setPurchaseRate(_tmpPurchaseRate);
        final Double _tmpSalesRate;
        if (_cursor.isNull(_cursorIndexOfSalesRate)) {
          _tmpSalesRate = null;
        } else {
          _tmpSalesRate = _cursor.getDouble(_cursorIndexOfSalesRate);
        }
        _result.setSalesRate(_tmpSalesRate);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfDocuments)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfDocuments);
        }
        // deserializeAttachments receives null when the column is NULL. Whatever it returns for
        // null becomes the item's documents list.
        _result.setDocuments(__documentsConverter.deserializeAttachments(_tmp));
        final String _tmpImage_document_id;
        if (_cursor.isNull(_cursorIndexOfImageDocumentId)) {
          _tmpImage_document_id = null;
        } else {
          _tmpImage_document_id = _cursor.getString(_cursorIndexOfImageDocumentId);
        }
        _result.setImage_document_id(_tmpImage_document_id);
        final String _tmpImage_name;
        if (_cursor.isNull(_cursorIndexOfImageName)) {
          _tmpImage_name = null;
        } else {
          _tmpImage_name = _cursor.getString(_cursorIndexOfImageName);
        }
        _result.setImage_name(_tmpImage_name);
        final String _tmpImage_type;
        if (_cursor.isNull(_cursorIndexOfImageType)) {
          _tmpImage_type = null;
        } else {
          _tmpImage_type = _cursor.getString(_cursorIndexOfImageType);
        }
        _result.setImage_type(_tmpImage_type);
        final String _tmpItemStatus;
        if (_cursor.isNull(_cursorIndexOfItemStatus)) {
          _tmpItemStatus = null;
        } else {
          _tmpItemStatus = _cursor.getString(_cursorIndexOfItemStatus);
        }
        _result.setItemStatus(_tmpItemStatus);
        // createdTime, lastModifiedTime, _id and errorCode have no isNull check and are read
        // directly into primitives, matching how the adapters always bind them.
        final long _tmpCreatedTime;
        _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
        _result.setCreatedTime(_tmpCreatedTime);
        final long _tmpLastModifiedTime;
        _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime);
        _result.setLastModifiedTime(_tmpLastModifiedTime);
        final String _tmpOfflineItemId;
        if (_cursor.isNull(_cursorIndexOfOfflineItemId)) {
          _tmpOfflineItemId = null;
        } else {
          _tmpOfflineItemId = _cursor.getString(_cursorIndexOfOfflineItemId);
        }
        _result.setOfflineItemId(_tmpOfflineItemId);
        final String _tmpOfflineCategoryId;
        if (_cursor.isNull(_cursorIndexOfOfflineCategoryId)) {
          _tmpOfflineCategoryId = null;
        } else {
          _tmpOfflineCategoryId = _cursor.getString(_cursorIndexOfOfflineCategoryId);
        }
        _result.setOfflineCategoryId(_tmpOfflineCategoryId);
        final int _tmp_id;
        // _id is read as an int, so keys outside the int range would be cut down.
        // getRowIdByItemId() and countByCategory() read it the same way.
        _tmp_id = _cursor.getInt(_cursorIndexOf_id);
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
        // No matching row gives null, so callers must check before using the item.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Items getItemByRowId(final int _id) {
    // Fetches one row by its local _id key. The readers here and in getItemById() build Items with
    // the same field-by-field mapping as findItemBySku().
    final String _sql = "SELECT * FROM Items WHERE _id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int key is bound as a long. Passing 0 finds nothing unless a row was stored through the
    // update adapter with _id 0.
    _statement.bindLong(_argIndex, _id);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
      final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemType");
      final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "itemName");
      final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfReorderLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "reorderLevel");
      final int _cursorIndexOfAvailableStock = CursorUtil.getColumnIndexOrThrow(_cursor, "availableStock");
      final int _cursorIndexOfOpeningStock = CursorUtil.getColumnIndexOrThrow(_cursor, "openingStock");
      final int _cursorIndexOfPurchaseRate = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseRate");
      final int _cursorIndexOfSalesRate = CursorUtil.getColumnIndexOrThrow(_cursor, "salesRate");
      final int _cursorIndexOfDocuments = CursorUtil.getColumnIndexOrThrow(_cursor, "documents");
      final int _cursorIndexOfImageDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_document_id");
      final int _cursorIndexOfImageName = CursorUtil.getColumnIndexOrThrow(_cursor, "image_name");
      final int _cursorIndexOfImageType = CursorUtil.getColumnIndexOrThrow(_cursor, "image_type");
      final int _cursorIndexOfItemStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "itemStatus");
      final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
      final int _cursorIndexOfLastModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedTime");
      final int _cursorIndexOfOfflineItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineItemId");
      final int _cursorIndexOfOfflineCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineCategoryId");
      final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMessage");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
      final Items _result;
      // At most one row can match when _id is unique. Otherwise only the first row is used, as in
      // findItemBySku().
      if (_cursor.moveToFirst()) {
        _result = new Items();
        final String _tmpItemId;
        if (_cursor.isNull(_cursorIndexOfItemId)) {
          _tmpItemId = null;
        } else {
          _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
        }
        _result.setItemId(_tmpItemId);
        final String _tmpItemType;
        if (_cursor.isNull(_cursorIndexOfItemType)) {
          _tmpItemType = null;
        } else {
          _tmpItemType = _cursor.getString(_cursorIndexOfItemType);
        }
        _result.setItemType(_tmpItemType);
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
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        _result.setCategory(_tmpCategory);
        final String _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        }
        _result.setCategoryId(_tmpCategoryId);
        final String _tmpReorderLevel;
        if (_cursor.isNull(_cursorIndexOfReorderLevel)) {
          _tmpReorderLevel = null;
        } else {
          _tmpReorderLevel = _cursor.getString(_cursorIndexOfReorderLevel);
        }
        _result.setReorderLevel(_tmpReorderLevel);
        final String _tmpAvailableStock;
        if (_cursor.isNull(_cursorIndexOfAvailableStock)) {
          _tmpAvailableStock = null;
        } else {
          _tmpAvailableStock = _cursor.getString(_cursorIndexOfAvailableStock);
        }
        _result.setAvailableStock(_tmpAvailableStock);
        final String _tmpOpeningStock;
        if (_cursor.isNull(_cursorIndexOfOpeningStock)) {
          _tmpOpeningStock = null;
        } else {
          _tmpOpeningStock = _cursor.getString(_cursorIndexOfOpeningStock);
        }
        _result.setOpeningStock(_tmpOpeningStock);
        final Double _tmpPurchaseRate;
        if (_cursor.isNull(_cursorIndexOfPurchaseRate)) {
          _tmpPurchaseRate = null;
        } else {
          _tmpPurchaseRate = _cursor.getDouble(_cursorIndexOfPurchaseRate);
        }
        _result.setPurchaseRate(_tmpPurchaseRate);
        final Double _tmpSalesRate;
        if (_cursor.isNull(_cursorIndexOfSalesRate)) {
          _tmpSalesRate = null;
        } else {
          _tmpSalesRate = _cursor.getDouble(_cursorIndexOfSalesRate);
        }
        _result.setSalesRate(_tmpSalesRate);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfDocuments)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfDocuments);
        }
        // Documents go back through the same converter that serialized them in the adapters.
        _result.setDocuments(__documentsConverter.deserializeAttachments(_tmp));
        final String _tmpImage_document_id;
        if (_cursor.isNull(_cursorIndexOfImageDocumentId)) {
          _tmpImage_document_id = null;
        } else {
          _tmpImage_document_id = _cursor.getString(_cursorIndexOfImageDocumentId);
        }
        _result.setImage_document_id(_tmpImage_document_id);
        final String _tmpImage_name;
        if (_cursor.isNull(_cursorIndexOfImageName)) {
          _tmpImage_name = null;
        } else {
          _tmpImage_name = _cursor.getString(_cursorIndexOfImageName);
        }
        _result.setImage_name(_tmpImage_name);
        final String _tmpImage_type;
        if (_cursor.isNull(_cursorIndexOfImageType)) {
          _tmpImage_type = null;
        } else {
          _tmpImage_type = _cursor.getString(_cursorIndexOfImageType);
        }
        _result.setImage_type(_tmpImage_type);
        final String _tmpItemStatus;
        if (_cursor.isNull(_cursorIndexOfItemStatus)) {
          _tmpItemStatus = null;
        } else {
          _tmpItemStatus = _cursor.getString(_cursorIndexOfItemStatus);
        }
        _result.setItemStatus(_tmpItemStatus);
        final long _tmpCreatedTime;
        _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
        _result.setCreatedTime(_tmpCreatedTime);
        final long _tmpLastModifiedTime;
        _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime);
        _result.setLastModifiedTime(_tmpLastModifiedTime);
        final String _tmpOfflineItemId;
        if (_cursor.isNull(_cursorIndexOfOfflineItemId)) {
          _tmpOfflineItemId = null;
        } else {
          _tmpOfflineItemId = _cursor.getString(_cursorIndexOfOfflineItemId);
        }
        _result.setOfflineItemId(_tmpOfflineItemId);
        final String _tmpOfflineCategoryId;
        if (_cursor.isNull(_cursorIndexOfOfflineCategoryId)) {
          _tmpOfflineCategoryId = null;
        } else {
          _tmpOfflineCategoryId = _cursor.getString(_cursorIndexOfOfflineCategoryId);
        }
        _result.setOfflineCategoryId(_tmpOfflineCategoryId);
        final int _tmp_id;
        // The key read back here is the value getRowIdByItemId() returns for the same row.
        _tmp_id = _cursor.getInt(_cursorIndexOf_id);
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
        // null when no row has this _id.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Items getItemById(final String itemId) {
    // SQLite column names ignore case, so ItemId here refers to the itemId column. This lookup
    // matches the same rows as findItemBySku(), with the two placeholders in the opposite order.
    final String _sql = "select * from Items where ItemId =? or offlineItemId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (itemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, itemId);
    }
    _argIndex = 2;
    // The one argument fills both placeholders. A null binds NULL twice, matches nothing, and the
    // method returns null.
    if (itemId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, itemId);
    }
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Indexes are looked up by name, so a change in the column order of Items does not affect
      // this reader. A renamed column throws here.
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
      final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemType");
      final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "itemName");
      final int _cursorIndexOfSku = CursorUtil.getColumnIndexOrThrow(_cursor, "sku");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfReorderLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "reorderLevel");
      final int _cursorIndexOfAvailableStock = CursorUtil.getColumnIndexOrThrow(_cursor, "availableStock");
      final int _cursorIndexOfOpeningStock = CursorUtil.getColumnIndexOrThrow(_cursor, "openingStock");
      final int _cursorIndexOfPurchaseRate = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseRate");
      final int _cursorIndexOfSalesRate = CursorUtil.getColumnIndexOrThrow(_cursor, "salesRate");
      final int _cursorIndexOfDocuments = CursorUtil.getColumnIndexOrThrow(_cursor, "documents");
      final int _cursorIndexOfImageDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_document_id");
      final int _cursorIndexOfImageName = CursorUtil.getColumnIndexOrThrow(_cursor, "image_name");
      final int _cursorIndexOfImageType = CursorUtil.getColumnIndexOrThrow(_cursor, "image_type");
      final int _cursorIndexOfItemStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "itemStatus");
      final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
      final int _cursorIndexOfLastModifiedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifiedTime");
      final int _cursorIndexOfOfflineItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineItemId");
      final int _cursorIndexOfOfflineCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineCategoryId");
      final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMessage");
      final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "errorCode");
      final Items _result;
      // Only the first row is converted, even if the argument matches the itemId of one row and
      // the offlineItemId of another.
      if (_cursor.moveToFirst()) {
        _result = new Items();
        final String _tmpItemId;
        if (_cursor.isNull(_cursorIndexOfItemId)) {
          _tmpItemId = null;
        } else {
          _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
        }
        _result.setItemId(_tmpItemId);
        final String _tmpItemType;
        if (_cursor.isNull(_cursorIndexOfItemType)) {
          _tmpItemType = null;
        } else {
          _tmpItemType = _cursor.getString(_cursorIndexOfItemType);
        }
        _result.setItemType(_tmpItemType);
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
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        _result.setCategory(_tmpCategory);
        final String _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        }
        _result.setCategoryId(_tmpCategoryId);
        final String _tmpReorderLevel;
        if (_cursor.isNull(_cursorIndexOfReorderLevel)) {
          _tmpReorderLevel = null;
        } else {
          _tmpReorderLevel = _cursor.getString(_cursorIndexOfReorderLevel);
        }
        _result.setReorderLevel(_tmpReorderLevel);
        final String _tmpAvailableStock;
        if (_cursor.isNull(_cursorIndexOfAvailableStock)) {
          _tmpAvailableStock = null;
        } else {
          _tmpAvailableStock = _cursor.getString(_cursorIndexOfAvailableStock);
        }
        _result.setAvailableStock(_tmpAvailableStock);
        final String _tmpOpeningStock;
        if (_cursor.isNull(_cursorIndexOfOpeningStock)) {
          _tmpOpeningStock = null;
        } else {
          _tmpOpeningStock = _cursor.getString(_cursorIndexOfOpeningStock);
        }
        _result.setOpeningStock(_tmpOpeningStock);
        final Double _tmpPurchaseRate;
        if (_cursor.isNull(_cursorIndexOfPurchaseRate)) {
          _tmpPurchaseRate = null;
        } else {
          _tmpPurchaseRate = _cursor.getDouble(_cursorIndexOfPurchaseRate);
        }
        _result.setPurchaseRate(_tmpPurchaseRate);
        final Double _tmpSalesRate;
        if (_cursor.isNull(_cursorIndexOfSalesRate)) {
          _tmpSalesRate = null;
        } else {
          _tmpSalesRate = _cursor.getDouble(_cursorIndexOfSalesRate);
        }
        _result.setSalesRate(_tmpSalesRate);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfDocuments)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfDocuments);
        }
        // The stored documents text is turned back into the attachment list before it is set on
        // the item.
        _result.setDocuments(__documentsConverter.deserializeAttachments(_tmp));
        final String _tmpImage_document_id;
        if (_cursor.isNull(_cursorIndexOfImageDocumentId)) {
          _tmpImage_document_id = null;
        } else {
          _tmpImage_document_id = _cursor.getString(_cursorIndexOfImageDocumentId);
        }
        _result.setImage_document_id(_tmpImage_document_id);
        final String _tmpImage_name;
        if (_cursor.isNull(_cursorIndexOfImageName)) {
          _tmpImage_name = null;
        } else {
          _tmpImage_name = _cursor.getString(_cursorIndexOfImageName);
        }
        _result.setImage_name(_tmpImage_name);
        final String _tmpImage_type;
        if (_cursor.isNull(_cursorIndexOfImageType)) {
          _tmpImage_type = null;
        } else {
          _tmpImage_type = _cursor.getString(_cursorIndexOfImageType);
        }
        _result.setImage_type(_tmpImage_type);
        final String _tmpItemStatus;
        if (_cursor.isNull(_cursorIndexOfItemStatus)) {
          _tmpItemStatus = null;
        } else {
          _tmpItemStatus = _cursor.getString(_cursorIndexOfItemStatus);
        }
        _result.setItemStatus(_tmpItemStatus);
        final long _tmpCreatedTime;
        _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
        _result.setCreatedTime(_tmpCreatedTime);
        final long _tmpLastModifiedTime;
        _tmpLastModifiedTime = _cursor.getLong(_cursorIndexOfLastModifiedTime);
        _result.setLastModifiedTime(_tmpLastModifiedTime);
        final String _tmpOfflineItemId;
        if (_cursor.isNull(_cursorIndexOfOfflineItemId)) {
          _tmpOfflineItemId = null;
        } else {
          _tmpOfflineItemId = _cursor.getString(_cursorIndexOfOfflineItemId);
        }
        _result.setOfflineItemId(_tmpOfflineItemId);
        final String _tmpOfflineCategoryId;
        if (_cursor.isNull(_cursorIndexOfOfflineCategoryId)) {
          _tmpOfflineCategoryId = null;
        } else {
          _tmpOfflineCategoryId = _cursor.getString(_cursorIndexOfOfflineCategoryId);
        }
        _result.setOfflineCategoryId(_tmpOfflineCategoryId);
        final int _tmp_id;
        _tmp_id = _cursor.getInt(_cursorIndexOf_id);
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
        // No row with this itemId or offlineItemId gives null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
