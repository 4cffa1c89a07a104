/*
 * Loads bitmaps from three places in order: an in-memory cache, then a file on external storage,
 * then an HTTP download, which is decoded and written back to the file path as PNG. One shared
 * instance holds the cache and a load gate. loadImageForList returns any cached bitmap at once.
 * Otherwise it queues a background task that waits while loading is locked and skips positions
 * outside the set window once the first-load phase has ended. The task posts its result to the
 * main thread through the callback. lock, unlock, reset and setLimitPosition change that gate for
 * tasks already queued and for tasks queued later.
 */
package com.evrotia.kittyplay.downloadmanager.imageLoad;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.evrotia.kittyplay.base.handler.MessageHandler;
import com.evrotia.kittyplay.utils.BitmapUtil;
import com.evrotia.kittyplay.utils.ExceptionUtils;
import com.evrotia.kittyplay.utils.SDCardUtil;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.apache.http.util.ByteArrayBuffer;

/**
 *<br>类描述:异步下载图片管理器
 * <br>功能详细描述: 配合{@link IImageCache}下载管理图片,下载的数据由{@link DMAsyncNetBitmapOperator}解码,最终由
 * {@link AsyncImageLoadedCallBack}获取bitmap对象
 */
public class AsyncImageManager {
	/**
	 * Used by every load and never null after construction, because a null argument falls back to
	 * DefaultImageCache.
	 */
	private IImageCache mImageCache = null;
	/**
	 * Created once by buildInstance and dropped by onDestory.
	 */
	private static AsyncImageManager sInstance = null;

	/**
	 * Stays true until lock is first called, and becomes true again after reset; while it is true
	 * the position window is ignored, so every queued task loads.
	 */
	private boolean mIsFirstLoad = true;
	/**
	 * While this is false, background tasks block on mLoadLock until unlock sets it back and wakes
	 * them.
	 */
	private boolean mIsAllowLoad = true;

	/**
	 * Inclusive range of positions that may load once mIsFirstLoad is false; with 3..8, a task for
	 * position 10 ends without loading. Both bounds start at 0, so only position 0 passes until
	 * setLimitPosition is called.
	 */
	private int mLimitStart = 0;
	private int mLimitEnd = 0;

	/**
	 * Used only as the monitor for the two flags and the wait/notifyAll handshake.
	 */
	private byte[] mLoadLock = new byte[0];
	/**
	 * Bound to the main looper, so callbacks posted from background tasks run on the UI thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * Both timeouts are 30 000 milliseconds and are applied in createURLConnection.
	 */
	private final static int CONNECT_TIME_OUT = 1000 * 30;// 联接超时时间
	private final static int READ_TIME_OUT = 1000 * 30;// 数据传输读流超时时间

	private AsyncImageManager() {
		this(null);
	}

	private AsyncImageManager(IImageCache imageCache) {
		mImageCache = imageCache;
		if (mImageCache == null) {
			mImageCache = new DefaultImageCache();
		}
	}

	/**
	 * The first call through here creates the instance with DefaultImageCache.
	 */
	public static AsyncImageManager getInstance() {
		return buildInstance(null);
	}

	/**
	 * 生成 IMAGE管理器
	 * @param imageCache
	 * @return
	 */
	public static synchronized AsyncImageManager buildInstance(IImageCache imageCache) {
		// Only the first call's cache is used; later calls ignore their argument and return the
		// existing instance until onDestory clears it.
		if (sInstance == null) {
			sInstance = new AsyncImageManager(imageCache);
		}
		return sInstance;
	}

	/**
	 *<br>功能简述:从内存中获取图片
	 *<br>功能详细描述:
	 *<br>注意:
	 * @param path 图片唯一路径
	 * @return
	 */
	public Bitmap loadImgFromMemery(String path) {
		Bitmap bitmap = null;
		if (!TextUtils.isEmpty(path)) {
			bitmap = mImageCache.get(path);
		}

		// A recycled bitmap counts as a miss, so callers never get one back.
		if (bitmap != null && bitmap.isRecycled()) {
			bitmap = null;
		}

		return bitmap;
	}

