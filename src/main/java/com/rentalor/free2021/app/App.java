package com.rentalor.free2021.app;

import android.app.Application;

import com.ixuea.android.downloader.DownloadService;
import com.rentalor.free2021.ads.AppOpen;
import com.rentalor.free2021.database.OrmLiteDownloadDao;
import com.rentalor.free2021.util.MiscUtils;

import java.sql.SQLException;

/**
 * The application: keeps itself for getInstance, starts the app-open ads, gives the downloader
 * its record store and sets the default SSL context once.
 */
public class App extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance works for everything started below. It is null before
        // onCreate.
        instance = this;
        // AppOpen registers itself for the activity and process lifecycle callbacks.
        new AppOpen(this);
        // A store that fails to open is only logged, and start-up carries on without setting one.
        try {
            DownloadService.setStore(OrmLiteDownloadDao.getInstance(this));
        } catch (SQLException e) {
            e.printStackTrace();
        }
        MiscUtils.setupDefaultSsl();
    }
}
