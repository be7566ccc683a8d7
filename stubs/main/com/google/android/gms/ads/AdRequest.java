/*
 * Stand-in for the Google Mobile Ads SDK, which no registry reachable here serves: no ad ever
 * loads, so every screen goes on as it does without an ad.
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