	/**
	 *<br>功能简述:从SD卡获取指定路径的图片
	 *<br>功能详细描述:此函数基本上是同步，在子线程中调用，要注意及时缓存，主线程此函数比较容易造成卡顿
	 *<br>注意:
	 * @param path
	 * @return
	 */
	public Bitmap loadImgFromSD(String path, String imgUrl, boolean isneedcache) {
		// Decodes the file at path but caches it under imgUrl, so a later memory lookup by URL
		// finds it; memory is not checked first.
		Bitmap bitmap = null;
		try {
			if (SDCardUtil.isSDCardAvailable()) {
				File targetImgFile = new File(path);
				if (targetImgFile.exists()) {
					bitmap = BitmapFactory.decodeFile(path);
					if (bitmap != null) {
						if (isneedcache) {
							mImageCache.set(imgUrl, bitmap);
						}
					}
				}
			}

		} catch (OutOfMemoryError e) {
			ExceptionUtils.printStackTrace(e);
			// Emptying the whole memory cache releases its references before a collection is
			// requested; the method then returns null.
			clear();
			System.gc();
		} catch (Exception e) {
			ExceptionUtils.printStackTrace(e);
		}
		return bitmap;
	}

	/**
	 *<br>功能简述:在SD卡上寻找图片
	 *<br>功能详细描述:
	 *<br>注意:
	 * @param path
	 * @return
	 */
	public Bitmap loadImgFromSD(String path, boolean isneedcache) {
		Bitmap bitmap = null;
		try {
			// This variant both looks up and caches by the file path, so its entries are separate
			// from the URL-keyed ones.
			bitmap = loadImgFromMemery(path);
			if (bitmap == null) {
				if (SDCardUtil.isSDCardAvailable()) {
					File targetImgFile = new File(path);
					if (targetImgFile.exists()) {
						bitmap = BitmapFactory.decodeFile(path);
						if (bitmap != null) {
							if (isneedcache) {
								mImageCache.set(path, bitmap);
							}
						}
					}
				}
			}
		} catch (OutOfMemoryError e) {
			ExceptionUtils.printStackTrace(e);
			clear();
			System.gc();
		} catch (Exception e) {
			ExceptionUtils.printStackTrace(e);
		}
		return bitmap;
	}

