package com.calnelio.store.search.data;

import com.calnelio.core.bean.BaseAppInfoBean;
import com.calnelio.core.bean.BaseTagInfoBean;

import java.util.List;

/**
 * 搜索结果列表项的数据
 */
public class SearchResultItemInfo {
	
	/**
	 * Stored by reference, so setName changes the bean seen by every other holder of it. Every
	 * getter except getStateType reads through it and throws if it is null.
	 */
	private BaseAppInfoBean mBaseAppInfoBean;
	private int mStateType;
	
	/**
	 * 构造函数
	 */
	public SearchResultItemInfo(BaseAppInfoBean baseAppInfoBean, int stateType) {
		// This default is always replaced by stateType two lines below.
		mStateType = SearchItemStateType.FREE_STATE;
		mBaseAppInfoBean = baseAppInfoBean;
		// Expected to be one of the SearchItemStateType values; nothing here checks it.
		mStateType = stateType;
	}
	
	/**
	 * 设置item的类型
	 * @param stateType item的类型
	 */
	@SuppressWarnings("unused")
	public void setStateType(int stateType) {
		// Only changes this wrapper; the bean is not touched.
		mStateType = stateType;
	}

	/**
	 * 设置BaseAppInfoBean数据
	 * @param baseAppInfoBean 
	 */
	@SuppressWarnings("unused")
	public void setBaseAppInfoBean(BaseAppInfoBean baseAppInfoBean) {
		// The state type is kept when the bean is replaced, so the two can disagree until
		// setStateType is also called.
		mBaseAppInfoBean = baseAppInfoBean;
	}

	/**
	 * 获取BaseAppInfoBean数据
	 * @return BaseAppInfoBean数据
	 */
	public BaseAppInfoBean getBaseAppInfoBean() {
		return mBaseAppInfoBean;
	}

	/**
	 * 得到数据ID
	 * @return 数据ID
	 */
	public int getMapId() {
        return mBaseAppInfoBean.getMapId();
    }

	/**
	 * 得到列表序列号
	 * @return 列表序列号
	 */
    public String getSerialNum() {
        return mBaseAppInfoBean.getSerialNum();
    }

    /**
     * 得到应用包名
     * @return 应用包名
     */
	public String getPkgName() {
        return mBaseAppInfoBean.getPkgName();
    }

	/**
	 * 设置应用名称
	 * @param name 应用的名称
	 */
	public void setName(String name) {
        // Writes into the wrapped bean rather than into this object.
        mBaseAppInfoBean.setName(name);
    }
	
	/**
	 * 得到应用名称
	 * @return 应用名称
	 */
    public String getName() {
        return mBaseAppInfoBean.getName();
    }

    /**
     * 得到应用类别
     * @return 应用类别
     */
    public String getCategory() {
        return mBaseAppInfoBean.getCategory();
    }

    /**
     * 得到应用icon的url
     * @return icon的url
     */
    public String getIcon() {
        return mBaseAppInfoBean.getIcon();
    }

    /**
     * 得到应用列表预览url
     * @return 应用列表预览url
     */
    public String getPreview() {
        return mBaseAppInfoBean.getPreview();
    }
    
    /**
     * 得到搜索结果图片url列表
     * @return 图片url列表
     */
    public List<String> getImageUrlList() {
    	// Returns whatever list the bean gives back; no copy is made here.
    	return mBaseAppInfoBean.getImageUrlList();
    }
    
    /**
     * 得到版本名称
     * @return 版本名称
     */
    public String getVersionName() {
        return mBaseAppInfoBean.getVersionName();
    }
    
    /**
     * 得到版本号码
     * @return 版本号码
     */
    public String getVersionNumber() {
        return mBaseAppInfoBean.getVersionNumber();
    }
    
    /**
     * 得到应用的评分
     * @return 应用评分
     */
    public String getScore() {
        return mBaseAppInfoBean.getScore();
    }
    
	/**
	 * 得到item的类型
	 * @return item的类型
	 */
    public int getStateType() {
		// The only value held by this class itself rather than read from the bean.
		return mStateType;
	} 
    
    /**
     * 得到开发商名称
     * @return 开发商名称
     */
    public String getDeveloper() {
    	return mBaseAppInfoBean.getDeveloper();
    }
    
