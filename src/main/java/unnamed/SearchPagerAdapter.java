/*
 * Builds ViewPager pages for a search result, one per category entry in the result.
 * setSearchResult stores the keyword and result and notifies the pager; because getItemPosition
 * answers POSITION_NONE, every page is then rebuilt. createPage maps the category key at each
 * position to a page class. instantiateItem then fills that page from the result list at the same
 * position. Titles come from the tab table that TabHelper returns for the search category.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrotia.kittyplay.manager.tab.SearchCategoryTab;
import com.evrotia.kittyplay.manager.tab.SearchTab;
import com.evrotia.kittyplay.manager.tab.Tab;
import com.evrotia.kittyplay.manager.tab.TabHelper;
import com.evrotia.kittyplay.model.BaseData;
import com.evrotia.kittyplay.model.search.Search;
import com.evrotia.kittyplay.ui.activity.BaseActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 搜索结果的adapter
 */
public class SearchPagerAdapter extends BasePagerAdapter {
	/**	搜索结果 */
	private Search mSearchResult;

	/** 搜索关键字 */
	private String mKeyword;

	/** 标签列表 */
	private SparseArray mSearchTabs = TabHelper.getTabs(mActivity, SearchTab.Search_Category);

	public SearchPagerAdapter(BaseActivity activity) {
		super(activity, null);
	}

	/**
	 * 设置搜索结果列表
	 *
	 * @param keyword
	 * @param result
	 */
	public void setSearchResult(String keyword, Search result) {
		mKeyword = keyword;
		mSearchResult = result;
		// Rebuilds every page, since getItemPosition never keeps an existing one.
		notifyDataSetChanged();
	}

	@Override
	protected ContentView createContentView(int position) {
		return createPage(position);
	}

	/**
	 * 创建page
	 *
	 * @param position
	 * @return 对应分类的页面，没有时为null
	 */
	protected LoadMoreListPage createPage(int position) {
		LoadMoreListPage tabPage;
		// Out-of-range positions yield null, which instantiateItem turns into an empty TextView.
		if (position >= 0 && position < mSearchResult.tabCounts.size()) {
			// tabCounts keys are tab ids. Each key must exist in mSearchTabs, because tab is
			// dereferenced without a check.
			int key = mSearchResult.tabCounts.keyAt(position);
			Tab tab = (Tab) mSearchTabs.get(key);
			// Each page gets the keyword both in its constructor and through updateQuery.
			if (tab.id == SearchCategoryTab.Wallpaper.getId()) {
				tabPage = new WallpaperTabFragment(mActivity, mKeyword);
				tabPage.updateQuery(mKeyword);
			} else if (tab.id == SearchCategoryTab.Livewallpaper.getId()) {
				tabPage = new LivewpPage(mActivity, mKeyword);
				tabPage.updateQuery(mKeyword);
			} else if (tab.id == SearchCategoryTab.Theme.getId()) {
				tabPage = new ThemeTabFragment(mActivity, mKeyword);
				tabPage.updateQuery(mKeyword);
			} else if (tab.id == SearchCategoryTab.Ringtone.getId()) {
				tabPage = new RingtoneFragment(mActivity, mKeyword);
				tabPage.updateQuery(mKeyword);
			} else if (tab.id == SearchCategoryTab.Widget.getId()) {
				tabPage = new WidgetTabFragment(mActivity, mKeyword);
				tabPage.updateQuery(mKeyword);
			} else if (tab.id == SearchCategoryTab.Icon.getId()) {
				tabPage = new IconTabPage(mActivity, mKeyword);
				tabPage.updateQuery(mKeyword);
			} else if (tab.id == SearchCategoryTab.Iconset.getId()) {
				tabPage = new IconSetPage(mActivity, mKeyword);
				tabPage.updateQuery(mKeyword);
			} else if (tab.id == SearchCategoryTab.Subject.getId()) {
				tabPage = new SubjectListFragment(mActivity, mKeyword);
				tabPage.updateQuery(mKeyword);
			}  else if (tab.id == SearchCategoryTab.Emoji.getId()) {
				tabPage = new EmojiListFragment(mActivity, mKeyword);
				tabPage.updateQuery(mKeyword);
			} else {
				tabPage = null;
			}
		} else {
			tabPage = null;
		}
		return tabPage;
	}

	/**
	 * Copies each element into a new list, so the page does not hold the result's own list; a null
	 * source leaves the page as it was created.
	 */
	private static void bindData(LoadMoreListPage page, ArrayList source) {
		if (source != null) {
			ArrayList params = new ArrayList();
			for(BaseData data : (ArrayList<BaseData>) source) {
				params.add(data);
			}
			page.replaceList(params);
		}
	}

	/* (non-Javadoc)
	 * @see BasePagerAdapter#getCount()
	 */
	@Override
	public int getCount() {
		// The page count follows tabResults, while titles and page types follow tabCounts, so both
		// must list the same categories in the same order.
		return mSearchResult == null ? 0 : mSearchResult.tabResults.size();
	}

	/* (non-Javadoc)
	 * @see BasePagerAdapter#getItemPosition(java.lang.Object)
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	/* (non-Javadoc)
	 * @see BasePagerAdapter#getPageTitle(int)
	 */
	@Override
	public CharSequence getPageTitle(int position) {
		// Example: an entry with count 12 gets its tab name followed by "(12)", and one with count
		// 0 gets only the name.
		int id = mSearchResult.tabCounts.keyAt(position);
		int count = mSearchResult.tabCounts.valueAt(position);
		if (count == 0) {
			return ((Tab) mSearchTabs.get(id)).name;
		} else {
			return ((Tab) mSearchTabs.get(id)).name + "("
					+ count + ")";
		}
	}

	/* (non-Javadoc)
	 * @see BasePagerAdapter#instantiateItem(android.view.ViewGroup, int)
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LoadMoreListPage tabpage = createPage(position);
		View view;
		// A blank TextView stands in when no page class matches.
		if (tabpage == null) {
			TextView textView = new TextView(mActivity);
			view = textView;
		} else {
			view = tabpage.createView(container);
			// Created pages are kept in mPages by position.
			mPages.put(position, tabpage);
			// Only Refreshable pages are registered on the EventBus.
			if (tabpage instanceof Refreshable) {
				EventBus.getDefault().register(tabpage);
			}
			// valueAt(position) pairs the page with the result list at the same index as its
			// tabCounts key.
			bindData(tabpage, (ArrayList) mSearchResult.tabResults.valueAt(position));
		}
		return view;
	}

	/* (non-Javadoc)
	 * @see BasePagerAdapter#setPrimaryItem(android.view.ViewGroup, int, java.lang.Object)
	 */
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
	}
}
