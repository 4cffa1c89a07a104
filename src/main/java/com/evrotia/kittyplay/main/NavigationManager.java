/*
 * Manages which fragment fills the activity's content frame and the order in which pages stack up.
 * Every show method builds a fragment and passes it through showPage to addPage. addPage adds the
 * fragment in one transaction, hides or removes the earlier fragments, pushes it onto
 * mFragmentStack and records its page type. The top of mFragmentStack is the visible page. The
 * back methods and back2Home pop, remove and reveal fragments from that stack, and the query
 * methods inspect the top fragment. A separate mBackStack and the FragmentManager back stack are
 * handled only by popAllBackStack, popBackStack and goBack(boolean), and mCrruentTypeId tracks the
 * list type the user is on.
 */
package com.evrotia.kittyplay.main;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.evrotia.kittyplay.MainActivity;
import com.evrotia.kittyplay.MainApp;
import com.evrotia.kittyplay.data.KtpPageDataBean;
import com.evrotia.kittyplay.detail.DetailDataBean;
import com.evrotia.kittyplay.detail.DetailDownloadDataBean;
import com.evrotia.kittyplay.download.DownloadManager;
import com.evrotia.kittyplay.fragments.AboutFragment;
import com.evrotia.kittyplay.fragments.AppFragment;
import com.evrotia.kittyplay.fragments.DetailsFragment;
import com.evrotia.kittyplay.fragments.DownloadFragment;
import com.evrotia.kittyplay.fragments.FeedbackFragment;
import com.evrotia.kittyplay.fragments.HomeFragment;
import com.evrotia.kittyplay.fragments.MyCollectFragment;
import com.evrotia.kittyplay.fragments.OtherListPageFragment;
import com.evrotia.kittyplay.fragments.PageFragment;
import com.evrotia.kittyplay.fragments.SearchFragment;
import com.evrotia.kittyplay.fragments.SearchResultFragment;
import com.evrotia.kittyplay.fragments.SettingFragment;
import com.evrotia.kittyplay.fragments.StartupFragment;
import com.evrotia.kittyplay.fragments.TabBrowserFragment;
import com.evrotia.kittyplay.fragments.TabSettingFrame;
import com.evrotia.kittyplay.fragments.TagFragment;
import com.evrotia.kittyplay.fragments.WallpaperDetailsFragment;
import com.evrotia.kittyplay.home.HomeManager;
import com.evrotia.kittyplay.manager.DownloadBaseInfo;
import com.evrotia.kittyplay.manager.DownloadControl;
import com.evrotia.kittyplay.protocol.ClassifyUpdateMangager;
import com.evrotia.kittyplay.protocol.ListDataBean;
import com.evrotia.kittyplay.provider.AppManagerDatabaseUtils;
import com.evrotia.kittyplay.provider.CollectDataBean;
import com.evrotia.kittyplay.provider.EmojiDataBean;
import com.evrotia.kittyplay.provider.FontDataBean;
import com.evrotia.kittyplay.provider.IDataBaseBean;
import com.evrotia.kittyplay.provider.IconDataBean;
import com.evrotia.kittyplay.provider.RingDataBean;
import com.evrotia.kittyplay.provider.WallPaperDataBean;
import com.evrotia.kittyplay.statistics.RealTimeStatisticsUtil;
import com.evrotia.kittyplay.utils.BitmapUtil;
import com.evrotia.kittyplay.utils.LogPrint;
import com.evrotia.kittyplay.utils.MainThreadStack;
import com.evrotia.kittyplay.views.TitleBar;
import com.kittyplay.ex.R;

import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.List;
import java.util.Stack;

/**
 * 导航管理类应该管理Fragment的配置与切换
 */
public class NavigationManager {

	/**
	 * Log tag used by popAllBackStack and back2Home.
	 */
	private static final String TAG = "NavigationManager";

	/**
	 * Page type codes stored in mCurrentPageType by addPage; PAGE_TYPE_NONE (-1) matches the
	 * literal -1 that the back and removal methods write.
	 */
	public static final int PAGE_TYPE_NONE = -1;
	public static final int PAGE_TYPE_HOME = 1;
	public static final int PAGE_TYPE_LIST = 2;
	public static final int PAGE_TYPE_DETAIL = 3;
	public static final int PAGE_TYPE_SEARCH = 4;
	public static final int PAGE_TYPE_FEEDBACK = 5;
	public static final int PAGE_TYPE_ABOUT = 6;
	public static final int PAGE_TYPE_SETTING = 7;
	public static final int PAGE_TYPE_DOWNLOAD = 8;
	public static final int PAGE_TYPE_STARTUP = 9;
	public static final int PAGE_TYPE_DOWNLOAD_EDIT = 10;
	public static final int PAGE_TYPE_WEBVIEW = 11;
	public static final int PAGE_TYPE_GUIDE = 12;
	public static final int PAGE_TYPE_TAG_LIST = 13;
	public static final int PAGE_TYPE_SEARCH_RESULT = 14;
	public static final int PAGE_TYPE_SETTING_NEW = 15;
	public static final int PAGE_TYPE_MY_COLLECT = 16;
	public static final int PAGE_TYPE_APP = 17;

