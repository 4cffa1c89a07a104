/*
 * Holds the description and progress of one download: the source bean and the id, url and name
 * taken from it, the save path, sizes, percent, speed, timeouts, mode, state and download time.
 * Listeners are kept as weak references in a list that is created on the first add and guarded by
 * mListenerLock. notifyListener sets the state, copies that list under the lock and calls each
 * live listener outside it. DownloadManager reads the state and the download time to sort, filter
 * and save tasks.
 */
package com.evrotia.kittyplay.download;

import com.evrotia.kittyplay.protocol.AppInfoBean;
import com.evrotia.kittyplay.protocol.BaseInfoBean;
import com.evrotia.kittyplay.protocol.ExpressionInfoBean;
import com.evrotia.kittyplay.protocol.FontInfoBean;
import com.evrotia.kittyplay.protocol.IconInfoBean;
import com.evrotia.kittyplay.protocol.RingInfoBean;
import com.evrotia.kittyplay.protocol.WallpaperInfoBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载任务信息
 */
public class DownloadTask {

	/** 一个下载任务的类型 */
	private int mType;
	/** 计量一个下载任务的唯一编号 */
	private long mId;
	/** 下载文件的URL */
	private String mUrl;
	/** 下载任务的名字 */
	private String mName;
	/** 下载任务当前状态 */
	private int mState = STATE_NULL;
	/** 下载任务的下载模式 */
	private int mDownloadMode = DOWNLOAD_MODE_NORMAL;
	/** 下载任务的连接超时时间 */
	private int mConnectTimeoutValue = DEFAULT_CONNECTION_TIMEOUT;
	/** 下载任务的socket超时时间 */
	private int mSocketTimeoutValue = DEFAULT_SO_TIMEOUT_VALUE;
	/** 数据监听器列表 */
	private List<WeakReference<IDownloadListener>> mListenerList;
	/** 监听器列表同步锁 */
	private Object mListenerLock = new Object();
	/** 下载文件的下载文件保存路径 */
	private String mSaveFilePath;
	/** 下载任务已经下载的大小 */
	private long mAlreadyDownloadSize;
	/** 下载任务需要下载的总大小 */
	private long mTotalSize;
	/** 下载任务需要下载的百分比 */
	private int mAlreadyDownloadPercent;
	/** 标识下载连接是否支持断点续传 */
	private boolean mIsSupportBreakpointResume = true;
	/** 每秒钟下载多少bytes */
	private float mByteInTargetTime;
	/** 下载任务标识符 */
	private Object mTag;
	/**该任务的标志名*/
	private String mTypeName;

	/** 基本信息实体类，包括接口动态获取的n多信息 */
	private BaseInfoBean mBaseInfoBean = null;
	/** 下载开始时间 */
	private long mDownloadTime;
	// 指明了无效的任务
	public static final int STATE_NULL = -1;
	// 任务正处于等待执行的状态
	public static final int STATE_WAIT = 1;
	// 任务正处于已经开始的状态
	public static final int STATE_START = 2;
	// 任务正处于下载中的状态
	public static final int STATE_DOWNLOADING = 3;
	// 任务正处于失败的状态
	public static final int STATE_FAIL = 4;
	// 任务正处于完成的状态
	public static final int STATE_FINISH = 5;
	// 任务正处于取消的状态
	public static final int STATE_CANCEL = 6;
	// 任务正处于暂停的状态
	public static final int STATE_STOP = 7;
	// 任务正处于重新启动的状态
	public static final int STATE_RESTART = 8;

	/** 下载一般模式 */
	public static final int DOWNLOAD_MODE_NORMAL = 1;
	/** 下载式多线程模式 */
	public static final int DOWNLOAD_MODE_MULTI_THREAD = 2;
	/** 默认的网络连接超时时间 */
	public static final int DEFAULT_CONNECTION_TIMEOUT = 10 * 1000;
	/** 默认的网络超时时间 */
	public static final int DEFAULT_SO_TIMEOUT_VALUE = 10 * 1000;
	/** 表示图标根据url动态加载 */
	public static final int ICON_TYPE_URL = 101;
	/** 表示图标根据数据资源包加载 */
	public static final int ICON_TYPE_ID = 102;
	/** 表示图标根据本地文件路径加载 */
	public static final int ICON_TYPE_LOCAL = 103;
	/** 表示图标根据包名加载 */
	public static final int ICON_TYPE_APP = 104;

	/** 下载任务使用的UserAgent */
	private String mUserAgent;

	/**
	 * 构造函数直接加载，一些有必要的信息
	 * 
	 * @param path
	 *            在sd卡上的保存路径
	 * @param baseInfoBean
	 *            初始化下载实例
	 */
	public DownloadTask(BaseInfoBean baseInfoBean, String path) {

		// The bean is kept, and id, url and name are filled from it by setMembers. The path is
		// stored exactly as given.
		mBaseInfoBean = baseInfoBean;
		mSaveFilePath = path;
		setMembers();
	}

