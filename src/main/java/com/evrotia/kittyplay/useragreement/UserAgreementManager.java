/*
 * Decides at startup whether to show the user agreement or to check for an app update, and shows
 * agreement text in one of two dialogs. If an agreed flag is stored, it may only show an update
 * dialog. Otherwise it uses a cached language file under a day old, or a background runnable
 * requests fresh text from the server, waits up to about three seconds, then reads the cached
 * file, falling back to the EN file and then the bundled asset. The runnable hands the text to
 * mHandler, which shows the dialog on the thread that built the manager. The network callback and
 * the waiting runnable share mIsResponseFlag, and the default shared preferences hold the agreed
 * flag and one download timestamp per language.
 */
package com.evrotia.kittyplay.useragreement;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnelio.core.tools.util.HttpUtil;
import com.evrotia.kittyplay.utils.GoStorePhoneStateUtil;
import com.gau.utils.net.IConnectListener;
import com.gau.utils.net.request.THttpRequest;
import com.gau.utils.net.response.IResponse;
import com.evrotia.kittyplay.MainActivity;
import com.evrotia.kittyplay.MainApp;
import com.evrotia.kittyplay.base.handler.MessageHandler;
import com.evrotia.kittyplay.main.AppEnv;
import com.evrotia.kittyplay.net.AppHttpAdapter;
import com.evrotia.kittyplay.utils.AppsNetConstant;
import com.evrotia.kittyplay.utils.DownloadUtil;
import com.evrotia.kittyplay.utils.ExceptionUtils;
import com.evrotia.kittyplay.utils.FileUtils;
import com.evrotia.kittyplay.utils.PreferenceUtil;
import com.evrotia.kittyplay.utils.PreferencesManager;
import com.evrotia.kittyplay.utils.ScreenUtils;
import com.evrotia.kittyplay.utils.StringUtil;
import com.evrotia.kittyplay.version.UpdateProtocol;
import com.evrotia.kittyplay.version.VerisonManager;
import com.kittyplay.ex.R;

import java.io.File;
import java.util.Locale;

/**
 * 
 *	用户协议管理类
 */
public class UserAgreementManager{
	
	/**
	 * Case-sensitive marker searched for in downloaded text; text containing it is treated as an
	 * error page and is not saved.
	 */
	public final static String CONTENT_HEAD_ERROR = "<HTML>";
	
	private Activity mActivity = null;
	private View mUserAgreementView;
	private LayoutInflater mInflater = null;
	private SharedPreferences mSharedPreference = null;
	private LinearLayout mAgreementContentLayout = null;
	private TextView mActivityTextView = null;
	/**
	 * Written by the network callback and polled by the waiting runnable on another thread, hence
	 * volatile; each runnable resets it to false before requesting.
	 */
	private volatile boolean mIsResponseFlag = false;
	/**
	 * Filled by isNeedUpdate from the stored update string and then passed to the update dialog.
	 */
	private UpdateProtocol mProtocol = null;
	/**
	 * Set on the first showUserAgreementDialog call and never cleared, so later calls on the same
	 * instance return at once.
	 */
	private volatile boolean mIsShowDialog = false;

	/** 协议SharedPreference Key值 */
	public final static String THROUGH_AGREEMENT_FLAG_KEY = "THROUGH_AGREEMENT_FLAG";
	
	/**
	 * The mHandler field initializer runs before this body and binds to the calling thread's
	 * Looper, so construct the manager on a thread that has one, such as the main thread.
	 */
	public UserAgreementManager(Activity activity){
		this.mActivity = activity;
		mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mSharedPreference = PreferenceManager.getDefaultSharedPreferences(mActivity);
	}
	
