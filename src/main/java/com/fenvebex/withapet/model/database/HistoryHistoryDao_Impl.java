/*
 * Stores measurement records in the tbHistory table and reads them back as History.HistoryEntity
 * objects and summary values, carrying out the queries of History.HistoryDao on a Room database.
 * The constructor defines four reusable write statements: an insert-or-replace, an
 * update-or-replace keyed by idx, a delete of one row and a delete of every row. The write methods
 * acquire these statements and run them inside a transaction. Each read method binds its arguments
 * into a pooled RoomSQLiteQuery, finds every column by name, then builds entities row by row. The
 * shared converter turns dateTime longs into LocalDateTime values, and the private maps at the end
 * turn enum text into constants. Enums are stored as their constant names, so reading back depends
 * on each enum-to-text map and its text-to-enum partner staying in step.
 */
package com.fenvebex.withapet.model.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Carries out the DAO contract for one RoomDatabase. Every public method runs synchronously on the
 * calling thread and blocks until SQLite answers, so callers decide which thread a query runs on.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HistoryHistoryDao_Impl implements History.HistoryDao {
  // Database that every statement, cursor and transaction in this class is created from. Both the
  // write adapters and the pooled read queries are tied to it.
  private final RoomDatabase __db;

  // Reused by every insertEntity call. Its bind method fills the 22 placeholders in the column
  // order of its query text.
  private final EntityInsertionAdapter<History.HistoryEntity> __insertionAdapterOfHistoryEntity;

  // One converter instance shared by all writes, reads and range bounds. Every dateTime is
  // therefore stored, sorted and compared in a single long encoding, and the range, cutoff and
  // day-grouping queries all rely on that encoding.
  private final DatabaseHelper.LocalDateTimeConverter __localDateTimeConverter = new DatabaseHelper.LocalDateTimeConverter();

  // Update statement matched on idx, reused by every updateEntity call. Its bind adds a 23rd slot
  // for the WHERE key after the 22 column values.
  private final EntityDeletionOrUpdateAdapter<History.HistoryEntity> __updateAdapterOfHistoryEntity;

  // Shared DELETE by key. Each acquire must be paired with a release so that the one cached
  // statement can serve the next caller.
  private final SharedSQLiteStatement __preparedStmtOfDeleteEntity;

  // Shared statement that empties the whole table for every pet at once.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllEntity;

  // Only stores the database and defines the statements. None of their SQL runs until a DAO method
  // is called.
  public HistoryHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous adapter: createQuery supplies the SQL text and bind fills its placeholders from
    // one entity. A single instance serves every insert.
    this.__insertionAdapterOfHistoryEntity = new EntityInsertionAdapter<History.HistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an idx of 0 into NULL, so an entity built with idx 0 is inserted
        // without a key of its own, and SQLite assigns one when idx is an INTEGER PRIMARY KEY. Any
        // other idx is written as given. Because of OR REPLACE, a row already holding that key is
        // deleted and replaced. The column order here fixes bind positions 1 to 22 below.
        return "INSERT OR REPLACE INTO `tbHistory` (`idx`,`dateTime`,`measureWhat`,`measureHow`,`measureTerm`,`measureLungPetState`,`measureLungHow`,`deviceAudioFormat`,`audioPcmData`,`audioHeadsetData`,`processFrequency`,`processGainCompress`,`resultBeat`,`resultBpm`,`resultBreath`,`resultOpinion`,`petIdx`,`petWeight`,`petTemperature`,`aiNormal`,`aiAbnormal`,`mmvdLevel`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, History.HistoryEntity value) {
        // Position 1 feeds nullif, so idx 0 ends up as NULL, while an entity with idx 7 replaces
        // any existing row 7 entirely, including columns the new entity leaves null.
        stmt.bindLong(1, value.getIdx());
        // dateTime has no null branch: the converter receives whatever the entity holds. The long
        // it returns is the value that the range, cutoff and ordering queries compare.
        stmt.bindLong(2, __localDateTimeConverter.convertLocalDateTimeToLong(value.getDateTime()));
        // Enum columns store the constant's name as text; for example, MeasureWhat.Heart is stored
        // as Heart. A null enum is written as SQL NULL directly, without going through the map
        // method.
        if (value.getMeasureWhat() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, __MeasureWhat_enumToString(value.getMeasureWhat()));
        }
        // MeasureHow, MeasureTerm, MeasureLungPetState, MeasureLungHow and DeviceAudioFormat
        // follow the same rule at positions 4 to 8: null becomes NULL, anything else becomes its
        // name.
        if (value.getMeasureHow() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, __MeasureHow_enumToString(value.getMeasureHow()));
        }
        if (value.getMeasureTerm() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, __MeasureTerm_enumToString(value.getMeasureTerm()));
        }
        if (value.getMeasureLungPetState() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, __MeasureLungPetState_enumToString(value.getMeasureLungPetState()));
        }
        if (value.getMeasureLungHow() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, __MeasureLungHow_enumToString(value.getMeasureLungHow()));
        }
        if (value.getDeviceAudioFormat() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, __DeviceAudioFormat_enumToString(value.getDeviceAudioFormat()));
        }
        // Audio arrays are stored as BLOBs and a null array becomes SQL NULL.
        // getBreathCalculateEntity depends on this, since it only counts rows where audioPcmData
        // IS NULL.
        if (value.getAudioPcmData() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindBlob(9, value.getAudioPcmData());
        }
        if (value.getAudioHeadsetData() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindBlob(10, value.getAudioHeadsetData());
        }
        // The primitive fields have no null branch. processFrequency and the three result counts
        // are bound as longs, and the gain as a double.
        stmt.bindLong(11, value.getProcessFrequency());
        // The float gain is widened to double for binding and narrowed back with getFloat on
        // reading. Float to double and back is exact, so the value round-trips unchanged.
        stmt.bindDouble(12, value.getProcessGainCompress());
        stmt.bindLong(13, value.getResultBeat());
        stmt.bindLong(14, value.getResultBpm());
        stmt.bindLong(15, value.getResultBreath());
        // resultOpinion at position 16 is the only enum among the result fields. It is stored in
        // the same way as the measure enums.
        if (value.getResultOpinion() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, __ResultOpinion_enumToString(value.getResultOpinion()));
        }
        // petIdx is the value every per-pet query filters on. Records written with a different
        // petIdx never appear in another pet's lists or statistics.
        stmt.bindLong(17, value.getPetIdx());
        // Pet weight and temperature are stored with each record as doubles taken from the float
        // fields, so each row keeps the values that were current when it was written.
        stmt.bindDouble(18, value.getPetWeight());
        stmt.bindDouble(19, value.getPetTemperature());
        // The three AI values are boxed Floats and a null stays SQL NULL. The AI queries count a
        // row as scored only when aiNormal, aiAbnormal and mmvdLevel are all non-null.
        if (value.getAiNormal() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindDouble(20, value.getAiNormal());
        }
        if (value.getAiAbnormal() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindDouble(21, value.getAiAbnormal());
        }
        if (value.getMmvdLevel() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindDouble(22, value.getMmvdLevel());
        }
      }
    };
    // Update adapter. Like the insert adapter it is created once and reused, and it binds the same
    // 22 values plus the key for the WHERE clause.
    this.__updateAdapterOfHistoryEntity = new EntityDeletionOrUpdateAdapter<History.HistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // Every column, including idx, is set from the entity, and the row is matched on that same
        // idx. The key therefore never changes through this path, and an entity whose idx matches
        // no row updates nothing. OR REPLACE means that if the new values break a unique
        // constraint, SQLite deletes the clashing row instead of failing the statement.
        return "UPDATE OR REPLACE `tbHistory` SET `idx` = ?,`dateTime` = ?,`measureWhat` = ?,`measureHow` = ?,`measureTerm` = ?,`measureLungPetState` = ?,`measureLungHow` = ?,`deviceAudioFormat` = ?,`audioPcmData` = ?,`audioHeadsetData` = ?,`processFrequency` = ?,`processGainCompress` = ?,`resultBeat` = ?,`resultBpm` = ?,`resultBreath` = ?,`resultOpinion` = ?,`petIdx` = ?,`petWeight` = ?,`petTemperature` = ?,`aiNormal` = ?,`aiAbnormal` = ?,`mmvdLevel` = ? WHERE `idx` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, History.HistoryEntity value) {
        // Positions 1 to 22 repeat the insert binding in the same order. A change to how one
        // column is written must be made in both adapters, or inserted and updated rows will
        // differ.
        stmt.bindLong(1, value.getIdx());
        stmt.bindLong(2, __localDateTimeConverter.convertLocalDateTimeToLong(value.getDateTime()));
        // The null checks mirror the insert, so updating with a null enum clears that column to
        // NULL rather than keeping its old value.
        if (value.getMeasureWhat() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, __MeasureWhat_enumToString(value.getMeasureWhat()));
        }
        if (value.getMeasureHow() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, __MeasureHow_enumToString(value.getMeasureHow()));
        }
        if (value.getMeasureTerm() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, __MeasureTerm_enumToString(value.getMeasureTerm()));
        }
        if (value.getMeasureLungPetState() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, __MeasureLungPetState_enumToString(value.getMeasureLungPetState()));
        }
        if (value.getMeasureLungHow() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, __MeasureLungHow_enumToString(value.getMeasureLungHow()));
        }
        if (value.getDeviceAudioFormat() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, __DeviceAudioFormat_enumToString(value.getDeviceAudioFormat()));
        }
        // Passing null audio in an update sets the column to NULL and erases the stored recording
        // for that row. Unchanged fields are not skipped.
        if (value.getAudioPcmData() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindBlob(9, value.getAudioPcmData());
        }
        if (value.getAudioHeadsetData() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindBlob(10, value.getAudioHeadsetData());
        }
        stmt.bindLong(11, value.getProcessFrequency());
        stmt.bindDouble(12, value.getProcessGainCompress());
        stmt.bindLong(13, value.getResultBeat());
        stmt.bindLong(14, value.getResultBpm());
        stmt.bindLong(15, value.getResultBreath());
        if (value.getResultOpinion() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, __ResultOpinion_enumToString(value.getResultOpinion()));
        }
        stmt.bindLong(17, value.getPetIdx());
        stmt.bindDouble(18, value.getPetWeight());
        stmt.bindDouble(19, value.getPetTemperature());
        // Setting any AI value to null on update removes the record from every AI query, because
        // those queries require all three values.
        if (value.getAiNormal() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindDouble(20, value.getAiNormal());
        }
        if (value.getAiAbnormal() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindDouble(21, value.getAiAbnormal());
        }
        if (value.getMmvdLevel() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindDouble(22, value.getMmvdLevel());
        }
        // Position 23 is the WHERE key. It holds the same idx as position 1, which is why idx
        // itself cannot be changed by an update.
        stmt.bindLong(23, value.getIdx());
      }
    };
    // Deletes by key. An idx that matches no row deletes nothing and is not treated as an error.
    this.__preparedStmtOfDeleteEntity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tbHistory WHERE idx=?";
        return _query;
      }
    };
    // Has no WHERE clause, so it removes the records of every pet together.
    this.__preparedStmtOfDeleteAllEntity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tbHistory";
        return _query;
      }
    };
  }

  // Runs the insert and returns the rowid from insertAndReturnId. For an entity with idx 0 this is
  // the key SQLite assigned, and the return value is the only place the caller learns it.
  @Override
  public long insertEntity(final History.HistoryEntity entity) {
    // Room's guard against running this blocking call from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction. If insertAndReturnId throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the insert back.
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfHistoryEntity.insertAndReturnId(entity);
      // Must come before endTransaction, otherwise the transaction ends in a rollback and the new
      // row is discarded.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both the normal and the failing path, so the transaction is always closed and the
      // database is not left locked for other threads.
      __db.endTransaction();
    }
  }

  // Writes every column of an existing row from the entity, in a transaction with the same
  // success-then-end pattern as insertEntity.
  @Override
  public void updateEntity(final History.HistoryEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity and executes the update. Its changed-row count is not returned, so
      // callers cannot tell whether any row matched the idx.
      __updateAdapterOfHistoryEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Borrows the shared statement and binds idx before the transaction starts. It runs the delete,
  // then returns the statement in finally after the transaction ends, so even an exception during
  // execution frees it for the next caller.
  @Override
  public void deleteEntity(final int idx) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the cached statement when no other caller holds it. The release in finally
    // is what makes it available again.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEntity.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, idx);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of deleted rows, which is discarded here. With an
      // absent idx that number is 0.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after endTransaction, so no other caller gets the statement before this
      // write has fully finished.
      __preparedStmtOfDeleteEntity.release(_stmt);
    }
  }

  // Same acquire, transaction and release pattern as deleteEntity, with no argument. Afterwards
  // every list query returns an empty list and the aggregates see no rows.
  @Override
  public void deleteAllEntity() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllEntity.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllEntity.release(_stmt);
    }
  }

  // Looks up one row by key and returns null when no row has that idx, so callers must handle a
  // null result.
  @Override
  public History.HistoryEntity getEntity(final int idx) {
    final String _sql = "SELECT * FROM tbHistory WHERE idx= ?";
    // Takes a pooled query with room for one argument. It goes back to the pool through release in
    // finally, after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idx);
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as SQLite returns it, without copying, and null means the query
    // cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every index is resolved by column name before any row is read. If SELECT * lacks one of
      // these columns, getColumnIndexOrThrow throws, so a table that differs from this list fails
      // here instead of returning half-filled entities.
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
      final int _cursorIndexOfMeasureWhat = CursorUtil.getColumnIndexOrThrow(_cursor, "measureWhat");
      final int _cursorIndexOfMeasureHow = CursorUtil.getColumnIndexOrThrow(_cursor, "measureHow");
      final int _cursorIndexOfMeasureTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "measureTerm");
      final int _cursorIndexOfMeasureLungPetState = CursorUtil.getColumnIndexOrThrow(_cursor, "measureLungPetState");
      final int _cursorIndexOfMeasureLungHow = CursorUtil.getColumnIndexOrThrow(_cursor, "measureLungHow");
      final int _cursorIndexOfDeviceAudioFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceAudioFormat");
      final int _cursorIndexOfAudioPcmData = CursorUtil.getColumnIndexOrThrow(_cursor, "audioPcmData");
      final int _cursorIndexOfAudioHeadsetData = CursorUtil.getColumnIndexOrThrow(_cursor, "audioHeadsetData");
      final int _cursorIndexOfProcessFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "processFrequency");
      final int _cursorIndexOfProcessGainCompress = CursorUtil.getColumnIndexOrThrow(_cursor, "processGainCompress");
      final int _cursorIndexOfResultBeat = CursorUtil.getColumnIndexOrThrow(_cursor, "resultBeat");
      final int _cursorIndexOfResultBpm = CursorUtil.getColumnIndexOrThrow(_cursor, "resultBpm");
      final int _cursorIndexOfResultBreath = CursorUtil.getColumnIndexOrThrow(_cursor, "resultBreath");
      final int _cursorIndexOfResultOpinion = CursorUtil.getColumnIndexOrThrow(_cursor, "resultOpinion");
      final int _cursorIndexOfPetIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "petIdx");
      final int _cursorIndexOfPetWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "petWeight");
      final int _cursorIndexOfPetTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "petTemperature");
      final int _cursorIndexOfAiNormal = CursorUtil.getColumnIndexOrThrow(_cursor, "aiNormal");
      final int _cursorIndexOfAiAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "aiAbnormal");
      final int _cursorIndexOfMmvdLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "mmvdLevel");
      final History.HistoryEntity _result;
      // moveToFirst is false on an empty result. Only the first row is read, which is the only row
      // when idx is the table's key.
      if(_cursor.moveToFirst()) {
        final int _tmpIdx;
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        final LocalDateTime _tmpDateTime;
        final long _tmp;
        // dateTime is stored as a long and rebuilt through the same converter that encoded it on
        // insert, so both directions must agree.
        _tmp = _cursor.getLong(_cursorIndexOfDateTime);
        _tmpDateTime = __localDateTimeConverter.convertLongToLocalDateTime(_tmp);
        final History.MeasureWhat _tmpMeasureWhat;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfMeasureWhat);
        // Stored text that matches no MeasureWhat constant makes the map below throw
        // IllegalArgumentException, which aborts the whole read. SQL NULL becomes a null field.
        _tmpMeasureWhat = __MeasureWhat_stringToEnum(_tmp_1);
        final History.MeasureHow _tmpMeasureHow;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfMeasureHow);
        _tmpMeasureHow = __MeasureHow_stringToEnum(_tmp_2);
        final History.MeasureTerm _tmpMeasureTerm;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfMeasureTerm);
        _tmpMeasureTerm = __MeasureTerm_stringToEnum(_tmp_3);
        final History.MeasureLungPetState _tmpMeasureLungPetState;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfMeasureLungPetState);
        _tmpMeasureLungPetState = __MeasureLungPetState_stringToEnum(_tmp_4);
        final History.MeasureLungHow _tmpMeasureLungHow;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfMeasureLungHow);
        _tmpMeasureLungHow = __MeasureLungHow_stringToEnum(_tmp_5);
        final History.DeviceAudioFormat _tmpDeviceAudioFormat;
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfDeviceAudioFormat);
        _tmpDeviceAudioFormat = __DeviceAudioFormat_stringToEnum(_tmp_6);
        final byte[] _tmpAudioPcmData;
        // Blob columns are checked with isNull first, so a stored NULL yields a null array.
        if (_cursor.isNull(_cursorIndexOfAudioPcmData)) {
          _tmpAudioPcmData = null;
        } else {
          _tmpAudioPcmData = _cursor.getBlob(_cursorIndexOfAudioPcmData);
        }
        final byte[] _tmpAudioHeadsetData;
        if (_cursor.isNull(_cursorIndexOfAudioHeadsetData)) {
          _tmpAudioHeadsetData = null;
        } else {
          _tmpAudioHeadsetData = _cursor.getBlob(_cursorIndexOfAudioHeadsetData);
        }
        final long _tmpProcessFrequency;
        _tmpProcessFrequency = _cursor.getLong(_cursorIndexOfProcessFrequency);
        final float _tmpProcessGainCompress;
        // processGainCompress is read with getFloat to match the float field, even though it was
        // bound as a double.
        _tmpProcessGainCompress = _cursor.getFloat(_cursorIndexOfProcessGainCompress);
        final int _tmpResultBeat;
        _tmpResultBeat = _cursor.getInt(_cursorIndexOfResultBeat);
        final int _tmpResultBpm;
        _tmpResultBpm = _cursor.getInt(_cursorIndexOfResultBpm);
        final int _tmpResultBreath;
        _tmpResultBreath = _cursor.getInt(_cursorIndexOfResultBreath);
        final History.ResultOpinion _tmpResultOpinion;
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfResultOpinion);
        // ResultOpinion is decoded like the measure enums, and a row with NULL here loads with a
        // null opinion.
        _tmpResultOpinion = __ResultOpinion_stringToEnum(_tmp_7);
        final int _tmpPetIdx;
        _tmpPetIdx = _cursor.getInt(_cursorIndexOfPetIdx);
        final float _tmpPetWeight;
        _tmpPetWeight = _cursor.getFloat(_cursorIndexOfPetWeight);
        final float _tmpPetTemperature;
        _tmpPetTemperature = _cursor.getFloat(_cursorIndexOfPetTemperature);
        final Float _tmpAiNormal;
        if (_cursor.isNull(_cursorIndexOfAiNormal)) {
          _tmpAiNormal = null;
        } else {
          _tmpAiNormal = _cursor.getFloat(_cursorIndexOfAiNormal);
        }
        final Float _tmpAiAbnormal;
        if (_cursor.isNull(_cursorIndexOfAiAbnormal)) {
          _tmpAiAbnormal = null;
        } else {
          _tmpAiAbnormal = _cursor.getFloat(_cursorIndexOfAiAbnormal);
        }
        final Float _tmpMmvdLevel;
        if (_cursor.isNull(_cursorIndexOfMmvdLevel)) {
          _tmpMmvdLevel = null;
        } else {
          _tmpMmvdLevel = _cursor.getFloat(_cursorIndexOfMmvdLevel);
        }
        // The argument order must match the HistoryEntity constructor exactly. Several
        // neighbouring parameters share a type (three ints, three floats, three Floats), so a swap
        // would still compile and put values in the wrong fields.
        _result = new History.HistoryEntity(_tmpIdx,_tmpDateTime,_tmpMeasureWhat,_tmpMeasureHow,_tmpMeasureTerm,_tmpMeasureLungPetState,_tmpMeasureLungHow,_tmpDeviceAudioFormat,_tmpAudioPcmData,_tmpAudioHeadsetData,_tmpProcessFrequency,_tmpProcessGainCompress,_tmpResultBeat,_tmpResultBpm,_tmpResultBreath,_tmpResultOpinion,_tmpPetIdx,_tmpPetWeight,_tmpPetTemperature,_tmpAiNormal,_tmpAiAbnormal,_tmpMmvdLevel);
      } else {
        // No row for this idx, so null is returned rather than an empty entity.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled statement is released. Both are returned even when
      // mapping throws, for example on an unknown enum name.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every record of one pet, newest first by dateTime. No match gives an empty list, not
  // null.
  @Override
  public List<History.HistoryEntity> getAllEntityByPet(final int petIdx) {
    // The sort is on the stored dateTime long, so newest-first holds as long as the converter's
    // encoding increases with time.
    final String _sql = "SELECT * FROM tbHistory WHERE petIdx=? order by dateTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // petIdx is the only filter, so records of every measurement kind are included, with or
    // without audio and AI values.
    _statement.bindLong(_argIndex, petIdx);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
      final int _cursorIndexOfMeasureWhat = CursorUtil.getColumnIndexOrThrow(_cursor, "measureWhat");
      final int _cursorIndexOfMeasureHow = CursorUtil.getColumnIndexOrThrow(_cursor, "measureHow");
      final int _cursorIndexOfMeasureTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "measureTerm");
      final int _cursorIndexOfMeasureLungPetState = CursorUtil.getColumnIndexOrThrow(_cursor, "measureLungPetState");
      final int _cursorIndexOfMeasureLungHow = CursorUtil.getColumnIndexOrThrow(_cursor, "measureLungHow");
      final int _cursorIndexOfDeviceAudioFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceAudioFormat");
      final int _cursorIndexOfAudioPcmData = CursorUtil.getColumnIndexOrThrow(_cursor, "audioPcmData");
      final int _cursorIndexOfAudioHeadsetData = CursorUtil.getColumnIndexOrThrow(_cursor, "audioHeadsetData");
      final int _cursorIndexOfProcessFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "processFrequency");
      final int _cursorIndexOfProcessGainCompress = CursorUtil.getColumnIndexOrThrow(_cursor, "processGainCompress");
      final int _cursorIndexOfResultBeat = CursorUtil.getColumnIndexOrThrow(_cursor, "resultBeat");
      final int _cursorIndexOfResultBpm = CursorUtil.getColumnIndexOrThrow(_cursor, "resultBpm");
      final int _cursorIndexOfResultBreath = CursorUtil.getColumnIndexOrThrow(_cursor, "resultBreath");
      final int _cursorIndexOfResultOpinion = CursorUtil.getColumnIndexOrThrow(_cursor, "resultOpinion");
      final int _cursorIndexOfPetIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "petIdx");
      final int _cursorIndexOfPetWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "petWeight");
      final int _cursorIndexOfPetTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "petTemperature");
      final int _cursorIndexOfAiNormal = CursorUtil.getColumnIndexOrThrow(_cursor, "aiNormal");
      final int _cursorIndexOfAiAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "aiAbnormal");
      final int _cursorIndexOfMmvdLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "mmvdLevel");
      // The list is presized to the cursor's row count, which is its final size because every row
      // is added.
      final List<History.HistoryEntity> _result = new ArrayList<History.HistoryEntity>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once, and an empty
      // cursor skips the loop entirely.
      while(_cursor.moveToNext()) {
        final History.HistoryEntity _item;
        final int _tmpIdx;
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        final LocalDateTime _tmpDateTime;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfDateTime);
        _tmpDateTime = __localDateTimeConverter.convertLongToLocalDateTime(_tmp);
        final History.MeasureWhat _tmpMeasureWhat;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfMeasureWhat);
        _tmpMeasureWhat = __MeasureWhat_stringToEnum(_tmp_1);
        final History.MeasureHow _tmpMeasureHow;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfMeasureHow);
        _tmpMeasureHow = __MeasureHow_stringToEnum(_tmp_2);
        final History.MeasureTerm _tmpMeasureTerm;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfMeasureTerm);
        _tmpMeasureTerm = __MeasureTerm_stringToEnum(_tmp_3);
        final History.MeasureLungPetState _tmpMeasureLungPetState;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfMeasureLungPetState);
        _tmpMeasureLungPetState = __MeasureLungPetState_stringToEnum(_tmp_4);
        final History.MeasureLungHow _tmpMeasureLungHow;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfMeasureLungHow);
        _tmpMeasureLungHow = __MeasureLungHow_stringToEnum(_tmp_5);
        final History.DeviceAudioFormat _tmpDeviceAudioFormat;
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfDeviceAudioFormat);
        _tmpDeviceAudioFormat = __DeviceAudioFormat_stringToEnum(_tmp_6);
        final byte[] _tmpAudioPcmData;
        // audioPcmData is copied out as raw bytes for each row, so the returned list holds every
        // recording of the pet in memory at once.
        if (_cursor.isNull(_cursorIndexOfAudioPcmData)) {
          _tmpAudioPcmData = null;
        } else {
          _tmpAudioPcmData = _cursor.getBlob(_cursorIndexOfAudioPcmData);
        }
        final byte[] _tmpAudioHeadsetData;
        if (_cursor.isNull(_cursorIndexOfAudioHeadsetData)) {
          _tmpAudioHeadsetData = null;
        } else {
          _tmpAudioHeadsetData = _cursor.getBlob(_cursorIndexOfAudioHeadsetData);
        }
        // processFrequency is read with getLong. It is the only 64-bit field of the entity besides
        // the encoded dateTime.
        final long _tmpProcessFrequency;
        _tmpProcessFrequency = _cursor.getLong(_cursorIndexOfProcessFrequency);
        final float _tmpProcessGainCompress;
        _tmpProcessGainCompress = _cursor.getFloat(_cursorIndexOfProcessGainCompress);
        final int _tmpResultBeat;
        _tmpResultBeat = _cursor.getInt(_cursorIndexOfResultBeat);
        final int _tmpResultBpm;
        _tmpResultBpm = _cursor.getInt(_cursorIndexOfResultBpm);
        final int _tmpResultBreath;
        _tmpResultBreath = _cursor.getInt(_cursorIndexOfResultBreath);
        final History.ResultOpinion _tmpResultOpinion;
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfResultOpinion);
        _tmpResultOpinion = __ResultOpinion_stringToEnum(_tmp_7);
        final int _tmpPetIdx;
        _tmpPetIdx = _cursor.getInt(_cursorIndexOfPetIdx);
        final float _tmpPetWeight;
        _tmpPetWeight = _cursor.getFloat(_cursorIndexOfPetWeight);
        final float _tmpPetTemperature;
        _tmpPetTemperature = _cursor.getFloat(_cursorIndexOfPetTemperature);
        final Float _tmpAiNormal;
        // isNull tells an unscored record, which gets a null aiNormal, apart from a record whose
        // stored score is 0.
        if (_cursor.isNull(_cursorIndexOfAiNormal)) {
          _tmpAiNormal = null;
        } else {
          _tmpAiNormal = _cursor.getFloat(_cursorIndexOfAiNormal);
        }
        final Float _tmpAiAbnormal;
        if (_cursor.isNull(_cursorIndexOfAiAbnormal)) {
          _tmpAiAbnormal = null;
        } else {
          _tmpAiAbnormal = _cursor.getFloat(_cursorIndexOfAiAbnormal);
        }
        final Float _tmpMmvdLevel;
        if (_cursor.isNull(_cursorIndexOfMmvdLevel)) {
          _tmpMmvdLevel = null;
        } else {
          _tmpMmvdLevel = _cursor.getFloat(_cursorIndexOfMmvdLevel);
        }
        // Each row becomes a new entity and nothing is cached, so two calls return separate
        // objects for the same row.
        _item = new History.HistoryEntity(_tmpIdx,_tmpDateTime,_tmpMeasureWhat,_tmpMeasureHow,_tmpMeasureTerm,_tmpMeasureLungPetState,_tmpMeasureLungHow,_tmpDeviceAudioFormat,_tmpAudioPcmData,_tmpAudioHeadsetData,_tmpProcessFrequency,_tmpProcessGainCompress,_tmpResultBeat,_tmpResultBpm,_tmpResultBreath,_tmpResultOpinion,_tmpPetIdx,_tmpPetWeight,_tmpPetTemperature,_tmpAiNormal,_tmpAiAbnormal,_tmpMmvdLevel);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Narrows the per-pet list to one measurement kind, still newest first.
  @Override
  public List<History.HistoryEntity> getAllEntityByPet(final int petIdx,
      final History.MeasureWhat measureWhat) {
    final String _sql = "SELECT * FROM tbHistory WHERE petIdx=? AND measureWhat=? order by dateTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, petIdx);
    _argIndex = 2;
    // A null measureWhat binds SQL NULL. measureWhat = NULL is never true in SQL, so this case
    // returns an empty list, not the rows whose measureWhat is NULL.
    if (measureWhat == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The enum is bound as its stored name, the same text the insert wrote; MeasureWhat.Lung
      // matches rows holding Lung.
      _statement.bindString(_argIndex, __MeasureWhat_enumToString(measureWhat));
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
      final int _cursorIndexOfMeasureWhat = CursorUtil.getColumnIndexOrThrow(_cursor, "measureWhat");
      final int _cursorIndexOfMeasureHow = CursorUtil.getColumnIndexOrThrow(_cursor, "measureHow");
      final int _cursorIndexOfMeasureTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "measureTerm");
      final int _cursorIndexOfMeasureLungPetState = CursorUtil.getColumnIndexOrThrow(_cursor, "measureLungPetState");
      final int _cursorIndexOfMeasureLungHow = CursorUtil.getColumnIndexOrThrow(_cursor, "measureLungHow");
      final int _cursorIndexOfDeviceAudioFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceAudioFormat");
      final int _cursorIndexOfAudioPcmData = CursorUtil.getColumnIndexOrThrow(_cursor, "audioPcmData");
      final int _cursorIndexOfAudioHeadsetData = CursorUtil.getColumnIndexOrThrow(_cursor, "audioHeadsetData");
      final int _cursorIndexOfProcessFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "processFrequency");
      final int _cursorIndexOfProcessGainCompress = CursorUtil.getColumnIndexOrThrow(_cursor, "processGainCompress");
      final int _cursorIndexOfResultBeat = CursorUtil.getColumnIndexOrThrow(_cursor, "resultBeat");
      final int _cursorIndexOfResultBpm = CursorUtil.getColumnIndexOrThrow(_cursor, "resultBpm");
      final int _cursorIndexOfResultBreath = CursorUtil.getColumnIndexOrThrow(_cursor, "resultBreath");
      final int _cursorIndexOfResultOpinion = CursorUtil.getColumnIndexOrThrow(_cursor, "resultOpinion");
      final int _cursorIndexOfPetIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "petIdx");
      final int _cursorIndexOfPetWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "petWeight");
      final int _cursorIndexOfPetTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "petTemperature");
      final int _cursorIndexOfAiNormal = CursorUtil.getColumnIndexOrThrow(_cursor, "aiNormal");
      final int _cursorIndexOfAiAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "aiAbnormal");
      final int _cursorIndexOfMmvdLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "mmvdLevel");
      final List<History.HistoryEntity> _result = new ArrayList<History.HistoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final History.HistoryEntity _item;
        final int _tmpIdx;
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        final LocalDateTime _tmpDateTime;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfDateTime);
        _tmpDateTime = __localDateTimeConverter.convertLongToLocalDateTime(_tmp);
        final History.MeasureWhat _tmpMeasureWhat;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfMeasureWhat);
        // The WHERE clause means every row returned here decodes to the requested MeasureWhat
        // constant.
        _tmpMeasureWhat = __MeasureWhat_stringToEnum(_tmp_1);
        final History.MeasureHow _tmpMeasureHow;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfMeasureHow);
        _tmpMeasureHow = __MeasureHow_stringToEnum(_tmp_2);
        final History.MeasureTerm _tmpMeasureTerm;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfMeasureTerm);
        _tmpMeasureTerm = __MeasureTerm_stringToEnum(_tmp_3);
        final History.MeasureLungPetState _tmpMeasureLungPetState;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfMeasureLungPetState);
        _tmpMeasureLungPetState = __MeasureLungPetState_stringToEnum(_tmp_4);
        final History.MeasureLungHow _tmpMeasureLungHow;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfMeasureLungHow);
        _tmpMeasureLungHow = __MeasureLungHow_stringToEnum(_tmp_5);
        final History.DeviceAudioFormat _tmpDeviceAudioFormat;
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfDeviceAudioFormat);
        _tmpDeviceAudioFormat = __DeviceAudioFormat_stringToEnum(_tmp_6);
        final byte[] _tmpAudioPcmData;
        if (_cursor.isNull(_cursorIndexOfAudioPcmData)) {
          _tmpAudioPcmData = null;
        } else {
          _tmpAudioPcmData = _cursor.getBlob(_cursorIndexOfAudioPcmData);
        }
        final byte[] _tmpAudioHeadsetData;
        if (_cursor.isNull(_cursorIndexOfAudioHeadsetData)) {
          _tmpAudioHeadsetData = null;
        } else {
          _tmpAudioHeadsetData = _cursor.getBlob(_cursorIndexOfAudioHeadsetData);
        }
        final long _tmpProcessFrequency;
        _tmpProcessFrequency = _cursor.getLong(_cursorIndexOfProcessFrequency);
        final float _tmpProcessGainCompress;
        _tmpProcessGainCompress = _cursor.getFloat(_cursorIndexOfProcessGainCompress);
        final int _tmpResultBeat;
        _tmpResultBeat = _cursor.getInt(_cursorIndexOfResultBeat);
        final int _tmpResultBpm;
        _tmpResultBpm = _cursor.getInt(_cursorIndexOfResultBpm);
        final int _tmpResultBreath;
        _tmpResultBreath = _cursor.getInt(_cursorIndexOfResultBreath);
        final History.ResultOpinion _tmpResultOpinion;
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfResultOpinion);
        _tmpResultOpinion = __ResultOpinion_stringToEnum(_tmp_7);
        final int _tmpPetIdx;
        _tmpPetIdx = _cursor.getInt(_cursorIndexOfPetIdx);
        final float _tmpPetWeight;
        _tmpPetWeight = _cursor.getFloat(_cursorIndexOfPetWeight);
        final float _tmpPetTemperature;
        _tmpPetTemperature = _cursor.getFloat(_cursorIndexOfPetTemperature);
        final Float _tmpAiNormal;
        if (_cursor.isNull(_cursorIndexOfAiNormal)) {
          _tmpAiNormal = null;
        } else {
          _tmpAiNormal = _cursor.getFloat(_cursorIndexOfAiNormal);
        }
        final Float _tmpAiAbnormal;
        if (_cursor.isNull(_cursorIndexOfAiAbnormal)) {
          _tmpAiAbnormal = null;
        } else {
          _tmpAiAbnormal = _cursor.getFloat(_cursorIndexOfAiAbnormal);
        }
        final Float _tmpMmvdLevel;
        if (_cursor.isNull(_cursorIndexOfMmvdLevel)) {
          _tmpMmvdLevel = null;
        } else {
          _tmpMmvdLevel = _cursor.getFloat(_cursorIndexOfMmvdLevel);
        }
        _item = new History.HistoryEntity(_tmpIdx,_tmpDateTime,_tmpMeasureWhat,_tmpMeasureHow,_tmpMeasureTerm,_tmpMeasureLungPetState,_tmpMeasureLungHow,_tmpDeviceAudioFormat,_tmpAudioPcmData,_tmpAudioHeadsetData,_tmpProcessFrequency,_tmpProcessGainCompress,_tmpResultBeat,_tmpResultBpm,_tmpResultBreath,_tmpResultOpinion,_tmpPetIdx,_tmpPetWeight,_tmpPetTemperature,_tmpAiNormal,_tmpAiAbnormal,_tmpMmvdLevel);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row of every pet with no ORDER BY. The order is whatever SQLite produces, so
  // callers that need an order must sort the list themselves.
  @Override
  public List<History.HistoryEntity> getAllEntity() {
    // No placeholders, so the pooled query below is acquired with zero argument slots.
    final String _sql = "SELECT * FROM tbHistory";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Loads every column of every row, audio blobs included, before returning. The memory used
    // grows with the whole table.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
      final int _cursorIndexOfMeasureWhat = CursorUtil.getColumnIndexOrThrow(_cursor, "measureWhat");
      final int _cursorIndexOfMeasureHow = CursorUtil.getColumnIndexOrThrow(_cursor, "measureHow");
      final int _cursorIndexOfMeasureTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "measureTerm");
      final int _cursorIndexOfMeasureLungPetState = CursorUtil.getColumnIndexOrThrow(_cursor, "measureLungPetState");
      final int _cursorIndexOfMeasureLungHow = CursorUtil.getColumnIndexOrThrow(_cursor, "measureLungHow");
      final int _cursorIndexOfDeviceAudioFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceAudioFormat");
      final int _cursorIndexOfAudioPcmData = CursorUtil.getColumnIndexOrThrow(_cursor, "audioPcmData");
      final int _cursorIndexOfAudioHeadsetData = CursorUtil.getColumnIndexOrThrow(_cursor, "audioHeadsetData");
      final int _cursorIndexOfProcessFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "processFrequency");
      final int _cursorIndexOfProcessGainCompress = CursorUtil.getColumnIndexOrThrow(_cursor, "processGainCompress");
      final int _cursorIndexOfResultBeat = CursorUtil.getColumnIndexOrThrow(_cursor, "resultBeat");
      final int _cursorIndexOfResultBpm = CursorUtil.getColumnIndexOrThrow(_cursor, "resultBpm");
      final int _cursorIndexOfResultBreath = CursorUtil.getColumnIndexOrThrow(_cursor, "resultBreath");
      final int _cursorIndexOfResultOpinion = CursorUtil.getColumnIndexOrThrow(_cursor, "resultOpinion");
      final int _cursorIndexOfPetIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "petIdx");
      final int _cursorIndexOfPetWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "petWeight");
      final int _cursorIndexOfPetTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "petTemperature");
      final int _cursorIndexOfAiNormal = CursorUtil.getColumnIndexOrThrow(_cursor, "aiNormal");
      final int _cursorIndexOfAiAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "aiAbnormal");
      final int _cursorIndexOfMmvdLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "mmvdLevel");
      final List<History.HistoryEntity> _result = new ArrayList<History.HistoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final History.HistoryEntity _item;
        final int _tmpIdx;
        // idx is read with getInt. It is the value insertEntity returned and the key that
        // getEntity and deleteEntity take.
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        final LocalDateTime _tmpDateTime;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfDateTime);
        _tmpDateTime = __localDateTimeConverter.convertLongToLocalDateTime(_tmp);
        final History.MeasureWhat _tmpMeasureWhat;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfMeasureWhat);
        _tmpMeasureWhat = __MeasureWhat_stringToEnum(_tmp_1);
        final History.MeasureHow _tmpMeasureHow;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfMeasureHow);
        _tmpMeasureHow = __MeasureHow_stringToEnum(_tmp_2);
        final History.MeasureTerm _tmpMeasureTerm;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfMeasureTerm);
        _tmpMeasureTerm = __MeasureTerm_stringToEnum(_tmp_3);
        final History.MeasureLungPetState _tmpMeasureLungPetState;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfMeasureLungPetState);
        _tmpMeasureLungPetState = __MeasureLungPetState_stringToEnum(_tmp_4);
        final History.MeasureLungHow _tmpMeasureLungHow;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfMeasureLungHow);
        _tmpMeasureLungHow = __MeasureLungHow_stringToEnum(_tmp_5);
        final History.DeviceAudioFormat _tmpDeviceAudioFormat;
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfDeviceAudioFormat);
        _tmpDeviceAudioFormat = __DeviceAudioFormat_stringToEnum(_tmp_6);
        final byte[] _tmpAudioPcmData;
        if (_cursor.isNull(_cursorIndexOfAudioPcmData)) {
          _tmpAudioPcmData = null;
        } else {
          _tmpAudioPcmData = _cursor.getBlob(_cursorIndexOfAudioPcmData);
        }
        final byte[] _tmpAudioHeadsetData;
        if (_cursor.isNull(_cursorIndexOfAudioHeadsetData)) {
          _tmpAudioHeadsetData = null;
        } else {
          _tmpAudioHeadsetData = _cursor.getBlob(_cursorIndexOfAudioHeadsetData);
        }
        final long _tmpProcessFrequency;
        _tmpProcessFrequency = _cursor.getLong(_cursorIndexOfProcessFrequency);
        final float _tmpProcessGainCompress;
        _tmpProcessGainCompress = _cursor.getFloat(_cursorIndexOfProcessGainCompress);
        final int _tmpResultBeat;
        _tmpResultBeat = _cursor.getInt(_cursorIndexOfResultBeat);
        final int _tmpResultBpm;
        _tmpResultBpm = _cursor.getInt(_cursorIndexOfResultBpm);
        final int _tmpResultBreath;
        _tmpResultBreath = _cursor.getInt(_cursorIndexOfResultBreath);
        final History.ResultOpinion _tmpResultOpinion;
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfResultOpinion);
        _tmpResultOpinion = __ResultOpinion_stringToEnum(_tmp_7);
        final int _tmpPetIdx;
        _tmpPetIdx = _cursor.getInt(_cursorIndexOfPetIdx);
        final float _tmpPetWeight;
        _tmpPetWeight = _cursor.getFloat(_cursorIndexOfPetWeight);
        final float _tmpPetTemperature;
        _tmpPetTemperature = _cursor.getFloat(_cursorIndexOfPetTemperature);
        final Float _tmpAiNormal;
        if (_cursor.isNull(_cursorIndexOfAiNormal)) {
          _tmpAiNormal = null;
        } else {
          _tmpAiNormal = _cursor.getFloat(_cursorIndexOfAiNormal);
        }
        final Float _tmpAiAbnormal;
        if (_cursor.isNull(_cursorIndexOfAiAbnormal)) {
          _tmpAiAbnormal = null;
        } else {
          _tmpAiAbnormal = _cursor.getFloat(_cursorIndexOfAiAbnormal);
        }
        final Float _tmpMmvdLevel;
        if (_cursor.isNull(_cursorIndexOfMmvdLevel)) {
          _tmpMmvdLevel = null;
        } else {
          _tmpMmvdLevel = _cursor.getFloat(_cursorIndexOfMmvdLevel);
        }
        _item = new History.HistoryEntity(_tmpIdx,_tmpDateTime,_tmpMeasureWhat,_tmpMeasureHow,_tmpMeasureTerm,_tmpMeasureLungPetState,_tmpMeasureLungHow,_tmpDeviceAudioFormat,_tmpAudioPcmData,_tmpAudioHeadsetData,_tmpProcessFrequency,_tmpProcessGainCompress,_tmpResultBeat,_tmpResultBpm,_tmpResultBreath,_tmpResultOpinion,_tmpPetIdx,_tmpPetWeight,_tmpPetTemperature,_tmpAiNormal,_tmpAiAbnormal,_tmpMmvdLevel);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one pet's records whose dateTime lies in the half-open range from start (included) to
  // end (excluded), newest first.
  @Override
  public List<History.HistoryEntity> getEntityByTerm(final int petIdx, final LocalDateTime start,
      final LocalDateTime end) {
    // The >= and < pair lets adjacent ranges meet without overlap. With start at one midnight and
    // end at the next, a record at exactly the second midnight belongs only to the following day's
    // range.
    final String _sql = "SELECT *FROM tbHistory WHERE petIdx=? AND dateTime >= ? AND dateTime < ? order by dateTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, petIdx);
    _argIndex = 2;
    // Both bounds go through the same converter as the stored rows, so the comparison is between
    // longs in one encoding.
    _statement.bindLong(_argIndex, __localDateTimeConverter.convertLocalDateTimeToLong(start));
    _argIndex = 3;
    // If end is not after start, no dateTime can satisfy both tests and the list is empty.
    _statement.bindLong(_argIndex, __localDateTimeConverter.convertLocalDateTimeToLong(end));
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
      final int _cursorIndexOfMeasureWhat = CursorUtil.getColumnIndexOrThrow(_cursor, "measureWhat");
      final int _cursorIndexOfMeasureHow = CursorUtil.getColumnIndexOrThrow(_cursor, "measureHow");
      final int _cursorIndexOfMeasureTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "measureTerm");
      final int _cursorIndexOfMeasureLungPetState = CursorUtil.getColumnIndexOrThrow(_cursor, "measureLungPetState");
      final int _cursorIndexOfMeasureLungHow = CursorUtil.getColumnIndexOrThrow(_cursor, "measureLungHow");
      final int _cursorIndexOfDeviceAudioFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceAudioFormat");
      final int _cursorIndexOfAudioPcmData = CursorUtil.getColumnIndexOrThrow(_cursor, "audioPcmData");
      final int _cursorIndexOfAudioHeadsetData = CursorUtil.getColumnIndexOrThrow(_cursor, "audioHeadsetData");
      final int _cursorIndexOfProcessFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "processFrequency");
      final int _cursorIndexOfProcessGainCompress = CursorUtil.getColumnIndexOrThrow(_cursor, "processGainCompress");
      final int _cursorIndexOfResultBeat = CursorUtil.getColumnIndexOrThrow(_cursor, "resultBeat");
      final int _cursorIndexOfResultBpm = CursorUtil.getColumnIndexOrThrow(_cursor, "resultBpm");
      final int _cursorIndexOfResultBreath = CursorUtil.getColumnIndexOrThrow(_cursor, "resultBreath");
      final int _cursorIndexOfResultOpinion = CursorUtil.getColumnIndexOrThrow(_cursor, "resultOpinion");
      final int _cursorIndexOfPetIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "petIdx");
      final int _cursorIndexOfPetWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "petWeight");
      final int _cursorIndexOfPetTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "petTemperature");
      final int _cursorIndexOfAiNormal = CursorUtil.getColumnIndexOrThrow(_cursor, "aiNormal");
      final int _cursorIndexOfAiAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "aiAbnormal");
      final int _cursorIndexOfMmvdLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "mmvdLevel");
      final List<History.HistoryEntity> _result = new ArrayList<History.HistoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final History.HistoryEntity _item;
        final int _tmpIdx;
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        final LocalDateTime _tmpDateTime;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfDateTime);
        // Rows come back decoded to LocalDateTime, so callers can compare them directly with the
        // start and end they passed.
        _tmpDateTime = __localDateTimeConverter.convertLongToLocalDateTime(_tmp);
        final History.MeasureWhat _tmpMeasureWhat;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfMeasureWhat);
        _tmpMeasureWhat = __MeasureWhat_stringToEnum(_tmp_1);
        final History.MeasureHow _tmpMeasureHow;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfMeasureHow);
        _tmpMeasureHow = __MeasureHow_stringToEnum(_tmp_2);
        final History.MeasureTerm _tmpMeasureTerm;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfMeasureTerm);
        _tmpMeasureTerm = __MeasureTerm_stringToEnum(_tmp_3);
        final History.MeasureLungPetState _tmpMeasureLungPetState;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfMeasureLungPetState);
        _tmpMeasureLungPetState = __MeasureLungPetState_stringToEnum(_tmp_4);
        final History.MeasureLungHow _tmpMeasureLungHow;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfMeasureLungHow);
        _tmpMeasureLungHow = __MeasureLungHow_stringToEnum(_tmp_5);
        final History.DeviceAudioFormat _tmpDeviceAudioFormat;
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfDeviceAudioFormat);
        _tmpDeviceAudioFormat = __DeviceAudioFormat_stringToEnum(_tmp_6);
        final byte[] _tmpAudioPcmData;
        if (_cursor.isNull(_cursorIndexOfAudioPcmData)) {
          _tmpAudioPcmData = null;
        } else {
          _tmpAudioPcmData = _cursor.getBlob(_cursorIndexOfAudioPcmData);
        }
        final byte[] _tmpAudioHeadsetData;
        if (_cursor.isNull(_cursorIndexOfAudioHeadsetData)) {
          _tmpAudioHeadsetData = null;
        } else {
          _tmpAudioHeadsetData = _cursor.getBlob(_cursorIndexOfAudioHeadsetData);
        }
        final long _tmpProcessFrequency;
        _tmpProcessFrequency = _cursor.getLong(_cursorIndexOfProcessFrequency);
        final float _tmpProcessGainCompress;
        _tmpProcessGainCompress = _cursor.getFloat(_cursorIndexOfProcessGainCompress);
        final int _tmpResultBeat;
        _tmpResultBeat = _cursor.getInt(_cursorIndexOfResultBeat);
        final int _tmpResultBpm;
        _tmpResultBpm = _cursor.getInt(_cursorIndexOfResultBpm);
        final int _tmpResultBreath;
        _tmpResultBreath = _cursor.getInt(_cursorIndexOfResultBreath);
        final History.ResultOpinion _tmpResultOpinion;
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfResultOpinion);
        _tmpResultOpinion = __ResultOpinion_stringToEnum(_tmp_7);
        final int _tmpPetIdx;
        // Every petIdx read here equals the argument, because the WHERE clause filters on it.
        _tmpPetIdx = _cursor.getInt(_cursorIndexOfPetIdx);
        final float _tmpPetWeight;
        _tmpPetWeight = _cursor.getFloat(_cursorIndexOfPetWeight);
        final float _tmpPetTemperature;
        _tmpPetTemperature = _cursor.getFloat(_cursorIndexOfPetTemperature);
        final Float _tmpAiNormal;
        if (_cursor.isNull(_cursorIndexOfAiNormal)) {
          _tmpAiNormal = null;
        } else {
          _tmpAiNormal = _cursor.getFloat(_cursorIndexOfAiNormal);
        }
        final Float _tmpAiAbnormal;
        if (_cursor.isNull(_cursorIndexOfAiAbnormal)) {
          _tmpAiAbnormal = null;
        } else {
          _tmpAiAbnormal = _cursor.getFloat(_cursorIndexOfAiAbnormal);
        }
        final Float _tmpMmvdLevel;
        if (_cursor.isNull(_cursorIndexOfMmvdLevel)) {
          _tmpMmvdLevel = null;
        } else {
          _tmpMmvdLevel = _cursor.getFloat(_cursorIndexOfMmvdLevel);
        }
        _item = new History.HistoryEntity(_tmpIdx,_tmpDateTime,_tmpMeasureWhat,_tmpMeasureHow,_tmpMeasureTerm,_tmpMeasureLungPetState,_tmpMeasureLungHow,_tmpDeviceAudioFormat,_tmpAudioPcmData,_tmpAudioHeadsetData,_tmpProcessFrequency,_tmpProcessGainCompress,_tmpResultBeat,_tmpResultBpm,_tmpResultBreath,_tmpResultOpinion,_tmpPetIdx,_tmpPetWeight,_tmpPetTemperature,_tmpAiNormal,_tmpAiAbnormal,_tmpMmvdLevel);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns, for all pets together, the records that carry all three AI values, oldest first. A
  // row missing any one of them is left out.
  @Override
  public List<History.HistoryEntity> getAllAiEntity() {
    // A record with aiNormal and aiAbnormal set but mmvdLevel null is excluded, because all three
    // IS NOT NULL tests must pass.
    final String _sql = "SELECT * FROM tbHistory WHERE aiNormal IS NOT NULL AND aiAbnormal IS NOT NULL AND mmvdLevel IS NOT NULL order by dateTime";
    // No arguments, so the pooled query is acquired with zero slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
      final int _cursorIndexOfMeasureWhat = CursorUtil.getColumnIndexOrThrow(_cursor, "measureWhat");
      final int _cursorIndexOfMeasureHow = CursorUtil.getColumnIndexOrThrow(_cursor, "measureHow");
      final int _cursorIndexOfMeasureTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "measureTerm");
      final int _cursorIndexOfMeasureLungPetState = CursorUtil.getColumnIndexOrThrow(_cursor, "measureLungPetState");
      final int _cursorIndexOfMeasureLungHow = CursorUtil.getColumnIndexOrThrow(_cursor, "measureLungHow");
      final int _cursorIndexOfDeviceAudioFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceAudioFormat");
      final int _cursorIndexOfAudioPcmData = CursorUtil.getColumnIndexOrThrow(_cursor, "audioPcmData");
      final int _cursorIndexOfAudioHeadsetData = CursorUtil.getColumnIndexOrThrow(_cursor, "audioHeadsetData");
      final int _cursorIndexOfProcessFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "processFrequency");
      final int _cursorIndexOfProcessGainCompress = CursorUtil.getColumnIndexOrThrow(_cursor, "processGainCompress");
      final int _cursorIndexOfResultBeat = CursorUtil.getColumnIndexOrThrow(_cursor, "resultBeat");
      final int _cursorIndexOfResultBpm = CursorUtil.getColumnIndexOrThrow(_cursor, "resultBpm");
      final int _cursorIndexOfResultBreath = CursorUtil.getColumnIndexOrThrow(_cursor, "resultBreath");
      final int _cursorIndexOfResultOpinion = CursorUtil.getColumnIndexOrThrow(_cursor, "resultOpinion");
      final int _cursorIndexOfPetIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "petIdx");
      final int _cursorIndexOfPetWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "petWeight");
      final int _cursorIndexOfPetTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "petTemperature");
      final int _cursorIndexOfAiNormal = CursorUtil.getColumnIndexOrThrow(_cursor, "aiNormal");
      final int _cursorIndexOfAiAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "aiAbnormal");
      final int _cursorIndexOfMmvdLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "mmvdLevel");
      final List<History.HistoryEntity> _result = new ArrayList<History.HistoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final History.HistoryEntity _item;
        final int _tmpIdx;
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        final LocalDateTime _tmpDateTime;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfDateTime);
        _tmpDateTime = __localDateTimeConverter.convertLongToLocalDateTime(_tmp);
        final History.MeasureWhat _tmpMeasureWhat;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfMeasureWhat);
        _tmpMeasureWhat = __MeasureWhat_stringToEnum(_tmp_1);
        final History.MeasureHow _tmpMeasureHow;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfMeasureHow);
        _tmpMeasureHow = __MeasureHow_stringToEnum(_tmp_2);
        final History.MeasureTerm _tmpMeasureTerm;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfMeasureTerm);
        _tmpMeasureTerm = __MeasureTerm_stringToEnum(_tmp_3);
        final History.MeasureLungPetState _tmpMeasureLungPetState;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfMeasureLungPetState);
        _tmpMeasureLungPetState = __MeasureLungPetState_stringToEnum(_tmp_4);
        final History.MeasureLungHow _tmpMeasureLungHow;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfMeasureLungHow);
        _tmpMeasureLungHow = __MeasureLungHow_stringToEnum(_tmp_5);
        final History.DeviceAudioFormat _tmpDeviceAudioFormat;
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfDeviceAudioFormat);
        _tmpDeviceAudioFormat = __DeviceAudioFormat_stringToEnum(_tmp_6);
        final byte[] _tmpAudioPcmData;
        if (_cursor.isNull(_cursorIndexOfAudioPcmData)) {
          _tmpAudioPcmData = null;
        } else {
          _tmpAudioPcmData = _cursor.getBlob(_cursorIndexOfAudioPcmData);
        }
        final byte[] _tmpAudioHeadsetData;
        if (_cursor.isNull(_cursorIndexOfAudioHeadsetData)) {
          _tmpAudioHeadsetData = null;
        } else {
          _tmpAudioHeadsetData = _cursor.getBlob(_cursorIndexOfAudioHeadsetData);
        }
        final long _tmpProcessFrequency;
        _tmpProcessFrequency = _cursor.getLong(_cursorIndexOfProcessFrequency);
        final float _tmpProcessGainCompress;
        _tmpProcessGainCompress = _cursor.getFloat(_cursorIndexOfProcessGainCompress);
        final int _tmpResultBeat;
        _tmpResultBeat = _cursor.getInt(_cursorIndexOfResultBeat);
        final int _tmpResultBpm;
        _tmpResultBpm = _cursor.getInt(_cursorIndexOfResultBpm);
        final int _tmpResultBreath;
        _tmpResultBreath = _cursor.getInt(_cursorIndexOfResultBreath);
        final History.ResultOpinion _tmpResultOpinion;
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfResultOpinion);
        _tmpResultOpinion = __ResultOpinion_stringToEnum(_tmp_7);
        final int _tmpPetIdx;
        _tmpPetIdx = _cursor.getInt(_cursorIndexOfPetIdx);
        final float _tmpPetWeight;
        _tmpPetWeight = _cursor.getFloat(_cursorIndexOfPetWeight);
        final float _tmpPetTemperature;
        _tmpPetTemperature = _cursor.getFloat(_cursorIndexOfPetTemperature);
        // The WHERE clause guarantees all three AI values are non-null in every row returned here,
        // so aiNormal, aiAbnormal and mmvdLevel are set on each entity.
        final Float _tmpAiNormal;
        if (_cursor.isNull(_cursorIndexOfAiNormal)) {
          _tmpAiNormal = null;
        } else {
          _tmpAiNormal = _cursor.getFloat(_cursorIndexOfAiNormal);
        }
        final Float _tmpAiAbnormal;
        if (_cursor.isNull(_cursorIndexOfAiAbnormal)) {
          _tmpAiAbnormal = null;
        } else {
          _tmpAiAbnormal = _cursor.getFloat(_cursorIndexOfAiAbnormal);
        }
        final Float _tmpMmvdLevel;
        if (_cursor.isNull(_cursorIndexOfMmvdLevel)) {
          _tmpMmvdLevel = null;
        } else {
          _tmpMmvdLevel = _cursor.getFloat(_cursorIndexOfMmvdLevel);
        }
        _item = new History.HistoryEntity(_tmpIdx,_tmpDateTime,_tmpMeasureWhat,_tmpMeasureHow,_tmpMeasureTerm,_tmpMeasureLungPetState,_tmpMeasureLungHow,_tmpDeviceAudioFormat,_tmpAudioPcmData,_tmpAudioHeadsetData,_tmpProcessFrequency,_tmpProcessGainCompress,_tmpResultBeat,_tmpResultBpm,_tmpResultBreath,_tmpResultOpinion,_tmpPetIdx,_tmpPetWeight,_tmpPetTemperature,_tmpAiNormal,_tmpAiAbnormal,_tmpMmvdLevel);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns AI-scored records of all pets dated strictly before dateTime, sorted oldest first and
  // cut to limit rows.
  @Override
  public List<History.HistoryEntity> getMoreAiEntity(final int limit, final LocalDateTime dateTime) {
    // Ascending order combined with LIMIT keeps the earliest qualifying rows. With one scored
    // record on each of days 1 to 10, dateTime at day 8 and limit 3, the result is days 1, 2 and
    // 3.
    final String _sql = "SELECT * FROM tbHistory WHERE aiNormal IS NOT NULL AND aiAbnormal IS NOT NULL AND mmvdLevel IS NOT NULL AND dateTime < ? order by dateTime LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The cutoff is exclusive, so a record at exactly dateTime is left out of the result.
    _statement.bindLong(_argIndex, __localDateTimeConverter.convertLocalDateTimeToLong(dateTime));
    _argIndex = 2;
    // limit is bound as an integer. SQLite treats a negative LIMIT as no limit and a LIMIT of 0 as
    // no rows.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
      final int _cursorIndexOfMeasureWhat = CursorUtil.getColumnIndexOrThrow(_cursor, "measureWhat");
      final int _cursorIndexOfMeasureHow = CursorUtil.getColumnIndexOrThrow(_cursor, "measureHow");
      final int _cursorIndexOfMeasureTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "measureTerm");
      final int _cursorIndexOfMeasureLungPetState = CursorUtil.getColumnIndexOrThrow(_cursor, "measureLungPetState");
      final int _cursorIndexOfMeasureLungHow = CursorUtil.getColumnIndexOrThrow(_cursor, "measureLungHow");
      final int _cursorIndexOfDeviceAudioFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceAudioFormat");
      final int _cursorIndexOfAudioPcmData = CursorUtil.getColumnIndexOrThrow(_cursor, "audioPcmData");
      final int _cursorIndexOfAudioHeadsetData = CursorUtil.getColumnIndexOrThrow(_cursor, "audioHeadsetData");
      final int _cursorIndexOfProcessFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "processFrequency");
      final int _cursorIndexOfProcessGainCompress = CursorUtil.getColumnIndexOrThrow(_cursor, "processGainCompress");
      final int _cursorIndexOfResultBeat = CursorUtil.getColumnIndexOrThrow(_cursor, "resultBeat");
      final int _cursorIndexOfResultBpm = CursorUtil.getColumnIndexOrThrow(_cursor, "resultBpm");
      final int _cursorIndexOfResultBreath = CursorUtil.getColumnIndexOrThrow(_cursor, "resultBreath");
      final int _cursorIndexOfResultOpinion = CursorUtil.getColumnIndexOrThrow(_cursor, "resultOpinion");
      final int _cursorIndexOfPetIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "petIdx");
      final int _cursorIndexOfPetWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "petWeight");
      final int _cursorIndexOfPetTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "petTemperature");
      final int _cursorIndexOfAiNormal = CursorUtil.getColumnIndexOrThrow(_cursor, "aiNormal");
      final int _cursorIndexOfAiAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "aiAbnormal");
      final int _cursorIndexOfMmvdLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "mmvdLevel");
      final List<History.HistoryEntity> _result = new ArrayList<History.HistoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final History.HistoryEntity _item;
        final int _tmpIdx;
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        final LocalDateTime _tmpDateTime;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfDateTime);
        _tmpDateTime = __localDateTimeConverter.convertLongToLocalDateTime(_tmp);
        final History.MeasureWhat _tmpMeasureWhat;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfMeasureWhat);
        _tmpMeasureWhat = __MeasureWhat_stringToEnum(_tmp_1);
        final History.MeasureHow _tmpMeasureHow;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfMeasureHow);
        _tmpMeasureHow = __MeasureHow_stringToEnum(_tmp_2);
        final History.MeasureTerm _tmpMeasureTerm;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfMeasureTerm);
        _tmpMeasureTerm = __MeasureTerm_stringToEnum(_tmp_3);
        final History.MeasureLungPetState _tmpMeasureLungPetState;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfMeasureLungPetState);
        _tmpMeasureLungPetState = __MeasureLungPetState_stringToEnum(_tmp_4);
        final History.MeasureLungHow _tmpMeasureLungHow;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfMeasureLungHow);
        _tmpMeasureLungHow = __MeasureLungHow_stringToEnum(_tmp_5);
        final History.DeviceAudioFormat _tmpDeviceAudioFormat;
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfDeviceAudioFormat);
        _tmpDeviceAudioFormat = __DeviceAudioFormat_stringToEnum(_tmp_6);
        final byte[] _tmpAudioPcmData;
        if (_cursor.isNull(_cursorIndexOfAudioPcmData)) {
          _tmpAudioPcmData = null;
        } else {
          _tmpAudioPcmData = _cursor.getBlob(_cursorIndexOfAudioPcmData);
        }
        final byte[] _tmpAudioHeadsetData;
        if (_cursor.isNull(_cursorIndexOfAudioHeadsetData)) {
          _tmpAudioHeadsetData = null;
        } else {
          _tmpAudioHeadsetData = _cursor.getBlob(_cursorIndexOfAudioHeadsetData);
        }
        final long _tmpProcessFrequency;
        _tmpProcessFrequency = _cursor.getLong(_cursorIndexOfProcessFrequency);
        final float _tmpProcessGainCompress;
        _tmpProcessGainCompress = _cursor.getFloat(_cursorIndexOfProcessGainCompress);
        final int _tmpResultBeat;
        _tmpResultBeat = _cursor.getInt(_cursorIndexOfResultBeat);
        final int _tmpResultBpm;
        _tmpResultBpm = _cursor.getInt(_cursorIndexOfResultBpm);
        final int _tmpResultBreath;
        _tmpResultBreath = _cursor.getInt(_cursorIndexOfResultBreath);
        final History.ResultOpinion _tmpResultOpinion;
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfResultOpinion);
        _tmpResultOpinion = __ResultOpinion_stringToEnum(_tmp_7);
        final int _tmpPetIdx;
        _tmpPetIdx = _cursor.getInt(_cursorIndexOfPetIdx);
        final float _tmpPetWeight;
        _tmpPetWeight = _cursor.getFloat(_cursorIndexOfPetWeight);
        final float _tmpPetTemperature;
        _tmpPetTemperature = _cursor.getFloat(_cursorIndexOfPetTemperature);
        final Float _tmpAiNormal;
        if (_cursor.isNull(_cursorIndexOfAiNormal)) {
          _tmpAiNormal = null;
        } else {
          _tmpAiNormal = _cursor.getFloat(_cursorIndexOfAiNormal);
        }
        final Float _tmpAiAbnormal;
        if (_cursor.isNull(_cursorIndexOfAiAbnormal)) {
          _tmpAiAbnormal = null;
        } else {
          _tmpAiAbnormal = _cursor.getFloat(_cursorIndexOfAiAbnormal);
        }
        final Float _tmpMmvdLevel;
        if (_cursor.isNull(_cursorIndexOfMmvdLevel)) {
          _tmpMmvdLevel = null;
        } else {
          _tmpMmvdLevel = _cursor.getFloat(_cursorIndexOfMmvdLevel);
        }
        _item = new History.HistoryEntity(_tmpIdx,_tmpDateTime,_tmpMeasureWhat,_tmpMeasureHow,_tmpMeasureTerm,_tmpMeasureLungPetState,_tmpMeasureLungHow,_tmpDeviceAudioFormat,_tmpAudioPcmData,_tmpAudioHeadsetData,_tmpProcessFrequency,_tmpProcessGainCompress,_tmpResultBeat,_tmpResultBpm,_tmpResultBreath,_tmpResultOpinion,_tmpPetIdx,_tmpPetWeight,_tmpPetTemperature,_tmpAiNormal,_tmpAiAbnormal,_tmpMmvdLevel);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the limit most recent AI-scored records across all pets, newest first.
  @Override
  public List<History.HistoryEntity> getRecentAiEntity(final int limit) {
    // DESC is applied before LIMIT, so the newest rows are kept. With eight scored records and
    // limit 5, the five latest come back with the latest first.
    final String _sql = "SELECT * FROM tbHistory WHERE aiNormal IS NOT NULL AND aiAbnormal IS NOT NULL AND mmvdLevel IS NOT NULL order by dateTime DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
      final int _cursorIndexOfMeasureWhat = CursorUtil.getColumnIndexOrThrow(_cursor, "measureWhat");
      final int _cursorIndexOfMeasureHow = CursorUtil.getColumnIndexOrThrow(_cursor, "measureHow");
      final int _cursorIndexOfMeasureTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "measureTerm");
      final int _cursorIndexOfMeasureLungPetState = CursorUtil.getColumnIndexOrThrow(_cursor, "measureLungPetState");
      final int _cursorIndexOfMeasureLungHow = CursorUtil.getColumnIndexOrThrow(_cursor, "measureLungHow");
      final int _cursorIndexOfDeviceAudioFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceAudioFormat");
      final int _cursorIndexOfAudioPcmData = CursorUtil.getColumnIndexOrThrow(_cursor, "audioPcmData");
      final int _cursorIndexOfAudioHeadsetData = CursorUtil.getColumnIndexOrThrow(_cursor, "audioHeadsetData");
      final int _cursorIndexOfProcessFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "processFrequency");
      final int _cursorIndexOfProcessGainCompress = CursorUtil.getColumnIndexOrThrow(_cursor, "processGainCompress");
      final int _cursorIndexOfResultBeat = CursorUtil.getColumnIndexOrThrow(_cursor, "resultBeat");
      final int _cursorIndexOfResultBpm = CursorUtil.getColumnIndexOrThrow(_cursor, "resultBpm");
      final int _cursorIndexOfResultBreath = CursorUtil.getColumnIndexOrThrow(_cursor, "resultBreath");
      final int _cursorIndexOfResultOpinion = CursorUtil.getColumnIndexOrThrow(_cursor, "resultOpinion");
      final int _cursorIndexOfPetIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "petIdx");
      final int _cursorIndexOfPetWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "petWeight");
      final int _cursorIndexOfPetTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "petTemperature");
      final int _cursorIndexOfAiNormal = CursorUtil.getColumnIndexOrThrow(_cursor, "aiNormal");
      final int _cursorIndexOfAiAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "aiAbnormal");
      final int _cursorIndexOfMmvdLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "mmvdLevel");
      final List<History.HistoryEntity> _result = new ArrayList<History.HistoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final History.HistoryEntity _item;
        final int _tmpIdx;
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        final LocalDateTime _tmpDateTime;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfDateTime);
        _tmpDateTime = __localDateTimeConverter.convertLongToLocalDateTime(_tmp);
        final History.MeasureWhat _tmpMeasureWhat;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfMeasureWhat);
        _tmpMeasureWhat = __MeasureWhat_stringToEnum(_tmp_1);
        final History.MeasureHow _tmpMeasureHow;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfMeasureHow);
        _tmpMeasureHow = __MeasureHow_stringToEnum(_tmp_2);
        final History.MeasureTerm _tmpMeasureTerm;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfMeasureTerm);
        _tmpMeasureTerm = __MeasureTerm_stringToEnum(_tmp_3);
        final History.MeasureLungPetState _tmpMeasureLungPetState;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfMeasureLungPetState);
        _tmpMeasureLungPetState = __MeasureLungPetState_stringToEnum(_tmp_4);
        final History.MeasureLungHow _tmpMeasureLungHow;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfMeasureLungHow);
        _tmpMeasureLungHow = __MeasureLungHow_stringToEnum(_tmp_5);
        final History.DeviceAudioFormat _tmpDeviceAudioFormat;
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfDeviceAudioFormat);
        _tmpDeviceAudioFormat = __DeviceAudioFormat_stringToEnum(_tmp_6);
        final byte[] _tmpAudioPcmData;
        if (_cursor.isNull(_cursorIndexOfAudioPcmData)) {
          _tmpAudioPcmData = null;
        } else {
          _tmpAudioPcmData = _cursor.getBlob(_cursorIndexOfAudioPcmData);
        }
        final byte[] _tmpAudioHeadsetData;
        if (_cursor.isNull(_cursorIndexOfAudioHeadsetData)) {
          _tmpAudioHeadsetData = null;
        } else {
          _tmpAudioHeadsetData = _cursor.getBlob(_cursorIndexOfAudioHeadsetData);
        }
        final long _tmpProcessFrequency;
        _tmpProcessFrequency = _cursor.getLong(_cursorIndexOfProcessFrequency);
        final float _tmpProcessGainCompress;
        _tmpProcessGainCompress = _cursor.getFloat(_cursorIndexOfProcessGainCompress);
        final int _tmpResultBeat;
        _tmpResultBeat = _cursor.getInt(_cursorIndexOfResultBeat);
        final int _tmpResultBpm;
        _tmpResultBpm = _cursor.getInt(_cursorIndexOfResultBpm);
        final int _tmpResultBreath;
        _tmpResultBreath = _cursor.getInt(_cursorIndexOfResultBreath);
        final History.ResultOpinion _tmpResultOpinion;
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfResultOpinion);
        _tmpResultOpinion = __ResultOpinion_stringToEnum(_tmp_7);
        final int _tmpPetIdx;
        _tmpPetIdx = _cursor.getInt(_cursorIndexOfPetIdx);
        final float _tmpPetWeight;
        _tmpPetWeight = _cursor.getFloat(_cursorIndexOfPetWeight);
        final float _tmpPetTemperature;
        _tmpPetTemperature = _cursor.getFloat(_cursorIndexOfPetTemperature);
        final Float _tmpAiNormal;
        if (_cursor.isNull(_cursorIndexOfAiNormal)) {
          _tmpAiNormal = null;
        } else {
          _tmpAiNormal = _cursor.getFloat(_cursorIndexOfAiNormal);
        }
        final Float _tmpAiAbnormal;
        if (_cursor.isNull(_cursorIndexOfAiAbnormal)) {
          _tmpAiAbnormal = null;
        } else {
          _tmpAiAbnormal = _cursor.getFloat(_cursorIndexOfAiAbnormal);
        }
        final Float _tmpMmvdLevel;
        if (_cursor.isNull(_cursorIndexOfMmvdLevel)) {
          _tmpMmvdLevel = null;
        } else {
          _tmpMmvdLevel = _cursor.getFloat(_cursorIndexOfMmvdLevel);
        }
        _item = new History.HistoryEntity(_tmpIdx,_tmpDateTime,_tmpMeasureWhat,_tmpMeasureHow,_tmpMeasureTerm,_tmpMeasureLungPetState,_tmpMeasureLungHow,_tmpDeviceAudioFormat,_tmpAudioPcmData,_tmpAudioHeadsetData,_tmpProcessFrequency,_tmpProcessGainCompress,_tmpResultBeat,_tmpResultBpm,_tmpResultBreath,_tmpResultOpinion,_tmpPetIdx,_tmpPetWeight,_tmpPetTemperature,_tmpAiNormal,_tmpAiAbnormal,_tmpMmvdLevel);
        // Rows are appended in cursor order, so the list keeps the newest-first order set in the
        // SQL.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // For one pet, returns the earliest limit AI-scored records in time order.
  @Override
  public List<History.HistoryEntity> getRecentAiEntityASC(final int petIdx, final int limit) {
    // Ordering happens before LIMIT here as well, so the rows kept are the pet's oldest. With
    // twelve scored records and limit 5, the first five by dateTime are returned.
    final String _sql = "SELECT * FROM tbHistory WHERE petIdx=? AND aiNormal IS NOT NULL AND aiAbnormal IS NOT NULL AND mmvdLevel IS NOT NULL order by dateTime ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, petIdx);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
      final int _cursorIndexOfMeasureWhat = CursorUtil.getColumnIndexOrThrow(_cursor, "measureWhat");
      final int _cursorIndexOfMeasureHow = CursorUtil.getColumnIndexOrThrow(_cursor, "measureHow");
      final int _cursorIndexOfMeasureTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "measureTerm");
      final int _cursorIndexOfMeasureLungPetState = CursorUtil.getColumnIndexOrThrow(_cursor, "measureLungPetState");
      final int _cursorIndexOfMeasureLungHow = CursorUtil.getColumnIndexOrThrow(_cursor, "measureLungHow");
      final int _cursorIndexOfDeviceAudioFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceAudioFormat");
      final int _cursorIndexOfAudioPcmData = CursorUtil.getColumnIndexOrThrow(_cursor, "audioPcmData");
      final int _cursorIndexOfAudioHeadsetData = CursorUtil.getColumnIndexOrThrow(_cursor, "audioHeadsetData");
      final int _cursorIndexOfProcessFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "processFrequency");
      final int _cursorIndexOfProcessGainCompress = CursorUtil.getColumnIndexOrThrow(_cursor, "processGainCompress");
      final int _cursorIndexOfResultBeat = CursorUtil.getColumnIndexOrThrow(_cursor, "resultBeat");
      final int _cursorIndexOfResultBpm = CursorUtil.getColumnIndexOrThrow(_cursor, "resultBpm");
      final int _cursorIndexOfResultBreath = CursorUtil.getColumnIndexOrThrow(_cursor, "resultBreath");
      final int _cursorIndexOfResultOpinion = CursorUtil.getColumnIndexOrThrow(_cursor, "resultOpinion");
      final int _cursorIndexOfPetIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "petIdx");
      final int _cursorIndexOfPetWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "petWeight");
      final int _cursorIndexOfPetTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "petTemperature");
      final int _cursorIndexOfAiNormal = CursorUtil.getColumnIndexOrThrow(_cursor, "aiNormal");
      final int _cursorIndexOfAiAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "aiAbnormal");
      final int _cursorIndexOfMmvdLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "mmvdLevel");
      final List<History.HistoryEntity> _result = new ArrayList<History.HistoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final History.HistoryEntity _item;
        final int _tmpIdx;
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        final LocalDateTime _tmpDateTime;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfDateTime);
        _tmpDateTime = __localDateTimeConverter.convertLongToLocalDateTime(_tmp);
        final History.MeasureWhat _tmpMeasureWhat;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfMeasureWhat);
        _tmpMeasureWhat = __MeasureWhat_stringToEnum(_tmp_1);
        final History.MeasureHow _tmpMeasureHow;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfMeasureHow);
        _tmpMeasureHow = __MeasureHow_stringToEnum(_tmp_2);
        final History.MeasureTerm _tmpMeasureTerm;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfMeasureTerm);
        _tmpMeasureTerm = __MeasureTerm_stringToEnum(_tmp_3);
        final History.MeasureLungPetState _tmpMeasureLungPetState;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfMeasureLungPetState);
        _tmpMeasureLungPetState = __MeasureLungPetState_stringToEnum(_tmp_4);
        final History.MeasureLungHow _tmpMeasureLungHow;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfMeasureLungHow);
        _tmpMeasureLungHow = __MeasureLungHow_stringToEnum(_tmp_5);
        final History.DeviceAudioFormat _tmpDeviceAudioFormat;
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfDeviceAudioFormat);
        _tmpDeviceAudioFormat = __DeviceAudioFormat_stringToEnum(_tmp_6);
        final byte[] _tmpAudioPcmData;
        if (_cursor.isNull(_cursorIndexOfAudioPcmData)) {
          _tmpAudioPcmData = null;
        } else {
          _tmpAudioPcmData = _cursor.getBlob(_cursorIndexOfAudioPcmData);
        }
        final byte[] _tmpAudioHeadsetData;
        if (_cursor.isNull(_cursorIndexOfAudioHeadsetData)) {
          _tmpAudioHeadsetData = null;
        } else {
          _tmpAudioHeadsetData = _cursor.getBlob(_cursorIndexOfAudioHeadsetData);
        }
        final long _tmpProcessFrequency;
        _tmpProcessFrequency = _cursor.getLong(_cursorIndexOfProcessFrequency);
        final float _tmpProcessGainCompress;
        _tmpProcessGainCompress = _cursor.getFloat(_cursorIndexOfProcessGainCompress);
        final int _tmpResultBeat;
        _tmpResultBeat = _cursor.getInt(_cursorIndexOfResultBeat);
        final int _tmpResultBpm;
        _tmpResultBpm = _cursor.getInt(_cursorIndexOfResultBpm);
        final int _tmpResultBreath;
        _tmpResultBreath = _cursor.getInt(_cursorIndexOfResultBreath);
        final History.ResultOpinion _tmpResultOpinion;
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfResultOpinion);
        _tmpResultOpinion = __ResultOpinion_stringToEnum(_tmp_7);
        final int _tmpPetIdx;
        _tmpPetIdx = _cursor.getInt(_cursorIndexOfPetIdx);
        final float _tmpPetWeight;
        _tmpPetWeight = _cursor.getFloat(_cursorIndexOfPetWeight);
        final float _tmpPetTemperature;
        _tmpPetTemperature = _cursor.getFloat(_cursorIndexOfPetTemperature);
        final Float _tmpAiNormal;
        if (_cursor.isNull(_cursorIndexOfAiNormal)) {
          _tmpAiNormal = null;
        } else {
          _tmpAiNormal = _cursor.getFloat(_cursorIndexOfAiNormal);
        }
        final Float _tmpAiAbnormal;
        if (_cursor.isNull(_cursorIndexOfAiAbnormal)) {
          _tmpAiAbnormal = null;
        } else {
          _tmpAiAbnormal = _cursor.getFloat(_cursorIndexOfAiAbnormal);
        }
        final Float _tmpMmvdLevel;
        if (_cursor.isNull(_cursorIndexOfMmvdLevel)) {
          _tmpMmvdLevel = null;
        } else {
          _tmpMmvdLevel = _cursor.getFloat(_cursorIndexOfMmvdLevel);
        }
        _item = new History.HistoryEntity(_tmpIdx,_tmpDateTime,_tmpMeasureWhat,_tmpMeasureHow,_tmpMeasureTerm,_tmpMeasureLungPetState,_tmpMeasureLungHow,_tmpDeviceAudioFormat,_tmpAudioPcmData,_tmpAudioHeadsetData,_tmpProcessFrequency,_tmpProcessGainCompress,_tmpResultBeat,_tmpResultBpm,_tmpResultBreath,_tmpResultOpinion,_tmpPetIdx,_tmpPetWeight,_tmpPetTemperature,_tmpAiNormal,_tmpAiAbnormal,_tmpMmvdLevel);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // For one pet, returns the latest limit AI-scored records, newest first. When the pet has more
  // than limit such records, this is a different set of rows from the one getRecentAiEntityASC
  // returns.
  @Override
  public List<History.HistoryEntity> getRecentAiEntityDESC(final int petIdx, final int limit) {
    // Differs from getRecentAiEntityASC only in sort direction, and the direction also decides
    // which rows LIMIT keeps.
    final String _sql = "SELECT * FROM tbHistory WHERE petIdx=? AND aiNormal IS NOT NULL AND aiAbnormal IS NOT NULL AND mmvdLevel IS NOT NULL order by dateTime DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, petIdx);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
      final int _cursorIndexOfMeasureWhat = CursorUtil.getColumnIndexOrThrow(_cursor, "measureWhat");
      final int _cursorIndexOfMeasureHow = CursorUtil.getColumnIndexOrThrow(_cursor, "measureHow");
      final int _cursorIndexOfMeasureTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "measureTerm");
      final int _cursorIndexOfMeasureLungPetState = CursorUtil.getColumnIndexOrThrow(_cursor, "measureLungPetState");
      final int _cursorIndexOfMeasureLungHow = CursorUtil.getColumnIndexOrThrow(_cursor, "measureLungHow");
      final int _cursorIndexOfDeviceAudioFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceAudioFormat");
      final int _cursorIndexOfAudioPcmData = CursorUtil.getColumnIndexOrThrow(_cursor, "audioPcmData");
      final int _cursorIndexOfAudioHeadsetData = CursorUtil.getColumnIndexOrThrow(_cursor, "audioHeadsetData");
      final int _cursorIndexOfProcessFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "processFrequency");
      final int _cursorIndexOfProcessGainCompress = CursorUtil.getColumnIndexOrThrow(_cursor, "processGainCompress");
      final int _cursorIndexOfResultBeat = CursorUtil.getColumnIndexOrThrow(_cursor, "resultBeat");
      final int _cursorIndexOfResultBpm = CursorUtil.getColumnIndexOrThrow(_cursor, "resultBpm");
      final int _cursorIndexOfResultBreath = CursorUtil.getColumnIndexOrThrow(_cursor, "resultBreath");
      final int _cursorIndexOfResultOpinion = CursorUtil.getColumnIndexOrThrow(_cursor, "resultOpinion");
      final int _cursorIndexOfPetIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "petIdx");
      final int _cursorIndexOfPetWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "petWeight");
      final int _cursorIndexOfPetTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "petTemperature");
      final int _cursorIndexOfAiNormal = CursorUtil.getColumnIndexOrThrow(_cursor, "aiNormal");
      final int _cursorIndexOfAiAbnormal = CursorUtil.getColumnIndexOrThrow(_cursor, "aiAbnormal");
      final int _cursorIndexOfMmvdLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "mmvdLevel");
      final List<History.HistoryEntity> _result = new ArrayList<History.HistoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final History.HistoryEntity _item;
        final int _tmpIdx;
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        final LocalDateTime _tmpDateTime;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfDateTime);
        _tmpDateTime = __localDateTimeConverter.convertLongToLocalDateTime(_tmp);
        final History.MeasureWhat _tmpMeasureWhat;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfMeasureWhat);
        _tmpMeasureWhat = __MeasureWhat_stringToEnum(_tmp_1);
        final History.MeasureHow _tmpMeasureHow;
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfMeasureHow);
        _tmpMeasureHow = __MeasureHow_stringToEnum(_tmp_2);
        final History.MeasureTerm _tmpMeasureTerm;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfMeasureTerm);
        _tmpMeasureTerm = __MeasureTerm_stringToEnum(_tmp_3);
        final History.MeasureLungPetState _tmpMeasureLungPetState;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfMeasureLungPetState);
        _tmpMeasureLungPetState = __MeasureLungPetState_stringToEnum(_tmp_4);
        final History.MeasureLungHow _tmpMeasureLungHow;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfMeasureLungHow);
        _tmpMeasureLungHow = __MeasureLungHow_stringToEnum(_tmp_5);
        final History.DeviceAudioFormat _tmpDeviceAudioFormat;
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfDeviceAudioFormat);
        _tmpDeviceAudioFormat = __DeviceAudioFormat_stringToEnum(_tmp_6);
        final byte[] _tmpAudioPcmData;
        if (_cursor.isNull(_cursorIndexOfAudioPcmData)) {
          _tmpAudioPcmData = null;
        } else {
          _tmpAudioPcmData = _cursor.getBlob(_cursorIndexOfAudioPcmData);
        }
        final byte[] _tmpAudioHeadsetData;
        if (_cursor.isNull(_cursorIndexOfAudioHeadsetData)) {
          _tmpAudioHeadsetData = null;
        } else {
          _tmpAudioHeadsetData = _cursor.getBlob(_cursorIndexOfAudioHeadsetData);
        }
        final long _tmpProcessFrequency;
        _tmpProcessFrequency = _cursor.getLong(_cursorIndexOfProcessFrequency);
        final float _tmpProcessGainCompress;
        _tmpProcessGainCompress = _cursor.getFloat(_cursorIndexOfProcessGainCompress);
        final int _tmpResultBeat;
        _tmpResultBeat = _cursor.getInt(_cursorIndexOfResultBeat);
        final int _tmpResultBpm;
        _tmpResultBpm = _cursor.getInt(_cursorIndexOfResultBpm);
        final int _tmpResultBreath;
        _tmpResultBreath = _cursor.getInt(_cursorIndexOfResultBreath);
        final History.ResultOpinion _tmpResultOpinion;
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfResultOpinion);
        _tmpResultOpinion = __ResultOpinion_stringToEnum(_tmp_7);
        final int _tmpPetIdx;
        _tmpPetIdx = _cursor.getInt(_cursorIndexOfPetIdx);
        final float _tmpPetWeight;
        _tmpPetWeight = _cursor.getFloat(_cursorIndexOfPetWeight);
        final float _tmpPetTemperature;
        _tmpPetTemperature = _cursor.getFloat(_cursorIndexOfPetTemperature);
        final Float _tmpAiNormal;
        if (_cursor.isNull(_cursorIndexOfAiNormal)) {
          _tmpAiNormal = null;
        } else {
          _tmpAiNormal = _cursor.getFloat(_cursorIndexOfAiNormal);
        }
        final Float _tmpAiAbnormal;
        if (_cursor.isNull(_cursorIndexOfAiAbnormal)) {
          _tmpAiAbnormal = null;
        } else {
          _tmpAiAbnormal = _cursor.getFloat(_cursorIndexOfAiAbnormal);
        }
        final Float _tmpMmvdLevel;
        if (_cursor.isNull(_cursorIndexOfMmvdLevel)) {
          _tmpMmvdLevel = null;
        } else {
          _tmpMmvdLevel = _cursor.getFloat(_cursorIndexOfMmvdLevel);
        }
        _item = new History.HistoryEntity(_tmpIdx,_tmpDateTime,_tmpMeasureWhat,_tmpMeasureHow,_tmpMeasureTerm,_tmpMeasureLungPetState,_tmpMeasureLungHow,_tmpDeviceAudioFormat,_tmpAudioPcmData,_tmpAudioHeadsetData,_tmpProcessFrequency,_tmpProcessGainCompress,_tmpResultBeat,_tmpResultBpm,_tmpResultBreath,_tmpResultOpinion,_tmpPetIdx,_tmpPetWeight,_tmpPetTemperature,_tmpAiNormal,_tmpAiAbnormal,_tmpMmvdLevel);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Computes the average, minimum and maximum resultBreath for one pet over records whose
  // audioPcmData is NULL, and returns them in a CalculateEntity.
  @Override
  public History.CalculateEntity getBreathCalculateEntity(final int petIdx) {
    // An aggregate without GROUP BY yields one row even when no record matches, with NULL in all
    // three columns, so a CalculateEntity is built in that case too.
    final String _sql = "SELECT AVG(resultBreath) as avg, MIN(resultBreath) as min, MAX(resultBreath) as max FROM tbHistory WHERE petIdx=? AND audioPcmData IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, petIdx);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by their aliases avg, min and max, so the aliases in the SQL must keep
      // exactly these names.
      final int _cursorIndexOfAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "avg");
      final int _cursorIndexOfMin = CursorUtil.getColumnIndexOrThrow(_cursor, "min");
      final int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "max");
      final History.CalculateEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new History.CalculateEntity();
        // AVG produces a REAL and getInt keeps only the whole part: breath counts 20 and 25
        // average 22.5, which is stored as 22.
        _result.setAvg(_cursor.getInt(_cursorIndexOfAvg));
        _result.setMin(_cursor.getInt(_cursorIndexOfMin));
        _result.setMax(_cursor.getInt(_cursorIndexOfMax));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same statistics for resultBpm, computed over all of the pet's records with or without audio.
  @Override
  public History.CalculateEntity getBpmCalculateEntity(final int petIdx) {
    // There is no audioPcmData filter and no NULLIF here, so a stored bpm of 0 is counted. Values
    // 0, 80 and 100 give an average of 60, a minimum of 0 and a maximum of 100.
    final String _sql = "SELECT AVG(resultBpm) as avg, MIN(resultBpm) as min, MAX(resultBpm) as max FROM tbHistory WHERE petIdx=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, petIdx);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "avg");
      final int _cursorIndexOfMin = CursorUtil.getColumnIndexOrThrow(_cursor, "min");
      final int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "max");
      final History.CalculateEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new History.CalculateEntity();
        // The average is read with getInt, so a REAL such as 60.6 becomes 60.
        _result.setAvg(_cursor.getInt(_cursorIndexOfAvg));
        _result.setMin(_cursor.getInt(_cursorIndexOfMin));
        _result.setMax(_cursor.getInt(_cursorIndexOfMax));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns aiNormal from the latest of the pet's records that has one, or 0.0f when none is
  // found.
  @Override
  public float getRecentAiValue(final int petIdx) {
    // The subquery finds the newest dateTime among this pet's rows that have aiNormal set, and the
    // outer query reads aiNormal from a row with exactly that dateTime. When the pet has no such
    // row, the subquery yields NULL, dateTime = NULL matches nothing, and the cursor is empty.
    final String _sql = "SELECT aiNormal FROM tbHistory WHERE dateTime=(SELECT MAX(dateTime) FROM tbHistory WHERE petIdx=? AND aiNormal IS NOT NULL)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, petIdx);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final float _result;
      // Only the first row is read. Column 0 is aiNormal, the single selected column.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getFloat(0);
      }  else {
        // An empty cursor gives 0.0f, the same value a stored score of zero would give, so callers
        // see the two cases alike.
        _result = 0.0f;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns per-day averages of bpm and breath for one pet, covering the most recent days that
  // have records, newest day first.
  @Override
  public List<History.DailyAvgValue> getRecentDailyAvgValue(final int petIdx, final int days) {
    // Rows are grouped by the calendar day of datetime(dateTime, 'unixepoch'). This reads the
    // stored long as seconds since 1970 in UTC, so day boundaries follow UTC and the grouping is
    // by day only when the stored value is in seconds.
    final String _sql = "SELECT dateTime AS date,        AVG(NULLIF(resultBpm,0)) AS bpmAvg, AVG(NULLIF(resultBreath,0)) AS breathAvg FROM tbHistory WHERE petIdx = ? GROUP BY strftime('%Y-%m-%d', datetime(dateTime, 'unixepoch')) order by strftime('%Y-%m-%d', datetime(dateTime, 'unixepoch')) desc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, petIdx);
    _argIndex = 2;
    // days limits the number of groups, that is, distinct days that have records, not a calendar
    // span. With records on only three of the last ten days and days = 5, those three days plus
    // the two nearest older days with records are returned.
    _statement.bindLong(_argIndex, days);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // date is the dateTime of one row in the day's group, as SQLite picks for a bare column in
      // an aggregate query. It identifies the day but not any particular reading time.
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      // NULLIF(x, 0) turns zeros into NULL and AVG skips NULL, so zero readings are not counted. A
      // day with bpm 0, 80 and 100 averages 90, and a day of only zeros averages to NULL.
      final int _cursorIndexOfBpmAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "bpmAvg");
      final int _cursorIndexOfBreathAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "breathAvg");
      final List<History.DailyAvgValue> _result = new ArrayList<History.DailyAvgValue>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final History.DailyAvgValue _item;
        // DailyAvgValue is filled through setters after construction, so its date and average
        // fields must stay writable.
        _item = new History.DailyAvgValue();
        final LocalDateTime _tmpDate;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfDate);
        // The group's stored dateTime goes back through the shared converter, the same path the
        // entity readers use.
        _tmpDate = __localDateTimeConverter.convertLongToLocalDateTime(_tmp);
        _item.setDate(_tmpDate);
        _item.setBpmAvg(_cursor.getFloat(_cursorIndexOfBpmAvg));
        _item.setBreathAvg(_cursor.getFloat(_cursorIndexOfBreathAvg));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports no converter classes for the database to supply. The one converter used here is
  // created directly in a field of this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps a MeasureWhat to the exact text stored in the table, which equals the constant name. A
  // constant without a case throws IllegalArgumentException, so adding one needs a case here and
  // in __MeasureWhat_stringToEnum.
  private String __MeasureWhat_enumToString(final History.MeasureWhat _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case Heart: return "Heart";
      case Lung: return "Lung";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Stored names for MeasureHow. These two texts must stay in step with __MeasureHow_stringToEnum,
  // or rows written now cannot be read back.
  private String __MeasureHow_enumToString(final History.MeasureHow _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case Immediately: return "Immediately";
      case Reservation: return "Reservation";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Maps the four MeasureTerm constants one-to-one to their names. They are stored as text, not as
  // second counts, so SQL cannot compare terms numerically.
  private String __MeasureTerm_enumToString(final History.MeasureTerm _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case Second15: return "Second15";
      case Second20: return "Second20";
      case Second30: return "Second30";
      case Second60: return "Second60";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Stores Sleep and Stability under their own names. Renaming either constant makes rows already
  // stored under the old name unreadable.
  private String __MeasureLungPetState_enumToString(final History.MeasureLungPetState _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case Sleep: return "Sleep";
      case Stability: return "Stability";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // MeasureLungHow stores Deep and Normal. ResultOpinion also stores the text Normal, but each
  // column is decoded only by its own map, so the two values never mix.
  private String __MeasureLungHow_enumToString(final History.MeasureLungHow _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case Deep: return "Deep";
      case Normal: return "Normal";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // DeviceAudioFormat has a single case, so any added constant throws here until it gets one, and
  // the insert or update writing it fails.
  private String __DeviceAudioFormat_enumToString(final History.DeviceAudioFormat _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case Fs8kAdPcm: return "Fs8kAdPcm";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // ResultOpinion is stored as Normal or Abnormal. A null opinion never reaches this map from the
  // adapters, which bind NULL directly.
  private String __ResultOpinion_enumToString(final History.ResultOpinion _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case Normal: return "Normal";
      case Abnormal: return "Abnormal";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Reverse of __MeasureWhat_enumToString. Matching is exact and case-sensitive, so a stored heart
  // in lower case throws instead of mapping to Heart.
  private History.MeasureWhat __MeasureWhat_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "Heart": return History.MeasureWhat.Heart;
      case "Lung": return History.MeasureWhat.Lung;
      // An unknown text here aborts the entire query that read the row, not only that one entity,
      // and no partial list is returned.
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Decodes MeasureHow text. NULL stays null, so rows without a value still load.
  private History.MeasureHow __MeasureHow_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "Immediately": return History.MeasureHow.Immediately;
      case "Reservation": return History.MeasureHow.Reservation;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Decodes the four term names back to constants; for example, Second30 becomes
  // MeasureTerm.Second30.
  private History.MeasureTerm __MeasureTerm_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "Second15": return History.MeasureTerm.Second15;
      case "Second20": return History.MeasureTerm.Second20;
      case "Second30": return History.MeasureTerm.Second30;
      case "Second60": return History.MeasureTerm.Second60;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Decodes Sleep and Stability. Any other stored text for this column throws
  // IllegalArgumentException.
  private History.MeasureLungPetState __MeasureLungPetState_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "Sleep": return History.MeasureLungPetState.Sleep;
      case "Stability": return History.MeasureLungPetState.Stability;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Decodes Deep and Normal for the lung mode column only. The ResultOpinion column has its own
  // decoder for its Normal.
  private History.MeasureLungHow __MeasureLungHow_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "Deep": return History.MeasureLungHow.Deep;
      case "Normal": return History.MeasureLungHow.Normal;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Only Fs8kAdPcm is accepted. Any other stored text for the audio format throws.
  private History.DeviceAudioFormat __DeviceAudioFormat_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "Fs8kAdPcm": return History.DeviceAudioFormat.Fs8kAdPcm;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Decodes the opinion column. Normal and Abnormal are the only accepted texts, and NULL stays
  // null.
  private History.ResultOpinion __ResultOpinion_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "Normal": return History.ResultOpinion.Normal;
      case "Abnormal": return History.ResultOpinion.Abnormal;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
