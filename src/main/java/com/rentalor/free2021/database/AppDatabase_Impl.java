/*
 * Provides Room's implementation of AppDatabase for the single CommonModel table. Room calls
 * createOpenHelper when it builds the database. The helper then runs createAllTables on a new or
 * dropped schema, validateMigration after a migration, and onOpen each time the database opens.
 * clearAllTables and the lazily built DAO both work through that helper, and the invalidation
 * tracker watches writes to CommonModel.
 */
package com.rentalor.free2021.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile, so that a DAO published by one thread in commonModelDao is seen fully built by other
   * threads that read it without locking.
   */
  private volatile CommonModelDao _commonModelDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) is the schema version. RoomOpenHelper compares the two hash strings after the
    // delegate with the one stored in room_master_table to detect a changed schema.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The column set here must agree with the one checked in validateMigration below, or
        // opening the database after a migration throws.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CommonModel` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `imgurl` TEXT, `videopath` TEXT, `upath` TEXT, `title` TEXT, `saved_video_path` TEXT, `saved_video_name` TEXT, `saved_video_date` TEXT, `saved_video_url` TEXT, `reasonMessage` TEXT, `fileSize` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the current schema hash in row 42 so that the next open can tell whether the
        // schema has changed.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"4f12de3e58542dc897f8976584e28eaa\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `CommonModel`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Records the open connection and starts invalidation tracking before any user callback
        // sees the database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Rebuilds the expected CommonModel layout and compares it with what SQLite reports. Any
        // difference, such as a missing column or a changed type, throws.
        final HashMap<String, TableInfo.Column> _columnsCommonModel = new HashMap<String, TableInfo.Column>(11);
        // The last argument is the primary-key position: 1 for uid and 0 for every column outside
        // the key.
        _columnsCommonModel.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsCommonModel.put("imgurl", new TableInfo.Column("imgurl", "TEXT", false, 0));
        _columnsCommonModel.put("videopath", new TableInfo.Column("videopath", "TEXT", false, 0));
        _columnsCommonModel.put("upath", new TableInfo.Column("upath", "TEXT", false, 0));
        _columnsCommonModel.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsCommonModel.put("saved_video_path", new TableInfo.Column("saved_video_path", "TEXT", false, 0));
        _columnsCommonModel.put("saved_video_name", new TableInfo.Column("saved_video_name", "TEXT", false, 0));
        _columnsCommonModel.put("saved_video_date", new TableInfo.Column("saved_video_date", "TEXT", false, 0));
        _columnsCommonModel.put("saved_video_url", new TableInfo.Column("saved_video_url", "TEXT", false, 0));
        _columnsCommonModel.put("reasonMessage", new TableInfo.Column("reasonMessage", "TEXT", false, 0));
        // fileSize is the only non-null column besides uid, matching its NOT NULL in the CREATE
        // statement.
        _columnsCommonModel.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCommonModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCommonModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCommonModel = new TableInfo("CommonModel", _columnsCommonModel, _foreignKeysCommonModel, _indicesCommonModel);
        final TableInfo _existingCommonModel = TableInfo.read(_db, "CommonModel");
        if (! _infoCommonModel.equals(_existingCommonModel)) {
          throw new IllegalStateException("Migration didn't properly handle CommonModel(com.rentalor.free2021.model.CommonModel).\n"
                  + " Expected:\n" + _infoCommonModel + "\n"
                  + " Found:\n" + _existingCommonModel);
        }
      }
    }, "4f12de3e58542dc897f8976584e28eaa", "07eae1a322079fbef7b0e8c88fa8d9b9");
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfigBuilder.name(configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "CommonModel");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because this deletes every row.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Rows are deleted inside a transaction, so a failure partway leaves the table untouched.
      _db.execSQL("DELETE FROM `CommonModel`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public CommonModelDao commonModelDao() {
    // Fast path without locking once the DAO exists. The synchronized block checks again, so two
    // callers racing here still get the same instance.
    if (_commonModelDao != null) {
      return _commonModelDao;
    } else {
      synchronized(this) {
        if(_commonModelDao == null) {
          _commonModelDao = new CommonModelDaoImpl(this);
        }
        return _commonModelDao;
      }
    }
  }
}
