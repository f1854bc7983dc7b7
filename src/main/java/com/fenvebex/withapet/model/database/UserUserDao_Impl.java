/*
 * Reads and writes tbUser rows as User.UserEntity objects. The constructor prepares four
 * statements once: an upsert, an update keyed by idx, a delete by idx and a delete of all rows.
 * Each write method runs one of them in its own transaction. The two queries map rows through
 * __entityOfCursor. Gender is stored as the text Male or Female, and birth is stored as a long
 * produced by the shared LocalDateTimeConverter, so writes and reads must use the same conversion.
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
 * Written by hand in the form of the Room 2.4 generated PetPetDao_Impl (no annotation processor
 * runs here), from the declarations of User.UserDao, over the tbUser table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserUserDao_Impl implements User.UserDao {
  // The database this DAO belongs to; every statement and transaction here goes through it.
  private final RoomDatabase __db;

  // Upsert statement, reused for each insert so its SQL is compiled once.
  private final EntityInsertionAdapter<User.UserEntity> __insertionAdapterOfUserEntity;

  // A single converter instance shared by the insert, the update and the row mapping, so birth
  // round-trips through one conversion.
  private final DatabaseHelper.LocalDateTimeConverter __localDateTimeConverter = new DatabaseHelper.LocalDateTimeConverter();

  // Update statement whose WHERE clause matches the entity's idx.
  private final EntityDeletionOrUpdateAdapter<User.UserEntity> __updateAdapterOfUserEntity;

  // Shared statements are acquired per call and released in finally, so one compiled statement can
  // serve repeated deletes.
  private final SharedSQLiteStatement __preparedStmtOfDeleteEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllEntity;

  // Builds every adapter and statement up front; none touches the database until a method runs.
  public UserUserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserEntity = new EntityInsertionAdapter<User.UserEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an idx of 0 into NULL, so SQLite assigns a new autoincrement key. Any other
        // idx hits OR REPLACE: for example, idx 5 replaces the existing row 5, or inserts row 5 if
        // there is none.
        return "INSERT OR REPLACE INTO `tbUser` (`idx`,`name`,`contact`,`address`,`gender`,`birth`,`picture`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User.UserEntity value) {
        // Placeholder indexes follow the column list above: 1 idx, 2 name, 3 contact, 4 address, 5
        // gender, 6 birth, 7 picture.
        stmt.bindLong(1, value.getIdx());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getContact() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContact());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAddress());
        }
        if (value.getGender() == null) {
          stmt.bindNull(5);
        } else {
          // The enum is stored by its constant name, e.g. Female becomes the text "Female".
          stmt.bindString(5, __Gender_enumToString(value.getGender()));
        }
        // birth has no null check here; it is always bound as the long the converter returns.
        stmt.bindLong(6, __localDateTimeConverter.convertLocalDateTimeToLong(value.getBirth()));
        if (value.getPicture() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindBlob(7, value.getPicture());
        }
      }
    };
    this.__updateAdapterOfUserEntity = new EntityDeletionOrUpdateAdapter<User.UserEntity>(__db) {
      @Override
      public String createQuery() {
        // idx is both set and matched, and both placeholders get the same value, so the key never
        // changes. A row with no matching idx updates nothing.
        return "UPDATE OR ABORT `tbUser` SET `idx` = ?,`name` = ?,`contact` = ?,`address` = ?,`gender` = ?,`birth` = ?,`picture` = ? WHERE `idx` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User.UserEntity value) {
        stmt.bindLong(1, value.getIdx());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getContact() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContact());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAddress());
        }
        if (value.getGender() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, __Gender_enumToString(value.getGender()));
        }
        stmt.bindLong(6, __localDateTimeConverter.convertLocalDateTimeToLong(value.getBirth()));
        if (value.getPicture() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindBlob(7, value.getPicture());
        }
        // Binds the WHERE placeholder; it must equal parameter 1, or the update would move the row
        // to a new key.
        stmt.bindLong(8, value.getIdx());
      }
    };
    this.__preparedStmtOfDeleteEntity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tbUser WHERE idx = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllEntity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tbUser";
        return _query;
      }
    };
  }

  @Override
  public void insertEntity(final User.UserEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs inside the surrounding transaction, so a failing insert leaves no partial write after
      // endTransaction.
      __insertionAdapterOfUserEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateEntity(final User.UserEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is discarded; updating a missing idx ends
      // quietly with no rows changed.
      __updateAdapterOfUserEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEntity(final int idx) {
    __db.assertNotSuspendingTransaction();
    // Binds before the transaction begins; release in the finally block returns the statement for
    // reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEntity.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, idx);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteEntity.release(_stmt);
    }
  }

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

  @Override
  public User.UserEntity getEntity(final int idx) {
    final String _sql = "SELECT * FROM tbUser WHERE idx = ?";
    // Pooled query with one argument slot; it is released in the finally block so the pool can
    // reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idx);
    __db.assertNotSuspendingTransaction();
    // Runs without cancellation support and returns a plain cursor; it is closed in the finally
    // block whatever the outcome.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfContact = CursorUtil.getColumnIndexOrThrow(_cursor, "contact");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "birth");
      final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
      final User.UserEntity _result;
      // Only the first row is mapped; since idx is the primary key, at most one row matches.
      if(_cursor.moveToFirst()) {
        _result = __entityOfCursor(_cursor, _cursorIndexOfIdx, _cursorIndexOfName, _cursorIndexOfContact, _cursorIndexOfAddress, _cursorIndexOfGender, _cursorIndexOfBirth, _cursorIndexOfPicture);
      } else {
        // An absent idx yields null, not an exception, so callers must check for it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<User.UserEntity> getAllEntity() {
    final String _sql = "SELECT * FROM tbUser";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdx = CursorUtil.getColumnIndexOrThrow(_cursor, "idx");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfContact = CursorUtil.getColumnIndexOrThrow(_cursor, "contact");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "birth");
      final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
      // Presizes the list with the row count; an empty table returns an empty list, never null.
      final List<User.UserEntity> _result = new ArrayList<User.UserEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityOfCursor(_cursor, _cursorIndexOfIdx, _cursorIndexOfName, _cursorIndexOfContact, _cursorIndexOfAddress, _cursorIndexOfGender, _cursorIndexOfBirth, _cursorIndexOfPicture));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // This DAO declares no type converters that Room must supply; the LocalDateTimeConverter is
  // created directly in the field above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Column indexes are resolved once per query by the caller and passed in, so each row is mapped
  // without another name lookup.
  private User.UserEntity __entityOfCursor(final Cursor _cursor, final int _cursorIndexOfIdx,
      final int _cursorIndexOfName, final int _cursorIndexOfContact, final int _cursorIndexOfAddress,
      final int _cursorIndexOfGender, final int _cursorIndexOfBirth, final int _cursorIndexOfPicture) {
    final int _tmpIdx;
    // idx is read as an int, so stored keys beyond the int range would be truncated.
    _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
    final String _tmpName;
    if (_cursor.isNull(_cursorIndexOfName)) {
      _tmpName = null;
    } else {
      _tmpName = _cursor.getString(_cursorIndexOfName);
    }
    final String _tmpContact;
    if (_cursor.isNull(_cursorIndexOfContact)) {
      _tmpContact = null;
    } else {
      _tmpContact = _cursor.getString(_cursorIndexOfContact);
    }
    final String _tmpAddress;
    if (_cursor.isNull(_cursorIndexOfAddress)) {
      _tmpAddress = null;
    } else {
      _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
    }
    final User.Gender _tmpGender;
    // Text that is not exactly Male or Female throws IllegalArgumentException from the helper, so
    // a stored "male" fails the whole query.
    _tmpGender = __Gender_stringToEnum(_cursor.getString(_cursorIndexOfGender));
    final LocalDateTime _tmpBirth;
    final long _tmp;
    _tmp = _cursor.getLong(_cursorIndexOfBirth);
    // The stored long is turned back into a LocalDateTime with the same converter the insert used.
    _tmpBirth = __localDateTimeConverter.convertLongToLocalDateTime(_tmp);
    final byte[] _tmpPicture;
    if (_cursor.isNull(_cursorIndexOfPicture)) {
      _tmpPicture = null;
    } else {
      _tmpPicture = _cursor.getBlob(_cursorIndexOfPicture);
    }
    return new User.UserEntity(_tmpIdx,_tmpName,_tmpContact,_tmpAddress,_tmpGender,_tmpBirth,_tmpPicture);
  }

  private String __Gender_enumToString(final User.Gender _value) {
    if (_value == null) {
      return null;
    }
    // Switch on the enum constant; the default case fires only for a constant added to User.Gender
    // without a case here.
    switch (_value) {
      case Male: return "Male";
      case Female: return "Female";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  private User.Gender __Gender_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    // Matching is case-sensitive: "Male" maps to Male, while "MALE" reaches the default case and
    // throws.
    switch (_value) {
      case "Male": return User.Gender.Male;
      case "Female": return User.Gender.Female;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
