/*
 * Static helpers: one installs a TLS socket factory as the default for HttpsURLConnection, one
 * formats byte counts as readable sizes, and one removes backslashes.
 */
package com.rentalor.free2021.util;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.DecimalFormat;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class MiscUtils {


    public static void setupDefaultSsl() {
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // Default trust managers keep normal certificate validation
            sc.init(null, null, new SecureRandom());
            // The factory becomes the process-wide default for new HttpsURLConnection instances;
            // if setup fails, the stack trace is printed and the earlier default stays.
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (KeyManagementException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    public static String formatFileSize(long size) {
        String hrSize;

        double b = size;
        double k = size/1024.0;
        double m = ((size/1024.0)/1024.0);
        double g = (((size/1024.0)/1024.0)/1024.0);
        double t = ((((size/1024.0)/1024.0)/1024.0)/1024.0);

        DecimalFormat dec = new DecimalFormat("0.00");

        // A unit is used only when its value is strictly above 1, so 1024 gives "1024.00 Bytes"
        // and 1536 gives "1.50 KB". The decimal separator follows the default locale.
        if ( t>1 ) {
            hrSize = dec.format(t).concat(" TB");
        } else if ( g>1 ) {
            hrSize = dec.format(g).concat(" GB");
        } else if ( m>1 ) {
            hrSize = dec.format(m).concat(" MB");
        } else if ( k>1 ) {
            hrSize = dec.format(k).concat(" KB");
        } else {
            hrSize = dec.format(b).concat(" Bytes");
        }

        return hrSize;
    }


    public static String stripBackslashes(String input){
        // The pattern matches a single backslash, so every backslash is removed, e.g. a\b becomes
        // ab.
        return input.replaceAll("\\\\","");
    }

}
