/*
 * Shows the apps found for a keyword, one page at a time. startSearch either resets everything for
 * a new keyword or sets loadingMore to ask for the next page. It then queues a SearchResultTask
 * and starts the head only while that head is pending. appendResults adds a parsed page's apps to
 * results and sets loadedPage to requestPage. handler holds the two answer-timeout runnables,
 * which a new keyword and detaching both drop. resultAdapter hears app install changes only while
 * the view is attached.
 */
package com.calnelio.store.search;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnelio.core.bean.BaseSearchListInfoBean;
import com.calnelio.core.bean.BaseSearchResultListBean;
import com.calnelio.core.tools.util.AppUtil;
import com.calnelio.core.ui.component.HeadRefreshListView;
import com.calnelio.store.R;
import com.calnelio.store.search.adapter.SearchResultListAdapter;
import com.calnelio.store.search.data.SearchItemStateType;
import com.calnelio.store.search.data.SearchResultItemInfo;
import com.calnelio.store.search.util.SearchContentUtil;
import com.calnelio.store.statistics.AppChangedReceiver;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 搜索结果界面: the apps found for a keyword, a page at a time; the next page loads when the list
 * is scrolled to its end. Search requests run one at a time from taskQueue.
 */
public class SearchResultFragment extends RelativeLayout {

	/** After this long without an answer the loading state ends and an empty result shows. */
	private static final long ANSWER_TIMEOUT = 15 * 1000;

	Context context;
	Handler handler = new Handler();
	TextView footerTextView;
	/**
	 * requestPage is the page asked for, and loadedPage the last page appended; isLoaded is
	 * loadedPage > 0.
	 */
	int requestPage;
	int loadedPage;
	boolean loadingMore;
	int maxItemCount;
	boolean noResultShown;
	View noResultView;
	SearchResultListAdapter resultAdapter;
	ArrayList<SearchResultItemInfo> results = new ArrayList<SearchResultItemInfo>();
	BaseSearchListInfoBean searchResult = new BaseSearchListInfoBean();
	String searchedKeyword;
	LinkedList<SearchResultQueueItem> taskQueue = new LinkedList<SearchResultQueueItem>();
	LoadingStateListener loadingStateListener;

	private View mFooterView;
	private View mFooterProgress;
	private String mRequestedKeyword;

	public SearchResultFragment(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.appcenter_search_result_list_view, this, true);
		noResultView = findViewById(R.id.search_no_result_layout);
		HeadRefreshListView list = (HeadRefreshListView) findViewById(R.id.search_result_list);
		mFooterView = LayoutInflater.from(context).inflate(R.layout.appcenter_search_foot_view, list, false);
		footerTextView = (TextView) mFooterView.findViewById(R.id.no_more_tip);
		mFooterProgress = mFooterView.findViewById(R.id.search_progressing);
		// The footer is added as not selectable, so it takes no row clicks.
		list.addFooterView(mFooterView, null, false);
		// The adapter is built on the results list itself; startSearch hands the same list to it
		// again after clearing.
		resultAdapter = new SearchResultListAdapter(context, results);
		list.setAdapter(resultAdapter);
		list.setOnItemClickListener(resultAdapter);
		list.setOnRefreshListener(new SearchResultLoadMoreCallback(this));
		// Hiding the footer also clears loadingMore.
		showFooter(false);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The adapter is registered on attach and unregistered on detach.
		AppChangedReceiver.registerDynamicListener(resultAdapter);
	}

	@Override
	protected void onDetachedFromWindow() {
		AppChangedReceiver.unRegisterListener(resultAdapter);
		handler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}

	/**
	 * Asks for the first page of a new keyword, or for the next page of the keyword shown.
	 */
	void startSearch(String keyword) {
		// A different keyword, or nothing loaded yet, resets everything. If "maps" has page 1
		// loaded, "maps" again only sets loadingMore and keeps the results, while "music" clears
		// them.
		if (!keyword.equals(searchedKeyword) || loadedPage == 0) {
			results.clear();
			resultAdapter.updateList(results);
			requestPage = 0;
			loadedPage = 0;
			maxItemCount = 0;
			loadingMore = false;
			noResultShown = false;
			showNoResultView(false);
			showFooter(false);
			SearchContentUtil.setSearchKeyword(keyword);
			if (loadingStateListener != null) {
				loadingStateListener.onLoadingChanged(true);
			}
			// Earlier timers are dropped, so an old search cannot end this one's loading.
			handler.removeCallbacksAndMessages(null);
			// Both runnables wait the same 15000 ms and run in the order they were posted.
			handler.postDelayed(new ShowLoadingRunnable(this), ANSWER_TIMEOUT);
			handler.postDelayed(new ShowEmptyRunnable(this), ANSWER_TIMEOUT);
		} else {
			loadingMore = true;
		}
		// Remembered so reload can repeat the last keyword asked for.
		mRequestedKeyword = keyword;
		synchronized (taskQueue) {
			taskQueue.offer(new SearchResultQueueItem(this, new SearchResultTask(this), keyword));
			// As in the drop-down, only a pending head is started, because an AsyncTask can be
			// executed once.
			SearchResultQueueItem head = taskQueue.getFirst();
			if (head.task.getStatus() == AsyncTask.Status.PENDING) {
				head.task.execute(head.keyword);
			}
		}
	}

	/**
	 * Runs on the request thread after a page was parsed: its apps join the results, installed
	 * ones marked to open.
	 */
	void appendResults(String keyword) {
		if (searchResult.getSearchAppInfoList() != null) {
			for (BaseSearchResultListBean item : searchResult.getSearchAppInfoList()) {
				if (item.getContentInfo() != null) {
					// Whether each app is installed is checked by package name when its page is
					// appended.
					boolean installed = AppUtil.isAppExist(context, item.getContentInfo().getPkgName());
					results.add(new SearchResultItemInfo(item.getContentInfo(),
							installed ? SearchItemStateType.OPEN_STATE : SearchItemStateType.FREE_STATE));
				}
			}
		}
		// loadedPage moves to requestPage even when the page held no apps.
		loadedPage = requestPage;
	}

	void showNoResultView(boolean show) {
		noResultView.setVisibility(show ? View.VISIBLE : View.GONE);
		// Each call also posts ShowLoadingRunnable to run after the current message.
		handler.post(new ShowLoadingRunnable(this));
	}

	void showFooter(boolean show) {
		mFooterView.setVisibility(show ? View.VISIBLE : View.GONE);
		// Hiding the footer ends load-more, so the next startSearch decides afresh.
		if (!show) {
			loadingMore = false;
		}
	}

	void setFooterProgressVisible(boolean visible) {
		mFooterProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public boolean isLoaded() {
		return loadedPage > 0;
	}

	public void reload() {
		// Does nothing before the first search. Otherwise startSearch resets when nothing is
		// loaded yet, or asks for the next page.
		if (mRequestedKeyword != null) {
			startSearch(mRequestedKeyword);
		}
	}
}
