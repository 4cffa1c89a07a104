/*
 * Decides whether the category on screen needs reloading by comparing server-side last-update
 * times with the times saved locally in a preferences file keyed by type id. The constructor
 * registers a connectivity receiver on the application object. After each real return of the
 * network, that receiver queries the server times for the current type and calls the registered
 * listener if the times differ. updateClassifyTimeOnly records the server time locally, and after
 * that shouldUpate returns false until the server time changes again. All server responses are
 * merged into one shared map, and shouldUpate reads from that map. unRegisterReceiver must be
 * called to release the receiver, because the receiver is registered on the application object
 * rather than the passed context.
 */
package com.evrotia.kittyplay.protocol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.evrotia.kittyplay.MainApp;
import com.evrotia.kittyplay.base.handler.MessageHandler;
import com.evrotia.kittyplay.data.KtpDataLoader;
import com.evrotia.kittyplay.data.KtpDataManager;
import com.evrotia.kittyplay.main.NavigationManager;
import com.evrotia.kittyplay.utils.AppUtils;
import com.evrotia.kittyplay.utils.LogPrint;
import com.evrotia.kittyplay.utils.PreferencesManager;

import java.util.HashMap;
import java.util.Map;

public class ClassifyUpdateMangager {
	public static final String TAG = "ClassifyUpdateMangager";
	static final boolean DEBUG = false;

	/**
	 * The single callback fired when the current category's server time differs from the saved
	 * one.
	 */
	public interface UpdateListner {
		public void needUpdate();
	}

	/**
	 * 保存数据的文件名称
	 */
	public static final String FILE_NAME = "classify_update";

	/**
	 * 通知数据需要更新的接口
	 */
	private UpdateListner mUpdateListner;

	/**
	 * 存储最新的更新时间
	 */
	private Map<String, String> mCurrentUpdateMaps = new HashMap<String, String>();

	/**
	 * 保存分类的最后更新时间
	 */
	private PreferencesManager mPreferencesManager;
	/**
	 * 网络状态改变广播的接听
	 */
	private BroadcastReceiver mNetworkBroadcastReceiver;
	/**
	 * 导航栏的统一管理类<br>
	 */
	private NavigationManager mNavigationManager;

