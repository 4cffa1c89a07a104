/*
 * Carries one icon resource's map id, name, size, author, download URL, save path and download
 * time, and converts to and from IconInfoBean. toIconSingleDataBean builds one from an
 * IconInfoBean, using the icon URL as the download URL and DEFAULT_TIME as the time.
 * copyToBoutiqueApp writes the fields back and parses the string map id into a long.
 */
package com.evrotia.kittyplay.data.bean;

import com.evrotia.kittyplay.protocol.IconInfoBean;

/**
 * Icon单个数据类
 *
 */
public class IconSingleDataBean {
    /**
     * 表示 默认的时间
     */
    public static final int DEFAULT_TIME = -512;
    /**
     *  scenemap id
     */
    private String mMapId;
    /**
     * 应用名称
     */
    private String mName;
    /**
     * 文件大小
     */
    private String mSize;
    /**
     *作者名
     */
    private  String mAuthor;
    /**
     * 下载地址
     */
    private String mDownloadurl;
    /**
     * 表示最终保存路径,如果有特殊的需求.应该做复制处理.
     * 比如GO安装表示的是最终的路径
     */
    private String mPath;

    /**
     * 下载时间,不需要设置，为默认的DEFAULT_TIME 时间表示 还没下载
     */
    private long mDownloadTime;

    /**
     * IconSingleDataBean 构造函数
     */
    public IconSingleDataBean(String mMapId, String mName, String mSize,
            String mAuthor, String mDownloadurl, String mPath,
            long mDownloadTime) {
        super();
        // Stores every argument as given, with no checks; passing DEFAULT_TIME as the time marks
        // the item as not yet downloaded.
        this.mMapId = mMapId;
        this.mName = mName;
        this.mSize = mSize;
        this.mAuthor = mAuthor;
        this.mDownloadurl = mDownloadurl;
        this.mPath = mPath;
        this.mDownloadTime = mDownloadTime;
    }

    /**
     * 转化为 IconSingleDataBean,下载地址取图标地址
     */
    public static IconSingleDataBean toIconSingleDataBean(IconInfoBean appinfo,String downloadPath){
        // The map id becomes a string by concatenation, so 42 becomes "42". The download URL slot
        // gets the icon URL, and downloadPath becomes mPath.
        return new IconSingleDataBean(appinfo.getMapID()+"", appinfo.getName(),
                appinfo.getSize(), appinfo.getAuthor(),appinfo.getIconURL(),
                downloadPath,DEFAULT_TIME);
    }
    
    public String getmMapId() {
        return mMapId;
    }

    public void setmMapId(String mMapId) {
        this.mMapId = mMapId;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmSize() {
        return mSize;
    }

    public void setmSize(String mSize) {
        this.mSize = mSize;
    }

    public String getmAuthor() {
        return mAuthor;
    }

    public void setmAuthor(String mAuthor) {
        this.mAuthor = mAuthor;
    }

    public String getmDownloadurl() {
        return mDownloadurl;
    }

    public void setmDownloadurl(String mDownloadurl) {
        this.mDownloadurl = mDownloadurl;
    }

    public String getmPath() {
        return mPath;
    }

    public void setmPath(String mPath) {
        this.mPath = mPath;
    }

    public long getmDownloadTime() {
        return mDownloadTime;
    }

    public void setmDownloadTime(long mDownloadTime) {
        this.mDownloadTime = mDownloadTime;
    }

    /**
     * 将数据拷贝到IconInfoBean
     */
    public void copyToBoutiqueApp(IconInfoBean appinfo){
        // Long.parseLong throws NumberFormatException if mMapId is null or not a whole number. A
        // bean made by toIconSingleDataBean round-trips, so "42" goes back to 42. mPath and
        // mDownloadTime are not copied.
        appinfo.setMapID(Long.parseLong(mMapId));
        appinfo.setName(mName);
        appinfo.setSize(mSize);
        appinfo.setAuthor(mAuthor);
        appinfo.setDownloadURL(mDownloadurl);
    }

}
