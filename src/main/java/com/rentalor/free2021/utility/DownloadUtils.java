/*
 * Creates the download folder if needed, then queues one image download through AppUtils under a
 * prefixed file name. The static fields hold the directories and prefix from the latest call.
 */
package com.rentalor.free2021.utility;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.rentalor.free2021.model.MediaType;
import com.rentalor.free2021.util.AppUtils;

import java.io.File;

public class DownloadUtils {
    private static File targetDir;
    private static File downloadDir;
    private static String fileNamePrefix;

    static {
        String storageRoot = String.valueOf(Environment.getExternalStorageDirectory());
        new File(storageRoot + "/Download/InstaPro");
        targetDir = null;
        downloadDir = null;
        fileNamePrefix = "";
    }

    public static void startDownload(String url, Context context, String fileName, String source) {
        new AdManager(context);
        Log.e("Utils", "startDownload: str url:" + url);
        Log.e("Utils", "startDownload: str3 filename:" + fileName);
        Log.e("Utils", "startDownload: str4: from " + source);
        // mkdir creates only the last folder level, so the parent of ShareUtils.downloadPath must
        // already exist.
        downloadDir = new File(ShareUtils.downloadPath);
        if (!downloadDir.exists()) {
            downloadDir.mkdir();
        }
        targetDir = new File(downloadDir.getAbsolutePath() + "/");
        if (!targetDir.exists()) {
            targetDir.mkdir();
        }
        // A file name "a.jpg" is queued as "instagram.com_a.jpg".
        fileNamePrefix = "instagram.com_" + fileName;
        AppUtils.enqueueDownload(url, "", context, fileNamePrefix, MediaType.IMAGE);
    }
}
