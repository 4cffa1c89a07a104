/*
 * Schedules download tasks, running at most mMaxTaskCount at once through DownloadService and
 * queuing the rest. Tasks live in mTaskMap by id; mCurTaskList holds ids handed to the service and
 * mWaitTaskList holds ids not running. startDownload binds the service when needed. tick moves
 * eligible ids from the wait list to the current list and starts them through the binder.
 * onDownloadCallback, called by each AsyncDownloadImpl, maps its state to a task state, updates
 * notifications and calls tick again. Once both lists are empty, a delayed runnable on the main
 * thread unbinds and stops the service.
 */
package com.evrotia.kittyplay.download.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.evrotia.kittyplay.detail.DetailUtil;
import com.evrotia.kittyplay.download.DownloadTask;
import com.evrotia.kittyplay.download.IDownloadListener;
import com.evrotia.kittyplay.protocol.BaseInfoBean;
import com.evrotia.kittyplay.utils.FileUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The task downloads the scheduler
 */
public class DownloadScheduler implements IDownloadListener {
    private static final String LOGTAG = "DownloadScheduler";

    /**
     * Idle delay of 30 000 ms before mStopServiceRunnable may stop the service.
     */
    private static final long SERVICE_LIFT_TIME = 30 * 1000;

    private Context mContext;

    /**
     * Set in onServiceConnected and cleared on disconnect or cleanup. beginDownload calls it
     * without a null check, so callers reach it only while bound.
     */
    private DownloadService.DownloadBinder mBinder;
    /**
     * 可操作任务列表(等待中， 已经暂停，失败的任务）
     */
    private List<Long> mWaitTaskList;
    /**
     * On going tasks list
     */
    private List<Long> mCurTaskList;

    /**
     * All mission
     */
    private Map<Long, DownloadTask> mTaskMap;
    /**
     * All download, include the wait list task
     */
    private Map<Long, IDownloadImpl> mImplMap;

    /**
     * Guards compound updates of the two ArrayLists, which are not thread-safe. Some reads, such
     * as isDownloading and the size checks in tick, happen outside it.
     */
    private Object mTaskLock;

    private boolean mBindService = false;

    private int mMaxTaskCount = 2;

    private Handler mHandler;

