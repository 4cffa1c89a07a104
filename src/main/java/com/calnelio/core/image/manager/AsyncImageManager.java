/*
 * Loads bitmaps for views through three levels: an in-memory LRU cache, then files under a per-tab
 * folder on external storage, then an HTTP download saved into that folder. It also downloads full
 * wallpaper images, reports their pixel size and broadcasts the outcome. getInstance keeps one
 * shared instance that owns two named worker pools, one reading storage and one downloading, and a
 * storage miss hands its work to the download pool. Results reach callers on the main thread
 * through a Handler, and loadImage callers asking for the same image share one entry in a
 * name-keyed callback map. A database table records per-file download state, and a connectivity
 * receiver pauses and restarts the download pool.
 */
package com.calnelio.core.image.manager;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calnelio.core.data.GlobalBuildConstant;
import com.calnelio.core.database.DataBaseHelper;
import com.calnelio.core.image.cache.IImageCache;
import com.calnelio.core.image.cache.LruImageCache;
import com.calnelio.core.image.util.CountingInputStream;
import com.calnelio.core.image.util.ProgressListener;
import com.calnelio.core.net.HttpRequestUtils;
import com.calnelio.core.thread.LoadImageThreadPoolManager;
import com.calnelio.core.thread.ThreadTask;
import com.calnelio.core.tools.LogUtils;
import com.calnelio.core.tools.phonemachine.ConfigurationInfo;
import com.calnelio.core.tools.phonemachine.PhoneMachine;
import com.calnelio.core.tools.util.FileUtil;
import com.calnelio.core.tools.util.ImagePathUtil;
import com.calnelio.core.tools.util.LoadImageUtil;
import com.calnelio.core.tools.util.MD5Util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpResponse;

/**
 * <br>功能描述:异步加载图片管理器</br>
 * <br>功能详细描述:</br>
 * <br>注意:</br>
 */
public class AsyncImageManager
{
    //图片从内存加载
    public static final int IMAGE_LOAD_SOURCE_MEMERY = 0;
    //图片从SD卡加载
    public static final int IMAGE_LOAD_SOURCE_SD = 1;
    //图片从网络加载
    public static final int IMAGE_LOAD_SOURCE_NERWORK = 2;
    //下载成功后发送广播的ACTION
    public static final String WALLPAPER_DOWNLOAD_SUCCESS_ACTION = "action.com.gto.store.wallpaper.download";
    //表示图片下载成功
    public final static String WALLPAPER_DOWNLOAD_SUCCESS = "wallpaper_download_success";
    //下载返回值
    public final static String WALLPAPER_DOWNLOAD_RETURN_VALUE = "wallpaper_download_return_value";
    //下载产品来源
    public static final String WALLPAPER_DOWNLOAD_PRODUCT_SOURCE = "wallpaper_download_product_source";
    //没有下载
    private static final int DOWNLOAD_STATE_NO_DOWNLOAD = -1;
    //正在下载
    private static final int DOWNLOAD_STATE_DOWNLOADING = 0;
    //下载完成
    private static final int DOWNLOAD_STATE_DOWNLOAD_FINISH = 1;
    //唯一实例
    private static AsyncImageManager sInstance = null;
    //上下文
    private Context mContext;
    //图片缓存管理
    private IImageCache mImageCache = null;
    // 里面开了2条线程
    private LoadImageThreadPoolManager mLoadImageFromSdThreadPoolManager = null;
    // 里面开了2条线程,无网时暂停
    private LoadImageThreadPoolManager mLoadImageFromNetWorkThreadPoolManager = null;
    //图片加载状态监听器集合
    private ConcurrentHashMap<String, ImageLoadStateListener> mCallBackMap;
    //图片加载UI线程Handler
    private Handler mMainHandler = null;
    //回调集合操作锁
    private byte[] mCallBackMapOperationLock = new byte[0];
    //下载图片回调集合
    private ConcurrentHashMap<String, WallpaperDownloadStateListener> mWallpaperDownlaodCallBackMap;
    //下载图片回调操作锁
    private byte[] mWallpaperDownlaodCallBackMapLock = new byte[0];
    //下载状态数据库
    private DataBaseHelper mDataBaseHelper;
    //下载状态数据库操作锁
    private byte[] mDataBaseLock = new byte[0];
    //网络切换广播接收者
    private NetworksBroadcastReceiver mNetworksBroadcastReceiver;

    /*
     * 初始化操作
     */
    public AsyncImageManager(Context context)
    {
        // The application context is kept so the shared instance and the receiver registered below
        // do not hold an Activity; the database, network checks and broadcasts all use this field,
        // so it must be set before anything else.
        this.mContext = context.getApplicationContext();
        // 获取下载图片数据库
        mDataBaseHelper = DataBaseHelper.getInstance(mContext);
        // 缓存
        mImageCache = new LruImageCache(getCacheSizeByDeviceLevel());

        // 从网络读取图片
        LoadImageThreadPoolManager.buildInstance(
                "load_image_from_network_thread_pool_manager_name",
                2, getTaskCountByNetworkType(), 20, TimeUnit.SECONDS, false);
        // The pool is built under a name and then fetched back by that same name, so the two
        // string literals must stay identical. The download task count comes from the network type
        // at this moment only; nothing later in this class recomputes it when the network changes.
        mLoadImageFromNetWorkThreadPoolManager = LoadImageThreadPoolManager
                .getInstance("load_image_from_network_thread_pool_manager_name");

        // 从sd卡读取图片
        LoadImageThreadPoolManager.buildInstance(
                "load_image_from_sd_thread_pool_manager_name",
                2, getTaskCountReadSDByDeviceLevel(), 20, TimeUnit.SECONDS, false);
        // Same build-then-fetch-by-name sequence for the pool that reads storage, sized by device
        // level through getTaskCountReadSDByDeviceLevel.
        mLoadImageFromSdThreadPoolManager = LoadImageThreadPoolManager
                .getInstance("load_image_from_sd_thread_pool_manager_name");

        // Handler bound to the main looper; every result, size and progress runnable posted by
        // this class runs on the UI thread through it.
        mMainHandler = new Handler(Looper.getMainLooper());
        // 回调集合
        mCallBackMap = new ConcurrentHashMap<String, ImageLoadStateListener>();
        // 壁纸下载回调集合
        mWallpaperDownlaodCallBackMap = new ConcurrentHashMap<String, WallpaperDownloadStateListener>();
        // 无网络时先暂停
        if (!PhoneMachine.isNetworkOK(this.mContext))
        {
            // Starting paused while offline keeps download tasks from running until
            // NetworksBroadcastReceiver sees an available network and restarts the pool.
            mLoadImageFromNetWorkThreadPoolManager.pause();
        }
        // 注册网络状态监听
        mNetworksBroadcastReceiver = new NetworksBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        // This is the system connectivity-change broadcast; NetworksBroadcastReceiver tests for
        // the same literal before acting.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Registered on the application context; this class has no unregister call, so the
        // receiver stays registered for the life of the instance, including after onDestory.
        mContext.registerReceiver(mNetworksBroadcastReceiver, filter);
    }

    /**
     * 取得实例
     * @param context
     * @return
     */
    public static synchronized AsyncImageManager getInstance(Context context)
    {
        // Both methods are synchronized on the class, so two threads cannot create two instances;
        // only the first call's context is used and later contexts are ignored.
        init(context);
        return sInstance;
    }

    /**
     *
     * <br>功能简述:初始化实例
     * <br>功能详细描述:
     * <br>注意:
     * @param context
     */
    public static synchronized void init(Context context)
    {
        if (sInstance == null)
        {
            // Creation happens once; the constructor registers a receiver and builds the pools, so
            // calling the public constructor directly would repeat that work.
            sInstance = new AsyncImageManager(context);
        }
    }

    /**
     *
     * <br>功能简述:根据设备，取相应缓存大小
     * <br>功能详细描述:
     * <br>注意:
     * @return
     */
    private int getCacheSizeByDeviceLevel()
    {
        //默认缓存大小
        int cacheSize = 5 * 1024 * 1024;
        //取设备等级
        int deviceLevel = ConfigurationInfo.getDeviceLevel();
        //SDK 10（2.3）及以下按等级3处理
        if(Build.VERSION.SDK_INT <= 10)
        {
            // SDK 10 and below is forced to level 3, which falls into the default branch below and
            // keeps the 5 MB cache whatever the real device level is.
            deviceLevel = 3;
        }
        //根据等级数取缓存大小
        switch (deviceLevel)
        {
        // Level 1 gets 16 MB and level 2 gets 10 MB; level 3 and any unknown value keep the 5 MB
        // default. The byte count is handed to the LruImageCache constructor.
        case 1:
            cacheSize = 16 * 1024 * 1024;
            break;
        case 2:
            cacheSize = 10 * 1024 * 1024;
            break;
        default:
            break;

        }
        return cacheSize;
    }

    /**
     *
     * <br>功能简述:根据设备等级，取相应任务数
     * <br>功能详细描述:
     * <br>注意:
     * @return
     */
    private int getTaskCountReadSDByDeviceLevel()
    {
        //默认任务数量
        int taskCount = 3;
        //取设备等级
        int deviceLevel = ConfigurationInfo.getDeviceLevel();
        //SDK 10（2.3）及以下按等级3处理
        if(Build.VERSION.SDK_INT <= 10)
        {
            // Same rule as the cache size: older systems are forced to level 3, which selects 2
            // storage-reading tasks below.
            deviceLevel = 3;
        }
        //根据等级数取任务数量
        switch (deviceLevel)
        {
        // Levels 1, 2 and 3 map to 4, 3 and 2 tasks; any other level keeps the starting value of
        // 3.
        case 1:
            taskCount = 4;
            break;
        case 2:
            taskCount = 3;
            break;
        case 3:
            taskCount = 2;
            break;
        default:
            break;

        }
        return taskCount;
    }

