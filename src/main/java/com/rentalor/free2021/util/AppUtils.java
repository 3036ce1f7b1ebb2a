/*
 * Android helpers for downloads: one cleans a file name, one checks whether a service class is
 * running, and one queues a file with the system DownloadManager in a folder chosen by media type.
 */
package com.rentalor.free2021.util;

import android.app.ActivityManager;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.rentalor.free2021.R;
import com.rentalor.free2021.model.MediaType;

public class AppUtils {

    public static String toSafeFileName(String s){

        // Cuts the name to 15 characters, then replaces every character that is not a letter or
        // digit with an underscore, so "My Video: Part 12!" becomes "My_Video__Part_".
        int maxLength =15;

        if (s.length()>maxLength){
            int min = Math.min(s.length(),maxLength);
            s = s.substring(0,min);
        }


        s =  s.replaceAll("[^a-zA-Z0-9]","_");

        return  s;

    };


    public static boolean isServiceRunning(Class<?> serviceClass,Context context) {

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // Compares the fully qualified class name with each service the ActivityManager reports
        // and returns true on the first match.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {

                return true;
            }
        }
        return false;
    }

    public static long enqueueDownload(String url,String name,Context context,String fileName,MediaType type) {

        // Stays 0 when the request fails; otherwise it holds the id that enqueue returns.
        long id=0;

        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

            // Title of the Download Notification
            request.setTitle(fileName);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI |
                    DownloadManager.Request.NETWORK_MOBILE);

            // Visibility of the download Notification
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            // Files go to Downloads/DOWNLOAD_AIO_VIDEO plus a type subfolder, e.g. a video named
            // clip.mp4 lands at Downloads/DOWNLOAD_AIO_VIDEO/video/clip.mp4. DOCUMENT items stay
            // in the base folder.
            String folderName = "DOWNLOAD_AIO_VIDEO";


            if (type == MediaType.AUDIO) {

                folderName += "/audio";
            } else if (type == MediaType.VIDEO) {

                folderName += "/video";

            } else if (type == MediaType.IMAGE) {

                // Image URLs containing "tiktok" are filed under video rather than images.
                if (url.contains("tiktok")) {
                    folderName += "/video";
                } else {
                    folderName += "/images";
                }

            }

            // Save the file under the public Downloads directory

            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, folderName + "/" + fileName);

            // Shown before enqueue, so if the service lookup or enqueue then throws, the error
            // toast follows this one.
            Toast.makeText(context, context.getString(R.string.FileDownloadstarted), Toast.LENGTH_LONG).show();


            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

            // Enqueue the download and keep its id
            id = downloadManager.enqueue(request);

        }catch(Exception e){
            // Any failure, such as a non-HTTP URL that the Request constructor rejects, ends here,
            // and the method returns 0.
            Toast.makeText(context,"Unable to download this file", Toast.LENGTH_LONG).show();
        }


        return id;
    }
}
