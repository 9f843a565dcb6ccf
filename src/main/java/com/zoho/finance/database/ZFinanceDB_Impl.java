/*
 * Room database implementation that defines five tables, creates and drops them, checks the
 * on-disk schema against the expected one, and lazily supplies the DAO. createOpenHelper wraps a
 * RoomOpenHelper.Delegate inside the SQLite helper made by the configured factory. Room calls
 * createAllTables when the file is first created, onValidateSchema after creation or migration,
 * and onOpen on every open. createInvalidationTracker lists the same five tables so change
 * notifications cover each of them. The CREATE statements, the expected TableInfo objects and the
 * tracker's table list describe one schema and must change together.
 */
package com.zoho.finance.database;

import gc.AutocompleteDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jd.AutocompleteDaoImpl;

import mc.TrackingDao;

import o3.DatabaseConfiguration;
import o3.InvalidationTracker;
import o3.RoomDatabase;
import o3.RoomOpenHelper;

import q3.DBUtil;
import q3.TableInfo;

import u3.SupportSQLiteOpenHelper;

import v3.SupportSQLiteDatabase;

/**
 * Supplies ZFinanceDB with its schema handling, invalidation tracker and DAO instance.
 */
public final class ZFinanceDB_Impl extends ZFinanceDB {
  /**
   * Cached DAO. It is volatile so that the double-checked creation in getTrackingDao publishes a
   * fully built instance to other threads.
   */
  public volatile AutocompleteDaoImpl _autocompleteDao;

