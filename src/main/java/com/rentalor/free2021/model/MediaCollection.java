/*
 * Collects media found on a page into separate audio, image and video lists and drops any item
 * whose URL is already in its list. The string-taking add methods wrap their values in a MediaItem
 * of the matching type and pass it to the item adders, which do the duplicate check. Video items
 * are renamed to the page title each time they are read. The getters return the lists themselves,
 * so callers see the stored items and can change them.
 */
package com.rentalor.free2021.model;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;

public class MediaCollection {

    private ArrayList<String> videoExtensions= new ArrayList<>();
    private ArrayList<String> imageExtensions= new ArrayList<>();
    private ArrayList<MediaItem> audioItems = new ArrayList<>();
    private String pageTitle;
    private ArrayList<MediaItem> imageItems = new ArrayList<>();
    private ArrayList<MediaItem> videoItems = new ArrayList<>();

    public MediaCollection(){

        // allocated and discarded
        new ArrayList<>();
        initExtensions();
        pageTitle="";

    }

    /**
     * The constructor fills these once, with video and image extensions kept in separate lists.
     */
    private void initExtensions() {

        videoExtensions.add("mp4");
        videoExtensions.add("wmv");
        videoExtensions.add("avi");

        imageExtensions.add("png");
        imageExtensions.add("jpg");
        imageExtensions.add("gif");
        imageExtensions.add("webp");
    }

    /**
     * Builds the item from name, url and size; addAudioItem then does the duplicate check.
     */
    public void addAudio(String size,String content,String url,String name,String contentSize){

        addAudioItem(new MediaItem(name,url,MediaType.AUDIO,size));

    }
    public void addImage(String size,String content,String url,String name,String contentSize){

        addImageItem(new MediaItem(name,url,MediaType.IMAGE,size));

    }
    public void addVideo(String size,String content,String url,String name,String contentSize){

        addVideoItem(new MediaItem(name,url,MediaType.VIDEO,size));

    }

    /**
     * Skips an item whose URL matches an existing one.
     */
    public void addAudioItem(MediaItem mediaItem){

        boolean hasItem=false;
        for (MediaItem item:audioItems){
            if (item.getUrl().equals(mediaItem.getUrl())){
                hasItem=true;
            }
        }
        // Adding two items with the same URL keeps only the first, along with its name and size.
        if (!hasItem) audioItems.add(mediaItem);
    }

    public void addImageItem(MediaItem mediaItem){
        boolean hasItem=false;
        // If the list changes during the scan and a ConcurrentModificationException is thrown, the
        // scan stops. The item is then added unless a match was already found.
        try {
            for (MediaItem item : imageItems) {
                // Existing items with a null URL are skipped in the comparison.
                if (item.getUrl() != null && item.getUrl().equals(mediaItem.getUrl())){
                    hasItem=true;
                }
            }
        }catch (ConcurrentModificationException e){

        }
        if (!hasItem) imageItems.add(mediaItem);
    }

    public void addVideoItem(MediaItem mediaItem){
        // Items with a null URL or a URL starting with "blob" are dropped before the duplicate
        // check.
        if (mediaItem.getUrl()==null) return;

        if (mediaItem.getUrl().startsWith("blob")) return;

        boolean hasItem=false;
        // Any exception during the scan or the add is swallowed, and the item then stays out of
        // the list.
        try {
            Iterator<MediaItem> iterator = videoItems.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getUrl().equals(mediaItem.getUrl())){
                    hasItem=true;
                }
            }
            if (!hasItem) videoItems.add(mediaItem);
        }catch (Exception e){

        }

    }

    public ArrayList<MediaItem> getAudioItems(){
        return audioItems;
    }

    public ArrayList<MediaItem> getImageItems(){
        return imageItems;
    }

    public ArrayList<MediaItem> getVideoItems(){

        // Each call overwrites every video's name with the current page title, which is an empty
        // string until setPageTitle is called.
        for (MediaItem item:videoItems){
            item.setName(pageTitle);
        }
        return videoItems;
    }

    public void setPageTitle(String pageTitle) {

        this.pageTitle = pageTitle;
    }

    public void setVideoItems(ArrayList<MediaItem> videoItems) {
        // Replaces the list reference, so later adds and reads use the list passed in.
        this.videoItems=videoItems;
    }
}
