/*
 * Handles each start command on a new thread. readPlaylist follows a master playlist down to its
 * first variant and returns segment URLs. download streams those segments into a single file. Back
 * on the main looper, a toast reports the result and stopSelf(startId) ends this command.
 */
package com.rentalor.free2021.web;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import com.rentalor.free2021.storage.DownloadPaths;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads an m3u8 playlist's segments, in order, into one .mp4 file in the video folder, then
 * tells the user and stops. Extras: "URL" (the playlist) and "FinalOutputFileName".
 */
public class DownloadService2 extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String url = intent.getStringExtra("URL");
        final String name = intent.getStringExtra("FinalOutputFileName");
        // Service callbacks run on the main thread, so the network and file work runs on its own
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String message;
                try {
                    // A malformed "URL" extra throws MalformedURLException, which is an
                    // IOException, so it lands in the failure message.
                    File file = download(new URL(url), name);
                    message = "Download complete: " + file.getAbsolutePath();
                } catch (IOException e) {
                    e.printStackTrace();
                    message = "Unable to download this file";
                }
                final String text = message;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(DownloadService2.this, text, Toast.LENGTH_LONG).show();
                        // stopSelf(startId) stops the service only if no later start command has
                        // arrived. Downloads started together therefore do not end each other
                        // early.
                        stopSelf(startId);
                    }
                });
            }
        }).start();
        // START_NOT_STICKY means a download killed with the process is not restarted.
        return START_NOT_STICKY;
    }

    private File download(URL playlist, String name) throws IOException {
        // The playlist is read fully before the output file is created, so a playlist that fails
        // to load leaves no file behind.
        List<URL> segments = readPlaylist(playlist);
        File folder = new File(DownloadPaths.videodownloadFol);
        folder.mkdirs();
        // The name extra is used exactly as given, with no extension added.
        File file = new File(folder, name);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            // Segment bytes are appended in playlist order and joined without any remuxing.
            for (URL segment : segments) {
                InputStream in = segment.openStream();
                try {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
            }
        } catch (IOException e) {
            // The partial file is removed before the error is rethrown. The finally block still
            // closes the stream.
            file.delete();
            throw e;
        } finally {
            out.close();
        }
        return file;
    }

    /**
     * The playlist's segment URLs (its lines not starting with '#'), resolved against the
     * playlist's URL. A master playlist (#EXT-X-STREAM-INF) is read through its first variant.
     */
    private List<URL> readPlaylist(URL playlist) throws IOException {
        List<URL> result = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(playlist.openStream(), "UTF-8"));
        try {
            boolean master = false;
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                // A stream-info tag marks this as a master playlist, so the next URI line is
                // treated as a variant, not a segment.
                if (line.startsWith("#EXT-X-STREAM-INF")) {
                    master = true;
                } else if (!line.isEmpty() && !line.startsWith("#")) {
                    if (master) {
                        return readPlaylist(new URL(playlist, line));
                    }
                    result.add(new URL(playlist, line));
                }
            }
        } finally {
            reader.close();
        }
        // A playlist with no URI lines yields an empty list, and download then writes an empty
        // file and reports it complete.
        return result;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service offers no binding and is used only through start
        // commands.
        return null;
    }
}
