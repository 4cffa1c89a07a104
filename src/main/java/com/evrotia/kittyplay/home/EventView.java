/*
 * Shows a pull-to-refresh, paged list of event entries for one classification type, plus a tips
 * overlay that hides for good once it has faded. updateView builds a fresh adapter from a
 * ClassificationItemBean and takes its page number, page count and type id. Scrolling past two
 * thirds of the newest batch requests the next page through mListener, and mIsLoadFinished keeps
 * one such request in flight. A pull, or the first onPageSelected, reloads page 1 through
 * checkForUpdate and rebuilds the list only when its entries differ. The layout must be inflated
 * and setHomeManager called before updateView or onPageSelected.
 */
package com.evrotia.kittyplay.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.evrotia.kittyplay.MainApp;
import com.evrotia.kittyplay.data.KtpDataLoader;
import com.evrotia.kittyplay.data.KtpDataManager;
import com.evrotia.kittyplay.data.KtpPageDataBean;
import com.evrotia.kittyplay.main.NavigationManager;
import com.evrotia.kittyplay.protocol.ClassificationItemBean;
import com.evrotia.kittyplay.protocol.ListDataBean;
import com.evrotia.kittyplay.utils.AppUtils;
import com.evrotia.kittyplay.utils.HeaderHelper;
import com.evrotia.kittyplay.utils.LogPrint;
import com.evrotia.kittyplay.widget.zrclistview.widget.HeaderViewListAdapter;
import com.evrotia.kittyplay.widget.zrclistview.widget.SimpleHeader;
import com.evrotia.kittyplay.widget.zrclistview.widget.ZrcAbsListView;
import com.evrotia.kittyplay.widget.zrclistview.widget.ZrcListView;
import com.kittyplay.ex.R;

import java.util.List;