  /**
   * Builds the SQLite open helper for schema version 10. The identity hash written into
   * room_master_table must equal the first hash passed to RoomOpenHelper, or the identity check on
   * open fails.
   */
  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(10) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // Location samples with an autoincrementing _id. Only locationReceivedTime and event may
        // be null, which onValidateSchema mirrors with notNull false for those two columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `zf_location_table` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `time` INTEGER NOT NULL, `locationReceivedTime` TEXT, `locationAccuracy` REAL NOT NULL, `locationSpeed` REAL NOT NULL, `locationMode` INTEGER NOT NULL, `isSpoofedLocation` INTEGER NOT NULL, `internetAvailability` TEXT NOT NULL, `batterySaver` TEXT NOT NULL, `batteryOptimisation` TEXT NOT NULL, `batteryCharging` TEXT NOT NULL, `batteryPercent` INTEGER NOT NULL, `ramUsage` TEXT NOT NULL, `event` TEXT, `locationProvider` TEXT NOT NULL)");
        // Paging state per entity and search query: page and per_page are nullable, while
        // hasMorePage is required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `search_indexing_table` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `entity` TEXT, `searchQuery` TEXT, `hasMorePage` INTEGER NOT NULL, `page` INTEGER, `per_page` INTEGER)");
        // User autocomplete rows keyed by a text id; amexIsEnrolled is a required INTEGER.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_autocomplete_object` (`id` TEXT NOT NULL, `text` TEXT NOT NULL, `email` TEXT, `employee_number` TEXT, `zuid` TEXT, `customer_id` TEXT, `photo_url` TEXT, `amexIsEnrolled` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // General autocomplete rows keyed by id; every column except id and text is nullable.
        db.execSQL("CREATE TABLE IF NOT EXISTS `default_autocomplete_object` (`id` TEXT NOT NULL, `text` TEXT NOT NULL, `entity` TEXT, `country` TEXT, `display_name` TEXT, `trip_name` TEXT, `destination` TEXT, `placeholder` TEXT, `startDate` TEXT, `endDate` TEXT, `purchase_request_number` TEXT, `amount` TEXT, `account_name` TEXT, `description` TEXT, `purchase_request_id` TEXT, PRIMARY KEY(`id`))");
        // Customer autocomplete rows keyed by id, where only customer_id and amount are optional.
        db.execSQL("CREATE TABLE IF NOT EXISTS `customer_autocomplete_object` (`id` TEXT NOT NULL, `text` TEXT NOT NULL, `customer_id` TEXT, `amount` TEXT, PRIMARY KEY(`id`))");
        // The index is unique on text, so two customer rows with the same text cannot both be
        // stored, even with different ids.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_customer_autocomplete_object_text` ON `customer_autocomplete_object` (`text`)");
        // Room's bookkeeping table, whose stored identity_hash Room compares against the expected
        // hash when the database opens.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row with id 42, so repeating this statement never adds
        // a second row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e853503a4cac7776f48143050ab21c14')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Drops only the five data tables; room_master_table stays in place.
        db.execSQL("DROP TABLE IF EXISTS `zf_location_table`");
        db.execSQL("DROP TABLE IF EXISTS `search_indexing_table`");
        db.execSQL("DROP TABLE IF EXISTS `user_autocomplete_object`");
        db.execSQL("DROP TABLE IF EXISTS `default_autocomplete_object`");
        db.execSQL("DROP TABLE IF EXISTS `customer_autocomplete_object`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.getClass();
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.getClass();
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // The handle is stored before the invalidation tracker is initialized from it and before
        // callbacks run, so both work on the opened database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Each registered callback receives onOpen only after this method's own setup is done.
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // Room runs this before migrations; it removes FTS sync triggers from db.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(
          final SupportSQLiteDatabase db) {
        // Each table is checked the same way. The expected columns, foreign keys and indices are
        // built into a TableInfo and compared with TableInfo.read from db. The first mismatch
        // returns a failing result for that table, so later tables are not checked.
        final HashMap<String, TableInfo.Column> _columnsZfLocationTable = new HashMap<String, TableInfo.Column>(17);
        // Column arguments are name, type, notNull, primary key position (1 marks the key column,
        // 0 none), default value and origin.
        _columnsZfLocationTable.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZfLocationTable.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZfLocationTable.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZfLocationTable.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull false matches the missing NOT NULL on this column in createAllTables; changing
        // one side without the other fails validation.
        _columnsZfLocationTable.put("locationReceivedTime", new TableInfo.Column("locationReceivedTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZfLocationTable.put("locationAccuracy", new TableInfo.Column("locationAccuracy", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZfLocationTable.put("locationSpeed", new TableInfo.Column("locationSpeed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZfLocationTable.put("locationMode", new TableInfo.Column("locationMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZfLocationTable.put("isSpoofedLocation", new TableInfo.Column("isSpoofedLocation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZfLocationTable.put("internetAvailability", new TableInfo.Column("internetAvailability", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZfLocationTable.put("batterySaver", new TableInfo.Column("batterySaver", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZfLocationTable.put("batteryOptimisation", new TableInfo.Column("batteryOptimisation", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZfLocationTable.put("batteryCharging", new TableInfo.Column("batteryCharging", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZfLocationTable.put("batteryPercent", new TableInfo.Column("batteryPercent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZfLocationTable.put("ramUsage", new TableInfo.Column("ramUsage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZfLocationTable.put("event", new TableInfo.Column("event", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsZfLocationTable.put("locationProvider", new TableInfo.Column("locationProvider", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are expected for the location table.
        final HashSet<TableInfo.ForeignKey> _foreignKeysZfLocationTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesZfLocationTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZfLocationTable = new TableInfo("zf_location_table", _columnsZfLocationTable, _foreignKeysZfLocationTable, _indicesZfLocationTable);
        // TableInfo.read describes the table as it exists on disk, for comparison with the
        // expected description.
        final TableInfo _existingZfLocationTable = TableInfo.read(db, "zf_location_table");
        if (!_infoZfLocationTable.equals(_existingZfLocationTable)) {
          // The message names the table and its mapped class, then the expected and found
          // descriptions on separate lines, so the two can be compared in a log. False marks the
          // schema invalid and Room rejects the open.
          return new RoomOpenHelper.ValidationResult("zf_location_table(com.zoho.finance.gps.model.ZFLocationObj).\n"
                  + " Expected:\n" + _infoZfLocationTable + "\n"
                  + " Found:\n" + _existingZfLocationTable, false);
        }
        // A capacity of 6 matches the six columns declared for search_indexing_table.
        final HashMap<String, TableInfo.Column> _columnsSearchIndexingTable = new HashMap<String, TableInfo.Column>(6);
        _columnsSearchIndexingTable.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchIndexingTable.put("entity", new TableInfo.Column("entity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchIndexingTable.put("searchQuery", new TableInfo.Column("searchQuery", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchIndexingTable.put("hasMorePage", new TableInfo.Column("hasMorePage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchIndexingTable.put("page", new TableInfo.Column("page", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchIndexingTable.put("per_page", new TableInfo.Column("per_page", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchIndexingTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchIndexingTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchIndexingTable = new TableInfo("search_indexing_table", _columnsSearchIndexingTable, _foreignKeysSearchIndexingTable, _indicesSearchIndexingTable);
        final TableInfo _existingSearchIndexingTable = TableInfo.read(db, "search_indexing_table");
        if (!_infoSearchIndexingTable.equals(_existingSearchIndexingTable)) {
          return new RoomOpenHelper.ValidationResult("search_indexing_table(com.zoho.finance.autocomplete.model.SearchIndexingTable).\n"
                  + " Expected:\n" + _infoSearchIndexingTable + "\n"
                  + " Found:\n" + _existingSearchIndexingTable, false);
        }
        // Eight columns: id is the primary key, and besides it only text and amexIsEnrolled are
        // required.
        final HashMap<String, TableInfo.Column> _columnsUserAutocompleteObject = new HashMap<String, TableInfo.Column>(8);
        _columnsUserAutocompleteObject.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAutocompleteObject.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAutocompleteObject.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAutocompleteObject.put("employee_number", new TableInfo.Column("employee_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAutocompleteObject.put("zuid", new TableInfo.Column("zuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAutocompleteObject.put("customer_id", new TableInfo.Column("customer_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAutocompleteObject.put("photo_url", new TableInfo.Column("photo_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAutocompleteObject.put("amexIsEnrolled", new TableInfo.Column("amexIsEnrolled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserAutocompleteObject = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserAutocompleteObject = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserAutocompleteObject = new TableInfo("user_autocomplete_object", _columnsUserAutocompleteObject, _foreignKeysUserAutocompleteObject, _indicesUserAutocompleteObject);
        final TableInfo _existingUserAutocompleteObject = TableInfo.read(db, "user_autocomplete_object");
        if (!_infoUserAutocompleteObject.equals(_existingUserAutocompleteObject)) {
          return new RoomOpenHelper.ValidationResult("user_autocomplete_object(com.zoho.finance.autocomplete.model.UserAutoCompleteObj).\n"
                  + " Expected:\n" + _infoUserAutocompleteObject + "\n"
                  + " Found:\n" + _existingUserAutocompleteObject, false);
        }
        // Fifteen columns matching the CREATE statement; all but id and text are nullable.
        final HashMap<String, TableInfo.Column> _columnsDefaultAutocompleteObject = new HashMap<String, TableInfo.Column>(15);
        _columnsDefaultAutocompleteObject.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefaultAutocompleteObject.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefaultAutocompleteObject.put("entity", new TableInfo.Column("entity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefaultAutocompleteObject.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefaultAutocompleteObject.put("display_name", new TableInfo.Column("display_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefaultAutocompleteObject.put("trip_name", new TableInfo.Column("trip_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefaultAutocompleteObject.put("destination", new TableInfo.Column("destination", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefaultAutocompleteObject.put("placeholder", new TableInfo.Column("placeholder", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefaultAutocompleteObject.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefaultAutocompleteObject.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefaultAutocompleteObject.put("purchase_request_number", new TableInfo.Column("purchase_request_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefaultAutocompleteObject.put("amount", new TableInfo.Column("amount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefaultAutocompleteObject.put("account_name", new TableInfo.Column("account_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefaultAutocompleteObject.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDefaultAutocompleteObject.put("purchase_request_id", new TableInfo.Column("purchase_request_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDefaultAutocompleteObject = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDefaultAutocompleteObject = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDefaultAutocompleteObject = new TableInfo("default_autocomplete_object", _columnsDefaultAutocompleteObject, _foreignKeysDefaultAutocompleteObject, _indicesDefaultAutocompleteObject);
        final TableInfo _existingDefaultAutocompleteObject = TableInfo.read(db, "default_autocomplete_object");
        if (!_infoDefaultAutocompleteObject.equals(_existingDefaultAutocompleteObject)) {
          return new RoomOpenHelper.ValidationResult("default_autocomplete_object(com.zoho.finance.autocomplete.model.DefaultAutoCompleteObj).\n"
                  + " Expected:\n" + _infoDefaultAutocompleteObject + "\n"
                  + " Found:\n" + _existingDefaultAutocompleteObject, false);
        }
        final HashMap<String, TableInfo.Column> _columnsCustomerAutocompleteObject = new HashMap<String, TableInfo.Column>(4);
        _columnsCustomerAutocompleteObject.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerAutocompleteObject.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerAutocompleteObject.put("customer_id", new TableInfo.Column("customer_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomerAutocompleteObject.put("amount", new TableInfo.Column("amount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomerAutocompleteObject = new HashSet<TableInfo.ForeignKey>(0);
        // The customer table is the only one with an expected index, matching the unique index
        // built in createAllTables.
        final HashSet<TableInfo.Index> _indicesCustomerAutocompleteObject = new HashSet<TableInfo.Index>(1);
        // The arguments are the index name, the unique flag, the indexed columns and their sort
        // orders, here text in ascending order.
        _indicesCustomerAutocompleteObject.add(new TableInfo.Index("index_customer_autocomplete_object_text", true, Arrays.asList("text"), Arrays.asList("ASC")));
        final TableInfo _infoCustomerAutocompleteObject = new TableInfo("customer_autocomplete_object", _columnsCustomerAutocompleteObject, _foreignKeysCustomerAutocompleteObject, _indicesCustomerAutocompleteObject);
        final TableInfo _existingCustomerAutocompleteObject = TableInfo.read(db, "customer_autocomplete_object");
        if (!_infoCustomerAutocompleteObject.equals(_existingCustomerAutocompleteObject)) {
          return new RoomOpenHelper.ValidationResult("customer_autocomplete_object(com.zoho.finance.autocomplete.model.CustomerAutoCompleteObj).\n"
                  + " Expected:\n" + _infoCustomerAutocompleteObject + "\n"
                  + " Found:\n" + _existingCustomerAutocompleteObject, false);
        }
        // Reached only when all five tables match; a null message with true lets the open proceed.
        return new RoomOpenHelper.ValidationResult(null, true);
      }
    }, "e853503a4cac7776f48143050ab21c14", "d908f12f3bec5ddb0c8e8aaa410c278f");
    // The RoomOpenHelper becomes the SQLite callback, so create, upgrade and open events from the
    // helper reach the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false);
    // The factory taken from the configuration builds the helper, so the SQLite implementation can
    // change without touching this class.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // Empty maps: none of the tables has an FTS shadow table, and no database views are declared.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the tables created above, or observers of a missing table receive no
    // change notifications.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "zf_location_table","search_indexing_table","user_autocomplete_object","default_autocomplete_object","customer_autocomplete_object");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Both DAO types are registered with no required type converters.
    _typeConvertersMap.put(TrackingDao.class, Collections.emptyList());
    _typeConvertersMap.put(AutocompleteDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<Object>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared, so an empty set is returned.
    final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List getAutoMigrations(
      final LinkedHashMap autoMigrationSpecs) {
    // No auto-migrations are declared, so the list is always empty.
    final List _autoMigrations = new ArrayList<>();
    return _autoMigrations;
  }

  @Override
  public final TrackingDao getTrackingDao() {
    // Fast path without locking once the DAO exists.
    if (_autocompleteDao != null) {
      return _autocompleteDao;
    } else {
      // Locks on the database and checks again, so two threads racing here create only one
      // AutocompleteDaoImpl.
      synchronized(this) {
        if(_autocompleteDao == null) {
          _autocompleteDao = new AutocompleteDaoImpl(this);
        }
        return _autocompleteDao;
      }
    }
  }
}
