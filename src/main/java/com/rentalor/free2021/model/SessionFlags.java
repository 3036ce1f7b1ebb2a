/*
 * Holds a Boolean flag, false until it is set, and a text value, each with a plain getter and
 * setter.
 */
package com.rentalor.free2021.model;

public class SessionFlags {
    private Boolean flag = false;
    private String text;


    public Boolean getFlag() {
        return flag;
    }

    public String getText() {
        return text;
    }

    public void setFlag(Boolean titleChanged) {
        this.flag = titleChanged;
    }

    public void setText(String videoTitle) {
        this.text = videoTitle;
    }

    // Does nothing
    public void onMediaTypeChanged(MediaType newType) {
    }
}
