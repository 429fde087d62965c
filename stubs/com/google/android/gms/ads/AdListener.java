package com.google.android.gms.ads;

/**
 * Stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads, AAR only): what happens to a banner; every
 * method does nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
