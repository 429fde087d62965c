/*
 * Loads Google Mobile Ads interstitials, using the unit id from AdUtils, and shows each one as
 * soon as it loads, provided AdUtils allows interstitials. The listener variant reports the
 * outcome through onAdClickListener: 0 after the ad is dismissed, 1 if it fails to show, 2 if it
 * fails to load. The plain variant reports nothing to the caller. Loading is asynchronous, so each
 * method returns before any ad appears.
 */
package com.welroto.game2048.i2048endless.util.ad;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.welroto.game2048.i2048endless.util.comm.LogUtils;

import java.util.Random;

public class AdCommon_InterstitialAd {

    public interface onAdClickListener {
        void AfterShowAd(int status, String str);
    }


    public static boolean getRandomAd(){
        boolean isload = false;
        Random rand2 = new Random();
        // nextInt(2) yields 0 or 1 with equal odds, so the result is true about half the time, and
        // never while interstitials are switched off.
        int i = rand2.nextInt(2);
        if (i == 1) {
            isload = true && AdUtils.isShowThirdAd_Interstitial();
        } else {
            isload = false;
        }
        return isload;
    }
    public static void showAd(Activity activity, InterstitialAd mInterstitialAd) {
        // A null ad is ignored, so showAd does nothing until a load has succeeded.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(activity);
        }
    }

    public static void loadInterstitialAd(Activity activity, onAdClickListener adClickListener) {

        // With interstitials off, the method returns before any request and the listener is never
        // called.
        if (!AdUtils.isShowThirdAd_Interstitial()) {
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();

        String Ad_Interstitial_AdUnitId = AdUtils.get_Ad_Interstitial_AdUnitId();
        // The loaded ad is not handed back to the caller; it lives only inside this callback,
        // which shows it at once.
        InterstitialAd.load(activity, Ad_Interstitial_AdUnitId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {

                        // The full-screen callback is attached before show, so no event raised
                        // during show is missed.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                LogUtils.t("The ad was dismissed.关闭广告.");
                                adClickListener.AfterShowAd(0, "onAdDismissedFullScreenContent");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // The shown event is only logged; the listener hears nothing until
                                // the ad is dismissed or fails to show.
                                LogUtils.t("The ad was shown.显示广告.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                LogUtils.t("The ad failed to show.没有显示广告.");
                                adClickListener.AfterShowAd(1, "onAdFailedToShowFullScreenContent");
                            }
                        });
                        showAd(activity, interstitialAd);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // The error details go only to the log; the listener receives just status
                        // 2 and the event name.
                        String error = String.format("domain: %s, code: %d, message: %s", loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
                        LogUtils.t("加载广告失败:error=" + error);
                        adClickListener.AfterShowAd(2, "onAdFailedToLoad");
                    }
                });
    }


    public static void loadInterstitialAd(Activity activity) {

        if (!AdUtils.isShowThirdAd_Interstitial()) {
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();

        String interstitial_adUnitId = AdUtils.get_Ad_Interstitial_AdUnitId();
        LogUtils.t("Interstitial--adUnitId"+interstitial_adUnitId);
        InterstitialAd.load(activity, interstitial_adUnitId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {

                        // Here show runs before the callback is attached, and every attached
                        // callback is empty, so show events are ignored either way.
                        showAd(activity, interstitialAd);
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        String error = String.format("domain: %s, code: %d, message: %s", loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
                    }
                });
    }

}
