/*
 * Keeps exactly one of three pages visible through showPage: the hot words, the drop-down or the
 * results. searchByKeyword is the path to the results page. It trims the word, writes it into the
 * box with ignoreTextChange set, hides the keyboard, records and saves the history, then starts
 * the search. One receiver hears both system connectivity changes and local hot-word searches, and
 * it is unregistered in onDestroy along with any pending handler messages.
 */
package com.calnelio.store.search;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.calnelio.store.R;
import com.calnelio.store.main.AppCenterBaseActivity;
import com.calnelio.store.search.data.HistoryRecord;
import com.calnelio.store.search.data.SearchConstants;

/**
 * 搜索界面: the search box over three pages, the hot words with the history, the suggestions
 * while typing and the results of a search. Started with "direct_start_search" to search
 * "search_word" at once; otherwise "search_word" is offered as the box's hint.
 */
public class SearchActivity extends AppCenterBaseActivity implements View.OnClickListener {

	EditText searchBox;
	Handler handler;
	/**
	 * Set just before searchByKeyword writes into the box, so the text watcher can tell that
	 * change from typing.
	 */
	boolean ignoreTextChange;
	/**
	 * Starts as "", which isValidKeyword always rejects, so the first search is never skipped as a
	 * repeat.
	 */
	String lastKeyword = "";
	HotWordsFragment hotWordsFragment;
	SearchResultFragment searchResultFragment;
	DropDownBoxFragment dropDownFragment;

	private View mClearButton;
	private View mLoadingView;
	private View mNetworkErrorView;
	/**
	 * Set only when the start word is valid and no direct search was asked for.
	 */
	private String mHintKeyword;
	private SearchActivityNetworkReceiver mReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appcenter_activity_main_search);
		handler = new SearchActivityHandler(this);
		searchBox = (EditText) findViewById(R.id.search_edit);
		searchBox.addTextChangedListener(new SearchBoxTextWatcher(this));
		searchBox.setOnEditorActionListener(new SearchBoxEditorActionListener(this));
		searchBox.setOnFocusChangeListener(new SearchBoxFocusListener(this));
		mClearButton = findViewById(R.id.clear_edit);
		mClearButton.setOnClickListener(this);
		findViewById(R.id.back_btn).setOnClickListener(this);
		findViewById(R.id.search_btn).setOnClickListener(this);
		mLoadingView = findViewById(R.id.search_loading);
		mNetworkErrorView = findViewById(R.id.search_no_network_tip);

		KeywordSelectListener keywordSelectListener = new ActivityKeywordSelectListener(this);
		LoadingStateListener loadingStateListener = new ActivityLoadingListener(this);
		hotWordsFragment = (HotWordsFragment) findViewById(R.id.appcenter_hotwords_interface);
		hotWordsFragment.keywordSelectListener = keywordSelectListener;
		hotWordsFragment.loadingStateListener = loadingStateListener;
		searchResultFragment = (SearchResultFragment) findViewById(R.id.appcenter_searchresult_interface);
		searchResultFragment.loadingStateListener = loadingStateListener;
		dropDownFragment = (DropDownBoxFragment) findViewById(R.id.appcenter_dropdownbox_interface);
		dropDownFragment.keywordSelectListener = keywordSelectListener;

		mReceiver = new SearchActivityNetworkReceiver(this);
		// The same receiver object is registered twice, with the system for connectivity and with
		// LocalBroadcastManager for hot-word searches; onDestroy unregisters both.
		registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver,
				new IntentFilter(SearchConstants.HOTWORDS_SEARCH_INTENT));

		String word = getIntent().getStringExtra(SearchConstants.SEARCH_WORD);
		// A direct search needs both the flag and a valid word. The flag with a blank word falls
		// back to the hot-words page.
		if (getIntent().getBooleanExtra(SearchConstants.DIRECT_START_SEARCH, false) && isValidKeyword(word)) {
			searchByKeyword(word);
		} else {
			if (isValidKeyword(word)) {
				mHintKeyword = word;
				searchBox.setHint(word);
			}
			showHotWordsFragment();
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
		// Drops pending messages, so none of them reaches the activity after it is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back_btn) {
			finish();
		} else if (id == R.id.clear_edit) {
			searchBox.setText("");
		} else if (id == R.id.search_btn) {
			// The raw text is passed on; onSearchSubmit handles blank input.
			onSearchSubmit(searchBox.getText().toString());
		}
	}

	/**
	 * The box's text, or when it is empty the offered hint word.
	 */
	void onSearchSubmit(String keyword) {
		// A box holding "  " with the hint "maps" searches "maps". An empty box with no hint does
		// nothing.
		if (isValidKeyword(keyword)) {
			searchByKeyword(keyword);
		} else if (mHintKeyword != null) {
			searchByKeyword(mHintKeyword);
		}
	}

	/**
	 * Puts the keyword in the box and the history, and shows its results; the same keyword again,
	 * with the box unchanged since, keeps the results shown.
	 */
	void searchByKeyword(String keyword) {
		if (!isValidKeyword(keyword)) {
			return;
		}
		// Trimmed before comparing and storing, so " maps " and "maps" count as the same keyword.
		keyword = keyword.trim();
		// A repeat returns only while results are shown. From the drop-down, for example, the same
		// keyword searches again.
		if (keyword.equals(lastKeyword) && isSearchResultShown()) {
			return;
		}
		// Set before setText, so the watcher sees the flag during that call.
		ignoreTextChange = true;
		searchBox.setText(keyword);
		lastKeyword = keyword;
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
		HistoryRecord history = HistoryRecord.getInstance(getApplicationContext());
		// The history is changed first, then written out.
		history.handleHistoryRecord(keyword);
		history.saveHistoryRecordToROM();
		showPage(searchResultFragment);
		searchResultFragment.startSearch(keyword);
	}

	boolean isValidKeyword(String keyword) {
		return keyword != null && !TextUtils.isEmpty(keyword.trim());
	}

	void setLoading(boolean loading) {
		mLoadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
	}

	void showHotWordsFragment() {
		showPage(hotWordsFragment);
		hotWordsFragment.refreshHistory();
		hotWordsFragment.reload();
	}

	void showDropDownFragment() {
		showPage(dropDownFragment);
	}

	void showClearButton(boolean show) {
		mClearButton.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	void showNetworkError(boolean show) {
		mNetworkErrorView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	boolean isHotWordsShown() {
		return hotWordsFragment.getVisibility() == View.VISIBLE;
	}

	boolean isSearchResultShown() {
		return searchResultFragment.getVisibility() == View.VISIBLE;
	}

	boolean isDropDownShown() {
		return dropDownFragment.getVisibility() == View.VISIBLE;
	}

	private void showPage(View page) {
		// Any view other than the three pages hides all of them.
		hotWordsFragment.setVisibility(page == hotWordsFragment ? View.VISIBLE : View.GONE);
		searchResultFragment.setVisibility(page == searchResultFragment ? View.VISIBLE : View.GONE);
		dropDownFragment.setVisibility(page == dropDownFragment ? View.VISIBLE : View.GONE);
	}
}
