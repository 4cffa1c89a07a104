/*
 * Resolves the current process's name and pid once into a lazily created singleton, and offers
 * helpers that look up the app's processes by name to kill them or to test whether they run. Both
 * getInstance and init create the instance at most once under the class lock, so whichever runs
 * first fixes the stored name and pid, and later contexts are ignored. Name lookups scan
 * ActivityManager's running-process list and act on the first entry whose name equals the argument
 * exactly.
 */
package io.evnovik.message.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.text.TextUtils;

import io.evnovik.message.log.LogUtil;

import java.util.Iterator;
import java.util.List;

public class ProcessManagerUtil {

    private static final String LOG_TAG = ProcessManagerUtil.class.getSimpleName();

    /**
     * Kept as the stored name when no running process matches the own pid or when the lookup
     * throws.
     */
    public static final String PROCESS_NAME_UNKNOW = "unknow";

	private static ProcessManagerUtil mInstance;
	
	private String mCurProcessName;
	
	private int mCurPid;
	
	private ProcessManagerUtil(Context context) {
		mCurProcessName = PROCESS_NAME_UNKNOW;
		try {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<RunningAppProcessInfo> processes = am.getRunningAppProcesses();
			// Assigned only after the process list is fetched, so a failure in that fetch leaves
			// the pid at 0.
			mCurPid = android.os.Process.myPid();
			Iterator<RunningAppProcessInfo> itor = processes.iterator();
			RunningAppProcessInfo process;
			while (itor.hasNext()) {
				process = itor.next();
				if (process.pid == mCurPid) {
					mCurProcessName = process.processName;
					break;
				}
			}
		} catch (Throwable t) {
			
		}
	}
	
	/**
	 * 获取进程管理工具的单例对象
	 */
	public static synchronized ProcessManagerUtil getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new ProcessManagerUtil(context);
		}
		return mInstance;
	}
	
	/**
	 * 单例类的初始化
	 * 
	 * @param context 应用上下文
	 */
	public static synchronized void init(Context context) {

        // Unlike getInstance, a null context creates nothing here, leaving creation to a later
        // call.
        if (context != null && mInstance == null) {
            mInstance = new ProcessManagerUtil(context);
        }
    }

	/**
	 * 获取当前进程名称
	 */
	public synchronized String getCurProcessName() {
		return mCurProcessName;
	}
	
	/**
	 * 获取当前进程的PID
	 */
	public synchronized int getCurProcessId() {
		return mCurPid;
	}
	
	/**
	 * 杀死当前进程
	 */
	public void killCurrentProcess() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	/**
	 * 根据进程名杀死进程
	 */
	public void killProcessByProcessName(Context context, String processName) {
		if (processName == null) {
			return;
		}
		// Surrounding whitespace is dropped before matching, so a name padded with spaces finds
		// the same process, and a blank name returns at once.
		processName = processName.trim();
		if ("".equals(processName)) {
			return;
		}

		try {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<RunningAppProcessInfo> processes = am.getRunningAppProcesses();
			// -1 marks "not found" because no real process has that pid; only the first matching
			// entry gets killed.
			int pid = -1;
			Iterator<RunningAppProcessInfo> itor = processes.iterator();
			RunningAppProcessInfo process;
			while (itor.hasNext()) {
				process = itor.next();
				if (process.processName.equals(processName)) {
					pid = process.pid;
					break;
				}
			}
			if (pid != -1) {
				// 找到根据进程名找进程的PID以后
				android.os.Process.killProcess(pid);
			} else {
				// 未找到进程
                LogUtil.i(LOG_TAG, "the process is not exist!");
			}
		} catch (Throwable t) {
			// Any failure, such as a missing service or process list, is logged rather than thrown
			// to the caller.
			LogUtil.e(LOG_TAG, "Fail to kill the process", t);
		}
	}
	
	public boolean isGivenNameProcessRunning(Context context, String processName) {
	    // Null or empty names never count as running; unlike the kill helper, the name is not
	    // trimmed before comparison.
	    if (TextUtils.isEmpty(processName)) {
	        return false;
	    }
	    try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            Iterator<RunningAppProcessInfo> itor = processes.iterator();
            RunningAppProcessInfo process;
            while (itor.hasNext()) {
                process = itor.next();
                if (process.processName.equals(processName)) {
                    return true;
                }
            }
        } catch (Throwable e) {
        }
	    // Also reached when the lookup throws, so a failure reads as "not running".
	    return false;
	}
}
