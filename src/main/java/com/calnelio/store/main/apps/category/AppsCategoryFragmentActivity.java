/*
 * Lists the sub-categories of one module and opens the app list for a tapped one. onCreate reads
 * the module id and name from the "start_extra" bundle, builds the views and starts the first load
 * through CategoryLoader. The loader answers in onDataLoaded, which turns each category bean into
 * a GameItem and sends every view change to AppsCategoryHandler as a numbered message. The retry
 * button and network broadcasts use the same handler. Once anything has loaded, hasData stops them
 * from showing error views.
 */
package com.calnelio.store.main.apps.category;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnelio.store.R;
import com.calnelio.store.framework.DataListener;
import com.calnelio.store.framework.XStoreBroadcastReceiver;
import com.calnelio.store.main.AppCenterBaseActivity;
import com.calnelio.store.main.games.category.CategoryGamesAdapter;
import com.calnelio.store.main.games.category.GameItem;
import com.calnelio.store.statistics.BasicNormalOperationStatistic;
import com.calnelio.store.util.category.CategoryListener;
import com.calnelio.store.util.category.CategoryLoader;

import java.util.ArrayList;
import java.util.List;

import com.calnelio.core.bean.BaseModuleInfoBean;
import com.calnelio.core.image.manager.AsyncImageManager;

public class AppsCategoryFragmentActivity extends AppCenterBaseActivity
		implements OnClickListener, OnItemClickListener, DataListener,
		CategoryListener {

	final CategoryListener asListener() {
		return this;
	}

	/**
	 * Category beans from the last load; onItemClick indexes into this list, so its order must
	 * match the rows shown.
	 */
	private List categories;
	int moduleId;
	private String moduleName;

	View loadProgressView;
	View noNetworkView;
	View requestFailView;

	ListView gridView;
	CategoryLoader categoryLoader;
	CategoryGamesAdapter gridAdapter;

	private View emptyMarginView;

	/**
	 * Set when a load returns at least one category and never cleared, so later failures keep the
	 * list instead of showing an error view.
	 */
	private boolean hasData;

	/**
	 * Built with the activity, so its messages run on the thread that created the activity.
	 */
	private Handler handler = new AppsCategoryHandler(this);

	public void initViews() {

		loadProgressView = findViewById(R.id.load_progress);
		noNetworkView = findViewById(R.id.no_network);
		requestFailView = findViewById(R.id.request_fail);

		((Button) findViewById(R.id.request_fail_refresh))
				.setOnClickListener(this);

		gridView = (ListView) findViewById(R.id.category_apps_gridview);
		gridView.setOnItemClickListener(this);

		findViewById(R.id.category_top_bar_back).setOnClickListener(new AppsCategoryCloseListener(this));
		((ImageView) findViewById(R.id.category_top_bar_search))
				.setVisibility(View.GONE);
		((TextView) findViewById(R.id.category_top_bar_title))
				.setText(moduleName);
	}

	@Override
	public void onDataLoaded(String errorMessage) {
		if (categoryLoader != null) {
			handler.sendEmptyMessage(1);
			if ("no_network".equals(errorMessage)
					&& !hasData) {
				handler.sendEmptyMessage(2);
			} else if ((errorMessage != null && !"request_fail"
					.equals(errorMessage)) || hasData) {
				categories = categoryLoader.getCategories();

				ArrayList games = new ArrayList();

				int size = categories.size();
				if (size > 0) {
					hasData = true;
				}
				for (int i = 0; i < size; i++) {
					GameItem game = new GameItem();
					BaseModuleInfoBean category = (BaseModuleInfoBean) categories.get(i);
					game.name = category.getModuleName();
					// Uses the module data item's icon when it is present and non-empty, and falls
					// back to the category banner otherwise.
					String preferredIcon = category.getModuleDataItem() != null ? category.getModuleDataItem().getIcon() : null;
					if (preferredIcon != null && !TextUtils.isEmpty(preferredIcon)) {
						game.iconUrl = preferredIcon;
					} else {
						game.iconUrl = category.getBanner();
					}
					games.add(game);
				}

				Message msg = handler.obtainMessage();
				msg.what = 4;
				msg.obj = games;
				handler.sendMessage(msg);
			} else {
				handler.sendEmptyMessage(3);
			}
		}
	}

	@Override
	public void onNetworkChanged(boolean available) {
		if (available) {
			if (!hasData) {
				handler.sendEmptyMessage(0);
			}
		} else {
			if (!hasData) {
				handler.sendEmptyMessage(2);
			}
		}
	}

	public void setupList() {
		// The header goes on before any adapter is set; onItemClick subtracts one for it.
		gridView.addHeaderView(emptyMarginView, null, false);
		categoryLoader = new CategoryLoader(this);
		categoryLoader.loadCategories(this, moduleId);
		XStoreBroadcastReceiver.registerListener(this);
	}

	@Override
	public void onClick(View v) {
		handler.sendEmptyMessage(0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appcenter_category_apps_layout);
		AsyncImageManager.getInstance(this).cleanWaitQueue("personlization");
		emptyMarginView = LayoutInflater.from(this).inflate(
				R.layout.appcenter_category_empty_margin, null);

		// The name must be read before initViews, which puts it in the title bar.
		Bundle bundle = getIntent().getBundleExtra("start_extra");
		moduleId = bundle.getInt("module_id");
		moduleName = bundle.getString("module_name");
		initViews();
		setupList();
	}

	@Override
	public void onDetachedFromWindow() {
		categoryLoader = null;
		XStoreBroadcastReceiver.unRegisterListener(this);
		super.onDetachedFromWindow();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// the list has an empty header row
		position--;

		if (categories != null) {
			// A tap on the header becomes -1 here and is ignored.
			if (position > -1) {
				BaseModuleInfoBean category = (BaseModuleInfoBean) categories.get(position);
				Intent intent = new Intent(this, AppsListFragmentActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("module_id", category.getModuleId());
				bundle.putString("module_name", category.getModuleName());
				bundle.putString("tab_id", "2");
				intent.putExtra("start_extra", bundle);
				startActivity(intent);
				BasicNormalOperationStatistic.uploadModuleClickedOperationStatistic(this, 0, String.valueOf(category.getModuleId()));
			}
		}
	}
}
