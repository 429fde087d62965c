/*
 * Carries the app-wide configuration as a mutable bean: version and update flags with their texts,
 * share and download links, and an on/off flag plus a show rate for each ad slot. Every field has
 * a non-null default: false for the flags, 0 for the rates and version code, and the empty string
 * for text. The accessors only read and write fields, with no validation or cross-checks, so
 * nothing forces consistent values. For example, forceUpdate and tipsUpdate can both be true at
 * once. The flags are Boolean wrappers, so a setter can store null where the default was false.
 */
package com.welroto.game2048.i2048endless.util.entity;

public class Ad_Config_Bean {

    /**
     * versionCode starts at 0 and versionName at the empty string. The bean only stores them and
     * does no version comparison.
     */
    private int versionCode=0;
    private String versionName="";

    /**
     * 强制升级
     */
    private Boolean forceUpdate=false;
    /**
     * 建议升级
     */
    private Boolean tipsUpdate=false;

    /**
     * 获取最新版本地址
     */
    private String downloadUrl="";

    /**
     * 分享
     */
    private String shareUrl="";

    /**
     * 分享
     */
    private String shareText="";

    /**
     * 是否激活
     */
    private Boolean isActive=false;

    /**
     * 展示测试广告
     */
    private Boolean showTestAd=false;
    /**
     * 是否展示第三方广告
     */
    private Boolean showThirdAd=false;
    /**
     * 第三方 图片列表 广告
     */
    private Boolean showSelfAd_image_Third=false;
    /**
     *  图片列表 广告
     */
    private Boolean showSelfAd_image_list=false;
    /**
     *  奖励 广告
     */
    private Boolean showSelfAd_reward=false;

    /**
     * 是否展示开屏广告
     */
    private Boolean open_adVisible=false;
    /**
     * This is the rate paired with open_adVisible. It defaults to 0, unlike Ad_Bean's showRate of
     * 1, so a config that sets the flag but no rate keeps 0.
     */
    private double open_showRate=0;

    /**
     * 是否展示底部Banner广告
     */
    private Boolean banner_bottom_adVisible=false;
    /**
     * This is the rate paired with banner_bottom_adVisible, stored as a primitive double, so it
     * can never be null and starts at 0.
     */
    private double banner_bottom_showRate=0;

    /**
     * 是否展示event Banner广告
     */
    private Boolean banner_event_adVisible=false;
    /**
     * This is the rate paired with banner_event_adVisible, defaulting to 0 with no range check in
     * its setter.
     */
    private double banner_event_showRate=0;

    /**
     * 是否展示lives Banner广告
     */
    private Boolean banner_lives_adVisible=false;
    /**
     * This is the rate paired with banner_lives_adVisible. The flag and the rate are set
     * independently, so one can change without the other.
     */
    private double banner_lives_showRate=0;

    /**
     * 是否展示插屏广告
     */
    private Boolean interstitial_adVisible=false;
    /**
     * This is the rate paired with interstitial_adVisible. Any double is accepted, including
     * negatives or values above 1.
     */
    private double interstitial_showRate=0;

    /**
     * Banner广告
     */
    private String bannerAds="";

    /**
     * 顶部 引流链接
     */
    private String topLinks="";
    /**
     * bottom 引流链接
     */
    private String bottomLinks="";

    /**
     * 版本建议 升级文案
     */
    private String tipsUpdateText="";

    /**
     * 版本强制 升级文案
     */
    private String forceUpdateText="";

    /**
     * 顶部 小Tips
     */
    private Boolean showTipAd_top=false;
    /**
     * bottom 小Tips
     */
    private Boolean showTipAd_bottom=false;

    /**
     * 顶部 小Tips
     */
    private Boolean showTipAd_top_reward=false;
    /**
     * bottom 小Tips
     */
    private Boolean showTipAd_bottom_reward=false;

    /**
     * Reads the isActive field. By JavaBeans naming, this getter and setActive form a property
     * called active, not isActive.
     */
    public Boolean getActive() {
        return isActive;
    }

    public String getBannerAds() {
        return bannerAds;
    }

    public Boolean getBanner_bottom_adVisible() {
        return banner_bottom_adVisible;
    }

    /**
     * A primitive double cannot be null, so unlike the Boolean getters this one needs no null
     * check before use.
     */
    public double getBanner_bottom_showRate() {
        return banner_bottom_showRate;
    }

    public Boolean getBanner_event_adVisible() {
        return banner_event_adVisible;
    }

    public double getBanner_event_showRate() {
        return banner_event_showRate;
    }

    public Boolean getBanner_lives_adVisible() {
        return banner_lives_adVisible;
    }

    public double getBanner_lives_showRate() {
        return banner_lives_showRate;
    }

