/*
 * Stores, lists and deletes CommonModel rows for the Room database passed in. The constructor
 * prepares an insert adapter and a reusable delete statement once. insert and deleteById each wrap
 * their statement in a transaction. queryAll maps every row back into a new CommonModel, with the
 * highest uid first. Statements and cursors are handed back in finally blocks, so a failing call
 * still returns them.
 */
package com.rentalor.free2021.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rentalor.free2021.model.CommonModel;

import java.util.ArrayList;
import java.util.List;

public final class CommonModelDaoImpl extends CommonModelDao {
  /**
   * Every method here uses this database's transactions and its query pool.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CommonModel> __insertionAdapterOfCommonModel;

  /**
   * Reused across deleteById calls: acquire hands out the compiled statement, and each use must be
   * followed by release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public CommonModelDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The insert adapter is kept for insert().
    this.__insertionAdapterOfCommonModel = new EntityInsertionAdapter<CommonModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns uid 0 into NULL, so SQLite assigns the next AUTOINCREMENT key. Any
        // other uid is stored as given, and INSERT OR ABORT fails if that uid already exists. For
        // example, uid 0 gets a new key, while uid 7 aborts when row 7 is present.
        return "INSERT OR ABORT INTO `CommonModel`(`uid`,`imgurl`,`videopath`,`upath`,`title`,`saved_video_path`,`saved_video_name`,`saved_video_date`,`saved_video_url`,`reasonMessage`,`fileSize`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CommonModel value) {
        // Parameter indexes 1 to 11 follow the column order in createQuery. Changing one without
        // the other stores values in the wrong columns.
        stmt.bindLong(1, value.getUid());
        // Each nullable text field binds SQL NULL when its getter returns null.
        if (value.getImgurl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImgurl());
        }
        if (value.getVideopath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVideopath());
        }
        if (value.getUpath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUpath());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getSaved_video_path() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSaved_video_path());
        }
        if (value.getSaved_video_name() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSaved_video_name());
        }
        if (value.getSaved_video_date() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSaved_video_date());
        }
        if (value.getSaved_video_url() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSaved_video_url());
        }
        if (value.getReasonMessage() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getReasonMessage());
        }
        // fileSize is always bound as a number, which matches its NOT NULL column.
        stmt.bindLong(11, value.getFileSize());
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE From CommonModel";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE From CommonModel where uid=?";
        return _query;
      }
    };
  }

  @Override
  void insert(CommonModel commonModel) {
    // An exception from the adapter skips setTransactionSuccessful, so endTransaction rolls the
    // insert back and the exception reaches the caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCommonModel.insert(commonModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void deleteById(long uid) {
    // Acquired outside the try, so release in finally runs only for a statement that was actually
    // obtained.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    // Begin, mark successful, end: the delete commits only if setTransactionSuccessful() ran,
    // otherwise ending the transaction rolls it back.
    __db.beginTransaction();
    try {
      _stmt.bindLong(1, uid);
      // Deleting a uid that has no row changes nothing and does not throw.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, so the next deleteById call can reuse the statement.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  List<CommonModel> queryAll() {
    // Sorted by uid in descending order, so with AUTOINCREMENT keys the most recent insert comes
    // first.
    final String _sql = "SELECT * From CommonModel ORDER BY uid DESC";
    // Takes zero bind arguments. The query is borrowed from Room's pool and returned in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are resolved once, before the loop. A missing column throws
      // IllegalArgumentException instead of reading the wrong field.
      final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
      final int _cursorIndexOfImgurl = _cursor.getColumnIndexOrThrow("imgurl");
      final int _cursorIndexOfVideopath = _cursor.getColumnIndexOrThrow("videopath");
      final int _cursorIndexOfUpath = _cursor.getColumnIndexOrThrow("upath");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfSavedVideoPath = _cursor.getColumnIndexOrThrow("saved_video_path");
      final int _cursorIndexOfSavedVideoName = _cursor.getColumnIndexOrThrow("saved_video_name");
      final int _cursorIndexOfSavedVideoDate = _cursor.getColumnIndexOrThrow("saved_video_date");
      final int _cursorIndexOfSavedVideoUrl = _cursor.getColumnIndexOrThrow("saved_video_url");
      final int _cursorIndexOfReasonMessage = _cursor.getColumnIndexOrThrow("reasonMessage");
      final int _cursorIndexOfFileSize = _cursor.getColumnIndexOrThrow("fileSize");
      // Sized to the row count. An empty table yields an empty list, never null.
      final List<CommonModel> _result = new ArrayList<CommonModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CommonModel _item;
        final long _tmpUid;
        // Each row becomes a fresh CommonModel filled through its setters, and NULL text columns
        // come back as null strings.
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item = new CommonModel();
        _item.setUid(_tmpUid);
        final String _tmpImgurl;
        _tmpImgurl = _cursor.getString(_cursorIndexOfImgurl);
        _item.setImgurl(_tmpImgurl);
        final String _tmpVideopath;
        _tmpVideopath = _cursor.getString(_cursorIndexOfVideopath);
        _item.setVideopath(_tmpVideopath);
        final String _tmpUpath;
        _tmpUpath = _cursor.getString(_cursorIndexOfUpath);
        _item.setUpath(_tmpUpath);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpSaved_video_path;
        _tmpSaved_video_path = _cursor.getString(_cursorIndexOfSavedVideoPath);
        _item.setSaved_video_path(_tmpSaved_video_path);
        final String _tmpSaved_video_name;
        _tmpSaved_video_name = _cursor.getString(_cursorIndexOfSavedVideoName);
        _item.setSaved_video_name(_tmpSaved_video_name);
        final String _tmpSaved_video_date;
        _tmpSaved_video_date = _cursor.getString(_cursorIndexOfSavedVideoDate);
        _item.setSaved_video_date(_tmpSaved_video_date);
        final String _tmpSaved_video_url;
        _tmpSaved_video_url = _cursor.getString(_cursorIndexOfSavedVideoUrl);
        _item.setSaved_video_url(_tmpSaved_video_url);
        final String _tmpReasonMessage;
        _tmpReasonMessage = _cursor.getString(_cursorIndexOfReasonMessage);
        _item.setReasonMessage(_tmpReasonMessage);
        final int _tmpFileSize;
        _tmpFileSize = _cursor.getInt(_cursorIndexOfFileSize);
        _item.setFileSize(_tmpFileSize);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query is returned to the pool even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
