/*
 * Stand-in for the downloader library com.ixuea.android.downloader (not served here): the record
 * of one download (its id is its URL). Status: 0 none, 1 preparing, 2 downloading, 3 waiting,
 * 4 paused, 5 completed, 6 error.
 */
package com.ixuea.android.downloader.f;

import com.ixuea.android.downloader.DownloadListener;

import java.util.ArrayList;
import java.util.List;

public class a {
    private long createAt;
    private List<b> threadInfos = new ArrayList<>();
    private String id;
    private String path;
    private volatile long progress;
    private volatile long size;
    private volatile int status;
    private int supportRanges;
    private String uri;
    private DownloadListener downloadListener;

    public long a() {
        return createAt;
    }

    public List<b> c() {
        return threadInfos;
    }

    public String e() {
        return id;
    }

    public String f() {
        return path;
    }

    public long g() {
        return progress;
    }

    public long h() {
        return size;
    }

    public int i() {
        return status;
    }

    public int j() {
        return supportRanges;
    }

    public String k() {
        return uri;
    }

    public DownloadListener getDownloadListener() {
        return downloadListener;
    }

    public void n(long createAt) {
        this.createAt = createAt;
    }

    public void o(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void p(List<b> threadInfos) {
        this.threadInfos = threadInfos;
    }

    public void s(String path) {
        this.path = path;
    }

    public void t(long progress) {
        this.progress = progress;
    }

    public void u(long size) {
        this.size = size;
    }

    public void v(int status) {
        this.status = status;
    }

    public void w(int supportRanges) {
        this.supportRanges = supportRanges;
    }

    /**
     * Sets the URL, which is also the id.
     */
    public void y(String uri) {
        this.uri = uri;
        this.id = uri;
    }

    public static class a_2 {
        private String url;
        private String path;

        public a_2 c(String url) {
            this.url = url;
            return this;
        }

        public a_2 b(String path) {
            this.path = path;
            return this;
        }

        /**
         * A new record with status 0, created now.
         */
        public a a() {
            a info = new a();
            info.y(url);
            info.s(path);
            info.n(System.currentTimeMillis());
            return info;
        }
    }
}
