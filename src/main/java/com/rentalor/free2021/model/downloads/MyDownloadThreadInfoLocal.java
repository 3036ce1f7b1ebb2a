/*
 * One thread record of a download, saved as its own OrmLite row. It holds a start, an end and a
 * progress count, and downloadInfoId points back to the owning record.
 */
package com.rentalor.free2021.model.downloads;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * OrmLite model of one download thread's byte range and progress within a download record.
 */
@DatabaseTable
public class MyDownloadThreadInfoLocal {

    /**
     * generatedId = true means the database assigns id when the row is created. Until then a new
     * object keeps the default 0.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private int threadId;

    /**
     * This is a String like MyDownloadInfLocal's uri key. Rows are tied to a download only through
     * this value.
     */
    @DatabaseField
    private String downloadInfoId;

    @DatabaseField
    private String uri;

    /**
     * start, end and progress are plain longs. No ordering between them is enforced here.
     */
    @DatabaseField
    private long start;

    @DatabaseField
    private long end;

    @DatabaseField
    private long progress;

    public MyDownloadThreadInfoLocal() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getThreadId() {
        return threadId;
    }

    public void setThreadId(int threadId) {
        this.threadId = threadId;
    }

    public String getDownloadInfoId() {
        return downloadInfoId;
    }

    public void setDownloadInfoId(String downloadInfoId) {
        this.downloadInfoId = downloadInfoId;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }
}