	/**
	 * Leaves every field at its default: state STATE_NULL, normal mode, 10 * 1000 for both
	 * timeouts, breakpoint resume on, and no listener list until the first addListener.
	 */
	public DownloadTask() {
	}
	
	/**
	 * 获取下载的时间
	 * 
	 * @return
	 */
	public long getDownloadTime() {
		return mDownloadTime;
	}

	/**
	 * 设置下载的时间
	 * 
	 * @param DownloadTime
	 *            下载时间
	 */
	public void setDownloadTime(long DownloadTime) {
		// DownloadManager.getTaskList orders tasks by this value, with larger values first.
		mDownloadTime = DownloadTime;
	}

	/**
	 * 得到一个任务的类型
	 * 
	 * @return
	 */
	public int getType() {
		return mType;
	}

	/**
	 * 设置一个任务的类型
	 * 
	 * @param type
	 */
	public void setType(int type) {
		mType = type;
	}

	/**
	 * 根据不同的Bean给一些成员赋值
	 */
	private void setMembers() {
		// Copies id, url and name from whichever bean subtype matches first. A bean of none of
		// these types, or a null bean, leaves id at 0 and url and name null.
		if (mBaseInfoBean instanceof RingInfoBean){//铃声
			RingInfoBean tmp = (RingInfoBean) mBaseInfoBean;
			mId = tmp.getMapID();
			mUrl = tmp.getDownloadurl();
			mName = tmp.getName();
		}else if (mBaseInfoBean instanceof WallpaperInfoBean){//wallpaper
			WallpaperInfoBean tmp = (WallpaperInfoBean) mBaseInfoBean;
			mId = tmp.getMapID();
			mUrl = tmp.getDownloadURL();
			mName = tmp.getName();

		}else if (mBaseInfoBean instanceof FontInfoBean){//字体
			FontInfoBean tmp = (FontInfoBean) mBaseInfoBean;
			mId = tmp.getMapID();
			mUrl = tmp.getDownloadURL();
			mName = tmp.getName();
		}else if (mBaseInfoBean instanceof IconInfoBean){//图标
			IconInfoBean tmp = (IconInfoBean) mBaseInfoBean;
			mId = tmp.getMapID();
			mUrl = tmp.getDownloadURL();
			mName = tmp.getName();
		}else if (mBaseInfoBean instanceof ExpressionInfoBean){//表情
			ExpressionInfoBean tmp = (ExpressionInfoBean) mBaseInfoBean;
			mId = tmp.getMapID();
			mUrl = tmp.getDownloadURL();
			mName = tmp.getName();
		}else if (mBaseInfoBean instanceof AppInfoBean){//APK
			AppInfoBean tmp = (AppInfoBean) mBaseInfoBean;
			// App beans supply their id through getAppID, where every other type uses getMapID.
			mId = tmp.getAppID();
			mUrl = tmp.getDownloadUrl();
			mName = tmp.getName();
		}
	}

	/**
	 * 设置唯一标识该任务的ID
	 * 
	 * @param id
	 *            long
	 */
	public void setId(long id) {
		// Replaces the id taken from the bean, which DownloadManager then uses for lookups.
		mId = id;
	}

	/**
	 * 获取唯一表示该任务的ID
	 * 
	 * @return long
	 */
	public long getId() {
		return mId;
	}

	/**
	 * 向监听器列表中添加一个监听器
	 * 
	 * @param listener
	 *            下载监听器
	 */
	public void addListener(IDownloadListener listener) {
		// A null listener is ignored. Each call adds a new weak reference and checks for no
		// duplicate, so adding the same listener twice makes it receive every callback twice.
		// Entries whose listener has been collected stay in the list, and later passes skip them.
		if (listener != null) {
			synchronized (mListenerLock) {
				if (mListenerList == null) {
					mListenerList = new ArrayList<WeakReference<IDownloadListener>>();
				}
				WeakReference<IDownloadListener> weakListener = new WeakReference<IDownloadListener>(
						listener);
				mListenerList.add(weakListener);
			}
		}
	}

