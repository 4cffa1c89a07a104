/*
 * Holds one widget record as stored in the widget table: market id, package, name, type, preview
 * and download URLs, and download state. The collect state comes from CollectDataBean.
 * WidgetDatabaseHandler builds these beans from cursor rows and writes their getters back as
 * columns. toWidgetDataBean turns an AppInfoBean into a bean that is not yet downloaded, and
 * getGoThemeParentInfo looks up the type in ThemeActionConst.ACTION_AND_PACKAGE.
 */
package com.evrotia.kittyplay.provider;

import com.evrotia.kittyplay.detail.ThemeActionConst;
import com.evrotia.kittyplay.protocol.AppInfoBean;

public class WidgetDataBean extends CollectDataBean{
    private String mMapId;//30市场id
    private String mName;//30应用名称
    private String mPackageName;
    private String mType;//30必选 类型
    private String mPreViewURL;//预览图地址
    private String mDownloadUrl;

    //下载属性
    private boolean mIsDownloadFinish;//下载完成标志
    /**
     * Queries in WidgetDatabaseHandler sort on this value in descending order, so larger times are
     * listed first; toWidgetDataBean starts it at 0.
     */
    private long mDownloadTime;//下载时间

    /**
     * Scans ACTION_AND_PACKAGE in order and returns the first row whose first entry equals mType,
     * or null when no row does; beans made by toWidgetDataBean have no type, so they match no row
     * until setType is called.
     */
    public String[] getGoThemeParentInfo(){
        String[][] actionAndPackage = ThemeActionConst.ACTION_AND_PACKAGE;
        for(int i = 0; i < actionAndPackage.length; i++){
            if(actionAndPackage[i][0].equals(mType)){
                return actionAndPackage[i];
            }
        }
        return null;
    }

    public WidgetDataBean(String mapId, String pkgName, String name, String type,
                          String preViewUrl, String downloadUrl, boolean isDownloadFinish, long downloadTime){
        mMapId = mapId;
        mPackageName = pkgName;
        mName = name;
        mType = type;
        mPreViewURL = preViewUrl;
        mDownloadUrl = downloadUrl;
        //下载属性
        mIsDownloadFinish = isDownloadFinish;
        mDownloadTime = downloadTime;
    }

    public String getMapId() {
        return mMapId;
    }

    public void setMapId(String mMapId) {
        this.mMapId = mMapId;
    }

    public String getName() {
        return mName;
    }

    public String getPackageName() {
        return mPackageName;
    }

    /**
     * Returns this so calls can be chained, as setPreViewURL does; the other setters return void.
     */
    public WidgetDataBean setPackageName(String pkgName){
        this.mPackageName = pkgName;
        return this;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public String getPreViewURL() {
        return mPreViewURL;
    }

    public WidgetDataBean setPreViewURL(String preViewURL) {
        this.mPreViewURL = preViewURL;
        return this;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public void setDownloadUrl(String mDownloadUrl) {
        this.mDownloadUrl = mDownloadUrl;
    }

    public boolean isDownloadFinish() {
        return mIsDownloadFinish;
    }

    public void setIsDownloadFinish(boolean flag) {
        this.mIsDownloadFinish = flag;
    }

    public long getDownloadTime() {
        return mDownloadTime;
    }

    public void setDownloadTime(long downloadTime) {
        this.mDownloadTime = downloadTime;
    }

    /**
     * Copies the app id as text, so app id 1234 becomes map id "1234", the value
     * WidgetDatabaseHandler later matches in typeId; the type is left null, the download flag
     * false and the time 0.
     */
    public static WidgetDataBean toWidgetDataBean(AppInfoBean bean) {
        return new WidgetDataBean(String.valueOf(bean.getAppID()), bean.getPackageName(),
                bean.getName(), null, bean.getPreViewURL(), bean.getDownloadUrl(),
                false, 0);
    }
}
