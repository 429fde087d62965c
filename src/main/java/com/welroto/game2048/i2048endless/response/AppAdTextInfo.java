/*
 * Holds one text entry: a sort value, a color string, a display name, a URL and two int settings,
 * each with a plain getter and setter.
 */
package com.welroto.game2048.i2048endless.response;

import androidx.annotation.Keep;

@Keep
public class AppAdTextInfo {

    /**
     * Defaults to 0; nothing in this class orders entries by it.
     */
    private int sorting ;

    /**
     * Kept as the raw string it was given; no parsing or format check happens here.
     */
    private String textcolor;

    private String textname;


    /**
     * Null until set, like the other String fields in this class.
     */
    private String adurl;

    private int opentype;

    private int posi;

    public String getAdurl() {
        return adurl;
    }

    public int getOpentype() {
        return opentype;
    }

    public int getPosi() {
        return posi;
    }

    public int getSorting() {
        return sorting;
    }

    public String getTextcolor() {
        return textcolor;
    }

    public String getTextname() {
        return textname;
    }


    public void setAdurl(String adurl) {
        this.adurl = adurl;
    }

    public void setOpentype(int opentype) {
        this.opentype = opentype;
    }

    public void setPosi(int posi) {
        this.posi = posi;
    }

    public void setSorting(int sorting) {
        this.sorting = sorting;
    }

    public void setTextcolor(String textcolor) {
        this.textcolor = textcolor;
    }

    public void setTextname(String textname) {
        this.textname = textname;
    }
}
