/*
 * Trims a disk cache directory on one background worker thread: startClean queues the clean task,
 * start launches the thread that takes queued tasks one at a time, and quit stops the thread after
 * its current task. The clean task deletes loose files in the root, and reads the files in each
 * subdirectory as Volley cache entries to collect their sizes and last-visit times. It then
 * deletes entries, least recently visited first, until the total is no longer above the limit. The
 * mCleaning flag is cleared only when the task ends, so startClean ignores new requests while a
 * clean is pending or running.
 */
package com.evrotia.kittyplay.volley;

import android.util.Log;

import com.android.volley.VolleyLog;
import com.android.volley.toolbox.DiskBasedCache;
import com.evrotia.kittyplay.utils.LogPrint;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 文件硬盘缓存管理
 */
public class DiskCleanFile {
	private static final String TAG = "DiskCleanFile";
	//缓存图片的最大值
	private long mMaxSize;
	//缓存文件夹
	private String mRoot;
	//所有缓存文件信息
	private List<FileItem> mFileItems = new ArrayList<FileItem>();
	private CleanListener mCleanListener;
	/**
	 * Set in startClean and cleared by the clean task on each of its exit paths; volatile because
	 * the worker thread clears it while other threads read it.
	 */
	private volatile boolean mCleaning = false;
	/**
	 * Unbounded queue fed by add and startClean and drained only by the worker thread, so tasks
	 * run one after another in the order they were offered.
	 */
	private LinkedBlockingQueue<Runnable> mArrayBlockingQueue = new LinkedBlockingQueue<Runnable>();

	public enum CleanMode {
		MAX_SIZE_MODE, // 超出最大值删除
		DELETED_HALF_MODE // 缓存图片超过5M，删除一半
	}

	/** 清理模式 */
	private CleanMode mCleanMode = CleanMode.MAX_SIZE_MODE;

	private Runnable mClean = new Runnable() {

		@Override
		public void run() {
			VolleyLog.d("start clean local images,mode=" + String.valueOf(mCleanMode));
			// The list is rebuilt from scratch on every run, so it only holds entries for the run
			// in progress.
			mFileItems.clear();
			File dir = new File(mRoot);
			File[] files = dir.listFiles();
			if (null == files || 0 == files.length) {
				// 没有缓存文件
				mCleaning = false;
				cleanCompeleted();
			} else {
				int totalSize = 0;
				for (File f : files) {
					// Only one level of subdirectories is scanned for entries; plain files sitting
					// directly in the root are deleted outright.
					if (f.isDirectory()) {
						totalSize += listFile(f);
					} else {
						// 直接删除
						f.delete();
						LogPrint.d(TAG, "delete file =" + f.getAbsolutePath());
					}
				}

				long maxSize = mMaxSize;
				// Example: with 8 MB of entries in half mode, maxSize becomes 4 MB; with 3 MB the
				// 5 MB mark is not passed, so mMaxSize stays the limit.
				if (CleanMode.DELETED_HALF_MODE == mCleanMode) {
					// 大于5M
					final int size = 5 * 1024 * 1024;
					if (totalSize > size) {
						maxSize = totalSize / 2;
					}
				}

				VolleyLog.d("本地图片大小为%d,最大的图片大小%d,图片数量为%d", totalSize, maxSize, DiskCleanFile.this.mFileItems.size());

				// An empty list means nothing can be deleted even when the size is over the limit,
				// so the run ends here.
				if (totalSize < maxSize || mFileItems.isEmpty()) {
					// 无需清理
					mCleaning = false;
					cleanCompeleted();
					VolleyLog.d("本地图片大小为%d,图片数量为%d,无需清理", totalSize, DiskCleanFile.this.mFileItems.size());
					return;
				}
				// 已经占满内存
				try {
					// The property selects the legacy merge sort in Arrays; if sorting still
					// throws, deletion goes ahead on the list in whatever order it was left.
					System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
					Collections.sort(mFileItems, mComparable);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}

				// Items are taken from the front, least recently visited first; a failed delete
				// leaves totalSize unchanged, so the loop moves on to the next item and stops at
				// the latest when the list is empty.
				while (totalSize > maxSize && !mFileItems.isEmpty()) {
					FileItem del = mFileItems.remove(0);
					if (null == del) {
						break;
					}
					File f = new File(del.mFilePath);
					long size = f.length();
					boolean result = f.delete();
					if (result) {
						totalSize -= (int) size;
					}
					VolleyLog.d("删除本地文件本地图片[path=%s,结果=%b,totalSize=%d]", del.mFilePath, result,
							totalSize);
				}
				mFileItems.clear();
				mCleaning = false;
				cleanCompeleted();
				VolleyLog.d("stop clean local images");
			}
		}

	};

