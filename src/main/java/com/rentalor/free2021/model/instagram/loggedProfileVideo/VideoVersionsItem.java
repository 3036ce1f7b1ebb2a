package com.rentalor.free2021.model.instagram.loggedProfileVideo;

import com.google.gson.annotations.SerializedName;

/**
 * One encoding of a video: its address.
 */
public class VideoVersionsItem {

    @SerializedName("url")
    private String url;

    /**
     * Null when the version has no "url" key.
     */
    public String getUrl() {
        return url;
    }
}
