/*
 * Gives the app one entry point for downloads: start, stop, cancel and lookup calls go to a single
 * DownloadScheduler, and the versions that take a task object skip null tasks. getTaskList sorts
 * the scheduler's tasks newest first. saveFailOrStopTask uses that sorted list to write the failed
 * and stopped tasks as JSON to a file under the cache directory, and resumTaskFromLocal reads the
 * file back and hands the rebuilt tasks to the scheduler. Listeners attach to tasks looked up by
 * id.
 */
package com.evrotia.kittyplay.download;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evrotia.kittyplay.MainApp;
import com.evrotia.kittyplay.download.bean.TaskInfoLocal;
import com.evrotia.kittyplay.download.impl.DownloadScheduler;
import com.evrotia.kittyplay.protocol.BaseInfoBean;
import com.evrotia.kittyplay.utils.FileUtils;
import com.evrotia.kittyplay.utils.LogPrint;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 下载管理器的入口，本类负责管理创建下载任务，不同接口的管理
 */

public class DownloadManager {
	public static final String TAG = "DownloadManager";

	private static DownloadManager sDownloadmanager;
	private DownloadScheduler mScheduler;

	private static Object sLock = new Object();
	
	private String mFailOrStopTaskPath="";
	private static final String TASK_FILE_NAME = "/kittyplay/.tasks.txt";


	/**
	 * Throws on a null context. The task file goes under the external cache directory, or under
	 * the internal one when that is unavailable. If both are null, mFailOrStopTaskPath keeps its
	 * initial value and the scheduler is still created.
	 */
	private DownloadManager(Context context) {
		if (context == null) {
			throw new IllegalArgumentException("context can not be null");
		}
		
		File rootDir = context.getExternalCacheDir();
		if (rootDir == null) {
			rootDir = context.getCacheDir();
		}
		if (rootDir != null) {
			mFailOrStopTaskPath = rootDir.getPath() + TASK_FILE_NAME;
		}
		
		mScheduler = new DownloadScheduler(context);
	}

	/**
	 * The context argument is ignored, and the singleton is built from MainApp.getInstance()
	 * instead. Creation happens under sLock, so two threads cannot build two managers. A null
	 * MainApp makes the constructor throw.
	 */
	public static DownloadManager getInstance(Context context) {
		MainApp mainApp = MainApp.getInstance();

		synchronized (sLock) {
			if (sDownloadmanager == null) {
				sDownloadmanager = new DownloadManager(mainApp);
			}
		}

		return sDownloadmanager;
	}

	/**
	 * 下载一项任务
	 * @param downloadTask 下载任务对象
	 */
	public void startDownload(DownloadTask downloadTask) {
		if (downloadTask != null) {
			mScheduler.startDownload(downloadTask);
		}
	}
	/**
	 * 下载一项任务
	 * @param getMoreLauncherInfoBean 下载任务信息对象
	 * @param filePath 下载存放文件路径
	 */
	public void startDownload(BaseInfoBean getMoreLauncherInfoBean,String filePath){
		mScheduler.startDownload(getMoreLauncherInfoBean, filePath);
	}

	/***************************************
	 * 根据下载任务id启动下载
	 * 
	 * @param id
	 *            下载任务的id
	 **************************************/
	public void startDownloadById(long id) {
		LogPrint.d(TAG, "startDownloadById,id=" + id);
		mScheduler.startDownloadById(id);
	}

	/***************************************
	 * 停止下载一项任务
	 * 
	 * @param downloadTask
	 *            将要停止的下载任务
	 **************************************/
	public void stopDownload(DownloadTask downloadTask) {
		if (downloadTask != null) {
			mScheduler.stopDownload(downloadTask);
		}
	}

	/***************************************
	 * 根据下载任务id关闭下载
	 * 
	 * @param id
	 *            下载任务的id
	 **************************************/
	public void stopDownloadById(long id) {
		LogPrint.d(TAG, "stopDownloadById,id=" + id);
		mScheduler.stopDownloadById(id);
	}

	/***************************************
	 * 取消下载一项任务，同时会删除存放在磁盘中的文件
	 * 
	 * @param downloadTask
	 *            将要取消下载，删除文件 的下载任务
	 **************************************/
	public void cancelDownload(DownloadTask downloadTask) {
		// Defaults to deleting the file on disk. Use the two-argument form to keep it.
		cancelDownload(downloadTask, true);
	}

	/**
	 * 取消下载一项任务
	 * 
	 * @param downloadTask
	 *            将要取消的下载任务
	 * @param deleteFile
	 *            是否同时删除存放在磁盘中的文件
	 */
	public void cancelDownload(DownloadTask downloadTask, boolean deleteFile) {
		if (downloadTask != null) {
			mScheduler.cancelDownload(downloadTask, deleteFile);
		}
	}

	/***************************************
	 * 取消下载一项任务，根据下载任务id,同时会删除存放在磁盘中的文件
	 * 
	 * @param id
	 *            下载任务的id
	 **************************************/
	public void cancelDownloadById(long id) {
		LogPrint.d(TAG, "cancelDownloadById,id=" + id);
		cancelDownloadById(id, true);
	}

	/***************************************
	 * 取消下载一项任务，根据下载任务id
	 * 
	 * @param id
	 *            下载任务的id
	 * @param deleteFile
	 *            是否同时删除存放在磁盘中的文件
	 **************************************/
	public void cancelDownloadById(long id, boolean deleteFile) {
		mScheduler.cancelDownloadById(id, deleteFile);
	}

	public DownloadTask getTaskById(long id) {
		return mScheduler.getTaskById(id);
	}

