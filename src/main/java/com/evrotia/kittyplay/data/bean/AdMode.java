/*
 * Holds three independent flags for where an ad shows: the home recommend bar, a list bar and a
 * detail bar. All start false, and setting one does not clear the others, so one item may be
 * marked for several places at once.
 */
package com.evrotia.kittyplay.data.bean;

/**
 * 广告显示位置
 */
public class AdMode {

    /**
     * 推荐bar
     */
    private boolean mIsHomeAd = false;
    /**
     * 列表bar
     */
    private boolean mIsListAd = false;
    /**
     * 详情bar
     */
    private boolean mIsDetailAd = false;

    /**
     * <br>功能简述:是否其中的主界面轮播条目
     * @return
     */
    public boolean isHomeAd() {
        return mIsHomeAd;
    }
    
    /**
     * <br>功能简述:设置是否为首页轮播
     */
    public void setHomeAd(boolean isHomeScnApp) {
        this.mIsHomeAd = isHomeScnApp;
    }

    /**
     * <br>功能简述:是否为列表轮播
     */
    public boolean isListAd() {
        return mIsListAd;
    }

    /**
     * <br>功能简述:设置为列表轮播
     */
    public void setListAd(boolean isListScnApp) {
        this.mIsListAd = isListScnApp;
    }

    /**
     * <br>功能简述:是否为详情轮播
     */
    public boolean isDetailAd() {
        return mIsDetailAd;
    }
    
    /**
     * <br>功能简述: 设置为详情轮播
     */
    public void setDetailAd(boolean isDetailScnApp) {
        this.mIsDetailAd = isDetailScnApp;
    }
}
