/*
 * Implements AppDatabase for Room. It builds the open helper that creates, validates and opens the
 * single table, sets up change tracking for it, and creates the DAO lazily. On each open, Room's
 * helper either creates the tables, migrates them, or checks that the existing table matches the
 * expected columns. The CREATE statement and the validation map describe the same table and must
 * change together.
 */
package com.miteza.kanonrelief.database;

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
 * What Room's compiler would generate for AppDatabase: Room finds this class by name. The schema
 * is the one table tbl_userCar, with the columns UserCarDAO_Impl reads and writes.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile, so the unsynchronized first check in userCarDAO sees a DAO that another thread has
   * fully built.
   */
  private volatile UserCarDAO _userCarDAO;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 1 is the schema version, the same as the version in AppDatabase's @Database annotation.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT ids are never reused after rows are deleted. The three text columns may
        // hold null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_userCar` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `carType` TEXT, `carColor` TEXT, `carPelak` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity string, the same one passed to RoomOpenHelper below, so later
        // opens compare against it.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '90f33f94ac9ce16a81c177bff6bcd464')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `tbl_userCar`");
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
        // mDatabase is set first, so the tracker setup and the callbacks that follow find the open
        // database.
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
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The expected shape: id is a non-null INTEGER at primary-key position 1. The text columns
        // are nullable, at position 0 (not part of the key), and have no defaults.
        final HashMap<String, TableInfo.Column> _columnsTblUserCar = new HashMap<String, TableInfo.Column>(4);
        _columnsTblUserCar.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUserCar.put("carType", new TableInfo.Column("carType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUserCar.put("carColor", new TableInfo.Column("carColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblUserCar.put("carPelak", new TableInfo.Column("carPelak", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblUserCar = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblUserCar = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblUserCar = new TableInfo("tbl_userCar", _columnsTblUserCar, _foreignKeysTblUserCar, _indicesTblUserCar);
        final TableInfo _existingTblUserCar = TableInfo.read(_db, "tbl_userCar");
        // Any difference in columns, types, nullability, keys, foreign keys or indices fails
        // validation with a message listing the expected and the found table.
        if (! _infoTblUserCar.equals(_existingTblUserCar)) {
          return new RoomOpenHelper.ValidationResult(false, "tbl_userCar(com.miteza.kanonrelief.model.UserCar).\n"
                  + " Expected:\n" + _infoTblUserCar + "\n"
                  + " Found:\n" + _existingTblUserCar);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "90f33f94ac9ce16a81c177bff6bcd464", "90f33f94ac9ce16a81c177bff6bcd464");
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
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only tbl_userCar is observed, with no shadow tables and no views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tbl_userCar");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, even though AppDatabase allows main-thread queries
    // for normal DAO calls.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // The delete runs inside a transaction, so the table empties completely or not at all.
      _db.execSQL("DELETE FROM `tbl_userCar`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This is in finally, so the WAL checkpoint and VACUUM run even if the delete failed. VACUUM
      // is skipped while an outer transaction is still open, because SQLite refuses it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserCarDAO.class, UserCarDAO_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public UserCarDAO userCarDAO() {
    if (_userCarDAO != null) {
      return _userCarDAO;
    } else {
      // Double-checked locking: the second check inside the lock stops two threads that both saw
      // null from building two DAOs.
      synchronized(this) {
        if(_userCarDAO == null) {
          _userCarDAO = new UserCarDAO_Impl(this);
        }
        return _userCarDAO;
      }
    }
  }
}
