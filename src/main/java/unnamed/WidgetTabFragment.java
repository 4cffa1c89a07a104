/*
 * Loads a paged widget list from one of four sources chosen in loadData: a tag, a keyword search,
 * or, when a tab is given, the recent or hot listing for categoryId. Search replies go through the
 * SearchResultHandler made in createResultHandler. The other requests report to this object, whose
 * onDataLoaded passes the list to onListLoaded. For pages after the first, both callbacks log a
 * flip event before delegating to the base class.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.manager.tab.SearchCategoryTab;
import com.evrotia.kittyplay.manager.tab.Tab;
import com.evrotia.kittyplay.manager.tab.WidgetCategoryTab;
import com.evrotia.kittyplay.manager.tab.WidgetTab;
import com.evrotia.kittyplay.ui.activity.BaseActivity;

import java.util.ArrayList;

public class WidgetTabFragment extends BaseActivityPresenter {

    private Tab tab;

    private int categoryId;

    private String tagName;

    /**
     * Search-only setup: no tab, category 0 and no tag, so loadData searches when the query is
     * non-empty.
     */
    public WidgetTabFragment(BaseActivity activity, String query) {
        this(activity, null, 0, null, query);
    }

    public WidgetTabFragment(BaseActivity activity, Tab tab, int categoryId, String tagName, String query) {
        super(activity);
        this.tab = tab;
        this.categoryId = categoryId;
        this.tagName = tagName;
        this.currentQuery = query;
    }

    @Override
    protected com.evrotia.kittyplay.ui.views.LoadNextListAdapter createAdapter() {
        return new DefaultCommonAdapter(activity, PrimaryTab.Widget.getId());
    }

    @Override
    protected SearchResultHandler createResultHandler() {
        return new SearchResultHandler(this, SearchCategoryTab.Widget.getId());
    }

    /**
     * Searches within the widget type. On the first page it shows the progress bar and hides the
     * list and empty view, and the reply goes to resultHandler rather than to this object.
     */
    private void loadFeatured() {
        SearchParams params = new SearchParams();
        params.type = PrimaryTab.Widget.getId();
        params.page = pageIndex;
        params.keyword = currentQuery;
        if (pageIndex == 0) {
            progressBar.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }
        new SearchRequest(activity, resultHandler, this).setParams(params).execute();
    }

    private void loadRecent() {
        WidgetNewParams params = new WidgetNewParams();
        params.cateId = categoryId;
        params.page = pageIndex;
        new WidgetNewRequest(activity, this, this).setParams(params).execute();
    }

    /**
     * Reuses WidgetNewParams for the hot request, so the hot listing is paged by the same cateId
     * and page fields as loadRecent.
     */
    private void loadCategory() {
        WidgetNewParams params = new WidgetNewParams();
        params.cateId = categoryId;
        params.page = pageIndex;
        new WidgetHotRequest(activity, this, this).setParams(params).execute();
    }

    private void loadTagged() {
        WidgetTagParams params = new WidgetTagParams();
        params.tag = tagName;
        params.page = pageIndex;
        new WidgetTagRequest(activity, this, this).setParams(params).execute();
    }

    @Override
    protected void loadData() {
        // A tag wins over a query; with no tab, tag or query nothing is requested.
        if (tab == null) {
            if (!TextUtils.isEmpty(tagName)) {
                loadTagged();
            } else if (!TextUtils.isEmpty(currentQuery)) {
                loadFeatured();
            }
        } else {
            // Either the widget tab's or the category tab's Recent id selects the recent listing;
            // any other tab gets the hot listing.
            if (tab.id == WidgetTab.Recent.getId() || tab.id == WidgetCategoryTab.Recent.getId()) {
                loadRecent();
            } else {
                loadCategory();
            }
        }
    }

    @Override
    public void onDataLoaded(Object o) {
        onListLoaded((ArrayList) o);
    }

    @Override
    public void onResult(String url, IdNamePair e) {
        // Only pages past the first log a flip, with the flag false here and true in onListLoaded.
        if (pageIndex != 0) {
            Analytics.logEvent(activity, "9",
                    "flip_cli", false, null, null, null, null, null);
        }
        super.onResult(url, e);
    }

    @Override
    public void onListLoaded(ArrayList data) {
        if (pageIndex != 0) {
            Analytics.logEvent(activity, "9",
                    "flip_cli", true, null, null, null, null, null);
        }
        super.onListLoaded(data);
    }
}
