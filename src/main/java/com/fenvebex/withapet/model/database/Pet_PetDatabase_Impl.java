/*
 * Defines the Room database that stores pets in one tbPet table. RoomOpenHelper calls the delegate
 * here to create the table, drop it during destructive migration, and check on open that the file
 * still matches the declared columns. The tracker watches tbPet for observers, and clearAllTables
 * deletes every row, then compacts the file. getDao hands out a single lazily built PetPetDao_Impl
 * bound to this instance.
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
 * processor runs here). The table is the one that PetPetDao_Impl reads and writes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class Pet_PetDatabase_Impl extends Pet.PetDatabase {
  // Volatile field read without a lock on the fast path of getDao; volatile makes a DAO published
  // by another thread visible fully built.
  private volatile Pet.PetDao _petDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(4) sets schema version 4; a file stored at a lower version goes through migration,
    // or destructive recreation, before onOpen.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Of the 15 columns only picture, a BLOB, may be NULL. birth, recentBpm, recentBreath and
        // processTiming are INTEGER and weight and temperature are REAL, matching the TableInfo in
        // onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbPet` (`idx` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `patientNum` TEXT NOT NULL, `type` TEXT NOT NULL, `typeEtc` TEXT NOT NULL, `breed` TEXT NOT NULL, `birth` INTEGER NOT NULL, `gender` TEXT NOT NULL, `weight` REAL NOT NULL, `petSize` TEXT NOT NULL, `temperature` REAL NOT NULL, `picture` BLOB, `recentBpm` INTEGER NOT NULL, `recentBreath` INTEGER NOT NULL, `processTiming` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash. It must equal the first hash given to RoomOpenHelper
        // below, or later opens treat the schema as changed.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1ee4b56d989d83f64d9dd6d1a5781a0e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Dropping removes all pet rows; listeners are notified afterward so they can rebuild
        // state that depended on the old data.
        _db.execSQL("DROP TABLE IF EXISTS `tbPet`");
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
        // Set first so that listeners and base-class methods see an open database.
        mDatabase = _db;
        // Installs what the InvalidationTracker needs on this connection, so writes to tbPet reach
        // observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops full-text-search sync triggers before migrations alter tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Sized for the 15 columns below; a column added to the DDL must also be added here, or
        // validation fails.
        final HashMap<String, TableInfo.Column> _columnsTbPet = new HashMap<String, TableInfo.Column>(15);
        // Only idx has primary key position 1; every other column uses 0, which keeps it out of
        // the key.
        _columnsTbPet.put("idx", new TableInfo.Column("idx", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbPet.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbPet.put("patientNum", new TableInfo.Column("patientNum", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbPet.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbPet.put("typeEtc", new TableInfo.Column("typeEtc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbPet.put("breed", new TableInfo.Column("breed", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbPet.put("birth", new TableInfo.Column("birth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbPet.put("gender", new TableInfo.Column("gender", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbPet.put("weight", new TableInfo.Column("weight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbPet.put("petSize", new TableInfo.Column("petSize", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbPet.put("temperature", new TableInfo.Column("temperature", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbPet.put("picture", new TableInfo.Column("picture", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbPet.put("recentBpm", new TableInfo.Column("recentBpm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbPet.put("recentBreath", new TableInfo.Column("recentBreath", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbPet.put("processTiming", new TableInfo.Column("processTiming", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbPet = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbPet = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbPet = new TableInfo("tbPet", _columnsTbPet, _foreignKeysTbPet, _indicesTbPet);
        final TableInfo _existingTbPet = TableInfo.read(_db, "tbPet");
        // A mismatch, for example weight stored as INTEGER instead of REAL, returns a failure
        // whose message prints the expected and found TableInfo, and the open fails.
        if (! _infoTbPet.equals(_existingTbPet)) {
          return new RoomOpenHelper.ValidationResult(false, "tbPet(com.fenvebex.withapet.model.database.Pet.PetEntity).\n"
                  + " Expected:\n" + _infoTbPet + "\n"
                  + " Found:\n" + _existingTbPet);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1ee4b56d989d83f64d9dd6d1a5781a0e", "fd7232d2f2e092043be6bb210814975b");
    // The name and open-helper factory come from the builder's configuration, so the file and
    // SQLite implementation are chosen outside this class.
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
    // tbPet is the only table watched; no FTS shadow tables or views are declared.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tbPet");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread because the delete and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tbPet`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full WAL checkpoint moves the emptied table into the main database file; its cursor is
      // closed immediately since no rows are read.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM is not allowed inside a transaction, so it runs only when no outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Registers the converters the DAO implementation declares, so Room can verify that each was
    // provided to the builder.
    _typeConvertersMap.put(Pet.PetDao.class, PetPetDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Lazily builds one DAO per database instance with double-checked locking; after the first call
  // every later call returns the same object without locking.
  @Override
  public Pet.PetDao getDao() {
    if (_petDao != null) {
      return _petDao;
    } else {
      synchronized(this) {
        if(_petDao == null) {
          _petDao = new PetPetDao_Impl(this);
        }
        return _petDao;
      }
    }
  }
}
