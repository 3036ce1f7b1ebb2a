package com.rentalor.free2021.model.instagram.instagramstory;

import com.google.gson.annotations.SerializedName;
import com.rentalor.free2021.model.instagram.loggedProfileImage.ItemsItem;

import java.util.List;

/**
 * Gson model of one entry of the stories tray: whose story it is, and its media.
 */
public class ModelTrail {

    /**
     * Gson leaves user and items null when a tray entry lacks those keys, so callers must check
     * before using them.
     */
    @SerializedName("user")
    private User user;

    /**
     * Story media are parsed with the same ItemsItem model as the logged-in profile's images.
     */
    @SerializedName("items")
    private List<ItemsItem> items;

    public User getUser() {
        return user;
    }

    public List<ItemsItem> getItems() {
        return items;
    }

    /**
     * The story's owner as the tray names it.
     */
    public static class User {

        /**
         * Each field name matches its JSON key as it is written.
         */
        @SerializedName("full_name")
        private String full_name;

        @SerializedName("username")
        private String username;

        @SerializedName("profile_pic_url")
        private String profile_pic_url;

        public String getFull_name() {
            return full_name;
        }

        public String getUsername() {
            return username;
        }

        public String getProfile_pic_url() {
            return profile_pic_url;
        }
    }
}
