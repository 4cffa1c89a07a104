/*
 * Loads and shows recommendation data for one module inside a store tab page. On the first
 * selection of its tab, it reads cached data on a background thread, draws it on the main thread,
 * then asks the network for fresh data. It draws through the abstract refreshViewData and
 * showCategoryAndTopModule hooks. The flags mIsInited, mIsDataRequesting, mIsLoadCacheData and
 * mIsLoadNetworkData are shared by these paths: they keep the cache read to one pass and stop
 * overlapping requests. Subclasses assign the list, adapter and status views that the rest of the
 * class uses.
 */
package com.calnelio.store.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.calnelio.core.bean.BaseModuleInfoBean;
import com.calnelio.core.thread.GoStoreThreadExecutorProxy;
import com.calnelio.store.R;
import com.calnelio.store.framework.XStoreBroadcastReceiver;
import com.calnelio.store.framework.XStoreCacheFileUtils;
import com.calnelio.store.http.StoreRequestHeader;
import com.calnelio.store.main.recommend.CardShownStatisticsManager;
import com.calnelio.store.main.recommend.RecommendAdapter;
import com.calnelio.store.main.recommend.RecommendBean;
import com.calnelio.store.main.recommend.RecommendUtil;
import com.calnelio.store.main.recommend.data.DataParser;
import com.calnelio.store.main.recommend.data.KtpDataManager;

import java.util.List;

public abstract class BaseTabModuleMainLayout extends RelativeLayout implements XStoreBroadcastReceiver.XStoreReceiverListener {
	
	protected ListView mListView;	
	protected View mListHead;
	
	protected View mLoading;
	protected View mNetWorkError;
	protected View mDataParseError;
	
	protected Context mContext;	
	protected LayoutInflater mInflater;
	protected MainScreenFragment mParentFragment;	
	
	protected int mModuleId;
	private String mFunId;	
	
	protected BaseAdapter mBaseAdapter;
	
	private int mTabIndex;
	
	/**
	 * Set just before a query starts and cleared in every listener callback, so a second
	 * requestData call during a query returns early.
	 */
	protected boolean mIsDataRequesting = false;
	/**
	 * Becomes true only after a successful network response and is reset on errors, so a later
	 * page selection or reconnect can retry.
	 */
	protected boolean mIsInited = false;
	
	/**
	 * Set as soon as the cache read starts, so a repeated initLoad skips the cache and only
	 * requests the network.
	 */
	protected boolean mIsLoadCacheData = false;
	protected boolean mIsLoadNetworkData = false;
	
	private DataParser<RecommendBean> mDataParser;
	
	/**
	 * States passed to switchLoadingType to pick which status view is visible.
	 */
	public final static int LOADING = 0;
	public final static int LOADED = 1;
	public final static int NETWORK_ERROR = 2;
	public final static int DATA_PARSER_ERROR = 3;
	
	public BaseTabModuleMainLayout(Context context, MainScreenFragment fragment, int moduleId, String funId,
			int tabIndex){
		super(context);
		mContext = context;
		mParentFragment = fragment;
		mModuleId = moduleId;
		mFunId = funId;
		mTabIndex = tabIndex;
		mInflater = LayoutInflater.from(mContext);
		mDataParser = new DataParser<RecommendBean>(mContext);
	}
	
