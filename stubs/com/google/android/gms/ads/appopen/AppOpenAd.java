package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for com.google.android.gms.ads.appopen.AppOpenAd (Google Mobile Ads, AAR only): load always gives a
 * blank ad on the main thread; show logs it, reports the ad shown and then, as if the user closed it at once, dismissed
 * (both posted to the main thread).
 */
public class AppOpenAd {

    private FullScreenContentCallback fullScreenContentCallback;

    private AppOpenAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                            AppOpenAdLoadCallback callback) {
        Log.i("Ads", "app open ad loaded (blank) for " + adUnitId);
        // Never fails and ignores the orientation, unlike the real load, which may call
        // onAdFailedToLoad.
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new AppOpenAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        Log.i("Ads", "app open ad shown (blank)");
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> { if (fullScreenContentCallback != null) fullScreenContentCallback.onAdShowedFullScreenContent(); });
        main.post(() -> { if (fullScreenContentCallback != null) fullScreenContentCallback.onAdDismissedFullScreenContent(); });
    }

    /** Told whether an app open ad loaded. */
    public abstract static class AppOpenAdLoadCallback {

        public void onAdLoaded(AppOpenAd appOpenAd) {
        }

        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }
    }
}
