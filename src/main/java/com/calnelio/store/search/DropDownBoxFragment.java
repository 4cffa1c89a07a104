/*
 * Builds the drop-down shown while a keyword is typed. loadSuggestions queues one DropDownTask per
 * keyword under queueLock and starts the queue's head only while that head is still pending.
 * updateDropDownItems runs after an answer was parsed: it merges history matches from
 * HistoryRecord with the apps held in searchResult into a new dropDownItems and sets mLoaded. Rows
 * are drawn by DropDownListAdapter. Its clicks and deletes come back as local broadcasts, heard by
 * a DropDownBroadcastReceiver that exists only while this view is attached to a window.
 */
package com.calnelio.store.search;

import android.content.Context;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.calnelio.core.bean.BaseAppInfoBean;
import com.calnelio.core.bean.BaseSearchListInfoBean;
import com.calnelio.core.bean.BaseSearchResultListBean;
import com.calnelio.store.R;
import com.calnelio.store.search.data.DropDownBoxItemInfo;
import com.calnelio.store.search.data.DropDownBoxItemState;
import com.calnelio.store.search.data.HistoryRecord;
import com.calnelio.store.search.data.SearchConstants;
import com.calnelio.store.search.data.SearchItemStateType;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 下拉提示框: while a keyword is typed, the matching history words and the apps the server
 * suggests for it. Suggestion requests run one at a time from taskQueue.
 */
public class DropDownBoxFragment extends RelativeLayout {

	Context context;
	DropDownListAdapter dropDownAdapter;
	List<DropDownBoxItemInfo> dropDownItems = new ArrayList<DropDownBoxItemInfo>();
	HistoryRecord historyManager;
	KeywordSelectListener keywordSelectListener;
	View emptyView;
	/**
	 * Held around the offer, the peek and the start together, so two callers cannot both see the
	 * same pending head and both start it.
	 */
	final Object queueLock = new Object();
	/**
	 * Held while searchResult's app list is walked in updateDropDownItems.
	 */
	final Object resultLock = new Object();
	BaseSearchListInfoBean searchResult = new BaseSearchListInfoBean();
	Queue<DropDownQueueItem> taskQueue = new LinkedList<DropDownQueueItem>();

	/**
	 * False until the first updateDropDownItems; this class only ever sets it to true.
	 */
	private boolean mLoaded;
	private DropDownBroadcastReceiver mReceiver;

	public DropDownBoxFragment(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.appcenter_search_drop_down_box_view, this, true);
		historyManager = HistoryRecord.getInstance(context.getApplicationContext());
		// The transparent background behind the list has its own touch listener, separate from the
		// list's row clicks.
		findViewById(R.id.drop_down_box_transparent_bg).setOnTouchListener(new DropDownTouchListener(this));
		ListView list = (ListView) findViewById(R.id.search_drop_down_box_list);
		dropDownAdapter = new DropDownListAdapter(context);
		list.setAdapter(dropDownAdapter);
		list.setOnItemClickListener(dropDownAdapter);
		emptyView = findViewById(R.id.drop_down_box_no_data_tip);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A new receiver is made on each attach and unregistered on detach, so the delete and
		// click broadcasts are heard only while the view is in a window.
		mReceiver = new DropDownBroadcastReceiver(this);
		IntentFilter filter = new IntentFilter(SearchConstants.DELETE_HISTORY_ITEM_BYNAME_INTENT);
		filter.addAction(SearchConstants.CLICK_DROP_DOWN_ITEM_INTENT);
		LocalBroadcastManager.getInstance(context).registerReceiver(mReceiver, filter);
	}

	@Override
	protected void onDetachedFromWindow() {
		LocalBroadcastManager.getInstance(context).unregisterReceiver(mReceiver);
		super.onDetachedFromWindow();
	}

	/**
	 * Queues a suggestion request for the keyword. The head of the queue is started when it has not
	 * run yet; the others start one after another as each finishes.
	 */
	public void loadSuggestions(String keyword) {
		synchronized (queueLock) {
			// Every call queues a new item. The head is started only if its status is still
			// PENDING: an AsyncTask can be executed just once, and a second execute throws
			// IllegalStateException. So typing "a" then "ab" starts "a" at once and leaves "ab"
			// waiting behind it.
			taskQueue.offer(new DropDownQueueItem(this, new DropDownTask(this), keyword));
			DropDownQueueItem head = taskQueue.peek();
			if (head.task.getStatus() == AsyncTask.Status.PENDING) {
				head.task.execute(head.keyword);
			}
		}
	}

	/**
	 * Runs on the request thread after a suggestion answer was parsed: the history words that
	 * contain the keyword, then the suggested apps.
	 */
	void updateDropDownItems(String keyword) {
		// History matches come first, then the server's apps, so two history matches and three
		// apps give two history rows followed by three suggestion rows.
		List<DropDownBoxItemInfo> items = new ArrayList<DropDownBoxItemInfo>();
		for (String word : historyManager.getHistoryMatchList(keyword)) {
			// A history word is wrapped in a bean holding only its name, so the adapter can show
			// both kinds of row through getName.
			BaseAppInfoBean history = new BaseAppInfoBean();
			history.setName(word);
			items.add(new DropDownBoxItemInfo(history, SearchItemStateType.FREE_STATE, DropDownBoxItemState.HISTORY_STATE));
		}
		synchronized (resultLock) {
			if (searchResult.getSearchAppInfoList() != null) {
				for (BaseSearchResultListBean result : searchResult.getSearchAppInfoList()) {
					// Results without content info are skipped and add no row.
					if (result.getContentInfo() != null) {
						items.add(new DropDownBoxItemInfo(result.getContentInfo(), SearchItemStateType.FREE_STATE,
								DropDownBoxItemState.ASSOCIATED_WORDS_STATE));
					}
				}
			}
		}
		// The list is replaced as a whole rather than changed in place; this method does not hand
		// it to the adapter.
		dropDownItems = items;
		mLoaded = true;
	}

	public boolean isLoaded() {
		return mLoaded;
	}
}
