/*
 * Shows one ranking module as a paged list. onCreate reads the module id and name from the
 * "start_extra" bundle and builds the views, then setupList creates a CategoryLoader and a
 * RateListAdapter and asks for the first page. The loader reports back through onError. Its string
 * selects a no-network state, a failed request or the last page; any other value means new rows,
 * which are taken from getDataList and appended to the adapter. The retry button, the load-more
 * callback and the network-change callback share pageIndex, hasMore and waitingForNetwork to
 * decide which page to request next.
 */
package com.calnelio.store.main.apps.rate;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnelio.core.ui.component.HeadRefreshListView;
import com.calnelio.core.ui.component.OnRefreshListener;
import com.calnelio.store.R;
import com.calnelio.store.framework.NetworkChangeListener;
import com.calnelio.store.framework.XStoreBroadcastReceiver;
import com.calnelio.store.main.AppCenterBaseActivity;
import com.calnelio.store.statistics.AppChangedReceiver;
import com.calnelio.store.util.category.CategoryLoader;
import com.calnelio.store.util.category.LoadCallback;

import java.util.List;

import com.calnelio.core.image.manager.AsyncImageManager;
import com.calnelio.core.tools.util.DrawUtil;

public class AppRateFragmentActivity extends AppCenterBaseActivity implements
		View.OnClickListener, OnRefreshListener, NetworkChangeListener, LoadCallback {
	/**
	 * Footer row added under the list. Its loadingView spinner and networkBadStateText message are
	 * swapped to show page loading or a later-page error. It is package-visible so the delayed
	 * footer tasks can reset it.
	 */
	View loadingFooterView;
	View loadingView;
	TextView networkBadStateText;
	private View requestFailView;
	private View loadProgressView;
	private View noNetworkView;
	private View headerView;
	/**
	 * Set only when the first page failed for lack of network, so onNetworkChanged knows to reload
	 * page 1 once a connection returns.
	 */
	private boolean waitingForNetwork = false;
	private HeadRefreshListView rateListView;
	private RateListAdapter adapter;
	private int moduleId;
	private String moduleName;
	private CategoryLoader categoryLoader;
	/**
	 * Next page to request, starting at 1. It advances only when a page arrives, so a failed page
	 * is requested again on retry.
	 */
	private int pageIndex = 1;
	/**
	 * Becomes false only when the loader reports the last page beyond page 1; onLoadMore then
	 * shows the last-page text instead of requesting.
	 */
	private boolean hasMore;

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public boolean getHasMore() {
		return hasMore;

	}

	@Override
	public void onClick(View v) {
		// Retry button handler: shows the spinner and asks again for the same pageIndex that
		// failed.
		loadProgressView.setVisibility(View.VISIBLE);
		requestFailView.setVisibility(View.GONE);
		if (categoryLoader != null) {
			categoryLoader.requestData(this, 3, moduleId, pageIndex);
		}
	}

	@Override 
	public void onProgress(int percent) {
		/**
		 * 进度回调，未用
		 */
	}

	@Override 
	public void onData(Object data) {
		/**
		 * 数据回调，未用
		 */
	}

	@Override
	@SuppressLint("NewApi")
	public void onError(String exp) {
		loadProgressView.setVisibility(View.GONE);
		// The string gives the outcome; any value other than the codes checked below means the
		// page arrived.
		if ("no_network".equals(exp)) {
			// hasMore stays true so that scrolling can try again later.
			setHasMore(true);
			// On the first page there is no list to keep, so a full-screen state is shown. On
			// later pages only the footer shows the message, and the posted task clears it after
			// 1000 ms.
			if (pageIndex == 1) {
				loadingFooterView.setVisibility(View.GONE);
				/**
				 * 无网络
				 */
				noNetworkView.setVisibility(View.VISIBLE);
				waitingForNetwork = true;
			} else {
				networkBadStateText.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.GONE);
				loadingFooterView.postDelayed(new NoNetworkLoadingTask(this),
						1000);
			}
		} else if (exp == null || "request_fail".equals(exp)) {
			setHasMore(true);
			if (pageIndex == 1) {
				loadingFooterView.setVisibility(View.GONE);
				requestFailView.setVisibility(View.VISIBLE);
			} else {
				networkBadStateText.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.GONE);
				loadingFooterView.postDelayed(new RequestFailLoadingTask(this),
						1000);
			}
		} else if ("rank_lastpage".equals(exp)) {
			// A last-page answer for page 1 means nothing could be listed, so it is shown as a
			// failed request rather than as the end of the list.
			if (pageIndex == 1) {
				setHasMore(true);
				loadingFooterView.setVisibility(View.GONE);
				requestFailView.setVisibility(View.VISIBLE);
			} else {
				setHasMore(false);
				networkBadStateText.setText(getResources().getString(
						R.string.appcenter_request_fail_last_page));
				networkBadStateText.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.GONE);
			}
		} else {

			loadingFooterView.setVisibility(View.INVISIBLE);
			requestFailView.setVisibility(View.GONE);
			noNetworkView.setVisibility(View.GONE);
			rateListView.setVisibility(View.VISIBLE);
			// Success path: whatever the loader now holds is appended, then the page advances. For
			// example, after page 1 loads, pageIndex becomes 2 and the next scroll asks for page
			// 2.
			List apps = null;
			if (categoryLoader != null) {
				apps = categoryLoader.getDataList();
			}
			if (apps != null && apps.size() > 0) {
				if (adapter != null) {
					adapter.appendApps(apps);
				}
			}
			pageIndex = pageIndex + 1;
		}
	}

	@Override
	public Object getData() {
		return null;
		/**
		 * 获取加载内容，未用
		 */
	}

	@Override
	public void onNetworkChanged(boolean connected) {

		// Reloads only when this screen is waiting on network and no progress view is showing, so
		// repeated network events start one request. It asks for page 1 because only a first-page
		// failure sets the flag.
		if (waitingForNetwork && connected
				&& loadProgressView.getVisibility() == View.GONE) {
			waitingForNetwork = false;
			loadProgressView.setVisibility(View.VISIBLE);
			noNetworkView.setVisibility(View.GONE);
			categoryLoader.requestData(this, 3, moduleId, 1);
		}

	}

	@Override
	public void onLoadMore() {
		if (!getHasMore()) {
			networkBadStateText.setText(getResources().getString(
					R.string.appcenter_request_fail_last_page));
			networkBadStateText.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
		} else {
			// While CategoryLoader reports a load in progress nothing is done, so repeated scroll
			// callbacks add no request.
			if (CategoryLoader.isLoading()) {
			} else {
				if (pageIndex == 1) {
					pageIndex = pageIndex + 1;
				}
				loadingFooterView.setVisibility(View.VISIBLE);
				categoryLoader.requestData(this, 3, moduleId, pageIndex);
			}
		}
	}

	/**
	 * Binds the views of the static layout; it must run before setupList, which uses rateListView.
	 */
	public void initViews() {
		loadProgressView = findViewById(R.id.load_progress);
		noNetworkView = findViewById(R.id.no_network);
		requestFailView = findViewById(R.id.request_fail);
		Button refreshBtn = (Button) findViewById(R.id.request_fail_refresh);
		refreshBtn.setOnClickListener(this);
		((TextView) findViewById(R.id.category_top_bar_title))
				.setText(moduleName);
		ImageView searchImg = (ImageView) findViewById(R.id.category_top_bar_search);
		searchImg.setVisibility(View.GONE);
		View backImg = findViewById(R.id.category_top_bar_back);
		backImg.setOnClickListener(new BackClickListener(this));
		rateListView = (HeadRefreshListView) findViewById(R.id.app_rate_list);
		rateListView.setOnRefreshListener(this);
	}

	/**
	 * The tab the ranking belongs to, as the statistics count it: "2" the apps tab.
	 */
	protected String getTabId() {
		return "2";
	}

	public void setupList() {
		// The header is added as not selectable and shifts list positions by one, which
		// RateListAdapter.onItemClick undoes.
		rateListView.addHeaderView(headerView, null, false);
		rateListView.addFooterView(loadingFooterView);
		loadingFooterView.setVisibility(View.GONE);
		// The adapter is built before the first request so that the success branch of onError has
		// somewhere to append rows.
		categoryLoader = new CategoryLoader(this);
		adapter = new RateListAdapter(this, categoryLoader, getTabId(), moduleId);
		categoryLoader.requestData(this, 3, moduleId, pageIndex);
		rateListView.setAdapter(adapter);
		rateListView.setDivider(new ColorDrawable(Color.parseColor("#f5f5f5")));
		rateListView.setDividerHeight(DrawUtil.dip2px(this, 5.0f));
		rateListView.setOnItemClickListener(adapter);
		// Both listeners are removed again in onDetachedFromWindow.
		AppChangedReceiver.registerDynamicListener(adapter);
		XStoreBroadcastReceiver.registerListener(this);
		setHasMore(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appcenter_app_rate_fragment_layout);
		AsyncImageManager.getInstance(getApplicationContext()).cleanWaitQueue(
				"personlization");
		LayoutInflater inflater = LayoutInflater.from(this);
		loadingFooterView = inflater.inflate(
				R.layout.appcenter_wallpaper_loading_state, null);
		networkBadStateText = (TextView) loadingFooterView
				.findViewById(R.id.network_bad_state);
		loadingView = loadingFooterView.findViewById(R.id.loading);
		headerView = inflater.inflate(
				R.layout.appcenter_category_list_empty_margin, null);
		// getBundleExtra returns null when the extra is absent, so the starting intent must carry
		// "start_extra" or the next line throws.
		Bundle bundle = getIntent().getBundleExtra("start_extra");
		moduleId = bundle.getInt("module_id");
		moduleName = bundle.getString("module_name");
		// The footer, header and module fields are set above because initViews and setupList read
		// them.
		initViews();
		setupList();

	}

	@Override
	public void onDetachedFromWindow() {
		// Listeners are unregistered before release, so the receivers stop calling the adapter
		// whose list release clears.
		AppChangedReceiver.unRegisterListener(adapter);
		XStoreBroadcastReceiver.unRegisterListener(this);
		adapter.release();
		adapter = null;
		super.onDetachedFromWindow();
	}

}
