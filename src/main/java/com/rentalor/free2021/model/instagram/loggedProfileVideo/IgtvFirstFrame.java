package com.rentalor.free2021.model.instagram.loggedProfileVideo;

import com.google.gson.annotations.SerializedName;

/**
 * Image of the first frame of an IGTV video: its address and pixel size.
 */
public class IgtvFirstFrame {

    @SerializedName("url")
    private String url;

    @SerializedName("width")
    private int width;

    @SerializedName("height")
    private int height;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