	protected void initLoad(){		
		if (!mIsInited){
			// If the list already has items or the cache was already read, only the network
			// request remains, and it is skipped once network data has arrived.
			if((mBaseAdapter != null && mBaseAdapter.getCount() >= 1) || mIsLoadCacheData){
				if (!mIsLoadNetworkData)
					requestData();
				return;
			}else {
				mIsLoadCacheData = true;
				switchLoadingType(LOADING);
				GoStoreThreadExecutorProxy.execute(new Runnable() { 
					
					@Override
					public void run() {
						// Read on the executor thread so the file access stays off the main
						// thread; if the module's cache is empty the project cache is tried
						// instead.
						String cacheData = XStoreCacheFileUtils.readCacheDataToString(String.valueOf(mModuleId), true);
						if (TextUtils.isEmpty(cacheData)) {
							cacheData = XStoreCacheFileUtils.readProjectCacheDataToString(mContext, String.valueOf(mModuleId));
							StoreRequestHeader.saveRequestDataSTime(mContext, String.valueOf(mModuleId), -1);
						}
						// Without usable cache data the network request follows at once.
						final Runnable request = new Runnable() {
							
							@Override
							public void run() {
								requestData();
							}
						};
						if (!TextUtils.isEmpty(cacheData)) {
							try {
								if (mDataParser == null) {
									mDataParser = new DataParser<RecommendBean>(mContext);
								}
								// Parsing also runs here; mCategoryAndTopModule is read from the
								// same parser right after parseData fills it.
								final RecommendBean recommendBean = mDataParser.parseData(cacheData, mModuleId);
								final List<BaseModuleInfoBean> categoryAndTopModule = mDataParser.mCategoryAndTopModule;
								GoStoreThreadExecutorProxy.runOnMainThread(new Runnable() {
									
									@Override
									public void run() {
										if (recommendBean != null) {
											// Checked on the main thread because the network
											// response may already have drawn data, in which case
											// the cached result is dropped.
											if (!mIsInited) {
												switchLoadingType(LOADED);
												showCategoryAndTopModule(categoryAndTopModule);
												refreshViewData(recommendBean);
											}
										}
										// The network request runs after the cache step even when
										// parsing returned null.
										requestData();
									}
								});
							} catch (Exception e) {
								// A parse failure falls through to the network request.
								GoStoreThreadExecutorProxy.runOnMainThread(request);
							}
						} else {
							GoStoreThreadExecutorProxy.runOnMainThread(request);
						}
					}
				});
			}
		}
	}
	
	protected void requestData(){
		// Without a function id no request can be made; the parse error view is shown only if
		// nothing is listed yet.
		if (TextUtils.isEmpty(mFunId)) {
			if (mBaseAdapter == null || mBaseAdapter.getCount() <= 0) {
				switchLoadingType(DATA_PARSER_ERROR);
			}
			return;
		}
		if (!RecommendUtil.isConnected(mContext)) {
			switchLoadingType(NETWORK_ERROR);
			return;
		}
		if (mIsDataRequesting) {
			return;
		}
		long currentTime = System.currentTimeMillis();
		long lastReqTime = StoreRequestHeader.getLastRequestDataTime(mContext, String.valueOf(mModuleId));
		
		// Skip the request when data was fetched less than five minutes ago and the list already has content
		if(currentTime - lastReqTime < 300000 && mBaseAdapter != null && mBaseAdapter.getCount() > 0){
			return;
		}
		mIsDataRequesting = true;
		String pkgNameStrForRecommend = RecommendUtil.getPkgNameStringForRecommend(mContext);
		switchLoadingType(LOADING);
		KtpDataManager.getInstance().queryForRecommendData(mContext, mFunId, mModuleId, 1, pkgNameStrForRecommend, new KtpDataManager.LoadDataListener() {
			
			@Override
			public void onNetWorkErrorResponse() {
				switchLoadingType(NETWORK_ERROR);
				// Resetting mIsInited lets onNetworkChanged or the next page selection try again.
				mIsInited = false;
				mIsDataRequesting = false;
			}
			
			@Override
			public void onDataParserErrorResponse() {
				switchLoadingType(DATA_PARSER_ERROR);
				mIsInited = false;
				mIsDataRequesting = false;
			}
			
			@Override
			public void onDataListner(String netWorkData, final RecommendBean recommendBean, final List<BaseModuleInfoBean> categoryAndTopModule) {
				// A null bean counts as a parse error; mIsInited is left as it was.
				if (recommendBean == null) {
					switchLoadingType(DATA_PARSER_ERROR);
					mIsDataRequesting = false;
					return;
				} else {
					mIsLoadNetworkData = true;
				}
				if (!TextUtils.isEmpty(netWorkData)) {
					// The raw response is stored as this module's cache for a later initLoad, and
					// the current time is saved under the module id.
					XStoreCacheFileUtils.saveCacheDataToSdcard(String.valueOf(mModuleId), netWorkData, true);
				}
				StoreRequestHeader.saveRequestDataSTime(mContext, String.valueOf(mModuleId), System.currentTimeMillis());
				switchLoadingType(LOADED);
				showCategoryAndTopModule(categoryAndTopModule);
				refreshViewData(recommendBean);
				// From here on initLoad does nothing, and onNetworkChanged no longer requests.
				mIsInited = true;
				mIsDataRequesting = false;
			}
		});
	}
	
