/*
 * Holds one found media file's name, URL, type and size, and is serializable so it can travel in
 * fragment arguments. The size is kept as a raw string and turned into readable text only when
 * asked.
 */
package com.rentalor.free2021.model;

import android.graphics.Bitmap;

import com.rentalor.free2021.util.MiscUtils;

import java.io.Serializable;

public class MediaItem implements Serializable {

    //Name of media
    private String name;
    //Url of media
    private String url;
    //Type of media
    private MediaType type;
    //File size
    private String size;

    /**
     * Not written when the item is serialized, so a deserialized item has a null thumbnail.
     */
    private transient Bitmap thumbnail;
    public MediaItem(String nameIn, String urlIn, MediaType typeIn, String sizeIn){

        this.name = nameIn;
        this.url = urlIn;
        this.type = typeIn;
        this.size = sizeIn;
    }

    public String getFormattedSize(){

        // A null or empty size is returned unchanged, a numeric string such as "2048" becomes
        // "2.00 KB", and a size that cannot be parsed is returned as it was.
        if (size== null || size.equals("")) return size;
        try{
            long bytes =Long.parseLong(size);
            return MiscUtils.formatFileSize(bytes);
        }catch (Exception e){
            return size;
        }
    }

    public MediaType getType(){
        return this.type;
    }
    public Bitmap getThumbnail(){
        return this.thumbnail;
    }
    public String getName(){
        return  this.name;
    }

    public String getUrl(){
        return this.url;
    }


    /**
     * MediaCollection.getVideoItems calls this to set video names to the page title.
     */
    public void setName(String nameIn){

        this.name = nameIn;
    }
}
