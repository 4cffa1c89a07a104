/*
 * Implements IDownloadImpl with empty methods, so binder calls on it do nothing.
 */
package com.evrotia.kittyplay.download.impl;

/**
 * http多线程下载类, 暂时不用
 * 
 */
public class MultiDownloadImpl implements IDownloadImpl {

	@Override
	public void startDownload() {

	}

	@Override
	public void stopDownload() {

	}

	@Override
	public void cancelDownload(boolean deleteFile) {

	}
}
