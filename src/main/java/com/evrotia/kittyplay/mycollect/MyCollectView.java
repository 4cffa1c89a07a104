/*
 * Frame layout holding the expandable list of favorite categories and a loading overlay above it.
 * MyCollectMananger drives it through setAdapter and the loadProgress, loadProgressFinish and
 * loadProgressError methods. It also registers itself as the adapter's click listener and the
 * list's expand and collapse listener. A child click opens the detail page through
 * mNavigationManager when the network is available, and expanding a group collapses all others.
 */
package com.evrotia.kittyplay.mycollect;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.kittyplay.MainApp;
import com.evrotia.kittyplay.detail.DetailDownloadDataBean;
import com.evrotia.kittyplay.main.NavigationManager;
import com.evrotia.kittyplay.manager.DownloadBaseInfo;
import com.evrotia.kittyplay.manager.DownloadControl;
import com.evrotia.kittyplay.manager.IManageClickListener;
import com.evrotia.kittyplay.manager.KittyplayManagerAdapter;
import com.evrotia.kittyplay.manager.bean.KittyplayManagerBean;
import com.evrotia.kittyplay.provider.IDataBaseBean;
import com.evrotia.kittyplay.statistics.RealTimeStatisticsUtil;
import com.evrotia.kittyplay.utils.AppUtils;
import com.evrotia.kittyplay.views.CustomExpandableListView;
import com.evrotia.kittyplay.views.RotateView;
import com.kittyplay.ex.R;

import java.util.List;

