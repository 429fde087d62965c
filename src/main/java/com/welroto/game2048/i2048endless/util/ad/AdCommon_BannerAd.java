/*
 * Puts a banner into a caller's RelativeLayout, choosing between a Google Mobile Ads AdView and a
 * self-hosted image according to AdUtils switches. The init methods give the AdView its unit id,
 * size and listener and place it in the container. The load methods then send an ad request into
 * that same AdView, so for the third-party path init has to run before load. When the third-party
 * switch is off but the self-image switch is on, init and load both build an ImageView from
 * AdUtils' banner Ad_Bean instead. The _tips variants count either the top or the bottom switch as
 * turning the banner on.
 */
package com.welroto.game2048.i2048endless.util.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.welroto.game2048.i2048endless.util.comm.LogUtils;
import com.welroto.game2048.i2048endless.util.entity.Ad_Bean;

public class AdCommon_BannerAd {

    /**
     * AdView events arrive here as status 0 plus the event name, for example (0, "onAdLoaded").
     */
    public interface onAdClickListener {
        void AfterShowAd(int status, String str);
    }


    /**
     * //广告加载
     *
     * @param mAdView
     * @param mContainerLayout
     */
    public static void loadAd_BannerAd(final Context context, AdView mAdView, RelativeLayout mContainerLayout, int width) {
        LogUtils.t("loadAd_BannerAd:AdUtils.isShowThirdAd_Banner():999==" + AdUtils.isShowThirdAd_Banner());
        // The third-party banner wins whenever its switch is on; the self image is tried only when
        // that switch is off. An exception from building or sending the request is printed and
        // swallowed, leaving the container as it was.
        if (AdUtils.isShowThirdAd_Banner()) {
            try {
                LogUtils.t("001_loadAd_BannerAd");
                // The request relies on the unit id and size already set on mAdView by
                // initAd_BannerAd.
                AdRequest adRequest = new AdRequest.Builder().build();
                LogUtils.t("002_loadAd_BannerAd");
                mAdView.loadAd(adRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (AdUtils.isShowSelfAd_Image_Banner()) {
            loadAd_image(context,mContainerLayout, width);
        }
        return;
    }

    /**
     * //广告加载
     *
     * @param mAdView
     * @param mContainerLayout
     */
    public static void loadAd_BannerAd_tips(final Context context, AdView mAdView, RelativeLayout mContainerLayout, int width) {

        // This log reports the general switch, while the decision below uses the top and bottom
        // position switches instead.
        LogUtils.t("loadAd_BannerAd:AdUtils.isShowThirdAd_Banner():999==" + AdUtils.isShowThirdAd_Banner());
        // Either position switch enables the banner here; which of the two positions is on makes
        // no difference to this method.
        boolean isShowThirdAd_Banner = AdUtils.isShowThirdAd_Banner_Top() || AdUtils.isShowThirdAd_Banner_Bottom();
        boolean isShowSelfAd_Image_Banner = AdUtils.isShowSelfAd_Image_Banner_Top() || AdUtils.isShowSelfAd_Image_Banner_Bottom();

        if (isShowThirdAd_Banner) {
            try {
                LogUtils.t("001_loadAd_BannerAd");
                AdRequest adRequest = new AdRequest.Builder().build();
                LogUtils.t("002_loadAd_BannerAd");
                mAdView.loadAd(adRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (isShowSelfAd_Image_Banner) {
            loadAd_image(context,mContainerLayout, width);
        }
        return;
    }


    /**
     * 初始化显示广告
     *
     * @param mAdView
     * @param mContainerLayout
     */
    public static void initAd_BannerAd(final Context context, AdView mAdView, RelativeLayout mContainerLayout, int adSize, int width, onAdClickListener adClickListener) {
        LogUtils.t("initAd_BannerAd:AdUtils.isShowThirdAd_Banner():" + AdUtils.isShowThirdAd_Banner());
        LogUtils.t("initAd_BannerAd:AdUtils.isShowSelfAd_Image_Banner():" + AdUtils.isShowSelfAd_Image_Banner());

        // On the third-party path the AdView is only configured and attached; no request is sent
        // until loadAd_BannerAd runs.
        if (AdUtils.isShowThirdAd_Banner()) {
            String BannerAdId = AdUtils.get_Ad_Banner_AdUnitId();
            LogUtils.t("BannerAd_id：" + BannerAdId);
            mAdView.setAdUnitId(BannerAdId);

            AdSize adSizeBean = AdSize.FULL_BANNER;
            try {
                // With adSize 0, the AdUtils size string picks a fixed size: "BANNER" gives
                // BANNER, while empty, "FULL_BANNER" or any other text gives FULL_BANNER. Any
                // nonzero adSize asks for an adaptive size fitted to the width instead.
                if (adSize == 0) {
                    LogUtils.t("0000000000000000000--BannerAd_id：" + AdUtils.getAdSze());

                    if (TextUtils.isEmpty(AdUtils.getAdSze())) {
                        adSizeBean = AdSize.FULL_BANNER;
                    } else if ("BANNER".equals(AdUtils.getAdSze())) {
                        adSizeBean = AdSize.BANNER;
                    } else if ("FULL_BANNER".equals(AdUtils.getAdSze())) {
                        adSizeBean = AdSize.FULL_BANNER;
                    } else {
                        adSizeBean = AdSize.FULL_BANNER;
                    }
                } else {
                    // A width of 0 stands for the full screen width in pixels, so a
                    // 1080-pixel-wide display yields 1080.
                    if (width == 0) {
                        width = mContainerLayout.getResources().getDisplayMetrics().widthPixels;
                    }
                    adSizeBean = getAdSize(context, mContainerLayout, width);
                }
                // If any step in this block throws, setAdSize is skipped and the exception is only
                // printed.
                mAdView.setAdSize(adSizeBean);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Every event is forwarded with status 0, so a listener can tell a load failure from a
            // load or click only by the string.
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    adClickListener.AfterShowAd(0, "onAdClicked");
                }

                @Override
                public void onAdClosed() {
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                    adClickListener.AfterShowAd(0, "onAdClosed");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // Code to be executed when an ad request fails.
                    adClickListener.AfterShowAd(0, "onAdFailedToLoad");
                }


                // This has no @Override annotation but still overrides AdListener.onAdLoaded,
                // since its signature matches.
                public void onAdLoaded() {
                    adClickListener.AfterShowAd(0, "onAdLoaded");
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                    adClickListener.AfterShowAd(0, "onAdOpened");
                }
            });

            // Clearing the container first removes an earlier AdView or self image, so calling
            // init again does not stack banners.
            mContainerLayout.removeAllViews();
            mContainerLayout.addView(mAdView);
        } else if (AdUtils.isShowSelfAd_Image_Banner()) {
            loadAd_image(context,mContainerLayout, width);
        }
    }


    /**
     * 初始化显示广告
     *
     * @param mAdView
     * @param mContainerLayout
     */
    public static void initAd_BannerAd_tips(final Context context, AdView mAdView, RelativeLayout mContainerLayout, int adSize, int width, onAdClickListener adClickListener) {
        LogUtils.t("initAd_BannerAd:AdUtils.isShowThirdAd_Banner():" + AdUtils.isShowThirdAd_Banner());
        LogUtils.t("initAd_BannerAd:AdUtils.isShowSelfAd_Image_Banner():" + AdUtils.isShowSelfAd_Image_Banner());

        boolean isShowThirdAd_Banner = AdUtils.isShowThirdAd_Banner_Top() || AdUtils.isShowThirdAd_Banner_Bottom();
        boolean isShowSelfAd_Image_Banner = AdUtils.isShowSelfAd_Image_Banner_Top() || AdUtils.isShowSelfAd_Image_Banner_Bottom();
        if (isShowThirdAd_Banner) {
            String BannerAdId = AdUtils.get_Ad_Banner_AdUnitId();
            LogUtils.t("BannerAd_id：" + BannerAdId);
            mAdView.setAdUnitId(BannerAdId);
            try {
                AdSize adSizeBean = null;
                // Unlike initAd_BannerAd, adSize 0 here always means SMART_BANNER and ignores the
                // AdUtils size string; nonzero values use the same adaptive sizing.
                if (adSize == 0) {
                    adSizeBean = AdSize.SMART_BANNER;
                } else {
                    if (width == 0) {
                        width = mContainerLayout.getResources().getDisplayMetrics().widthPixels;
                    }
                    adSizeBean = getAdSize(context, mContainerLayout, width);
                }
                mAdView.setAdSize(adSizeBean);
            } catch (Exception e) {
                e.printStackTrace();
            }

            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    adClickListener.AfterShowAd(0, "onAdClicked");
                }

                @Override
                public void onAdClosed() {
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                    adClickListener.AfterShowAd(0, "onAdClosed");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // Code to be executed when an ad request fails.
                    adClickListener.AfterShowAd(0, "onAdFailedToLoad");
                }


                public void onAdLoaded() {
                    adClickListener.AfterShowAd(0, "onAdLoaded");
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                    adClickListener.AfterShowAd(0, "onAdOpened");
                }
            });

            // As in initAd_BannerAd, the container is cleared before the AdView goes in.
            mContainerLayout.removeAllViews();
            mContainerLayout.addView(mAdView);
        } else if (isShowSelfAd_Image_Banner) {
            loadAd_image(context,mContainerLayout, width);
        }
    }


    /**
     * 获取自适应横幅广告尺寸大小
     *
     * @param mContext
     * @param mAdView
     * @param view_width
     */
    private static AdSize getAdSize(Context mContext, View mAdView, int view_width) {
        // Only density feeds the result; widthPixels is read just for the log. Example: view_width
        // 1080 at density 2.75 gives (1080 - 5) / 2.75 = 390.9, truncated to a 390 dp adaptive
        // banner.
        float widthPixels = mAdView.getResources().getDisplayMetrics().widthPixels;
        float density = mAdView.getResources().getDisplayMetrics().density;

        LogUtils.t("getAdSize_widthPixels:" + widthPixels);
        LogUtils.t("getAdSize_density:" + density);

        // ad width in dp, 5px narrower than the given width
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mContext, (int) ((view_width - 5) / density));
    }


