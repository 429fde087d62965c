package com.google.android.gms.ads;

/**
 * Stand-in for com.google.android.gms.ads.FullScreenContentCallback (Google Mobile Ads, AAR only): what happens to
 * a full-screen ad once shown; every method does nothing unless overridden.
 */
public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
