/*
 * Runs an Android service whose only job is to hand bound clients a DownloadBinder. The binder
 * forwards start, pause and cancel calls to whichever IDownloadImpl the caller passes in, so the
 * service itself keeps no download state. Start requests are only logged.
 */
package com.evrotia.kittyplay.download.impl;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.evrotia.kittyplay.utils.LogPrint;

/**
 * 下载服务
 *
 */
public class DownloadService extends Service {

	public static final String LOG_TAG = "DownloadService";

	/**
	 * Service绑定binder
	 */
	private DownloadBinder mBinder;

	public DownloadService() {
		LogPrint.d(LOG_TAG, "DownloadService create");
	}

	/**
	 * Service创建
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		// Created here rather than in the constructor; the framework calls onCreate before onBind,
		// so onBind returns this instance.
		mBinder = new DownloadBinder();
		LogPrint.d(LOG_TAG, "DownloadService create");
	}

	/**
	 * Service开始
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		LogPrint.d(LOG_TAG, "DownloadService start");
	}

	/**
	 * 开始服务, 框架中不做详细实现, 为继承者预留
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogPrint.d(LOG_TAG, "DownloadService start");
		// With START_NOT_STICKY, the system does not recreate the service just to redeliver this
		// start if the process is killed.
		return Service.START_NOT_STICKY;
	}

	/**
	 * 返回一个binder
	 * 
	 * @param intent
	 */
	@Override
	public IBinder onBind(Intent intent) {
		LogPrint.d(LOG_TAG, "DownloadService onBind");
		return mBinder;
	}

	/**
	 * 下载绑定类, 只做转发, 具体实现不在此类里面实现
	 */
	public class DownloadBinder extends Binder {
		/**
		 * 开始下载
		 * 
		 * @param downloadImpl
		 */
		public void startDownload(IDownloadImpl downloadImpl) {
			// A null implementation is ignored without throwing; the same rule holds for pause and
			// cancel.
			if (downloadImpl != null) {
				downloadImpl.startDownload();
			}
		}

		/**
		 * 暂停下载
		 * 
		 * @param downloadImpl
		 */
		public void stopDownload(IDownloadImpl downloadImpl) {
			if (downloadImpl != null) {
				downloadImpl.stopDownload();
			}
		}

		/**
		 * 取消下载
		 * 
		 * @param downloadImpl
		 */
		public void cancelDownload(IDownloadImpl downloadImpl,
				boolean deleteFile) {
			if (downloadImpl != null) {
				downloadImpl.cancelDownload(deleteFile);
			}
		}
	}

}
