/*
 * Opens the OrmLite-managed SQLite file download_data.db at version 3 and owns the tables for
 * MyBusinessInfLocal, MyDownloadInfLocal and MyDownloadThreadInfoLocal. onCreate builds all three
 * on the first open. onUpgrade drops and rebuilds them when an older version is found.
 * OrmLiteDownloadDao reads and writes these tables through this helper.
 */
package com.rentalor.free2021.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rentalor.free2021.model.downloads.MyBusinessInfLocal;
import com.rentalor.free2021.model.downloads.MyDownloadInfLocal;
import com.rentalor.free2021.model.downloads.MyDownloadThreadInfoLocal;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DownloadDbHelper extends OrmLiteSqliteOpenHelper {


    /**
     * 参数解释：
     * <p>
     * 1. context 上下文对象
     * 2. 数据库名称
     * 3. 一般为null
     * 4. 版本号
     */
    public DownloadDbHelper(Context context) {
        // Raising the version from 3 triggers onUpgrade on existing installs, which empties every
        // download table.
        super(context, "download_data.db", null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        //此方法被调用完毕后，静悄悄创建出表了
        try {
            // A failing createTable stops the remaining ones. The error is only printed, so
            // onCreate returns normally with fewer tables.
            TableUtils.createTable(connectionSource, MyBusinessInfLocal.class);
            TableUtils.createTable(connectionSource, MyDownloadInfLocal.class);
            TableUtils.createTable(connectionSource, MyDownloadThreadInfoLocal.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // Upgrade drops the tables and creates them anew, so stored rows are lost; the
            // dropTable flag ignores errors from a missing table.
            TableUtils.dropTable(connectionSource, MyBusinessInfLocal.class, true);
            TableUtils.dropTable(connectionSource, MyDownloadInfLocal.class, true);
            TableUtils.dropTable(connectionSource, MyDownloadThreadInfoLocal.class, true);
            // Rebuilds the tables through the same onCreate path that is used on the first open.
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
