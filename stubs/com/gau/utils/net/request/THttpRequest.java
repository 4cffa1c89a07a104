/*
 * Replacement (stubs/): small working stand-in for the GO "com.gau.utils.net" HTTP library,
 * written from this project's callers.
 * One HTTP exchange over HttpURLConnection: GET, or POST when there is post data. The answer is
 * handed to the operator as an Apache HttpResponse and its result to the listener. Run it with
 * HttpAdapter.addTask (background) or run() (this thread).
 */
package com.gau.utils.net.request;

import com.gau.utils.net.IConnectListener;
import com.gau.utils.net.INetRecord;
import com.gau.utils.net.operator.ByteArrayHttpOperatror;
import com.gau.utils.net.operator.IHttpOperator;
import com.gau.utils.net.response.IResponse;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpVersion;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.message.BasicHttpResponse;

public class THttpRequest implements Runnable, Comparable<THttpRequest> {
	private final String mUrl;
	private final byte[] mPostData;
	private final IConnectListener mListener;
	private IHttpOperator mOperator = new ByteArrayHttpOperatror();
	private INetRecord mNetRecord;
	private int mRequestPriority;
	/** Attempts after the first failed one. */
	private int mRetryTime;
	private int mTimeoutValue = 30000;
	private int mSocketTimeoutValue = 30000;

	public THttpRequest(String url, byte[] postData, IConnectListener listener) {
		mUrl = url;
		mPostData = postData;
		mListener = listener;
	}

	public void setOperator(IHttpOperator operator) {
		mOperator = operator;
	}

	public void setNetRecord(INetRecord netRecord) {
		mNetRecord = netRecord;
	}

	/** Higher runs first in HttpAdapter. */
	public void setRequestPriority(int priority) {
		mRequestPriority = priority;
	}

	public void setRetryTime(int retryTime) {
		mRetryTime = retryTime;
	}

	/** Connect timeout, ms. */
	public void setTimeoutValue(int timeout) {
		mTimeoutValue = timeout;
	}

	/** Read timeout, ms. */
	public void setSocketTimeoutValue(int timeout) {
		mSocketTimeoutValue = timeout;
	}

	@Override
	public int compareTo(THttpRequest another) {
		return another.mRequestPriority - mRequestPriority;
	}

	@Override
	public void run() {
		if (mListener != null) {
			mListener.onStart(this);
		}
		int reason = 0;
		for (int attempt = 0; attempt <= mRetryTime; attempt++) {
			HttpURLConnection connection = null;
			IResponse result;
			reason = 0;
			try {
				if (mNetRecord != null) {
					mNetRecord.onStartConnect(this, null, null);
				}
				connection = (HttpURLConnection) new URL(mUrl).openConnection();
				connection.setConnectTimeout(mTimeoutValue);
				connection.setReadTimeout(mSocketTimeoutValue);
				if (mPostData != null) {
					connection.setRequestMethod("POST");
					connection.setDoOutput(true);
					OutputStream out = connection.getOutputStream();
					out.write(mPostData);
					out.close();
				}
				int status = connection.getResponseCode();
				if (status / 100 != 2) {
					reason = status;
					throw new IOException("HTTP " + status + " from " + mUrl);
				}
				if (mNetRecord != null) {
					mNetRecord.onConnectSuccess(this, null, null);
				}
				BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, status,
						connection.getResponseMessage());
				response.setEntity(new InputStreamEntity(connection.getInputStream(),
						connection.getContentLengthLong()));
				result = mOperator.operateHttpResponse(this, response);
			} catch (IOException | RuntimeException e) {
				if (mNetRecord != null) {
					mNetRecord.onException(e, null, null);
				}
				continue;
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
			}
			if (mNetRecord != null) {
				mNetRecord.onTransFinish(this, null, null);
			}
			if (mListener != null) {
				mListener.onFinish(this, result);
			}
			return;
		}
		if (mListener != null) {
			mListener.onException(this, reason);
		}
	}
}
