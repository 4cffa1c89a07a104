/*
 * List page for the icon grid. It loads either a tab's list for a category id or a keyword search,
 * then passes the results to the base class's onListLoaded. The constructor sets the inherited
 * fields directly. The query-only constructor leaves tab null and sourceId 0, which makes loadData
 * search. The flip event is logged only past the first page.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.evrotia.kittyplay.manager.tab.IconCategoryTab;
import com.evrotia.kittyplay.manager.tab.IconTab;
import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.manager.tab.SearchCategoryTab;
import com.evrotia.kittyplay.manager.tab.Tab;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.views.LoadNextListAdapter;

import java.util.ArrayList;

public class IconTabPage extends LoadMoreListPage {

	private Tab tab;
	private int sourceId;

	public IconTabPage(BaseActivity activity, Tab tab, int sourceId, String currentQuery) {
		this.activity = activity;
		this.tab = tab;
		this.sourceId = sourceId;
		this.currentQuery = currentQuery;
	}

	public IconTabPage(BaseActivity activity, String query) {
		this(activity, null, 0, query);
	}

	private void loadTabData() {
		SearchParams p = new SearchParams();
		p.type = PrimaryTab.Icon.getId();
		p.page = pageIndex;
		p.keyword = currentQuery;
		if (pageIndex == 0) {
			progressBar.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
		}
		new SearchRequest(activity, resultHandler, this).setTag(p).execute();
	}

	private void loadRecent() {
		IconNewParams p = new IconNewParams();
		// sourceId is sent as the category id for both the recent and the other tab list.
		p.cateId = sourceId;
		p.page = pageIndex;
		new IconNewRequest(activity, this, this).setTag(p).execute();
	}

	private void loadCategory() {
		IconNewParams p = new IconNewParams();
		p.cateId = sourceId;
		p.page = pageIndex;
		// This uses the same parameters as loadRecent; only the request class differs.
		new IconHotRequest(activity, this, this).setTag(p).execute();
	}

	@Override
	public void onDataLoaded(Object data) {
		onListLoaded((ArrayList<?>) data);
	}

	@Override
	public void onResult(String query, IdNamePair source) {
		if (pageIndex != 0)
			Analytics.logEvent(activity, "6", "flip_cli", false, null, null, null, null, null);
		super.onResult(query, source);
	}

	@Override
	public void onListLoaded(ArrayList items) {
		if (pageIndex != 0)
			Analytics.logEvent(activity, "6", "flip_cli", true, null, null, null, null, null);
		super.onListLoaded(items);
	}

	@Override
	protected LoadNextListAdapter createAdapter() {
		return new IconGridAdapter(activity);
	}

	@Override
	protected SearchResultHandler createResultHandler() {
		return new SearchResultHandler(this, SearchCategoryTab.Icon.getId());
	}

	@Override
	protected void loadData() {
		if (tab != null) {
			// The recent id of either the icon tab or the icon category tab picks the recent
			// request; any other tab picks the other request.
			if (tab.id == IconTab.Recent.getId() || tab.id == IconCategoryTab.Recent.getId()) {
				loadRecent();
			} else {
				loadCategory();
			}
		} else if (!TextUtils.isEmpty(currentQuery)) {
			loadTabData();
		}
	}
}
