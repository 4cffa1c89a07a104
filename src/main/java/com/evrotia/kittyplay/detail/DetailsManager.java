/*
 * Coordinates the detail pages through a bounded history of detail data beans, the forwarding of
 * view-change and binder lifecycle events to registered listeners, and a registry of page binders
 * keyed by map id. pushDataToStack and popStackTopData maintain the history, and getDetailInfoBean
 * reads its top; evicting an old entry also drops its TagManager cache.
 * setOnChangeDetailViewListener must be called before the three view methods, since they do not
 * check for null, while the lifecycle methods do nothing when no binder listener is set.
 * Preview-image lookups delegate to the binder registered under the given map id.
 */
package com.evrotia.kittyplay.detail;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.android.volley.VolleyError;
import com.evrotia.kittyplay.adapter.DetailPageBinder;
import com.evrotia.kittyplay.main.NavigationManager;
import com.evrotia.kittyplay.utils.TagManager;

import java.util.HashMap;
import java.util.Stack;

public class DetailsManager {

	private Context mContext;
	
	private NavigationManager mNavigationManager;
	
	/**
	 * History of detail beans with the most recent on top; pushDataToStack keeps it at no more
	 * than DETAIL_DATA_STACK_LENGTH entries and holds each bean at most once.
	 */
	private Stack<Object> mDetailsBeanStack = new Stack<Object>();
	
	private static final int DETAIL_DATA_STACK_LENGTH = 3;
	
	public static final int TYPE_FROM_LIST = 0;
	
	public static final int TYPE_FROM_DOWNLOAD = 1;
	
	public static final int TYPE_FROM_GUESS_YOU_LIKE = 2;
	
	private OnChangeDetailViewListener mOnChangeDetailViewListener;
	
	private OnDetailBinderLifetimeListener mDetailBinderListener;
	
    /**
     * Binders by map id; addDetailBinder replaces any entry for the same id without calling the
     * old binder's onDestroy.
     */
    private HashMap<Integer, DetailPageBinder> mDetailBinderMap = new HashMap<Integer, DetailPageBinder>();
	
	public DetailsManager(Context context, NavigationManager navigationManager) {
		this.mContext = context;
		this.mNavigationManager = navigationManager;
	}
	
	public void pushDataToStack(Object data) {
		// When the stack is full, the oldest entry is evicted first. An evicted TagBeanData also
		// has its TagManager cache entry removed, unless it is the entry being pushed.
		if (mDetailsBeanStack.size() == DETAIL_DATA_STACK_LENGTH) {
			Object object = mDetailsBeanStack.remove(0);
			if (object instanceof TagManager.TagBeanData && !object.equals(data)) {
				TagManager.TagBeanData dataCache = (TagManager.TagBeanData) object;
				if (dataCache != null) {
					TagManager.getInstance().removeCache(dataCache.getTypeID(), dataCache.getMapID(), dataCache.getTagID());
				}
			}
		} 
		// With [A, B, C] full and B pushed again, A is evicted, B's older copy is removed and B is
		// pushed, leaving [C, B]; a repeated push moves the bean to the top instead of adding a
		// second copy.
		if (mDetailsBeanStack.contains(data)) {
			mDetailsBeanStack.remove(data);
		} 
		mDetailsBeanStack.push(data);
	}
	
	/**
	 * Returns the top bean without removing it, or null when the history is empty.
	 */
	public Object getDetailInfoBean() {
		if (mDetailsBeanStack != null && mDetailsBeanStack.size()  > 0) {
		    return mDetailsBeanStack.peek();
		}
		return null;
	}
	
	/**
	 * Returns false when there was nothing to pop; unlike eviction, popping removes no TagManager
	 * cache entry.
	 */
	public boolean popStackTopData() {
		boolean result = false;
		if (mDetailsBeanStack != null && mDetailsBeanStack.size() > 0) {
    		mDetailsBeanStack.pop();
    		result = true;
		} 
		return result;
	}
	
