/*
 * Wraps one app entry of a recommend module and reads its fields from either a rank-list record or
 * a content-resource record, chosen by the layout value. Layout 1 selects the rank list and any
 * other layout selects the content resource. Most getters go through getAppInfoBean. They fall
 * back to "" for strings, -1 for ints and null for the image list when the selected record is
 * missing. CardBean creates these beans and copies the module's statistic type into each one.
 */
package com.calnelio.store.main.recommend.bean;

import android.content.Context;
import android.text.TextUtils;

import com.calnelio.core.bean.BaseAppInfoBean;
import com.calnelio.core.bean.BaseContentResourceInfoBean;
import com.calnelio.core.bean.BaseRankListBean;
import com.calnelio.core.tools.util.AppUtil;
import com.calnelio.store.R;

import java.io.Serializable;
import java.util.List;

public class AppBean implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private boolean mIsInstalled;
	
	/**
	 * The layout is not checked against which source was passed. For example, layout 2 with a null
	 * content resource and a set rank list makes getAppInfoBean return null, so getName returns
	 * "".
	 */
	public AppBean(int layout, BaseContentResourceInfoBean contentResourceInfoBean, BaseRankListBean rankListBean) {
		mLayout = layout;
		mContentResourceInfo = contentResourceInfoBean;
		mRankList = rankListBean;
	}
	
	private BaseContentResourceInfoBean mContentResourceInfo;
	private BaseRankListBean mRankList;
	/** 在分发列表中显示样式 */
	private int mLayout;
	private int mModuleId;
	private int mRequestModuleId;
	private int mStatisticType;

	/**
	 * Layout 1 entries never expose a banner, even when a content resource is present; other
	 * layouts read it from the content resource, or return "" if that is null.
	 */
	public String getBanner() {
		if(mLayout == 1){
			return "";
		}else{
			if(mContentResourceInfo != null){
				return mContentResourceInfo.getBanner();
			}
		}
		
		return "";
	}
	
	/**
	 * Returns null when the record chosen by the layout is missing, even if the other record is
	 * set; every delegating getter below relies on this null to pick its fallback.
	 */
	private BaseAppInfoBean getAppInfoBean(){
		BaseAppInfoBean appInfoBean = null;
		if(mLayout == 1){
			if(mRankList != null){
				appInfoBean = mRankList.getContentInfo();
			}
		}else{
			if(mContentResourceInfo != null){
				appInfoBean = mContentResourceInfo.getAppInfo();
			}
		}
		return appInfoBean;
	}
	
	public int getMapId() {
		// A result of -1 means no app record is available.
		return getAppInfoBean()!=null?getAppInfoBean().getMapId():-1;
	}

	public String getSerialNum() {
		return getAppInfoBean()!=null?getAppInfoBean().getSerialNum():"";
	}

	public String getPkgName() {
		return getAppInfoBean()!=null?getAppInfoBean().getPkgName():"";
	}

	public String getName() {
		return getAppInfoBean()!=null?getAppInfoBean().getName():"";
	}

	public String getIcon() {
		return getAppInfoBean()!=null?getAppInfoBean().getIcon():"";
	}

	public String getPreview() {
		return getAppInfoBean()!=null?getAppInfoBean().getPreview():"";
	}

	public List<String> getImageUrlList() {
		// Unlike the string getters, this yields null rather than an empty value when there is no
		// record, so callers must check for null.
		return getAppInfoBean()!=null?getAppInfoBean().getImageUrlList():null;
	}

	public String getVersionName() {
		return getAppInfoBean()!=null?getAppInfoBean().getVersionName():"";
	}

	public String getVersionNumber() {
		return getAppInfoBean()!=null?getAppInfoBean().getVersionNumber():"";
	}

	public String getScore() {
		return getAppInfoBean()!=null?getAppInfoBean().getScore():"";
	}

	public String getDeveloper() {
		return getAppInfoBean()!=null?getAppInfoBean().getDeveloper():"";
	}

	public int getPayType() {
		return getAppInfoBean()!=null?getAppInfoBean().getPaytype():-1;
	}

	public String getPrice() {
		return getAppInfoBean()!=null?getAppInfoBean().getPrice():"";
	}

	/**
	 * 返回处理过的价格字段。
	 *     价格为空时返回免费文案
	 */
	public String getProcessedPrice(Context context){
		// TextUtils.isEmpty treats both null and "" as empty. So a missing record or a blank price
		// shows the free text, while a price such as "6.00" is returned unchanged.
		String price = getPrice();
		if(TextUtils.isEmpty(price)) {
			return context.getString(R.string.appcenter_free_text);
		}
		return price;
	}
	
	public String getSize() {
		return getAppInfoBean()!=null?getAppInfoBean().getSize():"";
	}

	public int getDownloadCount() {
		return getAppInfoBean()!=null?getAppInfoBean().getDownloadCount():-1;
	}

	public String getDownloadCountStr() {
		return getAppInfoBean()!=null?getAppInfoBean().getDownloadCountStr():"";
	}

	public String getDetail() {
		return getAppInfoBean()!=null?getAppInfoBean().getDetail():"";
	}

	public String getUpdateLog() {
		return getAppInfoBean()!=null?getAppInfoBean().getUpdateLog():"";
	}
	
	public String getSupport() {
		return getAppInfoBean()!=null? getAppInfoBean().getSupport() :"";
	}

	public String getUpdateTime() {
		return getAppInfoBean()!=null?getAppInfoBean().getUpdateTime():"";
	}

	public int getOpenType() {
		return getAppInfoBean()!=null?getAppInfoBean().getOType():-1;
	}

	public int getDownType() {
		return getAppInfoBean()!=null?getAppInfoBean().getDownType():-1;
	}

	public String getDownloadUrl() {
		return getAppInfoBean()!=null?getAppInfoBean().getDownUrl():"";
	}

	public int getShowType() {
		return getAppInfoBean()!=null?getAppInfoBean().getShowType():-1;
	}

	public int getIsRemd() {
		return getAppInfoBean()!=null?getAppInfoBean().getIsRemd():-1;
	}

	public String getRemdMsg() {
		return getAppInfoBean() != null ? getAppInfoBean().getRemdMsg() : "";
	}

	public String getPriceRange() {
		return getAppInfoBean() != null ? getAppInfoBean().getPriceRange() : "";
	}

	public int getIsAd() {
		return getAppInfoBean()!=null?getAppInfoBean().getIsAd():-1;
	}

	public String getAdUrl() {
		return getAppInfoBean() != null ? getAppInfoBean().getAdUrl() : "";
	}

	public String getClickCallUrl() {
		return getAppInfoBean() != null ? getAppInfoBean().getClickCallUrl() : "";
	}

	public String getInstallCallUrl() {
		return getAppInfoBean() != null ? getAppInfoBean().getInstallCallUrl() : "";
	}

	/**
	 * 返回数据类型，没有排行榜数据时为0
	 */
	public int getDataType() {
		// Reads the rank list regardless of layout, so a bean built only from a content resource
		// reports 0.
		return mRankList != null ? mRankList.getDataType() : 0;
	}

	public int getStatisticType() {
		return mStatisticType;
	}

	/**
	 * CardBean.setAppBeanList sets this from the module data item's statistic type right after
	 * building the bean.
	 */
	public void setStatisticType(int statisticType) {
		this.mStatisticType = statisticType;
	}
	
	/**
	 * Checks the package passed in, not this bean's own package name; the answer comes straight
	 * from AppUtil.isAppExist.
	 */
	public boolean isInstalled(Context context, String pkg) {
		return AppUtil.isAppExist(context, pkg);
	}
}
