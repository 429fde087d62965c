/*
 * Groups one AppConfigInfo, one AppAdConfigInfo and lists of picture and text entries into a
 * single object, with plain getters and setters.
 */
package com.welroto.game2048.i2048endless.response;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class AppSysConfigInfo {

    /**
     * All four references start null and stay null unless set, so callers check each one before
     * use.
     */
    private AppConfigInfo baseInfo;

    private AppAdConfigInfo adConfigInfo;

    /**
     * The getters return the stored list objects themselves, so changes made through a returned
     * list affect what this object holds.
     */
    private List<AppAdPicInfo> adPicInfos;
    private List<AppAdTextInfo> adTextInfos;

    public AppAdConfigInfo getAdConfigInfo() {
        return adConfigInfo;
    }

    public List<AppAdPicInfo> getAdPicInfos() {
        return adPicInfos;
    }

    public List<AppAdTextInfo> getAdTextInfos() {
        return adTextInfos;
    }

    public AppConfigInfo getBaseInfo() {
        return baseInfo;
    }

    public void setAdConfigInfo(AppAdConfigInfo adConfigInfo) {
        this.adConfigInfo = adConfigInfo;
    }

    public void setAdPicInfos(List<AppAdPicInfo> adPicInfos) {
        this.adPicInfos = adPicInfos;
    }

    public void setAdTextInfos(List<AppAdTextInfo> adTextInfos) {
        this.adTextInfos = adTextInfos;
    }

    public void setBaseInfo(AppConfigInfo baseInfo) {
        this.baseInfo = baseInfo;
    }
}
