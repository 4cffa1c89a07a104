/*
 * Paged expandable list page. createView inflates the layout and wires the adapter, load-next,
 * single-group expansion and a RequestStateController, keeping the list hidden behind the progress
 * bar. Subclasses send requests in loadData, with this page as the callback. Each album page is
 * appended; the first page also expands group 0 and is revealed after the short animation time.
 * pageIndex counts the delivered pages, and errors before the first page show the error view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.evrotia.kittyplay.ui.views.LoadNextExpandableListAdapter;
import com.evrotia.kittyplay.ui.views.LoadNextExpandableListView;
import com.evrotia.kittyplay.ui.views.OnExpandableLoadNextListener;
import com.kittyplay.ex.R;

import java.util.ArrayList;

public abstract class LoadMoreExpandablePage implements ContentView, RefreshListener, ResultCallback,
        DataListener, OnExpandableLoadNextListener {

    protected BaseActivity activity;
    protected LoadNextExpandableListAdapter adapter;
    protected boolean loaded;
    protected LoadNextExpandableListView listView;
    protected View progressBar;
    protected int pageIndex;
    protected RequestStateController stateController;

    protected abstract LoadNextExpandableListAdapter createAdapter();

    @Override
    public View createView(ViewGroup parent) {
        View view;
        // With a parent, the view is added to it here, so callers must not add it again.
        if (parent != null) {
            view = LayoutInflater.from(activity).inflate(R.layout.common_load_next_exp_list, parent,
                    false);
            parent.addView(view);
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.common_load_next_exp_list, null);
        }
        progressBar = view.findViewById(R.id.progressbar);
        progressBar.setVisibility(View.VISIBLE);

        listView = (LoadNextExpandableListView) view.findViewById(R.id.lv_load_next);
        adapter = createAdapter();
        listView.setAdapter(adapter);
        listView.setOnLoadNextListener(this);
        // Stays GONE until showLoading's delayed reveal after the first page.
        listView.setVisibility(View.GONE);
        listView.setOnGroupExpandListener(new ExpandGroupListener(this));

        ViewStub errorViewStub = (ViewStub) view.findViewById(R.id.vs_request_error);
        stateController = new RequestStateController(this, progressBar, listView, errorViewStub);

        return view;
    }

    @Override
    public void onLoadNextEnd() {
    }

    @Override
    public void onHidden() {
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    protected abstract void loadData();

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

    @Override
    public void onDataLoaded(Object data) {
        onGroupsLoaded((WallpaperChoiceAlbums) data);
    }

    public void onGroupsLoaded(WallpaperChoiceAlbums data) {
        if (AppUtils.isActivityAlive(activity)) {
            ArrayList list = data.albums;
            // An empty or null album list stops paging and hides the progress bar, but it still
            // advances pageIndex through showLoading.
            if (list == null || list.size() == 0) {
                listView.setHasNext(false);
                progressBar.setVisibility(View.GONE);
            } else {
                // Fewer than 20 groups marks this as the last page; exactly 20 leaves load-next
                // on, so a following empty page ends it.
                if (list.size() < 20) {
                    listView.setHasNext(false);
                }
                adapter.addData(list);
                listView.onLoadNextComplete();

                // expand the first group on the first page only
                if (pageIndex == 0) {
                    listView.expandGroup(0);
                }
            }
            // Called on both branches, so pageIndex advances for every delivered page.
            showLoading();
        }
    }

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
            // INVISIBLE keeps the list's layout space, and the reveal waits config_shortAnimTime
            // milliseconds.
            listView.setVisibility(View.INVISIBLE);
            listView.postDelayed(new ExpandableRevealTask(this), activity.getResources()
                    .getInteger(android.R.integer.config_shortAnimTime));
        }
        // Runs after each page has been handed over, so pageIndex is the next page to ask for.
        pageIndex++;
    }

}
