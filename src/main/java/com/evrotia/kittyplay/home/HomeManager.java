/*
 * Builds and queries the home screen from a tree of ClassificationItemBean nodes held by a
 * KtpPageDataBean. getHomeRootView walks that tree depth-first and inflates a HomeTabView for the
 * first category node with the root view type. initData numbers a parent node's children into a
 * tab map, hands the limited-free tab to the inner FreeTopicDataManager, and seeds stored tab mark
 * times for red-dot checks. The remaining lookups search the tree for the first node with a given
 * view type, and some cache what they find. setPageDataBean must be called before child iteration
 * or any tree lookup, because those read mPageDataBean without a null check.
 */
package com.evrotia.kittyplay.home;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import com.evrotia.kittyplay.data.KtpDataManager;
import com.evrotia.kittyplay.data.KtpPageDataBean;
import com.evrotia.kittyplay.fragments.HomeFragment;
import com.evrotia.kittyplay.main.NavigationManager;
import com.evrotia.kittyplay.protocol.AppInfoBean;
import com.evrotia.kittyplay.protocol.ClassificationInfoBean;
import com.evrotia.kittyplay.protocol.ClassificationItemBean;
import com.evrotia.kittyplay.protocol.ListDataBean;
import com.evrotia.kittyplay.protocol.ProtocolManager;
import com.evrotia.kittyplay.utils.LogPrint;
import com.evrotia.kittyplay.utils.PreferenceUtil;
import com.kittyplay.ex.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HomeManager {
	/**
	 * When true, getViewForNode logs each visited node's data type, view type, name, type id and
	 * resulting container.
	 */
	private boolean mDebug = false;
	public static final String TAG = "HomeManager";
	
	/**首页类型**/
	 public static final int HOME_FIRST_PAGE_TYPE = 11;
	 /**首页tab页,两列 **/
     public static final int HOME_TAB_VIEW_TYPE = 2;
     /**首页tab根视图 **/
     public static final int HOME_ROOT_VIEW_TYPE = 3;
     /**每日一图根视图**/
     public static final int HOME_DAILY_WALLPAPER_ROOT_VIEW = 21;
     /**首页-精品热门**/
     public static final int HOME_BIG_TOPICE_VIEW = 2;
     /**首页-新专题列表**/
     public static final int HOME_SMALL_TOPICE_VIEW = 25;
     /** 首页-限免**/
     public static final int HOME_FREE_TOPICE_VIEW = 26;
     /**首页-公告**/
     public static final int HOME_FREE_TOPICE_NOTICE_VIEW = 30;
     /**首页-限免TAB**/
     public static final int HOME_FREE_TOPICE_TAB = 19;
     /**首页-猜你喜欢**/
     public static final int HOME_GUESS_U_LIKE_VIEW = 29;
     /**首页-收藏**/
     public static final int EVENT_WEBVIEW = 30;
     /**首页-免费投票**/
     public static final int HOME_FREE_VOTE = 33;
     /**首页-最上方图片**/
     public static final int HOME_AD_VIEW = 34;
     /**首页-最新壁纸**/
     public static final int HOME_DAILY_WALLPAPER_VIEW = 38;
     /**首页-应用**/
     public static final int HOME_APPLICATION = 39;
     /**首屏：热门精选-更多**/
     public static final int HOME_HOT_APP_MORE = 40;
     /**标题栏图片**/
     public static final String TITLAR_BAR_PIC = "-1";
     
	/**
	 * The event-tips flag is read from preferences once, here. Later changes go through
	 * setShowedEventTips, which updates both this cached field and the stored preference.
	 */
	public HomeManager(Context context, NavigationManager navigationManager) {
		mContext = context;
		mNavigationManager = navigationManager;
		mFreeTopicDataManager = new FreeTopicDataManager();
		mIsShowedEventTips = PreferenceUtil.isShowedEventTips(mContext);
	}
	private Context mContext;
	private KtpPageDataBean mPageDataBean;
	public void setPageDataBean(KtpPageDataBean pageDataBean){
		mPageDataBean = pageDataBean;
	}
	
	public KtpPageDataBean getPageDataBean(){
		return mPageDataBean;
	}
	private NavigationManager mNavigationManager;
	public NavigationManager getNavigationManager() {
		return mNavigationManager;
	}
	
	/**
	 * Delegates to the page data, so it throws NullPointerException if setPageDataBean has not
	 * supplied a bean yet.
	 */
	public Iterator<ClassificationItemBean> childrens(ClassificationItemBean bean) {
		return mPageDataBean.childrens(bean);
	}
	
	/**
	 * Returns null when item is null or has no cached classification info. Otherwise it returns
	 * the names of the non-null infos in list order; for example, infos [X, null, Y] give [X's
	 * name, Y's name].
	 */
	public List<String> getTabList(ClassificationItemBean item) {
		List<String> result = null;
		if (item != null && item.isCacheClassificationInfoBean()) {
			result = new ArrayList<String>();
			List<ClassificationInfoBean> lists = item.getClassificationInfoBeanList();
			for(ClassificationInfoBean info : lists) {
				if (info != null) {
					result.add(info.getName());
				}
			}
		}
		return result;
	}
	
	public IHomeContainer getHomeRootView(HomeFragment fragment) {
		return getViewFromTreeNode(mPageDataBean.getRootNode(),fragment);
	}
	
	/**
	 * Pre-order search: the node itself is tried first, then each non-null child's subtree in
	 * iterator order. The first non-null container wins, and null means no node in the subtree
	 * qualified.
	 */
	private IHomeContainer getViewFromTreeNode(ClassificationItemBean node,HomeFragment fragment) {
		IHomeContainer result = getViewForNode(node, fragment);
		if(result == null) {
			Iterator<ClassificationItemBean> itr = childrens(node);
			while(itr.hasNext()) {
				ClassificationItemBean child = itr.next();
				if(child != null) {
					result = getViewFromTreeNode(child,fragment);
					if(result == null) {
						continue;
					} else {
						return result;
					}
				}
			}
			return null;
		} else {
			return result;
		}		
	}
	
	/**
	 * Only a node whose data type is DATA_TYPE_FOR_CATEGORY and whose view type is
	 * HOME_ROOT_VIEW_TYPE yields a container. The inflated view gets this manager and the fragment
	 * before updateView binds the node to it.
	 */
	private IHomeContainer getViewForNode(ClassificationItemBean bean,HomeFragment fragment) {
			HomeTabView ret = null;
			if(bean != null) {
				int dataType = bean.getDataType();
				int viewType = bean.getViewType();
				if(dataType == ClassificationItemBean.DATA_TYPE_FOR_CATEGORY) {
					switch(viewType) {
					case HOME_ROOT_VIEW_TYPE:
						ret = (HomeTabView) View.inflate(mContext, R.layout.home_tabview_layout, null);
				        ret.setHomeManager(this);
				        ret.setHomeFragment(fragment);
						break;
					default:
						break;
					}
				}
				if(mDebug) {
					LogPrint.d(TAG, "dataType = " + dataType + ",viewType = " + viewType + ",name =" + bean.getTypeName() + ",typeId=" + bean.getTypeID() +
							",container=" + ret);
				}
				if(ret != null) {
					ret.updateView(bean);
				}
				return ret;
			} else {
				return null;
			}
		}
	
	/**   用于限免  **/
    private boolean mShowFreeTopic;
    /**
     * Index in mHomeTabBeanMaps of the last free-topic tab that initData found. clear() does not
     * reset it, so it keeps its earlier value (0 at start) when no such tab exists.
     */
    private int mFreeTopicPosition = 0;
    private FreeTopicDataManager mFreeTopicDataManager;
    /**
     * Filled lazily by getDailyWallpaperRootBean. Neither clear nor initData resets it, so the
     * first node found stays in use.
     */
    private ClassificationItemBean mDailyWallpaperRootBean;//缓存使用
    private boolean mFreshing = false;
    /**
     * Stays -1 until onPageSelected first runs.
     */
    private int mSelectPosition = -1;
    private boolean mIsShowedEventTips = false;
    private Typeface mTopicTitleTypeface;
    /**
     * A negative value means not yet resolved, so getHotAppMoreId repeats the tree search until a
     * node is found.
     */
    private long mHotAppMoreId = -1;
    
    /**当前限免**/
    public ListDataBean getCurrentFreeBean() {
    	return mFreeTopicDataManager.getCurrentFreeBean();
    }
   
    /**公告**/
    public ListDataBean getNoticeBean() {
    	return mFreeTopicDataManager.getNoticeBean();
    }
    
    public String getFreeDownLoadUrl() {
    	return mFreeTopicDataManager.getFreeDownLoadUrl();
    }
    
    public List<ListDataBean> getFreeTopicHistoryBeans() {
    	return mFreeTopicDataManager.getFreeTopicHistoryBeans();
    }
    
    public boolean isFreeTopicGoing() {
    	return mFreeTopicDataManager.isFreeTopicGoing();
    }
    
    public String getNoticeTab() {
    	return mFreeTopicDataManager.getNoticeTab();
    }
    
    public String getFreeTab() {
    	return mFreeTopicDataManager.getFreeTab();
    }
   
    
    
	/**
	 * Holds up to three children of the free-topic tab, each picked by view type: history (current
	 * event first), notice, and vote.
	 */
	private class FreeTopicDataManager{
	      private ClassificationItemBean mFreeHistoryBean;
	      private ClassificationItemBean mFreeNoticeBean;
	      private ClassificationItemBean mFreeVoteBean;
	      
	      /**
	       * Only children with DATA_TYPE_FOR_APP_OR_THEME are considered, and a later child with
	       * the same view type overwrites an earlier one. Fields with no match keep their previous
	       * values unless clear() ran first, which HomeManager.initData does.
	       */
	      public void initData(ClassificationItemBean bean) {
		    	   Iterator<ClassificationItemBean> itr = childrens(bean);
		    	   while(itr.hasNext()) {
		    		   ClassificationItemBean child = itr.next();
		    		   if(child != null) {
		    			   int type = child.getDataType();
		    			   int viewType = child.getViewType();
		    			   if(type == ClassificationItemBean.DATA_TYPE_FOR_APP_OR_THEME) {
		    				   if(viewType == HOME_FREE_TOPICE_VIEW) {
		    					   mFreeHistoryBean = child;
		    				   } else if(viewType == HOME_FREE_TOPICE_NOTICE_VIEW) {
		    					   mFreeNoticeBean = child;
		    				   } else if(viewType == HOME_FREE_VOTE) {
		    					   mFreeVoteBean = child;
		    				   }
		    				   continue;
		    			   }
		    		   }  
		    	   }
		    	   LogPrint.d(TAG, "mFreeHistoryBean=" + mFreeHistoryBean + ",mFreeNoticeBean=" + mFreeNoticeBean);
	       }
	      
	      public long getFreeVoteTypeId() {
	    	  return mFreeVoteBean == null ? -1 : mFreeVoteBean.getTypeID();
	      }
	      
	      public long getHistoryTypeId() {
	    	  return mFreeHistoryBean == null ? -1 : mFreeHistoryBean.getTypeID();
	      }
	      
	      //限免
	    private ListDataBean getCurrentFreeBean() {
	    	ListDataBean result = null;
	    	// The first history entry counts as the current event and is stamped with the parent's
	    	// type id before the time check.
	    	if(mFreeHistoryBean != null && mFreeHistoryBean.getListDataBeanList().size() > 0){
	    		result = mFreeHistoryBean.getListDataBean(0);
	    		result.setTypeID(mFreeHistoryBean.getTypeID());
	    		 // The entry is returned only while its time is still ahead. Once that time passes
	    		 // the method yields null, although the type id has already been set.
	    		 if(isFreeTopicGoing(result)) {
		    		return result;
		    	} 
	    	} 
	    	return null;
	      }
	      
	    //公告
	    private ListDataBean getNoticeBean() {
	    	ListDataBean result = null;
	    	if(mFreeNoticeBean != null && mFreeNoticeBean.getListDataBeanList().size() > 0){
	    		result = mFreeNoticeBean.getListDataBean(0);
	    		return result;
	    	} 
	    	return null;
	      }
	    
	    //限免下载
	      public String getFreeDownLoadUrl() {
	    	  // Returns "" when no event is running or the entry has no AppInfoBean.
	    	  ListDataBean result = getCurrentFreeBean();
	    	  if(result != null) {
	    		  AppInfoBean appInfo = result.getAppInfoBean();
	    		  return appInfo != null ?  appInfo.getFreeDownloadUrl() : "";
	    	  }
	    	  return "";
	      }
	      
	      //返回true 说明限免活动在进行
	      private boolean isFreeTopicGoing(ListDataBean bean) {
	    	  // getTime() is compared against System.currentTimeMillis(). For example, a time 1000
	    	  // ms ahead gives 1000 > 0, which is true; a time equal to now or past gives false.
	    	  return bean != null && ((bean.getTime() - System.currentTimeMillis()) > 0);
	      }
	      
	      /**
	       * Calls setTypeID with the parent's id on every entry of the history list. While the
	       * first entry is a running event, it is left out through subList(1, size); for example,
	       * 5 entries give entries 1 to 4. Returns null when there is no history node or its list
	       * is null.
	       */
	      private List<ListDataBean> getFreeTopicHistoryBeans() {
				List<ListDataBean> result = null;
				if (mFreeHistoryBean != null && mFreeHistoryBean.getListDataBeanList() != null) {
					result = mFreeHistoryBean.getListDataBeanList();
					long typeID = mFreeHistoryBean.getTypeID();
					for (int i = 0; i < result.size(); i++) {
						result.get(i).setTypeID(typeID);
					}
					if (getCurrentFreeBean() != null) {
						return result.subList(1, result.size());
					}
				}
				return result;
			}
	      
	      public boolean isFreeTopicGoing() {
	    	  return getCurrentFreeBean() != null;
	      }
	      
	      public String getNoticeTab() {
	    	  return mFreeNoticeBean != null ? mFreeNoticeBean.getTypeName() : "";
	      }
	      
	      public String getFreeTab() {
	    	  return mFreeHistoryBean != null ? mFreeHistoryBean.getTypeName() : "";
	      }
	      /**
	       * 返回首页-免费投票
	       */
	      public List<ListDataBean> getFreeVote() {
	    	  // Stamps each vote entry with the vote node's type id. Returns null when there is no
	    	  // vote node or its list is null.
	    	  List<ListDataBean> lstBean = null;
			if (mFreeVoteBean != null && mFreeVoteBean.getListDataBeanList() != null) {			
				lstBean = mFreeVoteBean.getListDataBeanList();
				long typeID = mFreeVoteBean.getTypeID();
				for (int i = 0; i < lstBean.size(); i++) {
					lstBean.get(i).setTypeID(typeID);
				}
			}
			return lstBean;
	      }
	      
	      public void clear() {
	    	  mFreeHistoryBean = null;
	    	  mFreeNoticeBean = null;
	    	  mFreeVoteBean = null;
	      }
	}
	
	/**
	 * A null bean is ignored. Otherwise the previous tabs and free-topic data are cleared, and
	 * non-null children are numbered from 0 with no gaps; for example, children [A, null, B]
	 * become {0: A, 1: B}.
	 */
	public void initData(ClassificationItemBean bean) {
		if(bean != null) {
			clear();
			Iterator<ClassificationItemBean> itr = childrens(bean);
			int i = 0;
			while(itr.hasNext()) {
				ClassificationItemBean child = itr.next();
				if(child != null) {
					if(child.isCacheClassificationInfoBean() && child.getViewType() == HOME_FREE_TOPICE_TAB) {
						initFreeTopicData(child);
						mFreeTopicPosition = i;
					}
					mHomeTabBeanMaps.put(i, child);
					i++;
				}
			}
			// Runs after the map is filled, so every tab can have its mark time seeded.
			initRedDotTab();
		}
	}
	
	private void initFreeTopicData(ClassificationItemBean bean) {
		mFreeTopicDataManager.initData(bean);
	}
	
	/**
	 * Keys always run from 0 to size-1 with no gaps, because initData increments only for non-null
	 * children.
	 */
	private Map<Integer,ClassificationItemBean> mHomeTabBeanMaps = new HashMap<Integer,ClassificationItemBean>();
	public int getHomeTabSize() {
		return mHomeTabBeanMaps.size();
	}
	public ClassificationItemBean getTabData(int position) {
		return mHomeTabBeanMaps.get(position);
	}
	
	/**
	 * True only when the tab has a mark time, a stored time exists, and the two differ. With no
	 * stored time the result is false, so a tab never seeded shows no dot.
	 */
	public boolean isRedDotTab(int position) {
		boolean result = false;
		ClassificationItemBean bean = getTabData(position);
		if (bean != null) {
			String markTime = bean.getMarkDateTime();
			if (!TextUtils.isEmpty(markTime)) {
				long reqTypeId = bean.getTypeID();
				String localTime = PreferenceUtil.getHomeTabTime(mContext, reqTypeId);
				if (!TextUtils.isEmpty(localTime)) {
                    if(!localTime.equals(markTime)){//不一致的时候，表明有更新，那么显示小红点
                        result = true;
                    }
                }
			}
		}
		return result;
	}
	//记录初始化的时候将每个页签的日期记录下来。如果本地缓存有时间。则不再缓存
//	获取后台数据时，每个页签都会存储MarkDateTime时间
	public void initRedDotTab() {
		int checkSize = getHomeTabSize();
		for (int i = 0; i < checkSize; i++) {
			ClassificationItemBean bean = getTabData(i);
			if (bean != null) {
				String markTime = bean.getMarkDateTime();
				if (!TextUtils.isEmpty(markTime)) {
					long reqTypeId = bean.getTypeID();
					String localTime = PreferenceUtil.getHomeTabTime(mContext,
							reqTypeId);
					if (TextUtils.isEmpty(localTime)) {
						saveTabTime(i);
					}
				}
			}
		}
	} 
	
	/**
	 * Saves the tab's current mark time under its type id, so isRedDotTab stays false for that tab
	 * until the mark time changes again. A tab with an empty mark time stores nothing.
	 */
	public void saveTabTime(int position) {
		ClassificationItemBean bean = getTabData(position);
		if (bean != null) {
			String markTime = bean.getMarkDateTime();
			if (!TextUtils.isEmpty(markTime)) {
				long reqTypeId = bean.getTypeID();
				PreferenceUtil.setHomeTabTime(mContext, reqTypeId, markTime);
			}
		}
	}
	
	public int getFreeTopicPosition() {
		return mFreeTopicPosition;
	}
	
	public boolean isShowFreeTopic() {
		return mShowFreeTopic;
	}
	
	public void setShowFreeTopic(boolean freeTopic) {
		mShowFreeTopic = freeTopic;
	}
	
	/**
	 * The position is recorded even when it is out of range. The check that follows skips position
	 * 0 and anything at or past the tab count.
	 */
	public void onPageSelected(int position) {
		mSelectPosition = position;
		LogPrint.d(TAG, "onPageSelected=" + position);
		if (position > 0 && position < getHomeTabSize()) {
			ClassificationItemBean bean = getTabData(position);
			if (bean != null && bean.getViewType() == HOME_FREE_TOPICE_TAB) {
				LogPrint.d(TAG, "滑动到了限免页面");
			}
		}
	}
	
	public boolean isFreshing() {
		return mFreshing;
	}
	
	public void setFreshing(boolean fresh) {
		mFreshing = fresh;
	}
	
	public int getSelectPosition() {
		return mSelectPosition;
	}
	
	/**
	 * Returns the flag loaded in the constructor or set by setShowedEventTips. The context
	 * argument is not read.
	 */
	public boolean isShowedEventTips(Context context) {
		return mIsShowedEventTips;
	}
	
	public void setShowedEventTips(Context context) {
		mIsShowedEventTips = true;
		PreferenceUtil.setShowedEventTips(context);
	}
	
	/**
	 * The font is created from assets on the first call and reused afterwards. Contexts passed to
	 * later calls are not used.
	 */
	public Typeface getTopicTitleTypeface(Context context) {
		if (mTopicTitleTypeface == null) {
			mTopicTitleTypeface = Typeface.createFromAsset(context.getAssets(), "font/segoeuisl.ttf");
		}
		return mTopicTitleTypeface;
	}
	
	   public List<ListDataBean> getFreeVoteBean() {
	    	return mFreeTopicDataManager.getFreeVote();
	    }
	   
	  /**
	   * Replaces the vote node directly, so the next getFreeVoteBean reads the new node's list.
	   */
	  public void updateFreeVoteBean(ClassificationItemBean bean) {
		  mFreeTopicDataManager.mFreeVoteBean = bean;
	  }
	  
	   public long getFreeVoteTypeId() {
		    return mFreeTopicDataManager == null ? -1 : mFreeTopicDataManager.getFreeVoteTypeId();
		 }
	   
	   /**
	    * Resets only the free-topic nodes and the tab map. mFreeTopicPosition,
	    * mDailyWallpaperRootBean, mHotAppMoreId and the page data keep their values.
	    */
	   public void clear() {
		   if(mFreeTopicDataManager != null) {
			   mFreeTopicDataManager.clear();
		   }
		   mHomeTabBeanMaps.clear();
	   }
	   
	 public long getHistoryTypeId() {
		 return mFreeTopicDataManager == null ? -1 : mFreeTopicDataManager.getHistoryTypeId();
	 }
	 
	 /**
	  * Prefers the home page's second list entry and falls back to the first. Returns "" when
	  * neither exists or no home page node is found.
	  */
	 public String getHomePicUrlForShare() {
		  ClassificationItemBean homePage = getHomePageData();
		  if (homePage != null) {
			  ListDataBean entry = homePage.getListDataBean(1);
			  if (entry == null) {
				  entry = homePage.getListDataBean(0);
			  }
			  if (entry != null) {
				  return entry.getImageURL();
			  }
		  }
		  return "";
	 }
	 
	 /**
	  * Scans the tabs in HashMap order for a cached tab with HOME_FIRST_PAGE_TYPE. Inside it, it
	  * takes the first child with app/theme data type and HOME_TAB_VIEW_TYPE, then resolves that
	  * child's type id through the page data.
	  */
	 private ClassificationItemBean getHomePageData() {
		 for (ClassificationItemBean tab : mHomeTabBeanMaps.values()) {
			 if (tab != null && tab.isCacheClassificationInfoBean()) {
				 if (tab.getViewType() == HOME_FIRST_PAGE_TYPE) {
					 Iterator<ClassificationItemBean> itr = childrens(tab);
					 while(itr.hasNext()) {
						 ClassificationItemBean child = itr.next();
						 int dataType = child.getDataType();
						 int viewType = child.getViewType();
						 if(dataType == ClassificationItemBean.DATA_TYPE_FOR_APP_OR_THEME && viewType == HOME_TAB_VIEW_TYPE) {
							 return mPageDataBean.get(child.getTypeID());
						 }
					 }
				 }
			 }
		 }
		 return null;
	 }
	 
	 /**
	  * Pre-order search. A matching node is returned before its children are looked at, and null
	  * is returned when nothing in the subtree matches.
	  */
	 private ClassificationItemBean getHomeBeanFromTreeNode(ClassificationItemBean node,int viewType) {
		 if(node == null) {
			 return null;
		 }
		 if(viewType != node.getViewType()) {
			 Iterator<ClassificationItemBean> itr = childrens(node);
				while(itr.hasNext()) {
					ClassificationItemBean child = itr.next();
					if(child != null) {
						child = getHomeBeanFromTreeNode(child, viewType);
						if(child == null) {
							continue;
						} else {
							return child;
						}
					}
				}
			return null;
		 }
		 return node;
	 }
	 
	 public ClassificationItemBean getHomeAdBean() {
		 return getHomeBeanFromTreeNode(mPageDataBean.getRootNode(), HOME_AD_VIEW);
	 }
	 
	 public ClassificationItemBean getNewestDailyWallpaperBean() {
		 return getHomeBeanFromTreeNode(mPageDataBean.getRootNode(), HOME_DAILY_WALLPAPER_VIEW);		 
	 }
	 
	 public ClassificationItemBean getHotAppBean() {
		 // HOME_BIG_TOPICE_VIEW has the same value as HOME_TAB_VIEW_TYPE (2), so the first node of
		 // view type 2 in the tree is returned.
		 return getHomeBeanFromTreeNode(mPageDataBean.getRootNode(), HOME_BIG_TOPICE_VIEW);		 
	 }
	 
	 public ClassificationItemBean getCollectionBean() {
	      // EVENT_WEBVIEW has the same value as HOME_FREE_TOPICE_NOTICE_VIEW (30), so the first
	      // node of view type 30 is returned.
	      return getHomeBeanFromTreeNode(mPageDataBean.getRootNode(), EVENT_WEBVIEW);
	 }
	 
	 public ClassificationItemBean getDailyWallpaperRootBean() {
		 // The search result is cached once it is non-null, while a null result is searched for
		 // again on the next call.
		 if (null == mDailyWallpaperRootBean) {
			 mDailyWallpaperRootBean = getHomeBeanFromTreeNode(mPageDataBean.getRootNode(), HOME_DAILY_WALLPAPER_ROOT_VIEW);
		 }
		 return mDailyWallpaperRootBean;		 
	 }
	 
	 public void clearDailyWallpaperCache() {
		 ClassificationItemBean dailyWallpaper = getDailyWallpaperRootBean();
		 if (dailyWallpaper != null) {
			 // The cache key is built from the root node's type id and the fixed arguments 1, 0,
			 // 0, and then cleared through the data manager singleton.
			 String key = ProtocolManager.getCacheKey(dailyWallpaper.getTypeID(), 1, 0, 0);
			 KtpDataManager.getInstance().clearCache(key, false);
		 }
	 }
	 
	 public long getHotAppMoreId() {
		 if (mHotAppMoreId < 0) {
			 ClassificationItemBean bean = getHomeBeanFromTreeNode(mPageDataBean.getRootNode(), HOME_HOT_APP_MORE);
			 if (bean != null) {
				 mHotAppMoreId = bean.getTypeID();
			 }
		 }
		 return mHotAppMoreId;
	 }
	 
	 public String getTitleBarPicUrl() {
		 // Returns "" whatever the page data holds.
		 return "";
	 }
	 
	 public boolean isLocalData() {
		 // False when no page data has been set.
		 return mPageDataBean != null ? mPageDataBean.isLocal() : false;
	 }
	 
	 public ListDataBean getAppliactionListDataBean() {
		 ClassificationItemBean bean = getHomeBeanFromTreeNode(mPageDataBean.getRootNode(), HOME_APPLICATION);
		 if (bean != null) {
			 List<ListDataBean> beans = bean.getListDataBeanList();
			 // An entry is returned only when the list holds exactly one element; an empty list or
			 // several entries give null.
			 if (beans != null && beans.size() == 1) {
				 return beans.get(0);
			 }
		 }
		 return null;
	 }
}
