/*
 * Opens the SQLite database that holds the tbHistory table and hands out the one
 * History.HistoryDao bound to it. createOpenHelper wraps a RoomOpenHelper delegate at schema
 * version 3 and passes it to the factory from the DatabaseConfiguration. The delegate creates,
 * drops and checks tbHistory, and forwards create, open and destructive-migration events to the
 * registered callbacks. createInvalidationTracker watches tbHistory so that observers hear of
 * changes, and clearAllTables empties it. getDao builds the DAO lazily once per database instance
 * and caches it in a volatile field.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class History_HistoryDatabase_Impl extends History.HistoryDatabase {
  // Holds the cached DAO. It is volatile so that the unlocked read in getDao sees a fully built
  // instance published by another thread.
  private volatile History.HistoryDao _historyDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The two hash strings passed after the delegate are what RoomOpenHelper compares against the
    // identity hash stored in room_master_table, to detect a database whose schema does not match
    // version 3.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The column names, types and nullability here must match onValidateSchema exactly, or
        // every later open fails validation. Only audioPcmData, audioHeadsetData, aiNormal,
        // aiAbnormal and mmvdLevel accept NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbHistory` (`idx` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dateTime` INTEGER NOT NULL, `measureWhat` TEXT NOT NULL, `measureHow` TEXT NOT NULL, `measureTerm` TEXT NOT NULL, `measureLungPetState` TEXT NOT NULL, `measureLungHow` TEXT NOT NULL, `deviceAudioFormat` TEXT NOT NULL, `audioPcmData` BLOB, `audioHeadsetData` BLOB, `processFrequency` INTEGER NOT NULL, `processGainCompress` REAL NOT NULL, `resultBeat` INTEGER NOT NULL, `resultBpm` INTEGER NOT NULL, `resultBreath` INTEGER NOT NULL, `resultOpinion` TEXT NOT NULL, `petIdx` INTEGER NOT NULL, `petWeight` REAL NOT NULL, `petTemperature` REAL NOT NULL, `aiNormal` REAL, `aiAbnormal` REAL, `mmvdLevel` REAL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash in the fixed row with id 42 so that later opens can compare it.
        // OR REPLACE keeps that row single even when this runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2bd3939df265813bd7a8cae54057f9a3')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs on a destructive migration. It drops the table and then tells each registered
        // callback, so they can react to the lost data.
        _db.execSQL("DROP TABLE IF EXISTS `tbHistory`");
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
        // mDatabase is set before the invalidation tracker starts and before the callbacks run, so
        // both can already use the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any full-text-search sync triggers before the migration steps run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Describes the expected shape of the 22 columns. The Column arguments are name, type,
        // not-null flag, primary-key position (1 for idx only, 0 for the rest), default value, and
        // origin.
        final HashMap<String, TableInfo.Column> _columnsTbHistory = new HashMap<String, TableInfo.Column>(22);
        _columnsTbHistory.put("idx", new TableInfo.Column("idx", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbHistory.put("dateTime", new TableInfo.Column("dateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbHistory.put("measureWhat", new TableInfo.Column("measureWhat", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbHistory.put("measureHow", new TableInfo.Column("measureHow", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbHistory.put("measureTerm", new TableInfo.Column("measureTerm", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbHistory.put("measureLungPetState", new TableInfo.Column("measureLungPetState", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbHistory.put("measureLungHow", new TableInfo.Column("measureLungHow", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbHistory.put("deviceAudioFormat", new TableInfo.Column("deviceAudioFormat", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbHistory.put("audioPcmData", new TableInfo.Column("audioPcmData", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbHistory.put("audioHeadsetData", new TableInfo.Column("audioHeadsetData", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbHistory.put("processFrequency", new TableInfo.Column("processFrequency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbHistory.put("processGainCompress", new TableInfo.Column("processGainCompress", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbHistory.put("resultBeat", new TableInfo.Column("resultBeat", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbHistory.put("resultBpm", new TableInfo.Column("resultBpm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbHistory.put("resultBreath", new TableInfo.Column("resultBreath", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbHistory.put("resultOpinion", new TableInfo.Column("resultOpinion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbHistory.put("petIdx", new TableInfo.Column("petIdx", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbHistory.put("petWeight", new TableInfo.Column("petWeight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbHistory.put("petTemperature", new TableInfo.Column("petTemperature", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbHistory.put("aiNormal", new TableInfo.Column("aiNormal", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbHistory.put("aiAbnormal", new TableInfo.Column("aiAbnormal", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbHistory.put("mmvdLevel", new TableInfo.Column("mmvdLevel", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbHistory = new TableInfo("tbHistory", _columnsTbHistory, _foreignKeysTbHistory, _indicesTbHistory);
        // Reads the table as it exists on disk. Any difference in columns, foreign keys or indices
        // makes validation fail, with a message that shows both the expected and the found
        // definition.
        final TableInfo _existingTbHistory = TableInfo.read(_db, "tbHistory");
        if (! _infoTbHistory.equals(_existingTbHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "tbHistory(com.fenvebex.withapet.model.database.History.HistoryEntity).\n"
                  + " Expected:\n" + _infoTbHistory + "\n"
                  + " Found:\n" + _existingTbHistory);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2bd3939df265813bd7a8cae54057f9a3", "9e46b4937973852c6d733255bac6d066");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The concrete helper comes from the factory in the configuration, so the code that builds the
    // database decides which SQLite implementation is used.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The shadow-table and view maps are empty, so tbHistory is the only table observed.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tbHistory");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the delete, the checkpoint and VACUUM all
    // block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tbHistory`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the deletion into the main
      // database file. VACUUM then shrinks the file, but only when no outer transaction is still
      // open, since SQLite refuses VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO interface to the converter classes its implementation reports as required.
    _typeConvertersMap.put(History.HistoryDao.class, HistoryHistoryDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public History.HistoryDao getDao() {
    // Double-checked locking: the fast path returns the cached DAO without locking. The second
    // check inside synchronized stops two racing threads from each creating an instance.
    if (_historyDao != null) {
      return _historyDao;
    } else {
      synchronized(this) {
        if(_historyDao == null) {
          _historyDao = new HistoryHistoryDao_Impl(this);
        }
        return _historyDao;
      }
    }
  }
}
