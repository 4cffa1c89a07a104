/*
 * Holds the outcome of one network request as a mutable bean: its status, error type and message,
 * network kind, request kind, HTTP status code, content length, downloaded text and gzip flag.
 * Callers fill it in while the request runs and read it afterwards. Only the status, error type,
 * network type, request type and gzip fields are volatile, so a write to them from one thread is
 * seen by readers on another thread. The network-type and request-type constants reuse the same
 * numbers (TYPE_WIFI and TYPE_UPDATE_WEATHER are both 1), so a value only has meaning through the
 * field it sits in.
 */
package com.calnelio.core.http;

public class Result {
	// ////////////////////网络连接类型 /////////////////////////
	/** 网络类型：mwifi */
	public static final int TYPE_WIFI = 1;
	/** 网络类型：WiMax */
	public static final int TYPE_WIMAX = 4;
	/** 网络类型：2G/3G */
	public static final int TYPE_MOBILE = 2;
	/** 网络类型：2G/3G 接入点类型：Proxy */
	public static final int TYPE_MOBILE_PROXY = 3;
	/** 网络类型：2G/3G 接入类型：DUN */
	public static final int TYPE_MOBILE_DUN = 6;
	/** 网络类型：以太网 */
	public static final int TYPE_ETHERNET = 5;
	/** 网络类型：Unknow */
	public static final int TYPE_UNKNOW = 7;

	/** Request类型：天气更新 */
	public static final int TYPE_UPDATE_WEATHER = 1;
	/** Request类型：定位服务 */
	public static final int TYPE_LOCATION = 2;
	/** Request类型：城市信息搜索服务 */
	public static final int TYPE_SEARCH_CITY = 3;
	/** Request类型：城市列表下载 */
	public static final int TYPE_CITY_LIST = 4;
	/** Request类型：网络链接状态下载 */
	public static final int TYPE_NETWORK_DOWN = 16;

	/** 请求执行状态 */
	private volatile int mStatus = 11;

	/** 请求执行错误类型标识 */
	private volatile int mErrorType = -10000;

	/** 网络类型 */
	private volatile int mNetType;

	/** 请求类型 */
	private volatile int mRequestTYpe = TYPE_UPDATE_WEATHER;

	/** 保存网络连接错误的异常说明 */
	private String mErrorMsg;

	/** 下载的内容长度 */
	private long mContentLength = 0;

	/** 下载的数据 */
	private String mJsonResult;

	/** 下载后是否使用gizp解压缩 */
	private volatile boolean mBGzip = false;

	/** 更新方式 */
	private int mUpdateWay = 0;

	/** 保存堆栈信息，以便于分析，定位 */
	private StringBuffer mStackTraceInfo = new StringBuffer();

	/**
	 * Has no initializer, so it reads as 0 until setHttpResponseStatusCode is called. It is not
	 * volatile, unlike mStatus.
	 */
	private int mHttpResponseStatusCode;

	public boolean getBGzip() {
		return mBGzip;
	}

	public void setBGzip(boolean bGzip) {
		mBGzip = bGzip;
	}

	public int getNetType() {
		return mNetType;
	}

	public void setNetType(int netType) {
		mNetType = netType;
	}

	public void setStatus(int status) {
		mStatus = status;
	}

	/**
	 * Returns 11 until setStatus has been called, because of the field's initializer.
	 */
	public int getStatus() {
		return mStatus;
	}

	public int getErrorType() {
		return mErrorType;
	}

	public void setErrorType(int errorType) {
		mErrorType = errorType;
	}

	/**
	 * Getter paired with setRequestType despite the different spelling. It returns
	 * TYPE_UPDATE_WEATHER until a type is set.
	 */
	public int getRequestTYpe() {
		return mRequestTYpe;
	}

	public void setRequestType(int requestType) {
		mRequestTYpe = requestType;
	}

	public String getErrorMsg() {
		return mErrorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		mErrorMsg = errorMsg;
	}

	public void setUpdateWay(int updateWay) {
		mUpdateWay = updateWay;
	}

	public int getUpdateWay() {
		return mUpdateWay;
	}

	public void setJsonResult(String mJsonResult) {
		this.mJsonResult = mJsonResult;
	}

	public String getJsonResult() {
		return mJsonResult;
	}

	/**
	 * Builds a new String from the buffer on each call, so later changes to the buffer do not
	 * alter strings already returned.
	 */
	public String getStackTraceInfo() {
		return mStackTraceInfo.toString();
	}

	/**
	 * Swaps in a fresh, empty buffer rather than emptying the old one, so strings returned by
	 * earlier getStackTraceInfo calls stay unchanged.
	 */
	public void clearStackTraceInfo() {
		mStackTraceInfo = new StringBuffer();
	}

	public int getHttpResponseStatusCode() {
		return mHttpResponseStatusCode;
	}

	public void setHttpResponseStatusCode(int httpResponseStatusCode) {
		this.mHttpResponseStatusCode = httpResponseStatusCode;
	}

	public void setContentLength(long contentLength) {
		mContentLength = contentLength;
	}

	public long getContentLength() {
		return mContentLength;
	}
}
