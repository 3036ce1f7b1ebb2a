package com.rentalor.free2021.model.instagram.loggedProfileVideo;

import com.google.gson.annotations.SerializedName;

/**
 * One encoding of a video: its address, pixel size, type code and id.
 */
public class VideoVersionsItem {

    @SerializedName("url")
    private String url;

    @SerializedName("width")
    private int width;

    @SerializedName("height")
    private int height;

    @SerializedName("type")
    private int type;

    @SerializedName("id")
    private String id;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}
