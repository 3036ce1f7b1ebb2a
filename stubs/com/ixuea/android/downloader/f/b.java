/*
 * Stand-in for the downloader library com.ixuea.android.downloader (not served here): the record
 * of one download thread.
 */
package com.ixuea.android.downloader.f;

public class b {
    private String downloadInfoId;
    private long end;
    private int id;
    private long progress;
    private long start;
    private int threadId;
    private String uri;

    public String a() {
        return downloadInfoId;
    }

    public long b() {
        return end;
    }

    public int c() {
        return id;
    }

    public long d() {
        return progress;
    }

    public long e() {
        return start;
    }

    public int f() {
        return threadId;
    }

    public String g() {
        return uri;
    }

    public void h(String downloadInfoId) {
        this.downloadInfoId = downloadInfoId;
    }

    public void i(long end) {
        this.end = end;
    }

    public void j(int id) {
        this.id = id;
    }

    public void k(long progress) {
        this.progress = progress;
    }

    public void l(long start) {
        this.start = start;
    }

    public void m(int threadId) {
        this.threadId = threadId;
    }

    public void n(String uri) {
        this.uri = uri;
    }
}
