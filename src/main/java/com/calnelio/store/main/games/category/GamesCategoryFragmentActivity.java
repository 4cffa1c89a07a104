/*
 * Lists the game categories of one module, whose id and name arrive in the launching intent's
 * "start_extra" bundle. onCreate builds the views, then starts a CategoryLoader with this activity
 * as listener and registers for network broadcasts. onDataLoaded turns the loaded modules into
 * GameItems and passes them, along with progress and error states, to CategoryHandler as message
 * codes. Network changes trigger a reload or the no-network view only while no data has arrived.
 * Tapping a row opens the app list for that category, taking the category from the loaded modules.
 */
package com.calnelio.store.main.games.category;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnelio.store.R;
import com.calnelio.store.framework.DataListener;
import com.calnelio.store.framework.XStoreBroadcastReceiver;
import com.calnelio.store.main.AppCenterBaseActivity;
import com.calnelio.store.main.apps.category.AppsListFragmentActivity;
import com.calnelio.store.statistics.GameOperationStatistic;
import com.calnelio.store.util.category.CategoryListener;
import com.calnelio.store.util.category.CategoryLoader;

import java.util.ArrayList;
import java.util.List;

import com.calnelio.core.bean.BaseModuleInfoBean;
import com.calnelio.core.image.manager.AsyncImageManager;

public class GamesCategoryFragmentActivity extends AppCenterBaseActivity
        implements
            View.OnClickListener,
            AdapterView.OnItemClickListener,
            DataListener,
            CategoryListener {

    int moduleId;
    /**
     * Set once a load returns at least one category, and never cleared afterwards. It suppresses
     * the no-network view and automatic reloads from then on.
     */
    private boolean hasData;
    private View emptyMarginView;
    private String moduleName;
    CategoryGamesAdapter adapter;
    CategoryLoader categoryLoader;
    private List games;
    /**
     * Created during construction, so the handler is bound to the main thread's looper.
     */
    private Handler handler = new CategoryHandler(this);
    View loadProgressView;
    View noNetworkView;
    View requestFailView;
    ListView gamesListView;

    final CategoryListener getLoadListener() {
        return this;
    }

    public void initViews() {
        loadProgressView = findViewById(R.id.load_progress);
        noNetworkView = findViewById(R.id.no_network);
        requestFailView = findViewById(R.id.request_fail);
        Button button = (Button) findViewById(R.id.request_fail_refresh);
        button.setOnClickListener(this);
        gamesListView = (ListView) findViewById(R.id.category_games_gridview);
        // The row click listener is set here, but the adapter is only attached later, when the
        // handler receives code 4.
        gamesListView.setOnItemClickListener(this);

        // TopBar
        View backBtn = findViewById(R.id.category_top_bar_back);
        backBtn.setOnClickListener(new CategoryBackClickListener(this));
        ImageView searchImageView = (ImageView) findViewById(R.id.category_top_bar_search);
        searchImageView.setVisibility(View.GONE);
        TextView titleTextView = (TextView) findViewById(R.id.category_top_bar_title);
        // moduleName must already be read from the intent when this runs, which onCreate ensures.
        titleTextView.setText(moduleName);
    }

    @Override
    public void onDataLoaded(String message) {
        // Progress is always hidden first, whatever the outcome.
        handler.sendEmptyMessage(1);
        if ("no_network".equals(message) && !hasData) {
            handler.sendEmptyMessage(2);
        } else if ((message != null && !"request_fail".equals(message)) || hasData) {
            if (categoryLoader != null) {
                games = categoryLoader.getCategories();
                List list = new ArrayList();
                int length = games.size();
                if (length > 0) {
                    hasData = true;
                }
                for (int j = 0; j < length; j++) {
                    GameItem gameItem = new GameItem();
                    BaseModuleInfoBean module = (BaseModuleInfoBean) games.get(j);
                    gameItem.name = module.getModuleName();
                    // The icon from the module's data item is preferred, and the module banner is
                    // used when that icon is null or empty.
                    String categoryIcon = module.getModuleDataItem() != null ? module.getModuleDataItem().getIcon() : null;
                    if (categoryIcon != null && !TextUtils.isEmpty(categoryIcon)) {
                        gameItem.iconUrl = categoryIcon;
                    } else {
                        gameItem.iconUrl = module.getBanner();
                    }
                    list.add(gameItem);
                }
                Message msg = handler.obtainMessage();
                msg.what = 4;
                msg.obj = list;
                handler.sendMessage(msg);
            }
        } else {
            handler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onNetworkChanged(boolean isConnected) {
        if (isConnected) {
            if (!hasData) {
                handler.sendEmptyMessage(0); 
            }
        } else if (!hasData) {
            handler.sendEmptyMessage(2);
        }
    }

    public void loadCategory() {
        // This margin header shifts every row position up by one, which onItemClick undoes.
        gamesListView.addHeaderView(emptyMarginView);
        categoryLoader = new CategoryLoader(this);
        categoryLoader.loadCategories(this, moduleId);
        XStoreBroadcastReceiver.registerListener(this);
    }

    @Override
    public void onClick(View v) {
        // only the refresh button of the request failure view uses this listener
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appcenter_category_games_layout);
        // Drops icon requests still pending on the queue that CategoryGamesAdapter uses.
        AsyncImageManager.getInstance(getApplicationContext()).cleanWaitQueue("personlization");
        emptyMarginView = LayoutInflater.from(this).inflate(R.layout.appcenter_category_empty_margin, null);
        Bundle extras = getIntent().getBundleExtra("start_extra");
        // The extras bundle must be present, as it is when GamesView.onClick starts this activity.
        moduleId = extras.getInt("module_id");
        moduleName = extras.getString("module_name");
        initViews();
        // Must follow initViews because it needs gamesListView.
        loadCategory();
    }

    @Override
    public void onDetachedFromWindow() {
        // Setting the loader to null makes any reload message that arrives later skip loading.
        categoryLoader = null;
        XStoreBroadcastReceiver.unRegisterListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts one for the margin header: tapping the first category gives position 1 and
        // index 0, while tapping the header gives -1 and is ignored.
        position = position - 1;
        if (games != null && position > -1) {
            Intent intent = new Intent(this, AppsListFragmentActivity.class);
            BaseModuleInfoBean category = (BaseModuleInfoBean) games.get(position);
            Bundle extra = new Bundle();
            extra.putInt("module_id", category.getModuleId());
            extra.putString("module_name", category.getModuleName());
            extra.putString("tab_id", "3");
            intent.putExtra("start_extra", extra);
            startActivity(intent);
            GameOperationStatistic.uploadModuleClickOperationStatistic(this, String.valueOf(category.getModuleId()));
        }
    }

}
