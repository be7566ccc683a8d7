/*
 * Keeps public, reassignable static settings strings alongside a helper that picks a random
 * integer in a range.
 */
package com.draveto.mylibs;

public class ConfigLibs {
    public static String DEVELOPER_HASH = "YOUR_DEVELOPER_HASH";

    public static String PLACEMENT_ID_BANNER = "YOUR_PLACEMENT_ID_BANNER";
    public static String PLACEMENT_ID_FULL = "YOUR_PLACEMENT_ID_FULL";

    public static String DEV_STORE = "Sample+Developer";
    public static String DEV_MAIL = "sample.developer@example.com";
    public static String DEV_INSTA = "sample.developer";
    public static String linkApp = "Photo had been created: https://play.google.com/store/apps/details?id=";

    // Returns a random int in the inclusive range [minimum, maximum].
    public static int getRandomIndex(int minimum, int maximum) {
        double random = Math.random();
        // The + 1 makes maximum reachable: for 2 and 5, range is 4, random times 4 truncates to
        // 0–3, plus 2 gives 2–5.
        double range = maximum - minimum + 1;
        return (int) (random * range) + minimum;
    }
}
