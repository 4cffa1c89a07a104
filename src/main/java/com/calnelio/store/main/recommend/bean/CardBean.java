/*
 * Represents one module card of the recommend page: it holds the module info and its data item and
 * turns the data item's entries into AppBean objects. setModuleInfoBean is the only way to load
 * data. It stores the info, pulls its data item and builds the AppBean list from either the
 * rank-list list or the content-resource list according to the layout. Getters fall back to -1 or
 * "" while the info or data item is missing. Static helpers map a module id to a tab index and to
 * an image folder name.
 */
package com.calnelio.store.main.recommend.bean;

import android.content.Context;

import com.calnelio.core.bean.BaseContentResourceInfoBean;
import com.calnelio.core.bean.BaseModuleDataItemBean;
import com.calnelio.core.bean.BaseModuleInfoBean;
import com.calnelio.core.bean.BaseRankListBean;
import com.calnelio.core.tools.util.AppUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CardBean implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public static final int MODULEID_RECOMMEND = 101;
	public static final int MODULEID_APPS = 102;
	public static final int MODULEID_GAMES = 103;
	public static final int MODULE_ID_GAMECENTER_TOP = 100315;
	/** 精选 */
	public static final int MODULE_ID_SELECTED = 117;
	/** 专题 */
	public static final int MODULE_ID_SPECIAL = 118;
	/** 分类 */
	public static final int MODULE_ID_CATEGORY = 119;
	/** 美女 */
	public static final int MODULE_ID_BEAUTY = 130;
	
	public static final String TRENDINGS = "trendings";

	/** 是否已安装 */
	private boolean mIsInstalled;
	private int mRequestModuleId;
	private BaseModuleInfoBean mModuleInfo;
	private BaseModuleDataItemBean mModuleDataItem;
	/**
	 * Starts empty and is only ever replaced by a new list, so getAppBeanList does not return
	 * null; callers get the live list, not a copy.
	 */
	private List<AppBean> mAppBeanList = new ArrayList<AppBean>();
	
	public int getModuleId() {
		return mModuleInfo != null ? mModuleInfo.getModuleId() : -1;
	}

	public String getModuleName() {
		return mModuleInfo != null ? mModuleInfo.getModuleName() : "";
	}

	public String getModuleDesc() {
		return mModuleDataItem != null ? mModuleDataItem.getModuleDesc() : "";
	}

	/**
	 * 目前始终返回null
	 */
	public String getBackgroundColor() {
		return null;
	}
	
	public String getBackImage() {
		return mModuleDataItem != null ? mModuleDataItem.getBackImage() : "";
	}

	public String getIcon() {
		return mModuleDataItem != null ? mModuleDataItem.getIcon() : "";
	}
	
	public String getBanner() {
		return mModuleInfo != null ? mModuleInfo.getBanner() : "";
	}
	
	/**
	 * 数据版本号。
	 */
	public long getDataVersion() {
		return mModuleDataItem != null ? mModuleDataItem.getDataVersion() : -1;
	}
	
	public int getDataType() {
		return mModuleDataItem != null ? mModuleDataItem.getDataType() : -1;
	}
	
	/**
	 * 显示方式。值为1时数据取自排行榜列表，否则取自内容资源列表。
	 */
	public int getLayout() {
		return mModuleDataItem != null ? mModuleDataItem.getLayout() : -1;
	}
	
	public int getPages() {
		return mModuleDataItem != null ? mModuleDataItem.getPages() : -1;
	}
	
	public int getPageid() {
		return mModuleDataItem != null ? mModuleDataItem.getPageId() : -1;
	}
	
	public String getPkgNames() {
		return mModuleDataItem != null ? mModuleDataItem.getPackageNames() : "";
	}
	
	public int getStatisticType() {
		return mModuleDataItem != null ? mModuleDataItem.getStatisticType() : -1;
	}
	
	public List<AppBean> getAppBeanList() {
		return mAppBeanList;
	}
	
	/**
	 * Leaves the current list untouched when the input is null or empty, or when no data item is
	 * set. Content-resource elements become the first source of an AppBean and rank-list elements
	 * the second, both tagged with the data item's layout.
	 */
	private void setAppBeanList(List<?> list) {
		if (list == null || list.size() < 1 || mModuleDataItem == null) {
			return;
		}
		
		mAppBeanList = new ArrayList<AppBean>();
		AppBean appBean = null;
		for (int i = 0; i < list.size(); i++) {
			if(list.get(i) instanceof BaseContentResourceInfoBean){
				appBean = new AppBean(mModuleDataItem.getLayout(),
						(BaseContentResourceInfoBean)list.get(i), null);
			}else if(list.get(i) instanceof BaseRankListBean){
				appBean = new AppBean(mModuleDataItem.getLayout(),
						null, (BaseRankListBean) list.get(i));
			}
			
			if(appBean != null){
				appBean.setStatisticType(mModuleDataItem.getStatisticType());
			}
			mAppBeanList.add(appBean);
		}
	}
	
	/**
	 * Clears and refills the existing list in place, so a reference already taken from
	 * getAppBeanList sees the new order; the argument must not be null, since addAll would throw.
	 */
	public void setAppBeanListForSort(List<AppBean> appBeanList){
		if(mAppBeanList != null){
			mAppBeanList.clear();
		}
		mAppBeanList.addAll(appBeanList);
	}
	
	public int getRequestModuleId() {
		return mRequestModuleId;
	}

	public void setRequestModuleId(int requestModuleId) {
		this.mRequestModuleId = requestModuleId;
	}

	public boolean isInstalled(Context context, String pkg) {
		return AppUtil.isAppExist(context, pkg);
	}

	/**
	 * Passing null stores null info but keeps the previous data item and AppBean list, because
	 * setModuleDataItem is then not called.
	 */
	public void setModuleInfoBean(BaseModuleInfoBean moduleInfo) {
		this.mModuleInfo = moduleInfo;
		if(mModuleInfo != null){
			setModuleDataItem(mModuleInfo.getModuleDataItem());
		}
	}

	private void setModuleDataItem(BaseModuleDataItemBean moduleDataItem) {
		this.mModuleDataItem = moduleDataItem;
		// The list is rebuilt only if at least one source list exists. For example, layout 1 with
		// only a content-resource list passes null to setAppBeanList, which returns early and
		// keeps the old list.
		if(mModuleDataItem != null && 
				(mModuleDataItem.getContentResourceInfoList() != null
					|| mModuleDataItem.getRankListList() != null)){
			if(mModuleDataItem.getLayout() == 1){
				setAppBeanList(mModuleDataItem.getRankListList());
			}else {
				setAppBeanList(mModuleDataItem.getContentResourceInfoList());
			}
		}
	}
	
	/**
	 * Several ids share a tab: 103 and 118 both give 2, 102 and 119 give 0, and 101 and 117 give
	 * 1. Ids not listed, including 100315, give -1.
	 */
	public static int getTabIndex(int stId) {
		int index = -1;
		switch (stId) {
		case MODULEID_RECOMMEND:
			index = 1;
			break;
		case MODULEID_APPS:
			index = 0;
			break;
		case MODULEID_GAMES:
			index = 2;
			break;
		case MODULE_ID_SPECIAL:
			index = 2;
			break;
		case MODULE_ID_BEAUTY:
			index = 3;
			break;
		case MODULE_ID_CATEGORY:
			index = 0;
			break;
		case MODULE_ID_SELECTED:
			index = 1;
			break;
			default:
		}
		return index;
	}
	
	/**
	 * Ids not listed fall back to the recommend module's folder; for example, 100315 returns
	 * "featrue".
	 */
	public static String getImageSavePath(int stId) {
		String path = "featrue";
		switch (stId) {
		case MODULEID_RECOMMEND:
			path = "featrue";
			break;
		case MODULEID_APPS:
			path = "apps";
			break;
		case MODULEID_GAMES:
			path = "games";
			break;
		case MODULE_ID_SELECTED:
			path = "selected";
			break;
		case MODULE_ID_SPECIAL:
			path = "special";
			break;
		case MODULE_ID_CATEGORY:
			path = "category";
			break;
		case MODULE_ID_BEAUTY:
			path = "beauty";
			break;
			
		default:
			
			break;
		}
		
		return path;
		
	}
}
