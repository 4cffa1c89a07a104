package com.evrotia.kittyplay.data.bean;

import com.evrotia.kittyplay.protocol.BaseInfoBean;

import java.util.List;

/**
 * 详情时获取的资源实体
 * 
 */
public class DetailBean {
	/**
	 * RTY 分类
	 */
	public static final int RTY_TYPE_KIND = 1;
	/**
	 * RTY 推荐
	 */
	public static final int RTY_TYPE_RECOMMEND = 2;
	/**
	 * 详细信息
	 */
	public BaseInfoBean mDetailBean;
	/**
	 * 推荐返回数据
	 */
	public List<BaseInfoBean> mRecommendInfoBeans;
	/**
	 * 1分类,2 推荐
	 */
	public int mRty;

}
