/*
 * Receives each status change of a download along with its task.
 */
package com.evrotia.kittyplay.download;

import java.util.List;

/**
 * 下载监听器接口，实现该接口的监听器将监听下载状态的变化
 */
public interface IDownloadListener {

	public void onDownloadCallback(DownloadTask task, int status, int threadID,
			Object param1, List<Object> param2);
}
