/*
 * Loads images for callers through memory cache, SD-card file and network download, and delivers
 * each result to callbacks on the main thread. A URL is hashed by buildCacheKey into a key that
 * names both the memory-cache entry and the file under the folder mapped to the caller's tag.
 * loadImage answers memory and bundled-resource hits at once; otherwise it registers the callback
 * in pendingListeners and hands a LocalLoadTask to the SD pool, which may chain a NetworkLoadTask
 * on the network pool. Tasks read this manager's package-visible fields and take bitmapLock before
 * walking the shared callback lists. One instance is kept through getInstance.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calnelio.core.database.DataBaseHelper;
import com.calnelio.core.image.cache.IImageCache;
import com.calnelio.core.image.cache.LruImageCache;
import com.calnelio.core.image.manager.AsyncImageManager.AsyncImageLoadedCallBack;
import com.calnelio.core.image.manager.AsyncImageManager.AsyncImageSizeCallBack;
import com.calnelio.core.image.manager.AsyncImageManager.AsyncNetBitmapOperator;
import com.calnelio.core.image.util.CountingInputStream;
import com.calnelio.core.image.util.ProgressListener;
import com.calnelio.core.net.HttpRequestUtils;
import com.calnelio.core.thread.LoadImageThreadPoolManager;
import com.calnelio.core.tools.LogUtils;
import com.calnelio.core.tools.phonemachine.ConfigurationInfo;
import com.calnelio.core.tools.phonemachine.PhoneMachine;
import com.calnelio.core.tools.util.FileUtil;
import com.calnelio.core.tools.util.ImagePathUtil;
import com.calnelio.core.tools.util.LoadImageUtil;
import com.calnelio.core.tools.util.MD5Util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

public class ImageManager {
	/**
	 * Application context from the constructor; the tasks read it for network checks and bitmap
	 * processors.
	 */
	Context context;
	private Handler mainHandler;
	/**
	 * Package-visible because LocalLoadTask submits or queues download tasks on it and checks
	 * whether it is shut down.
	 */
	LoadImageThreadPoolManager networkPool  = null;
	private LoadImageThreadPoolManager sdPool = null;
	/**
	 * Keyed by buildCacheKey results; filled by LocalLoadTask and NetworkLoadTask after a
	 * successful decode.
	 */
	IImageCache memoryCache = null;
	/**
	 * Maps a cache key to the ImageRequestHolder that collects every callback waiting on that key;
	 * read and changed under bitmapLock by this class and both tasks.
	 */
	ConcurrentHashMap pendingListeners;
	private ConcurrentHashMap taskMap;
	private DataBaseHelper dbHelper;
	
	private ConnectivityReceiver connectivityReceiver;
	private static ImageManager instance = null;
	
    /**
     * Shared monitor for pendingListeners; tasks on both pools synchronize on it while iterating
     * the callback lists.
     */
    byte[] bitmapLock = new byte[0];
    private byte[] pendingLock = new byte[0];
    /**
     * Serializes the ImageDownloadMark queries, inserts and updates made through dbHelper.
     */
    private byte[] dbLock = new byte[0];
    
    /**
     * Builds the memory cache, both thread pools, the main-thread handler and the listener maps,
     * then ties network-pool pausing to connectivity. Pool sizes and cache size are read once here
     * from the current device class and network type, so later network changes do not resize them.
     */
    public ImageManager(Context context) {
    	// Only the application context is kept, so this long-lived singleton holds no reference to
    	// the caller's activity or service.
    	this.context = context.getApplicationContext();
    	dbHelper = DataBaseHelper.getInstance(this.context);
    	
    	memoryCache = new LruImageCache(getMemoryCacheSize());
    	
    	// Each pool is registered under a fixed name and then fetched back by that same name.
    	LoadImageThreadPoolManager.buildInstance("load_image_from_network_thread_pool_manager_name", 2, getNetworkPoolSize(), 20L, TimeUnit.SECONDS, false);
    	networkPool = LoadImageThreadPoolManager.getInstance("load_image_from_network_thread_pool_manager_name");
    	
    	LoadImageThreadPoolManager.buildInstance("load_image_from_sd_thread_pool_manager_name", 2, getSdPoolSize(), 20L, TimeUnit.SECONDS, false);
    	sdPool = LoadImageThreadPoolManager.getInstance("load_image_from_sd_thread_pool_manager_name");
    	
        mainHandler = new Handler(Looper.getMainLooper());
    	pendingListeners = new ConcurrentHashMap();
    	taskMap = new ConcurrentHashMap();
    	
    	// When offline at start-up the network pool begins paused; LocalLoadTask then queues
    	// downloads instead of executing them.
    	if (!PhoneMachine.isNetworkOK(this.context)) {
    		networkPool.pause();
    	}
    	
        // The receiver is given this manager and registered on the application context.
        connectivityReceiver = new ConnectivityReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        this.context.registerReceiver(connectivityReceiver, filter);
    }
	
    /**
     * SD-pool threads by device class: class 3 gives 2, class 2 gives 3, class 1 gives 4 and any
     * other value gives 3.
     */
    private int getSdPoolSize() {
    	int deviceClass = ConfigurationInfo.getDeviceLevel();
    	
    	// devices on API level 10 or lower are treated as class 3
    	switch(Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1 ? 3 : deviceClass) {
        case 3:
            return 2;
        case 2:
            return 3;
        case 1:
            return 4;
        default:
        	return 3;
    	}
    }
    
    /**
     * Threads by network type and device class. Wi-Fi and 4G give 4/5/6 for class 3/2/1, 2G
     * always gives 2, and 3G gives 3/4/5. An unknown class takes the middle value, and an
     * unknown type gives 3.
     */
    private int getNetworkPoolSize() {
    	// Each branch of the switch below assigns size, so this starting value is never returned.
    	int size = 4;
    	
    	int networkType = PhoneMachine.getNetworkType(context);
    	int deviceClass = ConfigurationInfo.getDeviceLevel();
    	// For example, a Wi-Fi device on API level 10 gets 4 threads whatever class it reports.
    	if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
    		deviceClass = 3;
    	}
    	
    	switch (networkType) {
		case PhoneMachine.NETWORK_TYPE_WIFI:
            switch(deviceClass) {
				case 3:
			        size = 4;
					break;
				case 2:
			        size = 5;
			        break;
				case 1:
			        size = 6;
					break;
				default:
			        size = 5;
			}
			break;
		case PhoneMachine.NETWORK_TYPE_2G:
			switch(deviceClass) {
				case 3:
			        size = 2;
					break;
				case 2:
			        size = 2;
					break;
				case 1:
			        size = 2;
					break;
				default:
			        size = 2;
			}
			break;
		case PhoneMachine.NETWORK_TYPE_3G:
			switch(deviceClass) {
				case 3:
			        size = 3;
					break;
				case 2:
			        size = 4;
					break;
				case 1:
			        size = 5;
					break;
				default:
			        size = 4;
			}
			break;
		case PhoneMachine.NETWORK_TYPE_4G:
			switch(deviceClass) {
				case 3:
			        size = 4;
					break;
				case 2:
			        size = 5;
					break;
				case 1:
			        size = 6;
					break;
				default:
			        size = 5;
			}
			break;
		default:
			size = 3;
	}
    	
    	return size;
    }
    
    /**
     * Decodes file scaled down toward reqWidth by reqHeight, returning null when the file is null,
     * missing or cannot be decoded. A bounds-only pass reads the image size without allocating
     * pixels, then the real decode uses the sample size derived from it.
     */
    private Bitmap decodeSampledBitmap(File file, int reqWidth, int reqHeight, boolean inside) {
    	Bitmap bitmap = null;
    	
    	if (file != null && file.exists()) {
    		final BitmapFactory.Options opts = new BitmapFactory.Options(); 
    		opts.inJustDecodeBounds = true;
    		BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
    		int height = opts.outHeight;
    		int width = opts.outWidth;
    		// Example: a 2000x1000 image with a 500x500 request gives heightRatio 2 and widthRatio
    		// 4, so inside picks 2 and otherwise 4.
    		float heightRatio = height / (float) reqHeight;
    		float widthRatio = width / (float) reqWidth;
    		// Rounding can give 0 for images much smaller than the request; BitmapFactory treats a
    		// sample size below 1 as 1, so such images decode at full size.
    		opts.inSampleSize = Math.round(inside ? Math.min(heightRatio, widthRatio) : Math.max(heightRatio, widthRatio));
    		opts.inJustDecodeBounds = false;
    		boolean outOfMemory = false;
    		
    		try {
    			bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
    		} catch (OutOfMemoryError e) {
    			e.printStackTrace();
    			outOfMemory = true;
    		}
    		// retry with a larger sample size as long as decoding runs out of memory
    		while (bitmap == null && outOfMemory) {
    			opts.inSampleSize++;
    			// outOfMemory is cleared before each attempt, so a null result without an
    			// OutOfMemoryError ends the loop. Only repeated OutOfMemoryErrors keep raising the
    			// sample size.
    			outOfMemory = false;
    			try {
    				bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
    			} catch (OutOfMemoryError e) {
    				e.printStackTrace();
    				outOfMemory = true;
    			}
    		}
    	}
    	return bitmap;
    }

    /**
     * Returns the decoded bitmap or null when the SD card is unavailable, the file is missing, or
     * decoding throws any Exception or OutOfMemoryError.
     */
    Bitmap loadBitmapFromSdCard(String image_path, String image_name, int reqWidth, int reqHeight, boolean inside) {

    	Bitmap bitmap = null;
    	try {
    		if (FileUtil.isSDCardAvaiable()) {
    			// The path is plain string concatenation, so image_path must already end with a
    			// separator.
    			File file = new File(image_path + image_name);
    			if (file != null && file.exists()) {
    				bitmap = decodeSampledBitmap(file, reqWidth, reqHeight,inside);
    			}
    		}
    	} catch (OutOfMemoryError ex) {
    		ex.printStackTrace();
    	} catch (Exception ex) {
    		ex.printStackTrace();
    	}
    	return bitmap;
    }

    /**
     * Memory-cache size in bytes: 16 MB for class 1, 10 MB for class 2, and 5 MB for class 3,
     * unknown classes and devices on API level 10 or lower.
     */
    private int getMemoryCacheSize() {
    	int size = 5 * 1024 * 1024;
    	int deviceClass = ConfigurationInfo.getDeviceLevel();
    	
        switch (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1 ? 3 : deviceClass) {
        	case 1:
	            size = 16 * 1024 * 1024;
	            break;
	        case 2:
	            size = 10 * 1024 * 1024;
	            break;
	        default:
	            break;
        }
        return size;
    }

    /**
     * Creates the instance on the first call; later calls ignore their context and return the same
     * object.
     */
    public static synchronized ImageManager getInstance(Context context) {
    	initialize(context);
    	return instance;
    }
    
    public static synchronized void initialize(Context context) {
    	if (instance == null) {
    		instance = new ImageManager(context);
    	}
    }
    
    /**
     * Read timeout in milliseconds: 60 s on 2G, 45 s on 3G, 30 s otherwise.
     */
    private int getReadTimeout() {
        int result = 30000;
        
        switch(PhoneMachine.getNetworkType(context)) {
        case PhoneMachine.NETWORK_TYPE_WIFI:
            result = 30000;
            break;
        case PhoneMachine.NETWORK_TYPE_2G:
            result = 60000;
            break;
        case PhoneMachine.NETWORK_TYPE_3G:
            result = 45000;
            break;
        default:
            result = 30000;
        }
        return result;
    }
	
    /**
     * Wraps the result in a ResultDeliverer posted to the main looper, so callers on any thread
     * get the callback on the main thread later.
     */
    void deliverBitmap(Bitmap bitmap, String url, boolean fromMemory, int loadingFrom, AsyncImageLoadedCallBack handler) {        
        ResultDeliverer deliverer = new ResultDeliverer(this, bitmap, url, fromMemory, loadingFrom, handler);
        runOnMainThread(deliverer);
    }
    
    /**
     * Returns the state column of the ImageDownloadMark row for imageName: 0 after
     * markDownloading, 1 after markDownloaded, and -1 when there is no row or the query throws.
     */
    private int queryDownloadState(String imageName) {
        int result = -1;
        
        synchronized (dbLock) {
            
            Cursor cursor = null;
            try {
                cursor = dbHelper.query("ImageDownloadMark", null, "imagename=?", new String[] { imageName }, null, null, null );
                if (cursor.moveToFirst()) {
                    result = cursor.getInt(cursor.getColumnIndex("state"));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        
        return result;
    }

    /**
     * Inserts a new row with state 0; saveImageFromNetwork calls it only after queryDownloadState
     * found no row.
     */
    private void markDownloading(String imageName) {
    	ContentValues values = new ContentValues();
    	values.put("imagename", imageName);
    	values.put("state", 0);
        
        synchronized (dbLock) {
        	dbHelper.insert("ImageDownloadMark", values);
        }
    }
    
    /**
     * Sets state to 1 on every row matching imageName.
     */
    private void markDownloaded(String imageName) {
        synchronized (dbLock) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("state", 1);
            this.dbHelper.update("ImageDownloadMark", contentValues, "imagename=?", new String[] { imageName });
        }
    }
    
    private void runOnMainThread(Runnable runnable) {
        this.mainHandler.post(runnable);
    }

    /**
     * The key is the URL's MD5, and the decimal hashCode of the URL when MD5Util yields an empty
     * string; the tasks use the same key as the file name on the SD card.
     */
    private String buildCacheKey(String url) {
    	String key = MD5Util.md5(url);
        
        if (TextUtils.isEmpty(key)) {
            key = Integer.toString(url.hashCode());
        }
        return key;
    }
    
    /**
     * Adds each non-null listener to the holder for cacheKey, creating the holder when none
     * exists, so several requests for one URL share one load and all get its result.
     */
    private void registerListeners(String cacheKey, AsyncImageLoadedCallBack handler, AsyncImageSizeCallBack loadingHandler, ProgressListener downloadHandler) {
        synchronized (bitmapLock) {
            ImageRequestHolder holder = (ImageRequestHolder) pendingListeners.get(cacheKey);
            
            if (holder == null) {
                ImageRequestHolder newValue = new ImageRequestHolder(this);
                // putIfAbsent returns null when newValue was stored, in which case newValue is the
                // holder to use; otherwise the holder already present is used.
                holder = (ImageRequestHolder) pendingListeners.putIfAbsent(cacheKey, newValue);
                
                if (holder == null) {
                    holder = newValue;
                }
            }
            
            if (holder != null) {
                if (downloadHandler != null) {
                    holder.addProgressListener(downloadHandler);
                }
                if (loadingHandler != null) {
                    holder.addLoadListener(loadingHandler);
                }
                if (handler != null) {
                    holder.addCallback(handler);
                }
            }
        }
    }
    
    /**
     * An empty or null key skips the cache lookup and gives null.
     */
    private Bitmap getFromMemoryCache(String cacheKey) {
    	Bitmap memoryBitmap = null;
    	
        if (!TextUtils.isEmpty(cacheKey)) {
            memoryBitmap = memoryCache.get(cacheKey);
        }
        
        return memoryBitmap;
    }

    /**
     * Opens an unconnected HttpURLConnection with a 10-second connect timeout and a read timeout
     * chosen by getReadTimeout.
     */
    public HttpURLConnection openConnection2(String urlString) throws IOException {
        URL url = new URL(urlString);
        
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(getReadTimeout());
        
        return conn;
    }
    
    /**
     * Downloads url through HttpRequestUtils and streams the body to imagePath + imageName,
     * reporting bytes to downloadHandler through CountingInputStream. Returns true only when the
     * save reports success; any exception gives false.
     */
    private boolean saveImageFromHttpClient(String imagePath, String imageName, String url, ProgressListener downloadHandler) {
    	boolean result = false;
    	InputStream is = null;
        CountingInputStream pis = null;
        
        try {
            HttpResponse resp = HttpRequestUtils.executeHttpRequest(url);
            if (resp != null && resp.getStatusLine() != null) {
                // Only 200 and 203 responses with an entity are saved; any other status returns
                // false.
                if ((resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK || resp.getStatusLine().getStatusCode() == HttpStatus.SC_NON_AUTHORITATIVE_INFORMATION) && resp.getEntity() != null) {
                    is = resp.getEntity().getContent();
                    // HttpEntity reports a negative length when the size is unknown; the value is
                    // passed on to CountingInputStream as is.
                    long length = resp.getEntity().getContentLength();
                    pis = new CountingInputStream(is, length, downloadHandler);
                    if (is != null) {
                        result = FileUtil.saveInputStreamToSDFile(pis, imagePath + imageName);
                    }
                }
            }
        } catch (IOException ex) {
            LogUtils.w(ImageManager.class.getName(), "AsyncImageManager--saveImagFromHttpClient++IOException");
            ex.printStackTrace();
        } catch (Exception ex) {
            LogUtils.w(ImageManager.class.getName(), "AsyncImageManager--saveImagFromHttpClient++Exception");
            ex.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ex) {
                    LogUtils.w(ImageManager.class.getName(), "AsyncImageManager--saveImagFromHttpClient++InputStreamCloseException");
                    ex.printStackTrace();
                }
            }
        }
        return result;
    }
    
    /**
     * Saves the image at url to imagePath + imageName and returns whether the save succeeded. With
     * supportDownloadMark, it also records the download in ImageDownloadMark: state 0 before the
     * attempt and 1 after success, so a failed download stays at 0.
     */
    boolean saveImageFromNetwork(String imagePath, String imageName, String url, boolean supportDownloadMark, ProgressListener downloadHandler) {
        boolean result = false;
        
        InputStream stream = null;
        HttpURLConnection conn = null;
        CountingInputStream pis = null;
        
        // The insert happens only when no row exists, which keeps a single row per image name
        // across retries.
        if (supportDownloadMark && queryDownloadState(imageName) == -1) {
            markDownloading(imageName);
        }
        
        // API level 8 and lower always use the HttpClient path; newer levels use HttpURLConnection
        // and fall back to HttpClient after an SSL handshake failure.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            result = saveImageFromHttpClient(imagePath, imageName, url, downloadHandler);
        } else {
            try {
                conn = openConnection2(url);
                stream = (InputStream) conn.getContent();
                long length = conn.getContentLength();
                pis = new CountingInputStream(stream, length, downloadHandler);
                if (pis != null) {
                    result = FileUtil.saveInputStreamToSDFile(pis, imagePath + imageName);
                }
                
            } catch (OutOfMemoryError ex) {
                LogUtils.w(ImageManager.class.getName(), "AsyncImageManager--saveImgFromNetwork++OutOfMemoryError");
            } catch (SocketTimeoutException ex) {
                // a timeout leaves the result false without logging
            } catch (SSLHandshakeException ex) {
                // fall back to the HttpClient download
                result = saveImageFromHttpClient(imagePath, imageName, url, downloadHandler);
                if (!result) {
                    ex.printStackTrace();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // The stream is closed before the connection is disconnected, and both run whether
                // the save succeeded or threw.
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        
        if (supportDownloadMark && result) {
            markDownloaded(imageName);
        }
        
        return result;
    }
    
    /**
     * Requests a square of reqSize on each side, fitting inside it.
     */
    public void loadImage(String imageUrl, String tag, int reqSize, AsyncNetBitmapOperator processor, AsyncImageLoadedCallBack handler) {
    	loadImage(imageUrl, tag, reqSize, reqSize, true, processor, handler);
    }

	/**
	 * tag must be registered in ImagePathUtil.sImagePathByTabMap. If it is not, or url is null, handler
	 * gets null with loadingFrom 0. handler is called directly on several paths, so it must not be
	 * null. loadingFrom is 0 for memory or resource hits, 1 from the SD stage and 2 from the
	 * network stage.
	 */
	public void loadImage(String imageUrl, String tag, int reqWidth, int reqHeight, boolean inside, AsyncNetBitmapOperator processor, AsyncImageLoadedCallBack handler) {
		if (imageUrl != null && tag != null && ImagePathUtil.sImagePathByTabMap.containsKey(tag)) {
		    // images bundled with the app are loaded from resources
		    if (!TextUtils.isEmpty(imageUrl) && imageUrl.startsWith("appcenter:/res/")) {
		        Bitmap droid = LoadImageUtil.loadImgInAppRes(context, imageUrl.substring("appcenter:/res/".length()));
		        if (droid != null) {
		            if (Looper.myLooper() == Looper.getMainLooper()) {
		                handler.imageLoaded(droid, imageUrl, true, 0);
		            } else {
		                deliverBitmap(droid, imageUrl, true, 0, handler);
		            }
		            return;
		        }
		    }
		    // The key computed here serves as the memory-cache key, the pendingListeners key and
		    // the file name under root.
		    String key = buildCacheKey(imageUrl);
		    String root = ImagePathUtil.sImagePathByTabMap.get(tag);
		    
		    Bitmap bitmap = getFromMemoryCache(key);
		    if (bitmap == null) {
		        // The callback is registered before any task is queued, so LocalLoadTask finds it
		        // in the holder when it delivers.
		        registerListeners(key, handler, null, null);
		        // With no usable SD pool, every callback pending on this key, not just handler,
		        // gets a null bitmap with loadingFrom 1.
		        if (sdPool == null || sdPool.isShutdown()) {
		            synchronized (bitmapLock) {
		                if (pendingListeners.get(key) != null) {
		                    ArrayList<AsyncImageLoadedCallBack> listeners = ((ImageRequestHolder) pendingListeners.get(key)).getCallbacks();
		                    for (AsyncImageLoadedCallBack listener : listeners) {
		                        if (Looper.myLooper() == Looper.getMainLooper()) {
		                            listener.imageLoaded(bitmap, imageUrl, false, 1);
		                        } else {
		                            deliverBitmap(bitmap, imageUrl, false, 1, listener);
		                        }
		                    }
		                }
		                // Clearing the holder keeps these callbacks from being called again by a
		                // later load of the same key.
		                if (pendingListeners.get(key) != null) {
		                    ((ImageRequestHolder) pendingListeners.get(key)).clear();
		                }
		            }
		        } else {
		            // key fills both the task's cache key and its file key, imageUrl becomes url,
		            // and tag is passed as the task's fileName.
		            LocalLoadTask localTask = new LocalLoadTask(this, tag, key, imageUrl, handler, root, key, reqWidth, reqHeight, inside, imageUrl, tag, handler, processor);
		            sdPool.execute(localTask);
		        }
		    } else if (Looper.myLooper() == Looper.getMainLooper()) {
		        handler.imageLoaded(bitmap, imageUrl, true, 0);
		    } else {
		        deliverBitmap(bitmap, imageUrl, true, 0, handler);
		    }
		} else {
		    if (Looper.myLooper() == Looper.getMainLooper()) {
		        handler.imageLoaded(null, imageUrl, false, 0);
		    } else {
		        deliverBitmap(null, imageUrl, false, 0, handler);
		    }
		}
	}
	
	/**
	 * Same square-request convenience as the other overload, taking a fileName for UrlLoadTask.
	 */
	public void loadImage(String fileName, String imageUrl, String tag, int reqSize, AsyncNetBitmapOperator processor, AsyncImageLoadedCallBack handler) {
		loadImage(fileName, imageUrl, tag, reqSize, reqSize, true, processor, handler);
	}
	
    /**
     * Unlike the overload above, this path skips the bundled-resource check and registers nothing
     * in pendingListeners; handler is handed straight to UrlLoadTask, which is queued with
     * executeForList.
     */
    public void loadImage(String fileName, String imageUrl, String tag, int reqWidth, int reqHeight, boolean inside, AsyncNetBitmapOperator processor, AsyncImageLoadedCallBack handler) {
        if (imageUrl != null && tag != null && ImagePathUtil.sImagePathByTabMap.containsKey(tag)) {
          
            String key = buildCacheKey(imageUrl);
            String root = ImagePathUtil.sImagePathByTabMap.get(tag);
            
            Bitmap bitmap = getFromMemoryCache(key);
            if (bitmap == null) {
                // A missing or shut-down SD pool gives handler null with loadingFrom 1.
                if (sdPool == null || sdPool.isShutdown()) {
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        handler.imageLoaded(bitmap, imageUrl, false, 1);
                    } else {
                        deliverBitmap(bitmap, imageUrl, false, 1, handler);
                    }
                } else {
                    UrlLoadTask urlTask = new UrlLoadTask(this, tag, fileName, imageUrl, handler, root, key, reqWidth, reqHeight, inside, handler, imageUrl, tag, fileName, processor);
                    sdPool.executeForList(urlTask);
                }
            } else if (Looper.myLooper() == Looper.getMainLooper()) {
                handler.imageLoaded(bitmap, imageUrl, true, 0);
            } else {
                deliverBitmap(bitmap, imageUrl, true, 0, handler);
            }
        } else {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                handler.imageLoaded(null, imageUrl, false, 0);
            } else {
                deliverBitmap(null, imageUrl, false, 0, handler);
            }
        }
    }
    
    /**
     * Destroys the LoadImageThreadPoolManager registered under dirName; no files are touched here.
     */
    public void clearDiskCache(String dirName) {
        LoadImageThreadPoolManager.destroy(dirName);
    }
    
    /**
     * Asks both pools to cancel work for imageUrl; both pools are assigned in the constructor.
     */
    public void cancelLoading(String imageUrl) {
    	sdPool.cancel(imageUrl);
    	networkPool.cancel(imageUrl);
    }
}
