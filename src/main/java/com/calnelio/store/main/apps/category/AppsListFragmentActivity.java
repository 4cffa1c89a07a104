/*
 * Shows a paged list of apps in one category module, leaving out apps that the package check finds
 * on the device. onCreate reads the module id, name and tab id from "start_extra", inflates a
 * footer for load states, and initList requests page 1 through CategoryLoader. Results arrive in
 * onDataLoaded. onLoadMore advances pageIndex and requests the next page, while the retry button
 * and regained network request the current page again. Footer messages stay for one second before
 * a runnable resets the footer.
 */
package com.calnelio.store.main.apps.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnelio.core.ui.component.HeadRefreshListView;
import com.calnelio.core.ui.component.OnRefreshListener;
import com.calnelio.store.R;
import com.calnelio.store.framework.DataListener;
import com.calnelio.store.framework.XStoreBroadcastReceiver;
import com.calnelio.store.main.AppCenterBaseActivity;
import com.calnelio.store.main.apps.rate.RateListAdapter;
import com.calnelio.store.statistics.AppChangedReceiver;
import com.calnelio.store.util.category.CategoryListener;
import com.calnelio.store.util.category.CategoryLoader;

import java.util.Iterator;
import java.util.List;

import com.calnelio.core.bean.BaseRankListBean;
import com.calnelio.core.image.manager.AsyncImageManager;
import com.calnelio.core.tools.util.AppUtil;

