/*
 * Paged list of themes whose data source depends on how the page was built. On each page, loadData
 * chooses one of four requests. With no tab, it runs a keyword tag search or, failing that, a
 * free-text search. With a Recent tab, it loads the newest themes of the source; with any other
 * tab, it loads the hot themes sorted by sortOrder. Results are passed on to the base page, which
 * owns pageIndex, and every page after the first logs a flip analytics event.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.manager.tab.SearchCategoryTab;
import com.evrotia.kittyplay.manager.tab.Tab;
import com.evrotia.kittyplay.manager.tab.ThemeCategoryTab;
import com.evrotia.kittyplay.manager.tab.ThemeTab;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.views.LoadNextListAdapter;

import java.util.ArrayList;

public class ThemeTabFragment extends ActivityListPage {

    private Tab tab;

    private int sourceId;

    private String keyword;

    private BannerPresenter recentHeader;

    private int sortOrder;

    public ThemeTabFragment(BaseActivity activity, Tab tab, int sourceId,
            String keyword, int sortOrder, String query) {
        super(activity);
        this.tab = tab;
        this.sourceId = sourceId;
        this.keyword = keyword;
        this.sortOrder = sortOrder;
        // Only the theme Recent tab gets a banner header; ThemeCategoryTab.Recent loads the same
        // newest list without one.
        if (this.tab != null && this.tab.id == ThemeTab.Recent.getId()) {
            recentHeader = new BannerPresenter(activity, PrimaryTab.Theme.getId());
        }
        this.currentQuery = query;
    }
    
    /**
     * Search-only constructor with no tab, source, keyword or sort. loadData can then run only the
     * text search, and with an empty query it requests nothing.
     */
    public ThemeTabFragment(BaseActivity activity, String query) {
        this(activity, null, 0, null, 0, query);
    }

    private void loadThemeList() {
        SearchParams params = new SearchParams();
        params.type = PrimaryTab.Theme.getId();
        params.page = pageIndex;
        params.keyword = currentQuery;

        // Only the first page hides the list and empty view behind the progress bar; later pages
        // leave the current list visible while loading.
        if (0 == pageIndex) {
            progressBar.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }
        // Search results are delivered to resultHandler, which is created by createResultHandler
        // with the theme search category id.
        new SearchRequest(activity, resultHandler, this).setParams(params).execute();
    }
    
    private void loadRecentList() {
        NewThemeParams params = new NewThemeParams();
        params.cateId = sourceId;
        params.page = pageIndex;
        new NewThemeRequest(activity, this, this).setParams(params).execute();
    }

    private void loadCategoryList() {
        HotThemeParams params = new HotThemeParams();
        params.cateId = sourceId;
        params.page = pageIndex;
        // sortOrder is sent as the request's type field and selects the ordering of the hot list.
        params.type = sortOrder;
        new HotThemeRequest(activity, this, this).setParams(params).execute();
    }
    
    private void loadKeywordList() {
        ThemeTagParams params = new ThemeTagParams();
        params.tag = keyword;
        params.page = pageIndex;
        new ThemeTagRequest(activity, this, this).setParams(params).execute();
    }
    
    @Override
    public void onDataLoaded(Object result) {
        onListLoaded((ArrayList) result);
    }
    
    @Override
    public void onResult(String query, IdNamePair categories) {
        // Logged only for pages after the first; this path passes false where onListLoaded passes
        // true.
        if (0 != pageIndex) {
            Analytics.logEvent(activity, "3", "flip_cli", false, null, null, null, null, null);
        }
        super.onResult(query, categories);
    }
    
    @Override
    public void onListLoaded(ArrayList result) {
        if (0 != pageIndex) {
            Analytics.logEvent(activity, "3", "flip_cli", true, null, null, null, null, null);
        }
        super.onListLoaded(result);
    }
    
    @Override
    protected LoadNextListAdapter createAdapter() {
        return new DetailListAdapter(activity, PrimaryTab.Theme.getId());
    }

    @Override
    protected SearchResultHandler createResultHandler() {
        return new SearchResultHandler(this, SearchCategoryTab.Theme.getId());
    }

    @Override
    protected void loadData() {
        // Banners are requested only along with the first page, and only when the header exists.
        if (pageIndex == 0 && recentHeader != null) {
            recentHeader.requestBanners(3);
        }
        // With no tab, a non-empty keyword takes precedence over the search query.
        if (tab == null) {
            if (!TextUtils.isEmpty(keyword)) {
                loadKeywordList();
            } else if (!TextUtils.isEmpty(currentQuery)) {
                loadThemeList();
            }
        } else if (tab.id == ThemeTab.Recent.getId()
                || tab.id == ThemeCategoryTab.Recent.getId()) {
            loadRecentList();
        } else {
            loadCategoryList();
        } 
    }

    @Override
    protected void onViewInflated() {
        // The header exists only for the theme Recent tab, so other pages get no header view.
        if (recentHeader != null) {
            listView.addHeaderView(recentHeader.createView(listView));
        }
    }

}
