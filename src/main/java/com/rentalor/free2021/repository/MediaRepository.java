/*
 * Gives static access to one shared MediaCollection and picks its video, image or audio list by
 * type. collection must be assigned before either method is called.
 */
package com.rentalor.free2021.repository;

import com.rentalor.free2021.model.MediaCollection;
import com.rentalor.free2021.model.MediaItem;
import com.rentalor.free2021.model.MediaType;

import java.util.ArrayList;
import java.util.List;

public class MediaRepository {

    public static MediaCollection collection;

    public static MediaItem getItemAt(MediaType type,int index){

        List<MediaItem> items = null;
        if (type==MediaType.VIDEO) items = collection.getVideoItems();
        else if (type==MediaType.IMAGE) items = collection.getImageItems();
        else if (type==MediaType.AUDIO) items = collection.getAudioItems();

        // DOCUMENT has no list, so it returns null, and an index outside the list throws
        // IndexOutOfBoundsException. Asking for VIDEO also renames every video to the page title.
        if (items!=null) return items.get(index);

        return null;
    }


    public static ArrayList<MediaItem> getItemsByType(MediaType type){


        ArrayList<MediaItem> items = null;

        if (type==MediaType.VIDEO) items = collection.getVideoItems();
        else if (type==MediaType.IMAGE) items = collection.getImageItems();
        else if (type==MediaType.AUDIO) items = collection.getAudioItems();

        // Returns null for DOCUMENT and the collection's live list for every other type.
        return items;
    }
}
