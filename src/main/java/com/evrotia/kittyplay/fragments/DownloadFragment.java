/*
 * Hosts a two-page download manager: a ViewPager holds a downloading list page and a downloaded
 * expandable list page, and the title bar's tab container follows the pager's scroll events. The
 * shared DownloadControl singleton is bound to this fragment in onActivityCreated. It holds the
 * item list, the edit-mode flag, the selected group index and the child delete list, which the
 * click, expand, collapse, menu and back-key handlers read and change. showEditView shows the edit
 * bar and locks paging, and cancalEditMode undoes both and clears the selection. The inner pager
 * adapter creates each page's view on first use and keeps it in a field for reuse.
 */
package com.evrotia.kittyplay.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.kittyplay.base.menu.DownloadSelectMenu;
import com.evrotia.kittyplay.detail.DetailDownloadDataBean;
import com.evrotia.kittyplay.detail.FontManager;
import com.evrotia.kittyplay.download.view.DownLoadListView;
import com.evrotia.kittyplay.download.view.DownloadedView;
import com.evrotia.kittyplay.download.view.ScrollableViewPager;
import com.evrotia.kittyplay.downloadmanager.imageLoad.AsyncImageManager;
import com.evrotia.kittyplay.home.HomePlayTabContainer;
import com.evrotia.kittyplay.manager.DownloadBaseInfo;
import com.evrotia.kittyplay.manager.DownloadControl;
import com.evrotia.kittyplay.manager.IManageClickListener;
import com.evrotia.kittyplay.manager.KittyplayManagerAdapter;
import com.evrotia.kittyplay.manager.bean.KittyplayManagerBean;
import com.kittyplay.ex.R;

