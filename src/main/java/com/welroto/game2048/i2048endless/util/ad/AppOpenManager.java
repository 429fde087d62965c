/*
 * Keeps one app open ad loaded and shows it when the whole app comes to the foreground. The
 * constructor registers the object for per-activity callbacks, which track the activity to show
 * in, and for process lifecycle events, whose start event calls showAdIfAvailable. A held ad
 * counts as usable only for 4 hours after loading. After a dismissal or a failed show, the ad is
 * dropped and, if the config allows open ads, a new one is fetched.
 */
package com.welroto.game2048.i2048endless.util.ad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.welroto.game2048.i2048endless.XBYApplication;
import com.welroto.game2048.i2048endless.util.comm.LogUtils;

import java.util.Date;


public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

	private AppOpenAd.AppOpenAdLoadCallback loadCallback;
	private AppOpenAd appOpenAd = null;
	private static final String LOG_TAG = "AppOpenManager";
	/**
	 * Set when the class loads and set again before every fetch, so each load uses the getter's
	 * current result.
	 */
	private static String AD_UNIT_ID=AdUtils.get_Ad_Open_AdUnitId();

	/**
	 * Static, so all instances share it. It is set when the ad appears and cleared on dismissal,
	 * which blocks a second show while one is on screen.
	 */
	private static boolean isShowingAd = false;

	private final XBYApplication myApplication;
	/**
	 * Millisecond time of the last successful load; it stays 0 until then.
	 */
	private long loadTime = 0;
	/**
	 * The last started or resumed activity, which the ad is shown in. It is cleared when any
	 * activity is destroyed.
	 */
	private Activity currentActivity;
 public AppOpenManager(XBYApplication myApplication) {
		this.myApplication = myApplication;
		this.myApplication.registerActivityLifecycleCallbacks(this);
		ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
	}

	public void showAdIfAvailable() {
	
		LogUtils.t("AppOpenManager_showAdIfAvailable-01-AdUtils.isShowThirdAd_Open()="+AdUtils.isShowThirdAd_Open());
		LogUtils.t("AppOpenManager_showAdIfAvailable-02-isAdAvailable()="+ isAdAvailable());
		// Shows any held ad under 4 hours old without rechecking the config; only fetching is
		// gated on isShowThirdAd_Open.
		if (!isShowingAd && isAdAvailable()) {
			LogUtils.t("AppOpenManager_showAdIfAvailable--Will show ad.");
			FullScreenContentCallback fullScreenContentCallback =
					new FullScreenContentCallback() {
						@Override
						public void onAdDismissedFullScreenContent() {
							// Dropping the shown ad makes isAdAvailable false, so the fetch below
							// loads a new ad instead of returning early.
							appOpenAd = null;
							isShowingAd = false;
							if(AdUtils.isShowThirdAd_Open()){
								fetchAd();
							}
						}

						@Override
						public void onAdFailedToShowFullScreenContent(AdError adError) {
							// The ad that failed is dropped and a new one fetched, as after a dismissal.
							appOpenAd = null;
							if(AdUtils.isShowThirdAd_Open()){
								fetchAd();
							}
						}

						@Override
						public void onAdShowedFullScreenContent() {
							isShowingAd = true;
						}
					};
			appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
			appOpenAd.show(currentActivity);

		} else {
			LogUtils.t("AppOpenManager_showAdIfAvailable-03-Can not show ad.");
			LogUtils.t("AppOpenManager_showAdIfAvailable-04-AdUtils.isShowThirdAd_Open()="+AdUtils.isShowThirdAd_Open());
			if(AdUtils.isShowThirdAd_Open()){
				fetchAd();
			}
		}
	}

	/**
	 * Does nothing while a fresh ad is held. On success the ad and its load time are stored. On
	 * failure nothing changes, so the next foreground start tries again.
	 */
	public void fetchAd() {
		LogUtils.t("AppOpenManager_showAdIfAvailable--isAdAvailable()="+ isAdAvailable());
		if (isAdAvailable()) {
			return;
		}
		loadCallback =
				new AppOpenAd.AppOpenAdLoadCallback() {
					@Override
					public void onAdLoaded(AppOpenAd ad) {
						appOpenAd = ad;
						loadTime = (new Date()).getTime();
					}

					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						
					}
				};
		AdRequest request = getAdRequest();
		AD_UNIT_ID=AdUtils.get_Ad_Open_AdUnitId();
		// 1 = portrait orientation
		AppOpenAd.load(
				this.myApplication, AD_UNIT_ID, request, 1, this.loadCallback);
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	public void onStart() {
	
		showAdIfAvailable();
		LogUtils.t("AppOpenManager_onStart");
	
	}

	/** Check if ad was loaded less than n hours ago. */
	private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
		// Example with numHours 4: the limit is 14,400,000 ms. An ad loaded 3 hours ago
		// (10,800,000 ms) passes, and one loaded 5 hours ago does not.
		long dateDifference = (new Date()).getTime() - this.loadTime;
		long numMilliSecondsPerHour = 3600000;
		return (dateDifference < (numMilliSecondsPerHour * numHours));
	}

	/** Check if ad exists and can be shown. */
	public boolean isAdAvailable() {
		return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
	}

	private AdRequest getAdRequest() {
		return new AdRequest.Builder().build();
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle bundle) {

	}

	@Override
	public void onActivityStarted(Activity activity) {
		currentActivity = activity;
	}

	@Override
	public void onActivityResumed(Activity activity) {
		currentActivity = activity;
	}

	@Override
	public void onActivityStopped(Activity activity) {

	}

	@Override
	public void onActivityPaused(Activity activity) {

	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		currentActivity = null;
	}
}