	/**
	 * Returns the stack field itself, not a copy, so changes made by the caller affect the history
	 * directly.
	 */
	public Stack<Object> getstack() {
		return mDetailsBeanStack;
	}
	
	public int getDetaiBeanStackSize() {
		return mDetailsBeanStack == null ? 0 : mDetailsBeanStack.size();
	}
	
    public void changeDetailView(Object detailBean) {
    	mOnChangeDetailViewListener.onChangeDetailViewListener(detailBean);
    }
    
    public void errorDetailView(VolleyError error) {
    	mOnChangeDetailViewListener.onErrorDetailViewListener(error);
    }
    
    public void showLoading(boolean iniProgress){
    	mOnChangeDetailViewListener.onLoadingData(iniProgress);
    }
    
    public interface OnChangeDetailViewListener {
    	void onChangeDetailViewListener(Object object);
    	void onErrorDetailViewListener(VolleyError error);
    	void onLoadingData(boolean isLoading);
    }
    
    public void setOnChangeDetailViewListener(OnChangeDetailViewListener listener) {
    	this.mOnChangeDetailViewListener = listener;
    }
    
    public void setOnDetailBinderListener(OnDetailBinderLifetimeListener listener) {
    	this.mDetailBinderListener = listener;
    }
    
    public interface OnDetailBinderLifetimeListener {
    	void onResume();
    	void onStop();
    	void onDestory();
    }
    
    public void detailBinderOnResume(){
    	if (mDetailBinderListener != null) {
    		mDetailBinderListener.onResume();
    	}
    }
    
    public void detailBinderOnStop(){
    	if (mDetailBinderListener != null) {
    		mDetailBinderListener.onStop();
    	}
    }
    
    public void detailBinderOnDestroy(){
    	if (mDetailBinderListener != null) {
    		mDetailBinderListener.onDestory();
    	}
    }
    
    public void addDetailBinder(int mapid, DetailPageBinder detailBinder) {
    	this.mDetailBinderMap.put(mapid, detailBinder);
    }
    
    public DetailPageBinder getDetailBinder(int mapid) {
   	 return mDetailBinderMap.get(mapid);
    }
    
    /**
     * The binder is destroyed before it is dropped; an unknown id changes nothing.
     */
    public void removeDetailBinder(int mapid) {
   	 if (mDetailBinderMap.get(mapid) != null) {
     	  mDetailBinderMap.get(mapid).onDestroy();
        } 
   	 mDetailBinderMap.remove(mapid);
    }
    
    /**
     * Every stored binder gets onDestroy before the map is emptied.
     */
    public void clearDetailBinder() {
   	 for (int key : mDetailBinderMap.keySet()) {
   		 if (mDetailBinderMap.get(key) != null) {
   			mDetailBinderMap.get(key).onDestroy();
        } 
   	 }
   	 mDetailBinderMap.clear();
    }
    
    /**
     * Returns an empty string, not null, when no binder is registered for mapid.
     */
    public String getFirstPreviewImageUrl(int mapid) {
   	 String  firstPreviewImageUrl = "";
   	 DetailPageBinder detailPageBinder = getDetailBinder(mapid);
   	 if (detailPageBinder != null) {
   		firstPreviewImageUrl = detailPageBinder.getFirstPreviewImageUrl();
   	 }
   	 return firstPreviewImageUrl;
    }
    
    /**
     * Returns null when no binder exists; the runnable is handed to the binder unchanged.
     */
    public Drawable getFirstPreviewImageDrawable (int mapid, Runnable runnable) {
   	 Drawable drawable = null;
   	 DetailPageBinder detailPageBinder = getDetailBinder(mapid);
   	 if (detailPageBinder != null) {
   		drawable = detailPageBinder.getFirstPreviewImageDrawable(runnable);
   	 }
   	 return drawable;
    }

}