public class MyCollectView extends FrameLayout implements IManageClickListener,
		ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupExpandListener {

	private KittyplayManagerAdapter mAdapter;
	private CustomExpandableListView mListView;
	private LinearLayout mLoadingLayout;
	private TextView mLoadingTextView;
	private RotateView mLoadingProgressBar;
	protected NavigationManager mNavigationManager;

	public MyCollectView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		mListView = (CustomExpandableListView) findViewById(R.id.kittyplay_manager_list);
		mLoadingLayout = (LinearLayout) findViewById(R.id.kittyplay_loading_view);
		// The overlay is clickable but has no listener, so while visible it absorbs touches before
		// they reach the list beneath it.
		mLoadingLayout.setOnClickListener(null);
		mLoadingLayout.setClickable(true);
		mLoadingTextView = (TextView) findViewById(R.id.kittyplay_loading_textview);
		mLoadingProgressBar = (RotateView) findViewById(R.id.kittyplay_loading_progressbar);
		// The listeners need mListView, so this runs only after the views have been looked up.
		intilize();
	}

	public void intilize() {
		mListView.setOnGroupCollapseListener(this);
		mListView.setOnGroupExpandListener(this);
	}

	/**
	 * Needs onFinishInflate to have run already; registering this view as the click listener
	 * routes item clicks to onChildClicked.
	 */
	public void setAdapter(KittyplayManagerAdapter adapter) {
		mAdapter = adapter;
		mListView.setmAdapter(mAdapter);
		mAdapter.setClickListener(this);
	}

	/**
	 * After this, mListView is null, so methods that touch the list must not be called.
	 */
	public void onDestroy() {
		mListView.setmAdapter(null);
		mListView = null;
	}

	public void setClicked(boolean clicked) {
		mListView.mIsClicked = clicked;
	}

	public boolean isGroupExpanded(int groupPosition) {
		return mListView.isGroupExpanded(groupPosition);
	}

	public boolean collapseGroup(int groupPosition) {
		return mListView.collapseGroup(groupPosition);
	}

	public void setDivider(Drawable divider) {
		mListView.setDivider(divider);
	}

	public void refresh(boolean needRefresh) {
		mListView.refresh(needRefresh);
	}

	public void setGrayDark() {
		mListView.setBackgroundColor(Color.BLACK);
		// Alpha 153 of 255 leaves the black background at 60% opacity.
		mListView.getBackground().setAlpha(153);
	}

	public void loadProgress(int resid) {
		mLoadingLayout.setVisibility(View.VISIBLE);
		mLoadingProgressBar.setVisibility(View.VISIBLE);
		mLoadingTextView.setTextColor(Color.WHITE);
		// A positive resid sets the text, while 0 or -1 hides the text view; loadProgressError is
		// the method that makes it visible again.
		if (resid > 0) {
			mLoadingTextView.setText(resid);

		} else {
			mLoadingTextView.setVisibility(View.GONE);

		}
	}

	public void loadProgressFinish() {
		mLoadingLayout.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);
	}

	public void loadProgressError(int resid) {
		mLoadingLayout.setVisibility(View.VISIBLE);
		mLoadingProgressBar.setVisibility(View.GONE);
		mLoadingTextView.setText(resid);
		mLoadingTextView.setTextColor(Color.WHITE);
		mLoadingTextView.setVisibility(View.VISIBLE);
		mListView.setVisibility(View.GONE);

	}

	/**
	 * Acts only while the spinner is showing and hides the overlay; an error message, shown
	 * without the spinner, stays up.
	 */
	public void keyBack() {
		if (mLoadingLayout.getVisibility() == View.VISIBLE
				&& mLoadingProgressBar.getVisibility() == View.VISIBLE) {

			loadProgressFinish();
		}
	}

	public void setNavigationManager(NavigationManager mNavigationManager) {
		this.mNavigationManager = mNavigationManager;
	}

	@Override
	public void onChildClicked(final View view, int groupPosition,
			Integer childPosition) {
		// Offline clicks are ignored without any feedback.
		if (AppUtils.isNetWorkAvailable(getContext())) {
			// Briefly disable the clicked view to block repeated clicks
			if (view != null) {
				view.setEnabled(false);
				view.postDelayed(new Runnable() {
					@Override
					public void run() {
						view.setEnabled(true);
					}
				}, 1000);
			}
			// groupPosition indexes the adapter's category list and childPosition indexes that
			// category's mList. The detail bean carries the whole child list plus the clicked
			// index.
			KittyplayManagerBean bean = mAdapter.getmList().get(groupPosition);
			if (bean != null) {
				List<Object> beanList = bean.mList;
				Object item = beanList.get(childPosition);
				DetailDownloadDataBean detailDownloadDataBean = new DetailDownloadDataBean();
				detailDownloadDataBean.setCurPosition(childPosition);
				detailDownloadDataBean.setBeanList(beanList);
				if (item != null) {
					DownloadBaseInfo info = null;
					info = DownloadControl.getInstance().returnDownloadBaseInfo(
							item, MainApp.getInstance());
					// The detail page opens only when the download info has a nonzero map id or a
					// package name.
					if (info != null
							&& (info.getmMapid() != 0 || info.getmPackageName() != null)) {
						String classFiy;
						if (item instanceof IDataBaseBean) {
							classFiy = RealTimeStatisticsUtil.getClassifyTypeByDBBean((IDataBaseBean) item);
						} else {
							// Items that are not IDataBaseBean are reported with the fixed
							// classify code "a010".
							classFiy = "a010";
						}
						// The click statistic is uploaded before the detail page is shown.
						RealTimeStatisticsUtil.upLoadDetailClick2(MainApp
								.getInstance(), info.getmMapid(), String
								.valueOf(0), 0, info.isApk(), "", classFiy);
						mNavigationManager.showDetailPage(
								detailDownloadDataBean, info);
					}
				}
			}
		}
	}

	/**
	 * Keeps at most one group open and keeps each bean's mIsExpand equal to the list state. For
	 * example, expanding group 2 while group 0 is open collapses group 0 and clears its flag, and
	 * group 2's flag is set to true. notifyDataSetChanged then redraws the rows with the new
	 * flags.
	 */
	@Override
	public void onGroupExpand(int groupPosition) {
		if (mAdapter.getmList().size() > groupPosition) {
			KittyplayManagerBean bean = mAdapter.getmList().get(groupPosition);
			if (bean != null) {
				bean.mIsExpand = true;
				for (int i = 0; i < mAdapter.getmList().size(); i++) {
					if (groupPosition != i && isGroupExpanded(i)) {
						collapseGroup(i);
						mAdapter.getmList().get(i).mIsExpand = false;
					}
				}
				mAdapter.notifyDataSetChanged();
			}
		}

	}

	@Override
	public void onGroupCollapse(int groupPosition) {

		// The size check ignores positions beyond the current list, then the bean's flag is
		// cleared and the rows are redrawn.
		if (mAdapter.getmList().size() > groupPosition) {
			KittyplayManagerBean bean = mAdapter.getmList().get(groupPosition);
			if (bean != null) {
				bean.mIsExpand = false;
				mAdapter.notifyDataSetChanged();
			}
		}
	}

}
