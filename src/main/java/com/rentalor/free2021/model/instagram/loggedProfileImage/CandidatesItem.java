package com.rentalor.free2021.model.instagram.loggedProfileImage;

import com.google.gson.annotations.SerializedName;

/**
 * One size of an image: its address.
 */
public class CandidatesItem {

    @SerializedName("url")
    private String url;

    /**
     * Null when the candidate has no "url" key.
     */
    public String getUrl() {
        return url;
    }
}