    /**
     * <br>功能简述:根据网络类型和设备等级，取相应任务数量
     * <br>功能详细描述:
     * <br>注意:
     * @return
     */
    private int getTaskCountByNetworkType()
    {
        //默认任务数量
        int taskCount = 4;
        //取网络类型
        int networkType = PhoneMachine.getNetworkType(this.mContext);
        //取设备等级
        int deviceLevel = ConfigurationInfo.getDeviceLevel();

        //SDK 10（2.3）及以下按等级3处理
        if(Build.VERSION.SDK_INT <= 10)
        {
            // Example: a level-1 device on SDK 9 using WIFI is forced to level 3 and gets 4 tasks
            // instead of 6.
            deviceLevel = 3;
        }

        // Network type codes follow the inline labels: 1 WIFI, 2 2G, 3 3G, 4 4G. Any other code,
        // such as when there is no network at start-up, gives 3 tasks.
        switch (networkType)
        {
        case 1:// WIFI
            switch (deviceLevel)
            {
            case 1:
                taskCount = 6;
                break;
            case 2:
                taskCount = 5;
                break;
            case 3:
                taskCount = 4;
                break;
            default:
                taskCount = 5;
                break;
            }
            break;
        // On 2G every device level, known or unknown, gets 2 tasks.
        case 2:// 2G网络
            switch (deviceLevel)
            {
            case 1:
                taskCount = 2;
                break;
            case 2:
                taskCount = 2;
                break;
            case 3:
                taskCount = 2;
                break;
            default:
                taskCount = 2;
                break;
            }
            break;
        // On 3G there is no case for level 2 or unknown levels, so they keep the starting value of
        // 4. That puts level 2 (4) above level 3 (3) and below level 1 (5).
        case 3:// 3G网络
            switch (deviceLevel)
            {
            case 1:
                taskCount = 5;
                break;
            case 3:
                taskCount = 3;
                break;
            default:
                break;

            }
            break;
        case 4:// 4G网络
            switch (deviceLevel)
            {
            case 1:
                taskCount = 6;
                break;
            case 2:
                taskCount = 5;
                break;
            case 3:
                taskCount = 4;
                break;
            default:
                taskCount = 5;
                break;
            }
            break;
        // Unknown network codes give 3 tasks regardless of device level.
        default:
            taskCount = 3;
            break;
        }
        return taskCount;
    }

    /**
     * <br>功能简述:在主线程中运行runnable
     * <br>功能详细描述:
     * <br>注意:
     * @param runnable
     */
    private void runOnMainThread(Runnable runnable)
    {
        // post only queues the runnable, so a callback delivered this way runs after the current
        // main-thread message even if the caller is already on the main thread.
        mMainHandler.post(runnable);
    }

    /**
     * <br>功能简述:取相应图片的下载状态
     * <br>功能详细描述:
     * <br>注意:
     * @param imageName 图片名
     * @return -1：无下载记录；0：下载中；1：下载完成
     */
    private int getDownloadState(String imageName)
    {
        // The lock serializes every ImageDownloadMark access across pool threads. The method
        // returns -1 when no row matches and also when the query throws, so a database error reads
        // the same as never downloaded. Only the first matching row is read.
        Cursor cursor = null;
        int downloadState = -1;
        synchronized (mDataBaseLock)
        {
            try
            {
                cursor = mDataBaseHelper.query("ImageDownloadMark",
                        null, "imagename" + "=?", new String[]{
                                 imageName
                        }, null, null, null);
                // moveToFirst is false on an empty result, which leaves the -1 default in place.
                if(cursor.moveToFirst())
                {
                    downloadState = cursor.getInt(cursor.getColumnIndex("state"));
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                if (cursor != null)
                {
                    // Closing in finally releases the cursor whether the read succeeded or threw.
                    cursor.close();
                }
            }
        }
        return downloadState;
    }

    /**
     * <br>功能简述:标记下载中状态
     * <br>功能详细描述:
     * <br>注意:
     * @param imageName
     */
    private void setImageDownloadingState(String imageName)
    {
        // Adds a row with state 0. The only caller, saveImgFromNetwork, inserts only after
        // getDownloadState returned -1 for the name.
        ContentValues values = new ContentValues();
        values.put("imagename", imageName);
        values.put("state", DOWNLOAD_STATE_DOWNLOADING);
        synchronized (mDataBaseLock)
        {
            mDataBaseHelper.insert("ImageDownloadMark", values);
        }
    }

    /**
     * <br>功能简述:删除下载中状态
     * <br>功能详细描述:
     * <br>注意:
     * @param imageName
     */
    private void deleteImageDownloadingState(String imageName)
    {
        // Removes every row for the name. getOriginalImgSize calls this right before starting a
        // download, so saveImgFromNetwork then reads -1 and inserts a fresh downloading row.
        synchronized (mDataBaseLock)
        {
            mDataBaseHelper.delete("ImageDownloadMark",
                    "imagename" + "=?",
                    new String[]{
                            imageName
                    });
        }
    }

    /**
     * <br>功能简述:更新下载状态为下载完成
     * <br>功能详细描述:
     * <br>注意:
     * @param imageName
     */
    private void updateImageDownloadingState(String imageName)
    {
        synchronized (mDataBaseLock)
        {
            // Sets state 1 on the row for the name. It is called only after a marked download
            // succeeds, and that row was inserted or already present when saveImgFromNetwork
            // began.
            ContentValues values = new ContentValues();
            values.put("state", DOWNLOAD_STATE_DOWNLOAD_FINISH);
            mDataBaseHelper.update("ImageDownloadMark",
                    values, "imagename" + "=?",
                    new String[]{
                            imageName
                    });
            return;
        }
    }

    /**
     *
     * @Title: generateImageName
     * @Description: 根据图片链接名生产图片名
     * @param imgUrl
     * @return
     */
    private String generateImageName(String imgUrl)
    {
        //使用MD5生成图片名
        String imageName = MD5Util.md5(imgUrl);
        //如果为空或为空串
        if (TextUtils.isEmpty(imageName))
        {
            //取字符串哈希码为图片名
            imageName = Integer.toString(imgUrl.hashCode());
        }
        // The MD5 text is the normal name. When MD5Util returns null or empty, the URL's hashCode
        // is used as decimal text, which can start with a minus sign. File names and memory-cache
        // keys both come from this method, so a given URL always maps to the same name.
        return imageName;
    }

    /**
     *
     * <br>功能简述:根据图名，生成.png后缀的图片名
     * <br>功能详细描述:
     * <br>注意:
     * @param imgName
     * @return
     */
    private String getImageNameWithPng(String imgName)
    {
        // The wallpaper path stores files as name plus ".png", while loadImage and
        // loadImageForList store the bare name. The two paths therefore never share a file for the
        // same URL.
        return imgName + ".png";
    }

    /**
     * 从内存中读取图片
     * @param imageName
     * @return Bitmap
     */
    private Bitmap loadImgFromMemery(String imageName)
    {
        // An empty name returns null without touching the cache. A null result counts as a memory
        // miss and sends the caller on to storage.
        Bitmap bitmap = null;
        // 判断名称是否为空
        if (!TextUtils.isEmpty(imageName)) // 不为空
        {
            bitmap = mImageCache.get(imageName); // 从缓存中取图
        }
        return bitmap;
    }

    /**
     * <br>功能简述:加载符合显示控件的图片
     * <br>功能详细描述:
     * <br>注意:
     * @param file图片文件
     * @param viewWidth显示图片控件的宽
     * @param viewHeight显示图片控件的高
     * @param isExceed图片大小是否可超出控件
     * @return
     */
    private Bitmap loadBitmapFixToView(File file,
            int viewWidth, int viewHeight, boolean isExceed)
    {
        // A null or missing file returns null without decoding anything.
        Bitmap bitmap = null;
        if (file != null && file.exists())
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass reads only the header into outWidth and outHeight and allocates no
            // pixel memory.
            options.inJustDecodeBounds = true; // 设置为只解析图片的头部，以获得尺寸
            BitmapFactory.decodeFile(file.getAbsolutePath(), options); // 解析

            // Each scale is image size divided by view size. Example: a 1000×800 image for a
            // 200×200 view gives hScale 4.0 and wScale 5.0. With isExceed the smaller value, 4, is
            // used, so one side may exceed the view; otherwise the larger value, 5, is used and
            // the image fits inside. A scale under 0.5 rounds to 0, which BitmapFactory treats as
            // 1. A view side of 0 makes the scale infinite, and Math.round gives
            // Integer.MAX_VALUE.
            float hScale = (float) options.outHeight / viewHeight;
            float wScale = (float) options.outWidth / viewWidth;
            options.inSampleSize = (isExceed ? Math.round(Math.min(hScale, wScale))
                    : Math.round(Math.max(hScale, wScale))); // 设置缩放大小
            // Second pass decodes pixels using the sample size just computed.
            options.inJustDecodeBounds = false; // 完全解码
            boolean canOOM = false;
            try
            {
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            }
            catch (OutOfMemoryError er)
            {
                er.printStackTrace();
                canOOM = true;
            }
            // 如果OOM，则增大缩放比例后重试
            while ((bitmap == null) && (canOOM))
            {
                // Each OutOfMemoryError raises inSampleSize by one and decodes again, so a failure
                // at 4 retries at 5, then 6, and so on. The loop stops at the first decode that
                // does not throw, even if that decode returns null.
                canOOM = false;
                options.inSampleSize += 1;
                try
                {
                    bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                }
                catch (OutOfMemoryError er)
                {
                    er.printStackTrace();
                    canOOM = true;
                }
            }
        }
        return bitmap;
    }

