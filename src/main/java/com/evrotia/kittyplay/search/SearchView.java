/*
 * Runs a search page inside the title bar's search box. While the user types, it shows matching
 * search history and hot-keyword labels; on submit it asks KtpDataManager for results and swaps in
 * the result view. mSearchState allows one request at a time, and mSearchText records the keyword
 * sent. setTitleBar and setNavigationManager must be called before onCreateView, which wires the
 * box's listeners and creates the SearchViewManager. onResume and onPause swap the title bar's
 * search-button handler, and onDestroy unhooks everything this view attached.
 */
package com.evrotia.kittyplay.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.calnelio.store.search.SearchActivity;
import com.evrotia.kittyplay.MainApp;
import com.evrotia.kittyplay.data.HotLabelBean;
import com.evrotia.kittyplay.data.KtpDataLoader;
import com.evrotia.kittyplay.data.KtpDataManager;
import com.evrotia.kittyplay.data.bean.SearchResultBean;
import com.evrotia.kittyplay.fragments.SearchFragment;
import com.evrotia.kittyplay.fragments.TabBrowserFragment;
import com.evrotia.kittyplay.main.NavigationManager;
import com.evrotia.kittyplay.statistics.RealTimeStatisticsUtil;
import com.evrotia.kittyplay.utils.AppUtils;
import com.evrotia.kittyplay.utils.ErrorStrings;
import com.evrotia.kittyplay.utils.ExceptionUtils;
import com.evrotia.kittyplay.utils.LogPrint;
import com.evrotia.kittyplay.utils.ScreenUtils;
import com.evrotia.kittyplay.utils.SearchUtil;
import com.evrotia.kittyplay.utils.SearchViewManager;
import com.evrotia.kittyplay.views.IPageEvent;
import com.evrotia.kittyplay.views.SearchContentView;
import com.evrotia.kittyplay.views.SearchListView;
import com.evrotia.kittyplay.views.TitleBar;
import com.evrotia.kittyplay.widget.zrclistview.widget.ZrcListView;
import com.kittyplay.ex.R;

import java.util.List;
import java.util.Random;

/**
 * Receives title-bar edit events through TitleBar.IEditTextEventHandler; onCreateView registers
 * this object as the search box's text watcher, click listener and editor-action listener.
 */
public class SearchView extends RelativeLayout implements TitleBar.IEditTextEventHandler {
	public static final String TAG = "SearchView";
	public static final boolean DEBUG = true;
	private SearchListView mHistoryListView = null;
	/**
	 * Keyword of the last request started by searchApps. Reset to empty by fillUpSearchKeyword,
	 * afterTextChanged and both reply callbacks; a search for the keyword still recorded here only
	 * reshows the results.
	 */
	private String mSearchText = "";
	private NavigationManager mNavigationManager;
	/* 搜索历史的底部布局 */
	private SearchHistoryFooterView mHistoryFooterView = null;
	/* 返回时的标记位 */
	private boolean mBackFromDetail = false;
	/* 当前网络请求状态标记位 */
	private boolean mSearchState = false;
	/* 自己是否attach到Windows上 */
	private boolean mAttachedToWindow = false;
	/**
	 * A tapped history row is searched only when its tag is a SearchHistoryBean with a non-blank
	 * keyword. The trimmed keyword is saved on a background thread so the write stays off the UI
	 * thread, while the search starts at once.
	 */
	private ZrcListView.OnItemClickListener mItemClickListener = new ZrcListView.OnItemClickListener() {
		@Override
		public void onItemClick(ZrcListView parent, View view, int position, long id) {
			Object tag = view.getTag();
			String keyword = null;
			if (tag != null) {
				if (tag instanceof SearchHistoryBean) {
					SearchHistoryBean searchHistoryBean = (SearchHistoryBean) tag;
					keyword = searchHistoryBean.mKeyword;
				}
				if (keyword != null && !keyword.trim().equals("")) {
					showHistoryView(false);
					mTitleBar.showIM(false);
					final String text = keyword;
					new Thread("saveSearchHistory") {
						@Override
						public void run() {
							KtpDataManager.getInstance().saveSearchHistory(text.trim());
						};
					}.start();
					searchApps(keyword.trim());
				}
			}
		}
	};

