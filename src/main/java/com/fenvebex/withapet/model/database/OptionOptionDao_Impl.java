/*
 * Implements Option.OptionDao over the tbOption table, turning Option.OptionEntity objects into
 * rows and back through the RoomDatabase given to the constructor. The constructor prepares an
 * insert adapter, an update adapter and two shared delete statements once. Each write method then
 * runs one of them inside its own transaction, which is marked successful only if no exception
 * escapes first. getAllOption reads every row into an entity and keeps NULL for recordSortOrder,
 * favoriteDeviceName and favoriteDeviceId.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OptionOptionDao_Impl implements Option.OptionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Option.OptionEntity> __insertionAdapterOfOptionEntity;

  // Matches rows by idx. The entity's idx is bound both as the new value and as the WHERE key, so
  // this adapter never changes a primary key.
  private final EntityDeletionOrUpdateAdapter<Option.OptionEntity> __updateAdapterOfOptionEntity;

  // Shared statements are compiled once and reused across calls, so each acquire must be paired
  // with a release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteOption;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllOption;

  public OptionOptionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOptionEntity = new EntityInsertionAdapter<Option.OptionEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns idx 0 into NULL, so SQLite assigns a new key. For example, idx 0
        // inserts a fresh row, while idx 5 aborts if row 5 already exists because of OR ABORT.
        return "INSERT OR ABORT INTO `tbOption` (`idx`,`graphMode`,`timeInterval`,`recordSortOrder`,`showIntro`,`autoSoundLevel`,`favoriteDeviceName`,`favoriteDeviceId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Option.OptionEntity value) {
        // Values are bound to positions 1 to 8 in the column order of createQuery. The nullable
        // fields are checked first, because unboxing a null recordSortOrder into bindLong would
        // throw a NullPointerException.
        stmt.bindLong(1, value.getIdx());
        stmt.bindLong(2, value.getGraphMode());
        stmt.bindLong(3, value.getTimeInterval());
        if (value.getRecordSortOrder() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getRecordSortOrder());
        }
        stmt.bindLong(5, value.getShowIntro());
        stmt.bindLong(6, value.getAutoSoundLevel());
        if (value.getFavoriteDeviceName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFavoriteDeviceName());
        }
        if (value.getFavoriteDeviceId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFavoriteDeviceId());
        }
      }
    };
    this.__updateAdapterOfOptionEntity = new EntityDeletionOrUpdateAdapter<Option.OptionEntity>(__db) {
      @Override
      public String createQuery() {
        // Parameter 9 is the WHERE key. An entity whose idx matches no row updates nothing and
        // raises no error.
        return "UPDATE OR REPLACE `tbOption` SET `idx` = ?,`graphMode` = ?,`timeInterval` = ?,`recordSortOrder` = ?,`showIntro` = ?,`autoSoundLevel` = ?,`favoriteDeviceName` = ?,`favoriteDeviceId` = ? WHERE `idx` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Option.OptionEntity value) {
        stmt.bindLong(1, value.getIdx());
        stmt.bindLong(2, value.getGraphMode());
        stmt.bindLong(3, value.getTimeInterval());
        if (value.getRecordSortOrder() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getRecordSortOrder());
        }
        stmt.bindLong(5, value.getShowIntro());
        stmt.bindLong(6, value.getAutoSoundLevel());
        if (value.getFavoriteDeviceName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getFavoriteDeviceName());
        }
        if (value.getFavoriteDeviceId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFavoriteDeviceId());
        }
        stmt.bindLong(9, value.getIdx());
      }
    };
    this.__preparedStmtOfDeleteOption = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tbOption WHERE idx=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllOption = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tbOption";
        return _query;
      }
    };
  }

  @Override
  public void insertOption(final Option.OptionEntity entity) {
    // Rejects being called from inside a suspending transaction, where this blocking call does not
    // belong.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If idx is nonzero and already exists, OR ABORT makes the insert throw.
      // setTransactionSuccessful is then skipped, so endTransaction rolls the transaction back.
      __insertionAdapterOfOptionEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateOption(final Option.OptionEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of affected rows returned by handle is discarded, so a missing row goes
      // unnoticed by the caller.
      __updateAdapterOfOptionEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteOption(final int idx) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction starts. It is released in finally
    // even when the delete throws, so the shared statement can be reused.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOption.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, idx);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteOption.release(_stmt);
    }
  }

  @Override
  public void deleteAllOption() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllOption.acquire();
    __db.beginTransaction();
    try {
      // The statement has no WHERE clause, so every option row is removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllOption.release(_stmt);
    }
  }

  @Override
  public List<Option.OptionEntity> getAllOption() {
    final String _sql = "SELECT * FROM tbOption";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name, so the column order of SELECT * does not
      // matter. A column missing from the cursor throws here, before any row is read.
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfGraphMode = CursorUtil.getColumnIndexOrThrow(_cursor, "graphMode");
      final int _cursorIndexOfTimeInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "timeInterval");
      final int _cursorIndexOfRecordSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "recordSortOrder");
      final int _cursorIndexOfShowIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "showIntro");
      final int _cursorIndexOfAutoSoundLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "autoSoundLevel");
      final int _cursorIndexOfFavoriteDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteDeviceName");
      final int _cursorIndexOfFavoriteDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteDeviceId");
      // The list is sized to the row count. An empty table yields an empty list, never null.
      final List<Option.OptionEntity> _result = new ArrayList<Option.OptionEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Option.OptionEntity _item;
        final int _tmpIdx;
        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
        final int _tmpGraphMode;
        _tmpGraphMode = _cursor.getInt(_cursorIndexOfGraphMode);
        final int _tmpTimeInterval;
        _tmpTimeInterval = _cursor.getInt(_cursorIndexOfTimeInterval);
        final Integer _tmpRecordSortOrder;
        // isNull is checked first because getInt returns 0 for NULL, which would erase the
        // difference between "unset" and 0.
        if (_cursor.isNull(_cursorIndexOfRecordSortOrder)) {
          _tmpRecordSortOrder = null;
        } else {
          _tmpRecordSortOrder = _cursor.getInt(_cursorIndexOfRecordSortOrder);
        }
        final int _tmpShowIntro;
        _tmpShowIntro = _cursor.getInt(_cursorIndexOfShowIntro);
        final int _tmpAutoSoundLevel;
        _tmpAutoSoundLevel = _cursor.getInt(_cursorIndexOfAutoSoundLevel);
        final String _tmpFavoriteDeviceName;
        if (_cursor.isNull(_cursorIndexOfFavoriteDeviceName)) {
          _tmpFavoriteDeviceName = null;
        } else {
          _tmpFavoriteDeviceName = _cursor.getString(_cursorIndexOfFavoriteDeviceName);
        }
        final String _tmpFavoriteDeviceId;
        if (_cursor.isNull(_cursorIndexOfFavoriteDeviceId)) {
          _tmpFavoriteDeviceId = null;
        } else {
          _tmpFavoriteDeviceId = _cursor.getString(_cursorIndexOfFavoriteDeviceId);
        }
        _item = new Option.OptionEntity(_tmpIdx,_tmpGraphMode,_tmpTimeInterval,_tmpRecordSortOrder,_tmpShowIntro,_tmpAutoSoundLevel,_tmpFavoriteDeviceName,_tmpFavoriteDeviceId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the query to its pool even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // The entity uses only primitive, boxed and String fields, so no type converters are needed.
    return Collections.emptyList();
  }
}
