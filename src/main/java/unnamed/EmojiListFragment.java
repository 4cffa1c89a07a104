/*
 * Pages through emoji lists from one of four sources chosen in loadData: a tag keyword, a search
 * query, the recent list or a category's hot list. The inherited pageIndex selects the page each
 * request asks for. For pages after the first, success and failure callbacks log a flip_cli event
 * under category 7, then defer to the base class. createResultHandler ties search results to the
 * emoji search tab.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.evrotia.kittyplay.manager.tab.EmojiCategoryTab;
import com.evrotia.kittyplay.manager.tab.EmojiTab;
import com.evrotia.kittyplay.manager.tab.PrimaryTab;
import com.evrotia.kittyplay.manager.tab.SearchCategoryTab;
import com.evrotia.kittyplay.manager.tab.Tab;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.views.LoadNextListAdapter;

import java.util.ArrayList;

public class EmojiListFragment extends BaseActivityPresenter {
    /**
     * Null when the page is opened for a tag or a search; loadData then chooses by keyword and
     * query.
     */
    private Tab tab;
    /**
     * Sent as the category id of the recent and hot requests.
     */
    private int pageType;
    /**
     * The tag keyword; when it is non-empty it takes priority over the search query.
     */
    private String keyword;

    public EmojiListFragment(BaseActivity activity, Tab tab, int pageType, String tagKeyword,
        String searchKeyword) {
        super(activity);
        this.tab = tab;
        this.pageType = pageType;
        this.keyword = tagKeyword;
        currentQuery = searchKeyword;
    }

    /**
     * Search-only page with no tab, page type 0 and no tag keyword, so loadData takes the search
     * branch when the query is non-empty.
     */
    public EmojiListFragment(final BaseActivity activity, String searchKeyword) {
        this(activity, null, 0, null, searchKeyword);
    }

    private void loadTagSearch() {
        SearchParams searchParams = new SearchParams();
        searchParams.type = PrimaryTab.Emoji.getId();
        searchParams.page = pageIndex;
        searchParams.keyword = currentQuery;

        // Only the first page swaps the list for the progress bar; later pages leave the views as
        // they are.
        if (pageIndex == 0) {
            progressBar.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }

        // Results go to resultHandler rather than to this page's own callbacks.
        new SearchRequest(activity, resultHandler, this).setParams(searchParams).execute();
    }

    private void loadRecentEmoji() {
        EmojiNewParams params = new EmojiNewParams();
        params.cateId = pageType;
        params.page = pageIndex;
        new EmojiNewRequest(activity, this, this).setParams(params).execute();
    }

    private void loadCategoryEmoji() {
        EmojiNewParams params = new EmojiNewParams();
        params.cateId = pageType;
        params.page = pageIndex;
        new EmojiHotRequest(activity, this, this).setParams(params).execute();
    }

    private void loadSearchKeyword() {
        TagParams params = new TagParams();
        params.tag = keyword;
        params.page = pageIndex;
        // 标签
        new EmojiTagRequest(activity, this, this).setParams(params).execute();
    }

    @Override
    public void onDataLoaded(Object list) {
        onListLoaded((ArrayList) list);
    }

    @Override
    public void onResult(String errorString, IdNamePair error) {
        if (pageIndex != 0) {
            // 加载不成功时统计翻页
            Analytics.logEvent(activity, "7", "flip_cli", false, null, null,
                null, null, null);
        }

        super.onResult(errorString, error);
    }

    @Override
    public void onListLoaded(ArrayList list) {
        if (pageIndex != 0) {
            // 加载成功时统计翻页
            Analytics.logEvent(activity, "7", "flip_cli", true, null,
                null, null, null, null);
        }

        super.onListLoaded(list);
    }

    @Override
    protected LoadNextListAdapter createAdapter() {
        return new EmojiGridAdapter(activity, PrimaryTab.Emoji.getId());
    }

    @Override
    protected SearchResultHandler createResultHandler() {
        return new SearchResultHandler(this, SearchCategoryTab.Emoji.getId());
    }

    @Override
    protected void loadData() {
        // With no tab and both the keyword and the query empty, no request is made.
        if (tab == null) {
            if (!TextUtils.isEmpty(keyword)) {
                loadSearchKeyword();
            } else if (!TextUtils.isEmpty(currentQuery)) {
                loadTagSearch();
            }
        } else {
            // Both the emoji tab and the emoji category tab have a Recent entry. Either one loads
            // the recent list, and any other tab loads the hot list.
            if (tab.id == EmojiTab.Recent.getId() || tab.id == EmojiCategoryTab.Recent.getId()) {
                loadRecentEmoji();
            } else {
                loadCategoryEmoji();
            }
        }
    }
}
