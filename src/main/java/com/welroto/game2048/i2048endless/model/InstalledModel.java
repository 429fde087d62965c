/*
 * Adds referrer and install fields to those of BaseModel, each with a plain getter and setter and
 * no validation.
 */
package com.welroto.game2048.i2048endless.model;

import androidx.annotation.Keep;

@Keep
public class InstalledModel extends BaseModel{

    /**
     * Starts as an empty string rather than null, so getReferrerUrl returns a non-null value
     * unless setReferrerUrl is given null.
     */
    private String referrerUrl = "";

    /**
     * Both time fields start at 0 until set; no unit conversion or check happens in this class.
     */
    private long referrerClickTime = 0L;

    private long appInstallTime = 0L;

    /**
     * Stays false until setInstantExperienceLaunched(true) is called.
     */
    private boolean instantExperienceLaunched = false;

    public long getAppInstallTime() {
        return appInstallTime;
    }

    public long getReferrerClickTime() {
        return referrerClickTime;
    }

    public String getReferrerUrl() {
        return referrerUrl;
    }

    public boolean isInstantExperienceLaunched() {
        return instantExperienceLaunched;
    }

    public void setAppInstallTime(long appInstallTime) {
        this.appInstallTime = appInstallTime;
    }

    public void setInstantExperienceLaunched(boolean instantExperienceLaunched) {
        this.instantExperienceLaunched = instantExperienceLaunched;
    }

    public void setReferrerClickTime(long referrerClickTime) {
        this.referrerClickTime = referrerClickTime;
    }

    public void setReferrerUrl(String referrerUrl) {
        this.referrerUrl = referrerUrl;
    }


}