	/**
	 * Sorts the scheduler's list in place by download time, newest first, with null entries last.
	 * For times 100 and 300, the task at 300 comes first. A null list is returned as it is.
	 */
	public List<DownloadTask> getTaskList() {
		List<DownloadTask> res = mScheduler.getTaskList();
		if (res != null) {
			Collections.sort(res, new Comparator<DownloadTask>() {
				@Override
				public int compare(DownloadTask lhs, DownloadTask rhs) {
					if (lhs == rhs) {
						return 0;
					} else {
						if (lhs == null) {
							return 1;
						}
						if (rhs == null) {
							return -1;
						} else {
							// 按下载时间倒序，避免long差值转int溢出
							long diff = rhs.getDownloadTime() - lhs
									.getDownloadTime();
							// Comparing the sign of the long difference keeps the order right for
							// large gaps: a gap of 3,000,000,000 cast to int would turn negative
							// and reverse the order.
							return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
						}
					}
				}
			});

		}
		return res;
	}

	/**
	 * 是否有正在下载的任务，或者下载列表中是否有失败或暂停的任务
	 * @return
	 */
	public boolean hasDownloadTask() {
		// True as soon as the scheduler reports an active download. Otherwise the result depends
		// on a scan for the first STATE_FAIL or STATE_STOP task. Waiting or finished tasks alone
		// give false.
		boolean bResult = false;
		if (isDownloading()) {
			bResult = true;
		} else {
			List<DownloadTask> list = mScheduler.getTaskList();
			if (list != null) {
				for (DownloadTask task : list) {
					int state = task.getState();
					if ((state == DownloadTask.STATE_FAIL)
							|| (state == DownloadTask.STATE_STOP)) {
						bResult = true;
						break;
					}
				}
			}
		}

		return bResult;
	}

	public boolean isDownloading() {
		return mScheduler.isDownloading();
	}

	/**
	 * 对所有失败的任务进行重试
	 */
	public void restarFailedTask() {
		mScheduler.restartFailedTask();
	}

	/***************************************
	 * 清理并释放DownloadManager
	 **************************************/
	public void cleanup() {
		mScheduler.cleanup();
	}

	/**
	 * 根据Tag获得任务信息
	 * 
	 * @param tag
	 *            标识信息
	 * @return DownloadTask
	 */
	public DownloadTask getTask(long tag) {
		return mScheduler.getTask(tag);
	}

	/**
	 * 添加到listener
	 * 
	 * @param id
	 *            任务的id
	 * @param listener
	 *            添加的下载listener
	 */
	public void addDownLoadListener(long id, IDownloadListener listener) {
		// When no task has this id, the listener is dropped without notice. The task holds
		// listeners only weakly, so the caller must keep its own reference for callbacks to keep
		// arriving.
		DownloadTask downloadTask = getTaskById(id);
		if (downloadTask != null) {
			downloadTask.addListener(listener);
		}
	}

	/**
	 * 删除listener
	 * 
	 * @param id
	 *            任务的id
	 * @param listener
	 *            删除的下载listener
	 */
	public void removeDownLoadListener(long id, IDownloadListener listener) {
		DownloadTask downloadTask = getTaskById(id);
		if (downloadTask != null) {
			downloadTask.removeListener(listener);
		}
	}

	
	/**
	 * 保存失败或暂停下载的任务到本地文件
	 */
	public void saveFailOrStopTask(){
		// Uses getTaskList, so the saved entries keep the newest-first order. Only STATE_FAIL and
		// STATE_STOP tasks are converted. With none, an empty JSON array is still passed to be
		// written.
		List<DownloadTask> list = getTaskList();
		List<TaskInfoLocal> listInfo=new ArrayList<TaskInfoLocal>();
		for(DownloadTask task:(list != null ? list : new ArrayList<DownloadTask>())){
			int state = task.getState();
			if ((state == DownloadTask.STATE_FAIL)
					|| (state == DownloadTask.STATE_STOP)) {
				listInfo.add(TaskInfoLocal.toInfo(task));
			}
		}
		LogPrint.d("xs","saveFailOrStopTask="+listInfo.size());
		
		
		String json;
		try {
			json = new Gson().toJson(listInfo);
			LogPrint.d("xs","saveFailOrStopTask,json="+json); 
			FileUtils.saveByteToSDFile(json.getBytes(), mFailOrStopTaskPath);
			
		} catch (Exception e1) {
			// Any failure while serialising or writing is printed and dropped, and callers get no
			// sign of it.
			e1.printStackTrace();
		}
		
		
	}
	/**
	 * 从本地文件恢复失败或暂停下载的任务
	 */
	public void resumTaskFromLocal(){
		
		// Stays null when the file cannot be read or parsed, and then no task is added.
		List<TaskInfoLocal> list=null;
		try {
			String json = new String(FileUtils.readFileToByte(mFailOrStopTaskPath));
			LogPrint.d(TAG, "resumTaskFromLocal,json="+json);
			list = new Gson().fromJson(json, new TypeToken<List<TaskInfoLocal>>() {}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		      
		if(list!=null){
			List<DownloadTask> tasks=new ArrayList<DownloadTask>();
			
			// Each stored entry is rebuilt by toTask, and the whole batch goes to the scheduler in
			// one addTasks call, in saved order.
			for(TaskInfoLocal info:list ){
				tasks.add(info.toTask());
			}
			LogPrint.d(TAG, "resumTaskFromLocal="+tasks.size()); 
			mScheduler.addTasks(tasks);

		}
	}
}