	/**
	 * Argument passed to HomeFragment.newInstance by both showHomePage overloads.
	 */
	private static final String HOME_PAGE = "home_page";

	private MainActivity mActivity;
	/**
	 * Type of the page last added by addPage. Every back, removal and back2Home path resets it to
	 * -1, so after going back it no longer names the visible page until another page is shown.
	 */
	private int mCurrentPageType = -1;
	private FragmentManager mFragmentManager;

	/**
	 * Navigation-state stack touched only by popBackStack, popAllBackStack and goBack(boolean); it
	 * is kept apart from mFragmentStack.
	 */
	private final Stack<NavigationState> mBackStack = new MainThreadStack<NavigationState>();
	/**
	 * Fragments in the order addPage added them to content_frame: index 0 is the oldest and the
	 * top is the visible page. addPage pushes, the back methods pop, and removeAllFragment clears.
	 */
	private final Stack<Fragment> mFragmentStack = new MainThreadStack<Fragment>();

	/**
	 * Supplies mEntranceId and mItp to TabBrowserFragment and receives setHasEntry, so
	 * setAppEntranceManager must run before those calls.
	 */
	private AppEntranceManager mEntryManager;
	private boolean mShowFreeTopic = false;
	
	private HomeManager mHomeManager;
	private ClassifyUpdateMangager mClassifyUpdateMangager = null;

	/**
	 * Type id of the current list page; showHomePage sets 0 and showAppFragment sets -1.
	 */
	private long mCrruentTypeId = 0;

	public NavigationManager(MainActivity activity) {
		mActivity = activity;
		// All transactions in this class go through the activity's support FragmentManager cached
		// here.
		mFragmentManager = activity.getSupportFragmentManager();
	}

	/**
	 * 设置二级入口管理者
	 * 
	 * @param entryManager
	 */
	public void setAppEntranceManager(AppEntranceManager entryManager) {
		mEntryManager = entryManager;
	}

	public void setHomeManager(HomeManager homeManager) {
		mHomeManager = homeManager;
	}
	
	/**
	 * 显示启动模块
	 */
	public void showStartupPage(int entranceId, int itp, int startType) {
		// isRemoveOther is true, so the startup page replaces every stacked fragment and becomes
		// the only entry.
		showPage(PAGE_TYPE_STARTUP, StartupFragment.newInstance(entranceId, itp, startType), true, false);
	}

	/**
	 * 显示设置页面
	 */
	public void showSettingFrame() {
		showPage(PAGE_TYPE_SETTING, TabSettingFrame.newInstance(""), false, false);
	}

	/**
	 * 跳转到下载界面
	 */
	public void showDownloadFrame() {
		// Picks the list tab when DownloadManager reports a download task, and the other tab
		// otherwise.
		showDownloadFrame(DownloadManager.getInstance(MainApp.getInstance()).hasDownloadTask());
	}

	/**
	 * 跳转到下载界面
	 */
	public void showDownloadFrame(boolean showDownloadList) {
		// When the last added page is a download page, it switches that page's tab instead of
		// stacking a second one. After any back press the type is -1, so a new download page is
		// pushed.
		if (mCurrentPageType == PAGE_TYPE_DOWNLOAD) {
			Fragment fragment = mFragmentStack.peek();
			if (fragment instanceof DownloadFragment) {
				((DownloadFragment) fragment).showTab(showDownloadList);
			}
		} else {
			// The click statistic is reported only when a new download page is opened.
			RealTimeStatisticsUtil.upLoadTabItemClick(
					mActivity.getApplicationContext(),
					"down",
					8);
			DownloadFragment downloadFragment = DownloadFragment.newInstance("");
			downloadFragment.setShowListTab(showDownloadList);
			showPage(PAGE_TYPE_DOWNLOAD, downloadFragment, false, false);
		}
	}

