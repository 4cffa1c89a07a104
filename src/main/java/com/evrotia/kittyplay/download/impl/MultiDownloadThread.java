/*
 * Downloads one URL into a local file by splitting it into byte ranges that are fetched in
 * parallel. run first sends a GET through Apache HttpClient only to learn the content length. It
 * then starts one FileDownloadThread per range, and each worker opens its own connection with a
 * Range header and writes into its slice of the same file. The outer thread then polls the workers
 * once a second, summing their byte counts into mDownloadedSize until every worker reports
 * finished.
 */
package com.evrotia.kittyplay.download.impl;

import android.content.Context;


import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import com.evrotia.kittyplay.utils.GoStorePhoneStateUtil;

/**
 * 可以实现多线程下载
 * 
 */
public class MultiDownloadThread extends Thread {

	private int mThreadNum = 1; // 线程数
	private String mDownloadUrl;
	private Context mContext;
	private int mFileSize = 0;
	private int mDownloadedSize = 0;
	private int mBlockSize; // 每个线程下载的数量
	private int mDownloadSizeMore; // 下载余数
	private String mFileName;

	public MultiDownloadThread(Context context, String desURL, int threadNum,
			String fileName) {
		mContext = context;
		mDownloadUrl = desURL;
		mThreadNum = threadNum;
		mFileName = fileName;
	}

