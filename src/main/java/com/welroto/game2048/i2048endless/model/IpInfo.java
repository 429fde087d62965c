/*
 * Plain holder of five strings with getters and setters and no logic; @Keep stops code shrinking
 * from renaming or removing the class, so reflective JSON mapping by field name keeps working.
 */
package com.welroto.game2048.i2048endless.model;

import androidx.annotation.Keep;

/**
 * The caller's place as the IP lookup reports it; DataApi.getIpInfo fills it and copies it into
 * every request model.
 */
@Keep
public class IpInfo {

    /**
     * Each field stays null until its setter runs, and no value is checked or normalised.
     */
    private String countryCode;

    private String countryName;

    private String regionCode;

    private String regionName;

    private String queryIp;

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getQueryIp() {
        return queryIp;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setQueryIp(String queryIp) {
        this.queryIp = queryIp;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }
}
