/*
 * Builds the SQLite schema behind SimpleInventoryDB on Room and serves its DAOs. There are
 * fourteen tables: organization details, items, categories, inventory adjustments, line items,
 * contacts, the offline tables for items, categories, adjustments and contacts, and the country,
 * currency, time zone and state tables. createOpenHelper gives Room a delegate that creates, drops
 * and validates these tables, and on open it wires up callbacks and the invalidation tracker.
 * createInvalidationTracker and clearAllTables repeat the same fourteen names, so a new table has
 * to be added in every list. Each DAO getter builds its implementation once under the database's
 * own lock and caches it in a volatile field.
 */
package com.zoho.stocktracker.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.inventory.model.OrganizationDetailsDao;
import app.inventory.model.OrganizationDetailsDaoImpl;
import app.inventory.adjustment.AdjustmentDao;
import app.inventory.adjustment.AdjustmentQueryDao;
import app.inventory.adjustment.InventoryAdjustmentDao;
import app.inventory.adjustment.LineItemDao;
import app.inventory.adjustment.LineItemDaoImpl;
import app.inventory.adjustment.OfflineAdjustmentDaoImpl;
import app.category.CategoryDao;
import app.category.CategoryDaoImpl;
import app.category.OfflineCategoryDaoImpl;
import app.category.RecordDao;
import app.contacts.dao.ContactDao;
import app.contacts.dao.ContactDaoImpl;
import app.contacts.dao.OfflineContactDao;
import app.contacts.dao.OfflineContactDaoImpl;
import app.items.dao.ItemDaoImpl;
import app.items.dao.ItemsDao;
import app.items.dao.OfflineItemDaoImpl;
import app.items.dao.PendingRecordDao;
import app.data.timezone.CountryDao;
import app.data.timezone.CountryDaoImpl;
import app.data.timezone.CurrencyDao;
import app.data.timezone.CurrencyDaoImpl;
import app.data.timezone.StateDao;
import app.data.timezone.StateDaoImpl;
import app.data.timezone.StateItemDao;
import app.data.timezone.TimeZoneDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Room extends the abstract SimpleInventoryDB with this class. Every SQL string, column map and
 * table name list below has to agree with the others, because Room compares them against the
 * database file on disk.
 */
public final class SimpleInventoryDB_Impl extends SimpleInventoryDB {

    /**
     * The DAO fields are volatile, so a DAO built under the lock in its getter is seen fully
     * constructed by threads that read the field without locking. Each field is written only by
     * the getter that returns its type.
     */
    public volatile OrganizationDetailsDao _organizationDetailsDao;

    /**
     * Written only by getItemsDao, which stores the ItemDaoImpl it builds. It stays null until
     * that getter is first called.
     */
    public volatile ItemsDao _itemsDao;

    public volatile CategoryDao _categoryDao;

    /**
     * Declared as RecordDao, but getRecordDao stores an OfflineCategoryDaoImpl here. Callers see
     * only the interface type.
     */
    public volatile RecordDao _recordDao;

    public volatile AdjustmentDao _adjustmentDao;

    public volatile OfflineContactDao _offlineContactDao;

    /**
     * Declared as PendingRecordDao, but getPendingRecordDao stores an OfflineItemDaoImpl here. It
     * is also the key under which that interface appears in getRequiredTypeConverters.
     */
    public volatile PendingRecordDao _pendingRecordDao;

    /**
     * Declared as AdjustmentQueryDao, but getAdjustmentQueryDao stores an OfflineAdjustmentDaoImpl
     * here.
     */
    public volatile AdjustmentQueryDao _adjustmentQueryDao;

    public volatile LineItemDao _lineItemDao;

    public volatile ContactDao _contactDao;

    public volatile CountryDao _countryDao;

    public volatile CurrencyDao _currencyDao;

    /**
     * Declared as StateItemDao, but getStateItemDao stores a TimeZoneDaoImpl here. _stateDao below
     * holds a separate StateDaoImpl.
     */
    public volatile StateItemDao _stateItemDao;

    public volatile StateDao _stateDao;

