/*
 * List page for live wallpapers with four sources: a tab's recent list, a tab's other list, a tag
 * given by categoryKey, or a keyword search. Each source reads the inherited pageIndex. Search
 * reports to resultHandler, and the other sources report to this page. The query-only constructor
 * leaves tab and categoryKey null, so loadData searches.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.evrotia.kittyplay.manager.tab.LivewpCategoryTab;
import com.evrotia.kittyplay.manager.tab.LivewpTab;
import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.manager.tab.SearchCategoryTab;
import com.evrotia.kittyplay.manager.tab.Tab;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.views.LoadNextListAdapter;

import java.util.ArrayList;

public class LivewpPage extends ActivityListPage {

	private boolean firstLoad = true;
	private Tab tab;
	private int sourceId;

	private String categoryKey;

	public LivewpPage(BaseActivity activity, Tab tab, int sourceId, String categoryKey, String currentQuery) {
		super(activity);
		this.tab = tab;
		this.sourceId = sourceId;
		this.categoryKey = categoryKey;
		this.currentQuery = currentQuery;
	}

	public LivewpPage(BaseActivity activity, String query) {
		this(activity, null, 0, null, query);
	}

	private void loadTabData() {
		SearchParams p = new SearchParams();
		p.type = PrimaryTab.Livewp.getId();
		p.page = pageIndex;
		p.keyword = currentQuery;
		// Only the first search page switches the screen to its progress state.
		if (pageIndex == 0) {
			progressBar.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
		}
		new SearchRequest(activity, resultHandler, this).setTag(p).execute();
	}

	private void loadRecent() {
		LivewpNewParams p = new LivewpNewParams();
		// sourceId is the category id for both the recent and the other tab list; only the request
		// class differs.
		p.cateId = sourceId;
		p.page = pageIndex;
		new LivewpNewRequest(activity, this, this).setTag(p).execute();
	}

	private void loadCategory() {
		LivewpNewParams p = new LivewpNewParams();
		p.cateId = sourceId;
		p.page = pageIndex;
		new LivewpHotRequest(activity, this, this).setTag(p).execute();
	}

	private void loadByCategoryKey() {
		LivewpTagParams p = new LivewpTagParams();
		// The tag request pages by the same pageIndex as the other sources.
		p.tag = categoryKey;
		p.page = pageIndex;
		new LivewpTagRequest(activity, this, this).setTag(p).execute();
	}

	@Override
	public void onDataLoaded(Object data) {
		onListLoaded((ArrayList<?>) data);
	}

	@Override
	public void onResult(String query, IdNamePair source) {
		// Unlike the icon pages, the search path here also logs the flip event with true.
		if (pageIndex != 0)
			Analytics.logEvent(activity, "5", "flip_cli", true, null, null, null, null, null);
		super.onResult(query, source);
	}

	@Override
	public void onListLoaded(ArrayList items) {
		if (pageIndex != 0)
			Analytics.logEvent(activity, "5", "flip_cli", true, null, null, null, null, null);
		super.onListLoaded(items);
	}

	@Override
	protected LoadNextListAdapter createAdapter() {
		return new DetailListAdapter(activity, PrimaryTab.Livewp.getId());
	}

	@Override
	protected SearchResultHandler createResultHandler() {
		return new SearchResultHandler(this, SearchCategoryTab.Livewallpaper.getId());
	}

	@Override
	protected void loadData() {
		// Without a tab, categoryKey wins over the query; with neither set, nothing is loaded.
		if (tab == null) {
			if (!TextUtils.isEmpty(categoryKey))
				loadByCategoryKey();
			else if (!TextUtils.isEmpty(currentQuery))
				loadTabData();
		} else if (tab.id == LivewpTab.Recent.getId() || tab.id == LivewpCategoryTab.Recent.getId()) {
			// A recent id from either the live wallpaper tab or its category tab chooses the
			// recent request.
			loadRecent();
		} else {
			loadCategory();
		}
	}
}
