/*
 * Gives callers one entry point for listing, saving and deleting CommonModel records, and each
 * call goes straight to the DAO of the shared Room database.
 */
package com.rentalor.free2021.database;

import android.content.Context;

import com.rentalor.free2021.model.CommonModel;

import java.util.List;

/**
 * Thin wrapper over the Room DAO; every call runs on the caller's thread.
 */
public class CommonModelRepository {

    private static CommonModelRepository instance;
    AppDatabase database;
    private CommonModelRepository(Context context) {
        database = AppDatabase.getInstance(context);
    }
    public static CommonModelRepository init(Context context) {
        // Each init call replaces the stored repository with a new one, but all of them share the
        // same database singleton.
        instance=new CommonModelRepository(context);
        return instance;
    }

    public List<CommonModel> queryAll() {
        return database.commonModelDao().queryAll();
    }

    public void insert(CommonModel commonModel) {
        database.commonModelDao().insert(commonModel);
    }

    public void deleteById(long uid) {
        database.commonModelDao().deleteById(uid);
    }
}
