/*
 * Stand-in for the downloader library com.ixuea.android.downloader (not served here): told on the
 * main looper after each status or progress change of a download record.
 */
package com.ixuea.android.downloader;

public interface DownloadListener {
    void onRefresh();
}
