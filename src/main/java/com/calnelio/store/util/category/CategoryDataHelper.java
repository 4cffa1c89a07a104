/*
 * Loads app and game category lists and ranking pages from the store server and parses them into
 * list fields, which callers read through the getters once notified. Each load is reported through
 * Callback.onDataLoaded with either the raw JSON or one of the REQUEST_FAIL, RANK_LAST_PAGE or
 * NO_NETWORK markers. Category requests first try a SharedPreferences cache that is valid for
 * eight hours. A cache hit is parsed on a plain thread, and its callback is posted to the main
 * looper. A miss runs HttpAsyncTask, which fetches, parses and caches in the background, then
 * calls back on completion. A static loading flag is raised while an HttpAsyncTask runs.
 */
package com.calnelio.store.util.category;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.calnelio.core.bean.BaseModuleDataItemBean;
import com.calnelio.core.bean.BaseModuleInfoBean;
import com.calnelio.core.bean.BaseRankListBean;
import com.calnelio.core.bean.ContentResourceInfo;
import com.calnelio.core.bean.ModuleInfoUnit;
import com.calnelio.core.image.manager.AsyncImageManager;
import com.calnelio.core.tools.asynctask.StoreAsyncTask;
import com.calnelio.core.tools.phonemachine.Machine;
import com.calnelio.store.http.StoreRequestHeader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分类专题数据请求.
 * 
 */
public class CategoryDataHelper {

	/**
	 * Strings passed to the callback in place of response JSON. Callers compare against them to
	 * tell a failure, the end of ranking pages, or a missing network apart from real data.
	 */
	public static final String REQUEST_FAIL = "request_fail";
	public static final String RANK_LAST_PAGE = "rank_lastpage";
	public static final String NO_NETWORK = "no_network";

	/**
	 * Values for the first HttpAsyncTask parameter, which select how the response is fetched and
	 * parsed. ID_CATEGORY_RANK and the three ID_RANK ids all go through the ranking parser.
	 */
	public static final int ID_RANK_APPS = 3;
	public static final int ID_RANK_GAMES = 4;
	public static final int ID_RANK_BEAUTY = 5;
	public static final int ID_CATEGORY_APPS = 0;
	public static final int ID_CATEGORY_GAMES = 1;
	public static final int ID_CATEGORY_RANK = 2;

	/**
	 * Preferences file and keys for the category cache. Each category stores its raw response and
	 * the time it was saved. Its REQUEST_NOW flag, when true, is cleared and forces one network
	 * fetch.
	 */
	public static final String CATEGORY_FILE = "category_temp";
	public static final String CATEGORY_APPS = "category_apps";
	public static final String CATEGORY_APPS_TIME = "category_apps_time";
	public static final String CATEGORY_APPS_REQUEST_NOW = "category_app_requestnow";
	public static final String CATEGORY_GAMES = "category_games";
	public static final String CATEGORY_GAMES_TIME = "category_games_time";
	public static final String CATEGORY_GAMES_REQUEST_NOW = "category_game_requestnow";
	/**
	 * Cache lifetime in milliseconds: 8 × 3,600,000 = 28,800,000. The product fits in int
	 * arithmetic before it is widened to long.
	 */
	public static final long EIGHT_HOUR = 8 * 60 * 60 * 1000;

	/**
	 * Static, so it is shared by every helper instance. It is volatile so that a read on any
	 * thread sees the latest write.
	 */
	private static volatile boolean sLoading = false;

	private Context mContext;

	private List<BaseModuleInfoBean> mAppsCategoryDatas;
	private List<ModuleInfoUnit> mAppsCategoryHotWordsDatas;
	private List<BaseModuleInfoBean> mGamesCategoryDatas;
	private List<BaseRankListBean> mAppRankDatas;
	private SparseArray<ChildModuleBean> mChildModuleDatas;
	private List<Integer> mChildModules;

	public static final String MODULE_MESSAGE = "module_id";
	