    public DownloadScheduler(Context context) {
        mContext = context;

        mWaitTaskList = new ArrayList<Long>();
        mCurTaskList = new ArrayList<Long>();
        mTaskMap = new ConcurrentHashMap<Long, DownloadTask>();
        mImplMap = new ConcurrentHashMap<Long, IDownloadImpl>();

        mTaskLock = new Object();

        // A main-looper Handler, so the delayed stop and cleanup run on the main thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Start Download
     * 
     * @param task DownloadTask
     */
    public void startDownload(DownloadTask task) {
        if (task == null) {
            return;
        }
        long id = task.getId();
        // An existing entry is kept; a different task object with the same id does not replace it.
        if (!mTaskMap.containsKey(id)) {
            mTaskMap.put(id, task);
        }
        // Starting any task cancels a pending idle shutdown.
        mHandler.removeCallbacks(mStopServiceRunnable);
        // Before the service is bound, the task is queued as waiting (state 1) and its id is also
        // put in the current list. On binding, it is dropped from the current list again, and
        // tick() starts it from the wait list.
        if (!mBindService) {
            synchronized (mTaskLock) {
                if (!mWaitTaskList.contains(id)) {
                    mWaitTaskList.add(id);
                }
                task.setState(1);
                task.notifyListener(1, -1, null, null);
            }
            Intent service = new Intent(mContext.getApplicationContext(), DownloadService.class);
            mContext.getApplicationContext().startService(service);
            mContext.getApplicationContext().bindService(service, mServiceConnection,
                    Context.BIND_AUTO_CREATE);
            // Calling this twice before binding adds the id twice here; removeAll in
            // onServiceConnected drops every copy.
            mCurTaskList.add(id);
        } else {
            if (mCurTaskList.contains(id)) {
                return;
            } else {
                if (mWaitTaskList.contains(id)) {
                    DownloadTask current = mTaskMap.get(id);
                    // A waiting task in state 7 or 4 is reset to state 1, because tick skips those
                    // two states. tick then starts waiting tasks in list order, which may pick
                    // others ahead of this one.
                    if (current.getState() == 7 || current.getState() == 4) {
                        current.setState(1);
                    }
                    tick();
                } else {
                    // With a free slot the task starts at once. Otherwise it is queued at state 1
                    // and its listeners are notified once; a repeat call for a waiting id does
                    // nothing.
                    if (mCurTaskList.size() < mMaxTaskCount) {
                        synchronized (mTaskLock) {
                            if (!mCurTaskList.contains(id)) {
                                mCurTaskList.add(id);
                            }
                        }
                        beginDownload(task);
                    } else {
                        synchronized (mTaskLock) {
                            if (!mWaitTaskList.contains(id)) {
                                mWaitTaskList.add(id);
                                task.setState(1);
                                task.notifyListener(1, -1, null, null);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Start download task
     * 
     * @param info BaseInfoBean
     * @param savePath String
     */
    public void startDownload(BaseInfoBean info, String savePath) {
        // A known task is started again unless its state is 3. An unknown one gets a new
        // DownloadTask that saves to savePath.
        if (!mTaskMap.containsKey(DetailUtil.getMapId(info))) {
            DownloadTask task = new DownloadTask(info, savePath);
            startDownload(task);
        } else {
            DownloadTask task = mTaskMap.get(DetailUtil.getMapId(info));
            if (task != null && task.getState() != 3) {
                startDownload(task);
            }
        }
    }

    /**
     * Start download task
     * 
     * @param id long
     */
    public void startDownloadById(long id) {
        DownloadTask task = mTaskMap.get(id);
        if (task != null) {
            startDownload(task);
        }
    }

    /**
     * @param task DownloadTask Stop download
     */
    public void stopDownload(DownloadTask task) {
        stopTask(task);
    }

    /**
     * @param task DownloadTask Stop the task
     */
    private void stopTask(DownloadTask task) {
        if (task == null) {
            return;
        }

        long id = task.getId();

        synchronized (mTaskLock) {
            // A waiting task is only marked 7 and stays in the wait list, where tick skips it. A
            // running task is stopped through the binder, and the impl's state-3 callback later
            // moves it back to the wait list at state 7.
            if (mWaitTaskList.contains(id)) {
                task.setState(7);
                task.notifyListener(7, -1, null, null);
            }
            if (mCurTaskList.contains(id)) {
                IDownloadImpl impl = mImplMap.get(id);
                // Before binding, mBinder is null and a current id is left untouched here.
                if (impl != null && mBinder != null) {
                    mBinder.stopDownload(impl);
                }
            }
        }
    }

    /**
     * Stop download task
     * 
     * @param id long
     */
    public void stopDownloadById(long id) {
        DownloadTask task = mTaskMap.get(id);
        if (task != null) {
            stopDownload(task);
        }
    }

    /**
     * Cancel the download
     * 
     * @param task DownloadTask
     * @param deleteTmpFile boolean
     */
    public void cancelDownload(DownloadTask task, boolean deleteTmpFile) {
        if (task == null) {
            return;
        }
        long id = task.getId();
        synchronized (mTaskLock) {
            // A waiting task is dropped from every collection, its .tmp file is optionally
            // deleted, and the idle check runs.
            if (mWaitTaskList.contains(id)) {
                mWaitTaskList.remove(id);
                mImplMap.remove(id);
                mTaskMap.remove(id);
                task.setState(6);
                task.notifyListener(6, -1, null, null);
                if (deleteTmpFile) {
                    FileUtils.deleteFile(task.getSaveFilePath() + ".tmp");
                }
                checkFinish();
            }
            // A running task is handed to the binder for cancellation and removed from the current
            // list now; its mTaskMap entry is not removed here.
            if (mCurTaskList.contains(id)) {
                task.setState(6);
                IDownloadImpl impl = mImplMap.get(id);
                if (impl != null && mBinder != null) {
                    mBinder.cancelDownload(impl, deleteTmpFile);
                }
                mImplMap.remove(id);
                mCurTaskList.remove(id);
            }
            // The notification is removed even when the id is in neither list.
            DownloadNotificationImpl.getInstance(mContext).cancel(task);
        }
    }

    /**
     * Cancel download
     * 
     * @param id long
     * @param deleteTmpFile boolean
     */
    public void cancelDownloadById(long id, boolean deleteTmpFile) {
        DownloadTask task = mTaskMap.get(id);
        if (task != null) {
            cancelDownload(task, deleteTmpFile);
        }
    }

    /**
     * Get download task
     * 
     * @param id long
     * @return DownloadTask
     */
    public DownloadTask getTaskById(long id) {
        return mTaskMap.get(id);
    }

    /**
     * Get task list
     * 
     * @return List<DownloadTask>
     */
    public List<DownloadTask> getTaskList() {
        synchronized (mTaskLock) {
            // Returns a copy so callers can iterate while tasks are added or removed.
            return new ArrayList<DownloadTask>(mTaskMap.values());
        }
    }

    /**
     * Whether any task is downloading
     * 
     * @return
     */
    public boolean isDownloading() {
        // Before binding this also counts ids queued while the service is still being bound.
        return mCurTaskList.size() != 0;
    }

    /**
     * Reuses the cached impl for the id, or creates an AsyncDownloadImpl that reports back to this
     * scheduler when the download mode is 1. For any other mode with no cached impl, null is
     * passed to the binder.
     */
    private void beginDownload(DownloadTask task) {
        long id = task.getId();
        IDownloadImpl impl = mImplMap.get(id);
        if (impl == null) {
            if (task.getDownloadMode() == 1) {
                impl = new AsyncDownloadImpl(mContext, task, this);
                mImplMap.put(id, impl);
            }
        }
        mBinder.startDownload(impl);
    }

    /**
     * Downloading tasks distribution
     */
    private void tick() {
        // Without a binder nothing starts, and ids stay in the wait list until onServiceConnected
        // calls tick.
        if (mBinder != null) {
            // Example: with a limit of 2 and one task running, taskCount is 1, so at most one
            // waiting id is moved per call.
            int taskCount = mMaxTaskCount - mCurTaskList.size();
            int num = 0;
            while (num < taskCount && !mWaitTaskList.isEmpty()) {
                if (mCurTaskList.size() >= mMaxTaskCount) {
                    break;
                }
                DownloadTask nextTask;
                long taskID = 0;
                synchronized (mTaskLock) {
                    // Each pass scans from the head for the first task whose state is neither 7
                    // nor 4 and moves it to the current list. The break right after remove stops
                    // the iterator from being advanced over a modified list.
                    Iterator<Long> it = mWaitTaskList.iterator();
                    while (it.hasNext()) {
                        long candidateID = it.next();
                        nextTask = mTaskMap.get(candidateID);
                        if (nextTask != null && nextTask.getState() != 7
                                && nextTask.getState() != 4) {
                            taskID = candidateID;
                            num++;
                            if (!mCurTaskList.contains(taskID)) {
                                mCurTaskList.add(taskID);
                            }
                            mWaitTaskList.remove(taskID);
                            break;
                        }
                    }
                }
                // An id of 0 means no eligible candidate, which ends the loop when every remaining
                // waiting task is in state 7 or 4.
                if (taskID == 0) {
                    break;
                } else {
                    nextTask = mTaskMap.get(taskID);
                    beginDownload(nextTask);
                }
            }
        }
    }

    /**
     * 如果有下载失败的,自动重新下载
     */
    public void restartFailedTask() {
        // Resets every waiting task in state 4 to state 1. Then it binds the service, whose
        // onServiceConnected calls tick, or calls tick directly when already bound. With no task
        // in state 4, nothing happens.
        DownloadTask currentTask;
        boolean isRestart = false;
        synchronized (mTaskLock) {
            Iterator<Long> it = mWaitTaskList.iterator();
            while (it.hasNext()) {
                Long taskId = it.next();
                currentTask = mTaskMap.get(taskId);
                if (currentTask != null && currentTask.getState() == 4) {
                    currentTask.setState(1);
                    isRestart = true;
                }
            }
        }
        if (isRestart == true) {
            if (mBinder == null) {
                Intent service = new Intent(mContext.getApplicationContext(), DownloadService.class);
                mContext.getApplicationContext().startService(service);
                mContext.getApplicationContext().bindService(service, mServiceConnection,
                        Context.BIND_AUTO_CREATE);
            } else {
                tick();
            }
        }
    }

    /**
     * Clean up resources
     */
    public void cleanup() {
        // Unbinds only when bound, but stopService runs either way. Each task's listener list is
        // set to null, while the tasks stay in mTaskMap.
        Intent service = new Intent(mContext, DownloadService.class);

        if (mBindService) {
            mContext.getApplicationContext().unbindService(mServiceConnection);
            mBindService = false;
            mBinder = null;
        }
        mContext.getApplicationContext().stopService(service);

        Iterator<DownloadTask> it = mTaskMap.values().iterator();

        while (it.hasNext()) {
            DownloadTask task = it.next();
            task.setmListenerList(null);
        }
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the binding is cleared; the lists are left as they are, so a later
            // startDownload rebinds the service.
            mBinder = null;
            mBindService = false;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mBindService = true;
            mBinder = (DownloadService.DownloadBinder) service;
            synchronized (mTaskLock) {
                mCurTaskList.removeAll(mWaitTaskList);
            }
            tick();
        }
    };

    /**
     * Download back-to-function
     */
    @Override
    public void onDownloadCallback(DownloadTask info, int state, int code, Object extArgs,
            List<Object> listeners) {
        // Maps the impl's state to the task's state: 1→2, 2→3, 3→7, 4→6, 5→5, 6→4 and 7→3. Any
        // other value leaves curState at -1, which is still set and sent to listeners.
        long id = info.getId();
        int curState = -1;
        switch (state) {
            case 1:
                curState = 2;
                break;
            case 2:
                curState = 3;
                DownloadNotificationImpl.getInstance(mContext).update(info);
                break;
            case 3:
                curState = 7;
                // The id moves from the current list to the wait list at state 7, where tick skips
                // it until startDownload resets it.
                synchronized (mTaskLock) {
                    mCurTaskList.remove(id);
                    if (!mWaitTaskList.contains(id)) {
                        mWaitTaskList.add(id);
                    }
                }
                // Without breakpoint resume, the .tmp contents are erased so the next start begins
                // from zero.
                if (!info.ismIsSupportBreakpointResume()) {
                    FileUtils.deleteFileContent(info.getSaveFilePath() + ".tmp");
                }
                info.setByteInTargetTime(0);
                DownloadNotificationImpl.getInstance(mContext).update(info);
                break;
            case 4:
                curState = 6;
                // The task leaves every collection, so its id is unknown to getTaskById and
                // startDownloadById afterwards.
                synchronized (mTaskLock) {
                    mCurTaskList.remove(id);
                    mWaitTaskList.remove(id);
                    mImplMap.remove(id);
                    mTaskMap.remove(id);
                    checkFinish();
                }
                info.setByteInTargetTime(0);
                break;
            case 5:
                curState = 5;
                // The finish notification is posted and the task is dropped from the current list
                // and the maps.
                synchronized (mTaskLock) {
                    mCurTaskList.remove(id);
                    mImplMap.remove(id);
                    mTaskMap.remove(id);
                    DownloadNotificationImpl.getInstance(mContext).finish(info);
                    // 判断是否可以退出
                    checkFinish();
                }
                break;
            case 6:
                curState = 4;
                // A failed task keeps its mTaskMap entry and can be started again by id. It waits
                // in mWaitTaskList, where restartFailedTask() finds it.
                synchronized (mTaskLock) {
                    mCurTaskList.remove(id);
                    if (!mWaitTaskList.contains(id)) {
                        mWaitTaskList.add(id);
                    }
                    mImplMap.remove(id);
                    checkFinish();
                }
                info.setByteInTargetTime(0);
                DownloadNotificationImpl.getInstance(mContext).failed(info);
                break;
            case 7:
                curState = 3;
                break;
            default:
                break;
        }

        // Set after the collections change, so listeners see lists that already reflect the new
        // state.
        info.setState(curState);
        info.notifyListener(curState, code, extArgs, listeners); // 发送通知

        // States 3, 4, 5 and 6 free a slot, so tick fills it from the wait list; states 1, 2 and 7
        // leave the slots alone.
        if (state == 6 || state == 3) {
            tick();
        } else if (state == 5) {
            tick();
        } else if (state == 4) {
            tick();
        }
    }

    /**
     * Arms the delayed stop only when both lists are empty. Removing first, then posting, restarts
     * the 30-second window instead of stacking runnables.
     */
    private void checkFinish() {
        if (mWaitTaskList.isEmpty() && mCurTaskList.isEmpty()) {
            mHandler.removeCallbacks(mStopServiceRunnable);
            mHandler.postDelayed(mStopServiceRunnable, SERVICE_LIFT_TIME);
        }
    }

    private Runnable mStopServiceRunnable = new Runnable() {

        @Override
        public void run() {
            // Checks again at run time, because a task may have been queued during the delay
            // without a new startDownload.
            if (mWaitTaskList.isEmpty() && mCurTaskList.isEmpty()) {
                cleanup();
            }
        }
    };

    public DownloadTask getTask(long key) {
        return mTaskMap.get(key);
    }

    /**
     * Registers tasks without starting them: each id goes into mTaskMap if absent and into the
     * wait list if absent. A task in state 7, as TaskInfoLocal.toTask produces, is skipped by tick
     * until startDownload resets it to 1.
     */
    public void addTasks(List<DownloadTask> list) {
        if (list == null) {
            return;
        }
        for (DownloadTask task : list) {
            if (!mTaskMap.containsKey(task.getId())) {
                mTaskMap.put(task.getId(), task);
            }
            if (!mWaitTaskList.contains(task.getId())) {
                mWaitTaskList.add(task.getId());
            }
        }
    }

}
