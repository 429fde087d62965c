package com.google.android.gms.internal.ads;

import android.util.Log;

/**
 * Stand-in for the Google Mobile Ads SDK internal class of this name (no public name): its log ("Ads" tag).
 */
public final class vd0 {

    public static void e(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }

    public static void g(String message) {
        Log.i("Ads", message);
    }
}
