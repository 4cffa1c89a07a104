/*
 * Handles the action button on an app inside a card. If the app's package is installed, it
 * launches the app and reports an open. Otherwise it sends the user to the app's details or the
 * market and reports a download click. Both reports carry the card's tab index and module id, plus
 * the app's map id, statistic type and ad flag.
 */
package com.calnelio.store.main.recommend;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.calnelio.core.tools.util.QuickClickGuard;
import com.calnelio.store.main.recommend.bean.AppBean;
import com.calnelio.store.main.recommend.bean.CardBean;
import com.calnelio.store.statistics.BasicNormalOperationStatistic;
import com.calnelio.store.util.floatwindow.AppDetailsJumpUtil;
import com.calnelio.store.util.floatwindow.GoToGooglePlay;
import com.calnelio.store.util.manager.AppUtils;

public class OnBtnClickListener implements View.OnClickListener{
	private CardBean mCardBean;//Card数据实体
	private AppBean mBean;//应用数据实体
	private Context mContext;
	/**
	 * Each listener has its own guard, so rapid repeats are filtered per button by view id.
	 */
	private QuickClickGuard mQuickClickGuard;
	
	public OnBtnClickListener(Context context, CardBean cardBean, AppBean bean){
		mCardBean = cardBean;
		mBean = bean;
		mContext = context;
		mQuickClickGuard = new QuickClickGuard();
	}
	
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		
		if( !mQuickClickGuard.isQuickClick(viewId) ){//过滤快速点击操作
			// Installation is checked at click time, so the same button opens the app right after
			// it has been installed.
			if( mBean.isInstalled(mContext, mBean.getPkgName()) ){
				AppUtils.safeStartActivity(mContext, mBean.getPkgName());//点击“打开”按钮
				BasicNormalOperationStatistic.uploadOpenAppOperationStatistic(mContext, 
						CardBean.getTabIndex(mCardBean.getRequestModuleId()), 
						String.valueOf(mCardBean.getModuleId()),
						String.valueOf(mBean.getMapId()), 
						String.valueOf(mBean.getStatisticType()), 
						mBean.getIsAd());
			}else{
				// gotoAppDetails needs an Activity and uses both the ad URL and the download URL.
				// With any other Context, only the download URL is used, through GoToGooglePlay.
				if(mContext instanceof Activity){
					AppDetailsJumpUtil.gotoAppDetails((Activity)mContext, 
							mBean.getAdUrl(), mBean.getDownloadUrl(), mBean.getIsAd(), true);
				}else{
					GoToGooglePlay.gotoGoogleMarket(mContext, mBean.getDownloadUrl(),true);
				}
				
				// Unlike the open report, the download report also passes the package name and the
				// app's click and install callback URLs.
				BasicNormalOperationStatistic.uploadDownloadClickedOperationStatistic(mContext,
						CardBean.getTabIndex(mCardBean.getRequestModuleId()), 
						mBean.getPkgName(),
						String.valueOf(mCardBean.getModuleId()), 
						String.valueOf(mBean.getMapId()),
						String.valueOf(mBean.getStatisticType()), 
						mBean.getIsAd(),
						mBean.getClickCallUrl(),
						mBean.getInstallCallUrl());
			}
		}
	}

}
