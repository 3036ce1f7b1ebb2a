package com.rentalor.free2021.model;

import android.net.Uri;

import java.io.Serializable;

/**
 * One status entry: its path (a file path or a content:// document Uri), the file name taken
 * from that path, and its position in the list it was loaded into.
 */
public class ModelWhatsAppStatus implements Serializable {
    /**
     * The loader stores each item's position in the list through setItemPos.
     */
    public int itemType;
    public String filePath;
    public String fileName;
    private int itemPos;

    public ModelWhatsAppStatus(int itemType) {
        this.itemType = itemType;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Also sets fileName to the last segment of the decoded path, so a document Uri such as
     * ".../document/primary%3A...%2F.Statuses%2Fa.jpg" gives "a.jpg".
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
        // Decoding first makes "%2F" a separator. A path without "/" gives itself, since
        // lastIndexOf -1 plus 1 is 0. A trailing "/" gives "".
        String decoded = Uri.decode(filePath);
        this.fileName = decoded.substring(decoded.lastIndexOf('/') + 1);
    }

    public int getItemPos() {
        return itemPos;
    }

    public void setItemPos(int itemPos) {
        this.itemPos = itemPos;
    }
}
