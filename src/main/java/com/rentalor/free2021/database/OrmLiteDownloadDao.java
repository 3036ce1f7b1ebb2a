/*
 * Persists downloads for the c_2 interface through three OrmLite DAOs from DownloadDbHelper. It
 * copies fields in both directions between types a and b and the MyDownloadInfLocal and
 * MyDownloadThreadInfoLocal models. Saves use createOrUpdate, so a record with an existing id is
 * overwritten, not duplicated. Reads fetch one download by its String id, or every download whose
 * status is not 5, and d() moves those rows to status 4. The interface methods print and swallow
 * SQLException, while the constructor, getInstance and saveBusiness let it propagate.
 */
package com.rentalor.free2021.database;

import android.content.Context;

import com.rentalor.free2021.model.downloads.MyBusinessInfLocal;
import com.rentalor.free2021.model.downloads.MyDownloadInfLocal;
import com.rentalor.free2021.model.downloads.MyDownloadThreadInfoLocal;
import com.ixuea.android.downloader.e.c_2;
import com.ixuea.android.downloader.f.a;
import com.ixuea.android.downloader.f.b;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class OrmLiteDownloadDao implements c_2 {


    /**
     * Owns the database file that the three DAOs below read and write.
     */
    private final DownloadDbHelper dbHelper;

    /**
     * There is one DAO per table, and each is keyed by a String id.
     */
    private final Dao<MyBusinessInfLocal, String> businessDao;

    private final Dao<MyDownloadInfLocal, String> downloadDao;

    private final Dao<MyDownloadThreadInfoLocal, String> threadDao;

    private static OrmLiteDownloadDao instance;

    /**
     * If any DAO cannot be created, the trace is printed and the SQLException rethrown, so no
     * instance with unset DAOs ever exists.
     */
    public OrmLiteDownloadDao(Context context) throws SQLException {
        //获取数据库帮助类
        dbHelper = new DownloadDbHelper(context);

        try {
            businessDao = dbHelper.getDao(MyBusinessInfLocal.class);

            downloadDao = dbHelper.getDao(MyDownloadInfLocal.class);

            threadDao = dbHelper.getDao(MyDownloadThreadInfoLocal.class);
        } catch (SQLException e) {
            e.printStackTrace();

            throw e;
        }
    }

    public static OrmLiteDownloadDao getInstance(Context context) throws SQLException {
        // Built only on the first call, using that call's context. Later calls return the same
        // object whatever context they pass.
        if (instance == null) {
            //初始化数据库操作对象
            instance = new OrmLiteDownloadDao(context);
        }

        return instance;
    }

    /**
     * 转换线程信息列表
     */
    private List<b> convertThreadInfos(List<MyDownloadThreadInfoLocal> items) {
        // A null input gives an empty list, whereas toThreadInfoLocals returns null for null.
        List<b> result = new ArrayList<>();
        if (items != null) {
            for (MyDownloadThreadInfoLocal item : items) {
                result.add(toThreadInfo(item));
            }
        }
        return result;
    }

    /**
     * 转当前数据库模型
     */
    private MyDownloadInfLocal toLocal(a item) {
        MyDownloadInfLocal result = new MyDownloadInfLocal();

        result.setCreateAt(item.a());
        result.setUri(item.k());
        result.setPath(item.f());
        result.setSize(item.h());
        result.setProgress(item.g());
        result.setStatus(item.i());
        result.setSupportRanges(item.j());

        // A null thread list stays null on the local model.
        result.setDownloadThreadInfos(toThreadInfoLocals(item.c()));

        return result;
    }


    /**
     * 转下载信息
     *
     * @param item 模型
     * @return 下载信息
     */
    private a toDownloadInfo(MyDownloadInfLocal item) {
        // Null in gives null out, which is how f reports an id that has no stored row.
        if (item == null) {
            return null;
        }
        a result = new a();

        result.n(item.getCreateAt());
        result.y(item.getUri());
        result.s(item.getPath());
        result.u(item.getSize());
        result.t(item.getProgress());
        result.v(item.getStatus());
        result.w(item.getSupportRanges());
        result.p(convertThreadInfos(item.getDownloadThreadInfos()));

        return result;
    }

    /**
     * 转下载信息列表
     */
    private List<a> toDownloadInfos(List<MyDownloadInfLocal> source) {
        List<a> result = new ArrayList<>();
        for (MyDownloadInfLocal item : source) {
            result.add(toDownloadInfo(item));
        }
        return result;
    }

    /**
     * 转数据库线程模型
     */
    private MyDownloadThreadInfoLocal toThreadInfoLocal(b item) {
        MyDownloadThreadInfoLocal result = new MyDownloadThreadInfoLocal();
        result.setId(item.c());
        result.setThreadId(item.f());
        result.setDownloadInfoId(item.a());
        result.setUri(item.g());
        result.setStart(item.e());
        result.setEnd(item.b());
        result.setProgress(item.d());
        return result;
    }

    /**
     * 转线程信息
     *
     * @param item 模型
     * @return 线程信息
     */
    private b toThreadInfo(MyDownloadThreadInfoLocal item) {
        b result = new b();
        result.j(item.getId());
        result.m(item.getThreadId());
        result.h(item.getDownloadInfoId());
        result.n(item.getUri());
        result.l(item.getStart());
        result.i(item.getEnd());
        result.k(item.getProgress());
        return result;
    }

    /**
     * 1. 下载线程信息转数据库模型
     * 2. 用于插入下载信息
     */
    private List<MyDownloadThreadInfoLocal> toThreadInfoLocals(List<b> items) {
        // Null passes through, so toLocal can leave the thread list unset.
        if (items == null) {
            return null;
        }

        List<MyDownloadThreadInfoLocal> result = new ArrayList<>();
        for (b item : items) {
            result.add(toThreadInfoLocal(item));
        }
        return result;
    }


    /**
     * 1. 业务保存
     *
     * @param item 业务
     * @throws SQLException sql exception
     */
    public void saveBusiness(MyBusinessInfLocal item) throws SQLException {
        // Inserts the business row, or updates it when a row with the same id already exists.
        businessDao.createOrUpdate(item);
    }

    @Override
    public void a(b item) {
        try {
            // Thread records are upserted one at a time by id. On failure the error is printed and
            // the write is lost.
            threadDao.createOrUpdate(toThreadInfoLocal(item));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void b(a item) {
        //删除下载信息
        //并且根据主键删除
        try {
            // Removes only the download row whose id equals item.e(). An id with no row deletes
            // nothing.
            downloadDao.deleteById(item.e());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void e(a item) {
        try {
            // A new local model is built from item on every call, and createOrUpdate replaces any
            // row with the same id.
            downloadDao.createOrUpdate(toLocal(item));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public a f(String uri) {
        try {
            MyDownloadInfLocal download = downloadDao.queryForId(uri);
            return toDownloadInfo(download);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<a> c() {
        try {
            QueryBuilder<MyDownloadInfLocal, String> queryBuilder = downloadDao.queryBuilder();

            Where<MyDownloadInfLocal, String> where = queryBuilder.where();

            //只需要查询未完成的任务。下载完成的不需要查询
            where.ne("status", 5);
            // For example, rows with status 1, 4 and 5 return only the first two. A query error
            // returns an empty list rather than null.
            return toDownloadInfos(where.query());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    @Override
    public void d() {
        try {
            UpdateBuilder<MyDownloadInfLocal, String> updateBuilder = downloadDao.updateBuilder();
            // Every row whose status is not 5 is set to 4. For example, statuses 2, 3 and 5 become
            // 4, 4 and 5.
            updateBuilder.updateColumnValue("status", 4);
            Where<MyDownloadInfLocal, String> where = updateBuilder.where();

            //只更新未完成的下载任务
            where.ne("status", 5);
            updateBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
