/*
 * Shows the apps tab of the main screen: a list whose header row holds two module entries, plus a
 * layout that names those modules. A page-selected event for the apps index calls loadData. The
 * overridden bindHeader receives recommend data and bindItems receives module beans; the first two
 * beans decide which id and name each header entry carries. Clicking an entry opens the matching
 * screen with those values packed under "start_extra", the key the opened activities read. The
 * broadcast listener is registered only while the view is attached to a window.
 */
package com.calnelio.store.main.apps;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calnelio.core.bean.BaseModuleInfoBean;
import com.calnelio.store.R;
import com.calnelio.store.framework.XStoreBroadcastReceiver;
import com.calnelio.store.main.ContentListView;
import com.calnelio.store.main.MainScreenConstant;
import com.calnelio.store.main.MainScreenView;
import com.calnelio.store.main.apps.category.AppsCategoryFragmentActivity;
import com.calnelio.store.main.apps.rate.AppRateFragmentActivity;
import com.calnelio.store.main.recommend.RecommendAdapter;
import com.calnelio.store.main.recommend.RecommendBean;
import com.calnelio.store.statistics.BasicNormalOperationStatistic;

import java.util.List;

public class AppsFragment extends ContentListView implements OnClickListener {

	private LinearLayout moduleLayout;
	private LinearLayout categoryLayout;
	private LinearLayout trendingLayout;
	private TextView categoriesNameView;
	private TextView topNameView;

	private String categoryModuleName;
	private String trendingModuleName;

	private int categoryModuleId;
	private int trendingModuleId;

	/**
	 * The header is inflated without a parent so initViews can attach it to the list itself;
	 * initViews must run after both inflations because it looks up views in this layout and in
	 * headerView.
	 */
	public AppsFragment(Context context, MainScreenView mainScreenView) {
		super(context, mainScreenView, 102, "1", 0);
		inflater.inflate(R.layout.appcenter_app_fragment_layout, this, true);
		headerView = inflater.inflate(R.layout.appcenter_game_app_listhead,
				null);
		initViews();
	}

	@Override
	public void onTabEvent(int whatEvent, int entryId) {
		switch (whatEvent) {
		case MainScreenConstant.MSG_ID_PAGE_SELECTED:
			if (entryId == MainScreenConstant.INDEX_APPS) {
				loadData();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void bindHeader(RecommendBean item) {
		if (adapter instanceof RecommendAdapter && item != null) {
			boolean result = ((RecommendAdapter) adapter).updateData(item);
			if (result) {
				adapter.notifyDataSetChanged();
				listView.post(new AppsFragmentRefreshTask(this));
			}
		}
	}

	@Override
	protected void bindItems(List list) {
		if (list == null || list.size() <= 1) {
			return;
		}
		categoryModuleId = ((BaseModuleInfoBean) list.get(0)).getModuleId();
		trendingModuleId = ((BaseModuleInfoBean) list.get(1)).getModuleId();

		categoryModuleName = ((BaseModuleInfoBean) list.get(0)).getModuleName();
		trendingModuleName = ((BaseModuleInfoBean) list.get(1)).getModuleName();

		categoriesNameView.setText(categoryModuleName);
		topNameView.setText(trendingModuleName);

		moduleLayout.setVisibility(View.VISIBLE);

	}

	public void initViews() {
		adapter = new RecommendAdapter(context, null);
		listView = (ListView) findViewById(R.id.apps_scrollview);
		// The header is added as a non-selectable row before setAdapter, so list position 0 is
		// never a data item.
		listView.addHeaderView(headerView, null, false);
		listView.setAdapter(adapter);

		categoryLayout = (LinearLayout) headerView.findViewById(R.id.app_fragment_category_linearlayout);
		categoryLayout.setOnClickListener(this);

		trendingLayout = (LinearLayout) headerView.findViewById(R.id.app_fragment_trending_linearlayout);
		trendingLayout.setOnClickListener(this);

		moduleLayout = (LinearLayout) findViewById(R.id.module_linearlayout);

		categoriesNameView = (TextView) findViewById(R.id.appcenter_app_categories_name);
		topNameView = (TextView) findViewById(R.id.appcenter_app_top_name);

		emptyView = findViewById(R.id.loading);
		loadingView = findViewById(R.id.network_error);
		failView = findViewById(R.id.data_parser_error);

		attachScrollListener();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		XStoreBroadcastReceiver.registerListener(this);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		Intent intent = null;
		Bundle bundle = null;

		if (viewId == R.id.app_fragment_category_linearlayout) {
			intent = new Intent(context, AppsCategoryFragmentActivity.class);
			bundle = new Bundle();
			bundle.putInt("module_id", categoryModuleId);
			bundle.putString("module_name", categoryModuleName);
			intent.putExtra("start_extra", bundle);
			context.startActivity(intent);
			BasicNormalOperationStatistic.uploadModuleClickedOperationStatistic(context, 0, String.valueOf(categoryModuleId));

		} else if (viewId == R.id.app_fragment_trending_linearlayout) {
			intent = new Intent(context, AppRateFragmentActivity.class);
			bundle = new Bundle();
			bundle.putInt("module_id", trendingModuleId);
			bundle.putString("module_name", trendingModuleName);
			intent.putExtra("start_extra", bundle);
			context.startActivity(intent);
			BasicNormalOperationStatistic.uploadModuleClickedOperationStatistic(context, 0, String.valueOf(trendingModuleId));

		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		XStoreBroadcastReceiver.unRegisterListener(this);
		categoryLayout.setOnClickListener(null);
		trendingLayout.setOnClickListener(null);
		release();
	}
}
