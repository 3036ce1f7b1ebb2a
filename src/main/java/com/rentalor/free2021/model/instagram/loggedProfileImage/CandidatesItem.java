package com.rentalor.free2021.model.instagram.loggedProfileImage;

import com.google.gson.annotations.SerializedName;

/**
 * One size of an image: its address and pixel size.
 */
public class CandidatesItem {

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
