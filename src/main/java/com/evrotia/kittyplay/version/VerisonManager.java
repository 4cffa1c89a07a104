/*
 * Checks a remote server for a newer app version, keeps the server's reply, and prompts the user
 * to update. The singleton registers one receiver for a custom alarm action and for connectivity
 * changes. When the alarm fires with network available, doAutoUpdate runs the HTTP check on a
 * worker thread, stores the reply and sets the next alarm 24 hours later. A manual check goes
 * through CheckUpdateTask and showUpdateDialog, which waits for an agreement flag and then starts
 * the dialog activity. A cancel stored as "millis=versionCode" hides non-forced prompts for a
 * week; saveClickCancelUpdateTime needs getInstance or showUpdateDialog to have set
 * sSharedPreferences first.
 */
package com.evrotia.kittyplay.version;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import com.evrotia.kittyplay.utils.AppsNetConstant;
import com.evrotia.kittyplay.utils.AppUtils;
import com.evrotia.kittyplay.utils.DeviceUtils;
import com.evrotia.kittyplay.utils.GoMarketPublicUtil;
import com.evrotia.kittyplay.utils.GoStoreOperatorUtil;
import com.evrotia.kittyplay.utils.GoStorePhoneStateUtil;
import com.evrotia.kittyplay.utils.PreferencesManager;
import com.evrotia.kittyplay.utils.StringUtil;
import com.kittyplay.ex.R;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

public class VerisonManager {
	
	/**
	 * Key for the raw server reply, written by saveCheckUpdateInfo into the
	 * "preference_gogame_apk" preferences.
	 */
	public static final String PRE_UPDATE_CHECK_KEY = "pre_update_check_key";
	/**
	 * Key in the default preferences for "<cancel millis>=<offered version code>", written on
	 * cancel and read by showUpdateDialog(AppUpdateParam).
	 */
	private static final String PRE_LAST_CANCEL_UPDATE_TIME_KEY = "last_cancel_update_time_and_versioncode";
	
	/**
	 * Request types go out as the &type= query value; REQUSET_COUNT is an attempt limit, and 1
	 * means a single request with no retry.
	 */
	public static final int REQUSET_CLICK_TYPE = 2;
	public static final int REQUEST_AUTO_TYPE = 1;
	public static final int REQUSET_COUNT = 1;
	
	public static final int GOMARKET_ID = 298;
	public static final int GOMARKET_PID = 98;
	
	/**
	 * One minute is 60,000 ms and eight hours is 28,800,000 ms.
	 */
	public static final int CHECK_UPDATE_INTERVAL_TEST = 1 * 60 * 1000;
	public static final int UPDATE_INTERVAL = 8 * 60 * 60 * 1000;
	
	// 每天自动更新间隔
	private static final long CHECK_UPDATE_INNEVAL = 24 * 60 * 60 * 1000;
	/**
	 * Compared against UpdateProtocol.mUpdateAction to decide whether to save the reply and show a
	 * prompt.
	 */
	public static final int NEED_TO_UPDATE = 2;
	public static final int NOT_NEED_TO_UPDATE = 3;
	public static final int STRONGER_UPDATE = 1;
	
	/**
	 * Held for the singleton's whole life; the receiver is registered on this context and
	 * unregistered from it in onDestroy.
	 */
	private Context mContext;
	private static VerisonManager sInstance;
	private LayoutInflater mInflater = null;
	
	private AlarmManager mAutoCheckAlarmManager;
	/**
	 * Uses the same action and request code 0 as scheduleNextUpdate, so cancelling this matches
	 * alarms set there.
	 */
	private PendingIntent mAmPendingIntent;
	
	private static final String KEY_IS_NEED_CHECK_UPDATE_WHEN_NETWORK = "key_is_need_check_update_when_network";
	
	/**
	 * Static default preferences, assigned by the constructor or lazily in
	 * showUpdateDialog(AppUpdateParam).
	 */
	private static SharedPreferences sSharedPreferences = null;
	private static final String KEY_LAST_TIME_CHECK_UPDATE = "key_last_time_check_update";
	