public class DownloadFragment extends PageFragment implements
		ExpandableListView.OnGroupCollapseListener,
		ExpandableListView.OnGroupExpandListener,
		ExpandableListView.OnGroupClickListener, IManageClickListener {
	/**
	 * Page indexes shared by showTab, the pager adapter and the count badge: 0 is the downloading
	 * list and 1 is the downloaded list.
	 */
	private static final int TAB_DOWNLOADING = 0;
	private static final int TAB_DOWNLOADED = 1;
	private DownloadControl mDownloadControl = null;
	private DownLoadListView mDownLoadListView;
	private DownloadedView mDownloadedView;
	private KittyplayManagerAdapter mAdapter;
	private View mEditView;
	private ImageView mPullDownImage;
	private TextView mSelectUnselectTextView;
	private View mBtnDeleteView;
	private LinearLayout mSelectUnselectLayout;
	private LinearLayout mEditFinishLayout;
	private DownloadSelectMenu mMenu;

	private ScrollableViewPager mViewPager = null;
	private HomePlayTabContainer mTabContainer = null;
	/**
	 * Read only at the end of onInitViewBinders, so setting it after the views are bound does not
	 * move the pager; call showTab for that. True selects the downloading page.
	 */
	private boolean mShowListTab = false;

	public static DownloadFragment newInstance(String param) {
		DownloadFragment fragment = new DownloadFragment();
		return fragment;
	}

	public void setShowListTab(boolean shoListTab) {
		mShowListTab = shoListTab;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The control gets this fragment and the context before its own activity-created and
		// resume hooks run. The adapter is built from the control's list before those hooks, so
		// any notifyDataSetChanged they cause reaches an adapter instead of being skipped by its
		// null check.
		super.onActivityCreated(savedInstanceState);
		mDownloadControl = DownloadControl.getInstance();
		mDownloadControl.setmDownloadFragment(this);
		mDownloadControl.setmContext(mContext);
		mAdapter = new KittyplayManagerAdapter(this,
				mDownloadControl.getmList());
		mDownloadControl.onActivityCreated();
		switchToData();
		mDownloadControl.onResume();
		showUserAgreementDialog();
	}

	@Override
	public void rebindActionBar() {
		mPageFragmentHost.updateTitle(mContext.getResources().getString(
				R.string.gomarket_appgame_menu_item_downloadmanager));
		mPageFragmentHost
				.updateTitleType(8);
		setTitleBarClassBg(true);
		adjustPaddingTop();
		// mTabContainer is assigned in onInitViewBinders, so this needs the views bound before the
		// action bar is rebound.
		mTabContainer.setHomeStyle(false);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void showTab(boolean isDownloading) {
		// Does nothing before the pager is bound; true selects page 0 and false selects page 1.
		if (mViewPager != null) {
			if (isDownloading) {
				mViewPager.setCurrentItem(TAB_DOWNLOADING);
			} else {
				mViewPager.setCurrentItem(TAB_DOWNLOADED);
			}
		}
	}

	@Override
	public void onDestroy() {
		// mAdapter is cleared first, so notifyDataSetChanged calls that arrive during teardown do
		// nothing. The downloaded page and the control release their state before the base class
		// is destroyed.
		mAdapter = null;
		if (mDownloadedView != null) {
			mDownloadedView.onDestroy();
			mDownloadedView = null;
		}
		if (mDownloadControl != null) {
			mDownloadControl.onDestroy();
		}
		AsyncImageManager.onDestory();
		super.onDestroy();
	}

	@Override
	protected void onInitViewBinders() {
		FontManager.getInstance(mContext);
		mEditView = mDataView
				.findViewById(R.id.kittyplay_manager_title_edit);
		mPullDownImage = (ImageView) mDataView
				.findViewById(R.id.kittyplay_manager_pull_down);
		mSelectUnselectTextView = (TextView) mDataView
				.findViewById(R.id.select_deselcet);
		// 编辑--卸载按钮
		mBtnDeleteView = mDataView
				.findViewById(R.id.kittyplay_manager_delete);
		mViewPager = (ScrollableViewPager) mDataView
				.findViewById(R.id.viewpager);
		// The listener is a field set when the fragment is constructed, so it is already non-null
		// here.
		mViewPager.setOnPageChangeListener(mOnPageChangeListener);
		mTabContainer = getTitleBar().getTabContainer();

		mBtnDeleteView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDownloadControl.deleteMembers();
			}
		});
		mEditFinishLayout = (LinearLayout) mDataView
				.findViewById(R.id.edit_finish_layout);
		mEditFinishLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaving edit mode resets the control's selection state; the adapter is notified
				// afterwards so the rows redraw from the cleared state.
				cancalEditMode();
				notifyDataSetChanged();
			}
		});
		mSelectUnselectLayout = (LinearLayout) mDataView
				.findViewById(R.id.select_deselcet_layout);
		mViewPager.setAdapter(new DownloadTabAdapter());

		mTabContainer.setHomeStyle(false);
		mTabContainer.setViewPager(mViewPager);
		// Applies the page chosen through setShowListTab.
		showTab(mShowListTab);
	}

	/**
	 * Passes each of the three pager callbacks unchanged to the tab container, so its indicator
	 * and selection track swipes.
	 */
	private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int state) {
			mTabContainer.onPageScrollStateChanged(state);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			mTabContainer.onPageScrolled(position, positionOffset,
					positionOffsetPixels);
		}

		@Override
		public void onPageSelected(int position) {
			mTabContainer.onPageSelected(position);
		}
	};

	public void showEditView(boolean inEditMode) {
		// Shows the edit bar but does not set the control's edit flag itself. True shows the
		// uninstall label and makes the select area unclickable. False shows a count of 1 and
		// installs the select-all menu listener. Both cases lock paging.
		mPageFragmentHost.updateTitleType(10);
		if (inEditMode) {
			mPullDownImage.setVisibility(View.INVISIBLE);
			mSelectUnselectTextView.setText(R.string.gomarket_uninstall);
			mSelectUnselectLayout.setClickable(false);
		} else {
			mPullDownImage.setVisibility(View.VISIBLE);
			mSelectUnselectTextView.setText("1 " + mContext.getResources().getString(R.string.gomarket_selected));
			mSelectUnselectLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The menu is rebuilt on every tap so its single item matches the current
					// selection: deselect all when everything is selected, otherwise select all.
					if(mDownloadControl.isSelectAll()){
						mMenu = new DownloadSelectMenu(mContext);
						int resIds[] = { R.string.gomarket_appgame_menu_item_Deselect_all };
						mMenu.setResourceIdNew(resIds);
						mMenu.setOnItemClickListener(mMenuClickListener);
					}else{
						mMenu = new DownloadSelectMenu(mContext);
						int resIds[] = { R.string.gomarket_appgame_menu_item_select_all };
						mMenu.setResourceIdNew(resIds);
						mMenu.setOnItemClickListener(mMenuClickListener);
					}
					// A detached fragment has no activity to anchor the popup, so the menu is
					// built but not shown.
					if(getActivity() != null){
						mMenu.show(mSelectUnselectLayout, getActivity());
					}
				}
			});
		}
		mEditView.setVisibility(View.VISIBLE);
		mViewPager.setCanScroll(false);
		adjustPaddingTopImmediately(false);

	}

	/**
	 * 选择"全选，取消"菜单的点击监听器
	 */
	private AdapterView.OnItemClickListener mMenuClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The clicked item's view id is matched against the two string resource ids passed to
			// setResourceIdNew. Deselect all leaves edit mode entirely. The menu is dismissed in
			// every case, including an unmatched id.
			switch (view.getId()) {
			case R.string.gomarket_appgame_menu_item_select_all:
				mDownloadControl.selectAll();
				// Relabels with the new count once select all has filled the delete list.
				setSelectUnselectTextView();
				break;
			// 取消逻辑
			case R.string.gomarket_appgame_menu_item_Deselect_all:
				cancalEditMode();
				notifyDataSetChanged();
				break;
			default:
				break;
			}
			mMenu.dismiss();
		}
	};

	@Override
	public void onChildClicked(View view, int groupPosition,
			Integer childPosition) {
		// In edit mode a tap changes the selection unless the view carries Boolean true under tag
		// key -5. Outside edit mode the tapped view is disabled and passed to the control's
		// postThread, and then the group's bean opens the child's details.
		if (mDownloadControl.ismInEditMode()) {
			Object tag = view.getTag(-5);
			if (tag == null || !(tag instanceof Boolean)
					|| !(Boolean) tag) {
				// 选择
				mDownloadControl.modifyChildDeleteList(groupPosition,
						childPosition);
				// 根据数字来设置"全选和取消"
				setSelectUnselectTextView();
				// If the change leaves the delete list empty, edit mode ends. For example, when
				// one child is selected and the tap removes it, the size is 0 and cancalEditMode
				// runs before the adapter is notified.
				if (mDownloadControl.mChildDeleteList.size() == 0) {
					cancalEditMode();
				}
				notifyDataSetChanged();
			}

		} else {
			if (view != null) {
				view.setEnabled(false);
				mDownloadControl.postThread(
						7, view);

			}
			// This also runs when view is null, and groupPosition must be within the control's
			// list.
			mDownloadControl.getmList().get(groupPosition)
					.jumpDetails(childPosition);
		}

	}
	private void setSelectUnselectTextView() {
		// The label is changed only when isSingleChecked is false. With 3 entries in the delete
		// list it reads "3 " plus the selected string; otherwise the text set by showEditView
		// stays.
		int deleteNum = mDownloadControl.mChildDeleteList.size();
		if(!mDownloadControl.isSingleChecked()){
			mSelectUnselectTextView.setText(deleteNum + " " + mContext.getResources().getString(R.string.gomarket_selected));
		}
	}
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Image loading is reset on every group tap. In edit mode it returns true, which under
		// ExpandableListView rules consumes the click so the group neither expands nor collapses.
		// The downloaded view is told which case applied.
		AsyncImageManager.getInstance().reset();

		if (DownloadControl.getInstance().mInEditMode) {
			mDownloadedView.setClicked(true);
			return true;
		}
		mDownloadedView.setClicked(false);
		return false;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		// Positions beyond the control's list are ignored. Expanding one group collapses every
		// other expanded group and clears its expand flag, so at most one group is marked
		// expanded. The expanded group's delete status is cleared.
		if (mDownloadControl.getmList().size() > groupPosition) {
			KittyplayManagerBean bean = mDownloadControl.getmList()
					.get(groupPosition);
			bean.mIsDeleteStatus = false;
			bean.mIsExpand = true;
			for (int j = 0; j < mDownloadControl.getmList().size(); j++) {
				if (groupPosition != j) {
					if (isGroupExpanded(j)) {
						collapseGroup(j);
						KittyplayManagerBean bean1 = mDownloadControl
								.getmList().get(j);
						bean1.mIsExpand = false;
					}
				}
			}
			notifyDataSetChanged();
		}
	}

	public boolean isGroupExpanded(int groupPosition) {
		// Returns false before the downloaded page exists; collapseGroup below follows the same
		// rule.
		return (mDownloadedView != null) ? mDownloadedView
				.isGroupExpanded(groupPosition) : false;
	}

	public boolean collapseGroup(int groupPosition) {
		return (mDownloadedView != null) ? mDownloadedView
				.collapseGroup(groupPosition) : false;
	}

	@Override
	public void onGroupCollapse(int groupPosition) {
		// Collapsing the group recorded by getmDeleteGroupIndex ends edit mode, because that index
		// names the group whose delete status cancalEditMode resets.
		if (mDownloadControl.getmList().size() > groupPosition) {
			KittyplayManagerBean bean = mDownloadControl.getmList().get(
					groupPosition);
			if (bean != null) {
				bean.mIsExpand = false;
				if (groupPosition == mDownloadControl.getmDeleteGroupIndex()) {
					cancalEditMode();
				}
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * 取消编辑状态
	 */
	public void cancalEditMode() {
		// The edit flag is cleared first. The title type is restored only while this fragment is
		// on top, so a covered fragment does not change the host's title. This method does not
		// notify the adapter; callers call notifyDataSetChanged afterwards.
		adjustPaddingTopImmediately(true);
		mDownloadControl.setmInEditMode(false);
		if (isOnTop()) {

				mPageFragmentHost
						.updateTitleType(8);

		}
		// The bean reset is skipped when the list is empty, the index is -1 or the index is out of
		// range; for example, a list of 3 with index 3 is skipped.
		if (mDownloadControl.getmList().isEmpty()
				|| mDownloadControl.getmList().size() <= mDownloadControl
						.getmDeleteGroupIndex()
				|| mDownloadControl.getmDeleteGroupIndex() == -1) {
		} else {
			KittyplayManagerBean bean = mDownloadControl
					.getmList()
					.get(mDownloadControl.getmDeleteGroupIndex());
			if (bean != null) {
				bean.mIsDeleteStatus = false;
			}
		}
		// -1 marks that no group is selected, which the check above relies on.
		mDownloadControl.setmDeleteGroupIndex(-1);
		mDownloadControl.getmChildDeleteList().clear();

		mEditView.setVisibility(View.GONE);

		if (mDownloadedView != null) {
			mDownloadedView
					.setBackgroundColor(mContext
							.getResources()
							.getColor(R.color.download_manager_bg));
			mDownloadedView
					.setDivider(mContext
							.getResources()
							.getDrawable(
									R.drawable.divider_drawable_20));
			mDownloadedView.refresh(true);
		}
		// Paging is unlocked again, undoing showEditView.
		mViewPager.setCanScroll(true);
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.download_fragment;
	}

	@Override
	protected void requestData() {
	}

	@Override
	protected boolean isDataReady() {
		return false;
	}

	@Override
	protected void rebindViews() {
	}

	public void loadProgress(int percent) {
		// Progress updates arriving before the downloaded page is created are dropped; the two
		// methods below follow the same rule.
		if (mDownloadedView != null) {
			mDownloadedView.loadProgress(percent);
		}
	}

	public void loadProgressFinish() {
		if (mDownloadedView != null) {
			mDownloadedView.loadProgressFinish();
		}
	}

	public void loadProgressError(int errCode) {
		if (mDownloadedView != null) {
			mDownloadedView.loadProgressError(errCode);
		}
	}

	public KittyplayManagerAdapter getmAdapter() {
		return mAdapter;
	}

	public void notifyDataSetChanged() {
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	public void setDownloadedListViewDivider(Drawable divider) {
		if (mDownloadedView != null) {
			mDownloadedView.setDivider(divider);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In edit mode a back key-down is consumed to leave edit mode. Otherwise the downloaded
		// view's keyBack runs but false is still returned, so the host handles back as well.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (mDownloadControl != null && mDownloadControl.mInEditMode) {
				cancalEditMode();
				notifyDataSetChanged();
				return true;
			}
			if (mDownloadedView != null) {
				mDownloadedView.keyBack();
			}
		}
		return false;
	}

	public void setGrayDark() {
		if (mDownloadedView != null) {
			mDownloadedView.setGrayDark();
		}
	}

	/**
	 * Fixed two-page adapter. Page views are created once and cached in fragment fields, so
	 * destroyItem only detaches them and instantiateItem adds the same instance back. Any position
	 * other than 1 yields the downloading list.
	 */
	private class DownloadTabAdapter extends PagerAdapter {

		private static final int TAG_SIZE = 2;

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			if (position == TAB_DOWNLOADED) {
				if (mDownloadedView == null) {
					mDownloadedView = (DownloadedView) View.inflate(mContext, R.layout.downloaded_tab_view, null);
					mDownloadedView.intilize(DownloadFragment.this);
					mDownloadedView.setAdapter(mAdapter);
				}
				container.addView(mDownloadedView);
				return mDownloadedView;
			} else {
				if (mDownLoadListView == null) {
					mDownLoadListView = (DownLoadListView) View.inflate(mContext, R.layout.download_list_tab_view, null);
					mDownLoadListView.initlize(DownloadFragment.this);
				}
				container.addView(mDownLoadListView);
				return mDownLoadListView;
			}
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if(object instanceof View){
				container.removeView((View)object);
			}
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getCount() {
			return TAG_SIZE;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return position == TAB_DOWNLOADING ? mContext.getString(R.string.download_list)
					: mContext.getString(R.string.downloaded);
		}

	}

	public void showDetailPage(DetailDownloadDataBean detailDataBean, DownloadBaseInfo info) {
		mNavigationManager.showDetailPage(detailDataBean, info);
	}

	public void showDownloadListNum(int num) {
		// Shows the count on the downloading tab; mTabContainer must already be bound.
		mTabContainer.showNum(TAB_DOWNLOADING, num);
	}
}
