/*
 * Recommend tab page: inflates its layout, puts a RecommendAdapter on the ListView and pushes each
 * new RecommendBean into it. The adapter starts with a null bean, so the list is empty until
 * refreshViewData receives data. While attached the page is registered with
 * XStoreBroadcastReceiver; detaching unregisters it and calls recycle.
 */
package com.calnelio.store.main.recommend;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.calnelio.core.bean.BaseModuleInfoBean;
import com.calnelio.store.R;
import com.calnelio.store.framework.XStoreBroadcastReceiver;
import com.calnelio.store.main.BaseTabModuleMainLayout;
import com.calnelio.store.main.MainScreenFragment;

import java.util.List;

/**
 * 推荐——滑动页面
 */
public class RecommendFragment extends BaseTabModuleMainLayout {

	public RecommendFragment(Context context, MainScreenFragment mainScreenFragment) {
		super(context, mainScreenFragment, 101, "1", 1);
		mInflater.inflate(com.calnelio.store.R.layout.appcenter_recommend_layout, this, true);
		// Must follow inflation, since it looks up views inside the inflated layout.
		initView();
	}

	public void initView() {
		mBaseAdapter = new RecommendAdapter(mContext, null);
		mListView = (ListView) findViewById(R.id.recommend_scrollview);
		View headview = new View(mContext);
		// Blank spacer row; false makes it non-selectable, and it shifts every card row down by
		// one in ListView positions.
		mListView.addHeaderView(headview, null, false); // 方块上面的留白
		mListView.setAdapter(mBaseAdapter);
		mLoading = findViewById(R.id.loading);
		mNetWorkError = findViewById(R.id.network_error);
		mDataParseError = findViewById(R.id.data_parser_error);
		setListViewOnScrollListener();
	}

	@Override
	protected void showCategoryAndTopModule(List<BaseModuleInfoBean> moduleInfolist) {
	}

	@Override
	protected void refreshViewData(RecommendBean recommendBean) {
		if (mBaseAdapter instanceof RecommendAdapter) {
			if (recommendBean != null) {
				RecommendAdapter adapter = (RecommendAdapter) mBaseAdapter;
				if (adapter.updateData(recommendBean)) {
					adapter.notifyDataSetChanged();
					// Posted so the shown-card statistic is computed after the list has laid out
					// the new rows.
					mListView.post(new Runnable() {

						@Override
						public void run() {
							caculateListViewCardShownStaticstic(true);
						}
					});
				}
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		XStoreBroadcastReceiver.registerListener(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		XStoreBroadcastReceiver.unRegisterListener(this);
		recycle();
	}
}
