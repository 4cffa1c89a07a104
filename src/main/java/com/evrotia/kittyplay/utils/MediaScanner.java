/*
 * Feeds files to the platform media scanner one at a time over a single shared connection.
 * scanner() queues a path, skips it if it is already waiting, and connects if needed. The
 * connected callback scans the first queued file, and each completion callback scans the next one
 * until the queue is empty, then disconnects. insertMedia() and deleteMedia() write image rows to
 * MediaStore directly through the ContentResolver.
 */
package com.evrotia.kittyplay.utils;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MediaScanner {

	/**
	 * volatile so that the double-checked creation in getsInstance() hands other threads a fully
	 * built instance.
	 */
	private static volatile MediaScanner sInstance;
	private MediaScannerConnection mConnection;
	/**
	 * Pending scans. Guarded by its own monitor because both scanner() and the connection
	 * callbacks read and change it.
	 */
	private List<ScannerBean> mList = new ArrayList<ScannerBean>();

	private MediaScannerConnection.MediaScannerConnectionClient mClient = new MediaScannerConnection.MediaScannerConnectionClient() {

		@Override
		public void onScanCompleted(String path, Uri uri) {
			ScannerBean bean = null;
			synchronized (mList) {
				if (mList.isEmpty()) {
					// The queue is drained, so the connection closes. The next scanner() call
					// reconnects, which starts the chain again.
					mConnection.disconnect();
					return;
				}
				bean = mList.remove(0);
			}
			if (bean == null) {
				return;
			}
			mConnection.scanFile(bean.mPath, bean.mType);
		}

		@Override
		public void onMediaScannerConnected() {
			if (mList.isEmpty()) {
				mConnection.disconnect();
				return;
			}
			ScannerBean bean = null;
			synchronized (mList) {
				bean = mList.remove(0);
			}
			if (bean == null) {
				mConnection.disconnect();
				return;
			}
			mConnection.scanFile(bean.mPath, bean.mType);
		}
	};

	public class ScannerBean {
		public ScannerBean(String path, String type) {
			mPath = path;
			mType = type;
		}

		String mPath;
		String mType;

		public String getPath() {
			return mPath;
		}

		public void setPath(String mPath) {
			this.mPath = mPath;
		}
	}

	public static final String TYPE_IMAGE = "image/jpeg";

	private MediaScanner(Context context) {
		mConnection = new MediaScannerConnection(context, mClient);
	}

	/**
	 * The connection keeps the context from the first call. Later calls return the same instance
	 * and ignore their argument.
	 */
	public static MediaScanner getsInstance(Context context) {
		if (sInstance == null) {
			synchronized (MediaScanner.class) {
				if (sInstance == null) {
					sInstance = new MediaScanner(context);
				}
			}
		}
		return sInstance;
	}

	/**
	 * @param sourcePath
	 *            要扫描的文件路径
	 * @param mimeType
	 *            文件的mime类型
	 */
	public void scanner(String sourcePath, String mimeType) {
		synchronized (mList) {
			boolean contain = false;
			int size = mList.size();
			// Duplicates are checked only against paths still waiting. A path already handed to
			// the scanner can be queued again.
			for (int i = 0; i < size; i++) {
				if (mList.get(i).getPath().equals(sourcePath)) {
					contain = true;
				}
				if (contain) {
					break;
				}
			}
			if (!contain) {
				mList.add(new ScannerBean(sourcePath, mimeType));
				LogPrint.d("MediaScanner", sourcePath);
			}
			if (!mConnection.isConnected()) {
				mConnection.connect();
			}
		}
	}

	/**
	 * Inserts an external image row built from the file's name, folder and path, and returns its
	 * URI. Returns null if the insert fails.
	 */
	@SuppressWarnings("deprecation")
	public static Uri insertMedia(Context context, File file) {
		ContentResolver demo = context.getContentResolver();
		Uri uri = null;
		try {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.TITLE, file.getName());
			values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
			// DATE_ADDED is in seconds, so milliseconds are divided by 1000: 5,999 ms becomes 5.
			long time = Calendar.getInstance().getTime().getTime() / 1000;
			values.put(MediaStore.Images.Media.DATE_ADDED, time);
			// BUCKET_ID comes from File.hashCode(), which depends on this file's own path, not on
			// its folder.
			values.put(MediaStore.Images.Media.BUCKET_ID, file.hashCode());
			// A file with no parent throws a NullPointerException here, and the catch below turns
			// it into a null return.
			values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, file.getParentFile().getName()
					.toLowerCase());
			values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());

			uri = demo.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		} catch (Exception e) {
			if (uri != null) {
				demo.delete(uri, null, null);
			}
			e.printStackTrace();
		}
		return uri;
	}

	/**
	 * Deletes the image rows whose DATA equals the path. For a directory, only rows for its direct
	 * children are deleted, not deeper levels, and all deletes go in one batch. A missing path or
	 * an unlistable directory does nothing.
	 */
	public static void deleteMedia(Context context, String path) {
		File file = new File(path);
		if (file.exists()) {
			ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
			if (file.isFile()) {
				ops.add(ContentProviderOperation
						.newDelete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
						.withSelection(MediaStore.Images.Media.DATA + "=?",
								new String[] { file.getAbsolutePath() }).build());
			} else {
				File[] files = file.listFiles();
				if (files == null) {
					return;
				}
				for (File currentFile : files) {
					ops.add(ContentProviderOperation
							.newDelete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
							.withSelection(MediaStore.Images.Media.DATA + "=?",
									new String[] { currentFile.getAbsolutePath() }).build());
				}
			}
			try {
				context.getContentResolver().applyBatch(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI.getAuthority(), ops);
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (OperationApplicationException e) {
				e.printStackTrace();
			}
		}
	}
}
