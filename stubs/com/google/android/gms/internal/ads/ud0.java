package com.google.android.gms.internal.ads;

/**
 * Stand-in for the Google Mobile Ads SDK internal class of this name (no public name): holds whether ad debug
 * logging is on.
 */
public final class ud0 {

    private static volatile boolean debugLogging;

    public static void j(boolean enabled) {
        debugLogging = enabled;
    }
}
