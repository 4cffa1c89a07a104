/*
 * List page for icon sets that loads from one of three sources: a category, a keyword search or a
 * recent list. Results go to the base class's onListLoaded. loadData picks the source on every
 * call, and the inherited pageIndex selects the page. The flip event is logged in both result
 * paths, and only past the first page.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.evrotia.kittyplay.manager.tab.IconTab;
import com.evrotia.kittyplay.manager.tab.SearchCategoryTab;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.views.LoadNextListAdapter;

import java.util.ArrayList;

public class IconSetPage extends BaseActivityPresenter {

	private String keyword;
	private String categoryId;

	public IconSetPage(BaseActivity activity, String keyword) {
		// The category is null here, so loadData falls through to the keyword.
		this(activity, null, keyword);
	}

	public IconSetPage(BaseActivity activity, String category, String keyword) {
		super(activity);
		this.categoryId = category;
		this.keyword = keyword;
	}

	private void loadByKeyword() {
		SearchParams p = new SearchParams();
		p.type = IconTab.IconSet.getId();
		p.page = pageIndex;
		p.keyword = keyword;
		// Only the first page switches the screen to its progress state; later pages leave the
		// list visible while loading.
		if (pageIndex == 0) {
			progressBar.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
		}
		// Search results go to resultHandler, not to this page directly.
		new SearchRequest(activity, resultHandler, this).setTag(p).execute();
	}

	private void loadRecent() {
		new IconPackHotRequest(activity, this, this).setTag(Integer.valueOf(pageIndex)).execute();
	}

	private void loadByCategory() {
		LivewpTagListParams p = new LivewpTagListParams();
		p.tag = categoryId;
		p.page = pageIndex;
		new LivewpTagListRequest(activity, this, this).setTag(p).execute();
	}

	@Override
	public void onDataLoaded(Object data) {
		onListLoaded((ArrayList<?>) data);
	}

	@Override
	public void onResult(String query, IdNamePair source) {
		if (pageIndex != 0)
			Analytics.logEvent(activity, "10", "flip_cli", false, null, null, null, null, null);
		super.onResult(query, source);
	}

	@Override
	public void onListLoaded(ArrayList items) {
		if (pageIndex != 0)
			Analytics.logEvent(activity, "10", "flip_cli", true, null, null, null, null, null);
		super.onListLoaded(items);
	}

	@Override
	protected LoadNextListAdapter createAdapter() {
		return new DefaultCommonAdapter(activity, IconTab.IconSet.getId());
	}

	@Override
	protected SearchResultHandler createResultHandler() {
		return new SearchResultHandler(this, SearchCategoryTab.Iconset.getId());
	}

	@Override
	protected void loadData() {
		// Order matters: a non-empty category wins over a keyword, and an empty but non-null
		// keyword still runs a search.
		if (!TextUtils.isEmpty(categoryId)) {
			loadByCategory();
		} else if (keyword != null) {
			loadByKeyword();
		} else {
			loadRecent();
		}
	}
}
