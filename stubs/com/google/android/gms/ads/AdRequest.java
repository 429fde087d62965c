package com.google.android.gms.ads;

/**
 * Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads, AAR only): an ad request, with nothing to
 * target.
 */
public class AdRequest {

    private AdRequest() {
    }

    /** Builds an AdRequest. */
    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
