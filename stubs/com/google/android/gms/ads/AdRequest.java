/*
 * Stand-in for the mobile ads SDK, an ad service that is not rebuilt here: it lets the app's
 * code run, and fetches and shows nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
