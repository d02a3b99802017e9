/*
 * Stand-in for the mobile ads SDK, an ad service that is not rebuilt here: it lets the app's
 * code run, and fetches and shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }
}