	/**
	 * 跳转到意见反馈页面
	 * 
	 * @param feedbackType
	 *            指定默认选项
	 */
	public void showFeedback(int feedbackType, String feedbackContent) {
		FeedbackFragment fragment = FeedbackFragment.newInstance("", feedbackType,
				"", feedbackContent);
		showPage(PAGE_TYPE_FEEDBACK, fragment, false, false);
	}

	/**
	 * 跳转到关于页面
	 */
	public void showAboutFragment() {
		showPage(PAGE_TYPE_ABOUT, AboutFragment.newInstance(""), false, false);
	}

	public void showNewSettingFragment() {
		SettingFragment settingFragment = SettingFragment.newInstance();
		showPage(PAGE_TYPE_SETTING_NEW, settingFragment, false, false);
	}

	/**
	 * 刷新
	 */
	public void refresh() {
		// Asks the FragmentManager for the fragment now in content_frame, not mFragmentStack. A
		// fragment that is not a RetryButtonListener is left alone.
		final Fragment fragment = mFragmentManager.findFragmentById(R.id.content_frame); 
		if(fragment instanceof LayoutSwitcher.RetryButtonListener){
			((LayoutSwitcher.RetryButtonListener) fragment).onRetry();
		}
	}

	/**
	 * 跳转到tab浏览页面
	 */
	public void showTabBrowserFragment(String title, long typeID) {
		// The long type id is cast to int for the fragment, so ids outside int range wrap.
		setCrruentTypeId(typeID);
		TabBrowserFragment fragment = TabBrowserFragment.newInstance(title, (int) typeID,
				mEntryManager.mEntranceId, mEntryManager.mItp);
		showPage(PAGE_TYPE_LIST, fragment, false, false);
	}
	
	/**
	 * 跳转到tab浏览页面
	 */
	public void showTabBrowserFragment(String title, KtpPageDataBean pageDataBean, boolean isRemoveOtherFragment) {
		// A null pageDataBean keeps the previous type id but still opens the page.
		if (pageDataBean != null) {
			setCrruentTypeId(pageDataBean.getTypeId());
		}
		TabBrowserFragment fragment = TabBrowserFragment.newInstance(title, pageDataBean, mEntryManager.mEntranceId,
				mEntryManager.mItp);
		// Passing true for isRemoveOtherFragment clears the stack, so this list becomes the single
		// root page.
		showPage(PAGE_TYPE_LIST, fragment, isRemoveOtherFragment, false);
	}
	/**
	 * 显示应用宝库
	 * 
	 * @param title 标题
	 */
	public void showAppFragment(String title) {
		// -1 marks the app page as having no list type.
		setCrruentTypeId(-1);
		AppFragment appfragment = AppFragment.newInstance(title);
		showPage(PAGE_TYPE_APP, appfragment, false, false);
	}

	/**
	 * 跳转到首页
	 */
	public void showHomePage() {
		// Home resets the type id to 0 and, with isRemoveOther true, replaces the whole stack.
		setCrruentTypeId(0);
		Fragment fragment = HomeFragment.newInstance(HOME_PAGE);
		showPage(PAGE_TYPE_HOME, fragment, true, false);
		
	}
	
	/**
	 * 跳转到首页
	 */
	public void showHomePage(KtpPageDataBean pageDataBean) {
		setCrruentTypeId(0);
		HomeFragment fragment = HomeFragment.newInstance(HOME_PAGE);
		// Data is set before showPage so it is on the fragment when the transaction commits.
		fragment.setData(pageDataBean);
		showPage(PAGE_TYPE_HOME, fragment, true, false);
	}

	/**
	 * 跳转到搜索页面
	 * 
	 * @param titleBar
	 */
	public void showSearchPage(TitleBar titleBar) {
		// Reports the same tab-click statistic (6) as the other search entry points before opening
		// a new search page.
		RealTimeStatisticsUtil.upLoadTabClickOptionStaticData(mActivity.getApplicationContext(),
				6L);
		SearchFragment fragment = SearchFragment.newInstance("");
		showPage(PAGE_TYPE_SEARCH, fragment, false, false);
	}
	/**
	 * 跳转到搜索页面
	 * 
	 * @param titleBar
	 */
	public void showSearchPage(TitleBar titleBar, int searchPageType) {
		RealTimeStatisticsUtil.upLoadTabClickOptionStaticData(mActivity.getApplicationContext(),
				6L);
		SearchFragment fragment = SearchFragment.newInstance(searchPageType);
		showPage(PAGE_TYPE_SEARCH, fragment, false, false);
	}
	/**
	 * 跳转到搜索结果页面
	 */
	public void showSearchResultPage(String title, String typeName, int searchPageType, int searchKey) {
		RealTimeStatisticsUtil.upLoadTabClickOptionStaticData(mActivity.getApplicationContext(),
				6L);
		SearchResultFragment fragment = SearchResultFragment.newInstance(title, typeName, searchPageType, searchKey);
		showPage(PAGE_TYPE_SEARCH_RESULT, fragment, false, false);
	}

