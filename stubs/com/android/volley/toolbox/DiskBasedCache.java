/*
 * Replacement (stubs/): small working Volley written from this project's callers, not the library.
 * The disk cache: one file per key in the root folder, a header (CacheHeader) then the body.
 * Each get counts a visit in the file's header; past the size limit, CleanFile deletes the
 * least-visited files.
 */
package com.android.volley.toolbox;

import com.android.volley.Cache;
import com.android.volley.VolleyLog;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.TreeMap;

public class DiskBasedCache implements Cache {
	private static final int CACHE_MAGIC = 0x20160101;
	/** Offset of mVisitCount in a file: right after the magic. mLastVisitTime follows it. */
	private static final int VISIT_OFFSET = 4;

	private final File mRootDirectory;
	private final int mMaxCacheSizeInBytes;
	private final CleanFile mCleanFile;
	private long mTotalSize;

	public DiskBasedCache(File rootDirectory, int maxCacheSizeInBytes) {
		mRootDirectory = rootDirectory;
		mMaxCacheSizeInBytes = maxCacheSizeInBytes;
		mCleanFile = new CleanFile(rootDirectory.getPath(), maxCacheSizeInBytes);
	}

	@Override
	public synchronized void initialize() {
		if (!mRootDirectory.exists() && !mRootDirectory.mkdirs()) {
			VolleyLog.d("Unable to create cache dir %s", mRootDirectory.getAbsolutePath());
		}
		mTotalSize = sizeOnDisk();
		mCleanFile.start();
	}

	@Override
	public synchronized Entry get(String key) {
		File file = getFileForKey(key);
		if (!file.exists()) {
			return null;
		}
		CountingInputStream cis = null;
		try {
			cis = new CountingInputStream(new FileInputStream(file));
			CacheHeader header = CacheHeader.readHeader(cis);
			if (!key.equals(header.mKey)) {
				return null;
			}
			byte[] data = new byte[(int) (file.length() - cis.bytesRead)];
			new DataInputStream(cis).readFully(data);
			// Unlike Volley's DiskBasedCache, whose get only reads the file, each hit here reopens
			// the file and rewrites the visit count and visit time in its header in place.
			RandomAccessFile raf = new RandomAccessFile(file, "rw");
			try {
				raf.seek(VISIT_OFFSET);
				raf.writeInt(header.mVisitCount + 1);
				raf.writeLong(System.currentTimeMillis());
			} finally {
				raf.close();
			}
			Entry entry = new Entry();
			entry.data = data;
			entry.ttl = header.mTtl;
			entry.responseHeaders = header.mResponseHeaders;
			return entry;
		} catch (IOException e) {
			VolleyLog.d("%s: %s", file.getAbsolutePath(), e.toString());
			file.delete();
			return null;
		} finally {
			if (cis != null) {
				try {
					cis.close();
				} catch (IOException e) {
					// nothing left to read
				}
			}
		}
	}

	@Override
	public synchronized void put(String key, Entry entry) {
		File file = getFileForKey(key);
		long before = file.length();
		try {
			DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
			try {
				CacheHeader header = new CacheHeader();
				header.mKey = key;
				header.mTtl = entry.ttl;
				header.mResponseHeaders = entry.responseHeaders;
				header.mLastVisitTime = System.currentTimeMillis();
				header.writeHeader(out);
				out.write(entry.data);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			VolleyLog.d("Could not write %s: %s", file.getAbsolutePath(), e.toString());
			file.delete();
		}
		mTotalSize += file.length() - before;
		// Unlike Volley, whose put prunes within the same call by dropping the least recently used
		// entries, this put hands pruning to CleanFile and returns at once. mTotalSize is
		// corrected from the folder's real size only when the clean reports it is done.
		if (mTotalSize > mMaxCacheSizeInBytes) {
			mCleanFile.startClean(CleanFile.CleanMode.MAX_SIZE_MODE, new CleanFile.CleanListener() {
				@Override
				public void onCleanCompeted() {
					synchronized (DiskBasedCache.this) {
						mTotalSize = sizeOnDisk();
					}
				}
			});
		}
	}

	private long sizeOnDisk() {
		long size = 0;
		File[] files = mRootDirectory.listFiles();
		if (files != null) {
			for (File f : files) {
				size += f.length();
			}
		}
		return size;
	}

	private File getFileForKey(String key) {
		int half = key.length() / 2;
		return new File(mRootDirectory, Integer.toHexString(key.substring(0, half).hashCode())
				+ Integer.toHexString(key.substring(half).hashCode()));
	}

	/** The header of a cache file. */
	public static class CacheHeader {
		/** Times the entry was read from the cache. */
		public int mVisitCount;
		/** When the entry was last read or written (System.currentTimeMillis). */
		public long mLastVisitTime;
		public String mKey;
		public long mTtl;
		public Map<String, String> mResponseHeaders;

		/** Reads a header; the stream is left at the start of the body. */
		public static CacheHeader readHeader(CountingInputStream is) throws IOException {
			DataInputStream in = new DataInputStream(is);
			if (in.readInt() != CACHE_MAGIC) {
				throw new IOException("not a cache file");
			}
			CacheHeader header = new CacheHeader();
			header.mVisitCount = in.readInt();
			header.mLastVisitTime = in.readLong();
			header.mKey = in.readUTF();
			header.mTtl = in.readLong();
			header.mResponseHeaders = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
			for (int n = in.readInt(); n > 0; n--) {
				header.mResponseHeaders.put(in.readUTF(), in.readUTF());
			}
			return header;
		}

		void writeHeader(DataOutputStream out) throws IOException {
			out.writeInt(CACHE_MAGIC);
			out.writeInt(mVisitCount);
			out.writeLong(mLastVisitTime);
			out.writeUTF(mKey);
			out.writeLong(mTtl);
			out.writeInt(mResponseHeaders.size());
			for (Map.Entry<String, String> e : mResponseHeaders.entrySet()) {
				out.writeUTF(e.getKey());
				out.writeUTF(e.getValue());
			}
		}
	}

	/** Counts the bytes read through it. */
	public static class CountingInputStream extends FilterInputStream {
		private long bytesRead;

		public CountingInputStream(InputStream in) {
			super(in);
		}

		@Override
		public int read() throws IOException {
			int result = super.read();
			if (result != -1) {
				bytesRead++;
			}
			return result;
		}

		@Override
		public int read(byte[] buffer, int offset, int count) throws IOException {
			int result = super.read(buffer, offset, count);
			if (result != -1) {
				bytesRead += result;
			}
			return result;
		}
	}
}
