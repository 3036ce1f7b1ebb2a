package com.rentalor.free2021.utility;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.ViewGroup;

import java.io.File;
import java.net.URLConnection;

/**
 * Status and download folders, set up by initialize, and the share intents. Every share goes
 * through a chooser that reports the chosen target to ChosenComponentReceiver.
 */
public class ShareUtils {
    public static final String SHARE_TYPE = "*/*";

    /**
     * These are all "" until initialize runs, so paths built from them before that are relative.
     */
    public static String whatsAppStatusPath = "";
    public static String whatsAppBusinessStatusPath = "";
    /**
     * WhatsApp's Media folder, which holds the status folder and the images, video and audio
     * folders.
     */
    public static String whatsAppMediaPath = "";
    /**
     * Moj statuses are kept like saved ones: in the base saved folder, with "mojapp.in" in the
     * file name.
     */
    public static String mojStatusPath = "";
    /**
     * Saved statuses go to statusFolderPath + "/" + key.
     */
    public static String statusFolderPath = "";
    public static String downloadPath = "";
    public static String shareText = "";

    /**
     * Sets every path from external storage; the status folders are the decoded forms of the
     * picker folders below.
     */
    public static void initialize(Context context) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Uri.decode turns "%2F" into "/" and "%20" into a space. Before Q this gives root +
        // "/WhatsApp/Media/.Statuses".
        whatsAppStatusPath = root + "/" + Uri.decode(getWhatsAppStatusFolder());
        whatsAppBusinessStatusPath = root + "/" + Uri.decode(getWhatsAppBusinessStatusFolder());
        // For ".../WhatsApp/Media/.Statuses", the parent is ".../WhatsApp/Media".
        whatsAppMediaPath = new File(whatsAppStatusPath).getParent();
        statusFolderPath = root + "/Download/StatusSaver";
        // This is the same folder as statusFolderPath, so Moj files are told apart only by name.
        mojStatusPath = statusFolderPath;
        downloadPath = root + "/Download/InstaPro";
        // The store page link for this package goes out as EXTRA_TEXT with every share.
        shareText = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    /**
     * The WhatsApp status folder relative to the storage root, encoded as the folder picker's
     * document ids are; it sits under Android/media from Android Q on.
     */
    public static String getWhatsAppStatusFolder() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "Android%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses";
        }
        return "WhatsApp%2FMedia%2F.Statuses";
    }

    public static String getWhatsAppBusinessStatusFolder() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "Android%2Fmedia%2Fcom.whatsapp.w4b%2FWhatsApp%20Business%2FMedia%2F.Statuses";
        }
        return "WhatsApp%20Business%2FMedia%2F.Statuses";
    }

    /**
     * The MIME type is guessed from path; type is used when the name tells nothing.
     */
    public static void shareFile(Activity activity, String type, Uri uri, String path) {
        // Only the extension is used: "a.jpg" gives "image/jpeg", and an unknown extension gives
        // null.
        String mimeType = URLConnection.guessContentTypeFromName(path);
        startChooser(activity, buildShareIntent(mimeType != null ? mimeType : type, uri));
    }

    public static void shareToWhatsApp(Context context, String type, Uri uri) {
        shareToApp(context, type, uri, "com.whatsapp");
    }

    public static void shareToApp(Context context, String type, Uri uri, String packageName) {
        Intent share = buildShareIntent(type, uri);
        // The chooser then lists only that package's targets, and none if it is not installed.
        share.setPackage(packageName);
        startChooser(context, share);
    }

    /**
     * Shows a download's state on its row button: selected while it runs, and named for
     * accessibility.
     */
    public static void updateButtonState(ViewGroup button, h.a.a.a.a state) {
        // Only RUNNING selects the button; every other state clears the selection. The description
        // is the constant's name.
        button.setSelected(state == h.a.a.a.a.RUNNING);
        button.setContentDescription(state.name());
    }

    private static Intent buildShareIntent(String type, Uri uri) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(type);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.putExtra(Intent.EXTRA_TEXT, shareText);
        // The read grant lets the target open a content Uri served by this app's provider.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return share;
    }

    /**
     * The broadcast PendingIntent must be mutable, so the system can add the chosen component.
     */
    private static void startChooser(Context context, Intent share) {
        Intent receiver = new Intent(context, ChosenComponentReceiver.class);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // From S a PendingIntent must declare its mutability, or creating it throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_MUTABLE;
        }
        // Request code 0 with FLAG_UPDATE_CURRENT means every share reuses one PendingIntent.
        PendingIntent chosen = PendingIntent.getBroadcast(context, 0, receiver, flags);
        Intent chooser = Intent.createChooser(share, null, chosen.getIntentSender());
        // A chooser started from the application context needs a task of its own.
        if (!(context instanceof Activity)) {
            // Without a task of its own, starting an activity from a non-activity context throws.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
