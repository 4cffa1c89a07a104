/*
 * Runs one worker thread that executes queued Runnables in order, and supplies a built-in task
 * that trims a cache directory. The task reads each file's cache header to get a visit count and
 * adds up the file sizes, deleting any file whose header cannot be read. It then deletes the files
 * with the fewest visits until the total fits the limit. startClean queues that task only when no
 * clean is pending, and every return path of the task clears mCleaning and calls the listener.
 * Queued tasks run only after start() has been called.
 */
package com.android.volley.toolbox;

import android.util.Log;

import com.android.volley.VolleyLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class CleanFile {
	/**
	 * Rebuilt on each clean run and used only by the worker thread.
	 */
	private List<FileItem> mFileItems = new ArrayList<FileItem>();
	private volatile boolean mCleaning = false;
	private LinkedBlockingQueue<Runnable> mArrayBlockingQueue = new LinkedBlockingQueue<Runnable>();
	private CleanMode mCleanMode = CleanMode.MAX_SIZE_MODE;
	private CleanListener mCleanListener;
	private Runnable mClean = new Runnable() {
		
		@Override
		public void run() {
			VolleyLog.d("start clean local images,mode="+mCleanMode);
			mFileItems.clear();
			File root = new File(mRoot);
			File[] files = root.listFiles();
			// An empty or unlistable root returns after calling the listener.
			if(files==null || files.length==0){
				mCleaning = false;
				cleanCompeleted();
				return;
			}
			File file = null;
			DiskBasedCache.CountingInputStream cis = null;
			int length = files.length;
			int count =0;
			DiskBasedCache.CacheHeader cacheHeader = null;
			int totalSize = 0;
			while(count<length){
				try{
					file = null;
					cis = null;
					file = files[count];
					if(!file.isFile()){
						// continue still runs the finally block, so count moves past directories.
						continue;
					}
					cis = new DiskBasedCache.CountingInputStream(new FileInputStream(file));
					cacheHeader = DiskBasedCache.CacheHeader.readHeader(cis);
					// Only files whose header was read count toward the total; unreadable files
					// deleted in the catch are not counted.
					totalSize += file.length();
					mFileItems.add(new FileItem(file.toString(),cacheHeader.mVisitCount));
				}catch(IOException e){
					// 无法读取缓存头的文件视为损坏，直接删除
					if(file!=null){
						file.delete();
					}
					String msg = "";
					Log.e("cleanFile",msg+e.getMessage(),e);
				}catch (Exception e) {
					String msg = "";
					Log.e("cleanFile",msg+e.getMessage(),e);
				}catch(OutOfMemoryError e){
					Log.e("cleanFile","OutOfMemoryError="+e.getMessage());
				}finally{
					count++;
					try {
						if(cis!=null){
							cis.close();
						}
					} catch (IOException e) {
						Log.d("cleanFile", ""+e.getMessage());
					}
				}
			}
			long maxSize = mMaxSize;
			// In half mode with more than 5 MiB (5242880 bytes), the target becomes half the
			// current total, so 8 MiB shrinks toward 4 MiB; otherwise the size limit from the
			// constructor applies.
			if(CleanMode.DELETED_HALF_MODE == mCleanMode && totalSize>5*1024*1024){
				maxSize = totalSize/2;
			}
			VolleyLog.d("本地图片大小为%d,最大的图片大小%d,图片数量为%d",totalSize,maxSize,mFileItems.size());
			// A total exactly equal to maxSize passes this check, but the loop below then deletes
			// nothing.
			if(totalSize<maxSize || mFileItems.isEmpty()){
				mCleaning = false;
				cleanCompeleted();
				VolleyLog.d("本地图片大小为%d,图片数量为%d,无需清理",totalSize,mFileItems.size());
				return;
			}
			// 按访问次数升序排列，先删除访问最少的文件
			Collections.sort(mFileItems,mComparable);
			while(totalSize>maxSize && !mFileItems.isEmpty()){
				FileItem fileItem = mFileItems.remove(0);
				if(fileItem==null){
					break;
				}
				File file2 = new File(fileItem.mFilePath);
				long fileSize = file2.length();
				boolean result = file2.delete();
				// A failed delete leaves the total unchanged; the item has already been removed,
				// so the loop moves on to the next one.
				if(result){
					totalSize -= fileSize;
				}
				VolleyLog.d("删除本地文件本地图片[path=%s,结果=%b,totalSize=%d]",fileItem.mFilePath,result,totalSize);
			}
			mFileItems.clear();
			mCleaning = false;
			cleanCompeleted();
			VolleyLog.d("stop clean local images");
		}
	};
	private Thread mThread = new Thread(new Runnable() {
		// run queued tasks one by one until quit
		@Override
		public void run() {
			// mQuit is checked between tasks. quit() also interrupts, so a thread waiting
			// in take() wakes up and returns.
			while(true){
				try{
					if(mQuit){
						return;
					}
					Runnable take = mArrayBlockingQueue.take();
					take.run();
				}catch(InterruptedException e){
					e.printStackTrace();
				}
			}
		}
	});
	private volatile boolean mQuit = false;
	private String mRoot;
	private long mMaxSize;
	public CleanFile(String root,long maxSize) {
		mRoot = root;
		mMaxSize = maxSize;
	}
	
	public void start(){
		mThread.start();
	}
	public void quit(){
		mQuit = true;
		mThread.interrupt();
	}
	
	public void add(Runnable r){
		// The queue is unbounded, so offer does not reject the task; it runs on the worker thread
		// after the tasks queued before it.
		mArrayBlockingQueue.offer(r);
	}
	
	public void startClean(CleanMode cleanMode,CleanListener cleanListener){
		// Calls made while a clean is pending or running are ignored, and the listener passed with
		// them is never called.
		if(!mCleaning){
			mCleaning = true;
			mCleanMode = cleanMode;
			mCleanListener = cleanListener;
			mArrayBlockingQueue.offer(mClean);
		}
	}
	
	public static enum CleanMode{
		MAX_SIZE_MODE,//使用最大容量作为判断标准
		DELETED_HALF_MODE//删除一半图片模式
	}
	
	public static interface CleanListener{
		public void onCleanCompeted();
	}
	
	/**
	 * The listener runs on the worker thread, not on the caller's thread.
	 */
	private void cleanCompeleted(){
		if(mCleanListener!=null){
			mCleanListener.onCleanCompeted();
		}
	}
	private Comparator<FileItem> mComparable = new Comparator<FileItem>() {

		@Override
		public int compare(FileItem lhs, FileItem rhs) {
			// Null items sort first; otherwise items with lower visit counts come first.
			return lhs==rhs?0:lhs==null?-1:lhs.compare(rhs);
		}
	};
	
	private class FileItem{
		private String mFilePath;//缓存文件路径
		private int mExpireDate;//缓存头中的访问次数
		public FileItem(String filePath,int expireDate) {
			mFilePath = filePath;
			mExpireDate = expireDate;
		}
		private int compare(FileItem into){
			// Visit counts 3 and 7 give -4, so the item with 3 visits is deleted first.
			return into==null?1:mExpireDate-into.mExpireDate;
		}
	}
	
}