    /**
     * 加载三方广告或者自己图片广告
     */
    public static boolean getRandomAd(){
        // Returns a constant true, unlike the coin flip in AdCommon_InterstitialAd.getRandomAd.
        return true;
    }



    public static void loadAd_image(Context context,RelativeLayout adContainer ,int width) {
        // Nothing is added, and the container keeps what it already shows, when AdUtils has no
        // banner bean or when the image or link URL is empty.
        Ad_Bean adBannerAd = AdUtils.getInstance().getBannerAd();
        if (adBannerAd==null){
                return;
        }
        String imgUrl = adBannerAd.getImage_url();
        String linkUrl = adBannerAd.getAdlink();
        adBannerAd.getImage_percent();


        LogUtils.t("imgUrl：" + imgUrl);

        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }

        if (TextUtils.isEmpty(linkUrl)) {
            return;
        }

        ImageView image_self = new ImageView(context);
        image_self.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Width 0 falls back to the screen width in pixels; the height is a fixed 90 pixels, not
        // scaled by density.
        width = width ==0 ? adContainer.getResources().getDisplayMetrics().widthPixels:width;
        LogUtils.t("width："+ width);
        int height = 90;
        LogUtils.t("height：" + height);


        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        image_self.setLayoutParams(layoutParams);
        // Glide fetches the picture asynchronously, so the view is attached at once and filled in
        // when the image arrives.
        Glide.with(context).load(imgUrl).into(image_self);

        image_self.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //统计自己广告点击事件
                try {
                    // The click is logged before navigating, and a logging failure is caught so
                    // the link still opens.
                    FirebaseAnalytics mFirebaseAnalyticsInstance = FirebaseAnalytics.getInstance(context);
                    Bundle bundle = new Bundle();
                    bundle.putString("link_url", (linkUrl));
                    mFirebaseAnalyticsInstance.logEvent("click_self_ad", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Uri content_url = Uri.parse(linkUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, content_url);
                // A URL that no installed app can handle makes startActivity throw
                // ActivityNotFoundException, outside the try above.
                context.startActivity(intent);

            }
        });

        // Clearing first replaces any AdView or earlier image in the container with this one.
        adContainer.removeAllViews();
        adContainer.addView(image_self);

    }


}