    /**
     *
     * @Title: loadImgFromSD
     * @Description: 从SD卡中加载图片
     * @param imgPath 图片文件夹
     * @param imgName 图片名称
     * @param viewWidth 图片要放入的控件的宽
     * @param viewHeight 图片要放入的控件的高
     * @param isExceed 图片是否可以大于控件
     * @return
     */
    private Bitmap loadImgFromSD(String imgPath, String imgName, int viewWidth,
            int viewHeight, boolean isExceed)
    {
        // Storage availability is checked on every call. Both OutOfMemoryError and any Exception
        // are swallowed into a null result, so callers treat every failure as not on disk.
        Bitmap bitmap = null;
        try
        {
            // 判断SD卡可用
            if (FileUtil.isSDCardAvaiable())
            {
                // The folder and the name are joined by plain string concatenation with no
                // separator added.
                File file = new File(imgPath + imgName);

                if (file.exists())
                {
                    bitmap = loadBitmapFixToView(file, viewWidth, viewHeight, isExceed); // 根据控制宽高，缩放解码图片
                }
            }
        }
        catch (OutOfMemoryError err)
        {
            err.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 用HttpClient下载图片并保存到SD卡
     * @param imgPath
     * @param imgName
     * @param imgUrl
     * @return
     */
    private boolean saveImagFromHttpClient(String imgPath, String imgName, String imgUrl, ProgressListener progressListener)
    {
        // Used on SDK 8 and below, and as the fallback when HttpURLConnection fails the TLS
        // handshake. Only 200 and 203 responses that carry an entity are written; any other status
        // returns false and writes nothing.
        InputStream inputStream = null;
        boolean isSuccess = false;
        HttpResponse httpResponse = null;
        try
        {
            // 用httpclient取图片的输入流
            httpResponse = HttpRequestUtils.executeHttpRequest(imgUrl);
            if (httpResponse != null && httpResponse.getStatusLine() != null
                    && (httpResponse.getStatusLine().getStatusCode() == 200 || httpResponse
                    .getStatusLine().getStatusCode() == 203)
                    && httpResponse.getEntity() != null)
            {
                inputStream = httpResponse.getEntity().getContent();
                // HttpEntity reports -1 when the length is unknown, and that value goes to
                // CountingInputStream unchanged as the total.
                long totalSize = httpResponse.getEntity().getContentLength();

                // 构造监听过程的输入流
                CountingInputStream mFilterInputStream = new CountingInputStream(inputStream,
                        totalSize, progressListener);

                // The counting wrapper is built before this check. The save runs only when the raw
                // stream exists, and it reads through the wrapper so the progress listener is
                // attached to the bytes written.
                if (inputStream != null)
                {
                    isSuccess = FileUtil.saveInputStreamToSDFile(mFilterInputStream, imgPath + imgName);
                }
            }
        }
        // 获取图片出错
        catch (IOException err)
        {
            LogUtils.w(AsyncImageManager.class.getName(),
                    "AsyncImageManager--saveImagFromHttpClient++IOException");
            err.printStackTrace();
        }
        catch (Exception e)
        {
            LogUtils.w(AsyncImageManager.class.getName(),
                    "AsyncImageManager--saveImagFromHttpClient++Exception");
            e.printStackTrace();
        }
        finally
        {
            // Only the raw stream is closed here, on every path including failures; a failure
            // while closing is logged and does not change the result.
            if (inputStream != null)
            {
                try
                {
                    inputStream.close();
                }
                catch (Exception e)
                {
                    LogUtils.w(AsyncImageManager.class.getName(),
                            "AsyncImageManager--saveImagFromHttpClient++InputStreamCloseException");
                    e.printStackTrace();
                }
            }
        }
        // The result is whatever saveInputStreamToSDFile returned; any exception before that point
        // leaves it false.
        return isSuccess;
    }

    /**
     * <br>功能简述:根据网络类型，取相应的读取超时时间
     * <br>功能详细描述:
     * <br>注意:
     * @return
     */
    private int getReadTimeOutFromNetwork()
    {
        //默认为WIFI超时时间
        int readTimeOut = 30000;
        //取网络服务商类型
        int netType = PhoneMachine.getNetworkType(mContext);
        //根据网络服务商类型，取相应超时时间
        switch (netType)
        {
        // Read timeouts in milliseconds by network type: WIFI 30 s, 2G 60 s, 3G 45 s, 4G 30 s.
        // Other codes keep the 30 s default.
        case 1://WIFI
            readTimeOut = 30 * 1000;
            break;
        case 2://2G
            readTimeOut = 60 * 1000;
            break;
        case 3://3G
            readTimeOut = 45 * 1000;
            break;
        case 4://4G
            readTimeOut = 30 * 1000;
            break;
        default:
            break;
        }
        return readTimeOut;
    }

    /**
     *
     * <br>功能简述:创建Http连接
     * <br>功能详细描述:
     * <br>注意:连接时间为10s，读取超时时间根据网络情况为30s-1min
     * @param imgUrl
     * @return
     * @throws Exception
     */
    public HttpURLConnection createURLConnection(String imgUrl)
            throws Exception
    {
        //取URL
        URL url = new URL(imgUrl);
        //设置链接及超时时间
        HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
        // The connect timeout is fixed at 10 s, and the read timeout is taken from the network
        // type at call time. openConnection does not connect; the request happens when
        // saveImgFromNetwork calls getContent. A URL whose connection is not an HttpURLConnection
        // throws ClassCastException here, and the caller's generic catch turns that into false.
        urlConnection.setConnectTimeout(10000);
        urlConnection.setReadTimeout(getReadTimeOutFromNetwork());
        //返回链接
        return urlConnection;
    }

    /*
     * 从网络中获取图片，下载同时计算下载进度
     */
    private boolean saveImgFromNetwork(String imgPath, String imgName, String imgUrl,
            boolean hasDownLoadMark, ProgressListener progressListener)
    {
        //取下载状态
        if (hasDownLoadMark && (getDownloadState(imgName) == DOWNLOAD_STATE_NO_DOWNLOAD))
        {
            //标记为下载中
            setImageDownloadingState(imgName);
        }
        // When hasDownLoadMark is set, the row above is inserted only if none exists. The
        // wallpaper path deletes the row just before calling, so it always inserts; loadImage and
        // loadImageForList pass false and record nothing.
        boolean isSuccess = false;
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;

        //android2.2及以下使用HttpClient实现下载图片
        if (Build.VERSION.SDK_INT <= 8)
        {
            // SDK 8 and below uses HttpClient only and never reaches the HttpURLConnection branch.
            isSuccess = saveImagFromHttpClient(imgPath, imgName, imgUrl, progressListener);
        }
        //其余版本使用HttpURLConnection实现下载图片
        else
        {
            try
            {
                //创建http连接
                urlConnection = createURLConnection(imgUrl);
                //创建连接数输入流
                inputStream = (InputStream) urlConnection.getContent();
                //取连接总大小
                long totalSize = urlConnection.getContentLength();
                //根据输入流和总大小，创建下载计量输入流，并传入下载进度监听对象
                CountingInputStream mFilterInputStream = new CountingInputStream(inputStream,
                        totalSize, progressListener);
                // The wrapper is never null right after construction, so the save always runs.
                // getContentLength returns -1 when the server gives no length, and that value is
                // passed to CountingInputStream as the total.
                if (mFilterInputStream != null)
                {
                    //保存到SD卡
                    isSuccess = FileUtil.saveInputStreamToSDFile(mFilterInputStream, imgPath + imgName);
                }

            }
            catch (OutOfMemoryError err)
            {
                // Out-of-memory and read timeouts end as false; unlike the generic catch, neither
                // prints a stack trace.
                isSuccess = false;
                LogUtils.w(AsyncImageManager.class.getName(),
                        "AsyncImageManager--saveImgFromNetwork++OutOfMemoryError");
            }
            catch (SocketTimeoutException e)
            {
                isSuccess = false;
            }
            // 由于不信任的证书或者核实证书持有者身份时失败，SSL握手将会被拒绝
            catch (SSLHandshakeException e)
            {
                // 使用httpclient实现下载
                isSuccess = saveImagFromHttpClient(imgPath, imgName, imgUrl, progressListener);
                // A TLS handshake failure retries the whole download once through HttpClient,
                // inside this catch and before the finally block closes the first connection. The
                // trace is printed only if the retry also fails.
                if (!isSuccess)
                {
                    e.printStackTrace();
                }
            }
            catch (Exception e)
            {
                isSuccess = false;
                e.printStackTrace();
            }
            finally
            {
                // The stream is closed and the connection disconnected on every path, including
                // after the HttpClient retry.
                if (inputStream != null)
                {
                    try
                    {
                        inputStream.close();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                if (urlConnection != null)
                {
                    urlConnection.disconnect();
                }
            }
        }
        // Only a successful marked download moves the row to finished. A failed one leaves the row
        // at downloading, which getOriginalImgSize treats as not finished: it deletes the row and
        // downloads again on the next request.
        if(hasDownLoadMark && isSuccess)
        {
            updateImageDownloadingState(imgName);//更新下载状态为下载完成
        }
        return isSuccess;
    }

    /*
     * 图片读取回调
     */
    private void loadImageCallBack(Bitmap bitmap, String imgUrl, boolean isSuccess, int loadSource,
            AsyncImageLoadedCallBack callBack)
    {
        // Captures the result and posts it to the main looper. A null callback is tolerated
        // because the runnable skips it.
        runOnMainThread(new ImageLoadedCallBackRunnable(bitmap, imgUrl, isSuccess, loadSource,
                callBack));
    }

    /*
     * 获取图片大小回调
     */
    private void getImageSizeCallBack(float width, float height, String imgUrl, boolean isSuccess,
            int loadSource, AsyncImageSizeCallBack callBack)
    {
        // Same hand-off for size results; a null callback is skipped on the main thread.
        runOnMainThread(new ImageSizeCallBackRunnable(width, height, imgUrl, isSuccess, loadSource,
                callBack));
    }

    /*
     * 保存壁纸
     */
    public void saveWallpaperFromNetwork(String imgUrl, String tabType, Object returnValue,
            ProgressListener progressListener)
    {
        // Runs the getOriginalImgSize path with no size callback, so the caller learns the outcome
        // from the progress listener and the broadcast carrying returnValue.
        getOriginalImgSize(imgUrl, tabType, returnValue, null, progressListener);
    }

    /**
     * <br>功能简述:添加图片状态监听
     * <br>功能详细描述:
     * <br>注意:
     * @param progressListener
     * @param imageSizeCallBack
     * @param asyncImageLoadedCallBack
     */
    private void addImageLoadStateListener(String imgName, AsyncImageLoadedCallBack asyncImageLoadedCallBack,
                AsyncImageSizeCallBack imageSizeCallBack, ProgressListener progressListener)
    {
        // The lock plus putIfAbsent means two callers racing on a new name end up with the same
        // listener object, the later one adopting what is already stored. The same lock guards the
        // iterate-and-clear in the loading tasks, so appends never interleave with delivery.
        synchronized (mCallBackMapOperationLock)
        {
            ImageLoadStateListener stateListener = mCallBackMap.get(imgName);
            //如果集合为空
            if(stateListener == null)
            {
                //加入列表中
                ImageLoadStateListener stateListenerTemp = new ImageLoadStateListener();
                // putIfAbsent returns the value already present, or null when this call stored the
                // new listener, which is then used.
                stateListener = mCallBackMap.putIfAbsent(imgName, stateListenerTemp);
                if(stateListener == null)
                {
                    stateListener = stateListenerTemp;
                }
            }
            // Callbacks are appended without a duplicate check. The same callback registered twice
            // is called twice. The lists are emptied after a network or SD result, on the
            // pool-unavailable paths and by onDestory.
            if(stateListener != null)
            {
                //添加进度监听
                if(progressListener != null)
                {
                    stateListener.addProgressListener(progressListener);
                }
                //添加图片大小回调
                if (imageSizeCallBack != null)
                {
                    stateListener.addAsyncImageSizeCallBack(imageSizeCallBack);
                }
                //添加图片读取完成回调
                if (asyncImageLoadedCallBack != null)
                {
                    stateListener.addAsyncImageLoadedCallBack(asyncImageLoadedCallBack);
                }
            }
        }
    }

    /**
     * <br>功能简述:添加下载图片状态监听
     * <br>功能详细描述:
     * <br>注意:
     * @param imgName
     * @param imageSizeCallBack
     * @param progressListener
     */
    private void changeWallpaperDownloadStateListener(String imgName, AsyncImageSizeCallBack imageSizeCallBack,
            ProgressListener progressListener)
    {
        // Unlike addImageLoadStateListener, this keeps one size callback and one progress listener
        // per image. A newer caller replaces the older one, so only the latest requester of a
        // download hears about it. Null arguments leave the current values in place.
        synchronized (mWallpaperDownlaodCallBackMapLock)
        {
            WallpaperDownloadStateListener stateListener = mWallpaperDownlaodCallBackMap.get(imgName);
            //如果集合为空
            if(stateListener == null)
            {
                //加入集合中
                WallpaperDownloadStateListener stateListenerTemp = new WallpaperDownloadStateListener();
                stateListener = mWallpaperDownlaodCallBackMap.putIfAbsent(imgName, stateListenerTemp);
                if(stateListener == null)
                {
                    stateListener = stateListenerTemp;
                }
            }
            if(stateListener != null)
            {
                //取代原有进度监听
                if(progressListener != null)
                {
                    stateListener.setProgressListener(progressListener);
                }
                //取代图片大小回调监听
                if(imageSizeCallBack != null)
                {
                    stateListener.setAsyncImageSizeCallBack(imageSizeCallBack);
                }
            }
        }
    }

    /*
     * 从网络下载原图
     */
    private void startOriginalImgDownload(final String imgUrl, final String imgPath,
            final String imgName, final String imgNameWithPng , final String tabType, final Object returnValue,
            final AsyncImageSizeCallBack imageSizeCallBack)
    {
        // The image name given to ThreadTask here is the same value getOriginalImgSize later
        // passes to isHasTheSameTask for this download.
        ThreadTask task = new ThreadTask(tabType, imgName, imgUrl,
                null)
        {
            @Override
            public void run()
            {
                // 输出壁纸文件
                File file = null;
                // file stays null when storage is unavailable at task start. A successful download
                // then still broadcasts success but reports no size.
                if (FileUtil.isSDCardAvaiable())
                {
                    file = new File(imgPath + imgNameWithPng);
                }
                // 下载壁纸
                boolean isSuccess = saveImgFromNetwork(imgPath, imgNameWithPng, imgUrl, true, new ProgressListener()
                {
                    @Override
                    public void transferred(long progress)
                    {
                        // The listener is looked up in the map on every progress call rather than
                        // captured, so a caller that replaced it mid-download through
                        // changeWallpaperDownloadStateListener starts receiving values at once.
                        // Each value is posted to the main thread. The download above is saved as
                        // name plus ".png" with marking on.
                        synchronized (mWallpaperDownlaodCallBackMapLock)
                        {
                            if (mWallpaperDownlaodCallBackMap.get(imgName) != null)
                            {
                                ProgressListener listener = mWallpaperDownlaodCallBackMap.get(imgName).getProgressListener();
                                ProgressCallBackRunnable runnable = new ProgressCallBackRunnable(progress, listener);
                                runOnMainThread(runnable);
                            }
                        }
                    }
                });
                // The broadcast goes out on success and failure alike, and receivers tell the two
                // apart by WALLPAPER_DOWNLOAD_SUCCESS. returnValue is cast to Serializable, so a
                // non-null value that does not implement it throws ClassCastException here, before
                // any callback or broadcast.
                Intent intent = new Intent(WALLPAPER_DOWNLOAD_SUCCESS_ACTION);
                // 返回值
                intent.putExtra(WALLPAPER_DOWNLOAD_RETURN_VALUE, (Serializable)returnValue);
                // 设置产品来源
                intent.putExtra(WALLPAPER_DOWNLOAD_PRODUCT_SOURCE, GlobalBuildConstant.getDataSourceProductId(mContext));
                // 如果下载成功
                if (isSuccess)
                {
                    if (file != null && file.exists())
                    {
                        // Only the header of the saved file is read, to get its size without
                        // allocating pixels.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true; // 设置为只解析图片的头部，以获得尺寸
                        BitmapFactory.decodeFile(file.getAbsolutePath(), options); // 解析

                        float height = options.outHeight;
                        float width = options.outWidth;

                        synchronized (mWallpaperDownlaodCallBackMapLock)
                        {
                            if (mWallpaperDownlaodCallBackMap.get(imgName) != null)
                            {
                                AsyncImageSizeCallBack callback = mWallpaperDownlaodCallBackMap.get(imgName)
                                        .getAsyncImageSizeCallBack();
                                // Source 2 equals IMAGE_LOAD_SOURCE_NERWORK. The callback is read
                                // from the map at this point, so it reaches whoever registered
                                // last.
                                getImageSizeCallBack(width, height, imgUrl, true, 2, callback);
                            }
                        }
                    }
                    intent.putExtra(WALLPAPER_DOWNLOAD_SUCCESS, true);
                }
                else
                {
                    intent.putExtra(WALLPAPER_DOWNLOAD_SUCCESS, false);
                    synchronized (mWallpaperDownlaodCallBackMapLock)
                    {
                        if (mWallpaperDownlaodCallBackMap.get(imgName) != null)
                        {
                            AsyncImageSizeCallBack callback = mWallpaperDownlaodCallBackMap.get(imgName)
                                    .getAsyncImageSizeCallBack();
                            // Failure reports -1 for both width and height to the latest
                            // registered size callback.
                            getImageSizeCallBack(-1, -1, imgUrl, false, 2, callback);
                        }
                    }
                }
                // Sent on the application context after the callbacks have been posted.
                mContext.sendBroadcast(intent);

                synchronized (mWallpaperDownlaodCallBackMapLock)
                {
                    if (mWallpaperDownlaodCallBackMap.get(imgName) != null)
                    {
                        // Nulling both slots leaves the map entry in place but empty, so a later
                        // request starts with no stale listener. The entry itself is never removed
                        // from the map.
                        mWallpaperDownlaodCallBackMap.get(imgName).setAsyncImageSizeCallBack(null);
                        mWallpaperDownlaodCallBackMap.get(imgName).setProgressListener(null);
                    }
                }
            }
        };
        // Wallpaper downloads go through executeForWallpaper, not the execute used by loadImage.
        mLoadImageFromNetWorkThreadPoolManager.executeForWallpaper(task);
    }

    /**
     * 获得原图尺寸
     * @param imgUrl 图片的下载地址
     * @param tabType TAB类型
     * @param imageSizeCallBack 回调
     * @param progressListener 进度回调
     */
    public void getOriginalImgSize(String imgUrl, String tabType, Object returnValue,
            AsyncImageSizeCallBack imageSizeCallBack, ProgressListener progressListener)
    {
        // 参数错误
        if (imgUrl == null || tabType == null || !ImagePathUtil.sImagePathByTabMap.containsKey(tabType))
        {
            // Bad arguments are a null URL or tab, or a tab missing from
            // ImagePathUtil.sImagePathByTabMap. They report -1×-1 failure with source SD, called
            // directly on the main thread and posted otherwise.
            if (Looper.myLooper() == Looper.getMainLooper())
            {
                if (imageSizeCallBack != null)
                {
                    imageSizeCallBack.imageSizeBack(-1, -1, imgUrl, false,
                            IMAGE_LOAD_SOURCE_SD);
                }
            }
            else
            {
                getImageSizeCallBack(-1, -1, imgUrl, false, IMAGE_LOAD_SOURCE_SD, imageSizeCallBack);
            }
        }
        // 参数正确
        else
        {
            boolean isHttpUrl;
            String imgName;

            Pattern p = Pattern.compile("^((https|http|ftp)?://).*");
            Matcher m = p.matcher(imgUrl);

            // 如果是http开头
            if (m.find())
            {
                // 生成图片名
                imgName = generateImageName(imgUrl);
                isHttpUrl = true;
            }
            // 如果不是http开头
            else
            {
                // 不用修改
                imgName = imgUrl;
                isHttpUrl = false;
            }
            // 获得图片路径
            String imgPath = ImagePathUtil.sImagePathByTabMap.get(tabType);
            File file = null;
            try
            {
                // 标记为.png格式
                String imgNameWithPng = getImageNameWithPng(imgName);
                // file stays null when storage is unavailable; a download marked finished then
                // goes to the download branch, because the file check fails.
                if (FileUtil.isSDCardAvaiable())
                {
                    file = new File(imgPath + imgNameWithPng);
                }

                if (isHttpUrl)
                {
                    // 网络加载线程池可用
                    if (mLoadImageFromNetWorkThreadPoolManager != null && !mLoadImageFromNetWorkThreadPoolManager.isShutdown())
                    {
                        // 队列中已有相同任务，只更新监听
                        if (mLoadImageFromNetWorkThreadPoolManager.isHasTheSameTask(imgName))
                        {
                            // When the pool reports a task with this name, no new task starts.
                            // Only the listeners are swapped, and the running task's map lookups
                            // deliver its progress and result to them.
                            changeWallpaperDownloadStateListener(imgName, imageSizeCallBack, progressListener);
                        }
                        else
                        {
                            // 根据下载标记判断是否有原图，且已下载完成
                            if (getDownloadState(imgNameWithPng) == DOWNLOAD_STATE_DOWNLOAD_FINISH)
                            {
                                // 已有原图
                                if (file != null && file.exists())
                                {
                                    // Finished mark plus an existing file: only the header is
                                    // decoded, and the size is reported from storage with progress
                                    // 100. Nothing is downloaded.
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    // 设置为只解析图片的头部，以获得尺寸
                                    options.inJustDecodeBounds = true;
                                    BitmapFactory.decodeFile(file.getAbsolutePath(), options);

                                    float height = options.outHeight;
                                    float width = options.outWidth;
                                    if (Looper.myLooper() == Looper.getMainLooper())
                                    {
                                        if (imageSizeCallBack != null)
                                        {
                                            imageSizeCallBack.imageSizeBack(width, height, imgUrl, true,
                                                    IMAGE_LOAD_SOURCE_SD);
                                        }
                                        if (progressListener != null)
                                        {
                                            progressListener.transferred(100);
                                        }
                                    }
                                    else
                                    {
                                        getImageSizeCallBack(width, height, imgUrl, true,
                                                IMAGE_LOAD_SOURCE_SD, imageSizeCallBack);
                                        // Progress 100 is posted even when progressListener is
                                        // null, since the runnable skips a null listener.
                                        runOnMainThread(new ProgressCallBackRunnable(100, progressListener));
                                    }
                                }
                                // 本地无原图，且下载标记为完成
                                else
                                {
                                    // 加入下载队列
                                    changeWallpaperDownloadStateListener(imgName, imageSizeCallBack,
                                            progressListener);
                                    // 删除下载状态
                                    deleteImageDownloadingState(imgNameWithPng);
                                    // The row said finished but the file is gone. The row was just
                                    // deleted, so the new download records its state from scratch.
                                    startOriginalImgDownload(imgUrl, imgPath, imgName, imgNameWithPng, tabType, returnValue,
                                            imageSizeCallBack);
                                }

                            }
                            else
                            // 下载状态为未下载或下载中
                            {
                                // 加入下载队列
                                changeWallpaperDownloadStateListener(imgName, imageSizeCallBack,
                                        progressListener);
                                // 删除下载状态
                                deleteImageDownloadingState(imgNameWithPng);
                                // Rows left at downloading by an interrupted or failed attempt are
                                // deleted here too, so an old record never blocks a new download.
                                startOriginalImgDownload(imgUrl, imgPath, imgName, imgNameWithPng, tabType, returnValue,
                                        imageSizeCallBack);
                            }
                        }
                    }
                    else
                    {
                        // Download pool missing or shut down: failure with source network, called
                        // directly on the main thread and posted otherwise.
                        if (Looper.myLooper() == Looper.getMainLooper())
                        {
                            if (imageSizeCallBack != null)
                            {
                                imageSizeCallBack.imageSizeBack(-1, -1, imgUrl, false,
                                        IMAGE_LOAD_SOURCE_NERWORK);
                            }
                        }
                        else
                        {
                            getImageSizeCallBack(-1, -1, imgUrl, false,
                                    IMAGE_LOAD_SOURCE_NERWORK, imageSizeCallBack);
                        }
                    }
                }
                // 本地资源
                else
                {
                    // Non-URL names are looked up as name plus ".png" in the tab folder and only
                    // measured; this branch never downloads.
                    if (file != null && file.exists())
                    {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true; // 设置为只解析图片的头部，以获得尺寸
                        BitmapFactory.decodeFile(file.getAbsolutePath(), options); // 解析

                        float height = options.outHeight;
                        float width = options.outWidth;

                        if (Looper.myLooper() == Looper.getMainLooper())
                        {
                            if (imageSizeCallBack != null)
                            {
                                imageSizeCallBack.imageSizeBack(width, height, imgUrl, true,
                                        IMAGE_LOAD_SOURCE_SD);
                            }
                        }
                        else
                        {
                            getImageSizeCallBack(width, height, imgUrl, true,
                                    IMAGE_LOAD_SOURCE_SD, imageSizeCallBack);
                        }
                    }
                    else
                    {
                        if (Looper.myLooper() == Looper.getMainLooper())
                        {
                            if (imageSizeCallBack != null)
                            {
                                imageSizeCallBack.imageSizeBack(-1, -1, imgUrl, false,
                                        IMAGE_LOAD_SOURCE_SD);
                            }
                        }
                        else
                        {
                            getImageSizeCallBack(-1, -1, imgUrl, false,
                                    IMAGE_LOAD_SOURCE_SD, imageSizeCallBack);
                        }
                    }
                }
            }
            catch (Exception e)
            {
                // Any exception here, from the database, decoding or a callback run directly on
                // this thread, is printed and produces no callback.
                e.printStackTrace();
            }
        }
    }

    /**
     * <br>功能简述:异步加载原始图片
     * <br>功能详细描述:
     * <br>注意:
     * @param imgUrl 图片URL
     * @param tabType TAB类型
     * @param viewWidth显示图片控件的宽
     * @param viewHeight显示图片控件的高
     * @param isExceed图片大小是否可超出控件
     * @param bitmapOperator 网络下载的Bitmap后的处理方式
     * @param imageLoadedCallBack 回调
     */
    public void loadOriginalImgFromSDBySize(String imgUrl, String tabType, int viewWidth, int viewHeight,
            boolean isExceed, AsyncNetBitmapOperator bitmapOperator, AsyncImageLoadedCallBack imageLoadedCallBack)
    {
        String imgName;
        // The name is derived as in getOriginalImgSize, and the file read is the same name plus
        // ".png" that it downloads. This method therefore shows a wallpaper fetched there. It
        // never downloads, never uses the memory cache and does not check tabType.
        Pattern p = Pattern.compile("^((https|http|ftp)?://).*");
        Matcher m = p.matcher(imgUrl);

        // 如果是http开头
        if (m.find())
        {
            // 生成图片名
            imgName = generateImageName(imgUrl);
        }
        // 如果不是http开头
        else
        {
            // 不用修改
            imgName = imgUrl;
        }

        String imageNameWithPng = getImageNameWithPng(imgName);
        if (mLoadImageFromSdThreadPoolManager != null && !mLoadImageFromSdThreadPoolManager.isShutdown())
        {
            //读取路径
            final String imgPath = ImagePathUtil.sImagePathByTabMap.get(tabType);
            ThreadTask task = new ThreadTask(tabType, imgName, imgUrl, imageLoadedCallBack)
            {
                public void run()
                {
                    Bitmap bitmap = null;
                    try
                    {
                        // Each request gets its own task and callback, with no sharing through
                        // mCallBackMap; the bitmap is not stored in the memory cache.
                        bitmap = loadImgFromSD(imgPath, imageNameWithPng, viewWidth, viewHeight, isExceed);
                    }
                    catch (OutOfMemoryError e)
                    {
                        bitmap = null;
                        e.printStackTrace();
                    }
                    if (bitmap == null)
                    {
                        // A null bitmap means the file was missing, storage was unavailable or
                        // decoding failed; all three report failure with source SD.
                        loadImageCallBack(bitmap, imgUrl, false, IMAGE_LOAD_SOURCE_SD, imageLoadedCallBack);
                    }
                    else
                    {
                        loadImageCallBack(bitmap, imgUrl, true, IMAGE_LOAD_SOURCE_SD, imageLoadedCallBack);
                    }
                }
            };
            // Runs on the storage pool through execute.
            mLoadImageFromSdThreadPoolManager.execute(task);
        }
        else
        {
            if (Looper.myLooper() == Looper.getMainLooper())
            {
                // Called directly with no null check, so a main-thread caller must pass a non-null
                // callback; the posted path tolerates null.
                imageLoadedCallBack.imageLoaded(null, imgUrl, false, IMAGE_LOAD_SOURCE_SD);
            }
            else
            {
                loadImageCallBack(null, imgUrl, false, IMAGE_LOAD_SOURCE_SD, imageLoadedCallBack);
            }
        }
    }

    /**
     * <br>功能简述:读取指定大小的原图的接口
     * <br>功能详细描述:
     * <br>注意:
     * @param imgUrl 图片URL
     * @param tabType TAB类型
     * @param size 图片大小
     * @param bitmapOperator 读取后，对Bitmap的操作
     * @param imageLoadedCallBack 回调
     */
    public void loadImage(String imgUrl, String tabType, int size, AsyncNetBitmapOperator bitmapOperator,
            AsyncImageLoadedCallBack imageLoadedCallBack)
    {
        // Square target with isExceed true, so the decoded image covers the view on its shorter
        // side. Example: size 100 and a 400×300 image give scales 3 and 4, and the smaller, 3,
        // becomes inSampleSize.
        loadImage(imgUrl, tabType, size, size, true, bitmapOperator,
                imageLoadedCallBack);
    }

    /**
     * <br>功能简述:异步加载图片
     * <br>功能详细描述:
     * <br>注意:
     * @param imgUrl 图片URL
     * @param tabType TAB类型
     * @param viewWidth显示图片控件的宽
     * @param viewHeight显示图片控件的高
     * @param isExceed图片大小是否可超出控件
     * @param bitmapOperator 网络下载的Bitmap后的处理方式
     * @param imageLoadedCallBack 回调
     */
    public void loadImage(String imgUrl, String tabType, int viewWidth, int viewHeight,
            boolean isExceed, AsyncNetBitmapOperator bitmapOperator,
            AsyncImageLoadedCallBack imageLoadedCallBack)
    {
        //参数错误
        if (imgUrl == null || tabType == null || !ImagePathUtil.sImagePathByTabMap.containsKey(tabType))
        {
            // Bad arguments fail with source memory. The callback is called directly on the main
            // thread without a null check, so it must be non-null there.
            if (Looper.myLooper() == Looper.getMainLooper())
            {
                imageLoadedCallBack.imageLoaded(null, imgUrl, false, IMAGE_LOAD_SOURCE_MEMERY);
            }
            else
            {
                loadImageCallBack(null, imgUrl, false, IMAGE_LOAD_SOURCE_MEMERY,
                        imageLoadedCallBack);
            }
        }
        //参数正确
        else
        {
            //如果为本地资源文件
            if (!TextUtils.isEmpty(imgUrl) &&
                    imgUrl.startsWith("appcenter:/res/"))
            {
                //根据资源路径取图片
                Bitmap bitmap = LoadImageUtil.loadImgInAppRes(mContext, imgUrl
                        .substring("appcenter:/res/".length()));
                // URLs starting with "appcenter:/res/" are loaded synchronously from app resources
                // on the calling thread, bypassing the cache and both pools. If that load returns
                // null, execution continues below and the whole string is treated as an ordinary
                // URL.
                Bitmap temp = bitmap;
                //如果图片不为空
                if (temp != null)
                {
                    //如果当前为主线程
                    if (Looper.myLooper() == Looper.getMainLooper())
                    {
                        //直接回调
                        imageLoadedCallBack.imageLoaded(temp, imgUrl, true, IMAGE_LOAD_SOURCE_MEMERY);
                        // Returning here keeps a resource hit from also going through the cache
                        // lookup below.
                        return;
                    }
                    //否则在主线程中回调
                    loadImageCallBack(temp, imgUrl, true, IMAGE_LOAD_SOURCE_MEMERY, imageLoadedCallBack);
                    return;
                }
            }

            // Every string is hashed here, local names included, unlike getOriginalImgSize. The
            // stored file uses the bare MD5 name with no extension.
            String imgName = generateImageName(imgUrl);
            String imgPath = ImagePathUtil.sImagePathByTabMap.get(tabType);

            // 在内存中查询图片
            Bitmap bitmap = loadImgFromMemery(imgName);
            //内存中已存在该图片
            if (bitmap != null)
            {
                //若在主线程中
                if (Looper.myLooper() == Looper.getMainLooper())
                {
                    //直接回调
                    imageLoadedCallBack.imageLoaded(bitmap, imgUrl, true, IMAGE_LOAD_SOURCE_MEMERY);
                }
                else
                {
                    //否则在主线程中回调
                    loadImageCallBack(bitmap, imgUrl, true, IMAGE_LOAD_SOURCE_MEMERY, imageLoadedCallBack);
                }
            }
            //内存中暂无该图片
            else
            {
                //向回调集合中，加入响应监听
                addImageLoadStateListener(imgName, imageLoadedCallBack, null, null);
                //若此时读取SD卡加载队列正常
                if (mLoadImageFromSdThreadPoolManager != null && !mLoadImageFromSdThreadPoolManager.isShutdown())
                {
                    //建立读取SD卡读取线程
                    ThreadTask task = new ThreadTask(tabType, imgName, imgUrl, imageLoadedCallBack)
                    {
                        // Runs on a storage pool thread. A memory hit was already answered above;
                        // otherwise this request's callback was added to mCallBackMap under
                        // imgName before queuing. Results are delivered by walking that entry,
                        // which answers every caller that asked for the same image in the
                        // meantime.
                        public void run()
                        {
                            Bitmap bitmap = null;
                            try
                            {
                                //从SD卡中，加载符合参数大小的图片
                                bitmap = loadImgFromSD(imgPath, imgName, viewWidth, viewHeight, isExceed);
                                //如果SD卡中尚无该符合该大小的图片
                                if (bitmap == null)
                                {
                                    //若网络加载图片队列存在且正常
                                    if (mLoadImageFromNetWorkThreadPoolManager != null &&
                                            !mLoadImageFromNetWorkThreadPoolManager.isShutdown())
                                    {
                                        //向网络加载队列中加入从网络获取图片的加载任务
                                        ThreadTask task = new ThreadTask(tabType, imgName, imgUrl, imageLoadedCallBack)
                                        {
                                            // Download without a state mark or progress listener,
                                            // then decode the saved file at the requested size and
                                            // apply bitmapOperator. A null from the operator
                                            // counts as failure. The operated bitmap is what gets
                                            // cached and delivered.
                                            public void run()
                                            {
                                                Bitmap bitmap = null;
                                                try
                                                {
                                                    //从网络中下载图片
                                                    boolean isDown = saveImgFromNetwork(imgPath, imgName, imgUrl, false, null);
                                                    if (isDown)
                                                    {
                                                        //从SD卡中，加载符合参数条件的图片
                                                        bitmap = loadImgFromSD(imgPath, imgName, viewWidth, viewHeight, isExceed);
                                                        //取图片操作后，该Bitmap实例值
                                                        if (bitmapOperator != null)
                                                        {
                                                            //根据需要，对图片进行操作
                                                            bitmap = bitmapOperator.operateBitmap(mContext, bitmap);
                                                        }
                                                    }
                                                    else
                                                    {
                                                        bitmap = null;
                                                    }
                                                }
                                                catch (OutOfMemoryError e)
                                                {
                                                    e.printStackTrace();
                                                }

                                                if (bitmap != null)
                                                {
                                                    // The cache key is the name alone, so neither size
                                                    // nor operator is part of it. A later request for
                                                    // the same URL with a larger view or another
                                                    // operator gets this bitmap straight from memory.
                                                    mImageCache.set(imgName, bitmap);
                                                    // 把对应的回调都返回
                                                    synchronized (mCallBackMapOperationLock)
                                                    {
                                                        // 把对应的回调都返回
                                                        if (mCallBackMap.get(imgName) != null)
                                                        {
                                                            // Delivery and clearing hold the same lock as
                                                            // addImageLoadStateListener. A caller either joins
                                                            // before this point and is answered here, or arrives
                                                            // after the clear and is served by a fresh lookup.
                                                            for (AsyncImageLoadedCallBack cb : mCallBackMap
                                                                    .get(imgName).getAsyncImageLoadedCallBackList())
                                                            {
                                                                loadImageCallBack(bitmap, imgUrl, true,
                                                                        IMAGE_LOAD_SOURCE_NERWORK, cb);
                                                            }
                                                            // Clearing empties the lists but keeps the map
                                                            // entry, so the next request for the name reuses the
                                                            // same listener object.
                                                            mCallBackMap.get(imgName).clear();
                                                        }
                                                    }
                                                }
                                                else
                                                {
                                                    synchronized (mCallBackMapOperationLock)
                                                    {
                                                        // 把对应的回调都返回
                                                        if (mCallBackMap.get(imgName) != null)
                                                        {
                                                            for (AsyncImageLoadedCallBack cb : mCallBackMap
                                                                    .get(imgName).getAsyncImageLoadedCallBackList())
                                                            {
                                                                loadImageCallBack(bitmap, imgUrl, false,
                                                                        IMAGE_LOAD_SOURCE_NERWORK, cb);
                                                            }
                                                            mCallBackMap.get(imgName).clear();
                                                        }
                                                    }
                                                }
                                            }
                                        };
                                        //若手机网络正常，直接执行
                                        if (PhoneMachine.isNetworkOK(mContext))
                                        {
                                            // When isNetworkOK fails, the task is placed on the
                                            // pool's queue with addTaskToTaskQueue instead of
                                            // being executed.
                                            mLoadImageFromNetWorkThreadPoolManager.execute(task);
                                        }
                                        //否则加入等待队列中
                                        else
                                        {
                                            mLoadImageFromNetWorkThreadPoolManager.addTaskToTaskQueue(task);
                                        }
                                        // The network task reports the result itself.
                                        return;
                                    }
                                    else
                                    {
                                        //加载失败，返回回调
                                        synchronized (mCallBackMapOperationLock)
                                        {
                                            // Download pool unavailable: every caller waiting on
                                            // this name gets failure with source network. This
                                            // code runs on a pool thread, so the main-looper test
                                            // normally takes the posting branch.
                                            if (mCallBackMap.get(imgName) != null)
                                            {
                                                for (AsyncImageLoadedCallBack cb : mCallBackMap.get(imgName)
                                                        .getAsyncImageLoadedCallBackList())
                                                {
                                                    if (Looper.myLooper() == Looper.getMainLooper())
                                                    {
                                                        cb.imageLoaded(bitmap, imgUrl, false,
                                                                IMAGE_LOAD_SOURCE_NERWORK);
                                                    }
                                                    else
                                                    {
                                                        loadImageCallBack(bitmap, imgUrl, false,
                                                                IMAGE_LOAD_SOURCE_NERWORK, cb);
                                                    }
                                                }
                                            }
                                            // 清空回调集合里对应图片的回调
                                            if (mCallBackMap.get(imgName) != null)
                                            {
                                                mCallBackMap.get(imgName).clear();
                                            }
                                            return;
                                        }
                                    }
                                }
                                else
                                {
                                    // Storage hit: cached under the name, then every waiting
                                    // caller gets the bitmap with source SD before the entry is
                                    // cleared.
                                    mImageCache.set(imgName, bitmap);
                                    // 把对应的回调都返回
                                    synchronized (mCallBackMapOperationLock)
                                    {
                                        if (mCallBackMap.get(imgName) != null)
                                        {
                                            for (AsyncImageLoadedCallBack cb : mCallBackMap.get(imgName)
                                                    .getAsyncImageLoadedCallBackList())
                                            {
                                                loadImageCallBack(bitmap, imgUrl, true, IMAGE_LOAD_SOURCE_SD, cb);
                                            }
                                            mCallBackMap.get(imgName).clear();
                                        }
                                    }
                                }
                            }
                            catch (OutOfMemoryError e)
                            {
                                e.printStackTrace();
                            }

                            // A handed-off network task returns above and reports on its own,
                            // so this check only reports a failure left by an OutOfMemoryError.
                            if (bitmap == null)
                            {
                                synchronized (mCallBackMapOperationLock)
                                {
                                    // 把对应的回调都返回
                                    if (mCallBackMap.get(imgName) != null)
                                    {
                                        for (AsyncImageLoadedCallBack cb : mCallBackMap.get(imgName)
                                                .getAsyncImageLoadedCallBackList())
                                        {
                                            loadImageCallBack(bitmap, imgUrl, false, IMAGE_LOAD_SOURCE_SD, cb);
                                        }
                                    }
                                }
                            }
                        }
                    };
                    //执行从SD卡中读取图片任务
                    mLoadImageFromSdThreadPoolManager.execute(task);
                }
                else
                {
                    // Storage pool unavailable. The bitmap is null after the memory miss, so every
                    // caller registered under the name gets failure, the current one included.
                    // Callbacks run directly when the current thread is the main thread.
                    synchronized (mCallBackMapOperationLock)
                    {
                        // 把对应的回调都返回
                        if (mCallBackMap.get(imgName) != null)
                        {
                            for (AsyncImageLoadedCallBack cb : mCallBackMap.get(imgName)
                                    .getAsyncImageLoadedCallBackList())
                            {
                                if (Looper.myLooper() == Looper.getMainLooper())
                                {
                                    cb.imageLoaded(bitmap, imgUrl, false, IMAGE_LOAD_SOURCE_SD);
                                }
                                else
                                {
                                    loadImageCallBack(bitmap, imgUrl, false, IMAGE_LOAD_SOURCE_SD, cb);
                                }
                            }
                        }
                        // 清空回调集合里对应图片的回调
                        if (mCallBackMap.get(imgName) != null)
                        {
                            mCallBackMap.get(imgName).clear();
                        }
                    }
                }
            }
        }
    }

    /**
     * <br>功能简述:异步加载指定大小图片，同时可设置内容TAG
     * <br>功能详细描述:
     * <br>注意:
     * @param contentTag tag判断，扩充有效性验证用，如果是null，表示可忽略
     * @param imgUrl 图片URL
     * @param tabType TAB类型
     * @param size 图片大小
     * @param bitmapOperator 读取后，对Bitmap的操作
     * @param imageLoadedCallBack 回调
     */
    public void loadImageForList(String contentTag, String imgUrl, String tabType, int size,
            AsyncNetBitmapOperator bitmapOperator, AsyncImageLoadedCallBack imageLoadedCallBack)
    {
        // Square target with isExceed true, the same as the size-only loadImage; contentTag is
        // passed through unchanged.
        loadImageForList(contentTag, imgUrl, tabType, size, size, true, bitmapOperator, imageLoadedCallBack);
    }

    /**
     * <br>功能简述:异步加载图片，同时可设置内容TAG
     * <br>功能详细描述:
     * <br>注意:
     * @param contentTag tag判断，扩充有效性验证用，默认为null，表示可忽略
     * @param imgUrl 图片链接
     * @param tabType TAB类型，必须是ImagePathUtil.sImagePathByTabMap中已有的Tab
     * @param viewWidth显示图片控件的宽
     * @param viewHeight显示图片控件的高
     * @param isExceed图片大小是否可超出控件
     * @param bitmapOperator 读取后，对Bitmap的操作
     * @param imageLoadedCallBack 回调
     */
    public void loadImageForList(String contentTag, String imgUrl, String tabType, int viewWidth,
            int viewHeight, boolean isExceed, AsyncNetBitmapOperator bitmapOperator,
            AsyncImageLoadedCallBack imageLoadedCallBack)
    {
        //错误参数处理方法，与上面一套方法相同
        if (imgUrl == null || tabType == null || !ImagePathUtil.sImagePathByTabMap.containsKey(tabType))
        {
            // Bad arguments fail with source memory, called directly on the main thread without a
            // null check.
            if (Looper.myLooper() == Looper.getMainLooper())
            {
                imageLoadedCallBack.imageLoaded(null, imgUrl, false, IMAGE_LOAD_SOURCE_MEMERY);
            }
            else
            {
                loadImageCallBack(null, imgUrl, false, IMAGE_LOAD_SOURCE_MEMERY,
                        imageLoadedCallBack);
            }
        }
        else
        {
            //生成图片名
            String imgName = generateImageName(imgUrl);
            //取得文件加载路径
            String imgPath = ImagePathUtil.sImagePathByTabMap.get(tabType);
            //根据图片名在内存中查找该图片
            Bitmap bitmap = loadImgFromMemery(imgName);
            //内存中不存在该图片
            if (bitmap == null)
            {
                //SD卡读取线程池存在且正常
                if (mLoadImageFromSdThreadPoolManager != null &&
                        !mLoadImageFromSdThreadPoolManager.isShutdown())
                {
                    //建立资源加载线程
                    ThreadTask task = new ThreadTask(tabType, contentTag, imgUrl, imageLoadedCallBack)
                    {
                        // No shared callback map here: each request carries its own callback
                        // through the nested tasks. Two rows asking for the same image each queue
                        // their own storage task and, on a miss, their own network task.
                        // ThreadTask receives contentTag where loadImage passes the image name.
                        public void run()
                        {
                            Bitmap bitmap = null;
                            try
                            {
                                //在SD卡中，查找该图片
                                bitmap = loadImgFromSD(imgPath, imgName, viewWidth, viewHeight, isExceed);
                                //SD卡中无该图片
                                if (bitmap == null)
                                {
                                    //网络加载队列存在且正常
                                    if (mLoadImageFromNetWorkThreadPoolManager != null
                                            && !mLoadImageFromNetWorkThreadPoolManager.isShutdown())
                                    {
                                        //建立网络加载线程
                                        ThreadTask task = new ThreadTask(tabType, contentTag, imgUrl, imageLoadedCallBack)
                                        {
                                            // Same download, decode and operate sequence as
                                            // loadImage, but delivered only to this request's
                                            // callback and queued with executeForList.
                                            public void run()
                                            {
                                                Bitmap bitmap = null;
                                                try
                                                {
                                                    //从网络中下载图片
                                                    boolean isDown = saveImgFromNetwork(imgPath, imgName, imgUrl, false, null);
                                                    if (isDown)
                                                    {
                                                        //根据大小条件，加载图片
                                                        bitmap = loadImgFromSD(imgPath, imgName, viewWidth, viewHeight, isExceed);
                                                        //加载后，Bitmap操作方法
                                                        if (bitmapOperator != null)
                                                        {
                                                            bitmap = bitmapOperator.operateBitmap(mContext, bitmap);
                                                        }
                                                    }
                                                    else
                                                    {
                                                        bitmap = null;
                                                    }
                                                }
                                                catch (OutOfMemoryError e)
                                                {
                                                    e.printStackTrace();
                                                }

                                                if (bitmap != null)
                                                {
                                                    // Cached under the name alone, so later loadImage or
                                                    // loadImageForList calls for this URL hit memory
                                                    // whatever size they request.
                                                    mImageCache.set(imgName, bitmap);
                                                    //图片回调
                                                    loadImageCallBack(bitmap, imgUrl, true,
                                                            IMAGE_LOAD_SOURCE_NERWORK, imageLoadedCallBack);
                                                }
                                                else
                                                {
                                                    //图片回调
                                                    loadImageCallBack(bitmap, imgUrl, false,
                                                            IMAGE_LOAD_SOURCE_NERWORK, imageLoadedCallBack);
                                                }
                                            }
                                        };
                                        //网络加载线程入队列
                                        mLoadImageFromNetWorkThreadPoolManager.executeForList(task);
                                    }
                                    //如果网络加载队列不存在或已关闭
                                    else
                                    {
                                        //在主线程调用图片回调
                                        if (Looper.myLooper() == Looper.getMainLooper())
                                        {
                                            // Download pool unavailable: this request alone gets
                                            // failure with source network, normally posted because
                                            // this code runs on a pool thread.
                                            imageLoadedCallBack.imageLoaded(bitmap, imgUrl, false,
                                                    IMAGE_LOAD_SOURCE_NERWORK);
                                        }
                                        else
                                        {
                                            loadImageCallBack(bitmap, imgUrl, false, IMAGE_LOAD_SOURCE_NERWORK,
                                                    imageLoadedCallBack);
                                        }
                                    }
                                }
                                else
                                {
                                    mImageCache.set(imgName, bitmap);
                                    //图片回调
                                    loadImageCallBack(bitmap, imgUrl, true, IMAGE_LOAD_SOURCE_SD, imageLoadedCallBack);
                                }
                            }
                            catch (OutOfMemoryError e)
                            {
                                // The bitmap is usually still null here, so this reports failure
                                // with source SD. The network task above handles its own errors
                                // separately.
                                e.printStackTrace();
                                //图片回调
                                loadImageCallBack(bitmap, imgUrl, false, IMAGE_LOAD_SOURCE_SD, imageLoadedCallBack);
                            }
                        }
                    };
                    //SD加载线程执行任务
                    mLoadImageFromSdThreadPoolManager.executeForList(task);
                }
                //如果SD卡读取线程池异常，则在主线程调用图片加载失败回调
                else
                {
                    // Storage pool unavailable: failure with source SD for this request only; the
                    // bitmap is null after the memory miss.
                    if (Looper.myLooper() == Looper.getMainLooper())
                    {
                        imageLoadedCallBack.imageLoaded(bitmap, imgUrl, false, IMAGE_LOAD_SOURCE_SD);
                    }
                    else
                    {
                        loadImageCallBack(bitmap, imgUrl, false, IMAGE_LOAD_SOURCE_SD, imageLoadedCallBack);
                    }
                }
            }
            //内存中若存在该图片，则在主线程调用图片加载回调
            else
            {
                if (Looper.myLooper() == Looper.getMainLooper())
                {
                    // Memory hit: delivered with source memory, directly on the main thread and
                    // posted otherwise.
                    imageLoadedCallBack.imageLoaded(bitmap, imgUrl, true, IMAGE_LOAD_SOURCE_MEMERY);
                }
                else
                {
                    loadImageCallBack(bitmap, imgUrl, true, IMAGE_LOAD_SOURCE_MEMERY, imageLoadedCallBack);
                }
            }
        }
    }

    /**
     * 清除缓存
     */
    public void clear()
    {
        // Drops every cached bitmap; files on storage and download records are left untouched.
        if (mImageCache != null)
        {
            mImageCache.clear();
        }
    }

    /**
     * 清空等待队列
     */
    private void cleanWaitQueue()
    {
        // 删除待处理队列
        mLoadImageFromSdThreadPoolManager.cleanWaitQueue();
        // Empties the waiting queues of both pools regardless of task type; onDestory is its only
        // caller.
        mLoadImageFromNetWorkThreadPoolManager.cleanWaitQueue();
    }

    /**
     * <br>功能简述: 切换处理队列
     * <br>功能详细描述:
     * <br>注意:
     * @param taskType
     */
    public void switchLoadQueue(String taskType)
    {
        // The task type is set through a static call on LoadImageThreadPoolManager, not on either
        // pool instance held by this class.
        LoadImageThreadPoolManager.setTaskType(taskType);
    }

    /**
     *
     * <br>功能简述:根据任务类型，清空等待队列
     * <br>功能详细描述:
     * <br>注意:可针对非当前显示的队列任务进行删除
     * @param taskType
     */
    public void cleanWaitQueue(String taskType)
    {
        // 删除从缓存读取的等待队列
        mLoadImageFromSdThreadPoolManager.cleanWaitQueue(taskType);
        // 删除从网络读取的等待队列
        mLoadImageFromNetWorkThreadPoolManager.cleanWaitQueue(taskType);
    }

    /**
     * <br>功能简述:管理器管理的所有图片任务完成时调用的方法
     * <br>功能详细描述:
     * <br>注意:
     */
    public void onDestory()
    {
        //清空执行队列
        cleanWaitQueue();
        //清空图片缓存
        clear();
        //清空图片状态监听集合
        mCallBackMap.clear();
    }

    // 读取图片后回调
    public static interface AsyncImageLoadedCallBack
    {
        /**
         * On failure bitmap is null and isSuccess false. loadSource is one of the
         * IMAGE_LOAD_SOURCE_* values, and bad-argument failures also use the memory value.
         */
        void imageLoaded(Bitmap bitmap, String imgUrl, boolean isSuccess, int loadSource);
    }

    //获取图片大小后回调
    public static interface AsyncImageSizeCallBack
    {
        /**
         * Width and height are pixel dimensions read from the file header, passed as floats;
         * failures pass -1 for both.
         */
        void imageSizeBack(float width, float height, String imgUrl, boolean isSuccess, int loadSource);
    }

    //在获取网络图片后，对Bitmap进行操作的接口
    public interface AsyncNetBitmapOperator
    {
        // 获取网络图片后对Bitmap操作
        Bitmap operateBitmap(Context context, Bitmap bitmap);
    }

    //返回 图片加载成功调用线程的实现类
    public class ImageLoadedCallBackRunnable implements Runnable
    {
        /**
         * Holds one result captured on a worker thread until run executes on the main thread. A
         * null callback is skipped.
         */
        private Bitmap mBitmap = null;
        private AsyncImageLoadedCallBack mCallBack = null;
        private String mImgUrl = null;
        private int mSource = IMAGE_LOAD_SOURCE_MEMERY;
        private boolean mIsLoadSuccess;

        ImageLoadedCallBackRunnable(Bitmap bitmap, String imgUrl, boolean isLoadSuccess, int source,
                AsyncImageLoadedCallBack callBack)
        {
            mBitmap = bitmap;
            mImgUrl = imgUrl;
            mCallBack = callBack;
            mSource = source;
            mIsLoadSuccess = isLoadSuccess;
        }

        public void run()
        {
            // 返回
            if (mCallBack != null)
            {
                mCallBack.imageLoaded(mBitmap, mImgUrl, mIsLoadSuccess, mSource);
            }
        }
    }

    //返回 获取图片尺寸完毕后调用线程的实现类
    public class ImageSizeCallBackRunnable implements Runnable
    {
        /**
         * Same capture-and-post role for size results; the source is whatever the caller passed,
         * such as IMAGE_LOAD_SOURCE_SD.
         */
        private AsyncImageSizeCallBack mCallBack = null;
        private String mImgUrl = null;
        private boolean mIsSuccess;
        private float mImageWidth;
        private float mImageHeight;
        private int mSource;

        ImageSizeCallBackRunnable(float imageWidth, float imageHeight, String imgUrl, boolean isSuccess,
                int source, AsyncImageSizeCallBack callBack)
        {
            mImgUrl = imgUrl;
            mCallBack = callBack;
            mIsSuccess = isSuccess;
            mImageWidth = imageWidth;
            mImageHeight = imageHeight;
            mSource = source;
        }

        public void run()
        {
            // 返回
            if (mCallBack != null)
            {
                mCallBack.imageSizeBack(mImageWidth, mImageHeight, mImgUrl, mIsSuccess, mSource);
            }
        }
    }

    //返回 传输图片进度时调用线程的实现类
    public class ProgressCallBackRunnable implements Runnable
    {
        /**
         * Forwards the value unchanged: whatever the counting stream reported, or the 100 that
         * getOriginalImgSize sends for an image already on storage.
         */
        private ProgressListener mCallBack = null;
        private long mTransferred;

        ProgressCallBackRunnable(long transferred, ProgressListener callBack)
        {
            mTransferred = transferred;
            mCallBack = callBack;
        }

        public void run()
        {
            // 返回
            if (mCallBack != null)
            {
                mCallBack.transferred(mTransferred);
            }
        }
    }

    /**
     * 功能：图片状态监听类
     */
    class ImageLoadStateListener
    {
        //进度监听集合
        private ArrayList<ProgressListener> mProgressListenerList;
        //图片大小回调集合
        private ArrayList<AsyncImageSizeCallBack> mAsyncImageSizeCallBackList;
        //图片回调集合
        private ArrayList<AsyncImageLoadedCallBack> mAsyncImageLoadedCallBackList;

        /**
         * Plain ArrayLists that are not thread-safe. Every use of them in this class happens while
         * holding mCallBackMapOperationLock.
         */
        public ImageLoadStateListener()
        {
            this.mProgressListenerList = new ArrayList<ProgressListener>();
            this.mAsyncImageSizeCallBackList = new ArrayList<AsyncImageSizeCallBack>();
            this.mAsyncImageLoadedCallBackList = new ArrayList<AsyncImageLoadedCallBack>();
        }

        public void addProgressListener(ProgressListener progressListener)
        {
            mProgressListenerList.add(progressListener);
        }

        public void addAsyncImageSizeCallBack(AsyncImageSizeCallBack callBack)
        {
            mAsyncImageSizeCallBackList.add(callBack);
        }

        public void addAsyncImageLoadedCallBack(AsyncImageLoadedCallBack callBack)
        {
            mAsyncImageLoadedCallBackList.add(callBack);
        }

        /**
         * Empties all three lists but keeps the object, so the map entry that holds it stays
         * reusable.
         */
        public void clear()
        {
            mProgressListenerList.clear();
            mAsyncImageSizeCallBackList.clear();
            mAsyncImageLoadedCallBackList.clear();
        }

        public ArrayList<ProgressListener> getProgressListenerList()
        {
            return mProgressListenerList;
        }

        public ArrayList<AsyncImageSizeCallBack> getAsyncImageSizeCallBackList()
        {
            return mAsyncImageSizeCallBackList;
        }

        public ArrayList<AsyncImageLoadedCallBack> getAsyncImageLoadedCallBackList()
        {
            // Returns the live list, not a copy, so callers must hold mCallBackMapOperationLock
            // while iterating it.
            return mAsyncImageLoadedCallBackList;
        }
    }

    /**
     * 功能：下载图片状态监听类
     */
    class WallpaperDownloadStateListener
    {
        /**
         * One slot each, replaced by the setters and set back to null once a download task
         * finishes.
         */
        private AsyncImageSizeCallBack mAsyncImageSizeCallBack;
        private ProgressListener mProgressListener;

        public WallpaperDownloadStateListener()
        {
        }

        public void setProgressListener(ProgressListener progressListener)
        {
            mProgressListener = progressListener;
        }

        public void setAsyncImageSizeCallBack(AsyncImageSizeCallBack asyncImageSizeCallBack)
        {
            mAsyncImageSizeCallBack = asyncImageSizeCallBack;
        }

        public ProgressListener getProgressListener()
        {
            return mProgressListener;
        }

        public AsyncImageSizeCallBack getAsyncImageSizeCallBack()
        {
            return mAsyncImageSizeCallBack;
        }
    }

    /**
     * 功能：网络监控广播类
     */
    class NetworksBroadcastReceiver extends BroadcastReceiver
    {
        /**
         * Registered without a handler, so this runs on the main thread. Every connectivity change
         * is re-evaluated from scratch, and repeated broadcasts call restart or pause again.
         */
        public void onReceive(Context context, Intent intent)
        {
            // getActiveNetworkInfo returns null when there is no active network, which takes the
            // pause branch below.
            if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE"))
            {
                //建立连接管理器
                ConnectivityManager connectivityManager = (ConnectivityManager)mContext
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                //取激活的网络描述
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                //如果有正常网络
                if (networkInfo != null && networkInfo.isAvailable())
                {
                    //如果联网加载线程池存在
                    if (mLoadImageFromNetWorkThreadPoolManager != null)
                    {
                        //重新启动
                        mLoadImageFromNetWorkThreadPoolManager.restart();
                    }
                }
                //无正常网络
                else
                {
                    //如果联网加载线程池存在
                    if (mLoadImageFromNetWorkThreadPoolManager != null)
                    {
                        //暂停线程池
                        mLoadImageFromNetWorkThreadPoolManager.pause();
                    }
                }
            }
        }
    }
}
