/*
 * Defines the Room database for the single tbOption table. createOpenHelper gives RoomOpenHelper a
 * delegate that creates, drops and validates the table and records the schema identity, and the
 * framework calls those hooks when the file is created, opened or migrated.
 * createInvalidationTracker registers tbOption so observers hear about writes. clearAllTables
 * empties the table, and optionDao lazily builds one OptionOptionDao_Impl that all callers of this
 * instance share.
 */
package com.fenvebex.withapet.model.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Written by hand in the form of the Room 2.4 generated History_HistoryDatabase_Impl (no annotation
 * processor runs here). The table is the one that OptionOptionDao_Impl reads and writes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class Option_OptionDatabase_Impl extends Option.OptionDatabase {
  // Volatile, so the unlocked first check in optionDao sees a fully built DAO published by another
  // thread.
  private volatile Option.OptionDao _optionDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1; RoomOpenHelper compares it with the version stored in
    // the file to choose between creating, migrating or opening as is.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // recordSortOrder, favoriteDeviceName and favoriteDeviceId may be NULL and the other
        // columns may not. This DDL must match the TableInfo built in onValidateSchema, or
        // validation fails on open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbOption` (`idx` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `graphMode` INTEGER NOT NULL, `timeInterval` INTEGER NOT NULL, `recordSortOrder` INTEGER, `showIntro` INTEGER NOT NULL, `autoSoundLevel` INTEGER NOT NULL, `favoriteDeviceName` TEXT, `favoriteDeviceId` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash in the fixed row 42. On later opens RoomOpenHelper compares it
        // with the first hash passed to its constructor below, so the two literals must stay
        // equal.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5b2286480af173d1dc4c58cb5fee35dc')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs during destructive migration: the table is dropped with all its rows, then each
        // registered listener is told.
        _db.execSQL("DROP TABLE IF EXISTS `tbOption`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the handle before the tracker and listeners run, so base-class calls that rely on
        // mDatabase work inside them.
        mDatabase = _db;
        // Prepares the InvalidationTracker on this connection; without it, observers of tbOption
        // get no change notifications.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears full-text-search sync triggers before any migration step runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsTbOption = new HashMap<String, TableInfo.Column>(8);
        // Arguments are name, declared type, NOT NULL flag, primary key position (1 for idx, 0 for
        // columns outside the key), default value and origin.
        _columnsTbOption.put("idx", new TableInfo.Column("idx", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbOption.put("graphMode", new TableInfo.Column("graphMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbOption.put("timeInterval", new TableInfo.Column("timeInterval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbOption.put("recordSortOrder", new TableInfo.Column("recordSortOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbOption.put("showIntro", new TableInfo.Column("showIntro", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbOption.put("autoSoundLevel", new TableInfo.Column("autoSoundLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbOption.put("favoriteDeviceName", new TableInfo.Column("favoriteDeviceName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbOption.put("favoriteDeviceId", new TableInfo.Column("favoriteDeviceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbOption = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbOption = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbOption = new TableInfo("tbOption", _columnsTbOption, _foreignKeysTbOption, _indicesTbOption);
        final TableInfo _existingTbOption = TableInfo.read(_db, "tbOption");
        // Compares columns, foreign keys and indices. Any difference, such as a missing column or
        // a changed nullability, gives a failed result whose message shows both shapes, and
        // RoomOpenHelper then throws.
        if (! _infoTbOption.equals(_existingTbOption)) {
          return new RoomOpenHelper.ValidationResult(false, "tbOption(com.fenvebex.withapet.model.database.Option.OptionEntity).\n"
                  + " Expected:\n" + _infoTbOption + "\n"
                  + " Found:\n" + _existingTbOption);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5b2286480af173d1dc4c58cb5fee35dc", "f84fab9b50a43838a3423f88d2466b81");
    // The file name and the SQLite factory both come from the Room configuration, so whoever built
    // the database decides them.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // tbOption is the only observed table; the empty maps mean there are no FTS shadow tables and
    // no views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tbOption");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since the delete and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tbOption`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the deletion into the main file.
      // The cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // Skips VACUUM when an outer transaction is still open, because SQLite cannot vacuum inside
      // one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Links the DAO class to the converters its implementation requires, so Room can check that
    // each one was supplied to the builder.
    _typeConvertersMap.put(Option.OptionDao.class, OptionOptionDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Option.OptionDao optionDao() {
    // Double-checked locking: the fast path reads the volatile field without a lock, and the
    // synchronized recheck ensures racing threads build only one DAO.
    if (_optionDao != null) {
      return _optionDao;
    } else {
      synchronized(this) {
        if(_optionDao == null) {
          _optionDao = new OptionOptionDao_Impl(this);
        }
        return _optionDao;
      }
    }
  }
}
