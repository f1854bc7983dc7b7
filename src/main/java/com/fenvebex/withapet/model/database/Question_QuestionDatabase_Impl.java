/*
 * Defines the Room database for questionnaire records in one tbQuestion table. Through
 * RoomOpenHelper, the delegate creates the table on first open, drops it on destructive migration,
 * and compares its shape against an expected TableInfo on each open. Writes to tbQuestion are
 * reported through the invalidation tracker, clearAllTables empties the table and compacts the
 * file, and getDao lazily builds one QuestionQuestionDao_Impl that every caller of this instance
 * shares.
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
 * processor runs here). The table is the one that QuestionQuestionDao_Impl reads and writes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class Question_QuestionDatabase_Impl extends Question.QuestionDatabase {
  // Volatile so that the unlocked read in getDao never sees a partly constructed DAO from another
  // thread.
  private volatile Question.QuestionDao _questionDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(3) gives schema version 3, which RoomOpenHelper checks against the stored version
    // before calling onOpen.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The 18 columns include eight NOT NULL INTEGER answers Q1 to Q8 and five BLOB columns
        // picture1 to picture5, which are the only ones that may be NULL. petIdx is a plain
        // INTEGER column with no foreign key declared, so the schema does not require it to match
        // a pet row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbQuestion` (`idx` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dateTime` INTEGER NOT NULL, `Q1` INTEGER NOT NULL, `Q2` INTEGER NOT NULL, `Q3` INTEGER NOT NULL, `Q4` INTEGER NOT NULL, `Q5` INTEGER NOT NULL, `Q6` INTEGER NOT NULL, `Q7` INTEGER NOT NULL, `Q8` INTEGER NOT NULL, `petWeight` REAL NOT NULL, `detail` TEXT NOT NULL, `picture1` BLOB, `picture2` BLOB, `picture3` BLOB, `picture4` BLOB, `picture5` BLOB, `petIdx` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash in row 42; it must equal the first hash passed to
        // RoomOpenHelper below, so that later opens accept the file.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2c7040b7c3b34669ecb793dcacf9e7d0')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Dropping discards every record; registered listeners are told afterward through
        // onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `tbQuestion`");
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
        // Assigned before the tracker and listeners run, so code they call can rely on the open
        // database.
        mDatabase = _db;
        // Sets up change tracking on this connection so observers of tbQuestion are notified after
        // writes.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers so migrations can alter tables freely.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Sized for 18 columns. Each must match the DDL in name, type, nullability and key
        // position, or opening fails.
        final HashMap<String, TableInfo.Column> _columnsTbQuestion = new HashMap<String, TableInfo.Column>(18);
        // Primary key position 1 marks idx as the key; the 0 on every other column leaves it out
        // of the key.
        _columnsTbQuestion.put("idx", new TableInfo.Column("idx", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbQuestion.put("dateTime", new TableInfo.Column("dateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbQuestion.put("Q1", new TableInfo.Column("Q1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbQuestion.put("Q2", new TableInfo.Column("Q2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbQuestion.put("Q3", new TableInfo.Column("Q3", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbQuestion.put("Q4", new TableInfo.Column("Q4", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbQuestion.put("Q5", new TableInfo.Column("Q5", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbQuestion.put("Q6", new TableInfo.Column("Q6", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbQuestion.put("Q7", new TableInfo.Column("Q7", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbQuestion.put("Q8", new TableInfo.Column("Q8", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbQuestion.put("petWeight", new TableInfo.Column("petWeight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbQuestion.put("detail", new TableInfo.Column("detail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbQuestion.put("picture1", new TableInfo.Column("picture1", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbQuestion.put("picture2", new TableInfo.Column("picture2", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbQuestion.put("picture3", new TableInfo.Column("picture3", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbQuestion.put("picture4", new TableInfo.Column("picture4", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbQuestion.put("picture5", new TableInfo.Column("picture5", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTbQuestion.put("petIdx", new TableInfo.Column("petIdx", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty, since the DDL declares no foreign keys; adding one to the DDL without adding it
        // here fails validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTbQuestion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTbQuestion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTbQuestion = new TableInfo("tbQuestion", _columnsTbQuestion, _foreignKeysTbQuestion, _indicesTbQuestion);
        final TableInfo _existingTbQuestion = TableInfo.read(_db, "tbQuestion");
        // Any difference, such as a Q column that became nullable, returns a failed result naming
        // the entity, with expected and found shapes, and RoomOpenHelper throws.
        if (! _infoTbQuestion.equals(_existingTbQuestion)) {
          return new RoomOpenHelper.ValidationResult(false, "tbQuestion(com.fenvebex.withapet.model.database.Question.QuestionEntity).\n"
                  + " Expected:\n" + _infoTbQuestion + "\n"
                  + " Found:\n" + _existingTbQuestion);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2c7040b7c3b34669ecb793dcacf9e7d0", "056d72ad9f2cf87a26930300d44ca008");
    // The file name and SQLite implementation come from the configuration given by the builder
    // that created this database.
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
    // Only tbQuestion is watched; the empty maps mean no FTS shadow tables and no views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tbQuestion");
  }

  @Override
  public void clearAllTables() {
    // Rejects main-thread calls, since the delete and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `tbQuestion`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint pushes the delete into the main database file; the cursor is closed
      // at once since nothing is read from it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it runs only when no outer transaction remains open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO to the converters its implementation declares, so Room can confirm that each
    // was supplied.
    _typeConvertersMap.put(Question.QuestionDao.class, QuestionQuestionDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Lazily creates the DAO with double-checked locking; later calls return the cached object with
  // only a volatile read.
  @Override
  public Question.QuestionDao getDao() {
    if (_questionDao != null) {
      return _questionDao;
    } else {
      synchronized(this) {
        if(_questionDao == null) {
          _questionDao = new QuestionQuestionDao_Impl(this);
        }
        return _questionDao;
      }
    }
  }
}
