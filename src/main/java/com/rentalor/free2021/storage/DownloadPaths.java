package com.rentalor.free2021.storage;

import android.os.Environment;

/**
 * Folders under the public Downloads directory where downloaded media is stored,
 * one sub-folder per media type.
 */
public class DownloadPaths {

    /**
     * The path ends with a slash so the sub-folder names below can be appended directly.
     */
    public static final String downloadFol = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/DOWNLOAD_AIO_VIDEO/";

    public static final String imagesdownloadFol = downloadFol + "images";
    public static final String audiodownloadFol = downloadFol + "audio";
    public static final String videodownloadFol = downloadFol + "video";


    /**
     * Nothing in these classes reads or sets this flag.
     */
    public static boolean busy = false;

}
