package com.rentalor.free2021.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preference store: the status folder Uris picked for WhatsApp and WhatsApp Business,
 * and whether the saved-status tip was closed.
 */
public class AdManager {
    private static final String PREFS_NAME = "AppPrefs";
    private static final String KEY_WHATSAPP_URI = "whatsapp_folder_uri";
    private static final String KEY_WHATSAPP_BUSINESS_URI = "whatsapp_business_folder_uri";
    private static final String KEY_TIP_CLOSED = "tip_closed";

    private final SharedPreferences preferences;

    public AdManager(Context context) {
        // MODE_PRIVATE keeps the store readable by this app only.
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" while no folder has been picked. The context is the caller's; the values live in
     * the store opened by the constructor.
     */
    public String getWhatsAppFolderUri(Context context) {
        return preferences.getString(KEY_WHATSAPP_URI, "");
    }

    public void setWhatsAppFolderUri(Context context, String uri) {
        // apply writes to disk later, but a get right after this already sees the new value.
        preferences.edit().putString(KEY_WHATSAPP_URI, uri).apply();
    }

    public String getWhatsAppBusinessFolderUri(Context context) {
        return preferences.getString(KEY_WHATSAPP_BUSINESS_URI, "");
    }

    public void setWhatsAppBusinessFolderUri(Context context, String uri) {
        preferences.edit().putString(KEY_WHATSAPP_BUSINESS_URI, uri).apply();
    }

    public boolean isTipClosed() {
        // This is false until setTipClosed(true), so the tip shows on a fresh install.
        return preferences.getBoolean(KEY_TIP_CLOSED, false);
    }

    public void setTipClosed(boolean closed) {
        preferences.edit().putBoolean(KEY_TIP_CLOSED, closed).apply();
    }
}
