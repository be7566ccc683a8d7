/*
 * Stand-in for the Google Mobile Ads SDK, which no registry reachable here serves: no ad ever
 * loads, so every screen goes on as it does without an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