    /**
     * Room calls this once while it builds the database. The helper it returns opens the file
     * lazily, so none of the delegate callbacks below run until the first getReadableDatabase or
     * getWritableDatabase call.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The delegate is constructed with schema version 1. If the file on disk has a different
        // version, Room looks for migrations; if it must fall back to a destructive rebuild, it
        // calls dropAllTables and then createAllTables. The two strings passed after the delegate
        // are the identity hash that createAllTables writes and the legacy hash that Room also
        // accepts when it checks the stored value on open.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            // Runs only for a brand-new file or after a destructive drop. Every statement uses IF
            // NOT EXISTS, so a table that survived is left as it is rather than causing an error.
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // id is the only INTEGER PRIMARY KEY AUTOINCREMENT column, so SQLite assigns it
                // and never reuses a value. The NOT NULL markers must match the notNull flags
                // checked in onValidateSchema, or validation fails.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `organization_details` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `organizationId` TEXT NOT NULL, `name` TEXT, `default_org` INTEGER, `currencyCode` TEXT NOT NULL, `sku_enabled` INTEGER NOT NULL, `date_format` TEXT NOT NULL, `field_separator` TEXT NOT NULL, `last_item_sync_time` TEXT NOT NULL, `item_category_enabled` INTEGER NOT NULL, `address` TEXT, `time_zone` TEXT NOT NULL, `time_zone_formatted` TEXT NOT NULL, `org_action` TEXT NOT NULL, `org_joined_app_list` TEXT NOT NULL)");
                // The key column _id sits near the end of the column list; the position in this
                // list does not matter, only the PRIMARY KEY marker does. The 23 columns here
                // match the 23 entries put into _columnsItems during validation.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Items` (`itemId` TEXT NOT NULL, `itemType` TEXT, `itemName` TEXT NOT NULL, `sku` TEXT NOT NULL, `category` TEXT NOT NULL, `categoryId` TEXT, `reorderLevel` TEXT, `availableStock` TEXT NOT NULL, `openingStock` TEXT, `purchaseRate` REAL, `salesRate` REAL, `documents` TEXT, `image_document_id` TEXT NOT NULL, `image_name` TEXT NOT NULL, `image_type` TEXT NOT NULL, `itemStatus` TEXT NOT NULL, `createdTime` INTEGER NOT NULL, `lastModifiedTime` INTEGER NOT NULL, `offlineItemId` TEXT NOT NULL, `offlineCategoryId` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `errorMessage` TEXT NOT NULL, `errorCode` INTEGER NOT NULL)");
                // Both Items indexes are non-unique, so two rows may share the same offlineItemId
                // or sku. They speed up lookups by those columns only.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Items_offlineItemId` ON `Items` (`offlineItemId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Items_sku` ON `Items` (`sku`)");
                // Every column in the offline item table except _id, entity, documentId,
                // isCategorySynced and isSyncingToServer may hold NULL. errorCode in particular is
                // nullable here but NOT NULL in Items.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Offline_item_table` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `entity` INTEGER NOT NULL, `entityId` TEXT, `offlineId` TEXT, `jsonString` TEXT, `uniqueWorkerTag` TEXT, `offlineCategoryId` TEXT, `availableStock` TEXT, `documents` TEXT, `documentId` TEXT NOT NULL, `errorMessage` TEXT, `isCategorySynced` INTEGER NOT NULL, `isSyncingToServer` INTEGER NOT NULL, `errorCode` INTEGER, `zuid` TEXT, `zoid` TEXT)");
                // category_id may be NULL, while offlineCategoryId and category_name may not. A
                // row can therefore exist before category_id is filled in.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Category` (`category_id` TEXT, `category_name` TEXT NOT NULL, `lastModifiedTime` INTEGER NOT NULL, `offlineCategoryId` TEXT NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `errorMessage` TEXT NOT NULL, `errorCode` INTEGER NOT NULL)");
                // Category gets two non-unique indexes, on offlineCategoryId and category_name.
                // Validation expects exactly this pair, with these names.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Category_offlineCategoryId` ON `Category` (`offlineCategoryId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Category_category_name` ON `Category` (`category_name`)");
                // Has the same core columns as the other offline tables (_id, entity, entityId,
                // offlineId, jsonString, uniqueWorkerTag, errorMessage, errorCode, zuid, zoid),
                // plus a single NOT NULL isSyncedToServer flag.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Offline_category_table` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `entity` INTEGER NOT NULL, `entityId` TEXT, `offlineId` TEXT, `jsonString` TEXT, `uniqueWorkerTag` TEXT, `errorMessage` TEXT, `errorCode` INTEGER, `isSyncedToServer` INTEGER NOT NULL, `zuid` TEXT, `zoid` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `InventoryAdjustments` (`adjustment_type` TEXT NOT NULL, `reason` TEXT NOT NULL, `inventory_adjustment_id` TEXT NOT NULL, `date` TEXT, `dateFormated` TEXT, `created_by_name` TEXT NOT NULL, `description` TEXT NOT NULL, `line_items` TEXT NOT NULL, `itemName` TEXT NOT NULL, `custom_fields` TEXT NOT NULL, `quantity_adjusted` TEXT, `createdTime` TEXT NOT NULL, `lastModifiedTime` INTEGER NOT NULL, `offline_inventory_adjustment_id` TEXT NOT NULL, `offline_item_id` TEXT, `contactId` TEXT NOT NULL, `contactType` TEXT NOT NULL, `offlineContactId` TEXT NOT NULL, `errorMessage` TEXT NOT NULL, `errorCode` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // A non-unique index on the nullable date column. Rows whose date is NULL are
                // still stored in the index.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_InventoryAdjustments_date` ON `InventoryAdjustments` (`date`)");
                // The column name oflineItemId is spelled this way in the validation map as well.
                // Renaming it in only one place makes onValidateSchema report a mismatch.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Offline_adjustment_table` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `entity` INTEGER NOT NULL, `entityId` TEXT, `offlineId` TEXT, `jsonString` TEXT, `uniqueWorkerTag` TEXT, `contactId` TEXT NOT NULL, `isItemSyncToServer` INTEGER NOT NULL, `contactType` TEXT NOT NULL, `offlineContactId` TEXT NOT NULL, `oflineItemId` TEXT NOT NULL, `isSyncContactToServer` INTEGER NOT NULL, `isAdjustmentSyncedToServer` INTEGER NOT NULL, `errorMessage` TEXT, `errorCode` INTEGER, `zuid` TEXT, `zoid` TEXT)");
                // Has no index, so lookups by adjustmentId or offlineAdjustmentId scan the whole
                // table.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `LineItem_table` (`itemId` TEXT NOT NULL, `line_item_id` TEXT, `itemName` TEXT NOT NULL, `sku` TEXT, `quantity_adjusted` TEXT, `offlineItemId` TEXT NOT NULL, `offlineLineItemId` TEXT NOT NULL, `adjustmentId` TEXT NOT NULL, `offlineAdjustmentId` TEXT NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // contactType is the only nullable column in Contacts. Every other column is NOT
                // NULL, so each insert must supply all of them.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Contacts` (`contactId` TEXT NOT NULL, `contactType` TEXT, `contactName` TEXT NOT NULL, `phoneNumber` TEXT NOT NULL, `contactPersons` TEXT NOT NULL, `createdTime` INTEGER NOT NULL, `lastModifiedTime` INTEGER NOT NULL, `offlineContactId` TEXT NOT NULL, `status` TEXT NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `errorMessage` TEXT NOT NULL, `errorCode` INTEGER NOT NULL)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_Contacts_offlineContactId` ON `Contacts` (`offlineContactId`)");
                // Like Offline_category_table, except that isSyncedToServer is declared between
                // zuid and zoid. Column order does not affect validation, because columns are
                // compared by name through the map.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Offline_contact_table` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `entity` INTEGER NOT NULL, `entityId` TEXT, `offlineId` TEXT, `jsonString` TEXT, `uniqueWorkerTag` TEXT, `errorMessage` TEXT, `errorCode` INTEGER, `zuid` TEXT, `isSyncedToServer` INTEGER NOT NULL, `zoid` TEXT)");
                // Country, Currency, TimeZone and State each have a surrogate _id key and no
                // indexes. In Currency both data columns may be NULL; in the other three they are
                // NOT NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Country` (`country_code` TEXT NOT NULL, `id` TEXT NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Currency` (`currency_name` TEXT, `currency_code` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TimeZone` (`id` TEXT NOT NULL, `text` TEXT NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `State` (`id` TEXT NOT NULL, `text` TEXT NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // Room's own bookkeeping table. It is created last, after the entity tables.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'db21afbcf0b2898fc0bde2b5d82dd568')");
            }

            // Used when Room rebuilds the schema destructively; all data in these tables is lost.
            // room_master_table is not dropped here, and the INSERT OR REPLACE in createAllTables
            // rewrites its row afterwards.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Each index is dropped together with its table by SQLite, so no separate DROP
                // INDEX statements are needed. IF EXISTS lets the drop run against a file that
                // lacks some of these tables.
                _db.execSQL("DROP TABLE IF EXISTS `organization_details`");
                _db.execSQL("DROP TABLE IF EXISTS `Items`");
                _db.execSQL("DROP TABLE IF EXISTS `Offline_item_table`");
                _db.execSQL("DROP TABLE IF EXISTS `Category`");
                _db.execSQL("DROP TABLE IF EXISTS `Offline_category_table`");
                _db.execSQL("DROP TABLE IF EXISTS `InventoryAdjustments`");
                _db.execSQL("DROP TABLE IF EXISTS `Offline_adjustment_table`");
                _db.execSQL("DROP TABLE IF EXISTS `LineItem_table`");
                _db.execSQL("DROP TABLE IF EXISTS `Contacts`");
                _db.execSQL("DROP TABLE IF EXISTS `Offline_contact_table`");
                _db.execSQL("DROP TABLE IF EXISTS `Country`");
                _db.execSQL("DROP TABLE IF EXISTS `Currency`");
                _db.execSQL("DROP TABLE IF EXISTS `TimeZone`");
                _db.execSQL("DROP TABLE IF EXISTS `State`");
                // mCallbacks comes from RoomDatabase and is null when the builder registered no
                // callbacks. It is copied to a local before the null check and the loop.
                List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    // The size is read once before the loop. A callback that changes the list
                    // during the loop is not picked up in this pass.
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        // Registered callbacks must not be null.
                        Objects.requireNonNull(_callbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            // Runs after createAllTables, only when the schema was just created. It notifies each
            // registered callback, for example so that it can seed initial rows.
            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        // Registered callbacks must not be null.
                        Objects.requireNonNull(_callbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            // Runs on every open, after Room has checked the identity hash. Its order matters,
            // because callbacks may run queries that depend on the first two steps.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stores the open connection in RoomDatabase before anything else uses it, so that
                // isOpen and transaction calls made from the callbacks see this database.
                mDatabase = _db;
                // Prepares the invalidation tracker on this connection, so that observers of the
                // fourteen tables listed in createInvalidationTracker are notified of writes. It
                // runs before the user callbacks so that their writes are tracked too.
                internalInitInvalidationTracker(_db);
                List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
                        _callbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Runs before any migration. DBUtil.dropFtsSyncTriggers removes Room's FTS sync
            // triggers so they cannot fire while tables are being altered.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Room runs this after migrations. For each table in turn it builds the expected
            // TableInfo, reads the actual one with TableInfo.read and compares them. The first
            // mismatch returns a failed result and skips the remaining tables; Room then throws an
            // IllegalStateException that carries the message.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The initial capacity equals the column count: 15 for organization_details, 23
                // for Items, and so on down to 3 for each of the small tables at the end.
                final HashMap<String, TableInfo.Column> _columnsOrganizationDetails = new HashMap<String, TableInfo.Column>(15);
                // The arguments are name, declared type, notNull, primary key position, default
                // value and origin. Position 1 marks the first (and here only) key column, and 0
                // means the column is not in the key. null means no SQL default.
                _columnsOrganizationDetails.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrganizationDetails.put("organizationId", new TableInfo.Column("organizationId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrganizationDetails.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // default_org is INTEGER without NOT NULL, so notNull is false. If the table were
                // created with NOT NULL, this column would no longer match and validation would
                // fail.
                _columnsOrganizationDetails.put("default_org", new TableInfo.Column("default_org", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrganizationDetails.put("currencyCode", new TableInfo.Column("currencyCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrganizationDetails.put("sku_enabled", new TableInfo.Column("sku_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrganizationDetails.put("date_format", new TableInfo.Column("date_format", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrganizationDetails.put("field_separator", new TableInfo.Column("field_separator", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrganizationDetails.put("last_item_sync_time", new TableInfo.Column("last_item_sync_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrganizationDetails.put("item_category_enabled", new TableInfo.Column("item_category_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrganizationDetails.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrganizationDetails.put("time_zone", new TableInfo.Column("time_zone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrganizationDetails.put("time_zone_formatted", new TableInfo.Column("time_zone_formatted", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrganizationDetails.put("org_action", new TableInfo.Column("org_action", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOrganizationDetails.put("org_joined_app_list", new TableInfo.Column("org_joined_app_list", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // organization_details has no foreign keys and no indexes, so both sets stay
                // empty. The on-disk table must also have none, or the comparison fails.
                final HashSet<TableInfo.ForeignKey> _foreignKeysOrganizationDetails = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesOrganizationDetails = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoOrganizationDetails = new TableInfo("organization_details", _columnsOrganizationDetails, _foreignKeysOrganizationDetails, _indicesOrganizationDetails);
                final TableInfo _existingOrganizationDetails = TableInfo.read(_db, "organization_details");
                // TableInfo.equals compares the table name, the column map, the foreign keys and
                // the indices. A single difference in type, nullability or key position on any
                // column is enough to fail.
                if (!_infoOrganizationDetails.equals(_existingOrganizationDetails)) {
                    // The message gives the table name and its entity class, then prints the
                    // expected and the found definitions, so that the column that differs can be
                    // found by comparing the two blocks.
                    return new RoomOpenHelper.ValidationResult(false, "organization_details(com.zoho.stocktracker.ui.organization.model.Organization).\n"
                            + " Expected:\n" + _infoOrganizationDetails + "\n"
                            + " Found:\n" + _existingOrganizationDetails);
                }
                final HashMap<String, TableInfo.Column> _columnsItems = new HashMap<String, TableInfo.Column>(23);
                _columnsItems.put("itemId", new TableInfo.Column("itemId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItems.put("itemType", new TableInfo.Column("itemType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItems.put("itemName", new TableInfo.Column("itemName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItems.put("sku", new TableInfo.Column("sku", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItems.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItems.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItems.put("reorderLevel", new TableInfo.Column("reorderLevel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItems.put("availableStock", new TableInfo.Column("availableStock", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItems.put("openingStock", new TableInfo.Column("openingStock", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItems.put("purchaseRate", new TableInfo.Column("purchaseRate", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItems.put("salesRate", new TableInfo.Column("salesRate", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItems.put("documents", new TableInfo.Column("documents", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItems.put("image_document_id", new TableInfo.Column("image_document_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItems.put("image_name", new TableInfo.Column("image_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItems.put("image_type", new TableInfo.Column("image_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItems.put("itemStatus", new TableInfo.Column("itemStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItems.put("createdTime", new TableInfo.Column("createdTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItems.put("lastModifiedTime", new TableInfo.Column("lastModifiedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItems.put("offlineItemId", new TableInfo.Column("offlineItemId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItems.put("offlineCategoryId", new TableInfo.Column("offlineCategoryId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // _id is declared near the end of the column list but is still the primary key, so
                // its position is 1 and notNull is true; SQLite's AUTOINCREMENT key cannot hold
                // NULL.
                _columnsItems.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItems.put("errorMessage", new TableInfo.Column("errorMessage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsItems.put("errorCode", new TableInfo.Column("errorCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysItems = new HashSet<TableInfo.ForeignKey>(0);
                // Holds both non-unique Items indexes. Each TableInfo.Index gives its name, a
                // unique flag of false, and its single column.
                final HashSet<TableInfo.Index> _indicesItems = new HashSet<TableInfo.Index>(2);
                _indicesItems.add(new TableInfo.Index("index_Items_offlineItemId", false, Arrays.asList("offlineItemId")));
                _indicesItems.add(new TableInfo.Index("index_Items_sku", false, Arrays.asList("sku")));
                final TableInfo _infoItems = new TableInfo("Items", _columnsItems, _foreignKeysItems, _indicesItems);
                final TableInfo _existingItems = TableInfo.read(_db, "Items");
                // If the database were missing index_Items_sku, the read TableInfo would have only
                // one index and the comparison would fail here, even when every column matches.
                if (!_infoItems.equals(_existingItems)) {
                    return new RoomOpenHelper.ValidationResult(false, "Items(com.zoho.stocktracker.db.items.Items).\n"
                            + " Expected:\n" + _infoItems + "\n"
                            + " Found:\n" + _existingItems);
                }
                final HashMap<String, TableInfo.Column> _columnsOfflineItemTable = new HashMap<String, TableInfo.Column>(16);
                _columnsOfflineItemTable.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfflineItemTable.put("entity", new TableInfo.Column("entity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfflineItemTable.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfflineItemTable.put("offlineId", new TableInfo.Column("offlineId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfflineItemTable.put("jsonString", new TableInfo.Column("jsonString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfflineItemTable.put("uniqueWorkerTag", new TableInfo.Column("uniqueWorkerTag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfflineItemTable.put("offlineCategoryId", new TableInfo.Column("offlineCategoryId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfflineItemTable.put("availableStock", new TableInfo.Column("availableStock", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfflineItemTable.put("documents", new TableInfo.Column("documents", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // documentId is the only non-boolean, non-key NOT NULL column in the offline item
                // table. Every insert into it must supply a value.
                _columnsOfflineItemTable.put("documentId", new TableInfo.Column("documentId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfflineItemTable.put("errorMessage", new TableInfo.Column("errorMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfflineItemTable.put("isCategorySynced", new TableInfo.Column("isCategorySynced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfflineItemTable.put("isSyncingToServer", new TableInfo.Column("isSyncingToServer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfflineItemTable.put("errorCode", new TableInfo.Column("errorCode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfflineItemTable.put("zuid", new TableInfo.Column("zuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfflineItemTable.put("zoid", new TableInfo.Column("zoid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysOfflineItemTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesOfflineItemTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoOfflineItemTable = new TableInfo("Offline_item_table", _columnsOfflineItemTable, _foreignKeysOfflineItemTable, _indicesOfflineItemTable);
                final TableInfo _existingOfflineItemTable = TableInfo.read(_db, "Offline_item_table");
                if (!_infoOfflineItemTable.equals(_existingOfflineItemTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "Offline_item_table(com.zoho.stocktracker.db.items.OfflineItemTable).\n"
                            + " Expected:\n" + _infoOfflineItemTable + "\n"
                            + " Found:\n" + _existingOfflineItemTable);
                }
                // Category has 7 columns. category_id is nullable, while the remaining six are NOT
                // NULL.
                final HashMap<String, TableInfo.Column> _columnsCategory = new HashMap<String, TableInfo.Column>(7);
                _columnsCategory.put("category_id", new TableInfo.Column("category_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCategory.put("category_name", new TableInfo.Column("category_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCategory.put("lastModifiedTime", new TableInfo.Column("lastModifiedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCategory.put("offlineCategoryId", new TableInfo.Column("offlineCategoryId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCategory.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCategory.put("errorMessage", new TableInfo.Column("errorMessage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCategory.put("errorCode", new TableInfo.Column("errorCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCategory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCategory = new HashSet<TableInfo.Index>(2);
                _indicesCategory.add(new TableInfo.Index("index_Category_offlineCategoryId", false, Arrays.asList("offlineCategoryId")));
                _indicesCategory.add(new TableInfo.Index("index_Category_category_name", false, Arrays.asList("category_name")));
                final TableInfo _infoCategory = new TableInfo("Category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
                final TableInfo _existingCategory = TableInfo.read(_db, "Category");
                if (!_infoCategory.equals(_existingCategory)) {
                    return new RoomOpenHelper.ValidationResult(false, "Category(com.zoho.stocktracker.db.category.Category).\n"
                            + " Expected:\n" + _infoCategory + "\n"
                            + " Found:\n" + _existingCategory);
                }
                // The offline category table has 11 columns and no indexes. isSyncedToServer is
                // its only NOT NULL flag apart from _id and entity.
                final HashMap<String, TableInfo.Column> _columnsOfflineCategoryTable = new HashMap<String, TableInfo.Column>(11);
                _columnsOfflineCategoryTable.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfflineCategoryTable.put("entity", new TableInfo.Column("entity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfflineCategoryTable.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfflineCategoryTable.put("offlineId", new TableInfo.Column("offlineId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfflineCategoryTable.put("jsonString", new TableInfo.Column("jsonString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfflineCategoryTable.put("uniqueWorkerTag", new TableInfo.Column("uniqueWorkerTag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfflineCategoryTable.put("errorMessage", new TableInfo.Column("errorMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfflineCategoryTable.put("errorCode", new TableInfo.Column("errorCode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // An INTEGER NOT NULL flag. It must be stored with a value, since validation
                // expects notNull true.
                _columnsOfflineCategoryTable.put("isSyncedToServer", new TableInfo.Column("isSyncedToServer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfflineCategoryTable.put("zuid", new TableInfo.Column("zuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfflineCategoryTable.put("zoid", new TableInfo.Column("zoid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysOfflineCategoryTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesOfflineCategoryTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoOfflineCategoryTable = new TableInfo("Offline_category_table", _columnsOfflineCategoryTable, _foreignKeysOfflineCategoryTable, _indicesOfflineCategoryTable);
                final TableInfo _existingOfflineCategoryTable = TableInfo.read(_db, "Offline_category_table");
                if (!_infoOfflineCategoryTable.equals(_existingOfflineCategoryTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "Offline_category_table(com.zoho.stocktracker.db.category.OfflineCategory).\n"
                            + " Expected:\n" + _infoOfflineCategoryTable + "\n"
                            + " Found:\n" + _existingOfflineCategoryTable);
                }
                // InventoryAdjustments has 21 columns; _id is put last here, matching its last
                // place in the CREATE statement, although the order of puts does not matter to the
                // comparison.
                final HashMap<String, TableInfo.Column> _columnsInventoryAdjustments = new HashMap<String, TableInfo.Column>(21);
                _columnsInventoryAdjustments.put("adjustment_type", new TableInfo.Column("adjustment_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsInventoryAdjustments.put("reason", new TableInfo.Column("reason", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsInventoryAdjustments.put("inventory_adjustment_id", new TableInfo.Column("inventory_adjustment_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsInventoryAdjustments.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsInventoryAdjustments.put("dateFormated", new TableInfo.Column("dateFormated", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsInventoryAdjustments.put("created_by_name", new TableInfo.Column("created_by_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsInventoryAdjustments.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsInventoryAdjustments.put("line_items", new TableInfo.Column("line_items", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsInventoryAdjustments.put("itemName", new TableInfo.Column("itemName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsInventoryAdjustments.put("custom_fields", new TableInfo.Column("custom_fields", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsInventoryAdjustments.put("quantity_adjusted", new TableInfo.Column("quantity_adjusted", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsInventoryAdjustments.put("createdTime", new TableInfo.Column("createdTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsInventoryAdjustments.put("lastModifiedTime", new TableInfo.Column("lastModifiedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsInventoryAdjustments.put("offline_inventory_adjustment_id", new TableInfo.Column("offline_inventory_adjustment_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsInventoryAdjustments.put("offline_item_id", new TableInfo.Column("offline_item_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsInventoryAdjustments.put("contactId", new TableInfo.Column("contactId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsInventoryAdjustments.put("contactType", new TableInfo.Column("contactType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsInventoryAdjustments.put("offlineContactId", new TableInfo.Column("offlineContactId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsInventoryAdjustments.put("errorMessage", new TableInfo.Column("errorMessage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsInventoryAdjustments.put("errorCode", new TableInfo.Column("errorCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsInventoryAdjustments.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysInventoryAdjustments = new HashSet<TableInfo.ForeignKey>(0);
                // Only the date index is expected for InventoryAdjustments. It is non-unique and
                // covers one column.
                final HashSet<TableInfo.Index> _indicesInventoryAdjustments = new HashSet<TableInfo.Index>(1);
                _indicesInventoryAdjustments.add(new TableInfo.Index("index_InventoryAdjustments_date", false, Arrays.asList("date")));
                final TableInfo _infoInventoryAdjustments = new TableInfo("InventoryAdjustments", _columnsInventoryAdjustments, _foreignKeysInventoryAdjustments, _indicesInventoryAdjustments);
                final TableInfo _existingInventoryAdjustments = TableInfo.read(_db, "InventoryAdjustments");
                if (!_infoInventoryAdjustments.equals(_existingInventoryAdjustments)) {
                    return new RoomOpenHelper.ValidationResult(false, "InventoryAdjustments(com.zoho.stocktracker.db.adjustments.InventoryAdjustments).\n"
                            + " Expected:\n" + _infoInventoryAdjustments + "\n"
                            + " Found:\n" + _existingInventoryAdjustments);
                }
                // The offline adjustment table has 17 columns, with three NOT NULL sync flags:
                // isItemSyncToServer, isSyncContactToServer and isAdjustmentSyncedToServer.
                final HashMap<String, TableInfo.Column> _columnsOfflineAdjustmentTable = new HashMap<String, TableInfo.Column>(17);
                _columnsOfflineAdjustmentTable.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfflineAdjustmentTable.put("entity", new TableInfo.Column("entity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfflineAdjustmentTable.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfflineAdjustmentTable.put("offlineId", new TableInfo.Column("offlineId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfflineAdjustmentTable.put("jsonString", new TableInfo.Column("jsonString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfflineAdjustmentTable.put("uniqueWorkerTag", new TableInfo.Column("uniqueWorkerTag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfflineAdjustmentTable.put("contactId", new TableInfo.Column("contactId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfflineAdjustmentTable.put("isItemSyncToServer", new TableInfo.Column("isItemSyncToServer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfflineAdjustmentTable.put("contactType", new TableInfo.Column("contactType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfflineAdjustmentTable.put("offlineContactId", new TableInfo.Column("offlineContactId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfflineAdjustmentTable.put("oflineItemId", new TableInfo.Column("oflineItemId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfflineAdjustmentTable.put("isSyncContactToServer", new TableInfo.Column("isSyncContactToServer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfflineAdjustmentTable.put("isAdjustmentSyncedToServer", new TableInfo.Column("isAdjustmentSyncedToServer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfflineAdjustmentTable.put("errorMessage", new TableInfo.Column("errorMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfflineAdjustmentTable.put("errorCode", new TableInfo.Column("errorCode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfflineAdjustmentTable.put("zuid", new TableInfo.Column("zuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfflineAdjustmentTable.put("zoid", new TableInfo.Column("zoid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysOfflineAdjustmentTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesOfflineAdjustmentTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoOfflineAdjustmentTable = new TableInfo("Offline_adjustment_table", _columnsOfflineAdjustmentTable, _foreignKeysOfflineAdjustmentTable, _indicesOfflineAdjustmentTable);
                final TableInfo _existingOfflineAdjustmentTable = TableInfo.read(_db, "Offline_adjustment_table");
                if (!_infoOfflineAdjustmentTable.equals(_existingOfflineAdjustmentTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "Offline_adjustment_table(com.zoho.stocktracker.db.adjustments.OfflineInventoryAdjusments).\n"
                            + " Expected:\n" + _infoOfflineAdjustmentTable + "\n"
                            + " Found:\n" + _existingOfflineAdjustmentTable);
                }
                // LineItem_table has 10 columns and no indexes or foreign keys. adjustmentId and
                // offlineAdjustmentId are plain TEXT with no link enforced by SQLite.
                final HashMap<String, TableInfo.Column> _columnsLineItemTable = new HashMap<String, TableInfo.Column>(10);
                _columnsLineItemTable.put("itemId", new TableInfo.Column("itemId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLineItemTable.put("line_item_id", new TableInfo.Column("line_item_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLineItemTable.put("itemName", new TableInfo.Column("itemName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLineItemTable.put("sku", new TableInfo.Column("sku", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLineItemTable.put("quantity_adjusted", new TableInfo.Column("quantity_adjusted", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLineItemTable.put("offlineItemId", new TableInfo.Column("offlineItemId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLineItemTable.put("offlineLineItemId", new TableInfo.Column("offlineLineItemId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLineItemTable.put("adjustmentId", new TableInfo.Column("adjustmentId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLineItemTable.put("offlineAdjustmentId", new TableInfo.Column("offlineAdjustmentId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLineItemTable.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLineItemTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLineItemTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoLineItemTable = new TableInfo("LineItem_table", _columnsLineItemTable, _foreignKeysLineItemTable, _indicesLineItemTable);
                final TableInfo _existingLineItemTable = TableInfo.read(_db, "LineItem_table");
                if (!_infoLineItemTable.equals(_existingLineItemTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "LineItem_table(com.zoho.stocktracker.db.adjustments.LineItems).\n"
                            + " Expected:\n" + _infoLineItemTable + "\n"
                            + " Found:\n" + _existingLineItemTable);
                }
                final HashMap<String, TableInfo.Column> _columnsContacts = new HashMap<String, TableInfo.Column>(12);
                _columnsContacts.put("contactId", new TableInfo.Column("contactId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsContacts.put("contactType", new TableInfo.Column("contactType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsContacts.put("contactName", new TableInfo.Column("contactName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsContacts.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsContacts.put("contactPersons", new TableInfo.Column("contactPersons", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsContacts.put("createdTime", new TableInfo.Column("createdTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsContacts.put("lastModifiedTime", new TableInfo.Column("lastModifiedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsContacts.put("offlineContactId", new TableInfo.Column("offlineContactId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsContacts.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsContacts.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsContacts.put("errorMessage", new TableInfo.Column("errorMessage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsContacts.put("errorCode", new TableInfo.Column("errorCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysContacts = new HashSet<TableInfo.ForeignKey>(0);
                // One non-unique index, so several Contacts rows may carry the same
                // offlineContactId.
                final HashSet<TableInfo.Index> _indicesContacts = new HashSet<TableInfo.Index>(1);
                _indicesContacts.add(new TableInfo.Index("index_Contacts_offlineContactId", false, Arrays.asList("offlineContactId")));
                final TableInfo _infoContacts = new TableInfo("Contacts", _columnsContacts, _foreignKeysContacts, _indicesContacts);
                final TableInfo _existingContacts = TableInfo.read(_db, "Contacts");
                if (!_infoContacts.equals(_existingContacts)) {
                    return new RoomOpenHelper.ValidationResult(false, "Contacts(com.zoho.stocktracker.db.contacts.Contacts).\n"
                            + " Expected:\n" + _infoContacts + "\n"
                            + " Found:\n" + _existingContacts);
                }
                // The offline contact table has 11 columns, checked by name regardless of the
                // order in which they are put into the map.
                final HashMap<String, TableInfo.Column> _columnsOfflineContactTable = new HashMap<String, TableInfo.Column>(11);
                _columnsOfflineContactTable.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfflineContactTable.put("entity", new TableInfo.Column("entity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfflineContactTable.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfflineContactTable.put("offlineId", new TableInfo.Column("offlineId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfflineContactTable.put("jsonString", new TableInfo.Column("jsonString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfflineContactTable.put("uniqueWorkerTag", new TableInfo.Column("uniqueWorkerTag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfflineContactTable.put("errorMessage", new TableInfo.Column("errorMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfflineContactTable.put("errorCode", new TableInfo.Column("errorCode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfflineContactTable.put("zuid", new TableInfo.Column("zuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfflineContactTable.put("isSyncedToServer", new TableInfo.Column("isSyncedToServer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOfflineContactTable.put("zoid", new TableInfo.Column("zoid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysOfflineContactTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesOfflineContactTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoOfflineContactTable = new TableInfo("Offline_contact_table", _columnsOfflineContactTable, _foreignKeysOfflineContactTable, _indicesOfflineContactTable);
                final TableInfo _existingOfflineContactTable = TableInfo.read(_db, "Offline_contact_table");
                if (!_infoOfflineContactTable.equals(_existingOfflineContactTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "Offline_contact_table(com.zoho.stocktracker.db.contacts.OfflineContact).\n"
                            + " Expected:\n" + _infoOfflineContactTable + "\n"
                            + " Found:\n" + _existingOfflineContactTable);
                }
                // Country is checked with three columns: country_code, id and the _id key. Both
                // text columns must be NOT NULL on disk.
                final HashMap<String, TableInfo.Column> _columnsCountry = new HashMap<String, TableInfo.Column>(3);
                _columnsCountry.put("country_code", new TableInfo.Column("country_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCountry.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCountry.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCountry = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCountry = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCountry = new TableInfo("Country", _columnsCountry, _foreignKeysCountry, _indicesCountry);
                final TableInfo _existingCountry = TableInfo.read(_db, "Country");
                if (!_infoCountry.equals(_existingCountry)) {
                    return new RoomOpenHelper.ValidationResult(false, "Country(com.zoho.stocktracker.ui.organization.model.Country).\n"
                            + " Expected:\n" + _infoCountry + "\n"
                            + " Found:\n" + _existingCountry);
                }
                // Currency's two text columns are nullable, so notNull is false for both; only _id
                // is NOT NULL.
                final HashMap<String, TableInfo.Column> _columnsCurrency = new HashMap<String, TableInfo.Column>(3);
                _columnsCurrency.put("currency_name", new TableInfo.Column("currency_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCurrency.put("currency_code", new TableInfo.Column("currency_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCurrency.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCurrency = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCurrency = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCurrency = new TableInfo("Currency", _columnsCurrency, _foreignKeysCurrency, _indicesCurrency);
                final TableInfo _existingCurrency = TableInfo.read(_db, "Currency");
                if (!_infoCurrency.equals(_existingCurrency)) {
                    return new RoomOpenHelper.ValidationResult(false, "Currency(com.zoho.stocktracker.ui.organization.model.Currency).\n"
                            + " Expected:\n" + _infoCurrency + "\n"
                            + " Found:\n" + _existingCurrency);
                }
                // TimeZone and State have identical shapes (id, text, _id), but each is read and
                // compared against its own table name.
                final HashMap<String, TableInfo.Column> _columnsTimeZone = new HashMap<String, TableInfo.Column>(3);
                _columnsTimeZone.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimeZone.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimeZone.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTimeZone = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTimeZone = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTimeZone = new TableInfo("TimeZone", _columnsTimeZone, _foreignKeysTimeZone, _indicesTimeZone);
                final TableInfo _existingTimeZone = TableInfo.read(_db, "TimeZone");
                if (!_infoTimeZone.equals(_existingTimeZone)) {
                    return new RoomOpenHelper.ValidationResult(false, "TimeZone(com.zoho.stocktracker.ui.organization.model.TimeZone).\n"
                            + " Expected:\n" + _infoTimeZone + "\n"
                            + " Found:\n" + _existingTimeZone);
                }
                // State is the last table checked. Reaching this point means every earlier table
                // matched.
                final HashMap<String, TableInfo.Column> _columnsState = new HashMap<String, TableInfo.Column>(3);
                _columnsState.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsState.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsState.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysState = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesState = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoState = new TableInfo("State", _columnsState, _foreignKeysState, _indicesState);
                final TableInfo _existingState = TableInfo.read(_db, "State");
                if (!_infoState.equals(_existingState)) {
                    return new RoomOpenHelper.ValidationResult(false, "State(com.zoho.stocktracker.ui.organization.model.State).\n"
                            + " Expected:\n" + _infoState + "\n"
                            + " Found:\n" + _existingState);
                }
                // A successful result with no message. Room then goes on to finish the migration
                // and record the identity hash.
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            // No FTS tables exist in this schema, so no sync triggers need to be restored after
            // migrations.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }
        }, "db21afbcf0b2898fc0bde2b5d82dd568", "07d8e8944144895b2b60411ff7b0cc8e");
        // config.name is the database file name; Room uses a null name for an in-memory database.
        // The RoomOpenHelper is installed as the callback, so the open, create and upgrade events
        // from SQLite reach the delegate above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        // The factory comes from the Room builder configuration. Unless another one is supplied,
        // it wraps the platform SQLite open helper.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        // Returned without being opened. Room stores it and calls it later from getOpenHelper.
        return _helper;
    }

    /**
     * Room calls this during setup. Only writes to the tables named here notify observers, so a
     * table missing from this list would never trigger refreshes.
     */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty: no table is registered as an FTS shadow table and no views are
        // defined, so a write maps only to the table it touches.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // The fourteen names must match the CREATE TABLE names exactly, including case such as
        // LineItem_table and Offline_item_table.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "organization_details","Items","Offline_item_table","Category","Offline_category_table","InventoryAdjustments","Offline_adjustment_table","LineItem_table","Contacts","Offline_contact_table","Country","Currency","TimeZone","State");
    }

    /**
     * Deletes every row of the fourteen entity tables in one transaction, then checkpoints and
     * compacts the file. The schema and room_master_table are left in place.
     */
    @Override
    public void clearAllTables() {
        // Fails when called from the main thread, unless the builder allowed main-thread queries,
        // because the work below blocks on disk I/O.
        assertNotMainThread();
        // Opens the database if needed. That can run the create, migrate and open callbacks first.
        final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        try {
            // Checked again right before the transaction starts, as RoomDatabase.beginTransaction
            // expects to be called off the main thread.
            assertNotMainThread();
            // All fourteen DELETEs belong to this transaction, so either every table is emptied
            // or, if one statement throws, none is.
            beginTransaction();
            // DELETE does not reset AUTOINCREMENT counters. If the largest organization_details id
            // was 7, the next row inserted after clearing gets 8, not 1; the same holds for each
            // _id column.
            _db.execSQL("DELETE FROM `organization_details`");
            _db.execSQL("DELETE FROM `Items`");
            _db.execSQL("DELETE FROM `Offline_item_table`");
            _db.execSQL("DELETE FROM `Category`");
            _db.execSQL("DELETE FROM `Offline_category_table`");
            _db.execSQL("DELETE FROM `InventoryAdjustments`");
            _db.execSQL("DELETE FROM `Offline_adjustment_table`");
            _db.execSQL("DELETE FROM `LineItem_table`");
            _db.execSQL("DELETE FROM `Contacts`");
            _db.execSQL("DELETE FROM `Offline_contact_table`");
            _db.execSQL("DELETE FROM `Country`");
            _db.execSQL("DELETE FROM `Currency`");
            _db.execSQL("DELETE FROM `TimeZone`");
            _db.execSQL("DELETE FROM `State`");
            // Without this call, endTransaction in the finally block rolls back all the deletes.
            setTransactionSuccessful();
        } finally {
            // Runs even if a DELETE threw, so the transaction is always closed. The exception
            // still propagates after the finally block completes.
            endTransaction();
            // Copies the write-ahead log into the main file before compacting. The cursor is
            // closed at once because only the side effect is needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. If the caller already held an outer
            // transaction, endTransaction leaves it open and compacting is skipped.
            if (!_db.inTransaction()) {
                // Rebuilds the file to give back the pages freed by the deletes, so the file
                // shrinks on disk.
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Room checks this map against the type converters supplied to its builder. Every DAO
     * interface maps to an empty list, so none of them needs a converter.
     */
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // The keys are the DAO interface types returned by the getters below, fourteen in all, one
        // for each volatile field.
        _typeConvertersMap.put(ItemsDao.class, Collections.emptyList());
        _typeConvertersMap.put(PendingRecordDao.class, Collections.emptyList());
        _typeConvertersMap.put(OrganizationDetailsDao.class, Collections.emptyList());
        _typeConvertersMap.put(CategoryDao.class, Collections.emptyList());
        _typeConvertersMap.put(RecordDao.class, Collections.emptyList());
        _typeConvertersMap.put(AdjustmentDao.class, Collections.emptyList());
        _typeConvertersMap.put(AdjustmentQueryDao.class, Collections.emptyList());
        _typeConvertersMap.put(LineItemDao.class, Collections.emptyList());
        _typeConvertersMap.put(ContactDao.class, Collections.emptyList());
        _typeConvertersMap.put(OfflineContactDao.class, Collections.emptyList());
        _typeConvertersMap.put(CountryDao.class, Collections.emptyList());
        _typeConvertersMap.put(CurrencyDao.class, Collections.emptyList());
        _typeConvertersMap.put(StateItemDao.class, Collections.emptyList());
        _typeConvertersMap.put(StateDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    /**
     * This is the lazy getter the later getters copy. It gives every caller the same
     * OrganizationDetailsDaoImpl for the lifetime of this database object.
     */
    @Override
    public OrganizationDetailsDao getOrganizationDetailsDao() {
        // Fast path without locking. The volatile read sees either null or a fully built DAO,
        // never a partly built one.
        if (_organizationDetailsDao != null) {
            return _organizationDetailsDao;
        } else {
            // All fourteen getters lock on this database object, so building one DAO briefly
            // blocks the first call to any other getter.
            synchronized(this) {
                // The second check stops a duplicate. If threads A and B both saw null, A builds
                // the DAO while B waits; B then finds the field set and returns the same instance.
                if(_organizationDetailsDao == null) {
                    _organizationDetailsDao = new OrganizationDetailsDaoImpl(this);
                }
                // Returned from inside the lock, so the thread that wrote the field also returns
                // it without reading it again.
                return _organizationDetailsDao;
            }
        }
    }

    /**
     * Same lazy pattern. The OfflineItemDaoImpl is kept in _pendingRecordDao.
     */
    @Override
    public PendingRecordDao getPendingRecordDao() {
        if (_pendingRecordDao != null) {
            return _pendingRecordDao;
        } else {
            synchronized(this) {
                if(_pendingRecordDao == null) {
                    // The instance is built with this database, so its queries go through this
                    // class's open helper and invalidation tracker.
                    _pendingRecordDao = new OfflineItemDaoImpl(this);
                }
                return _pendingRecordDao;
            }
        }
    }

    /**
     * Same lazy pattern. The CategoryDaoImpl is kept in _categoryDao.
     */
    @Override
    public CategoryDao getCategoryDao() {
        if (_categoryDao != null) {
            return _categoryDao;
        } else {
            synchronized(this) {
                if(_categoryDao == null) {
                    // Built only on the first call after construction. Later calls return the
                    // cached field and skip the lock.
                    _categoryDao = new CategoryDaoImpl(this);
                }
                return _categoryDao;
            }
        }
    }

    /**
     * Same lazy pattern. The OfflineCategoryDaoImpl is kept in _recordDao.
     */
    @Override
    public RecordDao getRecordDao() {
        if (_recordDao != null) {
            return _recordDao;
        } else {
            synchronized(this) {
                if(_recordDao == null) {
                    // The type stored here differs from the declared interface name. Code that
                    // needs RecordDao receives the OfflineCategoryDaoImpl.
                    _recordDao = new OfflineCategoryDaoImpl(this);
                }
                return _recordDao;
            }
        }
    }

    /**
     * Same lazy pattern. The InventoryAdjustmentDao is kept in _adjustmentDao.
     */
    @Override
    public AdjustmentDao getAdjustmentDao() {
        if (_adjustmentDao != null) {
            return _adjustmentDao;
        } else {
            synchronized(this) {
                if(_adjustmentDao == null) {
                    // InventoryAdjustmentDao is constructed directly here, with this database as
                    // its only argument, and stored as an AdjustmentDao.
                    _adjustmentDao = new InventoryAdjustmentDao(this);
                }
                return _adjustmentDao;
            }
        }
    }

    /**
     * Same lazy pattern. The ContactDaoImpl is kept in _contactDao.
     */
    @Override
    public ContactDao getContactDao() {
        if (_contactDao != null) {
            return _contactDao;
        } else {
            synchronized(this) {
                if(_contactDao == null) {
                    // Created at most once per database instance. A second SimpleInventoryDB_Impl
                    // gets its own ContactDaoImpl.
                    _contactDao = new ContactDaoImpl(this);
                }
                return _contactDao;
            }
        }
    }

    /**
     * Same lazy pattern. The CountryDaoImpl is kept in _countryDao.
     */
    @Override
    public CountryDao getCountryDao() {
        if (_countryDao != null) {
            return _countryDao;
        } else {
            synchronized(this) {
                if(_countryDao == null) {
                    // Same double check: the null test under the lock is what keeps two first
                    // callers from each creating a CountryDaoImpl.
                    _countryDao = new CountryDaoImpl(this);
                }
                return _countryDao;
            }
        }
    }

    /**
     * Same lazy pattern. The CurrencyDaoImpl is kept in _currencyDao.
     */
    @Override
    public CurrencyDao getCurrencyDao() {
        if (_currencyDao != null) {
            return _currencyDao;
        } else {
            synchronized(this) {
                if(_currencyDao == null) {
                    // Returns the cached CurrencyDaoImpl on every call after the first.
                    _currencyDao = new CurrencyDaoImpl(this);
                }
                return _currencyDao;
            }
        }
    }

    /**
     * Same lazy pattern. The ItemDaoImpl is kept in _itemsDao.
     */
    @Override
    public ItemsDao getItemsDao() {
        if (_itemsDao != null) {
            return _itemsDao;
        } else {
            synchronized(this) {
                if(_itemsDao == null) {
                    // Items and the offline item table have separate DAOs; this getter serves only
                    // ItemDaoImpl, and getPendingRecordDao serves OfflineItemDaoImpl.
                    _itemsDao = new ItemDaoImpl(this);
                }
                return _itemsDao;
            }
        }
    }

    /**
     * Same lazy pattern. The LineItemDaoImpl is kept in _lineItemDao.
     */
    @Override
    public LineItemDao getLineItemDao() {
        if (_lineItemDao != null) {
            return _lineItemDao;
        } else {
            synchronized(this) {
                if(_lineItemDao == null) {
                    // Created lazily like the rest. Nothing builds a LineItemDaoImpl until a
                    // caller asks for one.
                    _lineItemDao = new LineItemDaoImpl(this);
                }
                return _lineItemDao;
            }
        }
    }

    /**
     * Same lazy pattern. The OfflineContactDaoImpl is kept in _offlineContactDao.
     */
    @Override
    public OfflineContactDao getOfflineContactDao() {
        if (_offlineContactDao != null) {
            return _offlineContactDao;
        } else {
            synchronized(this) {
                if(_offlineContactDao == null) {
                    // Kept apart from _contactDao, so the contact and offline contact DAOs are two
                    // distinct objects.
                    _offlineContactDao = new OfflineContactDaoImpl(this);
                }
                return _offlineContactDao;
            }
        }
    }

    /**
     * Same lazy pattern. The OfflineAdjustmentDaoImpl is kept in _adjustmentQueryDao.
     */
    @Override
    public AdjustmentQueryDao getAdjustmentQueryDao() {
        if (_adjustmentQueryDao != null) {
            return _adjustmentQueryDao;
        } else {
            synchronized(this) {
                if(_adjustmentQueryDao == null) {
                    // Stored under the AdjustmentQueryDao interface, while getAdjustmentDao keeps
                    // a separate InventoryAdjustmentDao.
                    _adjustmentQueryDao = new OfflineAdjustmentDaoImpl(this);
                }
                return _adjustmentQueryDao;
            }
        }
    }

    /**
     * Same lazy pattern. The TimeZoneDaoImpl is kept in _stateItemDao.
     */
    @Override
    public StateItemDao getStateItemDao() {
        if (_stateItemDao != null) {
            return _stateItemDao;
        } else {
            synchronized(this) {
                if(_stateItemDao == null) {
                    // Stored under the StateItemDao interface. It is a different object from the
                    // StateDaoImpl that getStateDao returns.
                    _stateItemDao = new TimeZoneDaoImpl(this);
                }
                return _stateItemDao;
            }
        }
    }

    /**
     * Same lazy pattern. The StateDaoImpl is kept in _stateDao.
     */
    @Override
    public StateDao getStateDao() {
        if (_stateDao != null) {
            return _stateDao;
        } else {
            synchronized(this) {
                if(_stateDao == null) {
                    // The last of the fourteen lazy DAOs. Each getter writes only its own field,
                    // so adding a DAO needs a new field, a new getter and a new entry in
                    // getRequiredTypeConverters.
                    _stateDao = new StateDaoImpl(this);
                }
                return _stateDao;
            }
        }
    }
}
