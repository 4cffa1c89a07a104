/*
 * Resolves redirecting ad links to their final URL on a single background thread, and caches each
 * pair for lookups. Callers queue links with addRedirectUrl, which starts the worker if none is
 * alive. The worker takes links off the head of the queue, fetches each one through HttpUtil, and
 * stores the result in mFinalUrlMap. saveFinalUrl lets callers store a known result, which also
 * drops that link from the queue. Queue, map and thread field are guarded by the instance lock.
 * mParsingUrl is read without the lock.
 */
package com.calnelio.core.tools.advertising;

import android.text.TextUtils;

import com.calnelio.core.tools.LogUtils;
import com.calnelio.core.tools.util.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告信息流解析无参重定向链接
 */
public class AdvanceParseRedirectUrl
{
    //单例
    private static AdvanceParseRedirectUrl sInstance;
    
    //解析最终链接的线程
    private Thread mParseRedirectUrlThread;
    
    //正在解析
    private String mParsingUrl;
    
    //正在解析的任务
    private volatile List<String> mRedirectUrlList;
    
    //已经解析完成的Map
    private Map<String, String> mFinalUrlMap;
    
    //解析重定向url的运行逻辑
    private ParseRedirectUrlRunnable mParseRedirectUrlRunnable = new ParseRedirectUrlRunnable();
    
    //////////////////////////////////////////////////////////////////////
    ///////////////////////////////属性结束///////////////////////////////
    /////////////////////////////////////////////////////////////////////
    
    private AdvanceParseRedirectUrl()
    {
        
    }
    
    /**
     * 获取单例
     * @return 单例
     */
    public static AdvanceParseRedirectUrl getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new AdvanceParseRedirectUrl();
        }
        return sInstance;
    }
    
    //////////////////////////////////////////////////////////////////////
    ///////////////////////////////初始化结束/////////////////////////////
    /////////////////////////////////////////////////////////////////////
    
    /**
     * 添加需要解析的重定向链接
     * @param url 重定向链接
     */
    public void addRedirectUrl(String url)
    {
        if (!TextUtils.isEmpty(url))
        {
            // Wraps a single non-empty link so it goes through the synchronized list version.
            List<String> redirectUrlList = new ArrayList<String>();
            redirectUrlList.add(url);
            this.addRedirectUrl(redirectUrlList);
        }
    }
    
    /**
     * 添加需要解析的重定向链接
     * @param urlList 重定向链接列表
     */
    public synchronized void addRedirectUrl(List<String> urlList)
    {
        // A null or empty list does nothing and does not start the worker.
        if ((urlList != null) && (urlList.size() > 0))
        {
            if (mRedirectUrlList == null)
            {
                mRedirectUrlList = new ArrayList<String>();
            }
            //删除之前相同的重定向链接，添加到最前面
            if (mRedirectUrlList.size() > 0)
            {
                for (String url : urlList)
                {
                    // List.remove drops the first equal entry, so a link queued earlier is moved
                    // to the front instead of being kept in two places.
                    if (mRedirectUrlList.contains(url))
                    {
                        mRedirectUrlList.remove(url);
                    }
                }
            }
            //添加到最前面
            mRedirectUrlList.addAll(0, urlList);
            //如果解析重定向任务没有启动，则立刻启动
            if ((mParseRedirectUrlThread == null) || (!mParseRedirectUrlThread.isAlive()))
            {
                mParseRedirectUrlThread = new Thread(mParseRedirectUrlRunnable);
                mParseRedirectUrlThread.start();
            }
        }
    }
    
    /**
     * 从等待解析中删除
     * @param url 重定向链接
     */
    private void removeRedirectUrl(String url)
    {
        if (!TextUtils.isEmpty(url))
        {
            // Runs only from saveFinalUrl, which already holds the instance lock.
            if ((mRedirectUrlList != null) && (mRedirectUrlList.contains(url)))
            {
                mRedirectUrlList.remove(url);
            }
        }
    }
    
    /**
     * 根据重定向链接获取最终链接
     * @param url 重定向链接
     * @return 最终链接，没有则为null
     */
    public synchronized String getFinalUrl(String url)
    {
        // Returns null both before any result is stored and for a link never resolved.
        return (mFinalUrlMap == null) ? null : mFinalUrlMap.get(url);
    }
    
    ////////////////////////////////////////////////////////////////////////
    ///////////////////////////////外部使用方法///////////////////////////////
    ////////////////////////////////////////////////////////////////////////
    
    /**
     * 保存解析好的url
     * @param redirectUrl 重定向Url
     * @param finalUrl 实际Url
     */
    public synchronized void saveFinalUrl(String redirectUrl, String finalUrl)
    {
        // Empty values, and a link whose final URL is itself, are ignored, so the map never holds
        // an identity pair.
        if ((!TextUtils.isEmpty(redirectUrl)) && (!TextUtils.isEmpty(finalUrl)) && (!redirectUrl.equals(finalUrl)))
        {
            //从等待解析中删除
            removeRedirectUrl(redirectUrl);
            
            //添加到MAP中
            if (mFinalUrlMap == null)
            {
                mFinalUrlMap = new HashMap<String, String>();
            }
            mFinalUrlMap.put(redirectUrl, finalUrl);
        }
    }
    
    /**
     * 正在解析中的重定向链接
     * @param url 重定向链接
     * @return 是否正在解析
     */
    public boolean isParsing(String url)
    {
        // An empty or null url is never reported as parsing. Between links the worker sets
        // mParsingUrl to "".
        return (TextUtils.isEmpty(url) == false) && (url.equals(mParsingUrl));
    }
    
    private synchronized String pollRedirectUrl()
    {
        if ((mRedirectUrlList != null) && (mRedirectUrlList.size() > 0))
        {
            // Taking index 0 removes the link from the queue before it is resolved. A link added
            // again while it is being fetched is queued once more.
            return mRedirectUrlList.remove(0);
        }
        // Clearing the thread reference here, while holding the lock, tells the worker loop to end
        // and marks that no worker is running.
        mParseRedirectUrlThread = null;
        return null;
    }
    
    ///////////////////////////////工具方法结束/////////////////////////////
    
    class ParseRedirectUrlRunnable implements Runnable
    {
        
        @Override
        public void run()
        {
            //循环判当前等待解析List中是否有数据
            String nextUrl;
            while ((nextUrl = pollRedirectUrl()) != null)
            {
                //取第0个进行解析
                mParsingUrl = nextUrl;
                //如果没有被解析过，则进行解析
                if (TextUtils.isEmpty(getFinalUrl(mParsingUrl)))
                {
                    //获取重定向最终链接
                    String httpRedirectUrl = HttpUtil.getHttpRedirectUrl(mParsingUrl);
                    
                    synchronized (AdvanceParseRedirectUrl.this)
                    {
                    if (mFinalUrlMap == null)
                    {
                        mFinalUrlMap = new HashMap<String, String>();
                    }
                    LogUtils.d("appcenter",
                            "getHttpRedirectUrl(" + mRedirectUrlList.size() + ", " + mParsingUrl
                                    + "------------------->>" + httpRedirectUrl + ")");
                    // A failed or empty lookup, or one that returns the same URL, stores nothing,
                    // so getFinalUrl keeps returning null for that link.
                    if (!TextUtils.isEmpty(httpRedirectUrl) && (!httpRedirectUrl.equals(mParsingUrl)))
                    {
                        mFinalUrlMap.put(mParsingUrl, httpRedirectUrl);
                    }
                    }
                }
                // Cleared after each link so isParsing stays false while the next one is being
                // polled.
                mParsingUrl = "";
            }
        }
        
    }
}
