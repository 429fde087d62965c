/*
 * Holds the base configuration values: an online flag, new-version details, two update prompts
 * with their texts, and share text and URL. Each has a plain getter and setter. Flags start false
 * and Strings start null. newVersionCode alone starts at a non-zero sentinel. No member relates
 * one field to another, so callers combine them themselves.
 */
package com.welroto.game2048.i2048endless.response;

import androidx.annotation.Keep;

@Keep
public class AppConfigInfo {
   
    /**
     * Stays false until setOnline(true) is called.
     */
    private boolean online = false;
   
    /**
     * Starts at -1 rather than 0, so a caller can tell an unset code from a stored 0, as long as
     * -1 itself is never stored.
     */
    private int newVersionCode = -1;
   
    /**
     * Text fields are independent of their flags; tipUpdate can be true while tipUpdateText is
     * null.
     */
    private String tipUpdateText;

    private boolean tipUpdate = false;

  
    private String forceUpdateText;

    /**
     * tipUpdate and forceUpdate are separate fields and can both be true at once; this class does
     * not choose between them.
     */
    private boolean forceUpdate = false;

 
    private String newVersionName;

  
    /**
     * Null until set, like sharetext and shareurl below.
     */
    private String updateurl;

    private String sharetext;

    private String shareurl;

    public String getForceUpdateText() {
        return forceUpdateText;
    }

    public int getNewVersionCode() {
        return newVersionCode;
    }

    public String getNewVersionName() {
        return newVersionName;
    }

    public String getSharetext() {
        return sharetext;
    }

    public String getShareurl() {
        return shareurl;
    }

    public String getTipUpdateText() {
        return tipUpdateText;
    }

    public String getUpdateurl() {
        return updateurl;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isTipUpdate() {
        return tipUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setForceUpdateText(String forceUpdateText) {
        this.forceUpdateText = forceUpdateText;
    }

    public void setNewVersionCode(int newVersionCode) {
        this.newVersionCode = newVersionCode;
    }

    public void setNewVersionName(String newVersionName) {
        this.newVersionName = newVersionName;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setSharetext(String sharetext) {
        this.sharetext = sharetext;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public void setTipUpdate(boolean tipUpdate) {
        this.tipUpdate = tipUpdate;
    }

    public void setTipUpdateText(String tipUpdateText) {
        this.tipUpdateText = tipUpdateText;
    }

    public void setUpdateurl(String updateurl) {
        this.updateurl = updateurl;
    }

}
