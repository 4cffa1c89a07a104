/*
 * Paged, searchable list page base. createView inflates the list layout, links it to the
 * activity's MainLayout, builds the adapter and a RequestStateController, and hides the list until
 * the first page arrives. Subclasses send requests in loadData. Results arrive through
 * onListLoaded, or through a SearchResultHandler that uses replaceList, and each delivered page
 * advances pageIndex via showLoading. A changed query resets paging and reloads, and loadOnce
 * guards the first load.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.views.LoadNextListAdapter;
import com.evrotia.kittyplay.ui.views.LoadNextListView;
import com.evrotia.kittyplay.ui.views.MainLayout;
import com.evrotia.kittyplay.ui.views.OnLoadNextListener;
import com.kittyplay.ex.R;

import java.util.ArrayList;

public abstract class LoadMoreListPage implements SearchableContentView, RefreshListener, ResultCallback,
        DataListener, OnLoadNextListener {

    protected LoadNextListAdapter adapter;

    /**
     * When false, createView builds the adapter but does not attach it to the list.
     */
    protected boolean attachAdapter = true;
    protected BaseActivity activity;
    protected String currentQuery;
    protected View emptyView;
    protected boolean loaded;
    protected LoadNextListView listView;
    protected int pageIndex;

    protected View progressBar;
    /**
     * Initialized before any subclass constructor body runs, so subclass fields still hold their
     * default values when the override is called; CategoryListPage returns null.
     */
    protected SearchResultHandler resultHandler = createResultHandler();
    protected RequestStateController stateController;

    protected abstract LoadNextListAdapter createAdapter();

    protected abstract SearchResultHandler createResultHandler();

    @Override
    public View createView(ViewGroup parent) {
        View view;
        if (parent != null) {
            view = LayoutInflater.from(activity).inflate(R.layout.common_load_next_list, parent,
                    false);
            parent.addView(view);
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.common_load_next_list, null);
        }
        progressBar = view.findViewById(R.id.progressbar);
        progressBar.setVisibility(View.VISIBLE);

        listView = (LoadNextListView) view.findViewById(R.id.lv_load_next);
        // Looked up in the activity, not in the inflated view, and the casts below require
        // ll_content to be a MainLayout.
        final View container = activity.findViewById(R.id.ll_content);

        listView.setMainLayout((MainLayout) container);
        // The hook runs after listView exists but before the adapter is created.
        onViewInflated();

        adapter = createAdapter();
        if (attachAdapter) {
            listView.setAdapter(adapter);
        }
        listView.setOnLoadNextListener(this);
        listView.setVisibility(View.GONE);

        emptyView = view.findViewById(R.id.rl_search_no_results);
        emptyView.setVisibility(View.GONE);

        ViewStub errorViewStub = (ViewStub) view.findViewById(R.id.vs_request_error);

        stateController = new RequestStateController((MainLayout) container, this, progressBar,
                listView, errorViewStub);

        return view;
    }

    @Override
    public void onDataLoaded(Object data) {
        onListLoaded((ArrayList) data);
    }

    @Override
    public void onHidden() {
    }

    @Override
    public void onQueryChanged(String query) {
        // Reloads only when updateQuery reports a change; the first query is only stored.
        if (updateQuery(query)) {
            loadData();
        }
    }

    @Override
    public void onResult(String requestClass, IdNamePair error) {
        if (AppUtils.isActivityAlive(activity)) {
            listView.onLoadNextFailed();
            // Only a failure before any page has arrived shows the error view; later failures only
            // call onLoadNextFailed.
            if (pageIndex == 0) {
                stateController.showError();
            }
        }
    }

    public void onListLoaded(ArrayList list) {
        if (AppUtils.isActivityAlive(activity)) {
            if (list == null || list.size() == 0) {
                listView.setHasNext(false);
                progressBar.setVisibility(View.GONE);
            } else {
                // A page of 20 or more items keeps load-next on; a page of 12 turns it off.
                if (list.size() < 20) {
                    listView.setHasNext(false);
                }
                adapter.addData(list);
                listView.onLoadNextComplete();
            }
            showLoading();
        }
    }

    @Override
    public void replaceList(ArrayList list) {
        // Replaces the list rather than appending to it; a null list leaves hasNext unchanged, and
        // the list scrolls to the top only when there is something to show.
        adapter.setData(list);
        if (list != null && list.size() < 20) {
            listView.setHasNext(false);
        }
        if (list != null && !list.isEmpty()) {
            listView.setSelection(0);
        }
        listView.onLoadNextComplete();
    }

    @Override
    public boolean updateQuery(String query) {
        boolean needLoad = false;
        // The first query is stored without a reload. If "cat" follows a null query, the result is
        // false. A later "dog" resets pageIndex to 0, turns load-next back on and returns true.
        // The same query again returns false.
        if (currentQuery == null) {
            currentQuery = query;
        } else if (!currentQuery.equals(query)) {
            currentQuery = query;
            pageIndex = 0;
            if (listView != null) {
                listView.setHasNext(true);
            }
            needLoad = true;
        }

        return needLoad;
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    protected abstract void loadData();

    protected void onViewInflated() {}

    @Override
    public void onRetry() {
        loadData();
    }

    @Override
    public void loadOnce() {
        if (!loaded) {
            loaded = true;
            loadData();
        }
    }

    @Override
    public void showLoading() {
        if (pageIndex == 0) {
            // Only the first page hides the list and schedules ListRevealTask; later pages arrive
            // while the list is already shown.
            listView.setVisibility(View.INVISIBLE);
            listView.postDelayed(new ListRevealTask(this), activity.getResources().getInteger(
                    android.R.integer.config_shortAnimTime));
        }
        // Runs after each page has been handed over, so pageIndex is the next page to ask for.
        pageIndex++;
    }

    @Override
    public void onLoadNextEnd() {
    }
}
