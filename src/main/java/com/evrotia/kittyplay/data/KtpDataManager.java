/*
 * Application-wide entry point for data. It wires the RequestManager request queue, a KtpDataCache
 * over KtpDataFileCache, and a KtpDataParser into one KtpDataLoader. It then forwards queries,
 * cancellations and cache calls to the loader or the cache, and search-history calls to
 * KtpSearchHistoryCache. Most methods only delegate, so their results and listener callbacks are
 * those of the loader. It also shows a rating prompt gated by a stored first-run time and rated
 * flag, and a one-time feature notice.
 */
package com.evrotia.kittyplay.data;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import com.android.volley.RequestQueue;
import com.evrotia.kittyplay.MainApp;
import com.evrotia.kittyplay.RequestManager;
import com.evrotia.kittyplay.data.KtpDataLoader.ILoadDataListner;
import com.evrotia.kittyplay.data.bean.AdMode;
import com.evrotia.kittyplay.data.bean.DetailBean;
import com.evrotia.kittyplay.data.bean.SearchResultBean;
import com.evrotia.kittyplay.protocol.BaseInfoBean;
import com.evrotia.kittyplay.protocol.ClassificationItemBean;
import com.evrotia.kittyplay.protocol.CommondInfoBean;
import com.evrotia.kittyplay.protocol.ListDataBean;
import com.evrotia.kittyplay.search.SearchHistoryBean;
import com.evrotia.kittyplay.utils.AppUtils;
import com.evrotia.kittyplay.utils.LogPrint;
import com.evrotia.kittyplay.utils.PreferenceUtil;
import com.evrotia.kittyplay.views.IconPackNoticeDialogView;
import com.evrotia.kittyplay.views.RatingGuideDialogView;
import com.kittyplay.ex.R;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class KtpDataManager {

	/**
	 * Shared with the loader, which receives this same instance in the constructor.
	 */
	private final IKtpDataCache<ClassificationItemBean> mKtpDataCache;
	private final KtpSearchHistoryCache mSearchHistoryCache;
	/**
	 * Volatile so the double-checked locking in getInstance publishes a fully built instance to
	 * other threads.
	 */
	private static volatile KtpDataManager sInstance = null;
	private static final int DEFAULT_NETWORK_THREAD_POOL_SIZE = 2;
	/**
	 * Twelve hours in milliseconds: 12 × 60 × 60 × 1000 = 43,200,000.
	 */
	private static final long HALF_DAYS = 43200000L;
	private KtpDataLoader mKtpDataLoader;
	
	/**
	 * Builds the stack bottom-up: file store, memory cache over it, then the loader over queue,
	 * cache and parser. The constructor is public, so a manager built directly keeps its own
	 * memory cache apart from the one getInstance() returns.
	 */
	public KtpDataManager() {
		RequestQueue requestQueue = newRequestQueue(MainApp.getInstance());
		mKtpDataCache = new KtpDataCache(new KtpDataFileCache());
		mKtpDataLoader = new KtpDataLoader(requestQueue, mKtpDataCache, new KtpDataParser());
		mSearchHistoryCache = new KtpSearchHistoryCache();
	}

	/**
	 * The unlocked check skips the lock once the manager exists; the second check inside the lock
	 * stops two threads that both saw null from building two managers.
	 */
	public static KtpDataManager getInstance() {
		if (sInstance == null) {
			synchronized (KtpDataManager.class) {
				if (sInstance == null) {
					sInstance = new KtpDataManager();
				}
			}
		}
		return sInstance;
	}

	private RequestQueue newRequestQueue(Context context) {
		// Returns the queue held by RequestManager rather than creating one, so all requests made
		// here go through that one queue.
		RequestQueue queue = RequestManager.getRequestQueue();
		return queue;
	}

	public void queryForClassifyData(long typeId, int pageIndex, int access, int itp, ILoadDataListner listner) {
		LogPrint.i("kittyplay", "queryForClassifyData mEntranceId:" + access + " mStartTypeId:" + typeId + " itp:" + itp);
		mKtpDataLoader.queryForHomeClassifyData(typeId, pageIndex, access, itp, listner);
	}
	
	public ClassificationItemBean getLocalData(String cacheKey) {
		// Reads straight from local storage, bypassing the in-memory layer and its version check.
		return mKtpDataCache.getLocalData(cacheKey);
	}

	public void queryForListClassifyData(long typeId, int pageIndex, int access, int itp, ILoadDataListner listner) {
		LogPrint.i("kittyplay", "queryForListClassifyData mEntranceId:" + access + " mStartTypeId:" + typeId + " itp:" + itp+",page="+pageIndex);
		mKtpDataLoader.queryForListClassifyData(typeId, pageIndex, access, itp, listner);
	}

	public void cancelLoader(Object typeId) {
		mKtpDataLoader.cancelLoader(typeId);
	}

	/**
	 * 该缓存是否被缓存了
	 * */
	public boolean isCached(String cacheKey) {
		// Checks only the in-memory layer; an item held only in local storage gives false here but
		// true from isLocalCached.
		return mKtpDataCache.isCached(cacheKey);

	}
	
	public ClassificationItemBean getCache(String cacheKey) {
		return mKtpDataCache.getCache(cacheKey);
	}

	public KtpPageDataBean getPageCache(String cacheKey) {
		return mKtpDataCache.getPageCache(cacheKey);
	}

	/**
	 * 清除某个缓存，isRemoveLocal:是否清除本地缓存
	 * */
	public void clearCache(String cacheKey, boolean isRemoveLocal) {
		mKtpDataCache.clearCache(cacheKey, isRemoveLocal);
	}

	public void clearAll() {
		// Empties only the in-memory cache; locally stored items are kept and can be reloaded by
		// getCache.
		mKtpDataCache.clearAll();
	}

	public void queryForSearchKeyWords(String cacheKey, int typeId, int queryType,
			final ILoadDataListner<List<SearchHistoryBean>> listner) {
		mKtpDataLoader.queryForSearchKeyWords(cacheKey, typeId, queryType, listner);
	}

	public void queryForDetailData(int resId, int mEntranceId, String packageName, ILoadDataListner<BaseInfoBean> listner) {
		mKtpDataLoader.queryForDetailData(resId, mEntranceId, packageName,
				listner);
	}

	public void report(int cmd, String accountId, String token, String appId, String reportPackageLists,
			ILoadDataListner<Boolean> listener) {
		mKtpDataLoader.report(cmd, accountId, token, appId, reportPackageLists, listener);
	}

	public void praise(long id, int type, ILoadDataListner<Boolean> listener) {
		mKtpDataLoader.praise(id, type, listener);
	}

	public void queryGuessYouLikeList(JSONArray packages,
			ILoadDataListner<List<ListDataBean>> listner) {
		mKtpDataLoader.queryGuessYouLikeList(packages, listner);
	}

	public void queryResCommondList(int cmd, int resourceID, String commondList,
			ILoadDataListner<CommondInfoBean> listener) {
		mKtpDataLoader.queryResCommondList(cmd, resourceID, commondList, listener);
	}

	public boolean isLocalCached(String dataCacheKey) {
		return mKtpDataCache.isLocalCached(dataCacheKey);
	}

	public void queryDetailRecommend(long sortId, int resourceId, String packageName,
			int page, int pageNum, ILoadDataListner<DetailBean> listener) {
		mKtpDataLoader.queryDetailRecommend(sortId, resourceId, packageName, page, pageNum, listener);
	}
	
	public void queryForSearchContent(String keyword, int start, int count,
			int state, int id, ILoadDataListner<SearchResultBean> listener) {
		mKtpDataLoader.queryForSearchContent(keyword, start, count, state, id,
				listener);
	}
	
	public List<SearchHistoryBean> getLocalSearchHistory(String queryType) {
		return mSearchHistoryCache.getSearchHistory(queryType);
	}

	public void saveSearchHistory(String queryType) {
		mSearchHistoryCache.saveSearchHistory(queryType);
	}

	public void deleteSearchHistory(String queryType) {
		mSearchHistoryCache.deleteSearchHistory(queryType);
	}

	public void cleanSearchHistory() {
		mSearchHistoryCache.cleanSearchHistory();
	}
	
	public void queryForAdState(ILoadDataListner<AdMode> listner) {
		mKtpDataLoader.queryForAdState(listner);
	}

	public AdMode getAdMode() {
		return mKtpDataLoader.getAdMode();
	}

	public void cancelDetailRequest(long id) {
		mKtpDataLoader.cancelDetailRequest(id);
	}

	public void cancelSearchContentRequest() {
		mKtpDataLoader.cancelSearchContentRequest();
	}

	public void clearNoFirstPageCache() {
		mKtpDataLoader.clearNoFirstPageCache();
	}

	/**
	 * 首次运行超过半天后显示评分引导对话框
	 */
	public void showGradeGuide(Context context) {
		if (!PreferenceUtil.isRated(context)) {
			long startrunTimeAll = PreferenceUtil.getFirstRunAppTime(context);
			// A negative stored time is treated as unset: the current time is saved and no dialog
			// is shown on this call.
			if (startrunTimeAll < 0) {
				startrunTimeAll = System.currentTimeMillis();
				PreferenceUtil.setFirstRunAppTime(context, startrunTimeAll);
			} else {
				long currentTimeMillis = System.currentTimeMillis();
				long subToal = currentTimeMillis - startrunTimeAll;
				// Example: first run recorded at T, a call at T + 13 h gives 46,800,000 ms, which
				// exceeds 43,200,000, so the dialog shows; at T + 11 h it does not.
				if (subToal > HALF_DAYS) {
					String title = context.getString(R.string.kp_rate_title);
					showGradeGuideDialog(context, title, false);
				}
			}
		}
	}
	
	/**
	 * 详情页显示评分引导对话框
	 */
	public void showGradeGuideForDetail(Context context) {
	    // Unlike showGradeGuide there is no first-run delay; only the rated flag gates this
	    // prompt.
	    if (!(PreferenceUtil.isRated(context))) {
	    	String title = context.getString(R.string.kittyplay_detail_frist_success_set);
	    	showGradeGuideDialog(context, title, true);
        }
    }
	
	/**
	 * 方法标题：显示评分对话框
	 */
	private void showGradeGuideDialog(final Context context, String title, 
			boolean isCenter) {
		// Shows only for a non-null context that is either not an Activity or an Activity that is
		// not finishing, so no dialog is attached to an Activity that is closing.
		boolean show = false;
		if (context != null) {
			if (context instanceof Activity) {
				if (!((Activity) context).isFinishing()) {
					show = true;
				}
			} else {
				show = true;
			}
		}
		if (show) {
			final AlertDialog dialog = new AlertDialog.Builder(context).create();
			dialog.show();
			// The rated flag is set as soon as the dialog appears, before any button is pressed;
			// the button and back-key handlers set it again.
			PreferenceUtil.setRated(context);
			RatingGuideDialogView ratingView = (RatingGuideDialogView) View.inflate(context,
					R.layout.rating_guide_dialog, null);
			if (!TextUtils.isEmpty(title)) {
				ratingView.setTitle(title);
			}
			// Detail-page prompts center the title; the first-run prompt left-aligns it.
			ratingView.setTitleGravity(isCenter ? Gravity.CENTER : Gravity.LEFT);
			ratingView.setOnCancelClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
					PreferenceUtil.setRated(context);
				}
			});

			ratingView.setOnOKClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
					PreferenceUtil.setRated(context);
					MainApp app = MainApp.getInstance();
					// The application instance, not the dialog's context, is passed to open the
					// rating page.
					AppUtils.ratingFromGoogle(app);
				}
			});
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
						if (dialog != null && ((Dialog) dialog).isShowing()) {
							if (context != null) {
								PreferenceUtil.setRated(context);
							}
						}
					}
					// Returning false leaves the key unconsumed, so the dialog still handles back
					// and dismisses itself.
					return false;
				}
			});

			// Content is set after show(), because AlertDialog installs its own layout when first
			// shown and would replace content set earlier.
			dialog.setContentView(ratingView);
		}
	}

	/**
	 * 功能描述：显示功能升级提示
	 * 方法标题：显示功能升级提示
	 */
	public void showFunNoticeDlg(Context context) {
		// The flag is set right after the call even when showFunNoticeDialog skipped the dialog
		// for a null or finishing context.
		if (!PreferenceUtil.isShowFunNotice(context)) {
			showFunNoticeDialog(context) ;
			PreferenceUtil.setShowFunNotice(context);
		}
	}
	
	/**
	 * 功能描述：功能升级提示对话框
	 * 方法标题：功能升级提示对话框
	 */
	private void showFunNoticeDialog(final Context context) {
		// Same context check as in showGradeGuideDialog.
		boolean show = false;
		if (context != null) {
			if (context instanceof Activity) {
				if (!((Activity) context).isFinishing()) {
					show = true;
				}
			} else {
				show = true;
			}
		}
		if (show) {
			final AlertDialog dialog = new AlertDialog.Builder(context).create();
			dialog.show();
			IconPackNoticeDialogView noticeView = (IconPackNoticeDialogView) View.inflate(context,
					R.layout.iconpack_notice_dialog, null);
			noticeView.setOnCloseClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					dialog.dismiss();
				}
			});
			
			// As in showGradeGuideDialog, the content view is set only after show().
			dialog.setContentView(noticeView);
		}
	}

	public void queryForSearchTag(long typeId, int page, int access,
			int itp, ILoadDataListner listner) {
		mKtpDataLoader.queryForSearchTag(typeId, page, access, itp, listner);
	}
	
	public void queryHotLabel(ILoadDataListner listner) {
		mKtpDataLoader.queryHotLabel(listner);
	}
	
	public boolean isVirtualId(long typeId) {
		// Answered by the loader, while getRealTypeId below is answered by the cache, which maps a
		// virtual id to the type id of a matching item in memory.
		return mKtpDataLoader.isVirtualId(typeId);
	}


	public long getRealTypeId(long queryTypeId) {
		return mKtpDataCache.getRealTypeId(queryTypeId);
	}

	public void queryClassifyLastUpateTime(ILoadDataListner<Map<String, String>> listner,
			long... classifyIds) {
		mKtpDataLoader.queryClassifyLastUpateTime(listner, classifyIds);
	}

	public void checkForVersionUpdate(ILoadDataListner<Boolean> listner) {
		mKtpDataLoader.checkForVersionUpdate(listner);
	}

	public void queryForClassifyDataFromNetWork(long typeId, int pageIndex, int access, int itp,
			ILoadDataListner<KtpPageDataBean> listner, boolean isNeedUpdateClassifyLastUpdateTime) {

		mKtpDataLoader.queryForClassifyDataFromNetWork(typeId, pageIndex, access, itp, listner, isNeedUpdateClassifyLastUpdateTime);
	}
}
