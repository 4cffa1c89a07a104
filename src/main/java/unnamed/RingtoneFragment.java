/*
 * Paged ringtone list page that picks its data source from how it was built. With no tab it
 * searches by keyword or by tag query; with a tab it loads the recent, country or default list for
 * that tab. Every loader passes pageIndex, so the same method serves the first and later pages.
 * Results come back through onDataLoaded or, for tag search, onResult, and playback is stopped
 * when the page is hidden or a matching status event arrives.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.manager.tab.RingtoneCategoryTab;
import com.evrotia.kittyplay.manager.tab.RingtoneTab;
import com.evrotia.kittyplay.manager.tab.SearchCategoryTab;
import com.evrotia.kittyplay.manager.tab.Tab;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.views.LoadNextListAdapter;

import java.util.ArrayList;

public class RingtoneFragment extends LoadMoreListPage implements Refreshable {

    private boolean firstLoad = true;
    private Tab tab;
    private int categoryId;
    private String keyword;

    public RingtoneFragment(BaseActivity activity, Tab tab, int categoryId, String keyword, String tag) {
        this.tab = tab;
        this.categoryId = categoryId;
        this.keyword = keyword;
        this.activity = activity;
        // The tag argument becomes currentQuery, which loadByTag sends as the search keyword.
        currentQuery = tag;
    }
    
    public RingtoneFragment(BaseActivity activity, String tag) {
        this(activity, null, 0, null, tag);
    }

    private void loadByTag() {
        SearchParams searchParams = new SearchParams();
        searchParams.type = PrimaryTab.Ringtone.getId();
        searchParams.page = pageIndex;
        searchParams.keyword = currentQuery;
        // Only the first page hides the list and empty view behind the progress bar; later pages
        // load without clearing what is shown.
        if (pageIndex == 0) {
            progressBar.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }
        // Unlike the other loaders, results go to resultHandler, built by createResultHandler for
        // the ringtone search category.
        new SearchRequest(activity, resultHandler, this).setTag(searchParams).execute();
    }

    private void loadRecent() {
        RingtoneNewParams params = new RingtoneNewParams();
        params.cateId = categoryId;
        params.page = pageIndex;
        new RingtoneNewRequest(activity, this, this).setTag(params).execute();
    }

    private void loadCountry() {
        new RingtoneCountryRequest(activity, this, this).setTag(pageIndex).execute();
    }

    private void loadTabItems() {
        RingtoneNewParams params = new RingtoneNewParams();
        params.cateId = categoryId;
        params.page = pageIndex;
        new RingtoneHotRequest(activity, this, this).setTag(params).execute();
    }

    private void loadSearch() {
        RingtoneTagParams params = new RingtoneTagParams();
        params.tag = keyword;
        params.page = pageIndex;
        new RingtoneTagRequest(activity, this, this).setTag(params).execute();
    }
    
    @Override
    public View createView(ViewGroup parent) {
        View view = super.createView(parent);
        listView.setDivider(null);
        return view;
    }

    @Override
    public void onDataLoaded(Object tag) {
        // The request result must be an ArrayList; it is passed on as one page.
        onListLoaded((ArrayList) tag);
    }
    
    @Override
    public void onResult(String query, IdNamePair result) {
        // The flip event is logged only for pages after the first, with false on this search path
        // and true for list loads in onListLoaded.
        if (pageIndex != 0) {
            Analytics.logEvent(activity, "4", "flip_cli", false, null, null, null, null, null);
        }
        super.onResult(query, result);
    }
    
    @Override
    public void onListLoaded(ArrayList list) {
        if (pageIndex != 0) {
            Analytics.logEvent(activity, "4", "flip_cli", true, null, null, null, null, null);
        }
        super.onListLoaded(list);
    }

    @Override
    protected LoadNextListAdapter createAdapter() {
        return new RingtoneAdapter(activity);
    }
    
    @Override
    public void onHidden() {
        // Stops playback only while the activity is alive, then refreshes the list rows.
        if (AppUtils.isActivityAlive(activity)) {
            AudioPlayer.getInstance(activity).stop();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    
    @Override
    protected SearchResultHandler createResultHandler() {
        return new SearchResultHandler(this, SearchCategoryTab.Ringtone.getId());
    }

    @Override
    protected void loadData() {
        // keyword takes precedence over currentQuery; with neither set and no tab, nothing loads.
        if (tab == null) {
            if (!TextUtils.isEmpty(keyword)) {
                loadSearch();
            } else if (!TextUtils.isEmpty(currentQuery)) {
                loadByTag();
            }
        } else {
            // Recent matches either the ringtone tab id or the ringtone category tab id; any other
            // tab except Country falls back to the hot-list request.
            if (tab.id == RingtoneTab.Recent.getId() || tab.id == RingtoneCategoryTab.Recent.getId()) {
                loadRecent();
            } else if (tab.id == RingtoneTab.Country.getId()) {
                loadCountry();
            } else {
                loadTabItems();
            }
        }
    }
    
    public void onEvent(StatusEvent event) {
        if (tab != null && adapter != null) {
            // An event applies when its second value is this tab's id or the ringtone primary tab
            // id; kind 1 refreshes the rows, and kinds 2 and 4 stop playback.
            if (event.kind == 1) {
                if (tab.id == event.second || event.second == PrimaryTab.Ringtone.getId()) {
                    adapter.notifyDataSetChanged();
                }
            } else if (event.kind == 2 || event.kind == 4) {
                if (tab.id == event.second || event.second == PrimaryTab.Ringtone.getId()) {
                    AudioPlayer.getInstance(activity).stop();
                }
            }
        }
    }
    
    public void onEvent(SearchRefreshEvent event) {
        onHidden();
    }
}
