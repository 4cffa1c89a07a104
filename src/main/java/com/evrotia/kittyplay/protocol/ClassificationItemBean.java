/*
 * Carries one page of a category response, which holds either a list of subcategory entries or a
 * list of app and theme items. The datatype value tells the two kinds apart. Callers check it
 * through the isCache… methods and then read the matching list. The position-based accessors
 * return null or -1 instead of throwing when the index is out of range. equalsList decides whether
 * a newly fetched page shows the same content as the current one by comparing only the first
 * item's image URL.
 */
package com.evrotia.kittyplay.protocol;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类中的分类/应用/主题数据解析类
 */
public class ClassificationItemBean extends BaseDataBean {
	public static final int PAY_CATEGORY = 26;
	/**
	 * Value of mDataType for a response that holds only the subcategory list;
	 * isCacheClassificationInfoBean tests for it.
	 */
	public static final int DATA_TYPE_FOR_CATEGORY = 1; // 1-返回分类数据
	/**
	 * Value of mDataType for a response that holds the app and theme list; isCacheListDataBean
	 * tests for it.
	 */
	public static final int DATA_TYPE_FOR_APP_OR_THEME = 2; // 2-返回应用、主题数据
	
	@SerializedName("typeid")
	private long mTypeID; // 栏目Id
	@SerializedName("typename")
	private String mTypeName; // 栏目名称
	/**
	 * Starts at 1, so hasNew() reports true unless the value has been changed to something other
	 * than 1.
	 */
	@SerializedName("hasnew")
	private int mHasNew = 1; // 是否有更新，1=有更新
	@SerializedName("mark")
	private String mMark;
	@SerializedName("summary")
	private String mSummary;
	@SerializedName("pages")
	private int mPageCount; // 总页码数
	@SerializedName("pageid")
	private int mPageID;
	@SerializedName("datatype")
	private int mDataType;
	@SerializedName("viewtype")
	private int mViewType;
	@SerializedName("versize")
	private int mVersize;
	@SerializedName("viewlocal")
	private int mViewLocal;
	@SerializedName("moreid")
	private int mMoreId; // 更多按钮
	@SerializedName("feature")
	private int mFeature;
	@SerializedName("showlist")
	private int mShowList;
	@SerializedName("filter")
	private int mFilter;
	/**
	 * Public and initialised to an empty list, so getInfoBeanSize returns 0 instead of failing
	 * when the JSON lacks "typedata".
	 */
	@SerializedName("typedata")
	public List<ClassificationInfoBean> mClassificationInfoBeanList = new ArrayList<ClassificationInfoBean>(); // 分类菜单列表解析
	@SerializedName("appdata")
	private List<ListDataBean> mListDataBeanList = new ArrayList<ListDataBean>(); // 应用和主题
	/**
	 * Has no SerializedName and starts empty; callers set it through setProtocolVersion.
	 */
	private String mProtocolVersion = "";
	/** 虚拟ID **/
	private long mVirtualId;

	public long getTypeID() {
		return mTypeID;
	}

	public int getPageID() {
		return mPageID;
	}

	public int getPageCount() {
		return mPageCount;
	}

	@Deprecated
	public boolean hasNew() {
		return mHasNew == 1;
	}

	public String getTypeName() {
		return mTypeName;
	}

	public List<ClassificationInfoBean> getClassificationInfoBeanList() {
		return mClassificationInfoBeanList;
	}

	public List<ListDataBean> getListDataBeanList() {
		return mListDataBeanList;
	}
	
	/**
	 * Replaces the list reference rather than copying it, and returns the same list so the caller
	 * can chain. A null list breaks getListDataBean, which calls size() without a null check.
	 */
	public List<ListDataBean> setListDataBeanList(List<ListDataBean> list) {
		mListDataBeanList = list;
		return mListDataBeanList;
	}
	
	/**
	 * 判断是否是分类数据
	 * @return
	 */
	public boolean isCacheClassificationInfoBean() {
		return mDataType == DATA_TYPE_FOR_CATEGORY;
	}
	
