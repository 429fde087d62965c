/*
 * Holds a set of boolean ad switches and three String settings, each with a plain getter and
 * setter. No member reads or links any other field. Every boolean starts false, so an instance
 * whose setters were never called reports every switch off. adType and tipsAdType start null,
 * while adSize starts with a fixed default, so adSize is the only String that is non-null by
 * default. No method combines flags, so a caller deciding what to show must check each relevant
 * switch itself.
 */
package com.welroto.game2048.i2048endless.response;

import androidx.annotation.Keep;

@Keep
public class AppAdConfigInfo {

    /**
     * This field and the four switches below it are independent. Setting one never changes
     * another, so any combination of true and false values can be stored.
     */
    private boolean active = false;

    private boolean tipsad = false;

    private boolean mainad = false;

    private boolean selfad = false;

    private boolean thirdad = false;


    /**
     * A group of five independent show switches, each read through its own is-getter.
     */
    private boolean showSelfBanner = false;

    private boolean showSelfFullscreen = false;

    private boolean showThirdBanner = false;

    private boolean showThirdFullscreen = false;

    private boolean showThirdOpenscreen = false;


    /**
     * A group of six independent tips switches. Top and bottom values are stored separately, so
     * both can be true at once.
     */
    private boolean tipsSelfBannerTop = false;

    private boolean tipsSelfBannerBottom = false;

    private boolean tipsSelfTextTop = false;

    private boolean tipsSelfTextBottom = false;

    private boolean tipsThirdBannerTop = false;


    private boolean tipsThirdBannerBottom = false;

    /**
     * Null until setAdType is called; any string, including null, is stored as given.
     */
    private String adType;



    /**
     * Null until setTipsAdType is called and not checked against adType.
     */
    private String tipsAdType;
    /**
     * Starts with a default so the getter has a value before any setter call. setAdSize replaces
     * it with any string, including null, without validation.
     */
    private String adSize = "FULL_BANNER";

    public String getAdSize() {
        return adSize;
    }

    public String getAdType() {
        return adType;
    }

    public String getTipsAdType() {
        return tipsAdType;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isMainad() {
        return mainad;
    }

    public boolean isSelfad() {
        return selfad;
    }

    public boolean isShowSelfBanner() {
        return showSelfBanner;
    }

    public boolean isShowSelfFullscreen() {
        return showSelfFullscreen;
    }

    public boolean isShowThirdBanner() {
        return showThirdBanner;
    }

    public boolean isShowThirdFullscreen() {
        return showThirdFullscreen;
    }

    public boolean isShowThirdOpenscreen() {
        return showThirdOpenscreen;
    }

    public boolean isThirdad() {
        return thirdad;
    }

    public boolean isTipsSelfBannerBottom() {
        return tipsSelfBannerBottom;
    }

    public boolean isTipsSelfBannerTop() {
        return tipsSelfBannerTop;
    }

    public boolean isTipsSelfTextBottom() {
        return tipsSelfTextBottom;
    }

    public boolean isTipsSelfTextTop() {
        return tipsSelfTextTop;
    }

    public boolean isTipsThirdBannerBottom() {
        return tipsThirdBannerBottom;
    }

    public boolean isTipsThirdBannerTop() {
        return tipsThirdBannerTop;
    }

    public boolean isTipsad() {
        return tipsad;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setAdSize(String adSize) {
        this.adSize = adSize;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setMainad(boolean mainad) {
        this.mainad = mainad;
    }

    public void setSelfad(boolean selfad) {
        this.selfad = selfad;
    }

    public void setShowSelfBanner(boolean showSelfBanner) {
        this.showSelfBanner = showSelfBanner;
    }

    public void setShowSelfFullscreen(boolean showSelfFullscreen) {
        this.showSelfFullscreen = showSelfFullscreen;
    }

    public void setShowThirdBanner(boolean showThirdBanner) {
        this.showThirdBanner = showThirdBanner;
    }

    public void setShowThirdFullscreen(boolean showThirdFullscreen) {
        this.showThirdFullscreen = showThirdFullscreen;
    }

    public void setShowThirdOpenscreen(boolean showThirdOpenscreen) {
        this.showThirdOpenscreen = showThirdOpenscreen;
    }

    public void setThirdad(boolean thirdad) {
        this.thirdad = thirdad;
    }

    public void setTipsAdType(String tipsAdType) {
        this.tipsAdType = tipsAdType;
    }

    public void setTipsSelfBannerBottom(boolean tipsSelfBannerBottom) {
        this.tipsSelfBannerBottom = tipsSelfBannerBottom;
    }

    public void setTipsSelfBannerTop(boolean tipsSelfBannerTop) {
        this.tipsSelfBannerTop = tipsSelfBannerTop;
    }

    public void setTipsSelfTextBottom(boolean tipsSelfTextBottom) {
        this.tipsSelfTextBottom = tipsSelfTextBottom;
    }

    public void setTipsSelfTextTop(boolean tipsSelfTextTop) {
        this.tipsSelfTextTop = tipsSelfTextTop;
    }

    public void setTipsThirdBannerBottom(boolean tipsThirdBannerBottom) {
        this.tipsThirdBannerBottom = tipsThirdBannerBottom;
    }

    public void setTipsThirdBannerTop(boolean tipsThirdBannerTop) {
        this.tipsThirdBannerTop = tipsThirdBannerTop;
    }

    public void setTipsad(boolean tipsad) {
        this.tipsad = tipsad;
    }


}
