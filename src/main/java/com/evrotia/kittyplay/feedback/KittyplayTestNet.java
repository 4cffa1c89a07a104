/*
 * Runs one HTTP probe at a time and keeps a text log of it. The log starts with the device info
 * from AppFeedback. Each connection callback appends a timed line, then writes the whole log to
 * the feedback file. sendHttpRequest must run before the callbacks, because it sets the URL they
 * print. The test activity subclasses this class and overrides the outcome callbacks to move
 * through its tests.
 */
package com.evrotia.kittyplay.feedback;

import android.content.Context;
import android.util.Log;

import com.gau.utils.net.IConnectListener;
import com.gau.utils.net.INetRecord;
import com.gau.utils.net.operator.ByteArrayHttpOperatror;
import com.gau.utils.net.request.THttpRequest;
import com.gau.utils.net.response.IResponse;
import com.evrotia.kittyplay.main.AppEnv;
import com.evrotia.kittyplay.net.AppHttpAdapter;
import com.evrotia.kittyplay.utils.AppFeedback;
import com.evrotia.kittyplay.utils.FileUtils;
import com.evrotia.kittyplay.utils.NetUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class KittyplayTestNet implements INetRecord, IConnectListener {

	public static final String KITTY_FEEDBACK_TEXT_NET =
			AppEnv.Path.KITTY_FEEDBACK_TEXT_NET;

	private long mStartConnectTime;

	private String mUrl;

	private Context mContext;

	/**
	 * Grows for the object's whole lifetime, and each write below saves all of it, not only the
	 * newest line.
	 */
	StringBuffer mBuffer;

	public KittyplayTestNet(Context context) {
		mContext = context;
		mBuffer = new StringBuffer(AppFeedback.getBasePhoneInfo(context));
	}

	public void sendHttpRequest(TestNetBean bean) {
		mUrl = bean.mUrl;
		THttpRequest request;
		try {
			request = new THttpRequest(mUrl, bean.mData, this);
			request.setRequestPriority(10);
			request.setOperator(new ByteArrayHttpOperatror());
			// Zero retries, so each test is a single attempt.
			request.setRetryTime(0);
			NetUtils.initTimeOutValue(request);
			// This object is both the request's listener (passed to the constructor) and its net
			// record, so both sets of callbacks arrive here.
			request.setNetRecord(this);
			AppHttpAdapter.getInstance(mContext).addTask(request, true);
		} catch (Exception e) {
			e.printStackTrace();
			// The failure is only kept in the buffer; nothing is written to the file on this path.
			String ex = getException(e);
			mBuffer.append("create http request error : ").append(ex).append("\n");
		}
	}

	public void onStartConnect(THttpRequest request, Object arg1, Object arg2) {
		// The start time is shared by all requests, so every later elapsed figure is measured from
		// the most recent start.
		mStartConnectTime = System.currentTimeMillis();
		mBuffer.append("start connnect " + mUrl).append("\n");
		try {
			FileUtils.saveByteToSDFile(mBuffer.toString().getBytes(), KITTY_FEEDBACK_TEXT_NET);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onTransFinish(THttpRequest request, Object arg1, Object arg2) {
		// Elapsed milliseconds since onStartConnect: a start at 1000 and a finish at 1350 gives
		// speed 350ms.
		long connectSpeed = System.currentTimeMillis() - mStartConnectTime;
		mBuffer.append("trans finish " + mUrl + "  speed " + connectSpeed + "ms").append("\n");
		try {
			FileUtils.saveByteToSDFile(mBuffer.toString().getBytes(), KITTY_FEEDBACK_TEXT_NET);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onException(Exception e, Object arg1, Object arg2) {
		long connectSpeed = System.currentTimeMillis() - mStartConnectTime;
		String ex = getException(e);
		mBuffer.append("connnet excption " + mUrl + ", speed " + connectSpeed + "ms")
				.append("\n").append("exception : " + ex).append("\n");
		try {
			FileUtils.saveByteToSDFile(mBuffer.toString().getBytes(), KITTY_FEEDBACK_TEXT_NET);
		} catch (Exception ex1) {
			ex1.printStackTrace();
		}
	}

	public void onConnectSuccess(THttpRequest request, Object arg1, Object arg2) {
		long connectSpeed = System.currentTimeMillis() - mStartConnectTime;
		mBuffer.append("connnet " + mUrl + " success, speed " + connectSpeed + "ms")
				.append("\n");
		try {
			FileUtils.saveByteToSDFile(mBuffer.toString().getBytes(), KITTY_FEEDBACK_TEXT_NET);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStart(THttpRequest tHttpRequest) {

	}

	@Override
	public void onFinish(THttpRequest tHttpRequest, IResponse iResponse) {

	}

	@Override
	public void onException(THttpRequest tHttpRequest, int i) {

	}

	/**
	 * Builds one string from the message, the stack trace, and then the trace of each cause found
	 * by following getCause. Null input gives an empty string, and a null message is appended as
	 * the text null.
	 */
	public static String getException(Throwable e) {
		String exception = "";
		if (e != null) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			pw.append(e.getMessage());
			e.printStackTrace(pw);

			Log.getStackTraceString(e);
			Throwable t = e.getCause();
			while (t != null) {
				t.printStackTrace(pw);
				t = t.getCause();
			}
			pw.close();
			exception = sw.toString();
		}
		return exception;
	}
}
