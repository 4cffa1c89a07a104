/*
 * Takes a Search response, picks the result list at this handler's index and applies it to a
 * LoadMoreListPage. On the first page, the result replaces the list, or an empty result shows the
 * empty view; later pages are appended. It then advances the page's pageIndex through showLoading.
 */
package unnamed;

import android.view.View;

import com.evrotia.kittyplay.model.BaseData;
import com.evrotia.kittyplay.model.search.Search;

import java.util.ArrayList;

public class SearchResultHandler implements DataListener {

    private LoadMoreListPage page;
    private int index;

    public SearchResultHandler(LoadMoreListPage list, int locationIndex) {
        page = list;
        index = locationIndex;
    }

    public void onSearchResult(Search data) {
        if (AppUtils.isActivityAlive(page.activity)) {
            @SuppressWarnings("unchecked")
            ArrayList<BaseData> dataList = (ArrayList<BaseData>) data.results.get(index);
            ArrayList list = new ArrayList();
            if (dataList != null) {
                // Copied into a new list, so the page receives its own list rather than the
                // response's.
                for (BaseData d : dataList) {
                    list.add(d);
                }
            }

            // if less items than requested, disable load next
            if (list.size() < 20) {
                page.listView.setHasNext(false);
            }

            page.progressBar.setVisibility(View.GONE);
            // Only an empty first page shows the empty view; an empty later page appends nothing
            // and still calls onLoadNextComplete.
            if (page.pageIndex == 0 && list.isEmpty()) {
                page.emptyView.setVisibility(View.VISIBLE);
                page.listView.setVisibility(View.GONE);
            } else {
                if (page.pageIndex == 0) {
                    page.emptyView.setVisibility(View.GONE);
                    page.listView.setVisibility(View.VISIBLE);
                    // Hides any error view left from an earlier failure; the controller and its
                    // error view may both be null.
                    if (page.stateController != null && page.stateController.errorView != null) {
                        page.stateController.errorView.setVisibility(View.GONE);
                    }
                    page.replaceList(list);
                } else {
                    page.adapter.addData(list);
                }
                page.listView.onLoadNextComplete();
            }
            page.showLoading();
        }
    }

    @Override
    public void onDataLoaded(Object data) {
        onSearchResult((Search) data);
    }

}
