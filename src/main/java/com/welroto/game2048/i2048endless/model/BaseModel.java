/*
 * An abstract holder of shared descriptive fields, extended by InstalledModel and
 * SysconfigInfoModel, with a plain getter and setter per field. version and platform are final
 * constants that have getters only. Every other field starts unset and is filled through its
 * setter, with no checks. @Keep stops code shrinking from removing or renaming the class and its
 * members, which matters if fields are read or written by name.
 */
package com.welroto.game2048.i2048endless.model;

import androidx.annotation.Keep;

@Keep
public abstract class BaseModel {

    /**
     * Fixed at 1 for every instance. It is final and has no setter, so it can only be read through
     * getVersion.
     */
    protected final int version = 1;

    /**
     * Fixed at 2 in the same way and read through getPlatform.
     */
    protected final int platform = 2;

    /**
     * This field and the other String fields below stay null until their setters are called.
     */
    protected String uuid;

    /**
     * Defaults to 0 until setRunVersionCode is called.
     */
    protected int runVersionCode;

    protected String runVersionName;

    protected String appPackageName;

    protected String clientIp;

    protected String countryName;

    protected String countryCode;

    protected String regionName;

    protected String regionCode;

    /**
     * A boxed Long that starts at 0L rather than null. setCurrentTimeMillis accepts null, so
     * getCurrentTimeMillis can return null, and unboxing that value to long throws
     * NullPointerException.
     */
    protected Long currentTimeMillis = 0L;

    protected String appid;





    public String getAppPackageName() {
        return appPackageName;
    }

    public String getAppid() {
        return appid;
    }

    public String getClientIp() {
        return clientIp;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public Long getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    public int getPlatform() {
        return platform;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getRegionName() {
        return regionName;
    }

    public int getRunVersionCode() {
        return runVersionCode;
    }

    public String getRunVersionName() {
        return runVersionName;
    }

    public String getUuid() {
        return uuid;
    }

    public int getVersion() {
        return version;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCurrentTimeMillis(Long currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setRunVersionCode(int runVersionCode) {
        this.runVersionCode = runVersionCode;
    }

    public void setRunVersionName(String runVersionName) {
        this.runVersionName = runVersionName;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