	/**
	 * Reports whether an HttpAsyncTask has started and not yet completed or sent a progress
	 * update. Loads served from the cache never set this flag.
	 */
	public static boolean getLoaing() {
		return sLoading;
	}

	/**
	 * 构造函数.
	 * 
	 * @param Context
	 *            context
	 */
	public CategoryDataHelper(Context context) {
		mContext = context;
	}

	/**
	 * 是否需要更新.
	 * 
	 * @param long requestTime
	 * @return boolean
	 */
	public boolean needRequest(long requestTime) {
		// Returns true when more than eight hours have passed. A time saved nine hours ago gives
		// 32,400,000 > 28,800,000, so it is stale; exactly eight hours is not. A requestTime in
		// the future gives a negative difference and counts as fresh.
		return (System.currentTimeMillis() - requestTime) > EIGHT_HOUR ? true
				: false;
	}

	/**
	 * 开启apps分类数据请求.
	 * 
	 * @param int parentModuleId
	 * @param Callback
	 *            callback
	 */
	public void startRequestAppsCategoryData(Callback callback, int parentModuleId) {
		// New lists are created on every call, so data from an earlier request is dropped and the
		// getters return only this load's results.
		mAppsCategoryDatas = new ArrayList<BaseModuleInfoBean>();
		mAppsCategoryHotWordsDatas = new ArrayList<ModuleInfoUnit>();

		// The cache path returns true only when it has taken over delivery. Only then is the
		// network fetch skipped.
		if (!getAppsCategoryFromLocal(callback, parentModuleId)) {
			new HttpAsyncTask(callback).execute(ID_CATEGORY_APPS, parentModuleId);
		}
	}

	/**
	 * 开启apps排行数据请求.
	 * 
	 * @param Callback
	 *            callback
	 * @param sceneId
	 * @param sort
	 * @param page
	 */
	public void startRequestAppsRankData(Callback callback, int sceneId, int sort, int page) {
		// Each page request replaces the list, so getAppRankData holds one page at a time rather
		// than accumulating pages.
		mAppRankDatas = new ArrayList<BaseRankListBean>();
		// The page is passed to the task's constructor because execute carries only two values.
		// sceneId acts as the parse selector and sort is used as the module id.
		HttpAsyncTask task = new HttpAsyncTask(callback, page);
		task.execute(sceneId, sort);

	}

	/**
	 * 开启games分类数据请求.
	 * 
	 * @param int parentModuleId
	 * @param Callback
	 *            callback
	 */
	public void startRequestGamesData(Callback callback, int parentModuleId) {
		mGamesCategoryDatas = new ArrayList<BaseModuleInfoBean>();
		// Follows the same cache-then-network order as the apps request.
		if (!getGamesCategoryFromLocal(callback, parentModuleId)) {
			new HttpAsyncTask(callback).execute(ID_CATEGORY_GAMES, parentModuleId);
		}
	}

	/**
	 * 获取分类游戏数据.
	 * 
	 * @return List<BaseModuleInfoBean>
	 */
	public List<BaseModuleInfoBean> getGamesCategoryData() {
		return mGamesCategoryDatas;
	}

	/**
	 * 获取分类应用数据.
	 * 
	 * @return List<BaseModuleInfoBean>
	 */
	public List<BaseModuleInfoBean> getAppsCategoryData() {
		return mAppsCategoryDatas;
	}

	public List<ModuleInfoUnit> getAppsHotWordsCategoryData() {
		return mAppsCategoryHotWordsDatas;
	}

	/**
	 * 获取排行榜数据.
	 * 
	 * @return List<BaseRankListBean>
	 */
	public List<BaseRankListBean> getAppRankData() {
		return mAppRankDatas;
	}

	/**
	 * 请求分类应用或者游戏的数据.
	 * 
	 * @param parentModuleId
	 *            父模块id.
	 * @return String 请求结果
	 */
	private String requestModuleData(int parentModuleId) {
		StoreRequestHeader header = new StoreRequestHeader();
		// Category requests always fetch page 1 of the given parent module.
		return header.getHttpData(mContext, "1", parentModuleId, 1);
	}

