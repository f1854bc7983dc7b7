/*
 * Maps rows of the table tbPet to and from Pet.PetEntity objects through Room, implementing
 * Pet.PetDao on top of one RoomDatabase. The constructor prepares reusable statements for insert,
 * update, single delete and delete-all. Each write method runs its statement inside a database
 * transaction. Each read method opens a cursor, finds column indexes by name and rebuilds entities
 * field by field. Enum fields are stored as their constant names through private converter pairs,
 * and birth is stored as a long through a LocalDateTimeConverter; every method first asserts it is
 * not inside a suspending transaction.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class PetPetDao_Impl implements Pet.PetDao {
  // Database shared by every adapter and statement below; all transactions and queries in this
  // class go through it.
  private final RoomDatabase __db;

  // Binds a PetEntity into the INSERT OR REPLACE statement, so inserting an entity whose idx
  // already exists replaces that row instead of failing.
  private final EntityInsertionAdapter<Pet.PetEntity> __insertionAdapterOfPetEntity;

  // Binds a PetEntity into the UPDATE statement whose WHERE clause matches the entity's own idx.
  private final EntityDeletionOrUpdateAdapter<Pet.PetEntity> __updateAdapterOfPetEntity;

  // Reusable single-row delete keyed by idx; it must be acquired before binding and released after
  // use so the next caller can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteEntity;

  // Reusable statement that empties tbPet; it takes no parameters.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllEntity;

  // One converter instance shared by both bind methods and all three row readers, so birth is
  // written and read back with the same conversion.
  private final DatabaseHelper.LocalDateTimeConverter __localDateTimeConverter = new DatabaseHelper.LocalDateTimeConverter();

  // Builds all four statements up front against the given database; nothing is executed until one
  // of the DAO methods is called.
  public PetPetDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Column order in this query fixes the bind indexes 1 to 15 used in bind; adding or reordering
    // a column requires changing both places together.
    this.__insertionAdapterOfPetEntity = new EntityInsertionAdapter<Pet.PetEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an idx of 0 into NULL in the statement, so a new entity with idx 0
        // never stores the key 0 itself.
        return "INSERT OR REPLACE INTO `tbPet` (`idx`,`name`,`patientNum`,`type`,`typeEtc`,`breed`,`birth`,`gender`,`weight`,`petSize`,`temperature`,`picture`,`recentBpm`,`recentBreath`,`processTiming`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the fifteen placeholders from the entity; nullable reference fields get bindNull,
      // while primitives are bound directly.
      @Override
      public void bind(SupportSQLiteStatement stmt, Pet.PetEntity value) {
        // idx is bound as a plain long here; the query's nullif then decides whether it becomes
        // NULL.
        stmt.bindLong(1, value.getIdx());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getPatientNum() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPatientNum());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          // Type is stored as its constant name, for example Pet.Type.Cat is written as the text
          // "Cat".
          stmt.bindString(4, __Type_enumToString(value.getType()));
        }
        if (value.getTypeEtc() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTypeEtc());
        }
        if (value.getBreed() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBreed());
        }
        // birth is not null-checked here; whatever long the converter returns is written, and the
        // readers pass it back through the same converter.
        stmt.bindLong(7, __localDateTimeConverter.convertLocalDateTimeToLong(value.getBirth()));
        if (value.getGender() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, __Gender_enumToString(value.getGender()));
        }
        // The float weight widens to double for binding, for example 4.5f is stored as 4.5;
        // readers narrow it again with getFloat.
        stmt.bindDouble(9, value.getWeight());
        if (value.getPetSize() == null) {
          stmt.bindNull(10);
        } else {
          // petSize goes through the FilterNum converter, so BigPet is written as "BigPet".
          stmt.bindString(10, __FilterNum_enumToString(value.getPetSize()));
        }
        stmt.bindDouble(11, value.getTemperature());
        if (value.getPicture() == null) {
          stmt.bindNull(12);
        } else {
          // The picture byte array is written as a BLOB column and read back with getBlob.
          stmt.bindBlob(12, value.getPicture());
        }
        stmt.bindLong(13, value.getRecentBpm());
        stmt.bindLong(14, value.getRecentBreath());
        stmt.bindLong(15, value.getProcessTiming());
      }
    };
    // The update adapter reuses the same column bindings as the insert adapter plus one extra
    // parameter for the WHERE clause.
    this.__updateAdapterOfPetEntity = new EntityDeletionOrUpdateAdapter<Pet.PetEntity>(__db) {
      @Override
      public String createQuery() {
        // Position 16 is the WHERE key; setting idx = ? to the same value keeps the key unchanged,
        // and OR REPLACE resolves any constraint clash by replacing the conflicting row.
        return "UPDATE OR REPLACE `tbPet` SET `idx` = ?,`name` = ?,`patientNum` = ?,`type` = ?,`typeEtc` = ?,`breed` = ?,`birth` = ?,`gender` = ?,`weight` = ?,`petSize` = ?,`temperature` = ?,`picture` = ?,`recentBpm` = ?,`recentBreath` = ?,`processTiming` = ? WHERE `idx` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Pet.PetEntity value) {
        // Positions 1 to 15 repeat the insert bindings exactly; only position 16 differs.
        stmt.bindLong(1, value.getIdx());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getPatientNum() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPatientNum());
        }
        if (value.getType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, __Type_enumToString(value.getType()));
        }
        if (value.getTypeEtc() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTypeEtc());
        }
        if (value.getBreed() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBreed());
        }
        stmt.bindLong(7, __localDateTimeConverter.convertLocalDateTimeToLong(value.getBirth()));
        if (value.getGender() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, __Gender_enumToString(value.getGender()));
        }
        stmt.bindDouble(9, value.getWeight());
        if (value.getPetSize() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, __FilterNum_enumToString(value.getPetSize()));
        }
        stmt.bindDouble(11, value.getTemperature());
        if (value.getPicture() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindBlob(12, value.getPicture());
        }
        stmt.bindLong(13, value.getRecentBpm());
        stmt.bindLong(14, value.getRecentBreath());
        stmt.bindLong(15, value.getProcessTiming());
        // The entity's idx is bound a second time to select the row being updated; an entity whose
        // idx matches no row updates nothing.
        stmt.bindLong(16, value.getIdx());
      }
    };
    // The single delete uses the table name without backticks; its one placeholder is bound in
    // deleteEntity.
    this.__preparedStmtOfDeleteEntity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tbPet WHERE idx=?";
        return _query;
      }
    };
    // Deletes every row in tbPet.
    this.__preparedStmtOfDeleteAllEntity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tbPet";
        return _query;
      }
    };
  }

  // Inserts or replaces one row; the transaction makes the write all-or-nothing.
  @Override
  public void insertEntity(final Pet.PetEntity entity) {
    // Fails fast when called from inside a suspending transaction, before any transaction is
    // opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPetEntity.insert(entity);
      // Marked successful only after insert returns; if insert throws, this line is skipped and
      // endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      // Always ends the transaction, committing only if it was marked successful above.
      __db.endTransaction();
    }
  }

  // Writes every column of the row whose idx equals entity.getIdx().
  @Override
  public void updateEntity(final Pet.PetEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity and executes the update; an idx with no matching row changes
      // nothing and does not throw.
      __updateAdapterOfPetEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the row with the given idx; an idx that matches no row leaves the table unchanged.
  @Override
  public void deleteEntity(final int idx) {
    __db.assertNotSuspendingTransaction();
    // Acquires the shared statement before the transaction starts, so the finally block below can
    // release it on every path.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEntity.acquire();
    // The idx is bound outside the transaction because binding does not touch the database.
    _stmt.bindLong(1, idx);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the statement can be reused by later deleteEntity calls.
      __preparedStmtOfDeleteEntity.release(_stmt);
    }
  }

  // Empties tbPet in one statement inside a transaction; calling it on an empty table has no
  // effect.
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
      // Release happens in finally, so a failing delete still returns the statement for reuse.
      __preparedStmtOfDeleteAllEntity.release(_stmt);
    }
  }

  // Returns the row with the given idx, or null when no row matches.
  @Override
  public Pet.PetEntity getEntity(final int idx) {
    final String _sql = "SELECT * FROM tbPet WHERE idx= ?";
    // Acquires a pooled query with one argument slot; it is returned to the pool by release in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, idx);
    __db.assertNotSuspendingTransaction();
    // The false argument means no cancellation signal and no row-count check; the cursor is always
    // closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow fails here if the table lacks a column, before any row is read.
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPatientNum = CursorUtil.getColumnIndexOrThrow(_cursor, "patientNum");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTypeEtc = CursorUtil.getColumnIndexOrThrow(_cursor, "typeEtc");
      final int _cursorIndexOfBreed = CursorUtil.getColumnIndexOrThrow(_cursor, "breed");
      final int _cursorIndexOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "birth");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfPetSize = CursorUtil.getColumnIndexOrThrow(_cursor, "petSize");
      final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
      final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
      final int _cursorIndexOfRecentBpm = CursorUtil.getColumnIndexOrThrow(_cursor, "recentBpm");
      final int _cursorIndexOfRecentBreath = CursorUtil.getColumnIndexOrThrow(_cursor, "recentBreath");
      final int _cursorIndexOfProcessTiming = CursorUtil.getColumnIndexOrThrow(_cursor, "processTiming");
      final Pet.PetEntity _result;
      // moveToFirst returns false for an empty result, which leads to the null return below; only
      // the first row is read, which suffices because idx identifies one row.
      if(_cursor.moveToFirst()) {
        final int _tmpIdx;
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPatientNum;
        if (_cursor.isNull(_cursorIndexOfPatientNum)) {
          _tmpPatientNum = null;
        } else {
          _tmpPatientNum = _cursor.getString(_cursorIndexOfPatientNum);
        }
        final Pet.Type _tmpType;
        // The enum columns are read without an isNull check; a null cell reaches the converter,
        // which returns null for null.
        _tmpType = __Type_stringToEnum(_cursor.getString(_cursorIndexOfType));
        final String _tmpTypeEtc;
        if (_cursor.isNull(_cursorIndexOfTypeEtc)) {
          _tmpTypeEtc = null;
        } else {
          _tmpTypeEtc = _cursor.getString(_cursorIndexOfTypeEtc);
        }
        final String _tmpBreed;
        if (_cursor.isNull(_cursorIndexOfBreed)) {
          _tmpBreed = null;
        } else {
          _tmpBreed = _cursor.getString(_cursorIndexOfBreed);
        }
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfBirth);
        final LocalDateTime _tmpBirth;
        // The stored long goes back through the same converter that produced it in bind.
        _tmpBirth = __localDateTimeConverter.convertLongToLocalDateTime(_tmp);
        final Pet.Gender _tmpGender;
        _tmpGender = __Gender_stringToEnum(_cursor.getString(_cursorIndexOfGender));
        final float _tmpWeight;
        // weight was written as a double and is narrowed to float here.
        _tmpWeight = _cursor.getFloat(_cursorIndexOfWeight);
        final Pet.FilterNum _tmpPetSize;
        _tmpPetSize = __FilterNum_stringToEnum(_cursor.getString(_cursorIndexOfPetSize));
        final float _tmpTemperature;
        _tmpTemperature = _cursor.getFloat(_cursorIndexOfTemperature);
        final byte[] _tmpPicture;
        if (_cursor.isNull(_cursorIndexOfPicture)) {
          _tmpPicture = null;
        } else {
          _tmpPicture = _cursor.getBlob(_cursorIndexOfPicture);
        }
        final int _tmpRecentBpm;
        _tmpRecentBpm = _cursor.getInt(_cursorIndexOfRecentBpm);
        final int _tmpRecentBreath;
        _tmpRecentBreath = _cursor.getInt(_cursorIndexOfRecentBreath);
        final int _tmpProcessTiming;
        _tmpProcessTiming = _cursor.getInt(_cursorIndexOfProcessTiming);
        _result = new Pet.PetEntity(_tmpIdx,_tmpName,_tmpPatientNum,_tmpType,_tmpTypeEtc,_tmpBreed,_tmpBirth,_tmpGender,_tmpWeight,_tmpPetSize,_tmpTemperature,_tmpPicture,_tmpRecentBpm,_tmpRecentBreath,_tmpProcessTiming);
      } else {
        // No row for this idx gives null, so callers must check the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Releases the pooled query after the cursor is closed, even when reading a column throws.
      _statement.release();
    }
  }

  // Returns every row of tbPet in the order the query yields them; an empty table gives an empty
  // list, never null.
  @Override
  public List<Pet.PetEntity> getAllEntity() {
    final String _sql = "SELECT * FROM tbPet";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPatientNum = CursorUtil.getColumnIndexOrThrow(_cursor, "patientNum");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTypeEtc = CursorUtil.getColumnIndexOrThrow(_cursor, "typeEtc");
      final int _cursorIndexOfBreed = CursorUtil.getColumnIndexOrThrow(_cursor, "breed");
      final int _cursorIndexOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "birth");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfPetSize = CursorUtil.getColumnIndexOrThrow(_cursor, "petSize");
      final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
      final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
      final int _cursorIndexOfRecentBpm = CursorUtil.getColumnIndexOrThrow(_cursor, "recentBpm");
      final int _cursorIndexOfRecentBreath = CursorUtil.getColumnIndexOrThrow(_cursor, "recentBreath");
      final int _cursorIndexOfProcessTiming = CursorUtil.getColumnIndexOrThrow(_cursor, "processTiming");
      // The list is sized from the cursor's row count so it does not need to grow while rows are
      // added.
      final List<Pet.PetEntity> _result = new ArrayList<Pet.PetEntity>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits each row exactly once and does
      // not run at all for zero rows.
      while(_cursor.moveToNext()) {
        final Pet.PetEntity _item;
        final int _tmpIdx;
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPatientNum;
        if (_cursor.isNull(_cursorIndexOfPatientNum)) {
          _tmpPatientNum = null;
        } else {
          _tmpPatientNum = _cursor.getString(_cursorIndexOfPatientNum);
        }
        final Pet.Type _tmpType;
        _tmpType = __Type_stringToEnum(_cursor.getString(_cursorIndexOfType));
        final String _tmpTypeEtc;
        if (_cursor.isNull(_cursorIndexOfTypeEtc)) {
          _tmpTypeEtc = null;
        } else {
          _tmpTypeEtc = _cursor.getString(_cursorIndexOfTypeEtc);
        }
        final String _tmpBreed;
        if (_cursor.isNull(_cursorIndexOfBreed)) {
          _tmpBreed = null;
        } else {
          _tmpBreed = _cursor.getString(_cursorIndexOfBreed);
        }
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfBirth);
        final LocalDateTime _tmpBirth;
        _tmpBirth = __localDateTimeConverter.convertLongToLocalDateTime(_tmp);
        final Pet.Gender _tmpGender;
        _tmpGender = __Gender_stringToEnum(_cursor.getString(_cursorIndexOfGender));
        final float _tmpWeight;
        _tmpWeight = _cursor.getFloat(_cursorIndexOfWeight);
        final Pet.FilterNum _tmpPetSize;
        _tmpPetSize = __FilterNum_stringToEnum(_cursor.getString(_cursorIndexOfPetSize));
        final float _tmpTemperature;
        _tmpTemperature = _cursor.getFloat(_cursorIndexOfTemperature);
        final byte[] _tmpPicture;
        if (_cursor.isNull(_cursorIndexOfPicture)) {
          _tmpPicture = null;
        } else {
          _tmpPicture = _cursor.getBlob(_cursorIndexOfPicture);
        }
        final int _tmpRecentBpm;
        _tmpRecentBpm = _cursor.getInt(_cursorIndexOfRecentBpm);
        final int _tmpRecentBreath;
        _tmpRecentBreath = _cursor.getInt(_cursorIndexOfRecentBreath);
        final int _tmpProcessTiming;
        _tmpProcessTiming = _cursor.getInt(_cursorIndexOfProcessTiming);
        _item = new Pet.PetEntity(_tmpIdx,_tmpName,_tmpPatientNum,_tmpType,_tmpTypeEtc,_tmpBreed,_tmpBirth,_tmpGender,_tmpWeight,_tmpPetSize,_tmpTemperature,_tmpPicture,_tmpRecentBpm,_tmpRecentBreath,_tmpProcessTiming);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same mapping as getAllEntity, but rows come sorted by idx from highest to lowest; for idx 3, 7
  // and 5 the list is 7, 5, 3.
  @Override
  public List<Pet.PetEntity> getAllEntityByLatest() {
    // Ordering by idx descending puts the largest key first.
    final String _sql = "SELECT * FROM tbPet ORDER BY idx desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPatientNum = CursorUtil.getColumnIndexOrThrow(_cursor, "patientNum");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTypeEtc = CursorUtil.getColumnIndexOrThrow(_cursor, "typeEtc");
      final int _cursorIndexOfBreed = CursorUtil.getColumnIndexOrThrow(_cursor, "breed");
      final int _cursorIndexOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "birth");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfPetSize = CursorUtil.getColumnIndexOrThrow(_cursor, "petSize");
      final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
      final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
      final int _cursorIndexOfRecentBpm = CursorUtil.getColumnIndexOrThrow(_cursor, "recentBpm");
      final int _cursorIndexOfRecentBreath = CursorUtil.getColumnIndexOrThrow(_cursor, "recentBreath");
      final int _cursorIndexOfProcessTiming = CursorUtil.getColumnIndexOrThrow(_cursor, "processTiming");
      final List<Pet.PetEntity> _result = new ArrayList<Pet.PetEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Pet.PetEntity _item;
        final int _tmpIdx;
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPatientNum;
        if (_cursor.isNull(_cursorIndexOfPatientNum)) {
          _tmpPatientNum = null;
        } else {
          _tmpPatientNum = _cursor.getString(_cursorIndexOfPatientNum);
        }
        final Pet.Type _tmpType;
        _tmpType = __Type_stringToEnum(_cursor.getString(_cursorIndexOfType));
        final String _tmpTypeEtc;
        if (_cursor.isNull(_cursorIndexOfTypeEtc)) {
          _tmpTypeEtc = null;
        } else {
          _tmpTypeEtc = _cursor.getString(_cursorIndexOfTypeEtc);
        }
        final String _tmpBreed;
        if (_cursor.isNull(_cursorIndexOfBreed)) {
          _tmpBreed = null;
        } else {
          _tmpBreed = _cursor.getString(_cursorIndexOfBreed);
        }
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfBirth);
        final LocalDateTime _tmpBirth;
        _tmpBirth = __localDateTimeConverter.convertLongToLocalDateTime(_tmp);
        final Pet.Gender _tmpGender;
        _tmpGender = __Gender_stringToEnum(_cursor.getString(_cursorIndexOfGender));
        final float _tmpWeight;
        _tmpWeight = _cursor.getFloat(_cursorIndexOfWeight);
        final Pet.FilterNum _tmpPetSize;
        _tmpPetSize = __FilterNum_stringToEnum(_cursor.getString(_cursorIndexOfPetSize));
        final float _tmpTemperature;
        _tmpTemperature = _cursor.getFloat(_cursorIndexOfTemperature);
        final byte[] _tmpPicture;
        if (_cursor.isNull(_cursorIndexOfPicture)) {
          _tmpPicture = null;
        } else {
          _tmpPicture = _cursor.getBlob(_cursorIndexOfPicture);
        }
        final int _tmpRecentBpm;
        _tmpRecentBpm = _cursor.getInt(_cursorIndexOfRecentBpm);
        final int _tmpRecentBreath;
        _tmpRecentBreath = _cursor.getInt(_cursorIndexOfRecentBreath);
        final int _tmpProcessTiming;
        _tmpProcessTiming = _cursor.getInt(_cursorIndexOfProcessTiming);
        _item = new Pet.PetEntity(_tmpIdx,_tmpName,_tmpPatientNum,_tmpType,_tmpTypeEtc,_tmpBreed,_tmpBirth,_tmpGender,_tmpWeight,_tmpPetSize,_tmpTemperature,_tmpPicture,_tmpRecentBpm,_tmpRecentBreath,_tmpProcessTiming);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads only the processTiming column for one idx.
  @Override
  public int getProcessTiming(final int idx) {
    final String _sql = "SELECT processTiming FROM tbPet WHERE idx= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, idx);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // Column 0 is used directly because the query selects exactly one column.
        _result = _cursor.getInt(0);
      } else {
        // A missing row yields 0, so callers cannot tell a missing pet from a stored processTiming
        // of 0.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No extra type converters are declared for this DAO, so an empty list is returned.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Writes each Type constant as its own name; null stays null so the bind code can call bindNull.
  private String __Type_enumToString(final Pet.Type _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case Dog: return "Dog";
        case Cat: return "Cat";
        case Etc: return "Etc";
        // Reached only by a Type constant not listed above, which stops the write with an
        // exception.
        default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  // Writes each Gender constant as its name, for example NeuteredFemale becomes "NeuteredFemale".
  private String __Gender_enumToString(final Pet.Gender _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case Male: return "Male";
        case Female: return "Female";
        case NeuteredMale: return "NeuteredMale";
        case NeuteredFemale: return "NeuteredFemale";
        default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  // Writes the two FilterNum constants as their names; any other value throws.
  private String __FilterNum_enumToString(final Pet.FilterNum _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case SmallPet: return "SmallPet";
        case BigPet: return "BigPet";
        default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
    }
  }

  // Reverses __Type_enumToString; matching is exact and case-sensitive, so "dog" is not accepted.
  private Pet.Type __Type_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case "Dog": return Pet.Type.Dog;
        case "Cat": return Pet.Type.Cat;
        case "Etc": return Pet.Type.Etc;
        // Text in the type column that is not one of the three names makes the whole read throw.
        default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }

  // Reverses __Gender_enumToString; a null cell gives a null Gender instead of an exception.
  private Pet.Gender __Gender_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case "Male": return Pet.Gender.Male;
        case "Female": return Pet.Gender.Female;
        case "NeuteredMale": return Pet.Gender.NeuteredMale;
        case "NeuteredFemale": return Pet.Gender.NeuteredFemale;
        default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }

  // Reverses __FilterNum_enumToString; only "SmallPet" and "BigPet" are accepted, and any other
  // text throws.
  private Pet.FilterNum __FilterNum_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    } else {
      switch (_value) {
        case "SmallPet": return Pet.FilterNum.SmallPet;
        case "BigPet": return Pet.FilterNum.BigPet;
        default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
      }
    }
  }
}