	/**
	 * 显示详情页面,通过下载信息进行详情页面跳转
	 * 
	 * @param dataBean
	 *            详情数据类
	 * @param downloadInfo
	 *            下载信息
	 */
	public void showDetailPage(DetailDownloadDataBean dataBean, DownloadBaseInfo downloadInfo) {
		// The category name from downloadInfo becomes the page's type name, so downloadInfo must
		// be non-null.
		DetailsFragment fragment = DetailsFragment.newInstance(downloadInfo.getmCategoryName()
				, dataBean , downloadInfo);
		showPage(PAGE_TYPE_DETAIL, fragment, false, true);
	}
	
	/**
	 * 显示详情页面
	 * 
	 * @param typeName
	 *            当前二级入口TypeName
	 * @param dataBean
	 *            详情数据类
	 */
	public void showDetailPage(String typeName, DetailDataBean dataBean) {
		// A details page opened from another details page is not pushed, so details pages never
		// stack on each other.
		boolean doPush = true;
		// 若上一个页面也为详情页
		if (getTopFragment() != null && getTopFragment() instanceof DetailsFragment) {
			doPush = false;
		}

		if (doPush) {
			List<ListDataBean> beanList = dataBean.getBeanList();
			int curPosition = dataBean.getCurPosition();

			long typeID = dataBean.getTypeId();
			// Tags the item at curPosition with the bean's type id for the details page. The tag
			// is skipped when the list is null or the position is past the end, for example 3
			// items and position 3.
			if (beanList != null && curPosition < beanList.size()) {
				beanList.get(curPosition).setTypeID(typeID);
			}
			DetailsFragment fragment = DetailsFragment.newInstance(typeName, dataBean);
			showPage(PAGE_TYPE_DETAIL, fragment, false, true);
		}
	}

	/**
	 * Maps a content type code to its database handler and looks up the record by the id as a
	 * string. If no record is found, it returns a placeholder that holds only the id and, for most
	 * types, the current time. Example: type 7 and id 42 call checkFontExist("42"), falling back
	 * to new FontDataBean("42", ""). Any type without a case returns null.
	 */
	public static IDataBaseBean getDataBean(int id, int type) {
		CollectDataBean dataBean = null;
		switch (type) {
			case 3 :
				dataBean = AppManagerDatabaseUtils.getInstance().getWallPaperDatabaseHandler().checkWallPaperExist("" + id);
				if (dataBean == null) {
					dataBean = new WallPaperDataBean("" + id, "", "", "", false, System.currentTimeMillis());
				}
				break;
			case 7 :
				dataBean = AppManagerDatabaseUtils.getInstance().getFontDatabaseHandler().checkFontExist("" + id);
				if (dataBean == null) {
					dataBean = new FontDataBean("" + id, "");
				}
				break;
			case 10 :
				dataBean = AppManagerDatabaseUtils.getInstance().getRingDatabaseHandler().checkRingtoneExist("" + id);
				if (dataBean == null) {
					dataBean = new RingDataBean("" + id, "", "", "", "", "", "",
							System.currentTimeMillis(), false);
				}
				break;
			case 12 :
				dataBean = AppManagerDatabaseUtils.getInstance().getEmojiDatabaseHandler().checkEmojiExist("" + id);
				if (dataBean == null) {
					dataBean = new EmojiDataBean("" + id, "", "", "", "", "",
							System.currentTimeMillis(), false);
				}
				break;
			case 14 :
				dataBean = AppManagerDatabaseUtils.getInstance().getIconDatabaseHandler().checkIconExist("" + id);
				if (dataBean == null) {
					dataBean = new IconDataBean("" + id, "", "", "", "", "",
							System.currentTimeMillis(), false);
				}
				break;
			default:
				break;
		}
		return dataBean;
	}
	
	/**
	 * Wraps the bean from getDataBean in a one-item list and asks DownloadControl for its download
	 * info. The page opens only when that info is non-null, so an unmapped type does nothing.
	 */
	public void showDetailPage(int id, int type){
		DownloadBaseInfo info = null;
		DetailDownloadDataBean detailDownloadBean = new DetailDownloadDataBean();
		IDataBaseBean beanData = getDataBean(id, type);
		if (beanData != null) {
			info = DownloadControl.getInstance().returnDownloadBaseInfo(beanData, MainApp.getInstance());
			// Position 0 points at the single bean added just below.
			detailDownloadBean.setCurPosition(0);
			List<Object> beans = new ArrayList<Object>();
			beans.add(beanData);
			detailDownloadBean.setBeanList(beans);
		}
		if (info != null) {
			showDetailPage(detailDownloadBean, info);
		}
	}

