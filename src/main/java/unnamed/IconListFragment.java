/*
 * Pages through an icon list, loading either the recent list or a category's hot list depending on
 * the tab, through FontNewParams with FontNewRequest or FontHotRequest. The page's activity and
 * query are set directly on inherited fields. For pages after the first, success and failure
 * callbacks log a flip_cli event under category 8 before deferring to the base class. Rows are
 * shown by a FontListAdapter.
 */
package unnamed;

import android.text.TextUtils;

import com.evrotia.kittyplay.manager.tab.IconCategoryTab;
import com.evrotia.kittyplay.manager.tab.IconTab;
import com.evrotia.kittyplay.manager.tab.Tab;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.views.LoadNextListAdapter;

import java.util.ArrayList;

public class IconListFragment extends LoadMoreListPage {
    private Tab tab;
    /**
     * Sent as the category id in both the recent and hot requests.
     */
    private int pageType;

    /**
     * The keyword becomes the inherited currentQuery, which loadData checks only when tab is null.
     */
    public IconListFragment(BaseActivity activity, Tab tab, int pageType, String keyword) {
        this.activity = activity;
        this.tab = tab;
        this.pageType = pageType;

        this.currentQuery = keyword;
    }

    private void loadEmpty() {

    }

    private void loadRecentIcons() {
        FontNewParams params = new FontNewParams();
        params.cateId = pageType;
        // The inherited pageIndex picks which page the request fetches.
        params.page = pageIndex;
        new FontNewRequest(this.activity, this, this).setParams(params).execute();
    }

    private void loadIconCategory() {
        FontNewParams params = new FontNewParams();
        params.cateId = pageType;
        params.page = pageIndex;
        new FontHotRequest(this.activity, this, this).setParams(params).execute();
    }

    @Override
    public void onDataLoaded(Object list) {
        onListLoaded((ArrayList) list);
    }

    @Override
    public void onResult(String id, IdNamePair status) {
        if (pageIndex != 0) {
            // 加载不成功时统计翻页
            Analytics.logEvent(activity, "8", "flip_cli", false, null,
                null, null, null, null);
        }

        super.onResult(id, status);
    }

    @Override
    public void onListLoaded(ArrayList templates) {
        if (pageIndex != 0) {
            // 加载成功时统计翻页
            Analytics.logEvent(activity, "8", "flip_cli", true, null, null,
                null, null, null);
        }

        super.onListLoaded(templates);
    }

    @Override
    protected LoadNextListAdapter createAdapter() {
        return new FontListAdapter(activity);
    }

    @Override
    protected SearchResultHandler createResultHandler() {
        return null;
    }

    @Override
    protected void loadData() {
        if (tab != null) {
            // Recent on either the icon tab or the icon category tab loads the recent list; any
            // other tab loads the hot list.
            if (tab.id == IconTab.Recent.getId()
                || tab.id == IconCategoryTab.Recent.getId()) {
                loadRecentIcons();
            } else {
                loadIconCategory();
            }
        } else if (!TextUtils.isEmpty(currentQuery)) {
            loadEmpty();
        }
    }
}
