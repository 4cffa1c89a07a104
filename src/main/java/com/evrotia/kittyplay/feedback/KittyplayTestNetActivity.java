/*
 * Screen that runs a fixed series of network tests and shows a running log. runThread(1) builds
 * four TestNetBeans and starts the first one: a POST to the app center with a classification JSON
 * body, then three plain server URLs. Each finish or exception callback appends a result line and
 * calls requestNet. requestNet starts the next test or, once the list is empty, sets sIsFinish and
 * closes the screen. A timer animates trailing dots while a test is in flight.
 */
package com.evrotia.kittyplay.feedback;

import android.content.Context;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evrotia.kittyplay.utils.GoStorePhoneStateUtil;
import com.gau.utils.net.request.THttpRequest;
import com.evrotia.kittyplay.BaseActivity;
import com.evrotia.kittyplay.MainApp;
import com.evrotia.kittyplay.base.handler.MessageHandler;
import com.evrotia.kittyplay.download.impl.DownloadContentsFilter;
import com.evrotia.kittyplay.protocol.ProtocolManager;
import com.evrotia.kittyplay.utils.AppUtils;
import com.evrotia.kittyplay.utils.AppsNetConstant;
import com.kittyplay.ex.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class KittyplayTestNetActivity extends BaseActivity {

	private List<TestNetBean> mList;

	private TextView mTextView;

	private StringBuffer mStateBuffer;

	private KittyplayTestNet mTestNet;

	/**
	 * Tick counter for the dot animation; only its value mod 8 is used.
	 */
	private int mIndex;

	private String mAnimString;

	private boolean mIsShowAnim;

	private Timer mTimer;

	public static final String POINT = ". . . .";

	private TestNetBean mCurrent;

	private ScrollView mScrollView;

	/**
	 * Static flag: false from onCreate until every test has run, then set true just before
	 * finish().
	 */
	public static boolean sIsFinish = false;

	/**
	 * Decides the success or fail line in onTransFinish. It is first seeded from basic network
	 * availability, then overwritten by background checks.
	 */
	private boolean mIsValidConnect = false;

	private TimerTask mTask = new TimerTask() {

		@Override
		public void run() {
			// mIndex goes 2, 4, 6, 8, …, so index cycles 2, 4, 6, 0 and the suffix cycles ". ", ".
			// . ", ". . . ", then empty.
			mIndex += 2;
			int index = mIndex % 8;
			mAnimString = POINT.substring(0, index);
			// Posts only while a test is in flight; the task keeps ticking regardless.
			if (mIsShowAnim) {
				postOnUiThread(3);
			}
		}
	};

	public Random mRandom = new Random(System.currentTimeMillis());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Seeds the validity flag before any test callback can read it.
		initIsValidConnect();
		sIsFinish = false;
		mIsShowAnim = false;
		mTimer = new Timer();
		// Ticks every 500 ms after a 500 ms delay. mIsShowAnim stays false until a test is sent,
		// which happens after the views below are looked up.
		mTimer.schedule(mTask, 500, 500);
		setContentView(R.layout.kittyplay_feedback_test_net);
		mTextView = (TextView) findViewById(R.id.kittyplay_feedback_test_net_text);
		mScrollView = (ScrollView) findViewById(R.id.kittyplay_test_net_scoller);
		mStateBuffer = new StringBuffer();
		mList = new ArrayList<TestNetBean>();
		// The subclass hooks the outcome callbacks to drive the test sequence; calling super first
		// keeps the parent's file logging.
		mTestNet = new KittyplayTestNet(this){
			@Override
			public void onStartConnect(THttpRequest request, Object arg1, Object arg2) {
				super.onStartConnect(request, arg1, arg2);
				MessageHandler.postRunnableConcurrently(new Runnable() {

					@Override
					public void run() {
						mIsValidConnect = DownloadContentsFilter.isValidConnct();
					}
				});
			}

			@Override
			public void onTransFinish(THttpRequest request, Object arg1, Object arg2) {
				super.onTransFinish(request, arg1, arg2);
				// The verdict comes from mIsValidConnect, not from the response content.
				if (!mIsValidConnect) {
					mStateBuffer.append(getString(R.string.kittyplay_feedback_test_net_fail))
							.append("\n");
				} else {
					mStateBuffer.append(
							getString(R.string.kittyplay_feedback_test_net_success))
							.append("\n");
				}
				mIsShowAnim = false;
				postOnUiThread(1);
				// Chains to the next test; each test's callback advances once, so the tests run
				// one after another.
				requestNet();
			}

			@Override
			public void onException(Exception e, Object arg1, Object arg2) {
				super.onException(e, arg1, arg2);
				mStateBuffer
						.append(getString(R.string.kittyplay_feedback_test_net_fail))
						.append("\n");
				mIsShowAnim = false;
				postOnUiThread(1);
				// A failure also advances, so one bad server does not stop the run.
				requestNet();
			}
		};
		postThread(1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mTimer.cancel();
	}

	private void requestNet(){
		// The ids match runThread case 2 (send the next test) and runOnUiThread case 2 (finish).
		if (!mList.isEmpty()) {
			postThread(2);
		} else {
			postOnUiThread(2);
		}
	}

	@Override
	public void runThread(int id, Object param) {
		super.runThread(id, param);
		switch (id) {
			case 1:
				String protocol =
						ProtocolManager.getClassificationRequestJSON(0, 1, 1, 0);
				String url = getUrl(MainApp.getInstance());
				mList.add(new TestNetBean(url, getServerText(R.string.gomarket_app_name),
						protocol.getBytes()));
				// Each row is {url, label}. These probes send no body (null data).
				String[][] array = new String[][]{
						{AppsNetConstant.SERVER + "/files/nettest_64x64.png",
								getServerText(R.string.kittyplay_server_kittyplay_res)},
						{AppsNetConstant.SERVER, getServerText(R.string.kittyplay_server_google)},
						{AppsNetConstant.SERVER, getServerText(R.string.kittyplay_server_yahoo)}};
				for (int i = 0; i < array.length; i++) {
					String[] content = array[i];
					mList.add(new TestNetBean(content[0], content[1], null));
				}
				// Called directly, so the first test starts on this same thread without another
				// post.
				runThread(2, param);
			break;
			case 2:
				// requestNet checks that the list is non-empty before reaching this case, and the
				// first call follows four adds.
				mCurrent = mList.remove(0);
				mTestNet.sendHttpRequest(mCurrent);
				// The test's label goes in first; a callback appends the result line later.
				mStateBuffer.append(mCurrent.mMsg).append("\n");
				postOnUiThread(1);
				mIsShowAnim = true;
			break;
			default:
		}
	}

	/**
	 * Fills the server-label format with the given name. If formatting throws, it falls back to
	 * the bare name.
	 */
	private String getServerText(int id){
		String result;
		try {
			result = getString(R.string.kittyplay_feedback_test_net_server,
					getString(id));
		} catch (Exception e) {
			result = getString(id);
		}
		return result;
	}

	@Override
	public void runOnUiThread(int id, Object param) {
		super.runOnUiThread(id, param);
		switch (id) {
			case 1:
				mTextView.setText(mStateBuffer);
				// Scrolls by the text height so the newest lines come into view.
				mScrollView.scrollBy(0, mTextView.getHeight());
			break;
			case 2:
				sIsFinish = true;
				finish();
			break;
			case 3:
				// Buffer plus the current dot suffix. The suffix is not stored, so the next id-1
				// update drops it.
				mTextView.setText(mStateBuffer + mAnimString);
			break;
			default:
		}

	}

	/**
	 * Host, then the classification path, then a random long token. For example, token -42 ends
	 * the URL with "-42", so the token can be negative.
	 */
	private String getUrl(Context context) {
		final StringBuffer url = new StringBuffer();
		url.append(getAppCenterHost(context));

		url.append(AppsNetConstant.APP_CENTER_CLASSIFICATION_PATH);

		long token = mRandom.nextLong();

		url.append(token);

		return url.toString();
	}

	/**
	 * @return 判断转到国内还是国外的服务器
	 */
	private String getAppCenterHost(Context context) {
		String appCenterUrl = AppsNetConstant.APP_CENTER_URL_CHINA;
		if (!GoStorePhoneStateUtil.isCnUser(context)) {
			appCenterUrl = AppsNetConstant.APP_CENTER_URL_OTHERS;
		}
		return appCenterUrl;
	}

	private void initIsValidConnect() {
		mIsValidConnect = AppUtils.isNetWorkAvailable(this);
		MessageHandler.postRunnableConcurrently(new Runnable() {

			@Override
			public void run() {
				mIsValidConnect = DownloadContentsFilter.isValidConnct();
			}
		});
	}
}