	/**
	 * 跳转到tag浏览页面
	 */
	public void showTagBrowserFragment(final String title,
			final int typeId, int appActivityId, int appType) {
		// Sets the field directly, so, unlike setCrruentTypeId, the change is not logged.
		mCrruentTypeId = typeId;
		TagFragment rootFragment = TagFragment.newInstance(title, typeId, appActivityId, appType);
		showPage(PAGE_TYPE_TAG_LIST, rootFragment, false);
	}

	/**
	 * Three-argument form used by the tag page; it passes isAddBack as true.
	 */
	private void showPage(int type, Fragment fragment, boolean isRemoveOther) {
		showPage(type, fragment, isRemoveOther, true);
	}

	/**
	 * Returns without change once the activity is gone or finishing. commitAllowingStateLoss lets
	 * the transaction run after the activity saved its state, but the change can then be lost on
	 * restore.
	 */
	private void addPage(int type, Fragment fragment, boolean isRemoveOther, boolean isAddBack) {
		if (mActivity == null || mActivity.isFinishing()) {
			return;
		}

		FragmentTransaction transaction = mFragmentManager.beginTransaction();

		transaction.add(R.id.content_frame, fragment);
		// removeAllFragment(transaction) clears mFragmentStack and sets the type to -1, so the
		// push and type assignment must follow it or the new page would be dropped from the stack.
		// Otherwise only the current top is hidden, and it stays added beneath the new page.
		if (!mFragmentStack.empty()) {
			if (isRemoveOther) {
				removeAllFragment(transaction);
			} else {
				transaction.hide(mFragmentStack.peek());
			}
		}
		mFragmentStack.push(fragment);
		mCurrentPageType = type;
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Removes every fragment the FragmentManager lists, including any not on mFragmentStack, then
	 * clears the stack and commits its own transaction.
	 */
	public void removeAllFragment() {
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		mCurrentPageType = -1;
		List<Fragment> fragmentList = mFragmentManager.getFragments();
		int size = fragmentList != null ? fragmentList.size() : 0;
		for (int i = 0; i < size; i++) {
			Fragment f = fragmentList.get(i);
			// Fragments whose id no longer resolves in the manager are skipped rather than
			// removed.
			if (f != null && mFragmentManager.findFragmentById(f.getId()) != null) {
				transaction.hide(f);
				transaction.remove(f);
			}
		}
		mFragmentStack.clear();
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Removes only the fragments on mFragmentStack, bottom to top, inside the caller's
	 * transaction; the caller commits.
	 */
	private void removeAllFragment(FragmentTransaction transaction) {
		mCurrentPageType = -1;
		int size = mFragmentStack.size();
		for (int i = 0; i < size; i++) {
			Fragment f = mFragmentStack.get(i);
			if (f != null && mFragmentManager.findFragmentById(f.getId()) != null) {
				transaction.hide(f);
				transaction.remove(f);
			}
		}
		mFragmentStack.clear();
	}

	/**
	 * Every show path ends here and goes straight to addPage.
	 */
	private void showPage(final int type, final Fragment fragment, final boolean isRemoveOther, boolean isAddBack) {
		addPage(type, fragment, isRemoveOther, isAddBack);
	}

	/**
	 * Clears mBackStack and pops each FragmentManager back-stack entry synchronously, counting the
	 * entries once before the loop. addPage never adds to that back stack, so mFragmentStack is
	 * not touched. Exceptions are logged and swallowed.
	 */
	public void popAllBackStack() {
		mCurrentPageType = -1;
		mBackStack.clear();
		if (mFragmentManager != null) {
			try {
				int count = mFragmentManager.getBackStackEntryCount();
				for (int i = 0; i < count; i++) {
					mFragmentManager.popBackStackImmediate();
				}
			} catch (Exception e) {
				LogPrint.i(TAG, "error:" + e.getMessage());
			}
		}
	}

	public void popBackStack() {
		// Does nothing on an empty stack instead of throwing.
		if (!mBackStack.isEmpty()) {
			mBackStack.pop();
		}
	}

	public boolean goBack() {
		// Returns false only when the activity is gone; every other path reports the back press as
		// handled.
		return onBackPress();
	}

	/**
	 * 返回的处理方法
	 * @return 是否处理了返回事件
	 */
	private boolean onBackPress() {
		// The page type is reset first, even when the top page consumes the back press.
		mCurrentPageType = -1;

		if (mActivity == null) {
			return false;
		}

		// 有多个Fragment时需进行Fragment栈的操作
		int stackSize = mFragmentStack.size() ;
		// With more than one page, a top PageFragment may consume the press through onTitleGoBack.
		// Otherwise the top is popped and removed, and the page below is shown.
		if (stackSize > 1) {
			Fragment topFragement = mFragmentStack.peek();
			if (topFragement instanceof PageFragment
					&& ((PageFragment) topFragement).onTitleGoBack()) {
				return true;
			} 
			Fragment curFragemnt = mFragmentStack.pop();
			FragmentTransaction transaction = mFragmentManager.beginTransaction();
			if (curFragemnt != null && mFragmentManager.findFragmentById(curFragemnt.getId()) != null) {
				transaction.hide(curFragemnt);
				transaction.remove(curFragemnt);
			}
			
			Fragment fragment = mFragmentStack.peek();
			if (fragment instanceof PageFragment) {
				((PageFragment) fragment).setTitleIndicatorVisibility();
			}
			// onResume is called by hand because showing a hidden fragment does not resume it.
			fragment.onResume();
			transaction.show(fragment);
			transaction.commitAllowingStateLoss();
		} else {
			// 只剩一个非首页的页面时回到首页，否则退出
			AppEntranceManager manager = mActivity.getEntryManager();
			// A lone non-home page is removed and home is shown in its place, and the entry flags
			// are cleared. A lone home page or an empty stack closes the activity.
			if (stackSize == 1 && !(mFragmentStack.peek() instanceof HomeFragment)) {
				Fragment fragment = mFragmentStack.pop();
				FragmentTransaction transaction = mFragmentManager.beginTransaction();
				if (fragment != null && mFragmentManager.findFragmentById(fragment.getId()) != null) {
					transaction.hide(fragment);
					transaction.remove(fragment);
				}
				transaction.commitAllowingStateLoss();
				// The pop above emptied the stack, so showHomePage removes nothing more; it
				// commits as a second transaction after the removal.
				showHomePage();

				// 清除掉入口状态
				manager.mHasAppEntry = false;
				manager.mIsNotifyDownload = false;
				manager.mIsMsgCenter = false;
			} else {
				mActivity.destroy(false);
			}
		}
		return true;
	}

	/**
	 * Works on mBackStack and the FragmentManager back stack, not mFragmentStack. An empty
	 * mBackStack closes the activity. isRecordPrePager true pops the state, and false only peeks,
	 * before one fragment back-stack pop. An EmptyStackException returns false.
	 */
	private boolean goBack(boolean isRecordPrePager) {
		mCurrentPageType = -1;
		if (mActivity != null) {
			if (mBackStack.isEmpty()) {
				mActivity.destroy(false);
				return true;
			}

			try {
				if (isRecordPrePager) {  
					mBackStack.pop();
				} else {
					mBackStack.peek();
				}

				mFragmentManager.popBackStackImmediate();

				// 清除掉入口状态
				AppEntranceManager manager = mActivity.getEntryManager();
				// && binds tighter than ||, so this reads mHasAppEntry || (mIsNotifyDownload &&
				// count == 0). If mHasAppEntry is true, home is shown whatever the count.
				if (manager.mHasAppEntry || manager.mIsNotifyDownload
						&& mFragmentManager.getBackStackEntryCount() == 0) {
					showHomePage();
					manager.mHasAppEntry = false;
					manager.mIsNotifyDownload = false;
				}
			} catch (EmptyStackException e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}
		return false;
	}

	public void destroy() {
		// With the activity cleared, addPage, the back methods and back2Home return early, and
		// showTitleBarRedDot does nothing.
		mActivity = null;
	}

	// 谨慎使用
	public int getCurrentPageType() {
		return mCurrentPageType;
	}

	public int getStackSize() {
		return mFragmentStack.size();
	}

	public Fragment getTopFragment() {
		Fragment f = null;
		// Checks for an empty stack and returns null instead of calling peek, unlike the
		// top-fragment queries below.
		if (!mFragmentStack.isEmpty()) {
			f = mFragmentStack.peek();
		}
		return f;
	}

	/**
	 * 首页免费专题功能
	 */
	public boolean isShowFreeTopic() {
		return mShowFreeTopic;
	}

	public void setShowFreeTopic(boolean showFreeTopic) {
		mShowFreeTopic = showFreeTopic;
	}

	/**
	 * 设置是否存在入口参数,如 启动器入口参数,二级入口参数等
	 * 
	 * @param hasEntry
	 */
	public void setHasEntry(boolean hasEntry) {
		// Writes straight into the entry manager, which must already be set.
		mEntryManager.mHasAppEntry = hasEntry;
	}

	/**
	 * 截屏
	 * 
	 * @param listener 保存回调
	 */
	public String captureHomeScreen(BitmapUtil.OnBitmapSaveCallback listener) {
		// With home on top, home is captured. With a tab list on top, the list is popped to see
		// the page below and pushed back so the stack is unchanged, and that page is captured if
		// it is home. Any other top returns null.
		String path = null;

		Fragment topFragment = mFragmentStack.peek();
		if (topFragment instanceof HomeFragment) {
			HomeFragment h = (HomeFragment) topFragment;
			path = h.captureScreen(listener);
		} else if (topFragment instanceof TabBrowserFragment) {
			Fragment fragment = mFragmentStack.pop();
			Fragment top = mFragmentStack.empty() ? null : mFragmentStack.peek();
			mFragmentStack.push(fragment);

			if (top instanceof HomeFragment) {
				HomeFragment h = (HomeFragment) top;
				path = h.captureScreen(listener);
			}
		}

		return path;
	}

	/**
	 * 取得详情页在详情列表中第一张预览图的URL
	 * 
	 * @return
	 */
	public String getDetailFirstPreviewImageUrl() {
		// Returns an empty string when the top is not a details page. DetailsFragment gives its
		// first preview and WallpaperDetailsFragment its current one.
		String url = "";
		Fragment topFragment = mFragmentStack.peek();
		if (topFragment instanceof DetailsFragment) {
			DetailsFragment f = (DetailsFragment) topFragment;
			url = f.getFirstPreviewImageUrl();
		} else if (topFragment instanceof WallpaperDetailsFragment) {
			WallpaperDetailsFragment f = (WallpaperDetailsFragment) topFragment;
			url = f.getCurPreviewImageUrl();
		}
		return url;
	}

	/**
	 * 获取当前详情页预览图的Drawable对象
	 * 
	 * @return
	 */
	public Drawable getDetailFirstPreviewImageDrawable(Runnable task) {
		// Returns null for any other top fragment; task is handed on to the details fragment.
		Drawable drawable = null;
		Fragment topFragment = mFragmentStack.peek();
		if (topFragment instanceof DetailsFragment) {
			DetailsFragment f = (DetailsFragment) topFragment;
			drawable = f.getFirstPreviewImageDrawable(task);
		} else if (topFragment instanceof WallpaperDetailsFragment) {
			drawable = ((WallpaperDetailsFragment) topFragment).getCurrentPreviewImageDrawable(task);
		}
		return drawable;
	}
	
	/**
	 * Hides sharing for font, icon and ringtone details and for a details page showing its tag
	 * list; each check reads the top fragment on its own.
	 */
	public boolean notShowDetailShareBtn(){
		return isTopFragmentFontDetail() || isTopFragmentIconDetail() 
				|| isTopFragmentRingtoneDetail() || isTopFragmentDetailTag();
	}

	/**
	 * 当前页面是否铃声详情
	 * 
	 * @return
	 */
	public boolean isTopFragmentRingtoneDetail() {
		// Holds the result of isRingstoneDetail; any top that is not a DetailsFragment gives
		// false.
		boolean isLauncherDetail = false;
		Fragment topFragment = mFragmentStack.peek();
		if (topFragment instanceof DetailsFragment) {
			DetailsFragment f = (DetailsFragment) topFragment;
			isLauncherDetail = f.isRingstoneDetail();
		}
		return isLauncherDetail;
	}

	/**
	 * 当前页面是否壁纸详情
	 * 
	 * @return
	 */
	public boolean isTopFragmentWallPaperDetail() {
		// True for any WallpaperDetailsFragment on top, with no further check.
		boolean isLauncherDetail = false;
		Fragment topFragment = mFragmentStack.peek();
		if (topFragment instanceof WallpaperDetailsFragment) {
			isLauncherDetail = true;
		}
		return isLauncherDetail;
	}

	/**
	 * 当前页面是否图标详情
	 * 
	 * @return
	 */
	public boolean isTopFragmentIconDetail() {
		// Any top that is not a DetailsFragment gives false.
		boolean isIconDetail = false;
		Fragment topFragment = mFragmentStack.peek();
		if (topFragment instanceof DetailsFragment) {
			DetailsFragment f = (DetailsFragment) topFragment;
			isIconDetail = f.isIconDetail();

		}
		return isIconDetail;
	}

	/**
	 * 当前页面是否字体详情
	 * 
	 * @return
	 */
	public boolean isTopFragmentFontDetail() {
		// Any top that is not a DetailsFragment gives false.
		boolean isFontDetail = false;
		Fragment topFragment = mFragmentStack.peek();
		if (topFragment instanceof DetailsFragment) {
			DetailsFragment f = (DetailsFragment) topFragment;

			isFontDetail = f.isFontDetail();

		}
		return isFontDetail;
	}

	/**
	 * 当前页面是否详情页的tag列表
	 * 
	 * @return
	 */
	public boolean isTopFragmentDetailTag() {
		// True when the top details page shows its tag list.
		boolean isTagList = false;
		Fragment topFragment = mFragmentStack.peek();
		if (topFragment instanceof DetailsFragment) {
			DetailsFragment f = (DetailsFragment) topFragment;

			isTagList = f.isShowTagList();

		}
		return isTagList;
	}

	public void showTitleBarRedDot(boolean show) {
		// Forwarded only while an activity is attached.
		if (mActivity != null) {
			mActivity.showTitleBarRedDot(show);
		}
	}

	/**
	 * 获取更新/推荐管理类
	 * 
	 * @return
	 */
	public ClassifyUpdateMangager getClassifyUpdateMangager() {
		return mClassifyUpdateMangager;
	}

	/**
	 * 设置更新/推荐管理类
	 */
	public void setClassifyUpdateMangager(ClassifyUpdateMangager manager) {
		mClassifyUpdateMangager = manager;
	}
	
	/**
	 * 取得带上分享参数的首页图片
	 * @return
	 */
	public String getHomePicUrlForShare(){
		// Requires setHomeManager to have been called.
		return mHomeManager.getHomePicUrlForShare();
	}

	public long getCrruentTypeId() {
		return mCrruentTypeId;
	}

	/**
	 * Pops and removes pages from the top until it reaches a HomeFragment, a TabBrowserFragment
	 * whose type id equals typeId, or an empty stack, all in one transaction. Example: [Home,
	 * Tab(5), Details] with typeId 5 removes Details and leaves Tab(5) on top. With typeId 7,
	 * Tab(5) is removed as well, leaving Home.
	 */
	public void back2Home(long typeId, boolean isFromCategory) {
		mCurrentPageType = -1;
		
		if (mActivity == null) {
			return;
		}
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		while (!mFragmentStack.empty()) {
			Fragment frgament = mFragmentStack.peek();
			if (frgament instanceof HomeFragment) {
				LogPrint.d(TAG, "已经是首页");
				break;
			} else if (frgament instanceof TabBrowserFragment) {
				TabBrowserFragment tab = (TabBrowserFragment) frgament;
				if (tab.getTypeID() == typeId) {
					LogPrint.d(TAG, "已经是当前列表");
					break;
				}
			}

			Fragment curFragemnt = mFragmentStack.pop();
			if (curFragemnt != null && mFragmentManager.findFragmentById(curFragemnt.getId()) != null) {
				transaction.hide(curFragemnt);
				transaction.remove(curFragemnt);
			}
		}

		// The surviving top was hidden when a later page was added, so it is shown and resumed
		// only for a category return. Otherwise it stays hidden.
		if (isFromCategory && !mFragmentStack.empty()) {
			Fragment fragment = mFragmentStack.peek();
			fragment.onResume();
			transaction.show(fragment);
		}
		transaction.commitAllowingStateLoss();
	}
	public void showOtherListFragment(int typeId){
		mCrruentTypeId = typeId;
		// The title comes from a string resource, and the type id is passed as int.
		OtherListPageFragment otherListFragment = OtherListPageFragment.newInstance(MainApp.getInstance().getString(R.string.home_sliding_menu_others), (int)mCrruentTypeId, 0, 0);
		showPage(PAGE_TYPE_LIST, otherListFragment, false, false);
	}
	
	public void showDailyWallpaperFragment(long typeID){
	}
	
	public void showMyCollection(){
		// The title comes from a string resource.
		MyCollectFragment myCollectFragment = MyCollectFragment.newInstance(MainApp.getInstance().getString(R.string.my_favorites));
		showPage(PAGE_TYPE_MY_COLLECT, myCollectFragment, false, false);
	}

	public void setCrruentTypeId(long mCrruentTypeId) {
		// The setter also logs each change under the tag "ClassifyUpdateMangager".
		this.mCrruentTypeId = mCrruentTypeId;
		LogPrint.d("ClassifyUpdateMangager", "setCrruentTypeId=" + mCrruentTypeId);
	}
}
