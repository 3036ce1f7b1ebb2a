package com.rentalor.free2021.utility;

import android.app.Activity;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.rentalor.free2021.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

/**
 * Saves and shares one status. The path is either a content:// document Uri from the picked
 * status folder or a plain file path.
 */
public class StatusFileUtils {

    /**
     * A saved copy is named key + "_" + the status file name, inside statusFolderPath/key.
     */
    public static boolean isAlreadySaved(String fileName, String key) {
        // Only the name is checked, not the contents, so any file at that path counts as saved.
        return savedFile(fileName, key).exists();
    }

    /**
     * mode "d" copies the status into the saved folder, "s" shares it, and "w" shares it to
     * WhatsApp, or to WhatsApp Business for the key "whatsappb".
     */
    public static void processStatus(String path, String key, String mode, Activity activity) {
        // Any mode other than "d", "s" or "w" does nothing.
        String fileName = fileNameOf(path);
        if (mode.equals("d")) {
            File target = savedFile(fileName, key);
            // The result of mkdirs is not checked; a missing folder surfaces as the
            // FileOutputStream's IOException.
            target.getParentFile().mkdirs();
            // Both streams close even on failure, the output before the input. FileOutputStream
            // truncates, so an earlier copy is overwritten.
            try (InputStream in = openStatus(path, activity); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                Toast.makeText(activity, R.string.statussaved, Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(activity, R.string.statussavefailed, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Only paths starting with "content" are parsed as Uris. Others go through the
        // FileProvider, whose authority package + ".provider" must match the manifest.
        Uri uri = path.startsWith("content")
                ? Uri.parse(path)
                : FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(path));
        if (mode.equals("s")) {
            // fileName is passed, not path, so the type comes from the status file's own
            // extension.
            ShareUtils.shareFile(activity, ShareUtils.SHARE_TYPE, uri, fileName);
        } else if (mode.equals("w")) {
            String type = URLConnection.guessContentTypeFromName(fileName);
            ShareUtils.shareToApp(activity, type != null ? type : ShareUtils.SHARE_TYPE, uri,
                    key.equals("whatsappb") ? "com.whatsapp.w4b" : "com.whatsapp");
        }
    }

    private static File savedFile(String fileName, String key) {
        return new File(ShareUtils.statusFolderPath + "/" + key, key + "_" + fileName);
    }

    /**
     * The last segment of the decoded path, so a document Uri gives the status file's own name.
     */
    private static String fileNameOf(String path) {
        String decoded = Uri.decode(path);
        // A path ending "%2F.Statuses%2Fa.jpg" gives "a.jpg". A path with no '/' comes back whole,
        // since -1 + 1 is 0.
        return decoded.substring(decoded.lastIndexOf('/') + 1);
    }

    private static InputStream openStatus(String path, Activity activity) throws IOException {
        if (path.startsWith("content")) {
            return activity.getContentResolver().openInputStream(Uri.parse(path));
        }
        return new FileInputStream(path);
    }
}
