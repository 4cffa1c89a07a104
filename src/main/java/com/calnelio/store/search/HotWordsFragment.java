/*
 * Shows the hot-word labels and the search history. reload runs only when hotWordsLoaded and
 * loadingHotWords are both false; it clears the labels, posts HotWordsRefreshRunnable and starts
 * HotWordsLoadTask. updateHotWords flattens hotWordsData into hotWords, while setEmpty and
 * onLoadFailed end the loading state through loadingStateListener. refreshHistory reads the
 * history from HistoryRecord. Deletions of single words arrive as DELETE_HISTORY_ITEM_INTENT
 * broadcasts while the view is attached.
 */
package com.calnelio.store.search;

import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.calnelio.core.bean.BaseSearchHotWordCategoryInfoBean;
import com.calnelio.core.tools.util.QuickClickGuard;
import com.calnelio.store.R;
import com.calnelio.store.main.apps.category.HotWordsView;
import com.calnelio.store.search.data.HistoryRecord;
import com.calnelio.store.search.data.SearchConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索热词界面: the hot words of the server as labels, and the search history as a list.
 */
public class HotWordsFragment extends RelativeLayout {

	/**
	 * The one id passed to QuickClickGuard, so every click checked through isClickBlocked shares
	 * the same guard.
	 */
	private static final int CLICK_ID = 1;

	Context context;
	HistoryListAdapter historyAdapter;
	HistoryRecord historyManager;
	ArrayList<String> historyWords = new ArrayList<String>();
	List<String> hotWords = new ArrayList<String>();
	List<BaseSearchHotWordCategoryInfoBean> hotWordsData;
	HotWordsView hotWordsLayout;
	/**
	 * reload returns at once while either this flag or loadingHotWords is true.
	 */
	boolean hotWordsLoaded;
	boolean loadingHotWords;
	View errorView;
	KeywordSelectListener keywordSelectListener;
	LoadingStateListener loadingStateListener;

	private View mPageLayout;
	private View mHotWordsArea;
	private View mHotWordsErrorTip;
	private View mHistoryArea;
	private QuickClickGuard mQuickClickGuard = new QuickClickGuard();
	private HotWordsDeleteReceiver mDeleteReceiver;

	public HotWordsFragment(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.appcenter_search_hot_words_view, this, true);
		historyManager = HistoryRecord.getInstance(context.getApplicationContext());
		mPageLayout = findViewById(R.id.search_hot_words_page_layout);
		// A click on the page's own background goes to HotWordsEmptyClickListener.
		mPageLayout.setOnClickListener(new HotWordsEmptyClickListener(this));
		mHotWordsArea = findViewById(R.id.hotwords_layout);
		mHotWordsErrorTip = findViewById(R.id.hotwords_request_failed_tip);
		hotWordsLayout = (HotWordsView) findViewById(R.id.search_hot_words_view);
		// getDimension returns pixels as a float and the cast drops the fraction, so 10.5 px
		// becomes 10.
		hotWordsLayout.setSpacing((int) getResources().getDimension(R.dimen.appcenter_search_hotwords_vertical_spacing),
				(int) getResources().getDimension(R.dimen.appcenter_search_hotwords_horizontal_spacing));
		mHistoryArea = findViewById(R.id.history_records_layout);
		ListView historyList = (ListView) findViewById(R.id.search_history_list);
		historyAdapter = new HistoryListAdapter(context);
		historyList.setAdapter(historyAdapter);
		historyList.setOnItemClickListener(new HotWordsItemClickListener(this));
		findViewById(R.id.delete_all_history_btn).setOnClickListener(new HotWordsClearClickListener(this));
		errorView = findViewById(R.id.request_fail);
		// The refresh button retries through reload, which does nothing while a load is running or
		// once the words are loaded.
		errorView.findViewById(R.id.request_fail_refresh).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				reload();
			}
		});
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The receiver is made on each attach and unregistered on detach, so deletions are handled
		// only while the view is in a window.
		mDeleteReceiver = new HotWordsDeleteReceiver(this);
		LocalBroadcastManager.getInstance(context).registerReceiver(mDeleteReceiver,
				new IntentFilter(SearchConstants.DELETE_HISTORY_ITEM_INTENT));
	}

	@Override
	protected void onDetachedFromWindow() {
		LocalBroadcastManager.getInstance(context).unregisterReceiver(mDeleteReceiver);
		super.onDetachedFromWindow();
	}

	/**
	 * Loads the hot words unless they are loaded or loading.
	 */
	public void reload() {
		if (hotWordsLoaded || loadingHotWords) {
			return;
		}
		// Set before the task starts, so a second reload, such as a quick refresh tap, returns
		// early.
		loadingHotWords = true;
		errorView.setVisibility(View.GONE);
		showHotWordsErrorTip(false);
		// Old labels are removed before the new load, so a retry never shows stale words.
		hotWordsLayout.removeAllViews();
		post(new HotWordsRefreshRunnable(this));
		new HotWordsLoadTask(this).execute();
	}

	/**
	 * Shows the stored history again, newest first.
	 */
	public void refreshHistory() {
		historyWords.clear();
		// historyWords is cleared and refilled. The adapter keeps its own copy, so later changes
		// to historyWords reach the list only through another setData.
		historyWords.addAll(historyManager.getSearchHistoryList());
		historyAdapter.setData(historyWords);
		// The history area hides when there are no words.
		showHistoryView(!historyWords.isEmpty());
	}

	/**
	 * Runs on the loading thread: the words of every hot-word category.
	 */
	void updateHotWords() {
		// Words are joined in category order, and a category with a null list adds nothing:
		// categories [a, b], null, [c] give a, b, c.
		List<String> words = new ArrayList<String>();
		if (hotWordsData != null) {
			for (BaseSearchHotWordCategoryInfoBean category : hotWordsData) {
				if (category.getHotList() != null) {
					words.addAll(category.getHotList());
				}
			}
		}
		// Replaced by a new list rather than filled in place.
		hotWords = words;
	}

	/**
	 * Shows the hot-words page (true) or leaves room for the error view (false); loading ends.
	 */
	void setEmpty(boolean show) {
		// With false only the page hides, and the error view is left as it was.
		mPageLayout.setVisibility(show ? View.VISIBLE : View.GONE);
		if (show) {
			errorView.setVisibility(View.GONE);
		}
		if (loadingStateListener != null) {
			loadingStateListener.onLoadingChanged(false);
		}
	}

	void onLoadFailed() {
		// Clears hotWordsLoaded so isLoaded reports false, then ends the loading state.
		hotWordsLoaded = false;
		if (loadingStateListener != null) {
			loadingStateListener.onLoadingChanged(false);
		}
	}

	void showHotWordsView(boolean show) {
		mHotWordsArea.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	void showHotWordsErrorTip(boolean show) {
		mHotWordsErrorTip.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	void showHistoryView(boolean show) {
		mHistoryArea.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	boolean isClickBlocked() {
		// True when QuickClickGuard reports a quick click for CLICK_ID.
		return mQuickClickGuard.isQuickClick(CLICK_ID);
	}

	public boolean isLoaded() {
		return hotWordsLoaded;
	}
}