	protected abstract void refreshViewData(RecommendBean recommendBean);
	
	protected abstract void showCategoryAndTopModule(List<BaseModuleInfoBean> categoryAndTopModule);
	
	/**
	 * Visibility changes only while the adapter is null or empty, so once items are listed no
	 * status view covers them; LOADED hides all three views.
	 */
	public void switchLoadingType(int type){	
		if(mBaseAdapter == null || mBaseAdapter.getCount() <= 0){
			if(type == LOADING){
				if(mLoading != null){
					mLoading.setVisibility(View.VISIBLE);
				}	
				if(mNetWorkError != null){
					mNetWorkError.setVisibility(View.GONE);
				}
				if (mDataParseError != null) {
					mDataParseError.setVisibility(View.GONE);
				}
			}else if (type == LOADED){
				if(mLoading != null){
					mLoading.setVisibility(View.GONE);
				}	
				if(mNetWorkError != null){
					mNetWorkError.setVisibility(View.GONE);
				}
				if (mDataParseError != null) {
					mDataParseError.setVisibility(View.GONE);
				}
			} else if(type == NETWORK_ERROR){
				if(mLoading != null){
					mLoading.setVisibility(View.GONE);
				}
				if(mNetWorkError != null){
					mNetWorkError.setVisibility(View.VISIBLE);
				}
				if (mDataParseError != null) {
					mDataParseError.setVisibility(View.GONE);
				}
			} else if(type == DATA_PARSER_ERROR){
				if(mLoading != null){
					mLoading.setVisibility(View.GONE);
				}
				if(mNetWorkError != null){
					mNetWorkError.setVisibility(View.GONE);
				}
				if (mDataParseError != null) {
					mDataParseError.setVisibility(View.VISIBLE);
					View refresh = mDataParseError.findViewById(R.id.request_fail_refresh);
					if (refresh != null) {
						// The refresh button shows the loading view and requests again; the
						// listener is set anew each time the error is shown.
						refresh.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								switchLoadingType(LOADING);
								requestData();
							}
						});
					}
				}
			}
		}
	}
	
	public void onNetworkChanged(boolean isConnected) {
		// Retries only when data has not loaded yet and this tab is current, or when there is no
		// parent fragment.
		if(isConnected && !mIsInited && (mParentFragment == null || mParentFragment.getCurrentTabIndex() == mTabIndex)){
			requestData();
		}
	}
	
	/**
	 * A page-selected message whose value equals this tab's index starts initLoad; other messages
	 * are ignored.
	 */
	public void handleMessage(int what, int value){
		switch (what) {
		case MainScreenConstant.MSG_ID_PAGE_SELECTED:
			if(value == mTabIndex){
				initLoad();
			}	
			break;
		default:
			break;
		}
	}
	
	/**
	 * Drops references held by the page; the adapter is cleared and released only when it is a
	 * RecommendAdapter.
	 */
	public void recycle() {
		mInflater = null;
		mParentFragment = null;
		mDataParser = null;
		if (mListView != null) {
			mListView.setAdapter(null);
			mListView.setOnScrollListener(null);
			mListView = null;
		}
		if (mBaseAdapter instanceof RecommendAdapter) {
			((RecommendAdapter)mBaseAdapter).clear();
			mBaseAdapter = null;
		}
	}
	
	protected void setListViewOnScrollListener() {
		if (mListView == null) {
			return;
		}
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Card-shown statistics are recomputed only when scrolling stops, not on every
				// scroll step.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					caculateListViewCardShownStaticstic(false);
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,	int visibleItemCount, int totalItemCount) {
				
			}
		});
	}
	
	/**
	 * Hands the list and this tab's index to the shared statistics manager.
	 */
	protected void caculateListViewCardShownStaticstic(boolean forceRemove) {
		CardShownStatisticsManager.getInstance(mContext).caculateCardShown(mListView, mTabIndex, forceRemove);
	}
}
