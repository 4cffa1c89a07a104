/*
 * A paged list of subjects that either searches by the current query or, when given a tab, loads
 * the recent, popular or country listing for the current pageIndex. Search requests carry the
 * resultHandler built by createResultHandler, while tab requests get this page as arguments;
 * onDataLoaded casts incoming data to a list and passes it to onListLoaded. Both onResult and
 * onListLoaded log an analytics event for pages after the first before the base class handles the
 * data.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.manager.tab.SearchCategoryTab;
import com.evrotia.kittyplay.manager.tab.SubjectTab;
import com.evrotia.kittyplay.manager.tab.Tab;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.views.LoadNextListAdapter;

import java.util.ArrayList;

public class SubjectListFragment extends LoadMoreListPage {
    private Tab tab;

    public SubjectListFragment(BaseActivity activity, Tab tab, String currentQuery) {
        this.activity = activity;
        this.tab = tab;
        this.currentQuery = currentQuery;
    }

    /**
     * Without a tab, the page only searches.
     */
    public SubjectListFragment(BaseActivity activity, String currentQuery) {
        this(activity, null, currentQuery);
    }

    private void searchSubjects() {
        SearchParams params = new SearchParams();
        params.type = PrimaryTab.Subject.getId();
        params.page = pageIndex;
        params.keyword = currentQuery;
        // On the first page, a progress indicator replaces the list and empty views; later pages
        // keep the list shown.
        if (pageIndex == 0) {
            progressBar.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }
        // The request is tagged with the search params, including the page number.
        new SearchRequest(activity, resultHandler, this).setTag(params).execute();
    }

    private void loadRecent() {
        // Tab requests are tagged with the page index, boxed as an Integer.
        new SubjectRequest(activity, this, this).setTag(Integer.valueOf(pageIndex)).execute();
    }

    private void loadPopular() {
        new HotSubjectRequest(activity, this, this).setTag(Integer.valueOf(pageIndex)).execute();
    }

    private void loadCountry() {
        new SubjectCountryRequest(activity, this, this).setTag(Integer.valueOf(pageIndex)).execute();
    }

    @Override
    public void onDataLoaded(Object data) {
        onListLoaded((ArrayList)data);
    }

    @Override
    public void onResult(String query, IdNamePair result) {
        // Only pages after the first are logged; this path passes false, and onListLoaded passes
        // true.
        if (pageIndex != 0) {
            Analytics.logEvent(activity, "30", "flip_cli", false, null, null, null, null, null);
        }
        super.onResult(query, result);
    }

    @Override
    public void onListLoaded(ArrayList list) {
        if (pageIndex != 0) {
            Analytics.logEvent(activity, "30", "flip_cli", true, null, null, null, null, null);
        }
        super.onListLoaded(list);
    }

    @Override
    protected LoadNextListAdapter createAdapter() {
        return new SubjectListAdapter(activity);
    }

    @Override
    protected SearchResultHandler createResultHandler() {
        return new SearchResultHandler(this, SearchCategoryTab.Subject.getId());
    }

    @Override
    protected void loadData() {
        // A null tab with an empty query loads nothing, and so does a tab whose id matches none of
        // the three.
        if (tab == null) {
            if (!TextUtils.isEmpty(currentQuery)) {
                searchSubjects();
            }
        } else if (tab.id == SubjectTab.Recent.getId()) {
            loadRecent();
        } else if (tab.id == SubjectTab.Popular.getId()) {
            loadPopular();
        } else if (tab.id == SubjectTab.Country.getId()) {
            loadCountry();
        }
    }

}
