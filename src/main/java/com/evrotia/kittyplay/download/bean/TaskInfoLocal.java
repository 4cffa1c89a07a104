/*
 * Converts a DownloadTask to and from a Gson-serializable record holding its info bean, save path,
 * total size, percent and download time. toInfo copies a task in and stores its info bean in
 * whichever typed field matches its runtime class. toTask rebuilds a task from the first non-null
 * typed field and marks it with state 7. Each typed field has its own SerializedName key, so the
 * JSON holds one named sub-object per kind of bean.
 */
package com.evrotia.kittyplay.download.bean;

import com.google.gson.annotations.SerializedName;
import com.evrotia.kittyplay.download.DownloadTask;
import com.evrotia.kittyplay.protocol.BaseInfoBean;
import com.evrotia.kittyplay.protocol.ExpressionInfoBean;
import com.evrotia.kittyplay.protocol.FontInfoBean;
import com.evrotia.kittyplay.protocol.RingInfoBean;
import com.evrotia.kittyplay.protocol.WallpaperInfoBean;

/**
 * Representation as a local saved download information
 */
public class TaskInfoLocal {
    /**
     * putData fills every typed field whose class the bean is an instance of; getData reads them
     * back in this declared order.
     */
    @SerializedName( "wallpaperinfo" )
    private WallpaperInfoBean mWallpaperInfoBean;
    @SerializedName( "fontinfo" )
    private FontInfoBean mFontInfoBean;
    @SerializedName( "ringinfo" )
    private RingInfoBean mRingInfoBean;
    @SerializedName( "emoticoninfo" )
    private ExpressionInfoBean mExpressionInfoBean;
    /**
     * These fields carry no SerializedName, so Gson uses the field names themselves as JSON keys.
     */
    private int mDownloadPercent;
    private long mDownloadTime;

    /**
     * 下载路径
     */
    public String mSavePath;

    /**
     * The total package size
     */
    public long mTotalSize;

    /**
     * Task into information
     * 
     * @param task DownloadTask
     * @return TaskInfoLocal
     */
    public static TaskInfoLocal toInfo(DownloadTask task) {
        TaskInfoLocal taskLocal = new TaskInfoLocal();
        // A bean of none of the four types leaves every typed field null, so a later toTask passes
        // a null bean to the DownloadTask constructor.
        taskLocal.putData(task.getmBaseInfoBean());
        taskLocal.mSavePath = task.getSaveFilePath();
        taskLocal.mTotalSize = task.getTotalSize();
        taskLocal.mDownloadPercent = task.getAlreadyDownloadPercent();
        taskLocal.setDownloadTime(task.getDownloadTime());
        return taskLocal;
    }

    public DownloadTask toTask() {
        DownloadTask downloadTask = new DownloadTask(getData(), mSavePath);
        // A restored task always starts in state 7, whatever its state was before;
        // DownloadScheduler.startDownload resets state 7 to 1 when the id is in its wait list.
        downloadTask.setState(7);
        downloadTask.setTotalSize(mTotalSize);
        downloadTask.setAlreadyDownloadPercent(mDownloadPercent);
        downloadTask.setDownloadTime(mDownloadTime);
        return downloadTask;
    }

    /**
     * Returns the first non-null bean in the order wallpaper, font, ring, emoticon. Returns null
     * when none is set, for example when the JSON had none of the four keys.
     */
    private BaseInfoBean getData() {
        if (mWallpaperInfoBean != null) {
            return mWallpaperInfoBean;
        } else if (mFontInfoBean != null) {
            return mFontInfoBean;
        } else if (mRingInfoBean != null) {
            return mRingInfoBean;
        } else if (mExpressionInfoBean != null) {
            return mExpressionInfoBean;
        }
        return null;
    }

    /**
     * A null bean matches no instanceof check and changes nothing. The checks are separate ifs,
     * not else-ifs, so a bean matching more than one type fills each matching field.
     */
    private void putData(BaseInfoBean info) {
        if (info instanceof WallpaperInfoBean) {
            mWallpaperInfoBean = (WallpaperInfoBean) info;
        }
        if (info instanceof FontInfoBean) {
            mFontInfoBean = (FontInfoBean) info;
        }
        if (info instanceof RingInfoBean) {
            mRingInfoBean = (RingInfoBean) info;
        }
        if (info instanceof ExpressionInfoBean) {
            mExpressionInfoBean = (ExpressionInfoBean) info;
        }
    }

    public long getDownloadTime() {
        return mDownloadTime;
    }

    public void setDownloadTime(long downloadTime) {
        mDownloadTime = downloadTime;
    }

}
