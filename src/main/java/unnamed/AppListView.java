/*
 * Shows a vertical list of recommended apps, backed by the ad list that AdRecommendManager holds.
 * createView must run first, because it inflates the layout, adds it to the parent and builds the
 * adapter that loadData and onAdsLoaded fill. loadData uses the manager's cached list when one
 * exists. Otherwise it asks the manager to request ads, with this view as the callback that
 * receives them in onAdsLoaded.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrotia.kittyplay.ui.activity.BaseActivity;
import com.kittyplay.ex.R;

import java.util.List;

/**
 * 应用推荐视图
 */
public class AppListView implements ViewProvider, ContentView {
    private BaseActivity activity;

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private AppListAdapter adapter;

    public AppListView(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public View createView(ViewGroup parent) {
        View container = LayoutInflater.from(activity).inflate(R.layout.app_list, parent, false);
        // The inflate call passes false, so the layout is not attached there; it is added to the
        // parent here by hand.
        parent.addView(container);

        recyclerView = (RecyclerView) container.findViewById(R.id.app_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new AppListDivider(activity));

        adapter = new AppListAdapter(activity);
        recyclerView.setAdapter(adapter);

        return container;
    }

    @Override
    public void onAdsLoaded(List data) {
        adapter.setData(data);
    }

    @Override
    public void release() {

    }

    @Override
    public void loadData() {
        AdRecommendManager adManager = AdRecommendManager.getInstance(activity.getApplicationContext());
        List adList = adManager.getAdList();

        if (adList == null) {
            adManager.requestAds(this);
        } else {
            adapter.setData(adList);
        }
    }
}