public class EventView extends FrameLayout implements ZrcListView.OnScrollListener, HeaderHelper.IHeader,
		KtpDataLoader.ICheckForUpdate {

	private ClassificationItemBean mClassificationItemBean;
	private HomeManager mHomeManager;
	private View mTipsView;

	private EventViewAdapterEx mEventAdapter2;

	private ZrcListView mListView;
	private Context mContext;
	/**
	 * Hold the page of the last loaded batch and the total number of pages; loadNextPage compares
	 * them to decide whether to request more.
	 */
	private int mCurPage;
	private int mPageCount;
	/**
	 * Cleared before a next-page request and set again on its answer, on its error, or when no
	 * page is left, so onScroll starts at most one request at a time.
	 */
	private boolean mIsLoadFinished = true;
	/**
	 * Holds the first visible position from the previous scroll callback, so loadNextPage can tell
	 * that the list moved down.
	 */
	private int mLastFirstPosition = 0;
	private View mFooterView;
	/**
	 * Hold the data item counts, footer excluded, before and after the latest growth of the list;
	 * onScroll derives its load threshold from them.
	 */
	private int mLastCountPosition = 0;
	private int mCurrentCount = 0;
	private long mTypeId = 0;
	private Toast mToast;
	//记录是否更新过，防止多次更新。如果更新过，就不再更新了。
	private boolean mIsUpdated = false;
	/**
	 * Set once the delayed hide has been posted, so repeated page selections post it only once.
	 */
	private boolean mTipsDisappearing = false;
	protected NavigationManager mNavigationManager;
	private static final int INITIAL_DELAY_MILLIS = 300;

	public EventView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	/**
	 * Must run before updateView and onPageSelected, which use mHomeManager and mNavigationManager
	 * without a null check.
	 */
	public void setHomeManager(HomeManager homeManager) {
		mHomeManager = homeManager;
		mNavigationManager = mHomeManager.getNavigationManager();
	}

	public void updateView(ClassificationItemBean itemBean) {
		mClassificationItemBean = itemBean;
		makeEventView();
		// If the tips were shown before, they stay hidden; otherwise every update makes them
		// visible again.
		boolean b = mHomeManager.isShowedEventTips(mContext);
		mTipsView.setVisibility(b ? INVISIBLE : VISIBLE);
	}

	private void makeEventView() {
		// Nothing is built before a bean arrives. mListView must already be set by
		// onFinishInflate.
		if (mClassificationItemBean == null || mContext == null) {
			return;
		}

		List<ListDataBean> list = mClassificationItemBean.getListDataBeanList();

		mCurPage = mClassificationItemBean.getPageID();
		mPageCount = mClassificationItemBean.getPageCount();
		mTypeId = mClassificationItemBean.getTypeID();

		// A new adapter is made on every call, so rows added by paging are dropped and paging
		// restarts from the bean's own page.
		mEventAdapter2 = new EventViewAdapterEx(mContext, list, mListView);
		mEventAdapter2.setNavigationManager(mNavigationManager);

		mListView.setAdapter(mEventAdapter2);

	}

	@Override
	protected void onFinishInflate() {
		mListView = (ZrcListView) findViewById(R.id.event_listview);
		mListView.setOnScrollListener(this);

		mTipsView = findViewById(R.id.tips);

		SimpleHeader header = new SimpleHeader(mContext);
		header.setTextColor(0xffffffff);
		header.setCircleColor(0xff33bbee);
		mListView.setHeadable(header);
		// Pulling the list down, or refresh() from onPageSelected, runs checkForUpdate for the
		// current type; mTypeId stays 0 until updateView has run.
		mListView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				checkForUpdate(mTypeId);
			}
		});

		super.onFinishInflate();
	}

	public void onPageSelected(int position) {
		boolean b = mHomeManager.isShowedEventTips(mContext);
		if (b) {
			mTipsView.setVisibility(INVISIBLE);
		} else {
			tipsDisappearLater();
		}

		// Only the first selection of this page forces a refresh; later selections keep the loaded
		// data.
		if (!mIsUpdated) {
			mIsUpdated = true;
			mListView.refresh();
		}

	}

	private void tipsDisappearLater() {
		if (mTipsDisappearing) {
			return;
		}
		mTipsDisappearing = true;
		// The tips stay for 10 s, then fade out over 200 ms, and onAnimationEnd records them as
		// shown.
		postDelayed(new Runnable() {

			@Override
			public void run() {
				tipsDisappear();
			}
		}, 10000L);
	}

	private void tipsDisappear() {
		AlphaAnimation aa = new AlphaAnimation(1.0f, 0f);
		aa.setDuration(200);
		aa.setFillAfter(true);
		aa.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mTipsView.setVisibility(INVISIBLE);
				mHomeManager.setShowedEventTips(mContext);
			}
		});
		mTipsView.startAnimation(aa);
	}

	@Override
	public void onScrollStateChanged(ZrcAbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(ZrcAbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// The count changes only when rows arrived or the list was rebuilt; the previous count is
		// kept as the start of the newest batch.
		if (mListView != null
				&& mCurrentCount != mListView.getCount() - mListView.getFooterViewsCount()) {
			mLastCountPosition = mCurrentCount;
			mCurrentCount = mListView.getCount() - mListView.getFooterViewsCount();
		}

		// Loads more once the last visible row passes two thirds of the newest batch. For example,
		// growing from 0 to 20 rows gives a threshold of 0 + 19*2/3 = 12, and after 20 more rows
		// it is 20 + 12 = 32.
		if (view.getLastVisiblePosition() >= mLastCountPosition
				+ (mCurrentCount - mLastCountPosition - 1) * 2 / 3 && mIsLoadFinished) {
			mIsLoadFinished = false;
			loadNextPage();
		}

		// Recorded after loadNextPage, so that method still sees the previous first position.
		mLastFirstPosition = firstVisibleItem;
	}

	public void loadNextPage() {
		// Requests page mCurPage + 1 and shows the loading footer; mListener clears the busy state
		// when the request ends.
		if (mCurPage < mPageCount) {
			setFooterView(true);
			KtpDataManager.getInstance().queryForListClassifyData(mTypeId, mCurPage + 1, 0, 0, mListener);

		} else {
			setFooterView(false);
			// Past the last page, the toast appears only when the last data row is visible and the
			// list has scrolled down since the previous callback.
			if (mListView != null && mListView.getLastVisiblePosition() == mCurrentCount - 1
					&& mLastFirstPosition < mListView.getFirstVisiblePosition()) {
				showNoMoreToast();
			}
			mIsLoadFinished = true;
		}
	}

	/**
	 * Shared by every next-page request. Both callbacks set mIsLoadFinished first, so a failed
	 * request does not block later paging.
	 */
	private KtpDataLoader.ILoadDataListner<KtpPageDataBean> mListener = new KtpDataLoader.LoadDataListner<KtpPageDataBean>() {

		@Override
		public void onErrorResponse(VolleyError volleyError) {
			mIsLoadFinished = true;
		}

		@Override
		public void onDataListner(KtpPageDataBean data) {
			mIsLoadFinished = true;

			if (data != null) {
				// The answer is looked up by mTypeId; when that lookup yields null, only the busy
				// flag changes.
				ClassificationItemBean classificationItemBean = data.get(mTypeId);
				if (classificationItemBean != null) {
					mCurPage = classificationItemBean.getPageID();
					mPageCount = classificationItemBean.getPageCount();
					// Reaching the last page removes the footer at once instead of waiting for
					// another scroll.
					if (mCurPage >= mPageCount) {
						setFooterView(false);
					}
				}

				if (classificationItemBean != null && mEventAdapter2 != null) {
					List<ListDataBean> list = classificationItemBean.getListDataBeanList();
					mEventAdapter2.updateView(list);
				}
			}
		}

	};

	private void showNoMoreToast() {
		// A single Toast is created and reused for every end-of-list notice.
		if (mToast == null) {
			mToast = Toast.makeText(MainApp.getInstance(),
					R.string.gomarket_appgame_list_end_tip, Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	private void setFooterView(boolean add) {
		// The footer is inflated once and kept. Adding it first checks that no footer is present,
		// so it is never added twice.
		if (mFooterView == null) {
			LayoutInflater inflater = (LayoutInflater) MainApp.getInstance().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			mFooterView = inflater.inflate(R.layout.view_page_loading_text, null);
		}

		if (add) {
			if (mListView.getFooterViewsCount() == 0) {
				mListView.addFooterView(mFooterView, null, false);
			}
		} else {
			if (mListView.getAdapter() != null
					&& mListView.getAdapter() instanceof HeaderViewListAdapter) {
				mListView.removeFooterView(mFooterView);
			}
		}
	}

	@Override
	public void addHeader(View view) {
		// Moves the list below a header laid over this frame by setting the top margin to the
		// header's layout height. That height must be a pixel size, because a MATCH_PARENT or
		// WRAP_CONTENT constant would give a negative margin.
		ViewGroup.LayoutParams vlp = view.getLayoutParams();
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mListView.getLayoutParams();
		lp.topMargin = vlp.height;
		lp.gravity = Gravity.TOP;
		mListView.setLayoutParams(lp);
	}

	@Override
	public void checkForUpdate(final long typeID) {
		// Fetches page 1 from the network. The list is rebuilt only when the answer's entries
		// differ from the current bean, and the success text tells whether new data came.
		KtpDataManager.getInstance().queryForClassifyDataFromNetWork(typeID, 1, 0,
				0, new KtpDataLoader.LoadDataListner<KtpPageDataBean>() {

					@Override
					public void onDataListner(KtpPageDataBean data) {
						super.onDataListner(data);

						String str = MainApp.getInstance().getString(
								R.string.latest_data);
						ClassificationItemBean classify = null;
						if (data != null) {
							classify = data.getRootNode();
							if (classify != null) {
								if (!classify.equalsList(mClassificationItemBean)) {
									LogPrint.d("KtpDataLoader", "\u5237\u65b0\u7cbe\u9009=" + typeID);
									updateView(classify);
									str = MainApp.getInstance().getString(
											R.string.load_success);
								} else {
									LogPrint.d("KtpDataLoader", "\u65e0\u65b0\u6570\u636e\uff0c\u4e0d\u9700\u8981\u5237\u65b0\u7cbe\u9009=" + typeID);
								}
							}
						}
						// This is also reached for a null answer, so every successful response
						// ends the pull-to-refresh state.
						mListView.setRefreshSuccess(str);
					}

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						super.onErrorResponse(volleyError);
						// With no network the failure text names the network error; any other
						// failure reads as already up to date.
						String str = MainApp.getInstance()
								.getString(R.string.latest_data);
						// 无网络时提示网络错误
						if (!AppUtils.isNetWorkAvailable(MainApp.getInstance())) {
							str = MainApp.getInstance().getString(
									R.string.gomarket_appgame_network_error_message);
						}
						mListView.setRefreshFail(str);
					}

				}, false);
	}

}
