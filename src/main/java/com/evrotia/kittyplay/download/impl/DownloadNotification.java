package com.evrotia.kittyplay.download.impl;

import com.evrotia.kittyplay.download.DownloadTask;

/**
 * Download notification interface
 */
public interface DownloadNotification {
	  /**
     * Update download notification
     * @param info download info
     */
    void update(DownloadTask info);
    /**
     * Finish download notification
     * @param info finish download
     */
    void finish(DownloadTask info);
    /**
     * Cancel download notification
     * @param info the task to be cancel
     */
    void cancel(DownloadTask info);
    /**
     * Failed download notification
     * @param info failed download
     */
    void failed(DownloadTask info);
    
    /**
     * Cancel all the downloads
     */
    void cancelAll();
}