	/**
	 * Works like a history tap but does not save the keyword to history; the tag is the
	 * HotLabelBean set in drawHotLabel.
	 */
	private OnClickListener mHotLabelItemClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			HotLabelBean label = (HotLabelBean) view.getTag();
			if (label != null) {
				String keyword = label.getName();
				if (keyword != null && !keyword.trim().equals("")) {
					showHistoryView(false);
					mTitleBar.showIM(false);
					searchApps(keyword.trim());
				}
			}
		}
	};

	private LinearLayout mHotLabel;
	private Random mRandom = new Random();
	private int mEntranceTypeid;

	public SearchView(Context context) {
		super(context);
	}

	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private TitleBar mTitleBar;

	public void setTitleBar(TitleBar titleBar) {
		mTitleBar = titleBar;
	}

	public void setNavigationManager(NavigationManager navigationManager) {
		mNavigationManager = navigationManager;
	}

	/**
	 * Kept for requestLoad and result-page navigation; forwarded to the manager only when one
	 * already exists.
	 */
	public void setEntranceTypeId(int id) {
		mEntranceTypeid = id;
		if (mSearchViewManager != null) {
			mSearchViewManager.setEntranceTypeId(id);
		}
	}

	/**
	 * Needs mTitleBar and mNavigationManager set first. The whole setup is skipped when returning
	 * from a detail page, so the box text and results stay as they were.
	 */
	public void onCreateView() {
		if (!mBackFromDetail) {

			/* 设置编辑框 */
			mEditText = mTitleBar.getSearchEditText();
			// The watcher comes off before the box is cleared so the clear fires none of this
			// view's text callbacks; adding it back afterwards also keeps it from being registered
			// twice.
			mEditText.removeTextChangedListener(this);
			mEditText.setText("");
			mEditText.setSelection(0);
			mEditText.addTextChangedListener(this);
			mEditText.setOnClickListener(this);
			mEditText.setOnEditorActionListener(this);
			/* 设置删除键 */
			mDelete = mTitleBar.getDeleteView();
			mDelete.setOnClickListener(this);
			mDelete.setVisibility(View.GONE);
			
			/* 隐藏输入法 */
			mTitleBar.showIM(false);
			/* 设置 SearchViewManager和接口*/
			mSearchViewManager = new SearchViewManager(getContext(), mNavigationManager);
			mSearchViewManager.setSearchListener(mSearchListener);
			// Starts in the suggestion state for the now-empty box.
			fillUpSearchKeyword();
			// The callback is registered before the query starts so its success or failure reaches
			// mHotLabelResponse.
			SearchUtil.getInstance().addHotLabelResponse(mHotLabelResponse);
			SearchUtil.getInstance().startQueryHotLabel();
		}
	}
	/**
	 * Keeps the section hidden whenever mHotContent has no children, whatever show says.
	 * drawHotLabel always adds the app-search label, so after a draw the section follows show.
	 */
	private void showHotLabel(boolean show) {
		if (mHotLabel != null) {
			if(mHotContent.getChildCount()==0){
				mHotLabel.setVisibility(View.GONE);
			}else{
				mHotLabel.setVisibility(show ? View.VISIBLE : View.GONE);
			}
		}
	}

	private void showHistoryView(boolean show) {
		if (mHistoryListView != null) {
			mHistoryListView.setVisibility(show ? View.VISIBLE : View.GONE);
		}
		if (mHistoryFooterView != null) {
			mHistoryFooterView.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 显示搜索结果视图
	 */
	private void showSearchResultView(boolean show) {
		if (mContentScrollView != null) {
			mContentScrollView.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Child views can only be found by id once inflation has finished.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initHistoryListView();
		initSearchResultListView();
		initOtherLayout();
	}

	private void initHistoryListView() {
		mHistoryListView = (SearchListView) findViewById(R.id.search_history);
		mHistoryFooterView = (SearchHistoryFooterView) findViewById(R.id.clear);
		mHotLabel = (LinearLayout) findViewById(R.id.hot_label_ll);
		mHistoryFooterView.viewGone();
		mHistoryAdapter = new SearchHistoryAdapter(getContext(), this);
		mHistoryListView.setAdapter(mHistoryAdapter);
		mHistoryListView.setOnItemClickListener(mItemClickListener);
		// The footer's Boolean tag holds its mode: false expands the list to all history on tap,
		// true clears history. switchToClearHistory keeps the tag and the title in step.
		mHistoryFooterView.setTag(false);
		mHistoryFooterView.setOnButtonClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cast needs the tag to be a Boolean, which initHistoryListView and
				// switchToClearHistory both ensure.
				if ((Boolean) v.getTag()) {
					KtpDataManager.getInstance().cleanSearchHistory();
					fillUpSearchKeyword();
				} else 
				{
					mHistoryAdapter.switchAllData();
					switchToClearHistory(true);
				}
			}
		});
		
		mHotContent = (LinearLayout) findViewById(R.id.hot_label);
		// Draws whatever labels SearchUtil already holds; a later successful query redraws through
		// mHotLabelResponse.
		drawHotLabel();
		showHotLabel(true);
	}

	private void initOtherLayout() {
		mLoadingView = findViewById(R.id.loading);
	}

	private void initSearchResultListView() {
		mTipsView = (TextView) findViewById(R.id.tips);
		mContentScrollView = (SearchContentView) findViewById(R.id.content);

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reloads history suggestions on each edit, except while a request is in flight, so the
		// keyword searchApps writes into the box does not bring the history list back.
		if ((null == s || !s.equals(mSearchText)) && !mSearchState) {
			fillUpSearchKeyword();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// When the trimmed text differs from the recorded keyword, the loader's key and page are
		// reset and mSearchText is cleared. The spinner is left alone while a request is running.
		if (s != null && !s.toString().trim().equals(mSearchText)) {
			if (!mSearchState) {
				removeCommonProgress();
			}
			mSearchResultLoader.clear();
			setSearchText("");
		}
		// The delete button is shown only while the box holds text.
		if (s == null || s.length() == 0) {
			mDelete.setVisibility(View.GONE);
		} else {
			mDelete.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 软键盘输入流
	 */
	private EditText mEditText;
	private ImageView mDelete;
	private SearchHistoryAdapter mHistoryAdapter;
	private TextView mTipsView;
	private SearchContentView mContentScrollView;
	private View mLoadingView;

	// 填充搜索关键词
	public void fillUpSearchKeyword() {
		// Returns the page to its suggestion state. It clears the recorded keyword and the request
		// flag, hides results, tip and spinner, and reloads history matching the current box text.
		setSearchText("");
		showHistoryView(true);
		showHotLabel(true);
		showSearchResultView(false);
		removeCommonProgress();
		showTip(false);
		mSearchState = false;
		mSearchHistoryLoader.queryForSearchKeyWords(mTitleBar.getSearchText(), 1);
	}

	/**
	 * Reads local history matching the title bar's current search text.
	 */
	public List<SearchHistoryBean> updateSearchKeyWord() {
		return KtpDataManager.getInstance()
				.getLocalSearchHistory(mTitleBar.getSearchText());
	}

	public void showHistoryFooterView(boolean state) {
		// The footer is shown only when state is true and the adapter reports isMax. If the
		// adapter exists but is not at its maximum, the footer is hidden whatever state says.
		if (mHistoryAdapter != null && !mHistoryAdapter.isMax()) {
			mHistoryFooterView.viewGone();
		} else if (mHistoryFooterView != null) {
			if (state) {
				mHistoryFooterView.viewVisible();
			} else {
				mHistoryFooterView.viewGone();
			}
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// The keyboard's search key runs the same handler as the title bar's search button;
		// returning true consumes the action.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			mClickSearchListener.onClick();
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View view) {
		// Clicks from views with any other id are ignored.
		switch (view.getId()) {
		case R.id.delete:
			reset();
			break;
		case R.id.query_key:
			fillUpSearchKeyword();
			break;
		}
	}

	/**
	 * Cancels any request, which also releases the request flag. It then detaches every listener
	 * this view put on title-bar widgets and unregisters the hot-label callback.
	 */
	public void onDestroy() {
		mSearchResultLoader.cancelRequest();
		mTitleBar.setSearchButtonIcon(R.drawable.action_bar_search);
		EditText searchTextView = mTitleBar.getSearchEditText();
		searchTextView.removeTextChangedListener(this);
		searchTextView.setOnFocusChangeListener(null);
		searchTextView.setOnClickListener(null);
		searchTextView.setOnEditorActionListener(null);
		mTitleBar.getDeleteView().setOnClickListener(null);
		mTitleBar.showIM(false);
		mHistoryFooterView.setOnButtonClickListener(null);
		mTitleBar.setOnClickSearchListener(null);
		if (mHistoryListView != null) {
			mHistoryListView.removeFooterView(mHistoryFooterView);
			mHistoryListView.setAdapter(null);
		}
		if (mContentScrollView != null) {
			mContentScrollView.clearAll();
		}
		SearchUtil.getInstance().removeHotLabelResponse();
	}

	/**
	 * Submits the box text. A non-empty keyword is saved to history on a background thread, with
	 * any failure only logged. See-more is turned off so the reply is shown with the manager's
	 * getView() rather than a single-type view.
	 */
	private TitleBar.OnClickSearchListener mClickSearchListener = new TitleBar.OnClickSearchListener() {
		@Override
		public void onClick() {
			// The result view is shown first; searchApps hides it again when the keyword is blank.
			showSearchResultView(true);
			showHistoryView(false);
			mTitleBar.showIM(false);
			final String key = mTitleBar.getSearchText();
			if (!TextUtils.isEmpty(key)) {
				new Thread("saveSearchHistory") {
					@Override
					public void run() {
						try {
							KtpDataManager.getInstance().saveSearchHistory(key);
						} catch (Exception e) {
							ExceptionUtils.printStackTrace(e);
						}
					};
				}.start();
			}
			mSearchViewManager.setSeeMore(false);
			searchApps(key);
		}
	};
	/**
	 * 历史记录
	 */
	private SearchHistoryLoader mSearchHistoryLoader = new SearchHistoryLoader();
	/**
	 * Loads history in two steps. Local matches replace the adapter's content at once, then remote
	 * matches are appended when they arrive; remote errors are ignored.
	 */
	private class SearchHistoryLoader {
		private KtpDataLoader.ILoadDataListner<List<SearchHistoryBean>> mLoadDataListner = new KtpDataLoader.LoadDataListner<List<SearchHistoryBean>>() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}

			@Override
			public void onDataListner(List<SearchHistoryBean> keywords) {
				// The second argument tells the adapter whether the box currently holds text.
				mHistoryAdapter.append(keywords, !TextUtils.isEmpty(mEditText.getText()));
			}
		};

		public void queryForSearchKeyWords(String key, int to) {
			if (DEBUG) {
				LogPrint.d(TAG, "queryForSearchKeyWords key=" + key);
			}
			List<SearchHistoryBean> localKeywords = KtpDataManager.getInstance()
					.getLocalSearchHistory(key);
			mHistoryAdapter.update(localKeywords, !TextUtils.isEmpty(mEditText.getText()));
			// Remote query for the same key, with 0 and the caller's page passed through.
			KtpDataManager.getInstance().queryForSearchKeyWords(key, 0, to, mLoadDataListner);
		}
	}
	
	
	private void searchApps(String text) {
		searchApps(text, 0);
	}

	/**
	 * Does nothing while a request is in flight. Text is trimmed first, so "  cat " is searched as
	 * "cat". Blank text shows a toast and returns to history with its footer hidden. The recorded
	 * keyword only reshows results; any other keyword starts a page-1 request.
	 */
	private void searchApps(String searchText, int type) {
		if (!mSearchState ) {
			mSearchState = true;
			if (searchText != null) {
				searchText = searchText.trim();
			}
			if (null == searchText || searchText.equals("")) {
				Toast.makeText(MainApp.getInstance(),
						R.string.gomarket_apps_management_search_word_null,
						Toast.LENGTH_LONG).show();
				showSearchResultView(false);
				removeCommonProgress();
				showTip(false);
				showHistoryView(true);
				if (null != mHistoryFooterView) {
					mHistoryFooterView.setVisibility(View.GONE);
				}
				mSearchState = false;
			} else if (searchText.equals(mSearchText)) {
				mSearchState = false;
				showSearchResultView(true);
			} else {
				// The box is written before setSearchText. afterTextChanged therefore sees the new
				// text differ from the old keyword, resets the loader and clears mSearchText
				// without hiding the spinner, because the flag is already set; setSearchText then
				// records the new keyword.
				showCommonProgress();
				mTitleBar.getSearchEditText().setText(searchText);
				mTitleBar.getSearchEditText().setSelection(searchText.length());
				mTitleBar.getSearchEditText().clearFocus();
				mSearchViewManager.resetData();
				showSearchResultView(true);
				setSearchText(searchText);
				mSearchResultLoader.queryForSearchContent(searchText, type, 0, 1);
			}

		}
	}
	/**
	 * Holds the parameters of the last request so requestLoad can send them; both reply callbacks
	 * release the request flag.
	 */
	private SearchResultLoader mSearchResultLoader = new SearchResultLoader();
	private class SearchResultLoader implements IPageEvent {
		private String mKey;
		private int mType;
		private int mFeety;
		private int mPageid;

		private KtpDataLoader.ILoadDataListner<SearchResultBean> mLoadDataListner = new KtpDataLoader.LoadDataListner<SearchResultBean>() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On failure the flag and keyword are cleared, the spinner is hidden and the
				// message goes to the top SearchFragment.
				mSearchViewManager.setSeeMore(false);
				mSearchState = false;
				setSearchText("");
				removeCommonProgress();
				switchToError(ErrorStrings.get(getContext(),error));
				// Statistics are sent only when the page id is at most 2, which includes the page
				// 1 that searchApps requests.
				if (mPageid <= 2) {
					RealTimeStatisticsUtil.upLoadSearchContentStatistic(getContext(), mKey, false);
				}
			}

			@Override
			public void onDataListner(SearchResultBean data) {
				// Replies that arrive after the flag was released, by cancelRequest,
				// fillUpSearchKeyword or finishSearch, are dropped.
				if (mSearchState) {
					mSearchState = false;
					setSearchText("");
					mSearchViewManager.update(data.getListDataBeans());
					mContentScrollView.clearAll();
					// An empty result shows the tip in place of the result view.
					if (mSearchViewManager.getDataSize() == 0) {
						showTip(true);
						showSearchResultView(false);
					} else {
						mContentScrollView.addChildView(
								mSearchViewManager.isSeeMore() ? mSearchViewManager.getView(mType, 0)
										: mSearchViewManager.getView(), new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
						// In see-more mode the type's model gets paging data, and its list footer
						// is removed once the last page is reached, for example page 3 of 3.
						if (mSearchViewManager.isSeeMore()) {
							ISearchView model = mSearchViewManager.getSearchViewModleByType(mType);
							if (model != null) {
								model.prePageCount(mKey, data.getPageId(), data.getPageCount());
								if (data.getPageId() >= data.getPageCount()) {
									model.mList.setFooterView(false);
								}
							}
						}
						showSearchResultView(true);
						showTip(false);
						showHistoryView(false);
					}
					removeCommonProgress();
					mSearchViewManager.setSeeMore(false);
					// The search counts as successful only when the returned list is non-null and
					// non-empty.
					if (mPageid <= 2) {
						boolean search_fail = true;
						List<?> result = data.getListDataBeans();
						if (result != null && !result.isEmpty()) {
							search_fail = false;
						}
						RealTimeStatisticsUtil.upLoadSearchContentStatistic(getContext(), mKey,
								!search_fail);
					}

				}
			}

		};

		/**
		 * Stores the parameters before sending, so requestLoad and the reply callbacks read this
		 * request's values.
		 */
		public void queryForSearchContent(String key, int type, int feaTy, int pageid) {
			this.mKey = key;
			this.mType = type;
			this.mFeety = feaTy;
			this.mPageid = pageid;
			requestLoad();
		}

		private void requestLoad() {
			KtpDataManager.getInstance().queryForSearchContent(mKey, mType, mFeety, mPageid, mEntranceTypeid,
					mLoadDataListner);
		}

		@Override
		public void loadNextPage() {
		}

		/**
		 * Called from afterTextChanged: the next request starts again from page 1 with no key.
		 */
		public void clear() {
			mPageid = 1;
			mKey = "";
		}

		public void cancelRequest() {
			// The flag is released even if no request is running.
			mSearchState = false;
			KtpDataManager.getInstance().cancelSearchContentRequest();
		}

	}

	private void setSearchText(String text) {
		mSearchText = text;
	}

	public void onResume() {
		// Except when returning from a detail page, the title bar's search button submits through
		// this view.
		if (!mBackFromDetail) {
			mTitleBar.setOnClickSearchListener(mClickSearchListener);
			mTitleBar.showIM(false);
		}
		// The detail-return flag lasts for one resume only.
		mBackFromDetail = false;

	}

	public void onPause() {
		// While this page is paused, the title bar's search button opens the search page instead.
		// It passes the top fragment's type id when that fragment is a TabBrowserFragment, and 0
		// otherwise.
		if (!mBackFromDetail) {
			mTitleBar.setOnClickSearchListener(null);
			mTitleBar.setOnClickSearchListener(new TitleBar.OnClickSearchListener() {
				@Override
				public void onClick() {
					Fragment topFragment = mNavigationManager.getTopFragment();
					int typeId = 0;
					if (topFragment instanceof TabBrowserFragment) {
						typeId = ((TabBrowserFragment)topFragment).getTypeID();
					}
					mNavigationManager.showSearchPage(mTitleBar, typeId);
				}
			});
		}
	}

	/**
	 * Ends the request state and shows the tip only when the manager holds no data.
	 */
	public void finishSearch() {
		mSearchState = false;
		removeCommonProgress();
		mTipsView.setVisibility(mSearchViewManager.getDataSize() > 0 ? View.GONE : View.VISIBLE);
	}

	/**
	 * Leaves the spinner as the only visible part of the page.
	 */
	public void showCommonProgress() {
		mLoadingView.setVisibility(View.VISIBLE);
		mTipsView.setVisibility(View.GONE);
		mContentScrollView.setVisibility(View.GONE);
		showHistoryView(false);
		showHotLabel(false);
	}

	public void removeCommonProgress() {
		// Checks for null because fillUpSearchKeyword and the text callbacks can run before
		// initOtherLayout has found the view.
		if (mLoadingView != null) {
			mLoadingView.setVisibility(View.GONE);
		}
	}

	public View getHotLabel() {
		return mHotLabel;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		mAttachedToWindow = true;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mAttachedToWindow = false;
	}

	private void showTip(boolean show) {
		mTipsView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * 清空搜索框，有内容被清空时返回true
	 */
	public boolean reset() {
		// The request is cancelled before clearing, so a late reply is dropped; with the flag
		// released, the text callbacks can restore the suggestion view.
		if (mEditText != null && !TextUtils.isEmpty(mEditText.getText().toString())) {
			mSearchResultLoader.cancelRequest();
			mEditText.setText("");
			setSearchText("");
			return true;
		}
		return false;
	}
	
	/**
	 * Success redraws the labels from SearchUtil's data; failure hides the section.
	 */
	private SearchUtil.HotLabelResponse mHotLabelResponse = new SearchUtil.HotLabelResponse() {
		@Override
		public void success() {
			drawHotLabel();
		};

		@Override
		public void failure() {
			if (null != mHotContent) {
				showHotLabel(false);
			}

		}
	};
	private LinearLayout mHotContent;
	/**
	 * Lays out labels in wrapping rows. Each label's width is its text width plus 50dp; a new row
	 * starts when the current row's running width would pass the screen width minus 20dp. With a
	 * limit of 1000px and labels of 400, 400 and 300px, the first two fit (800), and the third
	 * starts row two because 1100 exceeds 1000. An empty list adds no rows.
	 */
	private void drawHotLabel() {
		mHotContent.removeAllViews();
		List<HotLabelBean> hotLabels = SearchUtil.getInstance().getHotLabels();
		if (hotLabels == null || hotLabels.isEmpty()) {

		} else {
			LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			labelParams.leftMargin = ScreenUtils.dip2px(4);
			labelParams.rightMargin = ScreenUtils.dip2px(4);

			LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			rowParams.leftMargin = ScreenUtils.dip2px(5);
			rowParams.rightMargin = ScreenUtils.dip2px(5);
			rowParams.topMargin = ScreenUtils.dip2px(5);
			rowParams.bottomMargin = ScreenUtils.dip2px(5);
			float textLenght = 0;
			int maxLength = ScreenUtils.sScreenWidth - ScreenUtils.dip2px(20);
			LinearLayout row;
			row = new LinearLayout(getContext());
			mHotContent.addView(row, rowParams);
			for (HotLabelBean hotLabel : hotLabels) {
				View v = inflate(getContext(), R.layout.search_hot_label, null);
				LinearLayout labelBg = (LinearLayout) v
						.findViewById(R.id.label_bg);
				TextView label = (TextView) v.findViewById(R.id.label);
				labelBg.setBackgroundResource(R.drawable.guys_search_bg);
				label.setText((hotLabel.getName() == null ? ""
						: (hotLabel.getName())));
				label.setTextColor(getRandomColor());
				float len = AppUtils.getTextViewLength(label, label.getText().toString())
						+ ScreenUtils.dip2px(50);

				v.setOnClickListener(mHotLabelItemClickListener);
				v.setTag(hotLabel);
				// 当前行放不下时换到新的一行
				if (maxLength < textLenght + len) {
					// A new row starts its running width at this label's own width.
					row = new LinearLayout(getContext());
					row.addView(v, labelParams);
					mHotContent.addView(row, rowParams);
					textLenght = len;
				} else {
					row.addView(v, labelParams);
					textLenght += len;
				}
			}

		}
		// The app-search label is always added last, so mHotContent never ends a draw empty.
		drawAppSearchLabel();
	}
	/**
	 * Draws a larger label, 2dp above the default text size, with its own colour and background;
	 * tapping it opens SearchActivity.
	 */
	private void drawAppSearchLabel(){
		View v = inflate(getContext(), R.layout.search_hot_label, null);
		LinearLayout labelBg = (LinearLayout) v
				.findViewById(R.id.label_bg);
		TextView label = (TextView) v.findViewById(R.id.label);
		label.setText(getResources().getString(R.string.search_App_label));
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, label.getTextSize()+ScreenUtils.dip2px(2));
		label.setTextColor(Color.parseColor("#55BCD3"));
		labelBg.setBackgroundResource(R.drawable.app_search_bg);
		labelBg.setPadding(ScreenUtils.dip2px(30), ScreenUtils.dip2px(10), ScreenUtils.dip2px(30), ScreenUtils.dip2px(10));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = ScreenUtils.dip2px(5);
		params.rightMargin = ScreenUtils.dip2px(5);
		params.topMargin = ScreenUtils.dip2px(15);
		params.bottomMargin = ScreenUtils.dip2px(15);
		mHotContent.addView(v, params);
		v.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent searchIntent = new Intent(getContext(), SearchActivity.class);
				getContext().startActivity(searchIntent);
			}
		});
	}
	
	private int[] mColors = new int[]{Color.parseColor("#fafafa"),Color.parseColor("#ffb3d0"),Color.parseColor("#78b5ff"),Color.parseColor("#77fa73"),Color.parseColor("#49f3fd"),Color.parseColor("#ffec50")};
	/**
	 * Picks an index from 0 to length minus 1 with equal chance, so each label gets one of the six
	 * colours.
	 */
	private int getRandomColor(){
			int length = mColors.length;
			int random = mRandom.nextInt(length);
			return mColors[random];
	}
	
	private SearchViewManager mSearchViewManager;
	/**
	 * Opens the result page for one type with the box text, the chosen keyword and the entrance
	 * type id, after hiding the spinner and turning see-more off.
	 */
	private SearchViewManager.ISearchListener mSearchListener = new SearchViewManager.ISearchListener() {
		@Override
		public void onCallAllSearch(String keyword, int type) {
			removeCommonProgress();
			mSearchViewManager.setSeeMore(false);
			String searchWords = mEditText.getText().toString();
			mNavigationManager.showSearchResultPage(searchWords, keyword, type, mEntranceTypeid);
		}
	};

	private void switchToError(String msg) {
		// The message is shown only when the top fragment is a SearchFragment; otherwise it is
		// dropped.
		Fragment topFragment = mNavigationManager.getTopFragment();
		if (topFragment instanceof SearchFragment) {
			((SearchFragment) topFragment).switchToError(msg);
		}
	}

	public void refresh() {
		// Re-runs the search for the box text; this does nothing while a request is running.
		searchApps(mEditText.getText().toString());
	}

	public void switchToClearHistory(boolean isClear) {
		// true sets the footer to clear mode (clean title, trash icon shown, tag true), so the
		// next tap wipes history; false sets the see-all mode with the icon hidden.
		if (isClear) {
			mHistoryFooterView.setTitle(R.string.gomarket_appgame_clean_search_history);
			mHistoryFooterView.trashGone(false);
			showHistoryFooterView(true);
			mHistoryFooterView.setTag(true);
		} else {
			mHistoryFooterView.setTitle(R.string.search_see_all_searchhistory);
			mHistoryFooterView.trashGone(true);
			showHistoryFooterView(true);
			mHistoryFooterView.setTag(false);
		}
	}
}
