/*
 * Ordering and hiding rules for recommend cards. sort and both notInstalledFirstInRandom overloads
 * reorder a card's apps randomly with not-installed ones first, the two-argument form also
 * trimming to a fixed count per data type. showCardAtMost and showCardAtMostEnhanced return module
 * IDs that RecommendAdapter merges and filters out. One shared instance keeps the first Context
 * passed in.
 */
package com.calnelio.store.main.recommend;

import android.content.Context;

import com.calnelio.store.main.recommend.bean.AppBean;
import com.calnelio.store.main.recommend.bean.CardBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RecommendRulls
{
	private static RecommendRulls sInstance;

	private Context mContext;

	private RecommendRulls(Context c)
	{
		mContext = c;
	}

	public static RecommendRulls getInstance(Context c)
	{
		// Not synchronized, and later calls ignore their Context argument.
		if (sInstance == null)
		{
			return sInstance = new RecommendRulls(c);
		}
		else
		{
			return sInstance;
		}
	}

	public static final int COLUMN_COUNT_TWO = 2;
	public static final int COLUMN_COUNT_THREE = 3;
	public static final int BASEON_COUNT_ATMOST = 2;

	/**
	 * 将未安装放在安装前面
	 * 
	 * @param list
	 */
	public void sort(List<AppBean> list)
	{
		// Each not-installed app is inserted at index 0, so they end up in reverse encounter order
		// ahead of installed ones, which keep theirs; for example [A installed, B, C] becomes [C,
		// B, A].
		List<AppBean> _list = new ArrayList<AppBean>();
		for (AppBean appBean : list)
		{
			if (appBean.isInstalled(mContext, appBean.getPkgName()))
			{
				_list.add(appBean);
			}
			else
			{
				_list.add(0, appBean);
			}
		}
		// Refilling the same list keeps the caller's reference valid, since the card holds it.
		list.clear();
		list.addAll(_list);
	}

	/**
	 * 随机且未安装的排在前面
	 * 
	 * @param app
	 */
	public void notInstalledFirstInRandom(CardBean app)
	{

		List<AppBean> list = app.getAppBeanList();
		// Shuffling first means sort leaves a random order inside each group.
		Collections.shuffle(list);
		sort(list);
	}
	
	/**
	 * 按数据类型（0和1）分别提取应用，各随机取num个；任一类不足num个时结果为空
	 * 
	 * @param app
	 * @param num 
	 */
	public void notInstalledFirstInRandom(CardBean app,int num){
		if((app!=null)&&(app.getAppBeanList()!=null)){
			List<AppBean> temp_l = new ArrayList<AppBean>();
			List<AppBean> app_l=new  ArrayList<AppBean>();
			List<AppBean> hide_l=new  ArrayList<AppBean>();
			
			// Apps of any data type other than 0 and 1 are dropped.
			for (AppBean appBean : app.getAppBeanList()) {
				int type=appBean.getDataType();
				if(type==0)
					app_l.add(appBean);
				else if(type==1)
					hide_l.add(appBean);
			}
			
			Collections.shuffle(app_l);
			sort(app_l);
			
			Collections.shuffle(hide_l);
			sort(hide_l);
			
			// Example with num 3: four type-0 and two type-1 apps give an empty list; four and
			// five give the first three of each, six apps in all.
			if (app_l.size() >= num && hide_l.size() >= num) {
				// 取随机排序后的前num个，未安装应用排在前面
				temp_l.addAll(app_l.subList(0, num));
				temp_l.addAll(hide_l.subList(0, num));
			}
			
			app.setAppBeanListForSort(temp_l);
		}
	}
	
	/**
	 * 屏蔽首个应用已安装的ONE_BANNER_ONE_ITEM模块
	 * 
	 * @param recommendBean
	 * @return 需要屏蔽的模块ID
	 */
	public Set<Integer> showCardAtMostEnhanced(RecommendBean recommendBean) {
		List<CardBean> cardBeanList = null;
		if (recommendBean != null) {
			cardBeanList = recommendBean.getCardBeanList();
		}
		Set<Integer> hidehset = new HashSet<Integer>();
		if (cardBeanList != null && cardBeanList.size() > 0) {
			for (CardBean cardBean : cardBeanList) {
				int layout = cardBean.getLayout();
				if (layout == RecommendAdapter.ONE_BANNER_ONE_ITEM) {
					List<AppBean> appList = cardBean.getAppBeanList();
					// Cards with a null or empty app list are never hidden here.
					if (appList != null && !appList.isEmpty()) {
						AppBean app = appList.get(0);
						if (app.isInstalled(mContext, app.getPkgName())) {
							hidehset.add(cardBean.getModuleId());
						}
					}
				}
			}
		}
		return hidehset;
	}
	
	/**
	 * 限制BASEON模块的显示数目，超过most个时随机屏蔽多出的模块
	 * 
	 * @param recommendBean
	 * @param most
	 * @return 需要屏蔽的模块ID
	 */
	public Set<Integer> showCardAtMost(RecommendBean recommendBean, int most) {
		// isInstalled返回false的BASEON模块直接屏蔽，
		// 其余模块数目超过most时，从中随机屏蔽多出的部分
		List<CardBean> cardBeanList = null;
		if (recommendBean != null) {
			cardBeanList = recommendBean.getCardBeanList();
		}
		Set<Integer> hidehset = new HashSet<Integer>();
		Set<Integer> singlehset = new HashSet<Integer>();
		int sizeCount = 0;
		int singlecount = 0;
		if (cardBeanList != null && cardBeanList.size() > 0) {
			int index = 0;
			for (CardBean cardBean : cardBeanList) {
				int layout = cardBean.getLayout();
				if (layout == RecommendAdapter.BASEON) {
					boolean isinstall = cardBean.isInstalled(mContext, cardBean.getPkgNames());
					if (!isinstall) {
						hidehset.add(cardBean.getModuleId());
						sizeCount++;
					}
					singlehset.add(cardBean.getModuleId());
					singlecount++;
				}
				index++;
			}
		}

		// Now counts BASEON cards whose isInstalled check passed. Example with most 2: five BASEON
		// cards, one failing, leave four; two of those four are hidden at random, so three IDs are
		// hidden and two cards are shown.
		sizeCount = singlecount - sizeCount;
		if (sizeCount > most) {
			// Only cards still shown are candidates, so the random hiding never spends a step on
			// an ID that is already hidden.
			singlehset.removeAll(hidehset);
			List<Integer> nums = new ArrayList<Integer>();
			for (Integer integer : singlehset) {
				nums.add(integer);
			}
			Collections.shuffle(nums); // 随机屏蔽多出的模块
			for (Integer integer : nums) {
				if (sizeCount > most) {
					sizeCount--;
					hidehset.add(integer);
				}
			}
		}
		return hidehset;
	}
}
