/*
 * Shows the games tab as a recommendation list whose header holds two module entries, one for
 * categories and one for rankings. The parent list view feeds data in through two methods.
 * bindHeader refreshes the RecommendAdapter and schedules an exposure report. bindItems labels the
 * two entries and stores their module ids and names. Clicking an entry opens the category or rate
 * activity with those stored values in a "start_extra" bundle. Broadcast listening is registered
 * on attach and removed on detach, along with the click listeners and release().
 */
package com.calnelio.store.main.games;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calnelio.core.bean.BaseModuleInfoBean;
import com.calnelio.store.R;
import com.calnelio.store.framework.XStoreBroadcastReceiver;
import com.calnelio.store.main.ContentListView;
import com.calnelio.store.main.MainScreenView;
import com.calnelio.store.main.games.category.GamesCategoryFragmentActivity;
import com.calnelio.store.main.games.rate.GameRateFragmentActivity;
import com.calnelio.store.main.recommend.RecommendAdapter;
import com.calnelio.store.main.recommend.RecommendBean;
import com.calnelio.store.statistics.GameOperationStatistic;
import com.calnelio.store.user.UserInfoManager;

import java.util.List;

public class GamesView extends ContentListView implements android.view.View.OnClickListener{

    /**
     * Wraps both module entries and is made visible only once bindItems receives at least two
     * modules.
     */
    private LinearLayout moduleLayout;
    private LinearLayout categoryLayout;
    private LinearLayout trendingLayout;
    private TextView categoriesNameText;
    private TextView topNameText;
    /**
     * Ids stay 0 and names stay null until bindItems runs, and onClick sends whatever is stored at
     * the moment of the click.
     */
    private int categoryModuleId;
    private int trendingModuleId;
    private String categoryModuleName;
    private String trendingModuleName;

    public GamesView(Context context, MainScreenView screenView) {
        super(context,screenView,103,"1",2);
        inflater.inflate(R.layout.appcenter_app_fragment_layout, this,true);
        // The header is inflated without a parent so that initViews can hand it to the list.
        headerView =  inflater.inflate(R.layout.appcenter_game_app_listhead, null);
        initViews();
    }

    @Override
    protected void bindHeader(RecommendBean item) {
        // Redraws only when the adapter is a RecommendAdapter, the item is non-null and updateData
        // reports a change; otherwise nothing is redrawn or reported.
        if(adapter instanceof RecommendAdapter
                && item!= null && ((RecommendAdapter)adapter).updateData(item)){
            adapter.notifyDataSetChanged();
            // Posting defers the exposure report to a later pass of the UI thread, after the
            // data-set change has been handled.
            listView.post(new RefreshRunnable(this));
        }
    }

    @Override
    protected void bindItems(List items) {
        // Index 0 fills the category entry and index 1 the trending entry, and items past the
        // second are ignored. With fewer than two items, the stored ids, names and visibility stay
        // as they were.
        if(items!= null && items.size()>1){  

            categoryModuleId = ((BaseModuleInfoBean)items.get(0)).getModuleId();
            trendingModuleId = ((BaseModuleInfoBean)items.get(1)).getModuleId();
            categoryModuleName = ((BaseModuleInfoBean)items.get(0)).getModuleName();
            trendingModuleName = ((BaseModuleInfoBean)items.get(1)).getModuleName();
            categoriesNameText.setText(categoryModuleName);
            topNameText.setText(trendingModuleName);
            moduleLayout.setVisibility(VISIBLE);   
        }   
    }

    public void initViews() {
        adapter = new RecommendAdapter(context, null);
        listView = (ListView) findViewById(R.id.apps_scrollview);
        // The header is added before setAdapter and is not selectable, so taps on it reach only
        // the two layouts' own listeners.
        listView.addHeaderView(headerView, null, false);
        listView.setAdapter(adapter);
         
        // The clickable entries are looked up in the header view, while the texts and module
        // layout below are looked up in this view.
        categoryLayout = (LinearLayout) headerView.findViewById(R.id.app_fragment_category_linearlayout);
        categoryLayout.setOnClickListener(this);
        trendingLayout = (LinearLayout) headerView.findViewById(R.id.app_fragment_trending_linearlayout);
        trendingLayout.setOnClickListener(this);   
        moduleLayout = (LinearLayout) findViewById(R.id.module_linearlayout);
        categoriesNameText = (TextView) findViewById(R.id.appcenter_app_categories_name);
        topNameText = (TextView) findViewById(R.id.appcenter_app_top_name);
        emptyView = findViewById(R.id.loading);
        loadingView = findViewById(R.id.network_error);
        failView = findViewById(R.id.data_parser_error);
        attachScrollListener();         
        
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister call in onDetachedFromWindow.
        XStoreBroadcastReceiver.registerListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        int id = v.getId();
        if (id == R.id.app_fragment_category_linearlayout) {
            // Records the click in user info, then passes the id and name under the keys that
            // GamesCategoryFragmentActivity.onCreate reads; the statistic sends the id as a
            // string.
            UserInfoManager.getInstance(context).setGameCategoryClicked(context, true);
            intent = new Intent(context, GamesCategoryFragmentActivity.class);
            Bundle extra = new Bundle();
            extra.putInt("module_id", categoryModuleId);
            extra.putString("module_name", categoryModuleName);
            intent.putExtra("start_extra", extra);
            context.startActivity(intent);
            GameOperationStatistic.uploadModuleClickOperationStatistic(context, String.valueOf(categoryModuleId));
        } else if (id == R.id.app_fragment_trending_linearlayout) {
            UserInfoManager.getInstance(context).setGameRankClicked(context, true);
            intent = new Intent(context, GameRateFragmentActivity.class);
            Bundle extra1 = new Bundle();
            extra1.putInt("module_id", trendingModuleId);
            extra1.putString("module_name", trendingModuleName);
            intent.putExtra("start_extra", extra1);
            context.startActivity(intent);
            GameOperationStatistic.uploadModuleClickOperationStatistic(context, String.valueOf(trendingModuleId));
        }
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        XStoreBroadcastReceiver.unRegisterListener(this);
        // Removing the listeners means the header layouts no longer hold this view before
        // release() runs.
        categoryLayout.setOnClickListener(null);
        trendingLayout.setOnClickListener(null);
        release();
    }


}