    /**
     * 得到支付类型
     * @return 支付类型
     */
    public int getPaytype() {
    	return mBaseAppInfoBean.getPaytype();
    }
    
    /**
     * 得到应用价格
     * @return 应用价格
     */
    public String getPrice() {
    	return mBaseAppInfoBean.getPrice();
    }
    
    /**
     * 得到应用的大小
     * @return 应用大小
     */
    public String getSize() {
    	return mBaseAppInfoBean.getSize();
    }
    
    /**
     * 得到应用被下载的次数
     * @return 应用被下载的次数
     */
    public int getDownloadCount() {
    	return mBaseAppInfoBean.getDownloadCount();
    }
    
    /**
     * 得到应用被下载的次数的字符串
     * @return 应用被下载的次数的字符串
     */
    public String getDownloadCountStr() {
    	return mBaseAppInfoBean.getDownloadCountStr();
    }
    
    /**
     * 得到应用简介
     * @return 应用简介
     */
    public String getDetail() {
    	return mBaseAppInfoBean.getDetail();
    }
    
    /**
     * 得到更新日志
     * @return 更新日志
     */
    public String getUpdateLog() {
    	return mBaseAppInfoBean.getUpdateLog();
    }
    
    /**
     * 得到应用支持
     * @return 应用支持
     */
    public String getSupport() {
    	return mBaseAppInfoBean.getSupport();
    }
    
    /**
     * 得到应用上传的时间
     * @return 应用上传的时间
     */
    public String getUpdateTime() {
    	return mBaseAppInfoBean.getUpdateTime();
    }
    
    /**
     * 得到应用连接类型
     * @return 应用连接类型
     */
    public int getOType() {
    	return mBaseAppInfoBean.getOType();
    }
    
    /**
     * 得到下载的类型
     * @return 下载的类型
     */
    public int getDownType() {
    	return mBaseAppInfoBean.getDownType();
    }
    
    /**
     * 得到应用下载链接
     * @return 应用下载链接
     */
    public String getDownUrl() {
    	return mBaseAppInfoBean.getDownUrl();
    }
    
    /**
     * 得到展示的类型
     * @return 展示的类型
     */
    public int getShowType() {
    	return mBaseAppInfoBean.getShowType();
    }
    
    /**
     * 得到应用的标签列表
     * @return 应用的标签列表
     */
    public List<BaseTagInfoBean> getTagIntList() {
    	// Returns whatever list the bean gives back; no copy is made here.
    	return mBaseAppInfoBean.getTagIntList();
    }
    
    /**
     * 是否是推荐类型
     * @return 类型标志位
     */
    public int getIsRemd() {
    	return mBaseAppInfoBean.getIsRemd();
    }
    
    /**
     * 得到推荐的信息
     * @return 推荐的信息
     */
    public String getRemdMsg() {
    	return mBaseAppInfoBean.getRemdMsg();
    }
    
    /**
     * 得到价格范围区间
     * @return 价格范围区间
     */
    public String getPriceRange() {
    	return mBaseAppInfoBean.getPriceRange();
    }
    
    /**
     * 得到广告类型
     * @return 广告类型
     */
    public int getIsAd() {
    	return mBaseAppInfoBean.getIsAd();
    }
    
    /**
     * 得到广告url
     * @return 广告url
     */
    public String getAdUrl() {
    	return mBaseAppInfoBean.getAdUrl();
    }
    
    /**
     * 得到广告来源
     * @return 广告来源
     */
    public int getAdSrc() {
    	return mBaseAppInfoBean.getAdSrc();
    }
    
    /**
     * 得到展示统计url
     * @return 展示统计url
     */
    public String getShowCallUrl() {
    	return mBaseAppInfoBean.getShowCallUrl();
    }
    
    /**
     * 得到点击统计url
     * @return 点击统计url
     */
    public String getClickCallUrl() {
    	return mBaseAppInfoBean.getClickCallUrl();
    }
    
    /**
     * 得到安装统计url
     * @return 安装统计url
     */
    public String getInstallCallUrl() {
    	return mBaseAppInfoBean.getInstallCallUrl();
    }
}
