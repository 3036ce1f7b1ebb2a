/*
 * Stand-in for the downloader library com.ixuea.android.downloader (not served here): the entry
 * point that hands out the one download manager.
 */
package com.ixuea.android.downloader;

import android.content.Context;

import com.ixuea.android.downloader.b.c_2;

public class DownloadService {
    private static final c_2 manager = new c_2();

    public static c_2 a(Context context) {
        return manager;
    }

    /**
     * The record store the manager saves to and reads from; set before any download.
     */
    public static void setStore(com.ixuea.android.downloader.e.c_2 store) {
        manager.setStore(store);
    }
}