	/**
	 * 请求排行数据.
	 * 
	 * @param moduleId
	 *            模块id.
	 * @param page
	 *            页码.
	 * @return String
	 */
	private String requestModuleData(int moduleId, String pageSize, int page) {
		StoreRequestHeader header = new StoreRequestHeader();
		// doInBackground turns a null return from this ranking request into REQUEST_FAIL.
		return header.getHttpData(mContext, "11", moduleId, page);
	}


	/**
	 * 解析请求到的apps分类数据.
	 * 
	 * @param String
	 *            result.
	 * @return boolean
	 */
	private boolean resolveAppsCategoryData(String result, int moduleId) {
		// Expects a top-level result object whose status is 1, plus a datas object keyed by the
		// module id as a string. Malformed JSON or any missing key lands in the catch and yields
		// false.
		boolean success = true;

		try {
			JSONObject JSONObjectResult = new JSONObject(result);
			JSONObject resultObject = JSONObjectResult.getJSONObject("result");

			if (1 == resultObject.getInt("status")) {
				JSONObject dataObject = JSONObjectResult.getJSONObject("datas");
				JSONObject categoryObject = dataObject
						.getJSONObject(String.valueOf(moduleId));

				BaseModuleDataItemBean categoryBean = new BaseModuleDataItemBean();
				categoryBean.parseJsonObject(categoryObject);
				List<BaseModuleInfoBean> list = categoryBean.getModuleInfoList();
				if (list != null) {
					// Appends rather than replaces, relying on startRequestAppsCategoryData having
					// reset the list beforehand.
					mAppsCategoryDatas.addAll(list);

				} else {
					success = false;
				}
			} else {
				int errorCode = resultObject.getInt("errorcode");
				String msg = resultObject.getString("msg");
				success = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			success = false;
		}

		return success;
	}

	/**
	 * 解析请求回来的数据.
	 * 
	 * @param result
	 * @return
	 */
	private String resolveAppsRankData(String result, int module) {
		// Returns the raw response on success, and RANK_LAST_PAGE when the status is 1 but the
		// top-level trendings value is absent or not an array. It returns REQUEST_FAIL on any
		// other status or on any parse error.
		String realResult = "";
		try {
			JSONObject objectResult = new JSONObject(result);
			JSONObject packageResultObject = objectResult
					.getJSONObject("result");

			if (1 == packageResultObject.getInt("status")) {
				JSONArray array = objectResult.optJSONArray("trendings");

				if (array == null) {
					// Only a missing array marks the end of paging. A present but empty array
					// still counts as a normal page and returns the raw JSON.
					return RANK_LAST_PAGE;
				}

				mAppRankDatas.addAll(BaseRankListBean.parseJsonArray(null, array));
				realResult = result;
			} else {
				int errorCode = packageResultObject.getInt("errorcode");
				String msg = packageResultObject.getString("msg");

				realResult = REQUEST_FAIL;
			}

		} catch (Exception e) {
			e.printStackTrace();
			realResult = REQUEST_FAIL;
		}

		return realResult;
	}

	/**
	 * 解析请求到的games分类数据.
	 * 
	 * @param String
	 *            result
	 * @return boolean
	 */
	private boolean resolveGamesCategoryData(String result, int moduleId) {
		// Uses the same response layout as the apps parser. Unlike that parser, it writes the
		// cache itself when it adds a non-empty list.
		boolean success = true;
		try {
			JSONObject JSONObjectResult = new JSONObject(result);
			JSONObject resultObject = JSONObjectResult.getJSONObject("result");
			if (1 == resultObject.getInt("status")) {
				JSONObject dataObject = JSONObjectResult.getJSONObject("datas");
				JSONObject categoryObject = dataObject
						.getJSONObject(String.valueOf(moduleId));

				BaseModuleDataItemBean categoryBean = new BaseModuleDataItemBean();
				categoryBean.parseJsonObject(categoryObject);
				List<BaseModuleInfoBean> list = categoryBean.getModuleInfoList();
				if (list != null) {
					mGamesCategoryDatas.addAll(list);
					if (!mGamesCategoryDatas.isEmpty()) {
						// This parser also runs on cached JSON. A cache hit therefore rewrites the
						// stored response and refreshes its save time.
						this.writeGamesCategoryToLocal(result);
					}

				} else {
					success = false;
				}
			} else {
				int errorCode = resultObject.getInt("errorcode");
				String msg = resultObject.getString("msg");
				success = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			success = false;
		}
		return success;
	}

	private void writeAppsCategoryToLocal(String result) {
		SharedPreferences p = mContext.getApplicationContext()
				.getSharedPreferences(CATEGORY_FILE, Context.MODE_PRIVATE);
		if (p != null) {
			SharedPreferences.Editor editor = p.edit();
			editor.putString(CATEGORY_APPS, result);
			editor.putLong(CATEGORY_APPS_TIME, System.currentTimeMillis());
			// commit writes synchronously. It is reached only from the task's background step.
			editor.commit();
		}
	}

	/**
	 * Returns true once it has started a cache load that will call back. It returns false, so the
	 * caller fetches from the network, in three cases: the REQUEST_NOW flag was set, the cache is
	 * older than eight hours, or no response is stored.
	 */
	private boolean getAppsCategoryFromLocal(final Callback callback, final int moduleId) {
		boolean success = false;
		SharedPreferences p = mContext.getApplicationContext()
				.getSharedPreferences(CATEGORY_FILE, Context.MODE_PRIVATE);
		if (p != null) {
			// The flag is cleared before returning false, so it forces exactly one network fetch.
			if (p.getBoolean(CATEGORY_APPS_REQUEST_NOW, false)) {
				SharedPreferences.Editor e = p.edit();
				e.putBoolean(CATEGORY_APPS_REQUEST_NOW, false);
				e.commit();
			} else {
				// A missing save time defaults to now, which counts as fresh. On a first run, the
				// empty-string check below then sends the request to the network.
				long apkScanTime = p.getLong(CATEGORY_APPS_TIME, System.currentTimeMillis());
				if (!needRequest(apkScanTime)) {
					String appsCategoryJsonData = p.getString(CATEGORY_APPS, "");
					if (!TextUtils.isEmpty(appsCategoryJsonData)) {
						final String jsonString = appsCategoryJsonData;
						// Parsing runs on this new thread; the callback is posted to the main thread.
						Thread t = new Thread(new Runnable() {
							@Override
							public void run() {
								final boolean parsed = resolveAppsCategoryData(jsonString, moduleId);
								new Handler(Looper.getMainLooper()).post(new Runnable() {
									@Override
									public void run() {
										if (parsed) {
											callback.onDataLoaded(jsonString);
										} else {
											// If the cached JSON does not parse, a network request
											// is started from the main thread and delivers through
											// the same callback.
											new HttpAsyncTask(callback).execute(ID_CATEGORY_APPS, moduleId);
										}
									}
								});
							}
						});
						t.start();
						// Returns as soon as the thread starts, before parsing finishes. The
						// callback arrives later on the main thread.
						success = true;
					}
				}
			}
		}
		return success;
	}

	private void writeGamesCategoryToLocal(String result) {
		SharedPreferences p = mContext.getApplicationContext()
				.getSharedPreferences(CATEGORY_FILE, Context.MODE_PRIVATE);
		if (p != null) {
			SharedPreferences.Editor editor = p.edit();
			editor.putString(CATEGORY_GAMES, result);
			editor.putLong(CATEGORY_GAMES_TIME, System.currentTimeMillis());
			editor.commit();
		}
	}

	/**
	 * Applies the same decision rules as getAppsCategoryFromLocal.
	 */
	private boolean getGamesCategoryFromLocal(final Callback callback, final int moduleId) {
		boolean success = false;
		SharedPreferences p = mContext.getApplicationContext()
				.getSharedPreferences(CATEGORY_FILE, Context.MODE_PRIVATE);
		if (p != null) {
			if (p.getBoolean(CATEGORY_GAMES_REQUEST_NOW, false)) {
				SharedPreferences.Editor e = p.edit();
				e.putBoolean(CATEGORY_GAMES_REQUEST_NOW, false);
				e.commit();
			} else {
				long apkScanTime = p.getLong(CATEGORY_GAMES_TIME,
						System.currentTimeMillis());
				if (!needRequest(apkScanTime)) {
					String gamesCategoryJsonData = p
							.getString(CATEGORY_GAMES, "");
					if (!TextUtils.isEmpty(gamesCategoryJsonData)) {
						final String jsonString = gamesCategoryJsonData;
						Thread t = new Thread(new Runnable() {
							@Override
							public void run() {
								// The boolean result is not checked, so the callback receives the
								// cached JSON whether or not parsing succeeded.
								resolveGamesCategoryData(jsonString, moduleId);
								new Handler(Looper.getMainLooper()).post(new Runnable() {
									@Override
									public void run() {
										callback.onDataLoaded(jsonString);
									}
								});
							}
						});
						t.start();
						success = true;
					}
				}
			}
		}
		return success;
	}

	/**
	 * Runs one network request. doInBackground fetches and parses according to the first
	 * parameter, and onPostExecute hands the resulting string to the callback. mPageId stays 0
	 * under the one-argument constructor, which only the category requests use.
	 */
	private class HttpAsyncTask extends StoreAsyncTask<Integer, Integer, String> {
		private Callback mCallback;
		private int mPageId;

		public HttpAsyncTask(Callback callback) {
			mCallback = callback;
		}

		public HttpAsyncTask(Callback callback, int page) {
			mCallback = callback;
			mPageId = page;
		}

		@Override
		protected void onPreExecute() {
			sLoading = true;
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Integer... params) {
			String result = null;
			// With no network, nothing is requested and the callback gets NO_NETWORK.
			if (!Machine.isNetworkOK(mContext)) {
				result = NO_NETWORK;
				return result;
			}
			// With fewer than two parameters, both the fetch and the parse are skipped, and the
			// callback receives null.
			if (params != null && params.length > 1) {
				int whichData = params[0];
				int moduleId = params[1];

				// Category ids fetch page 1 of the module. Every other selector, including the
				// rank scene ids, fetches the ranking page given to the constructor.
				if (whichData == ID_CATEGORY_GAMES || whichData == ID_CATEGORY_APPS) {
					result = requestModuleData(moduleId);
				} else {
					result = requestModuleData(moduleId, "11", mPageId);
					// Only the ranking path turns a null response into REQUEST_FAIL. A null
					// category response reaches the callback as null.
					if (result == null) {
						return REQUEST_FAIL;
					}
				}

				// A ranking selector not listed in these cases returns its response unparsed.
				switch (whichData) {
					case ID_CATEGORY_APPS:
						if (result != null) {
							if (!resolveAppsCategoryData(result, moduleId)) {
								result = REQUEST_FAIL;
							} else if (!mAppsCategoryDatas.isEmpty()) {
								// Only non-empty results are cached, so an empty response never
								// overwrites stored data. The whole raw response is stored.
								writeAppsCategoryToLocal(result);
							}
						}
						break;
					case ID_CATEGORY_GAMES:
						if (result != null) {
							// The games parser writes its own cache, so no write is needed here.
							if (!resolveGamesCategoryData(result, moduleId)) {
								result = REQUEST_FAIL;
							}
						}
						break;
					// ID_CATEGORY_RANK and the three ID_RANK ids are parsed identically, and
					// result becomes the raw JSON, RANK_LAST_PAGE or REQUEST_FAIL.
					case ID_CATEGORY_RANK:
						if (result != null) {
							result = resolveAppsRankData(result, moduleId);
						}
						break;
					case ID_RANK_APPS:
					case ID_RANK_GAMES:
					case ID_RANK_BEAUTY:
						if (result != null) {
							result = resolveAppsRankData(result, moduleId);
						}
						break;
				}

			}

			return result;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// A progress update also clears the loading flag, even though the task has not yet
			// completed.
			sLoading = false;
		}

		@Override
		protected void onPostExecute(String result) {
			sLoading = false;
			mCallback.onDataLoaded(result);
		}
	}

	/**
	 * 回调.
	 * 
	 */
	public interface Callback {
		/**
		 * Receives the raw JSON on success, one of the marker strings, or null. Parsed data is
		 * read through the getters, not from this argument.
		 */
		public void onDataLoaded(String result);
	}

	/**
	 * 分类数据bean.
	 * 
	 */
	public static class CategoryDataBean {
		public String mBannerUrl;
		public int mModuleId;
		public String mModuleName;
		public String mSuperscriptUrl;
	}

	/**
	 * 子模块所有bean.
	 * 
	 */
	public static class ChildModuleBean {
		public ModuleInfoUnit mModuleInfoUnit;// 模块信息
		public List<ModuleInfoUnit> mSubModuleInfoUnits;// 与其并列的子模块信息
		public List<ContentResourceInfo> mContentResourceInfos;// 该模块的资源信息

		/**
		 * 子模块所有bean的构造函数
		 */
		public ChildModuleBean() {
			// Both lists start empty, so callers can add to them without null checks.
			// mModuleInfoUnit has no default and must be set before toString, which dereferences
			// it.
			mSubModuleInfoUnits = new ArrayList<ModuleInfoUnit>();
			mContentResourceInfos = new ArrayList<ContentResourceInfo>();
		}

		@Override
		public String toString() {
			String stringResult = "ChildModuleBean:";
			stringResult += " 该模块的模块信息: " + mModuleInfoUnit.toString();
			stringResult += " 该模块的子模块信息: ";
			for (ModuleInfoUnit unit : mSubModuleInfoUnits) {
				stringResult += "-------------";
				stringResult += unit.toString();
			}
			stringResult += " 该模块的资源信息: ";
			for (ContentResourceInfo info : mContentResourceInfos) {
				stringResult += "-------------";
				stringResult += info.toString();
			}

			return stringResult;
		}
	}

	/**
	 * 设置背景图.
	 * 
	 * @param View
	 *            iconView
	 * @param String
	 *            iconUrl
	 */
	@SuppressLint("NewApi")
	public void setIcon(final View iconView, String iconUrl, int imageWidthPx, int imageHeightPx) {
		// The background is replaced only when the image manager reports the result as
		// refreshable. No view tag is checked here.
		AsyncImageManager.getInstance(mContext.getApplicationContext()).loadImage(iconUrl,
				"personlization", imageWidthPx, imageHeightPx, false, null,
				new AsyncImageManager.AsyncImageLoadedCallBack() {
					
					@SuppressWarnings("deprecation")
					@Override
					public void imageLoaded(Bitmap imageBitmap, String imageUrl, boolean refreshable,
							int requestCode) {
						if (refreshable) {
							iconView.setBackgroundDrawable(new BitmapDrawable(imageBitmap));
						}
					}
				});
	}
	
	/**
	 * 设置图标.
	 * 
	 * @param ImageView
	 *            icon
	 * @param String
	 *            iconUrl
	 */
	public void setIcon(final ImageView iconView, final String iconUrl, int imageWidthPx, int imageHeightPx) {
		// Callers must set the view's tag to iconUrl before calling; otherwise the loaded bitmap
		// is never applied.
		AsyncImageManager.getInstance(mContext.getApplicationContext()).loadImage(iconUrl,
				"personlization", imageWidthPx, imageHeightPx, false, null,
				new AsyncImageManager.AsyncImageLoadedCallBack() {
					
					@Override
					public void imageLoaded(Bitmap imageBitmap, String imageUrl, boolean refreshable,
							int requestCode) {
						if (refreshable) {
							// only set the bitmap if the view still expects this url
							String tag = (String) iconView.getTag();
							if (tag != null && tag.equals(imageUrl)) {
								iconView.setImageBitmap(imageBitmap);
							}
						}
					}
				});
	}

}
