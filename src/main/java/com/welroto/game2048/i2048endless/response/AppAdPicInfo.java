/*
 * Holds one picture entry as plain fields: two URL strings, four int settings and one double rate,
 * each with a getter and setter.
 */
package com.welroto.game2048.i2048endless.response;

import androidx.annotation.Keep;

@Keep
public class AppAdPicInfo {

    private String adurl;

    /**
     * The int fields start at 0 and the rate at 0.0 until set. No setter checks a range, so
     * negative or out-of-range values are kept as given.
     */
    private int opentype;

    private int posi;

    /**
     * heigh is the field's own spelling; getHeigh and setHeigh follow it, so anything that maps
     * fields by name must also use heigh.
     */
    private int heigh;

    private int width;

    private String imageurl;

    private double showrate;

    public String getAdurl() {
        return adurl;
    }

    public int getHeigh() {
        return heigh;
    }

    public String getImageurl() {
        return imageurl;
    }

    public int getOpentype() {
        return opentype;
    }

    public int getPosi() {
        return posi;
    }

    public double getShowrate() {
        return showrate;
    }

    public int getWidth() {
        return width;
    }

    public void setAdurl(String adurl) {
        this.adurl = adurl;
    }

    public void setHeigh(int heigh) {
        this.heigh = heigh;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public void setOpentype(int opentype) {
        this.opentype = opentype;
    }

    public void setPosi(int posi) {
        this.posi = posi;
    }

    public void setShowrate(double showrate) {
        this.showrate = showrate;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
