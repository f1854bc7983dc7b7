/*
 * Maps rows of the tbQuestion table to Question.QuestionEntity objects and back, on top of the
 * RoomDatabase passed to the constructor. Writes go through three statement holders built once in
 * the constructor: an insert adapter, an update adapter and a shared delete statement. Each write
 * method wraps its statement in a transaction that is rolled back if the statement throws. Reads
 * build a RoomSQLiteQuery, open a cursor, look up the 18 columns by name and copy each row into a
 * new entity, turning the stored long back into a LocalDateTime. One converter instance serves
 * every write and read path, and getEntityLive hands its query to the invalidation tracker so the
 * result is re-read whenever tbQuestion changes.
 */
package com.fenvebex.withapet.model.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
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
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class QuestionQuestionDao_Impl implements Question.QuestionDao {
  // Owns the connection and the transactions; all adapters and statements below are bound to it.
  private final RoomDatabase db;

  // Holds the INSERT OR REPLACE statement; the adapter compiles it on first use and reuses it
  // through acquire and release.
  private final EntityInsertionAdapter<Question.QuestionEntity> insertionAdapterOfQuestionEntity;

  // Holds the UPDATE OR REPLACE statement keyed on idx, reused across updateEntity calls.
  private final EntityDeletionOrUpdateAdapter<Question.QuestionEntity> updateAdapterOfQuestionEntity;

  // Holds the single-row DELETE; deleteEntity acquires it, binds idx and must release it when
  // done.
  private final SharedSQLiteStatement preparedStmtOfDeleteEntity;

  // Converts between LocalDateTime and the long kept in the dateTime column. Field initializers
  // run before the constructor body, so this is already set when the adapters built below capture
  // it.
  private final DatabaseHelper.LocalDateTimeConverter localDateTimeConverter = new DatabaseHelper.LocalDateTimeConverter();

  public QuestionQuestionDao_Impl(RoomDatabase db) {
    this.db = db;
    // Columns are bound in the exact order of the column list in createQuery. Adding or moving a
    // column means changing both the SQL and every bind index, or values land in the wrong
    // columns.
    this.insertionAdapterOfQuestionEntity = new EntityInsertionAdapter<Question.QuestionEntity>(db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an idx of 0 into NULL, so a fresh entity with idx 0 does not claim
        // key 0. A nonzero idx is written as given, and under OR REPLACE a row that already has
        // that key is replaced rather than causing a failure.
        return "INSERT OR REPLACE INTO `tbQuestion` (`idx`,`dateTime`,`Q1`,`Q2`,`Q3`,`Q4`,`Q5`,`Q6`,`Q7`,`Q8`,`petWeight`,`detail`,`picture1`,`picture2`,`picture3`,`picture4`,`picture5`,`petIdx`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Question.QuestionEntity value) {
        // Example: a new entity with idx 0 binds 0 here, and SQLite receives NULL. insertEntity
        // then returns whatever row id SQLite reports for the new row.
        stmt.bindLong(1, value.getIdx());
        // dateTime has no null branch; the converter's long result is bound directly.
        stmt.bindLong(2, localDateTimeConverter.convertLocalDateTimeToLong(value.getDateTime()));
        stmt.bindLong(3, value.getQ1());
        stmt.bindLong(4, value.getQ2());
        stmt.bindLong(5, value.getQ3());
        stmt.bindLong(6, value.getQ4());
        stmt.bindLong(7, value.getQ5());
        stmt.bindLong(8, value.getQ6());
        stmt.bindLong(9, value.getQ7());
        stmt.bindLong(10, value.getQ8());
        // petWeight is a float widened to double for binding. Readers use getFloat, so the value
        // comes back at float precision.
        stmt.bindDouble(11, value.getPetWeight());
        // detail and the five picture columns are nullable: a null field binds SQL NULL, and the
        // readers map a NULL column back to null.
        if (value.getDetail() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDetail());
        }
        if (value.getPicture1() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindBlob(13, value.getPicture1());
        }
        if (value.getPicture2() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindBlob(14, value.getPicture2());
        }
        if (value.getPicture3() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindBlob(15, value.getPicture3());
        }
        if (value.getPicture4() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindBlob(16, value.getPicture4());
        }
        if (value.getPicture5() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindBlob(17, value.getPicture5());
        }
        // petIdx fills the 18th placeholder, matching the last column in the list.
        stmt.bindLong(18, value.getPetIdx());
      }
    };
    // Binds 19 placeholders: 18 SET values in the same order as the insert, plus the WHERE key.
    this.updateAdapterOfQuestionEntity = new EntityDeletionOrUpdateAdapter<Question.QuestionEntity>(db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that if the new values break a uniqueness constraint, the conflicting
        // row is removed instead of the update failing.
        return "UPDATE OR REPLACE `tbQuestion` SET `idx` = ?,`dateTime` = ?,`Q1` = ?,`Q2` = ?,`Q3` = ?,`Q4` = ?,`Q5` = ?,`Q6` = ?,`Q7` = ?,`Q8` = ?,`petWeight` = ?,`detail` = ?,`picture1` = ?,`picture2` = ?,`picture3` = ?,`picture4` = ?,`picture5` = ?,`petIdx` = ? WHERE `idx` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Question.QuestionEntity value) {
        // Unlike the insert, idx is bound without nullif, so an entity with idx 0 only matches a
        // row whose key is 0.
        stmt.bindLong(1, value.getIdx());
        stmt.bindLong(2, localDateTimeConverter.convertLocalDateTimeToLong(value.getDateTime()));
        stmt.bindLong(3, value.getQ1());
        stmt.bindLong(4, value.getQ2());
        stmt.bindLong(5, value.getQ3());
        stmt.bindLong(6, value.getQ4());
        stmt.bindLong(7, value.getQ5());
        stmt.bindLong(8, value.getQ6());
        stmt.bindLong(9, value.getQ7());
        stmt.bindLong(10, value.getQ8());
        stmt.bindDouble(11, value.getPetWeight());
        if (value.getDetail() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDetail());
        }
        if (value.getPicture1() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindBlob(13, value.getPicture1());
        }
        if (value.getPicture2() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindBlob(14, value.getPicture2());
        }
        if (value.getPicture3() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindBlob(15, value.getPicture3());
        }
        if (value.getPicture4() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindBlob(16, value.getPicture4());
        }
        if (value.getPicture5() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindBlob(17, value.getPicture5());
        }
        stmt.bindLong(18, value.getPetIdx());
        // The WHERE key comes from the same getIdx as the SET value, so an update rewrites only
        // the row the entity already names. With idx 5, placeholders 1 and 19 are both 5, and the
        // key itself never changes.
        stmt.bindLong(19, value.getIdx());
      }
    };
    // A plain shared statement with one parameter. Unlike the adapters it has no bind method, so
    // the caller binds idx itself.
    this.preparedStmtOfDeleteEntity = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tbQuestion WHERE idx=?";
        return _query;
      }
    };
  }

  // Inserts or replaces one entity inside its own transaction and returns the row id from
  // insertAndReturnId.
  @Override
  public long insertEntity(final Question.QuestionEntity entity) {
    // Throws if called from inside a suspending transaction, where this blocking call must not
    // run.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      long _result = this.insertionAdapterOfQuestionEntity.insertAndReturnId(entity);
      // Marking success before endTransaction commits the write. If insertAndReturnId throws, this
      // line is skipped and endTransaction in finally rolls the transaction back.
      this.db.setTransactionSuccessful();
      return _result;
    } finally {
      this.db.endTransaction();
    }
  }

  // Rewrites the row whose idx matches the entity. The affected-row count from handle is
  // discarded, so updating a missing row does nothing and raises no error.
  @Override
  public void updateEntity(final Question.QuestionEntity entity) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.updateAdapterOfQuestionEntity.handle(entity);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  // Deletes the row with the given idx; no matching row simply leaves the table unchanged.
  @Override
  public void deleteEntity(final int idx) {
    this.db.assertNotSuspendingTransaction();
    // The shared statement is acquired before binding and released in finally, so it returns to
    // the holder even if the delete throws.
    final SupportSQLiteStatement _stmt = this.preparedStmtOfDeleteEntity.acquire();
    int _argIndex = 1;
    // The argument is bound before the transaction starts; the single placeholder is index 1.
    _stmt.bindLong(_argIndex, idx);
    this.db.beginTransaction();
    try {
      // Executes within the transaction; the returned row count is ignored.
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      // Released after endTransaction so the same compiled statement can serve the next
      // deleteEntity call.
      this.preparedStmtOfDeleteEntity.release(_stmt);
    }
  }

  // Looks up one entity by idx and returns null when no row matches.
  @Override
  public Question.QuestionEntity getEntity(final int idx) {
    final String _sql = "SELECT * FROM tbQuestion WHERE idx= ?";
    // Takes a pooled query object sized for one argument; it must be released in finally to return
    // it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idx);
    this.db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      // Column positions are resolved by name, so the order of columns in SELECT * does not
      // matter. A missing column throws instead of returning -1.
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
      final int _cursorIndexOfQ1 = CursorUtil.getColumnIndexOrThrow(_cursor, "Q1");
      final int _cursorIndexOfQ2 = CursorUtil.getColumnIndexOrThrow(_cursor, "Q2");
      final int _cursorIndexOfQ3 = CursorUtil.getColumnIndexOrThrow(_cursor, "Q3");
      final int _cursorIndexOfQ4 = CursorUtil.getColumnIndexOrThrow(_cursor, "Q4");
      final int _cursorIndexOfQ5 = CursorUtil.getColumnIndexOrThrow(_cursor, "Q5");
      final int _cursorIndexOfQ6 = CursorUtil.getColumnIndexOrThrow(_cursor, "Q6");
      final int _cursorIndexOfQ7 = CursorUtil.getColumnIndexOrThrow(_cursor, "Q7");
      final int _cursorIndexOfQ8 = CursorUtil.getColumnIndexOrThrow(_cursor, "Q8");
      final int _cursorIndexOfPetWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "petWeight");
      final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
      final int _cursorIndexOfPicture1 = CursorUtil.getColumnIndexOrThrow(_cursor, "picture1");
      final int _cursorIndexOfPicture2 = CursorUtil.getColumnIndexOrThrow(_cursor, "picture2");
      final int _cursorIndexOfPicture3 = CursorUtil.getColumnIndexOrThrow(_cursor, "picture3");
      final int _cursorIndexOfPicture4 = CursorUtil.getColumnIndexOrThrow(_cursor, "picture4");
      final int _cursorIndexOfPicture5 = CursorUtil.getColumnIndexOrThrow(_cursor, "picture5");
      final int _cursorIndexOfPetIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "petIdx");
      final Question.QuestionEntity _result;
      // Only the first row is read. Any later rows are ignored, and an empty result gives null.
      if(_cursor.moveToFirst()) {
        final int _tmpIdx;
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        final LocalDateTime _tmpDateTime;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfDateTime);
        // Reverses the long written by the insert and update binders.
        _tmpDateTime = localDateTimeConverter.convertLongToLocalDateTime(_tmp);
        final int _tmpQ1;
        _tmpQ1 = _cursor.getInt(_cursorIndexOfQ1);
        final int _tmpQ2;
        _tmpQ2 = _cursor.getInt(_cursorIndexOfQ2);
        final int _tmpQ3;
        _tmpQ3 = _cursor.getInt(_cursorIndexOfQ3);
        final int _tmpQ4;
        _tmpQ4 = _cursor.getInt(_cursorIndexOfQ4);
        final int _tmpQ5;
        _tmpQ5 = _cursor.getInt(_cursorIndexOfQ5);
        final int _tmpQ6;
        _tmpQ6 = _cursor.getInt(_cursorIndexOfQ6);
        final int _tmpQ7;
        _tmpQ7 = _cursor.getInt(_cursorIndexOfQ7);
        final int _tmpQ8;
        _tmpQ8 = _cursor.getInt(_cursorIndexOfQ8);
        final float _tmpPetWeight;
        _tmpPetWeight = _cursor.getFloat(_cursorIndexOfPetWeight);
        final String _tmpDetail;
        // The isNull checks keep a NULL column from being read as an empty string or an empty
        // blob.
        if (_cursor.isNull(_cursorIndexOfDetail)) {
          _tmpDetail = null;
        } else {
          _tmpDetail = _cursor.getString(_cursorIndexOfDetail);
        }
        final byte[] _tmpPicture1;
        if (_cursor.isNull(_cursorIndexOfPicture1)) {
          _tmpPicture1 = null;
        } else {
          _tmpPicture1 = _cursor.getBlob(_cursorIndexOfPicture1);
        }
        final byte[] _tmpPicture2;
        if (_cursor.isNull(_cursorIndexOfPicture2)) {
          _tmpPicture2 = null;
        } else {
          _tmpPicture2 = _cursor.getBlob(_cursorIndexOfPicture2);
        }
        final byte[] _tmpPicture3;
        if (_cursor.isNull(_cursorIndexOfPicture3)) {
          _tmpPicture3 = null;
        } else {
          _tmpPicture3 = _cursor.getBlob(_cursorIndexOfPicture3);
        }
        final byte[] _tmpPicture4;
        if (_cursor.isNull(_cursorIndexOfPicture4)) {
          _tmpPicture4 = null;
        } else {
          _tmpPicture4 = _cursor.getBlob(_cursorIndexOfPicture4);
        }
        final byte[] _tmpPicture5;
        if (_cursor.isNull(_cursorIndexOfPicture5)) {
          _tmpPicture5 = null;
        } else {
          _tmpPicture5 = _cursor.getBlob(_cursorIndexOfPicture5);
        }
        final int _tmpPetIdx;
        _tmpPetIdx = _cursor.getInt(_cursorIndexOfPetIdx);
        // Constructor arguments follow the same field order as the bind indices: idx, dateTime, Q1
        // to Q8, petWeight, detail, picture1 to picture5, petIdx.
        _result = new Question.QuestionEntity(_tmpIdx,_tmpDateTime,_tmpQ1,_tmpQ2,_tmpQ3,_tmpQ4,_tmpQ5,_tmpQ6,_tmpQ7,_tmpQ8,_tmpPetWeight,_tmpDetail,_tmpPicture1,_tmpPicture2,_tmpPicture3,_tmpPicture4,_tmpPicture5,_tmpPetIdx);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released on every path, including when a column lookup
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every entity for one pet, newest first, or an empty list when the pet has none.
  @Override
  public List<Question.QuestionEntity> getAllEntityByPet(final int petIdx) {
    // Sorting on the stored long orders rows by dateTime, assuming the converter keeps time order
    // in its longs.
    final String _sql = "SELECT * FROM tbQuestion WHERE petIdx=? order by dateTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, petIdx);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
      final int _cursorIndexOfQ1 = CursorUtil.getColumnIndexOrThrow(_cursor, "Q1");
      final int _cursorIndexOfQ2 = CursorUtil.getColumnIndexOrThrow(_cursor, "Q2");
      final int _cursorIndexOfQ3 = CursorUtil.getColumnIndexOrThrow(_cursor, "Q3");
      final int _cursorIndexOfQ4 = CursorUtil.getColumnIndexOrThrow(_cursor, "Q4");
      final int _cursorIndexOfQ5 = CursorUtil.getColumnIndexOrThrow(_cursor, "Q5");
      final int _cursorIndexOfQ6 = CursorUtil.getColumnIndexOrThrow(_cursor, "Q6");
      final int _cursorIndexOfQ7 = CursorUtil.getColumnIndexOrThrow(_cursor, "Q7");
      final int _cursorIndexOfQ8 = CursorUtil.getColumnIndexOrThrow(_cursor, "Q8");
      final int _cursorIndexOfPetWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "petWeight");
      final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
      final int _cursorIndexOfPicture1 = CursorUtil.getColumnIndexOrThrow(_cursor, "picture1");
      final int _cursorIndexOfPicture2 = CursorUtil.getColumnIndexOrThrow(_cursor, "picture2");
      final int _cursorIndexOfPicture3 = CursorUtil.getColumnIndexOrThrow(_cursor, "picture3");
      final int _cursorIndexOfPicture4 = CursorUtil.getColumnIndexOrThrow(_cursor, "picture4");
      final int _cursorIndexOfPicture5 = CursorUtil.getColumnIndexOrThrow(_cursor, "picture5");
      final int _cursorIndexOfPetIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "petIdx");
      // The list is pre-sized to the row count so adding rows does not grow it.
      final List<Question.QuestionEntity> _result = new ArrayList<Question.QuestionEntity>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once and
      // returns false at the end.
      while(_cursor.moveToNext()) {
        final Question.QuestionEntity _item;
        final int _tmpIdx;
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        final LocalDateTime _tmpDateTime;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfDateTime);
        _tmpDateTime = localDateTimeConverter.convertLongToLocalDateTime(_tmp);
        final int _tmpQ1;
        _tmpQ1 = _cursor.getInt(_cursorIndexOfQ1);
        final int _tmpQ2;
        _tmpQ2 = _cursor.getInt(_cursorIndexOfQ2);
        final int _tmpQ3;
        _tmpQ3 = _cursor.getInt(_cursorIndexOfQ3);
        final int _tmpQ4;
        _tmpQ4 = _cursor.getInt(_cursorIndexOfQ4);
        final int _tmpQ5;
        _tmpQ5 = _cursor.getInt(_cursorIndexOfQ5);
        final int _tmpQ6;
        _tmpQ6 = _cursor.getInt(_cursorIndexOfQ6);
        final int _tmpQ7;
        _tmpQ7 = _cursor.getInt(_cursorIndexOfQ7);
        final int _tmpQ8;
        _tmpQ8 = _cursor.getInt(_cursorIndexOfQ8);
        final float _tmpPetWeight;
        _tmpPetWeight = _cursor.getFloat(_cursorIndexOfPetWeight);
        final String _tmpDetail;
        if (_cursor.isNull(_cursorIndexOfDetail)) {
          _tmpDetail = null;
        } else {
          _tmpDetail = _cursor.getString(_cursorIndexOfDetail);
        }
        final byte[] _tmpPicture1;
        if (_cursor.isNull(_cursorIndexOfPicture1)) {
          _tmpPicture1 = null;
        } else {
          _tmpPicture1 = _cursor.getBlob(_cursorIndexOfPicture1);
        }
        final byte[] _tmpPicture2;
        if (_cursor.isNull(_cursorIndexOfPicture2)) {
          _tmpPicture2 = null;
        } else {
          _tmpPicture2 = _cursor.getBlob(_cursorIndexOfPicture2);
        }
        final byte[] _tmpPicture3;
        if (_cursor.isNull(_cursorIndexOfPicture3)) {
          _tmpPicture3 = null;
        } else {
          _tmpPicture3 = _cursor.getBlob(_cursorIndexOfPicture3);
        }
        final byte[] _tmpPicture4;
        if (_cursor.isNull(_cursorIndexOfPicture4)) {
          _tmpPicture4 = null;
        } else {
          _tmpPicture4 = _cursor.getBlob(_cursorIndexOfPicture4);
        }
        final byte[] _tmpPicture5;
        if (_cursor.isNull(_cursorIndexOfPicture5)) {
          _tmpPicture5 = null;
        } else {
          _tmpPicture5 = _cursor.getBlob(_cursorIndexOfPicture5);
        }
        final int _tmpPetIdx;
        _tmpPetIdx = _cursor.getInt(_cursorIndexOfPetIdx);
        _item = new Question.QuestionEntity(_tmpIdx,_tmpDateTime,_tmpQ1,_tmpQ2,_tmpQ3,_tmpQ4,_tmpQ5,_tmpQ6,_tmpQ7,_tmpQ8,_tmpPetWeight,_tmpDetail,_tmpPicture1,_tmpPicture2,_tmpPicture3,_tmpPicture4,_tmpPicture5,_tmpPetIdx);
        _result.add(_item);
      }
      // Returns the list even when it is empty; never returns null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row in the table. There is no ORDER BY, so the row order is whatever SQLite
  // yields.
  @Override
  public List<Question.QuestionEntity> getAllEntity() {
    final String _sql = "SELECT * FROM tbQuestion";
    // The query has no placeholders, so it is acquired with an argument count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
      final int _cursorIndexOfQ1 = CursorUtil.getColumnIndexOrThrow(_cursor, "Q1");
      final int _cursorIndexOfQ2 = CursorUtil.getColumnIndexOrThrow(_cursor, "Q2");
      final int _cursorIndexOfQ3 = CursorUtil.getColumnIndexOrThrow(_cursor, "Q3");
      final int _cursorIndexOfQ4 = CursorUtil.getColumnIndexOrThrow(_cursor, "Q4");
      final int _cursorIndexOfQ5 = CursorUtil.getColumnIndexOrThrow(_cursor, "Q5");
      final int _cursorIndexOfQ6 = CursorUtil.getColumnIndexOrThrow(_cursor, "Q6");
      final int _cursorIndexOfQ7 = CursorUtil.getColumnIndexOrThrow(_cursor, "Q7");
      final int _cursorIndexOfQ8 = CursorUtil.getColumnIndexOrThrow(_cursor, "Q8");
      final int _cursorIndexOfPetWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "petWeight");
      final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
      final int _cursorIndexOfPicture1 = CursorUtil.getColumnIndexOrThrow(_cursor, "picture1");
      final int _cursorIndexOfPicture2 = CursorUtil.getColumnIndexOrThrow(_cursor, "picture2");
      final int _cursorIndexOfPicture3 = CursorUtil.getColumnIndexOrThrow(_cursor, "picture3");
      final int _cursorIndexOfPicture4 = CursorUtil.getColumnIndexOrThrow(_cursor, "picture4");
      final int _cursorIndexOfPicture5 = CursorUtil.getColumnIndexOrThrow(_cursor, "picture5");
      final int _cursorIndexOfPetIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "petIdx");
      final List<Question.QuestionEntity> _result = new ArrayList<Question.QuestionEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Question.QuestionEntity _item;
        final int _tmpIdx;
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        final LocalDateTime _tmpDateTime;
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfDateTime);
        _tmpDateTime = localDateTimeConverter.convertLongToLocalDateTime(_tmp);
        final int _tmpQ1;
        _tmpQ1 = _cursor.getInt(_cursorIndexOfQ1);
        final int _tmpQ2;
        _tmpQ2 = _cursor.getInt(_cursorIndexOfQ2);
        final int _tmpQ3;
        _tmpQ3 = _cursor.getInt(_cursorIndexOfQ3);
        final int _tmpQ4;
        _tmpQ4 = _cursor.getInt(_cursorIndexOfQ4);
        final int _tmpQ5;
        _tmpQ5 = _cursor.getInt(_cursorIndexOfQ5);
        final int _tmpQ6;
        _tmpQ6 = _cursor.getInt(_cursorIndexOfQ6);
        final int _tmpQ7;
        _tmpQ7 = _cursor.getInt(_cursorIndexOfQ7);
        final int _tmpQ8;
        _tmpQ8 = _cursor.getInt(_cursorIndexOfQ8);
        final float _tmpPetWeight;
        _tmpPetWeight = _cursor.getFloat(_cursorIndexOfPetWeight);
        final String _tmpDetail;
        if (_cursor.isNull(_cursorIndexOfDetail)) {
          _tmpDetail = null;
        } else {
          _tmpDetail = _cursor.getString(_cursorIndexOfDetail);
        }
        final byte[] _tmpPicture1;
        if (_cursor.isNull(_cursorIndexOfPicture1)) {
          _tmpPicture1 = null;
        } else {
          _tmpPicture1 = _cursor.getBlob(_cursorIndexOfPicture1);
        }
        final byte[] _tmpPicture2;
        if (_cursor.isNull(_cursorIndexOfPicture2)) {
          _tmpPicture2 = null;
        } else {
          _tmpPicture2 = _cursor.getBlob(_cursorIndexOfPicture2);
        }
        final byte[] _tmpPicture3;
        if (_cursor.isNull(_cursorIndexOfPicture3)) {
          _tmpPicture3 = null;
        } else {
          _tmpPicture3 = _cursor.getBlob(_cursorIndexOfPicture3);
        }
        final byte[] _tmpPicture4;
        if (_cursor.isNull(_cursorIndexOfPicture4)) {
          _tmpPicture4 = null;
        } else {
          _tmpPicture4 = _cursor.getBlob(_cursorIndexOfPicture4);
        }
        final byte[] _tmpPicture5;
        if (_cursor.isNull(_cursorIndexOfPicture5)) {
          _tmpPicture5 = null;
        } else {
          _tmpPicture5 = _cursor.getBlob(_cursorIndexOfPicture5);
        }
        final int _tmpPetIdx;
        _tmpPetIdx = _cursor.getInt(_cursorIndexOfPetIdx);
        _item = new Question.QuestionEntity(_tmpIdx,_tmpDateTime,_tmpQ1,_tmpQ2,_tmpQ3,_tmpQ4,_tmpQ5,_tmpQ6,_tmpQ7,_tmpQ8,_tmpPetWeight,_tmpDetail,_tmpPicture1,_tmpPicture2,_tmpPicture3,_tmpPicture4,_tmpPicture5,_tmpPetIdx);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an observable holding the newest entity for the pet, or null when the pet has none.
  @Override
  public LiveData<Question.QuestionEntity> getEntityLive(final int petIdx) {
    // Descending dateTime with LIMIT 1 keeps only the most recent row for the pet.
    final String _sql = "SELECT * FROM tbQuestion WHERE petIdx=? order by dateTime desc LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once here; the same bound statement is reused every time the callable re-runs.
    _statement.bindLong(_argIndex, petIdx);
    // The tracker re-runs the callable whenever tbQuestion is invalidated by a write. The false
    // argument means the query is not wrapped in a transaction.
    return this.db.getInvalidationTracker().createLiveData(new String[]{"tbQuestion"}, false, new Callable<Question.QuestionEntity>() {
      @Override
      public Question.QuestionEntity call() throws Exception {
        // Uses the outer instance's database, since this runs inside the anonymous Callable.
        final Cursor _cursor = DBUtil.query(QuestionQuestionDao_Impl.this.db, _statement, false, null);
        try {
          final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
          final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
          final int _cursorIndexOfQ1 = CursorUtil.getColumnIndexOrThrow(_cursor, "Q1");
          final int _cursorIndexOfQ2 = CursorUtil.getColumnIndexOrThrow(_cursor, "Q2");
          final int _cursorIndexOfQ3 = CursorUtil.getColumnIndexOrThrow(_cursor, "Q3");
          final int _cursorIndexOfQ4 = CursorUtil.getColumnIndexOrThrow(_cursor, "Q4");
          final int _cursorIndexOfQ5 = CursorUtil.getColumnIndexOrThrow(_cursor, "Q5");
          final int _cursorIndexOfQ6 = CursorUtil.getColumnIndexOrThrow(_cursor, "Q6");
          final int _cursorIndexOfQ7 = CursorUtil.getColumnIndexOrThrow(_cursor, "Q7");
          final int _cursorIndexOfQ8 = CursorUtil.getColumnIndexOrThrow(_cursor, "Q8");
          final int _cursorIndexOfPetWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "petWeight");
          final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
          final int _cursorIndexOfPicture1 = CursorUtil.getColumnIndexOrThrow(_cursor, "picture1");
          final int _cursorIndexOfPicture2 = CursorUtil.getColumnIndexOrThrow(_cursor, "picture2");
          final int _cursorIndexOfPicture3 = CursorUtil.getColumnIndexOrThrow(_cursor, "picture3");
          final int _cursorIndexOfPicture4 = CursorUtil.getColumnIndexOrThrow(_cursor, "picture4");
          final int _cursorIndexOfPicture5 = CursorUtil.getColumnIndexOrThrow(_cursor, "picture5");
          final int _cursorIndexOfPetIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "petIdx");
          final Question.QuestionEntity _result;
          // A null value reaches observers when the pet has no rows, for example after its last
          // entry is deleted.
          if(_cursor.moveToFirst()) {
            final int _tmpIdx;
            _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
            final LocalDateTime _tmpDateTime;
            final long _tmp;
            _tmp = _cursor.getLong(_cursorIndexOfDateTime);
            _tmpDateTime = localDateTimeConverter.convertLongToLocalDateTime(_tmp);
            final int _tmpQ1;
            _tmpQ1 = _cursor.getInt(_cursorIndexOfQ1);
            final int _tmpQ2;
            _tmpQ2 = _cursor.getInt(_cursorIndexOfQ2);
            final int _tmpQ3;
            _tmpQ3 = _cursor.getInt(_cursorIndexOfQ3);
            final int _tmpQ4;
            _tmpQ4 = _cursor.getInt(_cursorIndexOfQ4);
            final int _tmpQ5;
            _tmpQ5 = _cursor.getInt(_cursorIndexOfQ5);
            final int _tmpQ6;
            _tmpQ6 = _cursor.getInt(_cursorIndexOfQ6);
            final int _tmpQ7;
            _tmpQ7 = _cursor.getInt(_cursorIndexOfQ7);
            final int _tmpQ8;
            _tmpQ8 = _cursor.getInt(_cursorIndexOfQ8);
            final float _tmpPetWeight;
            _tmpPetWeight = _cursor.getFloat(_cursorIndexOfPetWeight);
            final String _tmpDetail;
            if (_cursor.isNull(_cursorIndexOfDetail)) {
              _tmpDetail = null;
            } else {
              _tmpDetail = _cursor.getString(_cursorIndexOfDetail);
            }
            final byte[] _tmpPicture1;
            if (_cursor.isNull(_cursorIndexOfPicture1)) {
              _tmpPicture1 = null;
            } else {
              _tmpPicture1 = _cursor.getBlob(_cursorIndexOfPicture1);
            }
            final byte[] _tmpPicture2;
            if (_cursor.isNull(_cursorIndexOfPicture2)) {
              _tmpPicture2 = null;
            } else {
              _tmpPicture2 = _cursor.getBlob(_cursorIndexOfPicture2);
            }
            final byte[] _tmpPicture3;
            if (_cursor.isNull(_cursorIndexOfPicture3)) {
              _tmpPicture3 = null;
            } else {
              _tmpPicture3 = _cursor.getBlob(_cursorIndexOfPicture3);
            }
            final byte[] _tmpPicture4;
            if (_cursor.isNull(_cursorIndexOfPicture4)) {
              _tmpPicture4 = null;
            } else {
              _tmpPicture4 = _cursor.getBlob(_cursorIndexOfPicture4);
            }
            final byte[] _tmpPicture5;
            if (_cursor.isNull(_cursorIndexOfPicture5)) {
              _tmpPicture5 = null;
            } else {
              _tmpPicture5 = _cursor.getBlob(_cursorIndexOfPicture5);
            }
            final int _tmpPetIdx;
            _tmpPetIdx = _cursor.getInt(_cursorIndexOfPetIdx);
            _result = new Question.QuestionEntity(_tmpIdx,_tmpDateTime,_tmpQ1,_tmpQ2,_tmpQ3,_tmpQ4,_tmpQ5,_tmpQ6,_tmpQ7,_tmpQ8,_tmpPetWeight,_tmpDetail,_tmpPicture1,_tmpPicture2,_tmpPicture3,_tmpPicture4,_tmpPicture5,_tmpPetIdx);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run; the statement stays alive for later
          // refreshes.
          _cursor.close();
        }
      }

      // The pooled query is released only when this callable is finalized, because every refresh
      // needs the bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list: the converter is created directly in a field, not supplied from
  // outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
