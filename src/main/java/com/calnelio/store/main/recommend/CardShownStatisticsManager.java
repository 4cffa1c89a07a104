/*
 * Decides which cards in a ListView count as shown and reports each one to
 * RecommendOperationStatistic. A singleton map records the module ids already reported, so a card
 * is normally reported once. caculateCardShown walks the list's children. Inner children always
 * count. The first and last count only if their title bar is fully visible, or if at least a third
 * of the content below the title is visible. destroy clears the map and the singleton, so the next
 * getInstance starts fresh and every card can be reported again.
 */
package com.calnelio.store.main.recommend;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.calnelio.core.tools.LogUtils;
import com.calnelio.store.R;
import com.calnelio.store.statistics.RecommendOperationStatistic;

import java.util.HashMap;

public class CardShownStatisticsManager {
	public static final int MODULEID_YOUMAYLIKE_APPS = 100357;//猜你喜欢应用tab的moduleid
	public static final int MODULEID_YOUMAYLIKE_GAMES = 100358;//猜你喜欢游戏tab的moduleid
	
	private static CardShownStatisticsManager sInstance;
	private HashMap<String, Boolean> mCardShownHashMap = new HashMap<String, Boolean>();
	/**
	 * This is the minimum fraction of a partly visible edge card's content height, below its
	 * title, that must be visible.
	 */
	public static final float CARD_SHOWN_FACTOR = 0.33f;
	private Context mContext;
	
	private CardShownStatisticsManager(Context context) {
		mContext = context;
	}

	/**
	 * The context from the first call is kept for the life of the instance.
	 */
	public static CardShownStatisticsManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new CardShownStatisticsManager(context);
		}
		return sInstance;
	}
	
	private void setCardShown(String moduleId, boolean hasShown){
		mCardShownHashMap.put(moduleId, hasShown);
	}
	
	private boolean hasCardShown(String moduleId){
		Boolean hasShown = mCardShownHashMap.get(moduleId);
		if( hasShown == null )
			return false;
		else
			return hasShown;
	}
	
	/**
	 * After this call, callers must get a new instance from getInstance, because this one's map is
	 * null.
	 */
	public void destroy(){
		mCardShownHashMap.clear();
		mCardShownHashMap = null;
		mContext = null;
		sInstance = null;
	}
	
	/**
	 * 统计卡片曝光数据
	 * @param listView
	 * @param requestModuleId
	 * @param enableBannerCardShown
	 */
	public void caculateCardShown(ListView listView, int requestModuleId, boolean enableBannerCardShown){
		if(null == listView){
			return;
		}
		
		Rect r = new Rect();
		// Children's getTop and getBottom are relative to the list, so top..bottom is the visible
		// band in the same coordinates.
		r.set(0, 0, listView.getWidth(), listView.getHeight());
		int contentVerticalScrollPosition = listView.getScrollY();//列表滑动距离
		int top = r.top + contentVerticalScrollPosition;//listview的上边缘到整个列表顶部的滑动距离
		int bottom = r.bottom + contentVerticalScrollPosition;//listview的下边缘到整个列表顶部的滑动距离
		
		for(int i=0; i<listView.getChildCount(); i++){
			View child = listView.getChildAt(i);
			View titleBar = child.findViewById(R.id.ll);
			if(titleBar == null){
				LogUtils.e("appcenter", "caculateCardShown:: titleBar is null!!!");
				continue;
			}
			
			// A missing tag becomes the string "null" through String.valueOf.
			String moduleId = String.valueOf(child.getTag(R.id.AppCenterModuleId));
			String statisticType = String.valueOf(child.getTag(R.id.AppCenterStatisticType));
			String scenesValue = String.valueOf(child.getTag(R.id.AppCenterCardShownContent));//运营位卡片提供的第四个参数的值
			
			// Example with a list of height 1000 and a title of 100: a last child spanning
			// 800..1200 has its title end at 900, which is within 1000, so it is reported. Example
			// with a title of 50: a first child spanning -250..150 has content height 350 and
			// visible content min(150,1000)-max(-200,0)=150. Since 150/350 is about 0.43, which is
			// at least 0.33, it is also reported.
			if(i == 0 || i == listView.getChildCount() - 1){//处理列表中的第一个和最后一个子元素
				int childTop = child.getTop();//子元素上边缘到整个列表顶部的滑动距离
				int childBottom = child.getBottom();//子元素下边缘到整个列表顶部的滑动距离
				int titleBarHeight = (titleBar != null) ? titleBar.getHeight() : 0;
				int cardContentHeight = child.getHeight() - titleBarHeight;
				
				// A child starting at or below the band's bottom is off screen, and the return
				// ends the whole walk, not just this child.
				if(childTop < bottom){
					if(childBottom > top){
						if( childTop >= top
								&& (childTop + titleBarHeight) <= bottom){//子元素上边缘的标题也完全可见
							uploadCardShownStatistic(requestModuleId, moduleId, statisticType, scenesValue, enableBannerCardShown);//统计
						}else{
							int visibleContentHeight = Math.min(childBottom, bottom) 
									- Math.max(childTop + titleBarHeight, top);
							if((float)visibleContentHeight / (float)cardContentHeight >= CARD_SHOWN_FACTOR   ){//上边缘的标题不完全可见，内容的可见部分占总体内容的三分之一以上
								uploadCardShownStatistic(requestModuleId, moduleId, statisticType, scenesValue, enableBannerCardShown);//统计
							}
						}
					}
				}else{
					return;//不可见，直接返回即可
				}
			}else{
				uploadCardShownStatistic(requestModuleId, moduleId, statisticType, scenesValue, enableBannerCardShown);//统计
			}
		}
	}
	
	private void uploadCardShownStatistic(int requestModuleId, String moduleId, String statisticType, String scenesValue, boolean enableBannerCardShown){
		// Each moduleId is reported once. The exception is a banner with a non-empty scenes value,
		// which is reported on every pass. A missing scenes tag reads as "null" and is treated
		// as empty.
		if( (!getInstance(mContext).hasCardShown(moduleId)) 
				|| (enableBannerCardShown && !TextUtils.isEmpty(scenesValue) && !"null".equals(scenesValue)) ){//banner有值时多次统计，无值时只统计一次
			RecommendOperationStatistic.uploadCardShownStatistic(mContext, requestModuleId, moduleId, statisticType, scenesValue);
			// The flag is keyed only by module id, so the same module reached from different
			// request modules shares one flag.
			getInstance(mContext).setCardShown(moduleId, true);
		}
	}
}
