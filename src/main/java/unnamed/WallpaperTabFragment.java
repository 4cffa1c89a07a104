/*
 * Pages through wallpapers for one of several sources: a wallpaper or category tab, a tag keyword,
 * or a free-text search query. loadData picks the request from the constructor's inputs, and each
 * request carries the inherited pageIndex. Results come back through onDataLoaded into
 * onListLoaded, or through onResult. Both paths log an analytics event for pages after the first
 * before handing off to the base page.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.manager.tab.SearchCategoryTab;
import com.evrotia.kittyplay.manager.tab.Tab;
import com.evrotia.kittyplay.manager.tab.WallpaperTab;
import com.evrotia.kittyplay.manager.tab.WpCategoryTab;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.views.LoadNextListAdapter;

import java.util.ArrayList;

public class WallpaperTabFragment extends LoadMoreListPage {

	private Tab tab;
	private String keyword;
	private int categoryId;

	public WallpaperTabFragment(BaseActivity activity, Tab tab,
	        int categoryId, String keyword, String currentQuery) {
		this.activity = activity;
		this.tab = tab;
		this.categoryId = categoryId;
		this.keyword = keyword;
		this.currentQuery = currentQuery;
	}
	
	/**
	 * Search-only form: with no tab and no keyword, loadData searches with currentQuery.
	 */
	public WallpaperTabFragment(BaseActivity activity, String currentQuery) {
		this(activity, null, 0, null, currentQuery);
	}
	
	private void loadWallpapers() {
		SearchParams params = new SearchParams();
		params.type = PrimaryTab.Wallpaper.getId();
		params.page = pageIndex;
		params.keyword = currentQuery;
		// Only the first search page swaps the list for the progress bar; later pages keep the
		// list visible.
		if (pageIndex == 0) {
			progressBar.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
		}
		// Search replies go to the result handler from createResultHandler, while every other
		// request reports to this page.
		new SearchRequest(activity, resultHandler, this).setParams(params).execute();
	}

	private void loadRecentWallpapers() {
		NewParams params = new NewParams();
		params.cateId = categoryId;
		params.page = pageIndex;
		new WallpaperNewRequest(activity, this, this).setParams(params).execute();
	}

	private void loadCategoryWallpapers() {
		NewParams params = new NewParams();
		params.cateId = categoryId;
		params.page = pageIndex;
		new WallpaperHotRequest(activity, this, this).setParams(params).execute();
	}

	private void loadSearchWallpapers() {
		WallpaperTagParams params = new WallpaperTagParams();
		params.tag = keyword;
		params.page = pageIndex;
		new WallpaperTagRequest(activity, this, this).setParams(params).execute();
	}

	private void loadTrendWallpapers() {
		NewParams params = new NewParams();
		params.cateId = categoryId;
		params.page = pageIndex;
		new WallpaperTrendRequest(activity, this, this).setParams(params).execute();
	}

	/**
	 * Country and HD requests take only the page index; no category id is sent.
	 */
	private void loadCountryWallpapers() {
		new WallpaperCountryRequest(activity, this, this).setParams(pageIndex).execute();
	}

	private void loadHdWallpapers() {
		new WallpaperHdRequest(activity, this, this).setParams(pageIndex).execute();
	}

	@Override
	public void onDataLoaded(Object data) {
		onListLoaded((ArrayList) data);
	}

	@Override
	public void onResult(String url, IdNamePair error) {
		if (pageIndex != 0) {
			Analytics.logEvent(activity, "2", "flip_cli", false, null, null, null, null, null);
		}
		super.onResult(url, error);
	}

	@Override
	public void onListLoaded(ArrayList list) {
		if (pageIndex != 0) {
			Analytics.logEvent(activity, "2", "flip_cli", true, null, null, null, null, null);
		}
		super.onListLoaded(list);
	}

	@Override
	protected LoadNextListAdapter createAdapter() {
		return new DefaultCommonAdapter(activity, PrimaryTab.Wallpaper.getId());
	}

	@Override
	protected SearchResultHandler createResultHandler() {
		return new SearchResultHandler(this, SearchCategoryTab.Wallpaper.getId());
	}

	@Override
	protected void loadData() {
		// A keyword wins over currentQuery; with no tab and neither string set, nothing is
		// requested.
		if (tab == null) {
			if (!TextUtils.isEmpty(keyword)) {
				loadSearchWallpapers();
			} else if (!TextUtils.isEmpty(currentQuery)) {
				loadWallpapers();
			}
		} else {
			// Recent and Trend ids from either tab family share one request each, Country and HD
			// are checked only as wallpaper tabs, and any other tab id falls back to the hot
			// request with the category id.
			if (tab.id == WallpaperTab.Recent.getId()
			        || tab.id == WpCategoryTab.Recent.getId()) {
				loadRecentWallpapers();
			} else if (tab.id == WallpaperTab.Trend.getId()
			        || tab.id == WpCategoryTab.Trend.getId()) {
				loadTrendWallpapers();
			} else if (tab.id == WallpaperTab.Country.getId()) {
				loadCountryWallpapers();
			} else if (tab.id == WallpaperTab.Hd.getId()) {
				loadHdWallpapers();
			} else {
				loadCategoryWallpapers();
			}
		}
	}

}
