/*
 * Builds the games tab: a list whose header holds two tappable entries, one for the category
 * screen and one for the ranking screen, with recommendation cards below it shown through a
 * RecommendAdapter. The constructor inflates the page and the header, then initView wires them.
 * The base class later passes recommendation data to refreshViewData and the module list to
 * showCategoryAndTopModule. That list supplies the ids and names that onClick puts into the launch
 * bundle. While attached, the view is registered with XStoreBroadcastReceiver; detaching
 * unregisters it, drops the header click listeners and calls recycle().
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
import com.calnelio.store.main.BaseTabModuleMainLayout;
import com.calnelio.store.main.MainScreenFragment;
import com.calnelio.store.main.games.category.GamesCategoryFragmentActivity;
import com.calnelio.store.main.games.rate.GameRateFragmentActivity;
import com.calnelio.store.main.recommend.RecommendAdapter;
import com.calnelio.store.main.recommend.RecommendBean;
import com.calnelio.store.statistics.GameOperationStatistic;
import com.calnelio.store.user.UserInfoManager;

import java.util.List;

public class GamesFragment extends BaseTabModuleMainLayout implements View.OnClickListener{

    private LinearLayout mCategoryLinearLayout;	//类别布局
    private LinearLayout mTrendingLinearLayout; //排行布局
    
    private TextView mCategoryName;//类别模块名
    private TextView mTopName;//排行模块名
    
    private int mCategoryId;//类别模块id
    private int mTopId;//排行模块id
    
    private String mCategoryNameStr;//类别模块名
    private String mTopNameStr;//排行模块名
    
    private LinearLayout mLinearLayout;
    
	public GamesFragment(Context context, MainScreenFragment fragment) {
		super(context, fragment, 103, "1", 2);
		mInflater.inflate(R.layout.appcenter_app_fragment_layout, this, true);
		// The header must exist before initView runs, because initView adds it to the list and
		// looks up both entries inside it.
		mListHead = mInflater.inflate(R.layout.appcenter_game_app_listhead, null);
        initView();
	}

    public void initView(){
    	// The adapter starts with no data; refreshViewData fills it through updateData.
    	mBaseAdapter = new RecommendAdapter(mContext, null);//为了更新推荐列表使用
    	mListView=(ListView) findViewById(R.id.apps_scrollview);
    	// The header is added before setAdapter, which older Android versions require. Passing
    	// false makes the header row itself unselectable; the two entries inside it still get
    	// their own click listeners below.
    	mListView.addHeaderView(mListHead,null,false);
    	mListView.setAdapter(mBaseAdapter);
    	
    	mCategoryLinearLayout = (LinearLayout) mListHead.findViewById(R.id.app_fragment_category_linearlayout);
    	mCategoryLinearLayout.setOnClickListener(GamesFragment.this);
    	
    	mTrendingLinearLayout = (LinearLayout) mListHead.findViewById(R.id.app_fragment_trending_linearlayout);
    	mTrendingLinearLayout.setOnClickListener(GamesFragment.this);
    	
    	// This container is made visible only in showCategoryAndTopModule, once both module names
    	// are known.
    	mLinearLayout = (LinearLayout)findViewById(R.id.module_linearlayout);
    	
    	mCategoryName = (TextView) findViewById(R.id.appcenter_app_categories_name);
    	mTopName = (TextView) findViewById(R.id.appcenter_app_top_name);
    	
    	mLoading = findViewById(R.id.loading);
    	mNetWorkError = findViewById(R.id.network_error);
    	mDataParseError = findViewById(R.id.data_parser_error);

        setListViewOnScrollListener();
    }

	@Override
	protected void refreshViewData(RecommendBean recommendBean) {
		// A null bean is ignored. The redraw happens only when updateData reports that something
		// changed.
		if(mBaseAdapter instanceof RecommendAdapter  && null != recommendBean){
			if(((RecommendAdapter)mBaseAdapter).updateData(recommendBean)){
				mBaseAdapter.notifyDataSetChanged();
				// Posted so that the exposure count runs after the list has laid out rows for the
				// new data, not the old children.
				mListView.post(new Runnable(){
					@Override
					public void run() {
						caculateListViewCardShownStaticstic(true);
					}
				});
			}
		}
	}

	@Override
	protected void showCategoryAndTopModule(List<BaseModuleInfoBean> categoryAndTopModuleList) {
		// At least two entries are needed: index 0 is the category module and index 1 the ranking
		// module. With fewer, nothing changes and both ids keep their earlier values, which are 0
		// before any data arrives.
		if(null != categoryAndTopModuleList && categoryAndTopModuleList.size()>1){
			mCategoryId = categoryAndTopModuleList.get(0).getModuleId();
			mTopId = categoryAndTopModuleList.get(1).getModuleId();
			mCategoryNameStr=categoryAndTopModuleList.get(0).getModuleName();
			mTopNameStr=categoryAndTopModuleList.get(1).getModuleName();
    		mCategoryName.setText(mCategoryNameStr);
    		mTopName.setText(mTopNameStr);
    		mLinearLayout.setVisibility(View.VISIBLE);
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
		// This pairs with the registration in onAttachedToWindow.
		XStoreBroadcastReceiver.unRegisterListener(this);
		
		mCategoryLinearLayout.setOnClickListener(null);
		mTrendingLinearLayout.setOnClickListener(null);
		
		recycle();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Both branches set a clicked flag in UserInfoManager and pass the module id and name in a
		// Bundle under "start_extra". They then report the click with the module id as a string.
		// Taps on any other view id are ignored.
		if(id == R.id.app_fragment_category_linearlayout){
			UserInfoManager.getInstance(mContext).setGameCategoryClicked(mContext, true);
			Intent intent = new Intent(mContext, GamesCategoryFragmentActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("module_id", mCategoryId);
			bundle.putString("module_name", mCategoryNameStr);
			intent.putExtra("start_extra", bundle);
			mContext.startActivity(intent);
			GameOperationStatistic.uploadModuleClickOperationStatistic(mContext,String.valueOf(mCategoryId));
		}else if(id == R.id.app_fragment_trending_linearlayout){
			UserInfoManager.getInstance(mContext).setGameRankClicked(mContext, true);
			Intent intent = new Intent(mContext, GameRateFragmentActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("module_id", mTopId);
			bundle.putString("module_name", mTopNameStr);
			intent.putExtra("start_extra", bundle);
			mContext.startActivity(intent);
			GameOperationStatistic.uploadModuleClickOperationStatistic(mContext,String.valueOf(mTopId));
		}
	}
}