	/**
	 * 判断是否包含应用或者主题数据
	 * @return
	 */
	public boolean isCacheListDataBean() {
		return mDataType == DATA_TYPE_FOR_APP_OR_THEME;
	}

	/**
	 * 分类数据条数
	 */
	public int getInfoBeanSize() {
		return mClassificationInfoBeanList.size();
	}

	/**
	 * 这样处理数组越界的问题
	 * @param position
	 * @return
	 */
	public ListDataBean getListDataBean(int position) {
		// Bounds-checked access: with 3 items, positions 0 to 2 return an item, while 3 or -1
		// return null.
		return (position >= 0 && position < getListDataBeanList().size()) ? getListDataBeanList().get(position) : null;
	}

	/**
	 * Returns -1 when the position is outside the subcategory list; with an empty list, position 0
	 * gives -1.
	 */
	public long getInfoBeanTypeID(int position) {
		if (position >= 0 && position < getInfoBeanSize()) {
			return mClassificationInfoBeanList.get(position).getTypeID();
		}
		return -1;
	}

	public int getDataType() {
		return mDataType;
	}

	public int getViewType() {
		return mViewType;
	}

	public String getMark() {
		return mMark;
	}

	public int getMoreId() {
		return mMoreId;
	}

	public int getFeature() {
		return mFeature;
	}

	@Override
	public String toString() {
		// Prints list sizes instead of the contents, and uses 0 for a null list.
		return "ClassificationItemBean [mTypeID=" + mTypeID + ", mTypeName=" + mTypeName
				+ ", mHasNew=" + mHasNew + ", mMark=" + mMark
				+ ", mPageCount=" + mPageCount + ", mPageID=" + mPageID
				+ ", mDataType=" + mDataType + ", mViewType=" + mViewType
				+ ", mClassificationInfoBeanList.size=" + (mClassificationInfoBeanList != null ? mClassificationInfoBeanList.size() : 0)
				+ ", mListDataBeanList=" + (mListDataBeanList != null ? mListDataBeanList.size() : 0)
				+ "]";
	}

	public void setPageID(int pageID) {
		mPageID = pageID;
	}
	
	/**
	 * Bound to the "markdatetime" key even though it is declared below the methods.
	 */
	@SerializedName("markdatetime")
	private String mMarkDateTime;

	public String getMarkDateTime() {
		return mMarkDateTime;
	}

	public void setMarkDateTime(String mMarkDateTime) {
		this.mMarkDateTime = mMarkDateTime;
	}

	/**
	 * Returns the raw "showlist" integer.
	 */
	public int getShow() {
		return mShowList;
	}

	public String getProtocolVersion() {
		return mProtocolVersion;
	}

	public void setProtocolVersion(String mProtocolVersion) {
		this.mProtocolVersion = mProtocolVersion;
	}

	public long getVirtualId() {
		return mVirtualId;
	}

	public void setVirtualId(long mVirtualId) {
		this.mVirtualId = mVirtualId;
	}

    /**
     * Checks identity first, so the same list object, or both lists null, gives true. If only one
     * list is null, the result is false. An empty current list, a missing first item in the other
     * list, or a null first image URL also gives false. Otherwise only the first items' image URLs
     * are compared. Two lists of different length whose first items share a URL count as equal.
     */
    public boolean equalsList(ClassificationItemBean itemBean) {
		if (itemBean == null) {
			return false;
		}

		if (itemBean.getListDataBeanList() == getListDataBeanList()) {
			return true;
		}
		if (getListDataBeanList() == null || itemBean.getListDataBeanList() == null) {
			return false;
		}
		ListDataBean oldListDataBean = getListDataBean(0);
		if (oldListDataBean == null) {
			return false;
		}
		ListDataBean newListDataBean = itemBean.getListDataBean(0);
		if (newListDataBean == null || newListDataBean.getImageURL() == null) {
			return false;
		}
		return newListDataBean.getImageURL().equals(oldListDataBean.getImageURL());
	}

}
