/*
 * Runs a keyword search for one content type and shows the results in a tab strip and pager, with
 * separate states for loading, no results and error. setQuery stores a new query and, once the
 * views exist, calls loadResults. Results return through onDataLoaded to showResults; errors
 * arrive in onResult, which inflates an error view whose retry button runs the search again. A
 * SearchRefreshEvent is posted on EventBus when the fragment stops and each time the pager selects
 * a page.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.evrotia.kittyplay.model.search.Search;
import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.views.SecondTabStrip;
import com.kittyplay.ex.R;

import de.greenrobot.event.EventBus;

public class SearchTabFragment extends BaseFragment implements ResultCallback, DataListener {

    private int typeId;
    private ViewPager pager;
    private SearchPagerAdapter pagerAdapter;
    private SecondTabStrip tabStrip;
    private TextView noResultView;
    /**
     * Package-visible, like query, so that RetryClickListener can reach it; null until the first
     * error.
     */
    View errorView;
    private View progressBar;
    private ViewStub errorStub;
    private BaseActivity activity;

    String query;

    /**
     * typeId is set on the field and also in the arguments, because onCreateView reads it back
     * from the arguments when a recreated instance has the field at its default 0.
     */
    public static SearchTabFragment newInstance(int typeId) {
        SearchTabFragment f = new SearchTabFragment();
        f.typeId = typeId;
        Bundle args = new Bundle();
        args.putInt("type_id", typeId);
        f.setArguments(args);
        return f;
    }

    final void postRefreshEvent() {
        EventBus.getDefault().post(new SearchRefreshEvent());
    }

    @Override
    public void onStop() {
        postRefreshEvent();
        super.onStop();
    }

    /**
     * Always requests page 0. The strip and pager are made INVISIBLE rather than GONE, so they
     * keep their layout space while the progress bar shows.
     */
    final void loadResults(String key) {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        tabStrip.setVisibility(View.INVISIBLE);
        pager.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        SearchParams params = new SearchParams();
        params.page = 0;
        params.type = typeId;
        params.keyword = key;
        SearchRequest request = new SearchRequest(activity, this, this);
        request.setTag(params).execute();
    }

    /**
     * Ignores results once the activity is no longer alive. An empty item list shows the no-result
     * text in place of the tabs.
     */
    public void showResults(Search result) {
        if (!AppUtils.isActivityAlive(activity)) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        if (result.items.size() == 0) {
            tabStrip.setVisibility(View.GONE);
            pager.setVisibility(View.GONE);
            noResultView.setVisibility(View.VISIBLE);
        } else {
            pagerAdapter.setSearchResult(query, result);
            tabStrip.updateTabs(true, true);
            tabStrip.setVisibility(View.VISIBLE);
            pager.setVisibility(View.VISIBLE);
            noResultView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDataLoaded(Object o) {
        showResults((Search) o);
    }

    /**
     * Does nothing for an unchanged query. Before onActivityCreated has found the pager, it only
     * stores the query, and onActivityCreated loads it later.
     */
    public void setQuery(String query) {
        if (this.query == null || !this.query.equals(query)) {
            this.query = query;
            if (pager != null) {
                noResultView.setVisibility(View.GONE);
                pager.setVisibility(View.VISIBLE);
                tabStrip.setVisibility(View.VISIBLE);
                pager.setCurrentItem(0);
                if (AppUtils.isActivityAlive(activity)) {
                    loadResults(query);
                }
            }
        }
    }

    @Override
    public void onResult(String key, IdNamePair errorResult) {
        if (!AppUtils.isActivityAlive(activity)) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        pager.setVisibility(View.GONE);
        tabStrip.setVisibility(View.GONE);
        noResultView.setVisibility(View.GONE);

        // A ViewStub can be inflated only once, so the error view is inflated on the first error
        // and then reused with its retry listener already attached.
        if (errorView == null) {
            errorView = errorStub.inflate();
            errorView.findViewById(R.id.btn_request_retry).setOnClickListener(new RetryClickListener(this));
        }

        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (BaseActivity) getActivity();

        progressBar = getView().findViewById(R.id.progressbar);
        progressBar.setVisibility(View.VISIBLE);

        pager = (ViewPager) getView().findViewById(R.id.pager);
        pager.setVisibility(View.GONE);
        pagerAdapter = new SearchPagerAdapter(activity);
        pager.setAdapter(pagerAdapter);

        tabStrip = (SecondTabStrip) getView().findViewById(R.id.tab);
        tabStrip.setVisibility(View.GONE);
        tabStrip.setViewPager(pager);
        tabStrip.setOnPageChangeListener(new SearchTabPageListener(this));

        noResultView = (TextView) getView().findViewById(R.id.tv_search_no_result);
        noResultView.setVisibility(View.GONE);

        errorStub = (ViewStub) getView().findViewById(R.id.vs_request_error);
        // Starts the first search with whatever query was set before the views existed, which may
        // be null.
        loadResults(query);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (typeId == 0) {
            typeId = getArguments().getInt("type_id");
        }
        return inflater.inflate(R.layout.search_tab_strip, container, false);
    }
}
