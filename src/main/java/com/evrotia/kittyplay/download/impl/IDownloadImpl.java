/*
 * Defines the start, pause and cancel operations that the service's binder forwards to, plus
 * integer codes for a download's states.
 */
package com.evrotia.kittyplay.download.impl;

/**
 * 下载接口
 *
 */
public interface IDownloadImpl {

	/**
	 * -1 marks a download with no state yet; the real states use codes 1 to 7.
	 */
	public static final int DOWNLOAD_STATE_NULL = -1; // 初始空

	public static final int DOWNLOAD_STATE_START = 1;// 开始下载

	public static final int DOWNLOAD_STATE_DOWNLOADING = 2;// 正在下载

	public static final int DOWNLOAD_STATE_STOP = 3; // 暂停下载

	public static final int DOWNLOAD_STATE_CANCEL = 4; // 取消下载

	public static final int DOWNLOAD_STATE_FINISH = 5; // 下载完成

	public static final int DOWNLOAD_STATE_FAILED = 6; // 下载失败

	public static final int DOWNLOAD_STATE_CONNECT_SUCCESS = 7; // 连接成功

	/**
	 * 启动下载
	 */
	void startDownload();

	/**
	 * 暂停下载
	 */
	void stopDownload();

	/**
	 * 取消下载
	 * 
	 * @param deleteTempFile
	 * */
	void cancelDownload(boolean deleteTempFile);

}
