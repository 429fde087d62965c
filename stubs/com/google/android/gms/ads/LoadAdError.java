package com.google.android.gms.ads;

/**
 * Stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads, AAR only): why an ad failed to load.
 */
public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