	/**
	 * 	显示用户协议对话框
	 */
	public void showUserAgreementDialog(){
		if (!mIsShowDialog) {
			mIsShowDialog = true;
		} else{
			return ;
		}
		// Any non-empty value, a timestamp string written on agreement, counts as agreed; the
		// empty default means the user has not agreed yet.
		String agreementFlag = mSharedPreference.getString(THROUGH_AGREEMENT_FLAG_KEY, "");
		if (agreementFlag != null && agreementFlag.length() > 0) {
			if (GoStorePhoneStateUtil.isNetWorkAvailable(mActivity)) {
				if (isNeedUpdate()) {
					VerisonManager.showUpdateDialog(mActivity, mProtocol, mProtocol.mUpdateTip, mProtocol.mUpdateUrl);
				}
			}	
        } else {
        	
        	// Upper-casing gives both the cache file name and the preference key, e.g. "en"
        	// becomes "EN" and the file KITTY_PLAY_USER_AGREEMENT_FILE_PATH + "EN.txt".
        	String languageCode = Locale.getDefault().getLanguage().toUpperCase();
        	// A fresh, non-empty cache is shown directly on this thread with no network use;
        	// otherwise control falls through to the download path.
        	if (isLocalAgreementFileAvailable(languageCode)) {
	        	String content = FileUtils.readFileSdcard(AppEnv.Path.KITTY_PLAY_USER_AGREEMENT_FILE_PATH + languageCode + ".txt");
	        	
	        	if (!TextUtils.isEmpty(content)) {
	        		showAgreementDialog(content);
	        		return ;
	        	}
        	}
        	// Runs off the calling thread because it sleeps; the text comes back through mHandler.
        	MessageHandler.postRunnableConcurrently(new Runnable() {
				@Override
				public void run() {
					mIsResponseFlag = false;
					getNetworkUserAgreementContent();
					
					// 显示协议内容
					for (int i = 0; i < 15; i++) {
						if (mIsResponseFlag) {
							break;
						}
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
						}
					}
					
					String fileContent = "";
					String language = Locale.getDefault().getLanguage().toUpperCase();
					// Reads whatever file is on disk when the wait ends; the order is device
					// language, then EN, then the bundled asset.
					fileContent = FileUtils.readFileSdcard(AppEnv.Path.KITTY_PLAY_USER_AGREEMENT_FILE_PATH + language + ".txt");
					if (TextUtils.isEmpty(fileContent)) {
						// 默认显示英文协议
						fileContent = FileUtils.readFileSdcard(AppEnv.Path.KITTY_PLAY_USER_AGREEMENT_FILE_PATH + "EN.txt");
						if (TextUtils.isEmpty(fileContent)) {
							fileContent = FileUtils.getFromAssets(mActivity, "agreement/agreenment_content_en.txt");
						}
					}
					// mHandler delivers to the looper of the thread that constructed this manager.
					if (!TextUtils.isEmpty(fileContent)) {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = fileContent;
						// what 1 makes mHandler call showAgreementDialog, the dialog that must be
						// agreed to.
						mHandler.sendMessage(msg);
					}
				}
			});
		}
	}
	
	/**
	 * 	显示协议对话框
	 * */
	private void showAgreementDialog(String content) {
		if (TextUtils.isEmpty(content)) {
			return;
		}

		// The text may arrive after the activity has started closing, and showing a dialog then
		// can fail.
		if (mActivity == null || mActivity.isFinishing()) {
			return;
		}

		// 创建用户协议Dialog
		mUserAgreementView = mInflater.inflate(R.layout.gomarket_user_agreement_layout, null);
		final Dialog dialog = new Dialog(mActivity, R.style.gomarket_msg_dialog);
		// The two -1s are the window type and flags; width and height default to MATCH_PARENT.
		dialog.setContentView(mUserAgreementView, new WindowManager.LayoutParams(-1, -1));
		// Together with the key listener, this leaves the two buttons and the back key as the only
		// ways out.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		// Kept in a field because setShowContentViewHeight reads it later from the layout
		// listener.
		mAgreementContentLayout = (LinearLayout) mUserAgreementView.findViewById(R.id.user_agreement_content_layout);

		Button agreeBtn = (Button) mUserAgreementView.findViewById(R.id.user_agreement_agree_btn);
		agreeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
				// Writing the current time as a string sets the agreed flag, so the next
				// showUserAgreementDialog skips the agreement; commit writes it synchronously.
				SharedPreferences.Editor editor = mSharedPreference.edit();
				editor.putString(THROUGH_AGREEMENT_FLAG_KEY, System.currentTimeMillis() + "");
				editor.commit();
				// Short-circuiting keeps isNeedUpdate, which records the check time, from running
				// when there is no network.
				if (GoStorePhoneStateUtil.isNetWorkAvailable(mActivity) && isNeedUpdate()) {
					//标记当前版本
					PreferenceUtil.setKpAppVersioncode(mActivity);
					VerisonManager.showUpdateDialog(mActivity, mProtocol, mProtocol.mUpdateTip, mProtocol.mUpdateUrl);
				}
			}
		});

		Button disagreeBtn = (Button) mUserAgreementView.findViewById(R.id.user_agreement_disagree_btn);
		disagreeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
				// Only a MainActivity is destroyed; any other activity is left open after the
				// dialog closes.
				if (mActivity != null) {
					if (mActivity instanceof MainActivity) {
		    			((MainActivity)mActivity).destroy(true);
		    		}
				}
			}
		});

		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Back dismisses the dialog and ends the whole process; returning false leaves the
				// event unconsumed.
				if (dialog != null && keyCode == KeyEvent.KEYCODE_BACK) {
					dialog.dismiss();
					android.os.Process.killProcess(android.os.Process.myPid());
				}
				return false;
			}
		});

		mActivityTextView = (TextView) mUserAgreementView.findViewById(R.id.user_agreement_content_text);
		mActivityTextView.getPaint().setFakeBoldText(true);
		mActivityTextView.setMovementMethod(LinkMovementMethod.getInstance());
		// Html.fromHtml renders the text's tags and links, and the LinkMovementMethod set above
		// makes those links clickable.
		mActivityTextView.setText(Html.fromHtml(content));
		// The text height is known only after layout; the listener removes itself on its first
		// call, so it runs once.
		mActivityTextView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					public void onGlobalLayout() {
						int height = mActivityTextView.getHeight();
						setShowContentViewHeight(mActivity, height);
						mActivityTextView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
				});
	}
	
	/**
	 * 	判断本地是否已经有这语言的协议文件
	 * @param languageCode
	 * @return
	 */
	private boolean isLocalAgreementFileAvailable(String languageCode) {
		// The value is the download time in milliseconds; the default of 0 makes the age enormous,
		// so a language never downloaded reports false.
		long downloadTime = mSharedPreference.getLong(languageCode.toUpperCase(), 0);
		// 24 * 60 * 60 * 1000 = 86,400,000 ms, so a file saved 25 hours ago counts as stale even
		// though it still exists.
		if (System.currentTimeMillis() - downloadTime < 24 * 60 * 60 * 1000) {
			File file = new File(AppEnv.Path.KITTY_PLAY_USER_AGREEMENT_FILE_PATH + languageCode + ".txt");
			return file.exists();
		}
		return false;
	}
	
	/**
	 * 	设置协议文字显示的多少
	 * @param activity
	 * @param height
	 */
	private void setShowContentViewHeight(Context activity, int height) {
		if (activity != null) {
			if (mAgreementContentLayout != null) {
				// Shrinks the content area to the text height only when the text is shorter than
				// the area is wide: with width 600 and text height 400 the height becomes 400, and
				// with text height 900 the layout stays as it is.
				if (height < mAgreementContentLayout.getWidth()) {
					if (mAgreementContentLayout != null) {
						LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mAgreementContentLayout
								.getLayoutParams();
						layoutParams.height = height;
						mAgreementContentLayout.setLayoutParams(layoutParams);
					}
				}
			}
		}
	}


	/**
	 * 	获取网络的用户协议信息
	 */
	private void getNetworkUserAgreementContent() {
		try{
			Locale locale = Locale.getDefault();
			// The language goes lower-case into the URL but upper-case into the file name and
			// preference key, e.g. "de" in the query and "DE.txt" on disk.
			final String language = locale.getLanguage().toLowerCase();
			String country = locale.getCountry().toUpperCase();
			THttpRequest httpRequest = new THttpRequest(getContentUrl(language, country), null,
					new IConnectListener() {
						@Override
						public void onStart(THttpRequest request) {
							
						}

						@Override
						public void onFinish(THttpRequest request, IResponse response) {
							// A null or empty response skips this block and reaches the flag
							// update at the end.
							if (response != null && !StringUtil.isEmpty(response.getResponse())) {
								try{
									String responseContent = StringUtil.toString(response.getResponse());
									// 判断网络返回数据是否有误, 返回内容可能为HTML代码,如果是,不予处理
									if(!responseContent.contains(CONTENT_HEAD_ERROR)){
										byte[] bookBytes = responseContent.getBytes();
										// Overwrites the cached file; the timestamp is written
										// only when the save succeeds, so a failed write does not
										// refresh the cache age.
										boolean isSave = FileUtils.saveByteToSDFile(bookBytes, AppEnv.Path.KITTY_PLAY_USER_AGREEMENT_FILE_PATH + language.toUpperCase() + ".txt");
										if (isSave && mSharedPreference != null) {
											// 保存下载时间
											SharedPreferences.Editor editor = mSharedPreference.edit();
											editor.putLong(language.toUpperCase(), System.currentTimeMillis());
											editor.commit();
										}
										// Returns without raising mIsResponseFlag, so after a
										// successful save the waiting loop runs all 15 rounds.
										return;
									}else{
										// 返回数据有误,默认显示英文版本用户协议
										mIsResponseFlag = true;
										return;
									}
								}catch(Exception e){
									ExceptionUtils.printStackTrace(e);
									mIsResponseFlag = true;
									return;
								}
							}
							mIsResponseFlag = true;
						}

						@Override
						public void onException(THttpRequest request, int reason) {
							// Any failure reason ends the wait early, and the runnable then uses
							// whatever file it can find.
							mIsResponseFlag = true;
						}
					});
			if (httpRequest != null) {
				httpRequest.setRequestPriority(10);
				// TextDataOperator turns the body into the string that onFinish reads.
				httpRequest.setOperator(new TextDataOperator());
				AppHttpAdapter.getInstance(mActivity).addTask(httpRequest, true);
			}
		}catch(Exception e){
		}
	}

	/**
	 * Builds base URL + path + "1" + "&lang=" + language + "&local=" + region + "&rd=" + random
	 * long, e.g. ...1&lang=en&local=US&rd=-4821..., with a fresh random value on each call.
	 */
	private String getContentUrl(String language, String country) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(AppsNetConstant.APP_CENTER_URL_CHINA);
		buffer.append(AppsNetConstant.KITTY_PLAY_USER_AGREEMENT_GET);
		buffer.append("1");

		buffer.append("&lang=").append(language);
		String local = HttpUtil.getLocal(mActivity);
		// Falls back to the locale's country when HttpUtil.getLocal gives empty or "error".
		if (TextUtils.isEmpty(local) || "error".equals(local)) {
			local = country;
		}
		buffer.append("&local=").append(local);

		buffer.append("&rd=").append(DownloadUtil.sRandom.nextLong());
		return buffer.toString();
	}
	
	/**
	 * Allows one check per eight hours and returns true when the stored protocol has action 1, or
	 * action 2 with a version number other than the installed one. It records the check time, sets
	 * mProtocol and may start a version check, so calling it has side effects.
	 */
	private boolean isNeedUpdate() {
		boolean result = false;
		boolean checkVersionFreqLimit = true;
		
			long curTime = System.currentTimeMillis();
			//获取系统保存的上一次检测时间
			long lastTime = VerisonManager.getLastUploadTime(MainApp.getInstance(), 
					"checkupdate_time");
			// 8 * 60 * 60 * 1000 = 28,800,000 ms; a check proceeds when none was recorded, when
			// eight hours or more have passed, or when the clock went backwards. A check made 3
			// hours ago makes this return false.
			if (lastTime == 0 || curTime - lastTime >= 8 * 60 * 60 * 1000 || curTime - lastTime <= 0) {
				checkVersionFreqLimit = false;
			}
			if (checkVersionFreqLimit) {
				return false;
			}
			
			//保存当前检测时间
			VerisonManager.setLastUploadTime(MainApp.getInstance(), curTime, 
					"checkupdate_time");
			// The check time is saved before the result is known, so the next eight hours return
			// false whatever the outcome.
			PreferencesManager preferences = new PreferencesManager(mActivity,
					"preference_gogame_apk", Context.MODE_PRIVATE);
			if (preferences != null) {
				//如果sharepreference获取的apk版本号与当前的不一致 提示更新
				String updateString = preferences.getString("pre_update_check_key", "null");
				// "null" is the default returned when nothing is stored.
				if (updateString != null && !updateString.equals("null")) {
					mProtocol = VerisonManager.parserString(updateString);
					if (mProtocol != null
							&& ((mProtocol.mUpdateAction == 2
							&& mProtocol.mNewVerNum != VerisonManager
							.getAppVersionCode(mActivity)) || mProtocol.mUpdateAction == 1)) {
						result = true;
						return result;
					}
				} else {
					// Starts a version check when nothing is stored; this call itself still
					// returns false.
					VerisonManager.checkVersionUpdate(mActivity);
				}
			}
		
		return result;
	}

	/**
	 * Created without a Looper argument, so it runs handleMessage on the thread that constructed
	 * this manager.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// what 0 (second version dialog) and 1 (dialog to agree) carry the agreement text as msg.obj.
			switch (msg.what) {
			case 0:
				if (!StringUtil.isEmpty(msg.obj)) {
					String content = StringUtil.toString(msg.obj);
					showAgreementDialog2(content);
				}
				break;
			case 1:
				showAgreementDialog(StringUtil.toString(msg.obj));
				break;
			default :
				break;
			}
			return false;
		}

	});
	
	
	//第二版用户协议
	/**
	 * 	显示用户协议对话框
	 */
	public void showUserAgreementDialog2(){
		// Same cache-then-network path as showUserAgreementDialog, but with no agreed-flag or
		// once-only check, and it ends in the read-only dialog.
		String languageCode = Locale.getDefault().getLanguage().toUpperCase();
    	if (isLocalAgreementFileAvailable(languageCode)) {
        	String content = FileUtils.readFileSdcard(AppEnv.Path.KITTY_PLAY_USER_AGREEMENT_FILE_PATH + languageCode + ".txt");
        	if (!TextUtils.isEmpty(content)) {
        		showAgreementDialog2(content);
        		return ;
        	}
    	}
    	// The wait and fallback steps match the runnable in showUserAgreementDialog.
    	MessageHandler.postRunnableConcurrently(new Runnable() {
				@Override
				public void run() {
					mIsResponseFlag = false;
					getNetworkUserAgreementContent();
					
					// 显示协议内容
					for (int i = 0; i < 15; i++) {
						if (mIsResponseFlag) {
							break;
						}
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
						}
					}
					
					String fileContent = "";
					String language = Locale.getDefault().getLanguage().toUpperCase();
					fileContent = FileUtils.readFileSdcard(AppEnv.Path.KITTY_PLAY_USER_AGREEMENT_FILE_PATH + language + ".txt");
					if (TextUtils.isEmpty(fileContent)) {
						// 默认显示英文协议
						fileContent = FileUtils.readFileSdcard(AppEnv.Path.KITTY_PLAY_USER_AGREEMENT_FILE_PATH + "EN.txt");
						if (TextUtils.isEmpty(fileContent)) {
							fileContent = FileUtils.getFromAssets(mActivity, "agreement/agreenment_content_en.txt");
						}
					}
					if (!TextUtils.isEmpty(fileContent)) {
						Message msg = new Message();
						// what 0 makes mHandler call showAgreementDialog2, and only when the text
						// is non-empty.
						msg.what = 0;
						msg.obj = fileContent;
						mHandler.sendMessage(msg);
					}
				}
			});
	}
	
	
	/**
	 * 第二版用户协议对话框
	 * @param content
	 */
	public void showAgreementDialog2(String content) {
		if (TextUtils.isEmpty(content)) {
			return;
		}

		if (mActivity == null || mActivity.isFinishing()) {
			return;
		}
		
		// Uses a different layout; mAgreementContentLayout is reassigned here, but its height is
		// not adjusted.
		mUserAgreementView = mInflater.inflate(R.layout.guide_user_agreement_layout, null);
		mAgreementContentLayout = (LinearLayout) mUserAgreementView.findViewById(R.id.guide_user_agreement_content_layout);
		final Dialog dialog = new Dialog(mActivity, R.style.gomarket_msg_dialog);
		dialog.setContentView(mUserAgreementView, new WindowManager.LayoutParams(-1, -1));
		dialog.setCanceledOnTouchOutside(false);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes(); 
		// Widens the window to ScreenUtils.sScreenWidth.
		params.width = ScreenUtils.sScreenWidth; 
		dialog.getWindow().setAttributes(params);
		dialog.show();
		
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Unlike the first dialog, back only dismisses it; the process keeps running.
				if (dialog != null && keyCode == KeyEvent.KEYCODE_BACK) {
					dialog.dismiss();
				}
				return false;
			}
		});
		
		// The title text works as a close button.
		TextView goBackTextView =(TextView) mUserAgreementView.findViewById(R.id.guide_user_agreement_title_txt);
		goBackTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		
		mActivityTextView = (TextView) mUserAgreementView.findViewById(R.id.guide_user_agreement_content_text);
		mActivityTextView.getPaint().setFakeBoldText(true);
		mActivityTextView.setMovementMethod(LinkMovementMethod.getInstance());
		mActivityTextView.setText(Html.fromHtml(content));
	}
	/**
	 * 设置阅读并同意了协议
	 * */
	public static void setAlreadyAgreeUserAgreement(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MainApp.getInstance());
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(THROUGH_AGREEMENT_FLAG_KEY, System.currentTimeMillis() + "");
		editor.commit();
		
	}
	/**
	 * 返回用户协议阅读状态
	 * */
	public static boolean getIsAgreeUserAgreementState(Context context){
		// Reads the same default preferences and, like showUserAgreementDialog, treats any
		// non-empty value as agreed.
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		String agreementFlag = sp.getString(THROUGH_AGREEMENT_FLAG_KEY, "");
		if (agreementFlag != null && agreementFlag.length() > 0) {
			return true;
		}
		return false;
	}

}