	/**
	 * 从监听器列表中移除一个监听器
	 * 
	 * @param listener
	 *            下载监听器
	 */
	public void removeListener(IDownloadListener listener) {
		// Removes only the first live entry equal to the listener, then stops. A listener added
		// twice still has one entry left after a single call.
		if (listener != null) {
			synchronized (mListenerLock) {
				if (mListenerList != null && !mListenerList.isEmpty()) {
					for (int i = 0; i < mListenerList.size(); i++) {
						WeakReference<IDownloadListener> weakListener = mListenerList
								.get(i);
						if (weakListener != null) {
							IDownloadListener iDownloadListener = weakListener
									.get();
							if (iDownloadListener != null
									&& iDownloadListener.equals(listener)) {
								// The method returns at once after the removal, so the shifted
								// indexes are never read again in this loop.
								mListenerList.remove(i);
								return;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 检测监听器列表中是否存在给定监听器
	 * 
	 * @param listener
	 *            下载监听器
	 * @return boolean
	 */
	public boolean containsListener(IDownloadListener listener) {
		// Runs under the same lock as add and remove. Collected entries never match.
		synchronized (mListenerLock) {
			if (mListenerList != null && !mListenerList.isEmpty()) {
				for (int i = 0; i < mListenerList.size(); i++) {
					WeakReference<IDownloadListener> weakListener = mListenerList
							.get(i);
					if (weakListener != null) {
						IDownloadListener iDownloadListener = weakListener
								.get();
						if (iDownloadListener != null
								&& iDownloadListener.equals(listener)) {
							return true;
						}
					}
				}
			}
			return false;
		}
	}

	/**
	 * 得到下载监听器列表
	 * 
	 * @return List<WeakReference<IDownloadListener>>
	 */
	public List<WeakReference<IDownloadListener>> getListenerList() {
		// Returns the live list itself, or null before the first add. Changing it directly
		// bypasses mListenerLock.
		return mListenerList;
	}

	/**
	 * 设置下载监听器列表
	 * 
	 * @param listenerList
	 *            下载监听器列表
	 */
	public void setmListenerList(
			List<WeakReference<IDownloadListener>> listenerList) {
		// Must be an ArrayList or null, because notifyListener casts it to ArrayList in order to
		// clone it.
		mListenerList = listenerList;
	}

	/**
	 * 设置当前状态
	 * 
	 * @param state
	 *            状态编码
	 */
	public void setState(int state) {
		// DownloadManager picks STATE_FAIL and STATE_STOP tasks by this value when it saves tasks
		// and when it reports pending work.
		mState = state;
	}

	/**
	 * 得到当前状态
	 * 
	 * @return int 状态编码
	 */
	public int getState() {
		return mState;
	}

	/**
	 * 设置URL
	 * 
	 * @param url
	 *            URL地址
	 */
	public void setUrl(String url) {
		mUrl = url;
	}

	/**
	 * 获取URL
	 * 
	 * @return URL地址
	 */
	public String getUrl() {
		return mUrl;
	}

	/**
	 * 获取下载方式
	 * 
	 * @return int 下载方式
	 */
	public int getDownloadMode() {
		return mDownloadMode;
	}

	/**
	 * 设置下载方式
	 * 
	 * @param mode
	 *            下载方式
	 */
	public void setDownloadMode(int mode) {
		mDownloadMode = mode;
	}

	/**
	 * 设置连接超时时间
	 * 
	 * @param connectTimeoutValue
	 *            网络连接超时时间
	 */
	public void setConnectTimeoutValue(int connectTimeoutValue) {
		mConnectTimeoutValue = connectTimeoutValue;
	}

	/**
	 * 获得连接超时时间
	 * 
	 * @return int 网络连接超时时间
	 */
	public int getConnectTimeoutValue() {
		return mConnectTimeoutValue;
	}

	/**
	 * 设置读取数据的超时时间
	 * 
	 * @param socketTimeoutValue
	 *            读取数据超时时间
	 */
	public void setSocketTimeoutValue(int socketTimeoutValue) {
		mSocketTimeoutValue = socketTimeoutValue;
	}

	/**
	 * 获取读取数据的超时时间
	 * 
	 * @return int 读取数据的超时时间
	 */
	public int getSocketTimeoutValue() {
		return mSocketTimeoutValue;
	}

	/**
	 * 设置下载文件保存路径
	 * 
	 * @param filePath
	 *            下载文件保存路径
	 */
	public void setSaveFilePath(String filePath) {
		mSaveFilePath = filePath;
	}

	/**
	 * 获取下载任务名称
	 * 
	 * @return String
	 */
	public String getDownloadName() {
		return mName;
	}

	/**
	 * 获取下载文件保存路径
	 * 
	 * @return String 下载文件保存路径
	 */
	public String getSaveFilePath() {
		return mSaveFilePath;
	}

	/**
	 * 设置已下载大小
	 * 
	 * @param alreadyDownloadSize
	 *            已下载大小
	 */
	public void setAlreadyDownloadSize(long alreadyDownloadSize) {
		mAlreadyDownloadSize = alreadyDownloadSize;
	}

	/**
	 * 获取已下载大小
	 * 
	 * @return long 已下载大小
	 */
	public long getAlreadyDownloadSize() {
		return mAlreadyDownloadSize;
	}

	/**
	 * 设置需要下载的总大小
	 * 
	 * @param totalSize
	 *            需要下载的总大小
	 */
	public void setTotalSize(long totalSize) {
		mTotalSize = totalSize;
	}

	/**
	 * 获取需要下载的总大小
	 * 
	 * @return long 需要下载的总大小
	 */
	public long getTotalSize() {
		return mTotalSize;
	}

	/**
	 * 设置已下载百分比
	 * 
	 * @param alreadyDownloadPercent
	 *            已下载百分比
	 */
	public void setAlreadyDownloadPercent(int alreadyDownloadPercent) {
		// Stored as given; nothing here derives it from the two sizes.
		mAlreadyDownloadPercent = alreadyDownloadPercent;
	}

	/**
	 * 获取已下载百分比
	 * 
	 * @return int 已下载百分比
	 */
	public int getAlreadyDownloadPercent() {
		return mAlreadyDownloadPercent;
	}

	/**
	 * 设置下载任务标识符
	 * 
	 * @param tag
	 *            标识符
	 */
	public void setTag(Object tag) {
		mTag = tag;
	}

	/**
	 * 获取下载任务标识符
	 * 
	 * @return 下载任务标识符
	 */
	public Object getTag() {
		return mTag;
	}


	/**
	 * 得到任务显示的名字
	 */
	public String getmTypeName() {
		return mTypeName;
	}

	/**
	 * 设置任务显示的名字
	 */
	public void setmTypeName(String mTypeName) {
		this.mTypeName = mTypeName;
	}

	/***************************************
	 * 获得下载速度，每秒钟下载的byte数
	 * 
	 * @return 下载速度
	 **************************************/
	public float getByteInTargetTime() {
		return mByteInTargetTime;
	}

	/***************************************
	 * 设置下载速度
	 * 
	 * @param byteInTargetTime
	 *            下载速度
	 **************************************/
	public void setByteInTargetTime(float byteInTargetTime) {
		this.mByteInTargetTime = byteInTargetTime;
	}

	/***************************************
	 * 标识下载连接是否支持断点续传
	 * 
	 * @return boolean 下载连接是否支持断点续传
	 **************************************/
	public boolean ismIsSupportBreakpointResume() {
		return mIsSupportBreakpointResume;
	}

	/***************************************
	 * 设置下载任务是否支持断点续传功能
	 * 
	 * @param isSupportBreakpointResume
	 **************************************/
	public void setIsSupportBreakpointResume(boolean isSupportBreakpointResume) {
		mIsSupportBreakpointResume = isSupportBreakpointResume;
	}

	/***************************************
	 * 获得当前下载任务的UserAgent
	 * 
	 * @return String 下载任务UserAgent
	 **************************************/
	public String getUserAgent() {
		return mUserAgent;
	}

	/***************************************
	 * 设置当前下载任务的UserAgent
	 * 
	 * @param userAgent
	 *            下载任务UserAgent
	 **************************************/
	public void setUserAgent(String userAgent) {
		mUserAgent = userAgent;
	}

	/**
	 * 在任务下载过程中，通知所有监听器
	 * 
	 * @param status
	 *            当前状态
	 * @param threadID
	 *            当前线程ID
	 */
	public void notifyListener(int status, int threadID, Object param1,
			List<Object> param2) {
		// With no listener registered, the method returns before setState, so the state is left
		// unchanged.
		if (mListenerList == null || mListenerList.isEmpty()) {
			return;
		}
		// The state is set before any listener runs, so callbacks that call getState see the new
		// status.
		setState(status);
		List<WeakReference<IDownloadListener>> listenerList = null;
		synchronized (mListenerLock) {
			// A shallow copy is taken under the lock, and the callbacks then run on the copy
			// without holding it. A listener can therefore add or remove listeners during its
			// callback without changing the loop or blocking on the lock.
			listenerList = (ArrayList<WeakReference<IDownloadListener>>) ((ArrayList<WeakReference<IDownloadListener>>) mListenerList)
					.clone();
		}
		if (listenerList != null) {
			for (WeakReference<IDownloadListener> weakListener : listenerList) {
				IDownloadListener listener = weakListener.get();
				// Listeners that have already been collected are skipped silently, and their
				// references stay in the list.
				if (listener != null) {
					listener.onDownloadCallback(this, status, threadID, param1,
							param2);
				}
			}
		}
	}

	public BaseInfoBean getmBaseInfoBean() {
		return mBaseInfoBean;
	}

	public void setmBaseInfoBean(BaseInfoBean mBaseInfoBean) {
		this.mBaseInfoBean = mBaseInfoBean;
	}
	
	/**
	 * 清空监听器
	 */
	public void clearListener() {
		// After this the list is null again, so the next addListener starts a new one.
		if (mListenerList != null) {
			mListenerList.clear();
			mListenerList = null;
		}
	}
	
}
