/*
 * Wraps one request module's server data as CardBeans for the recommend page, one per module info,
 * stamping each with the request module ID and removing apps already installed on the device. When
 * child is null or has no module infos the card list stays null, which RecommendAdapter treats as
 * no rows.
 */
package com.calnelio.store.main.recommend;

import android.content.Context;

import com.calnelio.core.bean.BaseModuleDataItemBean;
import com.calnelio.core.bean.BaseModuleInfoBean;
import com.calnelio.store.main.recommend.bean.AppBean;
import com.calnelio.store.main.recommend.bean.CardBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecommendBean
{
	private Context mContext;
	private List<CardBean> mCardBeanList = null;

	public RecommendBean(Context c,int requestModuleId,BaseModuleDataItemBean	child)
	{
		super();
		mContext=c;
		List<BaseModuleInfoBean> modlist=null;
		if(child !=null)
		modlist=child.getModuleInfoList();//获取RequestModule下的ModuleInfoBean
		
		if(modlist==null || modlist.size()<1)
			return;
		
		mCardBeanList = new ArrayList<CardBean>();
		
		for(BaseModuleInfoBean moduleInfoBean : modlist)
		{
			CardBean cardBean = new CardBean();
			cardBean.setModuleInfoBean(moduleInfoBean);
			cardBean.setRequestModuleId(requestModuleId);
			// Removal goes through the iterator because removing from the list inside a for-each
			// would throw ConcurrentModificationException.
			Iterator<AppBean> it = cardBean.getAppBeanList().iterator();
			while (it.hasNext()) {
				AppBean app = it.next();
				if (app.isInstalled(mContext, app.getPkgName())) {
					it.remove();
				}
			}
			mCardBeanList.add(cardBean);
		}
	}
		
	public List<CardBean> getCardBeanList() {
		return mCardBeanList;
	}

	public void setCardBeanList(List<CardBean> mCardBeanList) {
		this.mCardBeanList = mCardBeanList;
	}
}