public class AppsListFragmentActivity extends AppCenterBaseActivity
		implements OnClickListener, OnRefreshListener,
		DataListener, CategoryListener {
	private int moduleId;
	private String moduleName;
	private String tabId;

	/**
	 * Package-visible so the delayed footer runnables can reset the footer, its text and its
	 * spinner.
	 */
	View footerView;
	TextView stateText;
	View loadingIndicator;

	private View progressView;
	private View noNetworkView;
	private View requestFailView;
	private HeadRefreshListView listView;

	private RateListAdapter listAdapter;
	private CategoryLoader categoryLoader;
	private View emptyMarginView;

	/**
	 * True once a page yields at least one app; decides whether errors appear in the footer or as
	 * full-screen views.
	 */
	private boolean hasData;

	/**
	 * Only onLoadMore increments this, so retries request the same page that failed.
	 */
	private int pageIndex = 1;

	public Object getItems() {
		return null;
	}

	@Override
	public void onDataLoaded(String errorMessage) {
		progressView.setVisibility(View.GONE);
		if ("no_network".equals(errorMessage)) {
			if (hasData) {
				stateText.setVisibility(View.VISIBLE);
				loadingIndicator.setVisibility(View.GONE);
				footerView.postDelayed(new ShowLoadingStateRunnable(this),
						1000);
			} else {
				footerView.setVisibility(View.GONE);
				noNetworkView.setVisibility(View.VISIBLE);
			}
		} else if ((errorMessage == null || "request_fail"
				.equals(errorMessage))) {
			if (hasData) {
				stateText.setVisibility(View.VISIBLE);
				loadingIndicator.setVisibility(View.GONE);
				footerView.postDelayed(new ShowLoadingStateRetryRunnable(this),
						1000);
			} else {
				footerView.setVisibility(View.GONE);
				requestFailView.setVisibility(View.VISIBLE);
			}
		} else if ("rank_lastpage".equals(errorMessage)) {
			if (pageIndex == 1) {
				footerView.setVisibility(View.GONE);
				requestFailView.setVisibility(View.VISIBLE);
			} else {
				stateText.setText(getResources().getString(
						R.string.appcenter_request_fail_last_page));
				stateText.setVisibility(View.VISIBLE);
				loadingIndicator.setVisibility(View.GONE);
				footerView.postDelayed(
						new ShowLoadingStateLastPageRunnable(this), 1000);
			}
		} else {
			listView.setVisibility(View.VISIBLE);
			List list = null;
			if (categoryLoader != null) {
				list = categoryLoader.getApps();
			}
			if (list != null && list.size() > 0) {
				// drop the entries the package check reports on this device
				Iterator iterator = list.iterator();
				while (iterator.hasNext()) {
					BaseRankListBean item = (BaseRankListBean) iterator.next();
					boolean bln = AppUtil.isAppExist(
							getApplicationContext(), item.getContentInfo()
									.getPkgName());
					if (bln) {
						iterator.remove();
					}
				}
			}
			// A page whose apps were all removed by the filter leaves hasData unchanged.
			if (list != null && list.size() > 0) {
				hasData = true;
			}
			if (listAdapter != null && list.size() > 0) {
				listAdapter.appendApps(list);
			}
		}
	}

	@Override
	public void onNetworkChanged(boolean available) {
		if (available) {
			if (!hasData) {
				progressView.setVisibility(View.VISIBLE);
				noNetworkView.setVisibility(View.GONE);
				requestFailView.setVisibility(View.GONE);
				footerView.setVisibility(View.VISIBLE);
				if (categoryLoader != null) {
					categoryLoader.loadApps(this, 2, moduleId,
							pageIndex);
				}
			}
		} else if (!hasData) {
			noNetworkView.setVisibility(View.VISIBLE);
		}
	}

	public void onResult(Object result) {

	}

	@Override
	public void onLoadMore() {
		if (!CategoryLoader.isLoading()) {
			pageIndex++;
			footerView.setVisibility(View.VISIBLE);
			categoryLoader.loadApps(this, 2,
					moduleId, pageIndex);
		}
	}

	public void onPositionChanged(int position) {

	}

	public void initViews() {
		progressView = findViewById(R.id.load_progress);
		listView = (HeadRefreshListView) findViewById(R.id.category_listview);
		listView.setOnRefreshListener(this);
		noNetworkView = findViewById(R.id.no_network);
		requestFailView = findViewById(R.id.request_fail);
		((Button) findViewById(R.id.request_fail_refresh))
				.setOnClickListener(this);
		findViewById(R.id.category_top_bar_back).setOnClickListener(
				new AppsListCloseListener(this));
		((ImageView) findViewById(R.id.category_top_bar_search))
				.setVisibility(View.GONE);
		((TextView) findViewById(R.id.category_top_bar_title))
				.setText(moduleName);
	}

	public void initList() {
		// Header and footer are added before setAdapter; the footer stays hidden until a load
		// needs it.
		listView.addHeaderView(emptyMarginView, null, false);
		listView.addFooterView(footerView);
		footerView.setVisibility(View.GONE);
		categoryLoader = new CategoryLoader(this);
		categoryLoader.loadApps(this, 2, moduleId,
				pageIndex);
		listAdapter = new RateListAdapter(this, categoryLoader, tabId,
				moduleId);
		listAdapter.setListStyle(2);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(listAdapter);
		// The adapter is registered for app-change events here and unregistered in
		// onDetachedFromWindow.
		AppChangedReceiver.registerDynamicListener(listAdapter);
		XStoreBroadcastReceiver.registerListener(this);
	}

	@Override
	public void onClick(View v) {
		progressView.setVisibility(View.VISIBLE);
		noNetworkView.setVisibility(View.GONE);
		requestFailView.setVisibility(View.GONE);
		if (categoryLoader != null) {
			categoryLoader.loadApps(this, 2,
					moduleId, pageIndex);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appcenter_category_list_layout);
		AsyncImageManager.getInstance(getApplicationContext()).cleanWaitQueue(
				"personlization");
		LayoutInflater inflater = LayoutInflater.from(this);
		// initList adds the footer and margin views, so they must be inflated first; the bundle
		// must be read before initViews sets the title.
		footerView = inflater.inflate(R.layout.appcenter_wallpaper_loading_state, null);
		stateText = (TextView) footerView.findViewById(R.id.network_bad_state);
		loadingIndicator = footerView.findViewById(R.id.loading);
		emptyMarginView = inflater.inflate(
				R.layout.appcenter_category_list_empty_margin, null);

		Bundle bundle = getIntent().getBundleExtra("start_extra");
		moduleId = bundle.getInt("module_id");
		moduleName = bundle.getString("module_name");
		tabId = bundle.getString("tab_id");
		initViews();
		initList();
	}

	@Override
	public void onDetachedFromWindow() {
		AppChangedReceiver.unRegisterListener(listAdapter);
		XStoreBroadcastReceiver.unRegisterListener(this);
		categoryLoader = null;
		listAdapter.release();
		listAdapter = null;
		super.onDetachedFromWindow();
	}
}