	@Override
	public void run() {
		// Nothing happens at all when no network is available.
		if (GoStorePhoneStateUtil.isNetWorkAvailable(mContext)) {
			URI url = null;
			try {
				url = new URI(mDownloadUrl);
			} catch (URISyntaxException e1) {
				e1.printStackTrace();
				return;
			}

			// The host is built from the parsed URI so the probe request goes to the URL's own
			// scheme, host and port.
			HttpHost host = new HttpHost(url.getHost(), url.getPort(), url.getScheme());
			HttpGet get = new HttpGet(url);
			// 创建FileDownloadThread数组对象,该类型的多个对象完成下载操作
			FileDownloadThread[] threads = new FileDownloadThread[mThreadNum];

			HttpClient client = new DefaultHttpClient();
			try {
				URL m = new URL(mDownloadUrl);
				HttpResponse response = client.execute(host, get);
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {// 连接成功
					// -1 means the server sent no length, and in that case nothing is downloaded.
					mFileSize = (int) response.getEntity().getContentLength();
					if (mFileSize != -1) {// 判断文件大小是否已知
						// With fewer than two threads the method returns after the probe request,
						// without writing anything.
						if (mThreadNum < 2) {// 不使用多线程下载
							return;
						}

						// Example: 10 bytes over 3 threads gives blocks of 3, so the ranges are
						// 0-2, 3-5 and 6-9, and the last thread takes the remainder of 1.
						mBlockSize = mFileSize / mThreadNum; // 设置每个线程要下载的数据量
						mDownloadSizeMore = mFileSize % mThreadNum; // 对于除不开的余数，由最后一个线程完成下载
						File file = new File(mFileName);

						for (int i = 0; i < mThreadNum; i++) {
							// 创建并启动第i个线程, 最后一个线程下载到文件末尾
							int endPos = (i == mThreadNum - 1) ? mFileSize - 1
									: (i + 1) * mBlockSize - 1;
							FileDownloadThread fdt = new FileDownloadThread(m,
									file, i * mBlockSize, endPos);
							fdt.setName("FileDownloadThread" + i);
							fdt.start();
							threads[i] = fdt;
						}

						// Workers set mFinished even after an IOException, so this loop ends once
						// every worker has stopped, whether or not its range was completed.
						boolean isFinished = false;
						int downloadedAllSize = 0;
						while (!isFinished) {
							isFinished = true;
							downloadedAllSize = 0;
							for (int i = 0; i < threads.length; i++) {
								downloadedAllSize += threads[i]
										.getDownloadSize();
								if (!threads[i].isFinished()) {
									isFinished = false;
								}
							}
							mDownloadedSize = downloadedAllSize;
							// The one-second sleep sets the polling rate; an InterruptedException
							// here is absorbed by the catch below.
							sleep(1000);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Shuts down only the probe client's connections; the workers use their own
				// URLConnection objects.
				client.getConnectionManager().shutdown();
			}
		}
	}

	/**
	 * 通知listener进度信息
	 */
	private void nofifyListener() {

	}

	/**
	 * 子线程，继承Thread类，完成下载功能
	 * 
	 */
	private class FileDownloadThread extends Thread {

		private static final int BUFFER_SIZE = 1024; // 每次从网络读取的数据量
		private URL mUrl;
		private File mFile; // 要下载到的本地文件
		private int mStartPosition; // 下载起始位置
		private int mEndPosition; // 下载的结束位置
		private int mCurPosition; // 当前下载的位置
		/**
		 * These two fields are volatile because the worker writes them and the polling loop in the
		 * outer thread reads them.
		 */
		private volatile boolean mFinished = false; // 是否完成下载 默认false
		private volatile int mDownloadSize = 0; // 已经下载的数据量

		/**
		 * 构造函数，准备好各种参数
		 * 
		 * @param url
		 *            下载文件的URL
		 * @param file
		 *            下载文件本地保存位置
		 * @param startPos
		 *            开始下载位置
		 * @param endPos
		 *            下载结束位置
		 */
		public FileDownloadThread(URL url, File file, int startPos, int endPos) {
			mUrl = url;
			mFile = file;
			mStartPosition = startPos;
			mCurPosition = startPos;
			mEndPosition = endPos;
		}

		@Override
		public void run() {
			BufferedInputStream bis = null;
			RandomAccessFile fos = null;// 随机访问文件流
			byte[] buffer = new byte[BUFFER_SIZE];// 保存文件的byte[]数组

			try {
				URLConnection con = mUrl.openConnection();// 获取连接
				con.setAllowUserInteraction(true);
				con.setReadTimeout(60000);
				// HTTP byte ranges are inclusive at both ends, which is why each endPos is the
				// next start minus one.
				con.setRequestProperty("Range", "bytes=" + mStartPosition + "-"
						+ mEndPosition);// 设置本次http请求所请求的数据区间
				fos = new RandomAccessFile(mFile, "rw");// 对保存的文件进行随机读取
				// Each worker has its own file handle, so this seek does not move the other
				// workers' positions in the shared file.
				fos.seek(mStartPosition);// 指针指向文件的初始位置
				bis = new BufferedInputStream(con.getInputStream());// 根据URL开始读取数据

				while (mCurPosition <= mEndPosition) {
					int len = bis.read(buffer, 0, BUFFER_SIZE);// 读取数据 len表示本次读取数据的有效字节数
					if (len == -1) {
						break;
					}

					fos.write(buffer, 0, len);// 写文件
					mCurPosition = mCurPosition + len;// 本次读完数据后，当前位置前移

					// 判断是否读完了线程负责下载的全部数据
					if (mCurPosition > mEndPosition) {
						// The last read can run past the range, and only the bytes up to
						// mEndPosition are counted. Example: end 99, position 96, read 5, so the
						// position becomes 101 and the count added is 5-(101-99)+1 = 4, for bytes
						// 96 to 99. The extra byte is still written to the file.
						mDownloadSize += len
								- (mCurPosition - mEndPosition)
								+ 1;
					} else {
						mDownloadSize += len;// 已下载数据累加
					}
				}

				mFinished = true;
			} catch (IOException e) {
				e.printStackTrace();
				mFinished = true;
			} finally {
				try {
					if (bis != null) {
						bis.close();// 关闭输入、输出流
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					if (fos != null) {
						fos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}

		/**
		 * 是否完成下载
		 * 
		 * @return
		 */
		public boolean isFinished() {
			return mFinished;
		}

		/**
		 * 当前下载进度
		 * 
		 * @return
		 */
		public int getDownloadSize() {
			return mDownloadSize;
		}
	}
}
