package com.evrotia.kittyplay.detail;

import com.evrotia.kittyplay.protocol.ListDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * <br>ClassName: DetailDataBean 
 * <br>Description: 用来管理加载进来的列表数据
 */
public class DetailDataBean implements Cloneable {
	// 当前位置
	private int mCurPosition = 0;
	// 当前页码
	private int mCurPage = 1;
	//  总的页数
	private int mPageCount = 1;
	//  分类详细id
	private long mTypeId = 0;
	// 数据
	private List<ListDataBean> mBeanList;
	
	/**
	 * <br>功能简述: 重置数据
	 * @param position
	 * @param beanList
	 */
	public void init(int position, List<ListDataBean> beanList) {
		// This overload leaves the type id, current page and page count unchanged from earlier
		// calls.
		setCurPosition(position);
		setBeanList(beanList);
	}
	
	/**
	 * <br>功能简述: 重置数据
	 * @param position
	 * @param beanList
	 * @param typeId
	 */
	public void init(int position, List<ListDataBean> beanList, long typeId) {
		setCurPosition(position);
		setBeanList(beanList);
		setTypeId(typeId);
	}
	
	/**
	 * <br>功能简述: 重置数据
	 * @param position
	 * @param beanList
	 * @param curPage
	 * @param pageCount
	 * @param typeId
	 */
	public void init(int position, List<ListDataBean> beanList, int curPage, int pageCount, long typeId) {
		setCurPosition(position);
		setBeanList(beanList);
		setCurPage(curPage);
		setPageCount(pageCount);
		setTypeId(typeId);
	}
	
	/**
	 * <br>功能简述: 获取当前位置
	 * @return
	 */
	public int getCurPosition() {
		return mCurPosition;
	}
	
	/**
	 * <br>功能简述: 设置当前位置
	 * @param curPosition
	 */
	public void setCurPosition(int curPosition) {
		this.mCurPosition = curPosition;
	}
	
	/**
	 * <br>功能简述: 获取当前页码
	 * @return
	 */
	public int getCurPage() {
		return mCurPage;
	}
	
	/**
	 * <br>功能简述: 设置当前页码
	 * @param curPage
	 */
	public void setCurPage(int curPage) {
		this.mCurPage = curPage;
	}
	
	/**
	 * <br>功能简述: 获取总页码
	 * @return
	 */
	public int getPageCount() {
		return mPageCount;
	}
	
	/**
	 * <br>功能简述: 设置总页码
	 * @param pageCount
	 */
	public void setPageCount(int pageCount) {
		this.mPageCount = pageCount;
	}
	
	/**
	 * <br>功能简述: 获取分类id
	 * @return
	 */
	public long getTypeId() {
		return mTypeId;
	}
	
	/**
	 * <br>功能简述: 设置分类id
	 * @param typeId
	 */
	public void setTypeId(long typeId) {
		this.mTypeId = typeId;
	}
	
	/**
	 * <br>功能简述: 获取数据
	 * @return
	 */
	public List<ListDataBean> getBeanList() {
		return mBeanList;
	}
	
	/**
	 * <br>功能简述: 设置数据
	 * @param beanList
	 */
	public List<ListDataBean> setBeanList(List<ListDataBean> beanList) {
		// Copies into a fresh list, so later changes to the caller's list do not reach this bean.
		// A null beanList throws NullPointerException in addAll.
		mBeanList = new ArrayList<ListDataBean>();
		mBeanList.addAll(beanList);
		return mBeanList;
	}
	
	/**
	 * <br>功能简述: 追加数据
	 * @param beanList
	 */
	public void appendBeanList(List<ListDataBean> beanList) {
		// Accepts a null argument and a bean whose list was never set. Apart from creating the
		// empty list, both cases change nothing.
		if (mBeanList == null) {
			mBeanList = new ArrayList<ListDataBean>();
		}
		if (beanList != null) {
			mBeanList.addAll(beanList);
		}
	}
	
	/**
	 * <br>功能简述: 数据是否存在
	 * <br>功能详细描述: 数据不存在时尝试请求
	 * @return
	 */
	public boolean isExistData() {
		// Null and empty lists both count as no data.
		if (mBeanList == null || (mBeanList != null && mBeanList.size() == 0)) {
			return false;
		}
		return true;
	}
	
	/**
	 * Shallow copy: the clone shares mBeanList with the original until setBeanList gives one of
	 * them a new list. The class is Cloneable, so super.clone does not throw here.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		DetailDataBean dataBean = null;
		try {
			dataBean = (DetailDataBean) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return dataBean;
	}
	
}
