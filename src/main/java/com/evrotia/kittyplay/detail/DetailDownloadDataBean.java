package com.evrotia.kittyplay.detail;

import com.evrotia.kittyplay.protocol.BaseInfoBean;
import com.evrotia.kittyplay.provider.FontDataBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <br>类描述:详情里已下载资源的数据
 */
public class DetailDownloadDataBean implements Cloneable {
	
	private int  mCurPosition = 0;
	private List<Object>  mBeanList = new ArrayList<Object>();
	
	/**
	 * Keyed by list position. ConcurrentHashMap rejects null values, so addBaseBeanToMap with a
	 * null bean throws NullPointerException.
	 */
	private ConcurrentHashMap<Integer, BaseInfoBean > mDownloadBasebeanMap = 
				new ConcurrentHashMap< Integer, BaseInfoBean >();
	
	/**
	 * @return
	 */
	public int getCurPosition() {
		return mCurPosition;
	}
	
	/**
	 * @param mCurPosition
	 */
	public void setCurPosition(int mCurPosition) {
		this.mCurPosition = mCurPosition;
	}

	/**
	 * @return
	 */
	public List<Object> getBeanList() {
		return mBeanList;
	}

	/**
	 * @param beanList
	 */
	public List<Object>  setBeanList(List<Object>  beanList) {
		// Appends to the existing list instead of replacing it, then strips at most one default
		// font entry.
		mBeanList.addAll(beanList);
		//去掉被抠的原生字体
		removeDefaultFontData();
		return mBeanList;
	}
	
	/**
	 * <br>功能简述: 去掉被抠的原生字体
	 */
	private void removeDefaultFontData() {
		int len = mBeanList.size();
		// Runs only when the first element is a FontDataBean. It removes the first font whose map
		// id is "-1", then moves mCurPosition back by one when the removed index lay before it.
		if (len > 0 && mBeanList.get(0) instanceof FontDataBean) {
			for (int i = 0; i < len; i++) {
				if (mBeanList.get(i) instanceof FontDataBean
						&& "-1".equals(((FontDataBean) mBeanList.get(i)).getmMapid())) {
					mBeanList.remove(i);
					if (i < mCurPosition) {
						updatePositionInFont();
					}
					return;
				}
			}
		}
	}
	
	/**
	 * <br>功能简述: 更新位置
	 */
	private void updatePositionInFont() {
		mCurPosition = mCurPosition - 1;
	}
	
	/**
	 * @param position
	 * @param basebean
	 */
	public void addBaseBeanToMap(int position, BaseInfoBean basebean){
		mDownloadBasebeanMap.put(position, basebean);
	}
	
	/**
	 * @param position
	 * @return
	 */
	public BaseInfoBean getBaseBeanFromMap(int position){
		return mDownloadBasebeanMap.get(position);
	}
	
	/**
	 * @param position
	 * @return
	 */
    public boolean isBaseBeanExistsInMap(int position){
    	return mDownloadBasebeanMap.containsKey(position);
	}
	
	public void clearBaseBeanMap(){
		mDownloadBasebeanMap.clear();
	}
	
	/**
	 * <br>功能简述: 数据是否存在
	 * <br>功能详细描述: 数据不存在时尝试请求
	 * @return
	 */
	public boolean isExistData() {
		if (mBeanList == null || (mBeanList != null && mBeanList.size() == 0)) {
			return false;
		}
		return true;
	}
	
	/**
	 * Shallow copy: the clone shares mBeanList and the position map with the original.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		DetailDownloadDataBean dataBean = null;
		try {
			dataBean = (DetailDownloadDataBean) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return dataBean;
	}

}