	/**
	 * Registers on MainApp's instance rather than the given context, so the receiver stays
	 * registered until unRegisterReceiver is called.
	 */
	public ClassifyUpdateMangager(Context context, final NavigationManager navigationManager) {
		super();
		this.mNetworkBroadcastReceiver = new BroadcastReceiver() {
			/**
			 * 忽略注册后收到的第一次广播
			 */
			private boolean mBoot = true;

			@Override
			public void onReceive(Context context, Intent intent) {
				if (mBoot) {
					mBoot = false;
					return;
				}
				if (intent != null) {
					String action = intent.getAction();
					if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
						if (AppUtils.isNetWorkAvailable(context)) {// 当网络恢复正常时，再请求
							// The type on screen is read at broadcast time, so the query covers
							// whatever category is current when the network returns.
							long crruentTypeId = navigationManager.getCrruentTypeId();// 获取当前加载的数据

							LogPrint.d(TAG, "网络正常，开始更新数据=" + crruentTypeId);
							updateClassifyTimeAndNotify(crruentTypeId);
						}
					}
				}

			}
		};
		this.mNavigationManager = navigationManager;
		this.mPreferencesManager = new PreferencesManager(context, FILE_NAME);
		IntentFilter networkIntentFilter = new IntentFilter();
		networkIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		MainApp.getInstance().registerReceiver(mNetworkBroadcastReceiver, networkIntentFilter);
	}

	/**
	 * 更新分类时间，并且通知old的进行更新
	 * 
	 * @param typeid
	 */
	public void updateClassifyTimeAndNotify(final long typeid) {
		LogPrint.d(TAG, "updateClassifyTimeAndNotify=" + typeid);
		// Failures are ignored: no callback fires and the map keeps its old entries.
		KtpDataManager.getInstance().queryClassifyLastUpateTime(new KtpDataLoader.LoadDataListner<Map<String, String>>() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
			}

			@Override
			public void onDataListner(Map<String, String> data) {
				LogPrint.d(TAG, "queryClassifyLastUpateTime onDataListner=" + data);
				if (data != null) {
					mCurrentUpdateMaps.putAll(data);
					long crruentTypeId = mNavigationManager.getCrruentTypeId();
					// The response arrives later, so the type is checked again. If the user has
					// moved to another category in the meantime, no update is signalled for the
					// old one.
					if (crruentTypeId == typeid) {
						// Nothing is saved here, so shouldUpate keeps returning true for this type
						// until updateClassifyTimeOnly stores the new server time.
						if (mUpdateListner != null && ClassifyUpdateMangager.this.shouldUpate(typeid)) {
							LogPrint.d(TAG, "needUpdate =" + typeid);
							mUpdateListner.needUpdate();
						}
					}
				}
			}

		}, typeid);
	}

	/**
	 * 注册更新的接口
	 * 
	 * @param updateListner
	 */
	public void registerUpdate(UpdateListner updateListner) {
		LogPrint.d(TAG, "registerUpdate=");
		// Only one listener is kept; a second registration replaces the first.
		this.mUpdateListner = updateListner;
	}

	/**
	 * 去除更新的接口
	 */
	public void removeRegisterUpdate() {
		LogPrint.d(TAG, "unRegisterUpdate=");
		this.mUpdateListner = null;
	}

	public void unRegisterReceiver() {
		LogPrint.d(TAG, "unRegisterReceiver=");
		// unregisterReceiver throws IllegalArgumentException if the receiver is not registered,
		// for example on a second call, and the catch swallows it.
		try {
			MainApp.getInstance().unregisterReceiver(mNetworkBroadcastReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新分类时间
	 * 
	 * @param typeid
	 */
	public void updateClassifyTimeOnly(final long typeid) {
		LogPrint.d(TAG, "updateClassifyTimeOnly=" + typeid);
		KtpDataManager.getInstance().queryClassifyLastUpateTime(new KtpDataLoader.LoadDataListner<Map<String, String>>() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
			}

			@Override
			public void onDataListner(final Map<String, String> data) {
				// The merge and the save run inside a Runnable posted through MessageHandler, not
				// directly in the network callback.
				MessageHandler.postRunnable(new Runnable() {

					@Override
					public void run() {
						if (data != null) {
							mCurrentUpdateMaps.putAll(data);
							save2Local(data);
						}

					}
				});

			}

		}, typeid);
	}

	/**
	 * @param data
	 */
	private void save2Local(Map<String, String> data) {
		// Each entry is stored under its server key, and one commit follows the loop, so the whole
		// batch is written together.
		if (data != null) {
			for (Map.Entry<String, String> entry : data.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				LogPrint.d(TAG, String.format("save2Local[key=%s,value=%s]", key, value));
				mPreferencesManager.putString(key, value);
			}
			mPreferencesManager.commit();
		}

	}

	/**
	 * 查询是否需要更新
	 * 
	 * @param typeid
	 * @return
	 */
	public boolean shouldUpate(long typeid) {
		// Type 12 becomes key "12" and is looked up in both the server map and preferences. Server
		// "A" with local "A" gives false. Server "A" with no saved value compares against "" and
		// gives true. A missing or empty server time gives false without reading preferences.
		String key = "" + typeid;
		String serverTime = mCurrentUpdateMaps.get(key);
		String localTime = null;
		boolean shouldUpdate = false;
		if (!TextUtils.isEmpty(serverTime)) {
			localTime = mPreferencesManager.getString(key, "");
			shouldUpdate = !serverTime.equals(localTime);
		}
		LogPrint.d(TAG, String.format("shouldUpate[typeid=%d,localUpdateTime=%s,lastUpdateTime=%s,result=%b]", typeid, localTime, serverTime, shouldUpdate));
		return shouldUpdate;
	}

}
