package com.evrotia.kittyplay.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.kittyplay.ex.R;

/**
 * Task to go to googlemarket with a 302 redirect url
 * 
 * 
 */
public class GotoMarketIgnoreBrowserTask extends AsyncTask<Integer, String, String> {

	private Context mContext;
	private String mUrl;

	public GotoMarketIgnoreBrowserTask(Context context, String url) {
		mContext = context;
		mUrl = url;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		Toast.makeText(mContext, R.string.kittyplay_feedback_test_net_prepar, Toast.LENGTH_LONG).show();
	}

	@Override
	protected String doInBackground(Integer... params) {
		if (isRedirectUrl(mUrl)) {
			mUrl = AppUtils.getHttpRedirectUrl(mUrl);
		}
		return mUrl;
	}

	@Override
	protected void onPostExecute(String url) {
		super.onPostExecute(url);
		if (TextUtils.isEmpty(url)) {
			// 没有跳转地址，给用户弹toast
			if (mHandler != null) {
				mHandler.sendEmptyMessage(0);
			}
		} else if ((url.startsWith("https://play.google.com") || url.startsWith("http://play.google.com") || url.startsWith("market://"))
				&& AppUtils.isGoogleMarketExist(mContext)) {
			AppUtils.gotoGooglePlay(mContext, url);
			LogPrint.d("AdView", "GotoMarketIgnore... 跳转到google play");
		} else {
			AppUtils.gotoBrowser(mContext, url);
			LogPrint.d("AdView", "GotoMarketIgnore... 跳转到浏览器");
		}
	}

	// 重定向url为空时弹toast
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				Toast.makeText(mContext, R.string.kittyplay_load_data_error_from_not_good, Toast.LENGTH_LONG).show();
			} catch (Exception e) {
				e.printStackTrace();
				LogPrint.d("GotoMarketIgnoreBrowserTask", "广告，重定向url为空，弹toast出现异常");
			}
		}
	};

	/**
	 * 是否是重定向url
	 */
	public static boolean isRedirectUrl(String url) {
		return !TextUtils.isEmpty(url) && url.endsWith("#302");
	}

	/**
	 * 直接启动异步任务获取重定向url
	 */
	public static void startExecuteTask(Context context, String url) {
		// Without a connection no task is started and only a short toast appears.
		if (GoStorePhoneStateUtil.isNetWorkAvailable(context)) {
			GotoMarketIgnoreBrowserTask task = new GotoMarketIgnoreBrowserTask(context, url);
			task.execute(0);
		} else {
			Toast.makeText(context, "error", Toast.LENGTH_SHORT).show();
		}

	}
}
