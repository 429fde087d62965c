/*
 * Holds one ad's settings as a plain mutable bean, with one getter and one setter per field and no
 * logic. AdTpye defaults to -1, which its comment gives as meaning no ad. Most text fields default
 * to the string "-1", showRate starts at 1, and image_percent, adOpenType and posi start at 0.
 */
package com.welroto.game2048.i2048endless.util.entity;

public class Ad_Bean {

    //广告类型，-1 没有
    private int AdTpye=-1;

    /**
     * This is the only String field without a default, so getAdTpyeStr returns null until
     * setAdTpyeStr is called. It is stored separately from AdTpye, so setting one leaves the other
     * unchanged.
     */
    private String AdTpyeStr ;

    //广告点击 跳转类型配置
    private int adOpenType=0;

    //广告链接
    private String adlink="-1";

    //图片地址
    private String image_url="-1";

    //图片所占比重
    private double image_percent=0;

    //展示概率
    private double showRate=1;

    //广告内容
    private String adcontent="-1";

    //广告内容颜色
    private String adcontentColor="-1";

    //广告位置
    private int posi=0;

    public int getAdOpenType() {
        return adOpenType;
    }

    public int getAdTpye() {
        return AdTpye;
    }

    public String getAdTpyeStr() {
        return AdTpyeStr;
    }

    public String getAdcontent() {
        return adcontent;
    }

    public String getAdcontentColor() {
        return adcontentColor;
    }

    public String getAdlink() {
        return adlink;
    }

    public double getImage_percent() {
        return image_percent;
    }

    public String getImage_url() {
        return image_url;
    }

    public int getPosi() {
        return posi;
    }

    public double getShowRate() {
        return showRate;
    }

    public void setAdOpenType(int adOpenType) {
        this.adOpenType = adOpenType;
    }

    /**
     * The parameter adTpye and the field AdTpye differ in case, so they are separate identifiers
     * and the assignment needs no this qualifier.
     */
    public void setAdTpye(int adTpye) {
        AdTpye = adTpye;
    }

    public void setAdTpyeStr(String adTpyeStr) {
        AdTpyeStr = adTpyeStr;
    }

    public void setAdcontent(String adcontent) {
        this.adcontent = adcontent;
    }

    public void setAdcontentColor(String adcontentColor) {
        this.adcontentColor = adcontentColor;
    }

    public void setAdlink(String adlink) {
        this.adlink = adlink;
    }

    public void setImage_percent(double image_percent) {
        this.image_percent = image_percent;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setPosi(int posi) {
        this.posi = posi;
    }

    public void setShowRate(double showRate) {
        this.showRate = showRate;
    }
}
