package com.rentalor.free2021.fragment;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The keys of the saved-status tabs with their titles, and a check for an installed app.
 */
public class AppInstallChecker {
    /**
     * Parallel to tabTitles: index i of one matches index i of the other. A new type needs its
     * title at the same index.
     */
    public static String[] savedTypes = {"whatsapp", "whatsappb"};
    /**
     * One title per entry of savedTypes, in the same order.
     */
    public static String[] tabTitles = {"Whatsapp", "Whatsapp Business"};

    public static boolean isAppInstalled(String packageName, Context context) {
        try {
            // Flag 0 asks only whether the package exists; NameNotFoundException means it does
            // not.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
