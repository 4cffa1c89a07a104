/*
 * Base list page showing one channel's recommend data, loaded in two steps. loadData first starts
 * a LoadTask that parses cached JSON off the main thread, then requestData queries KtpDataManager
 * and gets the answer through a LoadCallback. The flags requesting, loaded, pendingLoad and
 * fetched are shared with those helper classes and decide whether another cache load or network
 * query may start. Subclasses create listView, adapter and the state views, and supply bindItems
 * and bindHeader.
 */
package com.calnelio.store.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.calnelio.core.thread.GoStoreThreadExecutorProxy;
import com.calnelio.store.R;
import com.calnelio.store.framework.DataListener;
import com.calnelio.store.http.StoreRequestHeader;
import com.calnelio.store.main.recommend.CardShownStatisticsManager;
import com.calnelio.store.main.recommend.RecommendAdapter;
import com.calnelio.store.main.recommend.RecommendBean;
import com.calnelio.store.main.recommend.RecommendUtil;
import com.calnelio.store.main.recommend.data.DataParser;
import com.calnelio.store.main.recommend.data.KtpDataManager;

import java.util.List;

public abstract class ContentListView extends RelativeLayout implements
		DataListener {
	/**
	 * Set in requestData before the async query, and cleared by every LoadCallback path, so a
	 * second query never overlaps one in flight.
	 */
	protected boolean requesting;
	/**
	 * Set true only by a successful network response; after that, loadData, onNetworkChanged and
	 * ResultUpdater's cache binding all do nothing.
	 */
	protected boolean loaded;
	/**
	 * Marks that the cache load has been started, so a later loadData goes straight to requestData
	 * instead of queuing another LoadTask.
	 */
	protected boolean pendingLoad;
	/**
	 * Set when network data has arrived; loadData then skips requestData.
	 */
	protected boolean fetched;
	private MainScreenView parentView;
	protected Context context;
	protected int channelId;
	private String sourceTag;
	protected BaseAdapter adapter;
	protected ListView listView;
	protected View emptyView;
	protected View loadingView;
	protected View failView;
	protected LayoutInflater inflater;
	/**
	 * Page index of this list, compared with the selected page in onTabEvent and with parentView's
	 * current page in onNetworkChanged.
	 */
	private int tabIndex;
	protected View headerView;
	/**
	 * Parser shared with LoadTask, which reads both parseData's result and its
	 * mCategoryAndTopModule field; LoadTask recreates it if release set it to null.
	 */
	DataParser<RecommendBean> dataCache;

	/**
	 * Subclasses call this after creating listView so exposure is reported when scrolling stops;
	 * it does nothing while listView is null.
	 */
	protected void attachScrollListener() {
		if (listView != null)
			listView.setOnScrollListener(new ScrollListener(this));
	}

	public ContentListView(Context context,
			MainScreenView parentView, int channelId,
			String sourceTag, int tabIndex) {
		super(context);
		requesting = false;
		loaded = false;
		pendingLoad = false;
		fetched = false;
		this.context = context;
		this.parentView = parentView;
		this.channelId = channelId;
		this.sourceTag = sourceTag;
		this.tabIndex = tabIndex;
		inflater = LayoutInflater.from(context);
		dataCache = new DataParser<RecommendBean>(this.context);
	}

	/**
	 * Trace: the first call with an empty adapter sets pendingLoad, shows state 0 and starts a
	 * LoadTask; a later call sees pendingLoad and calls requestData unless fetched is set.
	 */
	protected void loadData() {
		if (!loaded) {
			if (((adapter != null) && (adapter.getCount() >= 1)) || pendingLoad) {
				if (!fetched)
					requestData();
			} else {
				pendingLoad = true;
				showState(0);
				GoStoreThreadExecutorProxy.execute(new LoadTask(this));
			}
		}
	}

	/**
	 * States 0 to 3 each make emptyView, none of the views, loadingView or failView visible, but
	 * only while the adapter has no items, so list content is never covered.
	 */
	public void showState(int state) {
		if ((adapter == null) || (adapter.getCount() <= 0)) {
			if (state == 0) {
				if (emptyView != null)
					emptyView.setVisibility(View.VISIBLE);
				if (loadingView != null)
					loadingView.setVisibility(View.GONE);
				if (failView != null)
					failView.setVisibility(View.GONE);
			} else if (state == 1) {
				if (emptyView != null)
					emptyView.setVisibility(View.GONE);
				if (loadingView != null)
					loadingView.setVisibility(View.GONE);
				if (failView != null)
					failView.setVisibility(View.GONE);
			} else if (state == 2) {
				if (emptyView != null)
					emptyView.setVisibility(View.GONE);
				if (loadingView != null)
					loadingView.setVisibility(View.VISIBLE);
				if (failView != null)
					failView.setVisibility(View.GONE);
			} else if (state == 3) {
				if (emptyView != null)
					emptyView.setVisibility(View.GONE);
				if (loadingView != null)
					loadingView.setVisibility(View.GONE);
				if (failView != null) {
					failView.setVisibility(View.VISIBLE);
					// The retry listener is attached each time the fail state is shown, so the
					// button retries once failView exists.
					View refreshButton = failView
							.findViewById(R.id.request_fail_refresh);
					if (refreshButton != null)
						refreshButton
								.setOnClickListener(new RetryClickListener(this));
				}
			}
		}
	}

	/**
	 * On a page selection, only the list whose tabIndex matches the page loads.
	 */
	public void onTabEvent(int event, int pageIndex) {
		switch (event) {
		case MainScreenConstant.MSG_ID_PAGE_SELECTED:
			if (pageIndex == tabIndex)
				loadData();
			break;
		}
	}

	@Override
	public void onNetworkChanged(boolean isConnected) {
		// A null parentView skips the page check, so the request runs whichever page is currently
		// shown.
		if (isConnected && !loaded
				&& (parentView == null 
					|| parentView.getCurrentPageIndex() == tabIndex)) {
			requestData();
		}
	}

	/**
	 * Without a sourceTag it can only show the fail view. Without a network connection it shows
	 * state 2. Otherwise it queries unless a query is already running.
	 */
	protected void requestData() {
		if (TextUtils.isEmpty(sourceTag)) {
			if ((adapter == null) || (adapter.getCount() <= 0))
				showState(3);
		} else if (!RecommendUtil.isConnected(context))
			showState(2);
		else if (!requesting) {
			long currentTime = System.currentTimeMillis();
			// LoadTask stores -1 here when it falls back to the bundled copy, so currentTime minus
			// -1 always exceeds 300000 and a query follows even while the adapter has items.
			long oldTime = StoreRequestHeader.getLastRequestDataTime(context, String.valueOf(channelId));
			// request again when the last update is at least five minutes old or nothing is shown
			if (((currentTime - oldTime) >= 300000L) || (adapter == null)
					|| (adapter.getCount() <= 0)) {
				requesting = true;
				String extension = RecommendUtil.getPkgNameStringForRecommend(context);
				showState(0);
				// The query asks for page 1 and passes the package-name extension string, and its
				// results arrive in LoadCallback.
				KtpDataManager.getInstance().queryForRecommendData(context, sourceTag, channelId, 1, extension,
						new LoadCallback(this));
			}
		}
	}

	public void reportScrollExposure(boolean enableBannerCardShown) {
		CardShownStatisticsManager.getInstance(context).caculateCardShown(listView, tabIndex,
				enableBannerCardShown);
	}

	protected abstract void bindItems(List items);

	protected abstract void bindHeader(RecommendBean item);

	/**
	 * Drops the view and parser references so this page holds less after it is gone; the adapter
	 * is cleared and dropped only when it is a RecommendAdapter.
	 */
	public void release() {
		inflater = null;
		parentView = null;
		dataCache = null;
		if (listView != null) {
			listView.setAdapter(null);
			listView.setOnScrollListener(null);
			listView = null;
		}
		if ((adapter instanceof RecommendAdapter)) {
			RecommendAdapter recommendAdapter = (RecommendAdapter) adapter;
			recommendAdapter.clear();
			adapter = null;
		}
	}
}
