/*
 * A Room entity whose private fields each become a column through their getter and setter; it is
 * Serializable, so a whole instance can go into an Intent or Bundle.
 */
package com.rentalor.free2021.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * One row of the CommonModel table: an item queued for the download list. Fields and columns share
 * their names.
 */
@Entity
public class CommonModel implements Serializable {

    /**
     * A new object has uid 0, which autoGenerate makes Room treat as unset, assigning a fresh id
     * on insert; deleteById later finds the row by this value.
     */
    @PrimaryKey(autoGenerate = true)
    private long uid;
    private String imgurl;
    private String videopath;
    /**
     * Holds an extension when queuing: ".mp4" picks the video folder, anything else the images
     * folder, and it is appended to the title, so title "a" with ".mp4" is saved as "a.mp4".
     */
    private String upath;
    private String title;
    /**
     * Holds the target folder for images as well as videos.
     */
    private String saved_video_path;
    private String saved_video_name;
    private String saved_video_date;
    private String saved_video_url;
    private String reasonMessage;
    /**
     * Stays 0 unless set.
     */
    private int fileSize;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getVideopath() {
        return videopath;
    }

    public void setVideopath(String videopath) {
        this.videopath = videopath;
    }

    public String getUpath() {
        return upath;
    }

    public void setUpath(String upath) {
        this.upath = upath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSaved_video_path() {
        return saved_video_path;
    }

    public void setSaved_video_path(String saved_video_path) {
        this.saved_video_path = saved_video_path;
    }

    public String getSaved_video_name() {
        return saved_video_name;
    }

    public void setSaved_video_name(String saved_video_name) {
        this.saved_video_name = saved_video_name;
    }

    public String getSaved_video_date() {
        return saved_video_date;
    }

    public void setSaved_video_date(String saved_video_date) {
        this.saved_video_date = saved_video_date;
    }

    public String getSaved_video_url() {
        return saved_video_url;
    }

    public void setSaved_video_url(String saved_video_url) {
        this.saved_video_url = saved_video_url;
    }

    public String getReasonMessage() {
        return reasonMessage;
    }

    public void setReasonMessage(String reasonMessage) {
        this.reasonMessage = reasonMessage;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }
}
