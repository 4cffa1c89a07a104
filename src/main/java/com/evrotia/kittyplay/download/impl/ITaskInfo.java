package com.evrotia.kittyplay.download.impl;

import com.evrotia.kittyplay.download.DownloadTask;

import java.util.List;

/**
 * 下载信息存取
 *
 */
@Deprecated
public interface ITaskInfo {

	/** 已完成任务信息标志 */
	public static final int TASK_TYPE_FINISH = 1;

	/** 未完成任务信息标志 */
	public static final int TASK_TYPE_UNFINISH = 2;

	/**
	 * 按照类型加载下载任务信息
	 * 
	 * @param type
	 *            信息类型 目前有已完成和未完成
	 * @return
	 */
	List<DownloadTask> loadTaskInfo(int type);

	/**
	 * 按照类型插入下载任务信息
	 * 
	 * @param type
	 *            信息类型 目前有已完成和未完成
	 * @param info
	 *            下载任务信息
	 */
	void saveTaskInfo(int type, List<DownloadTask> info);
}
