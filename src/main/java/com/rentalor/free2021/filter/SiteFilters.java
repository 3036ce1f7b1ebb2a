package com.rentalor.free2021.filter;

import android.content.Context;

import com.rentalor.free2021.R;

/**
 * Checks URLs against the site lists kept in the app's resources.
 * A URL matches when its lower-cased form contains any entry of the list.
 */
public class SiteFilters {

    /**
     * Matching is by substring, so an entry also matches inside paths or query strings; entries
     * need to be lower case to match at all.
     */
    public static boolean isRistrictedSite(Context context, String url) {
        // toLowerCase() uses the default locale, which can change the result for some letters.
        String low = url.toLowerCase();
        for (String host : context.getResources().getStringArray(R.array.ristricted_sites)) {
            if (low.contains(host)) return true;
        }
        return false;
    }

    public static boolean isAdSite(Context context, String url) {
        String low = url.toLowerCase();
        for (String host : context.getResources().getStringArray(R.array.ad_site_filters)) {
            if (low.contains(host)) return true;
        }
        return false;
    }
}
