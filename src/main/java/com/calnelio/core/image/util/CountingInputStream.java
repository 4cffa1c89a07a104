package com.calnelio.core.image.util;

import android.os.Handler;
import android.os.Looper;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Counts bytes read from a wrapped input stream and notifies a listener.
 */
public class CountingInputStream extends FilterInputStream {
	private final ProgressListener mListener;
	private long mTransferred;
	private long mTotalSize;// 文件总长度

	private Handler mMainHandler = new Handler(Looper.getMainLooper());

	public CountingInputStream(InputStream in, long total,
			ProgressListener listener) {
		super(in);
		mListener = listener;
		mTotalSize = total;
		mTransferred = 0;
	}

	private void runOnMainThread(Runnable r) {
		mMainHandler.post(r);
	}

	@Override
	public int read() throws IOException {
		int result = in.read();
		readCount(result);
		return result;
	}

	@Override
	public int read(byte[] buffer) throws IOException {
		int result = in.read(buffer);
		readCount(result);
		return result;
	}

	@Override
	public int read(byte[] buffer, int offset, int count) throws IOException {
		int result = in.read(buffer, offset, count);
		readCount(result);
		return result;
	}

	@Override
	public long skip(long byteCount) throws IOException {
		long result = in.skip(byteCount);
		readCount(result);
		return result;
	}

	private void readCount(long count) {
		// End of stream (-1) and zero-byte reads are not counted. Skipped bytes count as
		// transferred.
		if (count > 0 && mListener != null && mTotalSize > 0) {
			mTransferred += count;
			// Integer percentage of mTotalSize, e.g. 512 of 2048 bytes gives 25. A total of 0 or
			// less is not reported, and a total below the real size yields values above 100.
			long percent = (mTransferred * 100) / mTotalSize;
			// Runs on the reading thread.
			mListener.transferred(percent);
		}
	}
}