	private Thread mThread = new Thread(new Runnable() {

		@Override
		public void run() {
			// take blocks until a task is queued; the interrupt from quit wakes it so mQuit is
			// checked again, while a task that is already running finishes first.
			while (!DiskCleanFile.this.mQuit) {
				try {
					Runnable clean = mArrayBlockingQueue.take();
					clean.run();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	});

	private volatile boolean mQuit = false;

	/**
	 * The worker thread is not started here; start must be called before any queued clean runs.
	 */
	public DiskCleanFile(String root, long maxSize) {
		mRoot = root;
		mMaxSize = maxSize;
	}

	/**
	 * 读取目录下的缓存文件信息，读取失败的文件会被删除
	 *
	 * @return 目录下缓存文件的总大小
	 */
	private int listFile(File dir) {
		int totalSize = 0;
		File[] inner = dir.listFiles();
		if (null == inner || 0 == inner.length) {
			return totalSize;
		}
		for (File f : inner) {
			File file = f;
			DiskBasedCache.CountingInputStream cis = null;
			try {
				LogPrint.d(TAG, "file=" + file.getAbsolutePath());
				if (file.isFile()) {
					// Only the header is read, to get the last-visit time, and the size comes from
					// the file length; a file whose read fails with IOException is deleted and not
					// counted, and other failures leave the file in place but uncounted.
					cis = new DiskBasedCache.CountingInputStream(new FileInputStream(file));
					DiskBasedCache.CacheHeader header = DiskBasedCache.CacheHeader.readHeader(cis);
					totalSize += file.length();
					mFileItems.add(new FileItem(file.toString(), header.mLastVisitTime));
				}
			} catch (IOException e) {
				if (null != file) {
					file.delete();
				}
				Log.e(TAG, "" + e.getMessage(), e);
			} catch (Exception e) {
				Log.e(TAG, "" + e.getMessage(), e);
			} catch (OutOfMemoryError e) {
				Log.e(TAG, "OutOfMemoryError=" + e.getMessage());
			} finally {
				if (null != cis) {
					try {
						cis.close();
					} catch (IOException e) {
						Log.d("cleanFile", "" + e.getMessage());
					}
				}
			}
		}
		return totalSize;
	}

	public void start() {
		mThread.start();
	}

	public void quit() {
		mQuit = true;
		mThread.interrupt();
	}

	/**
	 * Runs any task on the worker thread after the tasks already queued.
	 */
	public void add(Runnable runnable) {
		mArrayBlockingQueue.offer(runnable);
	}

	public void startClean(CleanMode cleanMode, CleanListener cl) {
		// A call made during a clean is dropped: its mode and listener are not stored, and that
		// listener is never notified.
		if (mCleaning) {
			return;
		}
		mCleaning = true;
		mCleanMode = cleanMode;
		mCleanListener = cl;
		mArrayBlockingQueue.offer(mClean);
	}

	private class FileItem {

		private String mFilePath;
		private long mLastVisitTime;

		public FileItem(String file, long time) {
			mFilePath = file;
			mLastVisitTime = time;
		}

		/**
		 * Orders items by last-visit time, oldest first; a null argument ranks after this item.
		 */
		private int compare(FileItem fi) {
			int result = 0;
			if (null == fi) {
				result = 1;
			} else {
				// lhs比较小，则其LastVisitTime较小，需要排在前面
				result = this.mLastVisitTime < fi.mLastVisitTime ? -1 : (this.mLastVisitTime == fi.mLastVisitTime ? 0 : 1);
			}
			return result;
		}
	}

	private Comparator<FileItem> mComparable = new Comparator<DiskCleanFile.FileItem>() {

		@Override
		public int compare(FileItem lhs, FileItem rhs) {
			// A null left item sorts first, so together with FileItem.compare nulls go to the
			// front; the clean loop stops if it removes one.
			if (lhs == rhs) {
				return 0;
			} else if (null == lhs) {
				return -1;
			} else {
				return lhs.compare(rhs);
			}
		}
	};

	/**
	 * Runs on the worker thread, so the listener is called there rather than on the thread that
	 * called startClean.
	 */
	private void cleanCompeleted() {
		if (null != mCleanListener) {
			mCleanListener.onCleanCompeted();
		}
	}

	public interface CleanListener {

		void onCleanCompeted();
	}
}
