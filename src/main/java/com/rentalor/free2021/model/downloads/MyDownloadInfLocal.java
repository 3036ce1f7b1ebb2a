/*
 * A download record that OrmLite saves as one table row, with the record's uri as its primary key.
 * The object also carries a list of thread records, which is held only in memory.
 */
package com.rentalor.free2021.model.downloads;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

/**
 * OrmLite row of one download record, keyed by its uri. The thread records are not stored with it
 * (they are saved in their own table), so here they live only in this object.
 */
@DatabaseTable
public class MyDownloadInfLocal {

    /**
     * id = true makes uri the primary key, and OrmLite does not generate it. So uri must be set
     * before the row is created, and a second record with the same uri would reuse that key.
     */
    @DatabaseField(id = true)
    private String uri;

    @DatabaseField
    private long createAt;

    @DatabaseField
    private String path;

    @DatabaseField
    private long size;

    @DatabaseField
    private long progress;

    @DatabaseField(columnName = "status")
    private int status;

    @DatabaseField
    private int supportRanges;

    private List<MyDownloadThreadInfoLocal> downloadThreadInfos;

    /**
     * OrmLite needs this no-argument constructor to build objects from query results before it
     * sets the columns.
     */
    public MyDownloadInfLocal() {
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSupportRanges() {
        return supportRanges;
    }

    public void setSupportRanges(int supportRanges) {
        this.supportRanges = supportRanges;
    }

    public List<MyDownloadThreadInfoLocal> getDownloadThreadInfos() {
        return downloadThreadInfos;
    }

    public void setDownloadThreadInfos(List<MyDownloadThreadInfoLocal> downloadThreadInfos) {
        this.downloadThreadInfos = downloadThreadInfos;
    }
}
