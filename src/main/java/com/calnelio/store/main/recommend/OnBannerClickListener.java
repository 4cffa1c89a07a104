/*
 * Click handler for a banner card. After filtering rapid repeats through QuickClickGuard, it opens
 * the banner detail screen built from the CardBean and reports the click with the card's tab
 * index, module id and statistic type.
 */
package com.calnelio.store.main.recommend;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.calnelio.core.tools.util.QuickClickGuard;
import com.calnelio.store.main.recommend.bean.CardBean;
import com.calnelio.store.main.recommend.detail.SpecialBannerDetailFragment;
import com.calnelio.store.statistics.RecommendOperationStatistic;
import com.calnelio.store.user.UserInfoManager;

/**
 * 点击列表上运营位卡片的监听器类
 */
public class OnBannerClickListener implements View.OnClickListener{
	private CardBean mCardBean;
	private Context mContext;
	
	/**
	 * Each listener has its own guard, which checks repeats by view id.
	 */
	private QuickClickGuard mQuickClickGuard;

	public OnBannerClickListener(Context context, CardBean cardBean) {
		mContext = context;
		mCardBean = cardBean;
		mQuickClickGuard = new QuickClickGuard();
	}
	
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if( !mQuickClickGuard.isQuickClick(viewId) ){
			int tabIndex = CardBean.getTabIndex(mCardBean.getRequestModuleId());
			// When the card's request module maps to tab index 2, the games-more flag is set in
			// UserInfoManager before the detail screen opens.
			if(tabIndex == 2){
				UserInfoManager.getInstance(mContext).setGameMoreClicked(mContext, true);
			}
			Intent intent = SpecialBannerDetailFragment.createIntent(mContext, mCardBean);
			mContext.startActivity(intent);
			RecommendOperationStatistic.uploadCardBannerClickedOperationStatistic(mContext, tabIndex, 
					String.valueOf(mCardBean.getModuleId()), 
					String.valueOf(mCardBean.getStatisticType()), 
					null);
		}
	}

}
