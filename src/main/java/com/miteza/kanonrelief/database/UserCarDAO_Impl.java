/*
 * Implements UserCarDAO against a RoomDatabase. Each write binds a UserCar's fields into prepared
 * SQL through an adapter built once in the constructor, and runs inside its own transaction. The
 * read maps every row of tbl_userCar back into a new UserCar. In each SQL string, the column order
 * must match the bind indexes its adapter uses. A write is committed only if
 * setTransactionSuccessful is reached, so an exception rolls the change back.
 */
package com.miteza.kanonrelief.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.miteza.kanonrelief.model.UserCar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UserCarDAO_Impl implements UserCarDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserCar> __insertionAdapterOfUserCar;

  private final EntityDeletionOrUpdateAdapter<UserCar> __deletionAdapterOfUserCar;

  private final EntityDeletionOrUpdateAdapter<UserCar> __updateAdapterOfUserCar;

  public UserCarDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserCar = new EntityInsertionAdapter<UserCar>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds NULL instead of an id of 0, so a fresh UserCar with id 0 leaves the
        // key to the database, while id 7 is inserted as 7 and aborts if 7 already exists.
        return "INSERT OR ABORT INTO `tbl_userCar` (`id`,`carType`,`carColor`,`carPelak`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserCar value) {
        stmt.bindLong(1, value.getId());
        // bindString is only given non-null values; a null field is bound as SQL NULL.
        if (value.getCarType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCarType());
        }
        if (value.getCarColor() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCarColor());
        }
        if (value.getCarPelak() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCarPelak());
        }
      }
    };
    this.__deletionAdapterOfUserCar = new EntityDeletionOrUpdateAdapter<UserCar>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on id alone, so the other fields of the passed car are ignored, and an
        // id with no row deletes nothing.
        return "DELETE FROM `tbl_userCar` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserCar value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfUserCar = new EntityDeletionOrUpdateAdapter<UserCar>(__db) {
      @Override
      public String createQuery() {
        // The id is bound both as the new value (1) and as the WHERE key (5), so the row keeps its
        // id while every other column is overwritten from the object.
        return "UPDATE OR ABORT `tbl_userCar` SET `id` = ?,`carType` = ?,`carColor` = ?,`carPelak` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserCar value) {
        stmt.bindLong(1, value.getId());
        if (value.getCarType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCarType());
        }
        if (value.getCarColor() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCarColor());
        }
        if (value.getCarPelak() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCarPelak());
        }
        stmt.bindLong(5, value.getId());
      }
    };
  }

  @Override
  public long insertNewUserCar(final UserCar userCar) {
    // Refuses to run inside a suspending transaction. endTransaction commits only if
    // setTransactionSuccessful ran, so a failed insert leaves no row.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // On an ABORT conflict this throws, which skips setTransactionSuccessful and rolls the
      // transaction back.
      long _result = __insertionAdapterOfUserCar.insertAndReturnId(userCar);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUserCar(final UserCar userCar) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the affected row count, which is discarded, so a missing id is silently a
      // no-op.
      __deletionAdapterOfUserCar.handle(userCar);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUserCar(final UserCar userCar) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUserCar.handle(userCar);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<UserCar> getAllUserCars() {
    final String _sql = "SELECT * FROM tbl_userCar";
    // The query object comes from a pool with zero bind arguments and must be released in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name once, before the loop; a missing column throws rather
      // than reading the wrong one.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCarType = CursorUtil.getColumnIndexOrThrow(_cursor, "carType");
      final int _cursorIndexOfCarColor = CursorUtil.getColumnIndexOrThrow(_cursor, "carColor");
      final int _cursorIndexOfCarPelak = CursorUtil.getColumnIndexOrThrow(_cursor, "carPelak");
      // Sized from the row count; an empty table gives an empty list, never null.
      final List<UserCar> _result = new ArrayList<UserCar>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserCar _item;
        _item = new UserCar();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        final String _tmpCarType;
        // The isNull check keeps SQL NULL as a Java null instead of reading it as a string.
        if (_cursor.isNull(_cursorIndexOfCarType)) {
          _tmpCarType = null;
        } else {
          _tmpCarType = _cursor.getString(_cursorIndexOfCarType);
        }
        _item.setCarType(_tmpCarType);
        final String _tmpCarColor;
        if (_cursor.isNull(_cursorIndexOfCarColor)) {
          _tmpCarColor = null;
        } else {
          _tmpCarColor = _cursor.getString(_cursorIndexOfCarColor);
        }
        _item.setCarColor(_tmpCarColor);
        final String _tmpCarPelak;
        if (_cursor.isNull(_cursorIndexOfCarPelak)) {
          _tmpCarPelak = null;
        } else {
          _tmpCarPelak = _cursor.getString(_cursorIndexOfCarPelak);
        }
        _item.setCarPelak(_tmpCarPelak);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns no converters, since every column maps directly to an int or a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