	/**
	 *<br>功能简述:从网络获取图片
	 *<br>功能详细描述:
	 *<br>注意:
	 * @param imgurl
	 * @return
	 */
	public static byte[] loadImgFromNetwork(String imgurl) {
		byte[] data = null;
		HttpURLConnection con = null;
		InputStream is = null;

		try {
			// A timeout, any other exception or an out-of-memory error is logged, and the method
			// returns null.
			con = createURLConnection(imgurl);
			is = con.getInputStream();

			if (is != null) {
				data = toByteArray(is);
			}
		} catch (OutOfMemoryError e) {
			ExceptionUtils.printStackTrace(e);
			System.gc();
		} catch (SocketTimeoutException s) {
			ExceptionUtils.printStackTrace(s);
		} catch (Exception e) {
			ExceptionUtils.printStackTrace(e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception E) {
					ExceptionUtils.printStackTrace(E);
				}
			}

			if (con != null) {
				con.disconnect();
			}
		}
		return data;
	}

	/**
	 * Reads the stream to its end into a growable buffer, using available() as the starting
	 * capacity; a null stream gives an empty array. For example, available() of 0 starts the
	 * buffer empty, and it grows with each 4096-byte chunk.
	 */
	public static byte[] toByteArray(InputStream inStream) throws Exception {
		if (inStream == null) {
			return new byte[0];
		}

		int len = 4096;
		int available = inStream.available();
		if (available >= 0) {
			len = available;
		}

		ByteArrayBuffer byteArrayBuffer = new ByteArrayBuffer(len);
		try {
			byte[] buffer = new byte[1024 * 4];
			int c = 0;
			// A read error is logged and rethrown, so no partial data is returned. The stream is
			// closed either way.
			while ((c = inStream.read(buffer)) != -1) {
				byteArrayBuffer.append(buffer, 0, c);
			}
		} catch (Exception ex) {
			ExceptionUtils.printStackTrace(ex);
			throw ex;
		} finally {
			// The stream is closed here whether reading succeeds or fails, so callers cannot read
			// from it again.
			inStream.close();
		}
		return byteArrayBuffer.toByteArray();
	}

	/**
	 *<br>功能简述:从附件列表中获取图片在图片显示在ImageView上
	 *<br>功能详细描述:
	 *<br>注意:
	 * @param imageView
	 * @param position
	 * @param path
	 * @param imgurl
	 * @param isneedcache
	 * @param callback
	 * @param innerDivided
	 * @return
	 */
	public Bitmap loadImageForList(final ImageView imageView, final int position, final String path,
			final String imgurl, final boolean isneedcache, final AsyncImageLoadedCallBack callback,
			final int innerDivided) {
		Bitmap bitmap = null;
		if (imgurl == null || imgurl.equals("")) {
			bitmap = null;
		} else {
			bitmap = loadImgFromMemery(imgurl);
			// imageLoaded is called synchronously with the memory result, which may be null,
			// before any background work starts.
			callback.imageLoaded(bitmap, imgurl);
			if (bitmap == null) {
				MessageHandler.postRunnableConcurrently(new Runnable() {
					@Override
					public void run() {
						// The task blocks here while lock is in effect; an interrupt is logged and
						// the task waits again.
						synchronized (mLoadLock) {
							while (!mIsAllowLoad) {
								try {
									mLoadLock.wait();
								} catch (InterruptedException e) {
									ExceptionUtils.printStackTrace(e);
								}
							}
						}
						boolean isNeedLoad = true;
						// Once the first-load phase has ended, positions outside the window are
						// skipped. With a window of 3..8, a task for position 2 ends with no I/O
						// and no callback.
						if (!(mIsFirstLoad || (position >= mLimitStart && position <= mLimitEnd))) {
							isNeedLoad = false;
						}

						if (isNeedLoad) {
							Bitmap targetBitmap = null;
							try {
								// The file at path is tried first, then the network. A downloaded
								// image is decoded as RGB_565 and saved to path as PNG, so a later
								// call finds it in the file step.
								targetBitmap = loadImgFromSD(path, imgurl, isneedcache);
								if (targetBitmap == null) {
									byte[] bytes = loadImgFromNetwork(imgurl);
									if (null != bytes) {
										targetBitmap = DMAsyncNetBitmapOperator.operateBitmap(bytes);
										if (targetBitmap != null && SDCardUtil.isSDCardAvailable()) {
											BitmapUtil.saveBitmapToFile(targetBitmap, 100,
													Bitmap.CompressFormat.PNG, path);
										}
									}
								}

								if (callback != null && targetBitmap != null) {
									// The bitmap returned by handleBitmap replaces the loaded one
									// and is what gets cached and delivered.
									targetBitmap = callback.handleBitmap(targetBitmap);
								}
							} catch (OutOfMemoryError e) {
								ExceptionUtils.printStackTrace(e);
							} catch (Exception e) {
								ExceptionUtils.printStackTrace(e);
							}

							// If loading fails, nothing is posted, so the callback has only seen
							// the earlier synchronous result.
							if (targetBitmap != null) {
								if (isneedcache) {
									mImageCache.set(imgurl, targetBitmap);
								}

								final Bitmap finalbitmap = targetBitmap;
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										callback.imageLoaded(finalbitmap, imgurl);
									}
								});
							}
						}
					}
				});
			}
		}
		return bitmap;
	}

	/**
	 * Downloads, decodes and saves the image to imgSavePath without caching it; there is no return
	 * value and no callback.
	 */
	public void loadImage(final String imgurl, final String imgSavePath) {
		MessageHandler.postRunnableConcurrently(new Runnable() {
			@Override
			public void run() {
				byte[] bytes = loadImgFromNetwork(imgurl);
				if (null != bytes) {
					try {
						Bitmap bitmap = DMAsyncNetBitmapOperator.operateBitmap(bytes);
						if (bitmap != null) {
							if (SDCardUtil.isSDCardAvailable()) {
								BitmapUtil.saveBitmapToFile(bitmap, 100, Bitmap.CompressFormat.PNG, imgSavePath);
							}
							// Recycled here because the bitmap is used only to write the file.
							bitmap.recycle();
						}
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
						System.gc();
					}
				}
			}
		});

	}

	/**
	 * Calls imageLoaded with the stored bitmap and URL, and does nothing if the callback is null.
	 */
	public static class CallBackRunnable implements Runnable {
		private Bitmap mBitmap = null;
		private AsyncImageLoadedCallBack mCallBack = null;
		private String mImgUrl = null;

		CallBackRunnable(Bitmap bitmap, AsyncImageLoadedCallBack callback, String imgurl) {
			mBitmap = bitmap;
			mCallBack = callback;
			mImgUrl = imgurl;
		}

		@Override
		public void run() {
			if (mCallBack != null) {
				mCallBack.imageLoaded(mBitmap, mImgUrl);
			}
		}
	}

	/**
	 *<br>功能简述:创建网络链接
	 *<br>功能详细描述:
	 *<br>注意:
	 * @param urlStr
	 * @return
	 * @throws Exception
	 */
	public static HttpURLConnection createURLConnection(String urlStr) throws Exception {
		URL url = new URL(urlStr);
		// openConnection does not connect; the connection is made when the caller first reads the
		// input stream.
		HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
		urlConn.setConnectTimeout(CONNECT_TIME_OUT);
		urlConn.setReadTimeout(READ_TIME_OUT);
		return urlConn;
	}

	/**
	 *<br>功能简述:回收及销毁所有下载管理缓存
	 *<br>功能详细描述:
	 *<br>注意:
	 */
	public synchronized static void onDestory() {
		// The next getInstance or buildInstance creates a fresh instance, which may use a
		// different cache.
		if (sInstance != null) {
			sInstance.clear();
			sInstance = null;
		}
	}

	/**
	 *<br>功能简述:清除缓存
	 *<br>功能详细描述:
	 *<br>注意:
	 */
	public void clear() {
		if (mImageCache != null) {
			mImageCache.clear();
		}
	}

	/**
	 *<br>功能简述:重置加载
	 *<br>功能详细描述:
	 *<br>注意:
	 */
	public void reset() {
		// Reopens loading and restores the first-load phase, so every position loads again. No
		// notify is sent here, so tasks already in wait() wake on unlock's notifyAll.
		synchronized (mLoadLock) {
			mIsAllowLoad = true;
			mIsFirstLoad = true;
		}
	}

	/**
	 *<br>功能简述:停止加载
	 *<br>功能详细描述:
	 *<br>注意:
	 */
	public void lock() {
		// Also ends the first-load phase, so from now on the window set by setLimitPosition
		// decides which positions load.
		synchronized (mLoadLock) {
			mIsAllowLoad = false;
			mIsFirstLoad = false;
		}
	}

	/**
	 *<br>功能简述:停止后运行加载
	 *<br>功能详细描述:
	 *<br>注意:
	 */
	public void unlock() {
		synchronized (mLoadLock) {
			mIsAllowLoad = true;
			// Wakes every waiting task; each one rechecks the flag before it goes on.
			mLoadLock.notifyAll();
		}
	}

	/**
	 *<br>功能简述:限定加载点
	 *<br>功能详细描述:
	 *<br>注意:
	 * @param start
	 * @param end
	 */
	public void setLimitPosition(int start, int end) {
		// Tasks read these bounds when they run, after any wait, so a window set before unlock
		// also applies to tasks queued earlier.
		mLimitStart = start;
		mLimitEnd = end;
	}

	/**
	 *<br>功能简述:回收某一个图片的缓存
	 *<br>功能详细描述:
	 *<br>注意:
	 * @param imgurl
	 */
	public void recycle(String imgurl) {
		if (mImageCache != null) {
			// Removes one entry; in DefaultImageCache this also recycles its bitmap.
			mImageCache.recycle(imgurl);
		}
	}

	//================================================================
	//==========================内置类================================
	//================================================================

	public interface AsyncImageLoadedCallBack {
		/**
		 *<br>功能简述: 图片获取后的回调函数
		 *<br>功能详细描述: 必须实现
		 *<br>注意:处理返回的BITMAP对象,比如放到ImageView上
		 * @param bitmap
		 * @param url
		 */
		public void imageLoaded(Bitmap bitmap, String url);

		/**
		 *<br>功能简述: 处理获取的bitmap对象，获取的bitmap对象将参与{@link IImageCache#set}
		 *<br>功能详细描述:可选择实现(若不实现将原bitmap对象返回)
		 *<br>注意:
		 * @param bitmap 由网络或是其它途径获取
		 * @return
		 */
		public Bitmap handleBitmap(Bitmap bitmap);
	}
}