	/**
	 * Each construction registers mReceiver, so every instance needs onDestroy to unregister it.
	 */
	private VerisonManager(Context context) {
		mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		sSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
	
		mAutoCheckAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		
		Intent intent = new Intent("com.evrotia.gomarket.ACTION_CHECK_NEW_VERSION");
		
		mAmPendingIntent = PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// 监听
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.evrotia.gomarket.ACTION_CHECK_NEW_VERSION");
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// From here on, alarm broadcasts and connectivity changes reach mReceiver while the
		// instance lives.
		context.registerReceiver(mReceiver, intentFilter);
		
	}

	/**
	 * Not synchronized, and the context passed on the first call is the one kept; later contexts
	 * are ignored until onDestroy clears sInstance.
	 */
	public static VerisonManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new VerisonManager(context);
		}
		return sInstance;
	}

	/**
	 * 联网进行检测更新
	 * 
	 * @param autoRetryCount
	 *            联网请求的最多次数
	 * @param requestType
	 *            请求类型，1—自动 2—点击按钮
	 * @return 返回字符串，多数是xml协议数据
	 */
	public static String checkVersionUpdate(int autoRetryCount, int requestType, Context context) {
		
		// retry and requestCount drive the request loop below: it stops after autoRetryCount
		// attempts or once retry turns false.
		boolean retry = true;
		int requestCount = 0;

		// "zh_CN" becomes "zh-CN" for the lang parameter; a language-only value such as "en" has
		// no underscore and passes unchanged.
		String langString = getLang(context);
		if (langString != null) {
			String[] localeString = langString.split("_");
			if (localeString != null && localeString.length == 2) {
				langString = localeString[0] + "-" + localeString[1];
			}
		}
		
		String versionName = getAppVersionName(context);
		int versionCode = getAppVersionCode(context);

		// Example query with version name 1.2 and code 12: GET_SERVICE_URL +
		// "P=98&bn=298&v=1.2&lang=zh-CN&channel=<uid>&type=1&vc=12".
		String baseUrl = null;
		if (langString == null) {
			baseUrl = GET_SERVICE_URL + "P=" + GOMARKET_PID
					+ "&bn=" + GOMARKET_ID + "&v=" + versionName;
		} else {
			baseUrl = GET_SERVICE_URL + "P=" + GOMARKET_PID
					+ "&bn=" + GOMARKET_ID + "&v=" + versionName + "&lang="
					+ langString;
		}
		
		String channelStr = "";
		channelStr = "&channel=" + GoMarketPublicUtil.getUid(context);
		baseUrl = baseUrl + channelStr;
		baseUrl = baseUrl + "&type=" + requestType;
		baseUrl = baseUrl + "&vc=" + versionCode;

		String retString = null;
		// A non-200 status leaves retry true, so another attempt follows if any remain; I/O errors
		// and timeouts also retry, and any other exception stops the loop. Returns null unless
		// some attempt got status 200.
		while (requestCount < autoRetryCount && retry) {
			requestCount++;
			// A new client for each attempt, shut down in finally whether the attempt succeeded or
			// threw.
			HttpClient httpClient = new DefaultHttpClient();
			try {
				HttpGet method = new HttpGet(baseUrl);
				// Connect and read timeouts are both HTTP_REQUEST_TIMEOUT, so a single attempt can
				// wait about 30 s for each.
				httpClient.getParams().setParameter(
						CoreConnectionPNames.CONNECTION_TIMEOUT,
						HTTP_REQUEST_TIMEOUT); // 设置连接超时
				httpClient.getParams().setParameter(
						CoreConnectionPNames.SO_TIMEOUT, HTTP_REQUEST_TIMEOUT);
				HttpResponse response = httpClient.execute(method);
				if (response.getStatusLine().getStatusCode() == 200) {
					// The body is decoded as UTF-8 and then consumed so the connection can be
					// released before shutdown.
					retString = EntityUtils.toString(response.getEntity(), "utf-8");
					response.getEntity().consumeContent();
					retry = false;
				}
			} catch (SocketTimeoutException e) {
				retry = true;
			} catch (IOException e) {
				retry = true;
			} catch (Exception e) {
				retry = false;
			} finally {
				if (httpClient != null) {
					httpClient.getConnectionManager().shutdown();
				}
			}
		}
		return retString;
	}
	
	/**
	 * <br>功能简述:保存检测返回的升级信息 
	 * @param context
	 * @param serviceResult
	 */
	public static void saveCheckUpdateInfo(Context context, String serviceResult) {
		// A null reply (every attempt failed) is not written, so the last reply that was stored
		// stays in place.
		if (serviceResult != null) {
			PreferencesManager preference = new PreferencesManager(context, "preference_gogame_apk");
			preference.putString(PRE_UPDATE_CHECK_KEY, serviceResult);
			preference.commit();
		}
	}
	
	/**
	 * 解析xml协议
	 * 
	 * @param str
	 * @return
	 */
	public static UpdateProtocol parserString(String str) {
		return UpdateProtocolParser.parseResult(str);
	}

	/**
	 * 版本名获取
	 * 
	 * @param context
	 * @return
	 */
	public static String getAppVersionName(Context context) {
		// Reads versionName from this app's own package info; versionCode below comes from the
		// same lookup.
		return AppUtils.getAppPackageInfo(context, context.getPackageName()).versionName;
	}

	/**
	 * 版本号获取
	 * 
	 * @param context
	 * @return
	 */
	public static int getAppVersionCode(Context context) {
		return AppUtils.getAppPackageInfo(context, context.getPackageName()).versionCode;
	}

	/**
	 * 获取系统语言 zh_CN
	 * 
	 * @return
	 */
	private static String getLang(Context context) {
		// Example: locale zh_CN gives "zh_CN"; a locale with an empty country gives only the
		// language, such as "zh".
		Locale locale = context.getResources().getConfiguration().locale;
		String country = locale.getCountry();
		if (country == null || country.length() == 0) {
			return locale.getLanguage();
		}
		return locale.getLanguage() + "_" + country;
	}

	/**
	 * 跳转至谷歌
	 * 
	 * @param url
	 */
	public static void goGoogleMarket(Context context, String url ) {
		// A null url does nothing, with no store and no browser.
		if(url == null){
			return;
		}
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			// Pins the intent to the Play Store app package; if that app is missing,
			// ActivityNotFoundException sends the user to the store's web details page for this
			// app's package instead.
			intent.setPackage("com.android.vending");
			// A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity; from an
			// Activity, NO_HISTORY keeps the store page out of the back stack.
			if (context instanceof Activity) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			} else {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// 跳转到浏览器
			AppUtils.gotoBrowser(context,
					"https://play.google.com/store/apps/details?id="
							+ context.getApplicationInfo().packageName);
		}
	}

	/**
	 * 转FTP下载，目前仅生成文件名，不实际下载
	 * 
	 * @param mFtpFilePath
	 */
	public static void gotoFtp(Context context, String mFtpFilePath) {
		// A null or empty path returns at once.
		if (mFtpFilePath == null || mFtpFilePath.equals("")) {
			return;
		}

		String appName = context.getResources().getString(
				R.string.gomarket_app_name);

		String gameName = appName;

		String gamePath = GoStoreOperatorUtil.DOWNLOAD_DIRECTORY_PATH;

		long time = System.currentTimeMillis();

		gameName += ".apk";
	}
	
	/**
	 * 升级对话框；点击更新到GO市场或Google市场，以及取消
	 * 
	 * @param context
	 * @param updateProtocol
	 * @param updateTip
	 * @param updateUrl
	 */
	 
	public static void showUpdateDialog(Context context, UpdateProtocol updateProtocol,
			String updateTip, String updateUrl) {
		// Shows the prompt only after a non-empty THROUGH_AGREEMENT_FLAG exists in the default
		// preferences. Until then a background thread polls for it and hands the arguments to
		// sHandler.
		String flag = null;
		final SharedPreferences sharedPreference = PreferenceManager.getDefaultSharedPreferences(context);
		if (sharedPreference != null) {
			flag = sharedPreference.getString("THROUGH_AGREEMENT_FLAG", null);
		}
		if(flag == null || flag.length() <= 0){
			new Thread(new Runnable() {
			    public void run() {
			    	String flag = null;
			    	if (sharedPreference != null) {
			    		flag = sharedPreference.getString("THROUGH_AGREEMENT_FLAG", null);
					}
			        // Polls once a second with no time limit and ignores interrupts, so the thread
			        // ends only once the flag becomes non-empty.
			        while (sharedPreference != null && (flag == null || flag.length() < 1)) {
			            try {
			                Thread.sleep(1000);
			            } catch (InterruptedException e) {
			            }
			            flag = sharedPreference.getString("THROUGH_AGREEMENT_FLAG", null);
			        }
			        AppUpdateParam param = new AppUpdateParam();
			        param.mContext = context;
			        param.mUpdateProtocol = updateProtocol;
			        param.mUpdateTip = updateTip;
			        param.mUpdateUrl = updateUrl;
			     
			        // what 0 is the only case sHandler acts on; it unwraps obj as an
			        // AppUpdateParam and calls showUpdateDialog(param) on the handler's looper.
			        Message msg = new Message();
			        msg.what = 0;
			        msg.obj = param;
			        sHandler.sendMessage(msg);
			    }
			}).start();
		}else{
		    AppUpdateParam param = new AppUpdateParam();
		    param.mContext = context;
		    param.mUpdateProtocol = updateProtocol;
		    param.mUpdateTip = updateTip;
		    param.mUpdateUrl = updateUrl;
			showUpdateDialog(param);
		}
	}
	
	/**
	 * Forced updates (STRONGER_UPDATE) always start the dialog. For any other action, a cancel
	 * stored less than 7 days ago hides the dialog unless the offered version is newer. Example:
	 * version 15 cancelled 3 days ago; an offer of 15 is hidden, an offer of 16 is shown, and
	 * after 7 days either is shown.
	 */
	public static void showUpdateDialog(AppUpdateParam param) {
		if(param == null) return;
		
		Context context = param.mContext; 
		UpdateProtocol updateProtocol = param.mUpdateProtocol;
		String updateTip = param.mUpdateTip;
		String updateUrl = param.mUpdateUrl;
		
		
		// updateProtocol must be non-null; it is dereferenced here without a check.
		int newVersionNum = updateProtocol.mNewVerNum;
		int updateAction = updateProtocol.mUpdateAction;
	
		// 如果不是强制升级,则在上次取消后超过1周或者有更新的版本时才显示对话框
		if (updateAction != STRONGER_UPDATE) {
			if (sSharedPreferences == null) {
				sSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			}
			String lasttimeAndVerconde = sSharedPreferences.getString(PRE_LAST_CANCEL_UPDATE_TIME_KEY, "");
			if (lasttimeAndVerconde != null
					&& lasttimeAndVerconde.length() > 0
					&& lasttimeAndVerconde.lastIndexOf("=") > 0) {
				String[] dateAndVerCode = lasttimeAndVerconde.split("=");
				long lasttime = 0;
				// A non-numeric time leaves lasttime at 0, which makes the interval huge and lets
				// the dialog show.
				if (dateAndVerCode.length > 0 && StringUtil.isNumber(dateAndVerCode[0])) {
					lasttime = Long.parseLong(dateAndVerCode[0]);
				}
				long timeinval = System.currentTimeMillis() - lasttime;
				// 7*24*60*60*1000 = 604,800,000 ms, which still fits in int arithmetic.
				if (timeinval < 7 * 24 * 60 * 60 * 1000) {
					int oldverCode = 0;
					if (dateAndVerCode.length > 1 && StringUtil.isNumber(dateAndVerCode[1])) {
						oldverCode = Integer.parseInt(dateAndVerCode[1]);
					}
					// A missing or non-numeric stored version code parses to 0, and that also
					// suppresses the dialog within the week.
					if (oldverCode < 1 || oldverCode >= newVersionNum) {
						return;
					}
				}
			}
		}
	
		// The dialog activity reads these four extras by their string keys, so the key names must
		// stay in step with it.
		Intent intent = new Intent();
		intent.setClass(context, VersionUpdateDialogActivity.class);
		intent.putExtra("update_action", updateAction);
		intent.putExtra("update_url", updateUrl);
		intent.putExtra("new_version_code", newVersionNum);
		intent.putExtra("prompt_content_key", updateTip);
		context.startActivity(intent);
	}
	
	/**
	 * Builds the update view. The download button routes by uid and the cancel button records the
	 * cancel; both then call closeDialogClickListener so the caller can dismiss the dialog.
	 */
	public View getVersionUpdateView(String updateContent, final String fileUpdateUrl, final int newVersionCode,
			final View.OnClickListener closeDialogClickListener) {

		// 读取布局文件
		View view = mInflater.inflate(R.layout.gomarket_version_update_layout, null);
		
		final View mShowContentLayout = view.findViewById(R.id.content_layout);
		
		// The real height is known only after layout. The listener removes itself after the first
		// pass, so setting the new height does not trigger it again.
		mShowContentLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {

						int measuredHeight = mShowContentLayout.getHeight();

						// 指出高度的上下限
						int filterHeight = getShowUpdateContentViewHeight(mContext, measuredHeight);

						if (mShowContentLayout != null) {
							ViewGroup.LayoutParams layoutParam = mShowContentLayout.getLayoutParams();
							layoutParam.height = filterHeight;
							mShowContentLayout.setLayoutParams(layoutParam);
						}
						mShowContentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
				});

		TextView contentTv = (TextView) view
				.findViewById(R.id.show_update_content_textview);
		contentTv.setText(updateContent);
		
		// 下载最新按钮
		Button downloadBtn = (Button) view.findViewById(R.id.downlaod_latest_btn);
		downloadBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String channelStr = GoMarketPublicUtil.getUid(mContext);
				// Only a uid of "200" opens the Play Store with fileUpdateUrl; any other uid goes
				// to gotoFtp.
				if("200".equals(channelStr)){
					goGoogleMarket(mContext, fileUpdateUrl);
				}else{
					gotoFtp(mContext, fileUpdateUrl);
				}
				closeDialogClickListener.onClick(v);

			}
			
		});

		// 取消按钮
		Button cancleBtn = (Button) view.findViewById(R.id.cancel_update_btn);
		cancleBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Storing the cancel lets showUpdateDialog hide prompts for this version code for
				// 7 days.
				saveClickCancelUpdateTime(newVersionCode);
				closeDialogClickListener.onClick(v);
			}
		});
		return view;
	}
	
	/**
	 * 获取弹运框中内容部分的高度
	 * @param context 
	 * @return
	 */
	private int getShowUpdateContentViewHeight(Context context, int contentHeight) {
		// The upper limit is screenHeight - 124 - 124 - 1 - 0.5 - 48 = screenHeight - 297.5. On a
		// 1920 screen that is 1622.5: content of 2000 becomes 1622, content of 100 is raised to
		// 132.5 and cast to 132. The maximum is checked first, so it wins when it falls below
		// 132.5. A screen height below 1 returns -1, the value of MATCH_PARENT.
		final float reurnHeight;
		
		// 获取整个屏幕的尺寸
		int screenHeight = DeviceUtils.getDisplaySize(context)[1];
		if(screenHeight < 1){
			reurnHeight = -1;
		}else{
			float top = 124;// 上边界距离屏幕在top
			int doalogBottomHeight = 124;// 第一层底部高度
			
			float title = 1;
			float donwLoadbtn = 48;// 布局中下载按钮的高度
			
			float maxHeight = screenHeight - top - doalogBottomHeight - title - 0.5f - donwLoadbtn;
			// 获取内容展示部分
			float measuredHeight = contentHeight;
			final float showContentMinHeight = 132.5f;// 内容部分的最小高度
			if (measuredHeight > maxHeight) {
				reurnHeight = maxHeight;
			} else if (measuredHeight < showContentMinHeight) {
				reurnHeight = showContentMinHeight;
			} else {
				reurnHeight = measuredHeight;
			}
		}
		return (int) reurnHeight;
	}
	
	/**
	 * Runs the network check on its own thread and stores the reply only for the three known
	 * actions. The next alarm is set right away, not after the check finishes.
	 */
	public void doAutoUpdate() {
		long lastCheckTime = getLastCheckUpdateTime();
		long todayTime = System.currentTimeMillis();
		long inval = todayTime - lastCheckTime;
		new Thread("checkUpdateThread"){
			@Override
			public void run() {
				super.run();
				
				String resultString = checkVersionUpdate(REQUSET_COUNT, REQUEST_AUTO_TYPE, mContext);
				UpdateProtocol mReplyUpdateProtocol = parserString(resultString);
				
				if(mReplyUpdateProtocol != null){
					if(mReplyUpdateProtocol.mUpdateAction == NEED_TO_UPDATE){
						// 保存信息
						saveCheckUpdateInfo(mContext, resultString);
					}else if(mReplyUpdateProtocol.mUpdateAction == NOT_NEED_TO_UPDATE){
						// 保存信息
						saveCheckUpdateInfo(mContext, resultString);
					}else if(mReplyUpdateProtocol.mUpdateAction == STRONGER_UPDATE){
						// 保存信息
						saveCheckUpdateInfo(mContext, resultString);
					}
				}
				
			}
		}.start();
		// 24*60*60*1000 = 86,400,000 ms, so the alarm comes back one day after this call.
		scheduleNextUpdate(CHECK_UPDATE_INNEVAL);
	}
	
	/**
	 * Created during class initialization with the looper of that thread, so the class must first
	 * load on a thread that has a looper. Returning false leaves the message unconsumed by the
	 * callback.
	 */
	private static Handler sHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					if( msg.obj != null 
					&& (msg.obj instanceof AppUpdateParam)){
						showUpdateDialog((AppUpdateParam) msg.obj);
					}
					break;
				default:
					break;
			}
			return false;
		}
	});
	
	/**
	 * Same action and request code as mAmPendingIntent, so this alarm replaces any earlier equal
	 * one and onDestroy can cancel it. RTC_WAKEUP wakes the device at the wall-clock time.
	 */
	private void scheduleNextUpdate(long interval) {
		long nextUpdate = System.currentTimeMillis() + interval;
		Intent intent = new Intent("com.evrotia.gomarket.ACTION_CHECK_NEW_VERSION");
		PendingIntent pending = PendingIntent.getBroadcast(mContext, 0, intent, 0);

		// Schedule an alarm for the next update.
		mAutoCheckAlarmManager.set(AlarmManager.RTC_WAKEUP, nextUpdate, pending);
	}
	
	/**
	 * Returns -1 if no check time was ever saved.
	 */
	private long getLastCheckUpdateTime(){
		PreferencesManager preference = new PreferencesManager(mContext, "preference_gogame_apk");
		return preference.getLong(KEY_LAST_TIME_CHECK_UPDATE, -1);
	}
	
	/**
	 * Alarm with network: check now. Alarm without network: cancel the alarm and set a flag. A
	 * connectivity change that reports a connection runs the check if the flag is set. The flag
	 * defaults to true, so the first connected broadcast after install also triggers a check.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.evrotia.gomarket.ACTION_CHECK_NEW_VERSION")) {
				// 如果有网络则执行自动更新，否则取消闹铃并标记在联网后更新
				if (GoStorePhoneStateUtil.isNetWorkAvailable(context)) {
					doAutoUpdate();
				} else {
					mAutoCheckAlarmManager.cancel(mAmPendingIntent);
					setNeedToUpdateWhenNetworkOK(true);
				}
			} else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY,
						false);
				if (!noConnectivity && isNeedToUpdateWhenNetworkOK()) {
					doAutoUpdate();
					// Clearing the flag keeps later connectivity broadcasts from repeating the
					// check; doAutoUpdate has already restarted the daily alarm.
					setNeedToUpdateWhenNetworkOK(false);
				}
			}
		}
		
	};
	
	
	/**
	 * <br>功能简述:保存点击取消按钮时的信息（时间和版本号） 
	 */
	public static void saveClickCancelUpdateTime(int newVersionCode) {
		// sSharedPreferences must already be set, by the constructor or
		// showUpdateDialog(AppUpdateParam). The stored value looks like "<current millis>=16".
		SharedPreferences.Editor sharedata = sSharedPreferences.edit();
		String timeandcode = System.currentTimeMillis() + "=" + newVersionCode;
		sharedata.putString(PRE_LAST_CANCEL_UPDATE_TIME_KEY, timeandcode);
		sharedata.commit();
	}
	
	/**
	 * Writes the current time under the key that getLastCheckUpdateTime reads.
	 */
	private void saveCurCheckUpdateTime(){
		PreferencesManager preference = new PreferencesManager(mContext, "preference_gogame_apk");
		preference.putLong(KEY_LAST_TIME_CHECK_UPDATE, System.currentTimeMillis());
		preference.commit();
	}
	
	private void setNeedToUpdateWhenNetworkOK(boolean needUpdate) {
		PreferencesManager preference = new PreferencesManager(mContext, "preference_gogame_apk");
		preference.putBoolean(KEY_IS_NEED_CHECK_UPDATE_WHEN_NETWORK, needUpdate);
		preference.commit();
	}
	
	private boolean isNeedToUpdateWhenNetworkOK() {
		PreferencesManager preference = new PreferencesManager(mContext, "preference_gogame_apk");
		// Defaults to true when never written, so a missing value counts as a pending check.
		return preference.getBoolean(KEY_IS_NEED_CHECK_UPDATE_WHEN_NETWORK, true);
	}

	/**
	 * 销毁管理类
	 */
	public void onDestroy() {
		// Unregisters the receiver, cancels the pending alarm and clears the singleton, so the
		// next getInstance builds and registers a new instance.
		mContext.unregisterReceiver(mReceiver);
		mAutoCheckAlarmManager.cancel(mAmPendingIntent);
		sInstance = null;
	}
	
	/**
	 * Manual check with click type 2 and a single attempt, run through an AsyncTask so the request
	 * stays off the caller's thread.
	 */
	public static void checkVersionUpdate(Context context) {
		new CheckUpdateTask(context).execute();
	}
	
	/**
	 * doInBackground does the request on a worker thread, and onPostExecute handles the result on
	 * the UI thread. Only NEED_TO_UPDATE shows the dialog and saves the reply, so a forced-update
	 * reply found this way is neither shown nor stored.
	 */
	static class CheckUpdateTask extends AsyncTask<String, Integer, String>{

		private Context mContext;
		public CheckUpdateTask(Context context) {
			mContext = context;
		}
		
		@Override
		protected String doInBackground(String... params) {
			return checkVersionUpdate(REQUSET_COUNT, REQUSET_CLICK_TYPE, mContext);
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected void onPostExecute(String serviceResult) {
			super.onPostExecute(serviceResult);
			if (serviceResult != null) {
				UpdateProtocol mResultUpdateProtocol = parserString(serviceResult);
				// 仅在需要更新时显示对话框
				if (mResultUpdateProtocol.mUpdateAction != -1
						&& mResultUpdateProtocol.mUpdateAction == NEED_TO_UPDATE) {
					showUpdateDialog(mContext, mResultUpdateProtocol,
							mResultUpdateProtocol.mUpdateTip,
							mResultUpdateProtocol.mUpdateUrl);
					// 保存信息
					saveCheckUpdateInfo(mContext, serviceResult);
				}
			}
		}
	}
	
	/**
	 * 保存上次上传时间
	 * @param context
	 * @param value
	 * @param prefName
	 */ 
	public static void setLastUploadTime(Context context, long value, String prefName) {
		// Writes to the "upload" preferences file under the caller's key; a null context does
		// nothing.
		if(context != null){
			SharedPreferences sharePreference =
					context.getSharedPreferences(SHAREDPREFERENCES_UPLOAD, Context.MODE_PRIVATE);
			if (sharePreference != null) {
				sharePreference.edit().putLong(prefName, value).commit();
			}
		}
	}
	
	/**
	 * 获取上次上传时间
	 * @param context
	 * @param prefName
	 * @return 
	 */
	public static long getLastUploadTime(Context context, String prefName) {
		// Returns 0 when the context is null or nothing was stored under prefName.
		long value = 0;
		if(context != null){
			SharedPreferences sharePreference =
					context.getSharedPreferences(SHAREDPREFERENCES_UPLOAD, Context.MODE_PRIVATE);
			if(sharePreference != null){
				value = sharePreference.getLong(prefName, 0);
			}
		}
		return value;
	}
	
	
	/**
	 * SDK检测更新：联网进行检测更新
	 * 
	 * @param autoRetryCount
	 *            联网请求的最多次数
	 * @param requestType
	 *            请求类型，1—自动 2—点击按钮
	 * @return 返回字符串，多数是xml协议数据
	 */
	public static String checkSDKVersionUpdate(int autoRetryCount, int requestType, Context context) {
		
		// Builds the same query as checkVersionUpdate and runs the same loop, but takes the
		// version name, code and uid from the SDK getters of GoMarketPublicUtil; the code arrives
		// here as a String.
		boolean retry = true;
		int requestCount = 0;

		String langString = getLang(context);
		if (langString != null) {
			String[] localeString = langString.split("_");
			if (localeString != null && localeString.length == 2) {
				langString = localeString[0] + "-" + localeString[1];
			}
		}
		
		String versionName = GoMarketPublicUtil.getInstance(context).getSDKVersionName();
		String versionCode = GoMarketPublicUtil.getInstance(context).getSDKVersionCode();
		String uid = GoMarketPublicUtil.getInstance(context).getSDKUid();
		
		String baseUrl = null;
		if (langString == null) {
			baseUrl = GET_SERVICE_URL + "P=" + GOMARKET_PID
					+ "&bn=" + GOMARKET_ID + "&v=" + versionName;
		} else {
			baseUrl = GET_SERVICE_URL + "P=" + GOMARKET_PID
					+ "&bn=" + GOMARKET_ID + "&v=" + versionName + "&lang="
					+ langString;
		}
		String channelStr = "";
		channelStr = "&channel=" + uid;
		baseUrl = baseUrl + channelStr;
		baseUrl = baseUrl + "&type=" + requestType;
		baseUrl = baseUrl + "&vc=" + versionCode;

		String retString = null;
		while (requestCount < autoRetryCount && retry) {
			requestCount++;
			HttpClient httpClient = new DefaultHttpClient();
			try {
				HttpGet method = new HttpGet(baseUrl);
				httpClient.getParams().setParameter(
						CoreConnectionPNames.CONNECTION_TIMEOUT,
						HTTP_REQUEST_TIMEOUT); // 设置连接超时
				httpClient.getParams().setParameter(
						CoreConnectionPNames.SO_TIMEOUT, HTTP_REQUEST_TIMEOUT);
				HttpResponse response = httpClient.execute(method);
				if (response.getStatusLine().getStatusCode() == 200) {
					retString = EntityUtils.toString(response.getEntity(), "utf-8");
					response.getEntity().consumeContent();
					retry = false;
				}
			} catch (SocketTimeoutException e) {
				retry = true;
			} catch (IOException e) {
				retry = true;
			} catch (Exception e) {
				retry = false;
			} finally {
				if (httpClient != null) {
					httpClient.getConnectionManager().shutdown();
				}
			}
		}
		return retString;
	}
	
	/**
	 * Carries the four dialog arguments through a Message from the polling thread to sHandler.
	 */
	static class AppUpdateParam {
		Context mContext = null;
		UpdateProtocol mUpdateProtocol = null;
		String mUpdateTip = null;
		String mUpdateUrl = null;
	}

	/**
	 * 30,000 ms, applied to both the connect and read timeouts.
	 */
	private static final int HTTP_REQUEST_TIMEOUT = 30000; // 请求超时时间
	
	/**
	 * Query parameters are appended straight after this prefix with no separator, starting with
	 * "P=".
	 */
	private static final String GET_SERVICE_URL = AppsNetConstant.VERSION_CHECK_URL;

	/**
	 * Preferences file name used by setLastUploadTime and getLastUploadTime.
	 */
	public static final String SHAREDPREFERENCES_UPLOAD = "upload";
	// 上次检查更新时间
	public static final String SHAREDPREFERENCES_CHECK_UPDATE_TIME = "checkupdate_time";
	public static final String SHAREDPREFERENCES_UPLOAD_TIME = "upload_time";
}