    public String getBottomLinks() {
        return bottomLinks;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * Returns the Boolean wrapper, which is false by default but null after setForceUpdate(null).
     * A caller writing if (getForceUpdate()) would then throw NullPointerException on unboxing.
     */
    public Boolean getForceUpdate() {
        return forceUpdate;
    }

    public String getForceUpdateText() {
        return forceUpdateText;
    }

    public Boolean getInterstitial_adVisible() {
        return interstitial_adVisible;
    }

    public double getInterstitial_showRate() {
        return interstitial_showRate;
    }

    /**
     * Like the other Boolean getters, this can return null if the setter was given null, so
     * compare with Boolean.TRUE.equals to be null-tolerant.
     */
    public Boolean getOpen_adVisible() {
        return open_adVisible;
    }

    public double getOpen_showRate() {
        return open_showRate;
    }

    public String getShareText() {
        return shareText;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public Boolean getShowSelfAd_image_Third() {
        return showSelfAd_image_Third;
    }

    public Boolean getShowSelfAd_image_list() {
        return showSelfAd_image_list;
    }

    public Boolean getShowSelfAd_reward() {
        return showSelfAd_reward;
    }

    public Boolean getShowTestAd() {
        return showTestAd;
    }

    public Boolean getShowThirdAd() {
        return showThirdAd;
    }

    public Boolean getShowTipAd_bottom() {
        return showTipAd_bottom;
    }

    public Boolean getShowTipAd_bottom_reward() {
        return showTipAd_bottom_reward;
    }

    public Boolean getShowTipAd_top() {
        return showTipAd_top;
    }

    public Boolean getShowTipAd_top_reward() {
        return showTipAd_top_reward;
    }

    public Boolean getTipsUpdate() {
        return tipsUpdate;
    }

    public String getTipsUpdateText() {
        return tipsUpdateText;
    }

    public String getTopLinks() {
        return topLinks;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * Writes isActive. Passing null replaces the false default with null.
     */
    public void setActive(Boolean active) {
        isActive = active;
    }

    public void setBannerAds(String bannerAds) {
        this.bannerAds = bannerAds;
    }

    public void setBanner_bottom_adVisible(Boolean banner_bottom_adVisible) {
        this.banner_bottom_adVisible = banner_bottom_adVisible;
    }

    /**
     * Stores the value as given. For example, 0.3 stays 0.3, and nothing clamps it to 0 through 1.
     */
    public void setBanner_bottom_showRate(double banner_bottom_showRate) {
        this.banner_bottom_showRate = banner_bottom_showRate;
    }

    public void setBanner_event_adVisible(Boolean banner_event_adVisible) {
        this.banner_event_adVisible = banner_event_adVisible;
    }

    public void setBanner_event_showRate(double banner_event_showRate) {
        this.banner_event_showRate = banner_event_showRate;
    }

    public void setBanner_lives_adVisible(Boolean banner_lives_adVisible) {
        this.banner_lives_adVisible = banner_lives_adVisible;
    }

    public void setBanner_lives_showRate(double banner_lives_showRate) {
        this.banner_lives_showRate = banner_lives_showRate;
    }

    public void setBottomLinks(String bottomLinks) {
        this.bottomLinks = bottomLinks;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * Accepts null as well as true or false, and getForceUpdate then returns exactly what was
     * stored.
     */
    public void setForceUpdate(Boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setForceUpdateText(String forceUpdateText) {
        this.forceUpdateText = forceUpdateText;
    }

    public void setInterstitial_adVisible(Boolean interstitial_adVisible) {
        this.interstitial_adVisible = interstitial_adVisible;
    }

    public void setInterstitial_showRate(double interstitial_showRate) {
        this.interstitial_showRate = interstitial_showRate;
    }

    public void setOpen_adVisible(Boolean open_adVisible) {
        this.open_adVisible = open_adVisible;
    }

    public void setOpen_showRate(double open_showRate) {
        this.open_showRate = open_showRate;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShowSelfAd_image_Third(Boolean showSelfAd_image_Third) {
        this.showSelfAd_image_Third = showSelfAd_image_Third;
    }

    public void setShowSelfAd_image_list(Boolean showSelfAd_image_list) {
        this.showSelfAd_image_list = showSelfAd_image_list;
    }

    public void setShowSelfAd_reward(Boolean showSelfAd_reward) {
        this.showSelfAd_reward = showSelfAd_reward;
    }

    public void setShowTestAd(Boolean showTestAd) {
        this.showTestAd = showTestAd;
    }

    public void setShowThirdAd(Boolean showThirdAd) {
        this.showThirdAd = showThirdAd;
    }

    public void setShowTipAd_bottom(Boolean showTipAd_bottom) {
        this.showTipAd_bottom = showTipAd_bottom;
    }

    public void setShowTipAd_bottom_reward(Boolean showTipAd_bottom_reward) {
        this.showTipAd_bottom_reward = showTipAd_bottom_reward;
    }

    public void setShowTipAd_top(Boolean showTipAd_top) {
        this.showTipAd_top = showTipAd_top;
    }

    public void setShowTipAd_top_reward(Boolean showTipAd_top_reward) {
        this.showTipAd_top_reward = showTipAd_top_reward;
    }

    public void setTipsUpdate(Boolean tipsUpdate) {
        this.tipsUpdate = tipsUpdate;
    }

    public void setTipsUpdateText(String tipsUpdateText) {
        this.tipsUpdateText = tipsUpdateText;
    }

    public void setTopLinks(String topLinks) {
        this.topLinks = topLinks;
    }

    /**
     * Any int is stored, including negatives. The bean never compares it with versionName.
     */
    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }


}
